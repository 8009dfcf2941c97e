package com.rensatec.athanrest.lib;

import com.rensatec.athanrest.exception.AthanException;

import java.sql.Connection;

/**
 * Funciones para informar a ASO
 * 
 *
 */
public interface MATNR006 {

    /**
     * Contexto ASO Consume Servicio GRTM
     * 
     * @param connection
     * @param payloadAso
     * @return Serialized GRTM
     * @throws AthanException
     */
    String executeGetCustomerDocument(Connection connection, String payloadAso) throws AthanException;

    /**
     * RUC executeDecode017
     * 
     * @param base64
     * @return PDF en base64
     * @throws AthanException
     */
    String executeDecode017(String base64) throws AthanException;
}
