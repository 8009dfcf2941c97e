package com.rensatec.athanrest.dao;

import com.rensatec.athanrest.bean.core.Container;
import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.utils.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * DAO over GORAPR.TATN010_CONTENEDOR, where each row is keyed by CD_ATHAN and CD_CONTENEDOR and
 * holds that container's counter NU_SECUENCIA.
 */
public class ContainerDAO {
	
	private static Logger log = LogManager.getLogger(ContainerDAO.class);
	private static ContainerDAO seqContainer = null;

	/**
	 * Obtiene la unica instancia del DAO para obtener la secuencia.
	 * 
	 * @return Instancia de ContainerDAO.
	 */
	public static synchronized ContainerDAO getInstance() {
		// The instance is created lazily on the first call. nextSequence locks on seqContainer, so
		// getInstance must have run before nextSequence is used.
		if (seqContainer == null) {
			seqContainer = new ContainerDAO();
		}
		return seqContainer;
	}

	/**
	 * Obtiene el siguiente valor de la Secuenciador de la Definicion del Contenedor.
	 * 
	 * @param conn - El objeto Connection a la base de datos.
	 * @param dossEntity - DossierEntity que contiene los valores de los datos de entrada para realizar la consulta.
	 * @return CDEntity que contiene el valor del siguiente numero secuencial de la Definicion de un Contenedor.
	 * @throws SQLException Si ocurre un error a la consulta de la secuencia.
	 */
	public Container nextSequence(Connection conn, Dossier dossEntity) throws SQLException {
		Container cEntity = null;
		// The lock makes callers in this JVM run the increment and the read-back one after
		// another. Without it, two callers in this process could each increment and then read the
		// same later value.
		synchronized (seqContainer) {
			cEntity = nextValue(conn, dossEntity);
			// The value is still -1 only when no row matched the key: the UPDATE changed nothing
			// and the SELECT returned nothing. In that case the value comes from maxSequence,
			// which gives 1 when there are no rows.
			if (cEntity.getNuSecuencia() == -1L) {
				cEntity.setNuSecuencia(maxSequence(conn, dossEntity));
			}
			if(log.isDebugEnabled()) {
				log.debug("Next Secuencia :: " + cEntity.getNuSecuencia());
			}
		}
		return cEntity;
	}
	
	/**
	 * Obtiene el valor de un Secuenciador de la Definicion del Contenedor.
	 * 
	 * @param conn - El objeto Connection a la Base de Datos.
	 * @param dossEntity - DossierEntity que contiene los valores de los datos de entrada para realizar la insercion.
	 * @return CDEntity que contiene el valor del siguiente numero secuencial del Secuenciador de Definicion del Contenedor.
	 * @throws SQLException Si ocurre un error al recuperar el siguiente valor del secuenciador.
	 */
	public Container nextValue(Connection conn, Dossier dossEntity) throws SQLException {
		Container cEntity = new Container();			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// -1 is the marker for "no row found". nextSequence checks for exactly this value.
		cEntity.setNuSecuencia(-1L);
		try {
			stmt = conn.prepareStatement(
						"UPDATE GORAPR.TATN010_CONTENEDOR " 
							+ "SET NU_SECUENCIA = NU_SECUENCIA+1 "
							+ "WHERE CD_ATHAN = ? "
								+ "AND CD_CONTENEDOR = ?"
					);
			stmt.setString(1, dossEntity.getCdAthan());
			stmt.setString(2, dossEntity.getCdContenedor());

			// The counter is incremented before it is read, so the caller gets the value after the
			// increment. For example, a stored 7 is returned as 8.
			stmt.executeUpdate();
			DBUtils.close(stmt);

			stmt = conn.prepareStatement(
						"SELECT CD_ATHAN, CD_CONTENEDOR, NB_CONTENEDOR, NB_DESCRIPCION, NU_SECUENCIA, FH_ALTA "
							+ "FROM GORAPR.TATN010_CONTENEDOR "
							+ "WHERE CD_ATHAN = ? "
								+ "AND CD_CONTENEDOR = ?"
					);
			stmt.setString(1, dossEntity.getCdAthan());
			stmt.setString(2, dossEntity.getCdContenedor());

			rs = stmt.executeQuery();

			// If more than one row matched, the last row read is the one returned.
			while (rs.next()) {
				cEntity = new Container(
					rs.getString("CD_ATHAN"), 
					rs.getString("CD_CONTENEDOR"), 
					rs.getString("NB_CONTENEDOR"), 
					rs.getLong("NU_SECUENCIA"), 
					rs.getString("NB_DESCRIPCION"),
					rs.getTimestamp("FH_ALTA"));
			}

		} finally {
			DBUtils.close(stmt);
			DBUtils.close(rs);
		}
		return cEntity;
	}

