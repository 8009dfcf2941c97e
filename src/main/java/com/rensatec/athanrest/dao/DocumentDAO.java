package com.rensatec.athanrest.dao;

import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Document;
import com.rensatec.athanrest.bean.core.DocumentData;
import com.rensatec.athanrest.exception.TransactionalException;
import com.rensatec.athanrest.utils.DBUtils;
import com.rensatec.athanrest.utils.Utils;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * DAO for documents (GORAPR.TATN017_DOCUMENTO) and their data values
 * (GORAPR.TATN018_DOCUMENTO_DATO), both keyed by athan, container, dossier and subdossier.
 */
public class DocumentDAO {
	
	private static Logger log = LogManager.getLogger(DocumentDAO.class);
	
	/**
	 * Recibe el objeto de documento y con este obtenemos CD_DOCUMENTO y CD_VERSION de la tabla TATN017_DOCUMENTO.
	 * Ya con estos datos podemos insertar los datos faltantes a la tabla DOCUMENTO_DATO.
	 * @param conn - Conexion con BD
	 * @param docEntity - DocumentEntity
	 * @return Document - que contendra o no primary key compuesta (CD_DOCUMENTO y CD_VERSION)
	 * @throws TransactionalException - En caso de error al obtener CD_DOCUMENTO y CD_VERSION
	 */
	public Document validateDocument(Connection conn, Document docEntity) throws TransactionalException {
		int cdDocumento = -1;	//documento = -1 si no existe documento en TATN017
		int cdVersion = -1;		//version = -1 si no existe documento en TATN017
		
		PreparedStatement stmt = null;
		ResultSet rs = null;				

		try {	
			//Instruccion que obtiene CD_DOCUMENTO de la tabla Document (TATN017)
			stmt = conn.prepareStatement(
						"SELECT DISTINCT CD_DOCUMENTO "
							+ "FROM GORAPR.TATN017_DOCUMENTO "
							+ "WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND CD_DOSSIER = ? AND CD_SUBDOSSIER = ? AND CD_CVEDOCTO = ?"
					);
			stmt.setString(1, docEntity.getCdAthan());
			stmt.setString(2, docEntity.getCdContenedor());
			stmt.setLong(3, docEntity.getCdDossier());
			stmt.setLong(4, docEntity.getCdSubDossier());
			stmt.setString(5, docEntity.getCdCveDocto());
			rs = stmt.executeQuery();
			
			//CDDocumento encontrado a partir de una consulta (se tiene documento repetido o existente en TATN017_DOCUMENTO)
			while (rs.next()) {				
				cdDocumento = rs.getInt("CD_DOCUMENTO");
			}
			DBUtils.close(rs);
			DBUtils.close(stmt);
			
			// The version is looked up only when a document exists. Otherwise both codes stay -1,
			// which tells the caller the document is new.
			if(cdDocumento != -1){ //Si se encontro documento, obtenemos CD_VERSION MAXIMA
				stmt = conn.prepareStatement(
							"SELECT MAX(CD_VERSION) AS CD_VERSION "
								+ "FROM GORAPR.TATN017_DOCUMENTO "
								+ "WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND CD_DOSSIER = ? AND CD_SUBDOSSIER = ? AND CD_DOCUMENTO = ? AND CD_CVEDOCTO = ?"
						);
				stmt.setString(1, docEntity.getCdAthan());
				stmt.setString(2, docEntity.getCdContenedor());
				stmt.setDouble(3, docEntity.getCdDossier());
				stmt.setInt(4, docEntity.getCdSubDossier());
				stmt.setInt(5, cdDocumento);
				stmt.setString(6, docEntity.getCdCveDocto());
				rs = stmt.executeQuery();
				
				//CD_VERSION Max encontrada a partir de consulta
				while(rs.next()) { 
					cdVersion = rs.getInt("CD_VERSION");
				}
			}
			//Seteamos nuevos valores de CD_DOCUMENTO y CD_VERSION a docEntity
			docEntity.setCdDocumento(cdDocumento);
			docEntity.setCdVersion(cdVersion);
		}catch (SQLException e) {
			throw new TransactionalException("ERROR AL OBTENER CD_VERSION Y CD_VERSION DE TABLA DOCUMENTO", e);
		} finally {
			DBUtils.close(rs);
			DBUtils.close(stmt);
		}
		return docEntity;
	}
	
