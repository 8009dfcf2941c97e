package com.rensatec.athanrest.lib;

import com.rensatec.athanrest.exception.AthanException;

import java.sql.Connection;
import java.util.Properties;

import org.json.JSONArray;

/**
 * Funciones para el notificar a host
 * 
 *
 */
public interface MATNR004 {

    /**
     * Contexto Host EUG4
     * 
     * @param connection
     * @param host
     * @param folio
     * @param atributos
     * @param athanProperties
     * @throws AthanException
     */
    void executeReportDocumentoHost(Connection connection, String host, String folio, JSONArray atributos, Properties athanProperties)
            throws AthanException;

}
