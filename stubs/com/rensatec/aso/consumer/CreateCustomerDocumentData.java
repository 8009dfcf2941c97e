/*
 * Stand-in for the outside library class com.rensatec.aso.consumer.CreateCustomerDocumentData,
 * which cannot be had here. Written from its callers in AthanRest: sends the named fields as one
 * JSON object to the client's urlAso, with a token, and returns the HTTP response.
 */
package com.rensatec.aso.consumer;

import com.rensatec.aso.client.GenericAsoClientImpl;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class CreateCustomerDocumentData {

    private final GenericAsoClientImpl client;

    public CreateCustomerDocumentData(GenericAsoClientImpl client) {
        this.client = client;
    }

    /**
     * Informe EUG4, opcion AD.
     */
    public HttpResponse sendEUG4Http(String option, String branchId, String customerId, String interventionType,
            String contractId, String operationPhase, String operationType, String productId, String serviceId,
            String documentKey, String matrixType, String documentType, String folio) throws IOException {
        return client.post(eug4(option, branchId, customerId, interventionType, contractId, operationPhase,
                operationType, productId, serviceId, documentKey, matrixType, documentType, folio).toString());
    }

    /**
     * Informe EUG4, opcion GA: lleva ademas el procedureType.
     */
    public HttpResponse sendEUG4Http(String option, String branchId, String customerId, String interventionType,
            String contractId, String operationPhase, String operationType, String productId, String serviceId,
            String documentKey, String matrixType, String documentType, String folio, String procedureType)
            throws IOException {
        return client.post(eug4(option, branchId, customerId, interventionType, contractId, operationPhase,
                operationType, productId, serviceId, documentKey, matrixType, documentType, folio)
                .put("procedureType", procedureType).toString());
    }

    /**
     * Informe EUBM.
     */
    public HttpResponse sendEUBMHttp(String option, String customerId, String branchId, String userId,
            String applicationCode, String documentType, String folio, String documentKey) throws IOException {
        return client.post(new JSONObject().put("option", option).put("customerId", customerId)
                .put("branchId", branchId).put("userId", userId).put("applicationCode", applicationCode)
                .put("documentType", documentType).put("folio", folio).put("documentKey", documentKey).toString());
    }

    private static JSONObject eug4(String option, String branchId, String customerId, String interventionType,
            String contractId, String operationPhase, String operationType, String productId, String serviceId,
            String documentKey, String matrixType, String documentType, String folio) {
        return new JSONObject().put("option", option).put("branchId", branchId)
                .put("customerId", customerId).put("interventionType", interventionType)
                .put("contractId", contractId).put("operationPhase", operationPhase)
                .put("operationType", operationType).put("productId", productId).put("serviceId", serviceId)
                .put("documentKey", documentKey).put("matrixType", matrixType)
                .put("documentType", documentType).put("folio", folio);
    }
}