	/**
	 * Este método recibe los datos de insert para TATN017_DOCUMENTO, como un mapa y hace inserción en tabla Document
	 * @param map - mapa con todos los datos que ocupamos para insertar en DOCUMENTO
	 * @return int - nos devuelve int que en caso de que sea 1, significa que se realizó la inserción
	 * @throws TransactionalException - en caso de que haya error al insertar en documento.
	 */
	public int insertDocument(Connection conn, Map<String, Object> map) throws TransactionalException {
		if (log.isDebugEnabled()) {
			log.debug(String.format("ATHAN_IMPL_MATN001(insertDocument) - MapDocument[%s]", map));
		}
		PreparedStatement stmt = null;
		try {
			// This is a positional insert of ten values, so it depends on the table's column
			// order. The map values must have exactly these boxed types (Long, Integer,
			// Timestamp). A value of another type throws ClassCastException. A missing numeric key
			// throws NullPointerException when it is unboxed.
			stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN017_DOCUMENTO VALUES ( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? )");		
			stmt.setString(1,(String) map.get("cdAthan"));
			stmt.setString(2,(String) map.get("cdContenedor"));
			stmt.setLong(3, (Long) map.get("cdDossier"));
			stmt.setInt(4, (Integer) map.get("cdSubDossier"));
			stmt.setInt(5, (Integer) map.get("cdDocumento"));
			stmt.setInt(6, (Integer) map.get("cdVersion"));
			stmt.setString(7, (String) map.get("stActivo"));
			stmt.setString(8, (String) map.get("nbDocumento"));
			stmt.setTimestamp(9, (Timestamp) map.get("fhAlta"));
			stmt.setString(10, (String) map.get("cdCveDocto"));
			
			//Ejecución del insert (devuelve el numero de filas insertadas)
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw new TransactionalException("ERROR AL INSERTAR EN TABLA DOCUMENTO", e);
		} finally {
			DBUtils.close(stmt);
		}
	}
	
