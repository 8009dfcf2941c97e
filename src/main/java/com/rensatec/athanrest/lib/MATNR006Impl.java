/*
 * Implements both MATNR006 operations. One fetches a customer document from the ASO service using
 * URLs and a payload read from configuration; the other converts a Base64 .017 file into a Base64
 * PDF through creaPDF017. Both turn any failure into a TransactionalException.
 */
package com.rensatec.athanrest.lib;

import com.rensatec.aso.client.GenericAsoClientImpl;
import com.rensatec.athanrest.dao.ParamConfigDao;
import com.rensatec.athanrest.dao.creaPDF017;
import com.rensatec.athanrest.exception.AthanException;
import com.rensatec.athanrest.exception.TransactionalException;

import java.sql.Connection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Implementacion de las funciones para informar a ASO
 * 
 *
 */

public class MATNR006Impl implements MATNR006 {

    private static Logger log                = LogManager.getLogger(MATNR006Impl.class);

    @Override
    public String executeGetCustomerDocument(final Connection connection, final String payloadAso) throws AthanException {
        log.info("Entra RUC executeGetCustomerDocument");
        // Declared outside the try so that the catch can log and report it; it stays null when the
        // failure happens before a response arrives.
        JSONObject response=null;

        try {
            String urlTsec = ParamConfigDao.getTxValorParam(connection, "athanrest.aso.tsec.url");
            String urlAso = ParamConfigDao.getTxValorParam(connection, "athanrest.aso.getCustomerDocument.url");
            String payloadTsec = ParamConfigDao.getTxValorParam(connection, "athanrest.aso.tsec.payload");
            GenericAsoClientImpl client = new GenericAsoClientImpl(urlTsec, urlAso, payloadTsec);
            response = client.sendRequestHttpResponseBody(payloadAso);
            // Returns the "data" string of the "document" object. A response without them throws
            // JSONException, and the full response then appears in the error message.
            return response.getJSONObject("document").getString("data");
        } catch (Exception e) {
            log.error(response, e); 
            throw new TransactionalException("RUC executeGetCustomerDocument: " + response, e);
        }
    }
    
    
    /**
     * Delegates to procesa017; a file it cannot turn into a PDF ends in this catch block.
     */
    @Override
    public String executeDecode017(final String base64)  throws AthanException {
        
        log.info("Entra RUC executeGetCustomerDocument");
       
        try {
            return creaPDF017.procesa017(base64);
           
        } catch (Exception e) {
            log.error("Error al obtener el base64"); 
            // The message ends with the string form of procesa017's IllegalArgumentException, and
            // that exception is not attached as the cause.
            throw new TransactionalException("Error al procesar archivo 017: ", e);
        }
    }

}
