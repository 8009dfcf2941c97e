/*
 * Reports a folio to a remote customer-documents service and records whether the report succeeded.
 * The host string picks the request, EUG4 or EUBM, and for EUG4 the "option" attribute picks AD or
 * GA. Each branch reads its fields from atributos by "campo" name, maps code values through the
 * two private helpers, sends the call through CreateCustomerDocumentData and checks the HTTP
 * status. Any failure becomes a TransactionalException, and the finally block always attempts to
 * store the outcome through PageDAO.updateOkHost.
 */
package com.rensatec.athanrest.lib;

import com.rensatec.aso.client.GenericAsoClientImpl;
import com.rensatec.aso.consumer.CreateCustomerDocumentData;
import com.rensatec.athan.utils.JSONUtils;
import com.rensatec.athanrest.dao.PageDAO;
import com.rensatec.athanrest.dao.ParamConfigDao;
import com.rensatec.athanrest.exception.TransactionalException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import java.sql.Connection;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;

/**
 * Implementacion de las funciones para notificar a host
 */

public class MATNR004Impl implements MATNR004 {

    private static Logger log         = LogManager.getLogger(MATNR004Impl.class);
    
    /**
     * Operation.valueOf(host) is exact and case-sensitive. Any other host, or null, throws and
     * ends as a TransactionalException, with false recorded.
     */
    private enum Operation{
        EUG4,EUBM
    }
    
    /**
     * These are the values allowed for the "option" attribute under EUG4; any other value fails
     * the same way as an unknown host.
     */
    private enum Option{
        AD,GA
    }
    

