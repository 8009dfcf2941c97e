/*
 * Reads one configuration value from GORAPR.TATN008_PARAMCONF by parameter name and wraps any
 * failure in an Exception that names the parameter.
 */
package com.rensatec.athanrest.dao;

import com.rensatec.athanrest.utils.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ParamConfigDao {

    public static String getTxValorParam(Connection conn, String nbParametro) throws Exception {
        PreparedStatement ps = null;
        ResultSet rs  = null;
        try {
            ps = conn.prepareStatement("SELECT TX_VALORPARAM FROM GORAPR.TATN008_PARAMCONF WHERE NB_PARAMETRO = ?");
            ps.setString(1, nbParametro);
            rs = ps.executeQuery();
            // The result of next() is not checked. With no matching row, reading column 1 throws,
            // and the catch below rethrows it wrapped; with several rows, the first one read is
            // returned.
            rs.next();
            return rs.getString(1);
        } catch (Exception e) {
            throw new Exception(String.format("Error al obtener parametro '%s' de base de datos", nbParametro), e);
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
        }
    }
}
