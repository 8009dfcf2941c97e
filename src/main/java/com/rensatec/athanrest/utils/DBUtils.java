package com.rensatec.athanrest.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Utilerias de base de datos: abre la conexion JDBC configurada en athanrest.properties
 * (db.url, db.user, db.password; una propiedad de sistema con el mismo nombre tiene prioridad),
 * confirma, deshace y cierra recursos, y convierte un ResultSet en lista de mapas.
 */
public class DBUtils {

	private static Logger log = LogManager.getLogger(DBUtils.class);

	/**
	 * Abre una conexion nueva con la configuracion de athanrest.properties.
	 */
	public static Connection getDSConnection() throws Exception {
		Properties properties = PropertiesUtils.getProperties("athanrest.properties");
		// Every call opens a new connection, which the caller owns and must close.
		return DriverManager.getConnection(setting(properties, "db.url"), setting(properties, "db.user"),
				setting(properties, "db.password"));
	}

	private static String setting(Properties properties, String key) throws Exception {
		// A system property with the same key wins, for example -Ddb.url. The file value is still
		// looked up in every case.
		return System.getProperty(key, PropertiesUtils.getProperty(properties, key));
	}

	public static void commit(Connection conn) throws SQLException {
		if (conn != null) {
			conn.commit();
		}
	}

	/**
	 * Deshace la transaccion; no hace nada si la conexion nunca se abrio.
	 */
	public static void rollback(Connection conn) {
		try {
			// A closed connection is skipped. A rollback error is only logged, so this can run
			// inside a catch block without replacing the original exception.
			if (conn != null && !conn.isClosed()) {
				conn.rollback();
			}
		} catch (SQLException e) {
			log.error(String.format("DBUtils(rollback) - Error al deshacer la transaccion: [%s]", e));
		}
	}

	/**
	 * Cierra una conexion, statement o resultset; ignora null.
	 */
	public static void close(AutoCloseable resource) {
		try {
			if (resource != null) {
				resource.close();
			}
		} catch (Exception e) {
			log.error(String.format("DBUtils(close) - Error al cerrar [%s]: [%s]", resource, e));
		}
	}

	/**
	 * Devuelve cada registro como HashMap indexado por la etiqueta de la columna.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> queryForList(ResultSet rs) throws SQLException {
		List<T> rows = new ArrayList<T>();
		ResultSetMetaData meta = rs.getMetaData();
		while (rs.next()) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				// Keys are column labels, so an SQL alias replaces the column name. If two columns
				// share a label, only the last value is kept.
				row.put(meta.getColumnLabel(i), rs.getObject(i));
			}
			// Unchecked: T must accept a HashMap<String, Object>, or the cast fails where the
			// caller uses the element. No rows gives an empty list.
			rows.add((T) row);
		}
		return rows;
	}
}