	/**
	 * Recibe el objeto Documento de entrada e iterando cada definicion del input 
	 * obtenemos el CD_DOCUMENTO necesario para un insert posterior para insertar en DOCUMENTODATO
	 * @param conn - Conexion
	 * @param docDatoEntity - objeto documento dato con la llave del documento
	 * @param listBatch - lista de valores de documento dato
	 * @return true si existe algun documento dato registrado
	 * @throws TransactionalException
	 */
	public boolean validateDocumentData(Connection conn, DocumentData docDatoEntity, List<Object[]> listBatch) throws TransactionalException {
		// value keeps any CD_DOCUMENTO found for any row in the list. The result is true if at
		// least one row already exists, and false for an empty list.
		Integer value = -1;
		boolean existe = false;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			Iterator<Object[]> iterator = listBatch.iterator();
			while (iterator.hasNext()) {
				Object[] object = iterator.next();
				stmt = conn.prepareStatement(
							"SELECT CD_DOCUMENTO "
								+ "FROM GORAPR.TATN018_DOCUMENTO_DATO "
								+ "WHERE CD_ATHAN = ? and CD_CONTENEDOR = ? and CD_DOSSIER = ? and CD_SUBDOSSIER = ? and CD_DOCUMENTO = ? and CD_VERSION = ? and CD_DEFINICION = ? and TX_VALOR = ?"
						);
				stmt.setString(1, docDatoEntity.getCdAthan());
				stmt.setString(2, docDatoEntity.getCdContenedor());
				stmt.setLong(3, docDatoEntity.getCdDossier());
				stmt.setInt(4, docDatoEntity.getCdSubDossier());
				stmt.setInt(5, docDatoEntity.getCdDocumento());
				stmt.setInt(6, docDatoEntity.getCdVersion());
				// Element 6 holds the definition code and element 7 holds the value, as
				// Utils.fillTablesDatos builds them. A code that is not numeric throws
				// NumberFormatException, which is not wrapped in TransactionalException.
				stmt.setInt(7, Integer.valueOf(String.valueOf(object[6])));
				stmt.setString(8, (String) object[7]);

				rs = stmt.executeQuery();
				while (rs.next()) {
					value = rs.getInt("CD_DOCUMENTO");
				}
				DBUtils.close(rs);
				DBUtils.close(stmt);
			}
			if (value > -1) {
				existe = true;
			}
		}catch (SQLException e) {
			throw new TransactionalException("ERROR AL OBTENER CD_DOCUMENTO", e);
		}finally {
			DBUtils.close(rs);
			DBUtils.close(stmt);
		}return existe;
	}			
					
	/**
	 * Inserta en DOCUMENTO_DATO los valores de entrada que corresponden a las definiciones de documento dato.
	 */
	public boolean insertDocumentData(Connection conn, Document docEntity,
			Definition[] defEntity, Map<String, Object> mapInput, DocumentData arrDocData) throws TransactionalException {

		boolean isOk = false;
		boolean existe = false;
		Object valueDef = null;
		Object value = null;
		
		PreparedStatement stmt = null;
		
		try {
			
			// This is the caller's own list. Rows are appended to it, so the caller sees them
			// afterwards.
			List<Object[]> listBatch = arrDocData.getArrDocData();
			DocumentData docDatoEntity = new DocumentData();
			//Llenar las entidades (documentData, definition) con un Util atributo por atributo 
			docDatoEntity = (DocumentData) Utils.getInstance()
			.fillEntity(docEntity, docDatoEntity);			
			
			List<Object> lista = Utils.getInstance().filterDefinitionData(defEntity, 
					"StDoctoDato");
			//Iteramos cada elemento de la definicion filtrada
			Iterator<Object> iterator = lista.iterator();
			while (iterator.hasNext()) {
				Object object = iterator.next();
				//Por cada iteracion obtenemos el metodo que desamos
				Method[] methods = object.getClass().getDeclaredMethods();

				// getDeclaredMethods returns methods in no fixed order. The code and the name are
				// therefore collected across iterations, used once both are set, and then cleared
				// for the next pair.
				for (Method m : methods) {
					String mname = m.getName();
					if (mname.equals("getCdDefinicion") || mname.equals("getNbDefinicion")) {
						if(mname.equalsIgnoreCase("getCdDefinicion")){ 
							valueDef = m.invoke(object); 
						} else if (mname.equalsIgnoreCase("getNbDefinicion")){
							value = m.invoke(object);
						}
					}
					if(valueDef!=null && value!=null){
						// Only definitions whose name is a key in mapInput produce a row to
						// insert.
						if (mapInput.containsKey(value)) {										
							Object[] values = Utils.getInstance().fillTablesDatos(docDatoEntity, mapInput, String.valueOf(value),  String.valueOf(valueDef));
							listBatch.add(values);
							existe = true;
						}
						//seteamos variables a nulo
						value = null;
						valueDef = null;
					}
				}
			}					

			// Nothing is sent to the database when no row was added, and the method returns false.
			if(existe){
				stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN018_DOCUMENTO_DATO VALUES ( ? , ? , ? , ? , ? , ? , ? , ? )");
				addBatch(listBatch, stmt);
				stmt.executeBatch();
				isOk = true;
			}
		} catch (Exception e) {
			throw new TransactionalException("ERROR AL INSERTAR EN TABLA DOCUMENTO_DATO", e);
		} finally {
			DBUtils.close(stmt);
		}
		return isOk;
	}
	
	/**
	 * @param conn - Conexion a BD
	 * @param docEntity - El objeto DocumentEntity con la llave del dossier y subdossier.
	 * @return Entero que indica el numero sigueinte dentro del secuenciador.
	 * 
	 * Obtiene el siguiente CD_DOCUMENTO (maximo + 1) para el dossier y subdossier dados; 1 si no hay documentos.
	 * @throws TransactionalException
	 */
	public int getMaxDocument(Connection conn, Document docEntity)
			throws TransactionalException {
		int cdDocumento = -1;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(
						"SELECT MAX(CD_DOCUMENTO+1) as CD_DOCUMENTO "
							+ "FROM GORAPR.TATN017_DOCUMENTO "
							+ "WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND CD_DOSSIER = ? AND CD_SUBDOSSIER = ?"
					);
			stmt.setString(1, docEntity.getCdAthan());
			stmt.setString(2, docEntity.getCdContenedor());
			stmt.setLong(3, docEntity.getCdDossier());
			stmt.setInt(4, docEntity.getCdSubDossier());
			rs = stmt.executeQuery();
			while (rs.next()) {
				cdDocumento = rs.getInt("CD_DOCUMENTO");
			}
			if(cdDocumento == -1 || cdDocumento == 0){
				cdDocumento = 1;
			}
		} catch (SQLException e) {
			throw new TransactionalException("ERROR AL OBTENER CD_DOCUMENTO DE LA TABLA DOCUMENTO", e);
		}finally {
			DBUtils.close(rs);
			DBUtils.close(stmt);
		}
		return cdDocumento;
	}
		
	
	/**
	 * Agrega al prepared statement un batch por cada documento dato de la lista.
	 * @param listBatch, stmt
	 * @throws SQLException
	 */
	public void addBatch(List<Object[]> listBatch, PreparedStatement stmt) throws SQLException {
		// Indices 0 to 7 of each array (the layout of Utils.fillTablesDatos) map to parameters 1 to
		// 8. Numeric columns are parsed from their text form, so a value that is not numeric
		// throws NumberFormatException.
		if(!listBatch.isEmpty()) {
			for (int i = 0; i < listBatch.size(); i++) {
				stmt.setString(1, (String) listBatch.get(i)[0]);
				stmt.setString(2, (String) listBatch.get(i)[1]);
				stmt.setLong(3, Long.valueOf(String.valueOf(listBatch.get(i)[2])));
				stmt.setInt(4, Integer.valueOf(String.valueOf(listBatch.get(i)[3])));
				stmt.setInt(5, Integer.valueOf(String.valueOf(listBatch.get(i)[4])));
				stmt.setInt(6, Integer.valueOf(String.valueOf(listBatch.get(i)[5])));
				stmt.setInt(7, Integer.valueOf(String.valueOf(listBatch.get(i)[6])));
				stmt.setString(8, (String) listBatch.get(i)[7]);
				stmt.addBatch();	
			}
		}
	}
}