    /**
     * Narrows the interface's AthanException to TransactionalException. The connection must be
     * usable, since it is used both to read configuration and to record the result.
     */
    @Override
    public void executeReportDocumentoHost(final Connection connection, final String host, final String folio,
            final JSONArray atributos, final Properties athanProperties) throws TransactionalException {
        log.debug("Inicia executeReportDocumentoHost");
        // Set to true only after a branch's status check passes. The finally block stores this
        // flag and uses it to decide whether a failed update is rethrown.
        boolean valorHost = false;
        try {
            Operation operation = Operation.valueOf(host);
            // The three settings are the same for both operations, and a failure while reading
            // them also ends in the catch below.
            String urlTsec = ParamConfigDao.getTxValorParam(connection, "athanrest.aso.tsec.url");
            String payloadTsec = ParamConfigDao.getTxValorParam(connection, "athanrest.aso.tsec.payload");
            String urlAso = ParamConfigDao.getTxValorParam(connection, "athanrest.aso.customerDocuments.url");

            switch (operation){
                case EUG4:{
                    // A new client is built on every call from the three settings read above.
                    GenericAsoClientImpl genericAsoClient = new GenericAsoClientImpl(urlTsec, urlAso, payloadTsec);
                    CreateCustomerDocumentData createCustomerDocumentData = new CreateCustomerDocumentData(genericAsoClient);
                    
                    // Each value is cast to String, so an attribute of any other type throws
                    // ClassCastException.
                    String option         = (String) JSONUtils.getObject(atributos, "campo", "option");
                    switch(Option.valueOf(option)){
                        case AD:{
                            String contractId     = (String) JSONUtils.getObject(atributos, "campo", "contractId");
                            String operationPhase = (String) JSONUtils.getObject(atributos, "campo", "operationPhase");
                            String operationType  = (String) JSONUtils.getObject(atributos, "campo", "operationType");
                            String productId      = (String) JSONUtils.getObject(atributos, "campo", "productId");
                            String serviceId      = (String) JSONUtils.getObject(atributos, "campo", "serviceId");
                            String branchId       = (String) JSONUtils.getObject(atributos, "campo", "branchId");
                            String customerId     = (String) JSONUtils.getObject(atributos, "campo", "customerId");
                            String interventionType = (String) JSONUtils.getObject(atributos, "campo", "interventionType");
                            String documentKey    = (String) JSONUtils.getObject(atributos, "campo", "documentKey");
                            String matrixType     = (String) JSONUtils.getObject(atributos, "campo", "matrixType");
                            // An empty matrixType becomes DIRECT_SCANNING, while a null one throws
                            // NullPointerException inside the helper.
                            matrixType = MATNR004Impl.replaceMatrixType(matrixType);
                            String documentType   = (String) JSONUtils.getObject(atributos, "campo", "documentType");
                            documentType = MATNR004Impl.replaceDocumentType(documentType);
                            // The AD call has no procedureType; GA uses the overload that adds it.
                            HttpResponse httpResponse = createCustomerDocumentData.sendEUG4Http(option, branchId,
                                    customerId, interventionType, contractId, operationPhase, operationType, productId, serviceId, documentKey,
                                    matrixType, documentType, folio);
                            int statusCode = 0;
                            try {
                                statusCode = httpResponse.getStatusLine().getStatusCode();
                                // AD accepts 200 or 204. On any other status Validate.isTrue
                                // throws IllegalArgumentException with the status in its message.
                                // The catch then replaces it with an Exception carrying the
                                // response body, and keeps the validation error as its cause.
                                Validate.isTrue(statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_NO_CONTENT,
                                        "Ocurrio un error al informar a Operation EUG4 satusCode %s", statusCode);
                                
                                valorHost = true;
                            }catch(Exception e) {
                                log.error(e);
                                String responseBody = IOUtils.toString(httpResponse.getEntity().getContent());
                                throw new Exception(responseBody, e);
                            }
                            break;
                        }
                        case GA:{
                            String contractId     = (String) JSONUtils.getObject(atributos, "campo", "contractId");
                            String operationPhase = (String) JSONUtils.getObject(atributos, "campo", "operationPhase");
                            String operationType  = (String) JSONUtils.getObject(atributos, "campo", "operationType");
                            String productId      = (String) JSONUtils.getObject(atributos, "campo", "productId");
                            String serviceId      = (String) JSONUtils.getObject(atributos, "campo", "serviceId");
                            String branchId       = (String) JSONUtils.getObject(atributos, "campo", "branchId");
                            String customerId     = (String) JSONUtils.getObject(atributos, "campo", "customerId");
                            String interventionType = (String) JSONUtils.getObject(atributos, "campo", "interventionType");
                            String documentKey    = (String) JSONUtils.getObject(atributos, "campo", "documentKey");
                            String matrixType     = (String) JSONUtils.getObject(atributos, "campo", "matrixType");
                            matrixType = MATNR004Impl.replaceMatrixType(matrixType);
                            String documentType   = (String) JSONUtils.getObject(atributos, "campo", "documentType");
                            documentType = MATNR004Impl.replaceDocumentType(documentType);
                            String procedureType = (String) JSONUtils.getObject(atributos, "campo", "procedureType");
                            HttpResponse httpResponse = createCustomerDocumentData.sendEUG4Http(option, branchId,
                                    customerId, interventionType, contractId, operationPhase, operationType, productId, serviceId, documentKey,
                                    matrixType, documentType, folio, procedureType);
                            int statusCode = 0;
                            try {
                                statusCode = httpResponse.getStatusLine().getStatusCode();
                                // Unlike AD and EUBM, GA treats only 204 as success, so a 200
                                // response counts as a failure.
                                Validate.isTrue(statusCode == HttpStatus.SC_NO_CONTENT,
                                        "Ocurrio un error al informar a Operation EUG4 satusCode %s", statusCode);
                                valorHost = true;
                            }catch(Exception e) {
                                log.error(e);
                                String responseBody = IOUtils.toString(httpResponse.getEntity().getContent());
                                throw new Exception(responseBody, e);
                            }

                            break;
                        }
                            
                    }
                    
                    break;
                }
                case EUBM:{
                    GenericAsoClientImpl genericAsoClient = new GenericAsoClientImpl(urlTsec, urlAso, payloadTsec);
                    CreateCustomerDocumentData createCustomerDocumentData = new CreateCustomerDocumentData(genericAsoClient);
                    
                    // EUBM reads userId and no matrixType, contract or operation fields;
                    // documentType is mapped the same way as under EUG4.
                    String userId     = (String) JSONUtils.getObject(atributos, "campo", "userId");
                    String branchId       = (String) JSONUtils.getObject(atributos, "campo", "branchId");
                    String customerId     = (String) JSONUtils.getObject(atributos, "campo", "customerId");
                    String documentKey    = (String) JSONUtils.getObject(atributos, "campo", "documentKey");
                    String option         = (String) JSONUtils.getObject(atributos, "campo", "option");
                    String documentType   = (String) JSONUtils.getObject(atributos, "campo", "documentType");
                    documentType = MATNR004Impl.replaceDocumentType(documentType);
                    // The arguments are passed in a different order from the reads above, with the
                    // fixed value "GDTM" in fifth place.
                    HttpResponse httpResponse = createCustomerDocumentData.sendEUBMHttp(option, customerId,
                            branchId , userId, "GDTM", documentType, folio, documentKey);
                    int statusCode = 0;
                    try {
                        statusCode = httpResponse.getStatusLine().getStatusCode();
                        Validate.isTrue(statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_NO_CONTENT,
                                "Ocurrio un error al informar a Operation EUBM satusCode %s", statusCode);
                        valorHost = true;
                    }catch(Exception e) {
                        log.error(e);
                        String responseBody = IOUtils.toString(httpResponse.getEntity().getContent());
                        throw new Exception(responseBody, e);
                    }
                    break;
                }
               
            }
                // Reached only when the chosen branch has passed its status check.
                log.info("Termina executeReportDocumentoHost ...ok");
        } catch (Exception e) {
                log.error(e.getMessage());
                // Uses the message and cause of the caught exception, or the exception itself when
                // it has no cause. For the rethrown HTTP errors, that message is the response body.
                throw new TransactionalException(e.getMessage(), e.getCause() != null ? e.getCause() : e);
        } finally {
            // Se registra en base de datos si se informo correctamente a host
            try {
                // This runs even after a failure, so a false result is saved too. If this update
                // throws after a failed report, the report's exception is the one kept.
                PageDAO pageDAO = new PageDAO();
                // Stores the flag as the text "true" or "false" for this host and folio.
                pageDAO.updateOkHost(connection, host, folio, Boolean.toString(valorHost));
                log.info("Termina updateOkHost ...ok");
            }catch(Exception e) {
                log.error(e.getMessage());
                // After a successful report a failed update is thrown, so the caller sees an error
                // even though the host was informed. After a failed report the update error is
                // only logged.
                if (valorHost) {
                    throw new TransactionalException(e);
                }
            }
            
        }

    }
    
    /**
     * Maps "A" to ADMINISTRATIVE and "O" to OFFICIAL and returns any other value unchanged, so "X"
     * stays "X". A null argument throws NullPointerException.
     */
    private static String replaceDocumentType(String documentType) {
        if(documentType.equals("A")) {
            documentType = "ADMINISTRATIVE";
        }
        else if(documentType.equals("O")) {
            documentType = "OFFICIAL";
        }
        return documentType;
    }
    
    /**
     * Only the empty string is replaced; whitespace such as " " is returned unchanged.
     */
    private static String replaceMatrixType(String matrixType) {
        if(matrixType.isEmpty()) {
            matrixType = "DIRECT_SCANNING";
        }
        return matrixType;
    }

}