	/**
	 * Obtiene el valor mas alto del Secuenciador de la Definicion del Contenedor.
	 * 
	 * @param conn - El objeto Connection a la Base de Datos.
	 * @param dossEntity - El objeto DossierEntity que contiene los valores de los datos de entrada para realizar la insercion.
	 * @return Un long con el valor del Secuenciador de Dossier.
	 * @throws SQLException Si ocurre un problema al recueperar el siguiente valor del secuenciador.
	 */
	public long maxSequence(Connection conn, Dossier dossEntity) throws SQLException {
		// 1 is the result when the table has no row for the key.
		long retVal = 1;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(
						"SELECT MAX(NU_SECUENCIA) AS NU_SECUENCIA "
							+ "FROM GORAPR.TATN010_CONTENEDOR "
							+ "WHERE CD_ATHAN = ? "
							+ "AND CD_CONTENEDOR = ?"
					);
			stmt.setString(1, dossEntity.getCdAthan());
			stmt.setString(2, dossEntity.getCdContenedor());

			rs = stmt.executeQuery();

			while (rs.next()) {
				// The value is read as a String so that a NULL from MAX can be detected. getLong
				// would return 0 for NULL and hide the empty case.
				String nuSecuencia = rs.getString("NU_SECUENCIA");
				//MAX devuelve NULL si no hay registros; se conserva el valor por defecto
				if (nuSecuencia != null) {
					retVal = Long.valueOf(nuSecuencia);
				}
			}
		} finally {
			DBUtils.close(rs);
			DBUtils.close(stmt);
		}
		return retVal;
	}
	
	/**
	 * Inserta en la Base de Datos el valor del Secuenciador de la Definicion del Contenedor.
	 * 
	 * @param conn - El objeto Connection a la Base de Datos.
	 * @param dossEntity - El objeto DossierEntity que contiene los valores que se insertaran.
	 * @param maxValue - El valor de la Secuencia a insertar.
	 * @throws SQLException Si ocurre un error al insertar el valor del siguiente secuenciador.
	 */
	public static void insertSequence(Connection conn, Dossier dossEntity, long maxValue) throws SQLException {
		if(log.isInfoEnabled()) {
			log.info(String.format("Vamos a insertar Secuence cdAthan: [%s] cdContenedor: [%s] con el value: [%s]",
			dossEntity.getCdAthan(), dossEntity.getCdContenedor(), maxValue));
		}
		
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(
						"INSERT INTO GORAPR.TATN010_CONTENEDOR VALUES ( ? , ? , ? , ? , ? , ? )"
					);
			stmt.setString(1, dossEntity.getCdAthan());
			stmt.setString(2, dossEntity.getCdContenedor());
			stmt.setString(3, null);
			stmt.setLong(4, maxValue);
			stmt.setString(5, null);
			stmt.setTimestamp(6, dossEntity.getFhAlta());
			stmt.executeUpdate();
		} finally {
			DBUtils.close(stmt);
		}
		
		if(log.isDebugEnabled()) {
			log.debug(String.format(
				"Se inserto una nueva Secuencia ", maxValue));
		}
	}
}
