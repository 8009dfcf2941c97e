/*
 * Reads and writes dossiers through JDBC across three tables: TATN014_DOSSIER for dossier headers,
 * TATN015_DOSSIER_ORG for the sub-dossier tree and TATN016_DOSSIER_DATO for definition values.
 * validateDossier uses existDossier to find the dossier code and build a DossierOrg, and
 * validaSubDossier looks up an existing sub-dossier by name. insertSubDossier and
 * insertSubDossierSpecify turn a Structure list into tree rows, deriving each parent from the
 * depth of earlier entries. insertDossierData collects value rows per sub-dossier and passes them
 * to validaDossierData, which inserts only the rows not already stored. Every method uses the
 * caller's Connection and never commits or closes it.
 */
package com.rensatec.athanrest.dao;

import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.bean.core.DossierData;
import com.rensatec.athanrest.bean.core.DossierOrg;
import com.rensatec.athanrest.bean.core.Structure;
import com.rensatec.athanrest.utils.DBUtils;
import com.rensatec.athanrest.utils.Utils;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DossierDAO {
	
	private static Logger log = LogManager.getLogger(DossierDAO.class);
	/**
	 * Key in the input map whose value names the target sub-dossier; insertSubDossierSpecify
	 * compares it to element names, and validateDossier also uses it as a second lookup key.
	 */
	private static final String SUBDOSSIERNAME="SUBDOSSIERNAME";
	/**
	 * Este método se encarga de validar los Dossieres y llenar el Dossier en caso de exista en BD
	 * @param conn
	 * @param dossEntity
	 * @param defEntity
	 * @param mapInput
	 * @param subDossierName
	 * @return
	 * @throws SQLException
	 */
	public DossierOrg validateDossier(Connection conn , Dossier dossEntity , Definition[] defEntity, 
			Map<String,Object> mapInput , String subDossierName) throws SQLException{
		
		long cdDossier = -1L;
		DossierOrg dossOrgEntity =  new DossierOrg();				
				
		// existDossier writes the found code, or -1, into dossEntity, so the entity copied below
		// already carries the dossier code.
		if((existDossier(conn, dossEntity)).getCdDossier() > 0){
			
			dossOrgEntity = (DossierOrg) Utils.getInstance().fillEntity(dossEntity, dossOrgEntity);
				
			// The entry under the caller-supplied key decides the branch, and it must be present
			// because equals is called on it; "EXPEDIENTE" makes this the root sub-dossier, code 0
			// with parent -1.
			if(mapInput.get(subDossierName).equals("EXPEDIENTE")){
				 
				dossOrgEntity.setCdSubDossier(0);
				dossOrgEntity.setCdSubDossierPadre(-1);
				dossOrgEntity.setNbSubDossier(String.valueOf(mapInput.get(SUBDOSSIERNAME)));		
				
				}else if(!String.valueOf(mapInput.get(mapInput.get(SUBDOSSIERNAME))).equals("null")){
									
					dossOrgEntity.setNbSubDossier(String.valueOf(mapInput.get(mapInput.get(SUBDOSSIERNAME))));
				}else{
					dossOrgEntity.setNbSubDossier(String.valueOf(mapInput.get(SUBDOSSIERNAME)));
				}
				
		}else{
			// When no dossier exists, the returned entity carries only cdDossier = -1 and no
			// copied fields.
			dossOrgEntity.setCdDossier(cdDossier);
		}
		
		return dossOrgEntity;
	}

	/**
	 * Este método se encarga de validar si los Dossieres existen en BD
	 * @param conn
	 * @param dossEntity
	 * @return
	 * @throws SQLException
	 */
	public Dossier existDossier(Connection conn,Dossier dossEntity) throws SQLException{
		
		long cdDossier = -1L;			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{	
			// If several rows match, the loop keeps the code from the last row read; with no rows
			// the -1 default stays.
			stmt = conn.prepareStatement("SELECT CD_DOSSIER FROM GORAPR.TATN014_DOSSIER WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND NB_DOSSIER = ? ORDER BY CD_ATHAN, CD_CONTENEDOR");
			stmt.setString(1, dossEntity.getCdAthan());
			stmt.setString(2, dossEntity.getCdContenedor());
			stmt.setString(3, dossEntity.getNbDossier());
			rs = stmt.executeQuery();			
					
			while(rs.next()){					
					cdDossier = rs.getLong("CD_DOSSIER");}
			
			}finally{
				DBUtils.close(rs);
				DBUtils.close(stmt);
				}
				// The code is set on the caller's own entity, so the return value and the argument
				// are the same object.
				dossEntity.setCdDossier(cdDossier);
				
		    	return dossEntity;

	}
	
	/**
	 * Este método se encarga de realizar el insert en la tabla Dossier
	 * @param conn
	 * @param map
	 * @return
	 * @throws SQLException
	 */
	public int insertDossier(Connection conn, Map<String,Object> map) throws SQLException {
		
		int resp = 0;
		
		PreparedStatement stmt = null;
		try{
			
			// Values are positional, so the order below must follow the table's column order.
			String query = "INSERT INTO GORAPR.TATN014_DOSSIER VALUES ( ? , ? , ? , ? , ? , ? )";
			log.debug(query);
			
			stmt = conn.prepareStatement(query);
			stmt.setString(1, (String) map.get("cdAthan"));
			stmt.setString(2, (String) map.get("cdContenedor"));
			// Going through toString accepts either a Number or a numeric string for cdDossier.
			stmt.setLong(3, Long.valueOf(map.get("cdDossier").toString()));
			stmt.setString(4, (String) map.get("stActivo"));
			stmt.setString(5, (String) map.get("nbDossier"));
			// fhAlta must already be a Timestamp, and the other entries must be Strings, or the
			// cast throws ClassCastException.
			stmt.setTimestamp(6, (Timestamp) map.get("fhAlta"));
		
			resp = stmt.executeUpdate();			
		}
		finally{
			DBUtils.close(stmt);
			}		
	
		return resp;
		}

	/**
	 * Este método se encarga de validar si el SubDosiere existe en BD
	 * @param conn
	 * @param dossOrgEntity
	 * @return
	 * @throws SQLException
	 */
	public DossierOrg validaSubDossier(Connection conn,DossierOrg dossOrgEntity) throws SQLException{
		
		// Both codes stay -1 when no row matches, which tells the caller the sub-dossier does not
		// exist yet.
		int cdSubDossier = -1;
		int cdSubDossierPadre = -1;			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{			
			stmt = conn.prepareStatement("SELECT CD_SUBDOSSIER, CD_SUBDOSSIER_PADRE FROM GORAPR.TATN015_DOSSIER_ORG WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND CD_DOSSIER = ? AND NB_SUBDOSSIER = ?");
			
			stmt.setString(1, dossOrgEntity.getCdAthan());
			stmt.setString(2, dossOrgEntity.getCdContenedor());
			stmt.setLong(3, dossOrgEntity.getCdDossier());
			stmt.setString(4, dossOrgEntity.getNbSubDossier());
			rs = stmt.executeQuery();	
				
			while(rs.next()){					
				// The long column is converted through its text to an int, so a value outside the
				// int range throws NumberFormatException.
				cdSubDossier = Integer.valueOf(String.valueOf(rs.getLong("CD_SUBDOSSIER")));
				cdSubDossierPadre = Integer.valueOf(String.valueOf(rs.getLong("CD_SUBDOSSIER_PADRE")));
			}
			
			dossOrgEntity.setCdSubDossier(cdSubDossier);
			dossOrgEntity.setCdSubDossierPadre(cdSubDossierPadre);
			
			if(log.isDebugEnabled()){
				log.debug(String.format("cdSubDossier [%s] %n" +
						"cdSubDossierPadre [%s]", cdSubDossier ,cdSubDossierPadre));
			}
			
			}finally{
				DBUtils.close(rs);
				DBUtils.close(stmt);
				}
		  	return dossOrgEntity;
	}	

	/**
	 * Este método se encarga de realizar el insert en la tabla DossierOrg.
	 * Esta tabla almacena los subDossieres y su jerarquia.
	 * @param conn
	 * @param dossOrgEntity --> Representación de la tabla DossierOrg
	 * @param arrayStruc --> Listado de la tabla Estructura
	 * @param mapInput --> Variables de entrada
	 * @return arrDossOrg --> Objetos insertados en DossierOrg
	 * @throws SQLException
	 */
	public DossierOrg[] insertSubDossier(Connection conn,DossierOrg dossOrgEntity,
			Structure[] arrayStruc,Map<String,Object> mapInput) throws SQLException{
		
		PreparedStatement stmt = null;
		int cdSubDoss = -1;
		int nuProfundidad = -1;
		int nuPosicion = -1;
		String nbSubDossier = null;
		int status = 0;
		int countCdSubDossier = -1;
		// Indexed by depth, each slot holds the running row counter of the most recent entry seen
		// at that depth, which serves as the parent reference for deeper entries. Depths must
		// therefore be below the array length, and any entry deeper than 0 must follow an entry
		// one level up.
		int[] arrCdSubDossPadre = new int[arrayStruc.length];
		int i = 0;
		DossierOrg[] arrDossOrg = null;
		
		// An empty structure list returns null, not an empty array.
		if(arrayStruc.length != 0){
			
			arrDossOrg = new DossierOrg[arrayStruc.length];
		
			for(Structure strucDocto : arrayStruc){

				nuPosicion = Integer.parseInt(String.valueOf(strucDocto.getNuPosicion()));
				nuProfundidad = Integer.parseInt(String.valueOf(strucDocto.getNuProfundidad()));
				cdSubDoss = nuPosicion;
				nbSubDossier = mapInput.containsKey(strucDocto.getNbElemento())?
						(String)mapInput.get(strucDocto.getNbElemento()):strucDocto.getNbElemento();					
				countCdSubDossier += 1;
				// Example with depths 0,1,1,2: the counters are 0,1,2,3, the parents are -1,0,0,2,
				// and the depth-2 entry takes slot 1, last set to 2 by the second depth-1 entry.
				arrCdSubDossPadre[nuProfundidad] = countCdSubDossier;
				
				try{
					stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN015_DOSSIER_ORG VALUES ( ? , ? , ? , ? , ? , ? , ? , ? )");
					stmt.setString(1, dossOrgEntity.getCdAthan());
					stmt.setString(2, dossOrgEntity.getCdContenedor());
					stmt.setLong(3, dossOrgEntity.getCdDossier());
					stmt.setInt(4, cdSubDoss);
					// The parent stored is the counter of the nearest shallower entry, while the
					// row's own code is its position value.
					stmt.setInt(5, nuProfundidad == 0? -1 : arrCdSubDossPadre[nuProfundidad-1]);
					stmt.setString(6, String.valueOf(dossOrgEntity.getStActivo()));
					stmt.setString(7, nbSubDossier);
					stmt.setTimestamp(8, dossOrgEntity.getFhAlta());
				
					status = stmt.executeUpdate();
					
				}finally{
					DBUtils.close(stmt);
				}	
				
				// A slot is filled only when the insert reports a row, so entries after a zero
				// count shift down and the tail of the array stays null.
				if(status != 0){
					
					arrDossOrg[i] = new DossierOrg();
					arrDossOrg[i].setCdAthan(dossOrgEntity.getCdAthan());
					arrDossOrg[i].setCdContenedor(dossOrgEntity.getCdContenedor());
					arrDossOrg[i].setCdDossier(dossOrgEntity.getCdDossier());
					arrDossOrg[i].setCdSubDossier(cdSubDoss);
					arrDossOrg[i].setCdSubDossierPadre(nuProfundidad == 0? -1 : arrCdSubDossPadre[nuProfundidad-1]);
					arrDossOrg[i].setNbSubDossier(nbSubDossier);
					
					i += 1;	
				}
			}
		}
		return arrDossOrg;		
	}	
	
	/**
	 * Este método se encarga de realizar el insert en las tabla DossierOrg.
	 * Tabla que almacena el subdossier
	 * @param conn
	 * @param dossOrgEntity
	 * @param struc
	 * @param mapInput
	 * @return arrDossOrg
	 * @throws SQLException
	 */
	public DossierOrg[] insertSubDossierSpecify(Connection conn,DossierOrg dossOrgEntity,
			Structure[] struc,Map<String,Object> mapInput) throws SQLException{
		
		String nbElemento = null;
		String nbSubDossier = null;
		int cdSubDoss = -1;
		int nuProfundidad = -1;
		int nuPosicion = -1;
		PreparedStatement stmt = null;
		int i = 0;
		int countCdSubDossier = -1;
		int[] arrCdSubDossPadre = new int[struc.length];
		// Unlike insertSubDossier, this array is always allocated, so an empty structure list
		// returns an empty array.
		DossierOrg[] arrDossOrg = new DossierOrg[struc.length];
		
		if(struc.length != 0){	
		
			for(Structure estrucDocto : struc){
			
				nuPosicion = Integer.parseInt(String.valueOf(estrucDocto.getNuPosicion()));
				nuProfundidad = Integer.parseInt(String.valueOf(estrucDocto.getNuProfundidad()));
				cdSubDoss = nuPosicion;
				nbElemento = estrucDocto.getNbElemento();
				nbSubDossier = mapInput.containsKey(nbElemento)?(String)mapInput.get(nbElemento):nbElemento;
				
				countCdSubDossier += 1;
				arrCdSubDossPadre[nuProfundidad] = countCdSubDossier;
				
				// Only the element whose name equals the SUBDOSSIERNAME value is written to the
				// database; every other element is returned in memory with its position as its
				// code.
				if(estrucDocto.getNbElemento().equals(mapInput.get(SUBDOSSIERNAME))){
					
					// The inserted element takes the next free code for this dossier rather than
					// its position value.
					cdSubDoss = getNextCdSubDossier(conn, dossOrgEntity);
					dossOrgEntity.setCdSubDossier(cdSubDoss);
								
					try{				
						stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN015_DOSSIER_ORG VALUES( ? , ? , ? , ? , ? , ? , ? , ? )");
						stmt.setString(1, dossOrgEntity.getCdAthan());
						stmt.setString(2, dossOrgEntity.getCdContenedor());
						stmt.setLong(3, dossOrgEntity.getCdDossier());
						stmt.setInt(4, cdSubDoss);
						stmt.setInt(5, nuProfundidad == 0 ?-1 : arrCdSubDossPadre[nuProfundidad - 1]);
						stmt.setString(6, String.valueOf(dossOrgEntity.getStActivo()));
						stmt.setString(7, nbSubDossier);
						stmt.setTimestamp(8, dossOrgEntity.getFhAlta());
						stmt.executeUpdate();
					
					}finally{
						DBUtils.close(stmt);
					}
				}
				
				// The shared dossOrgEntity keeps the generated code, while each returned entry
				// gets its own code and parent.
				arrDossOrg[i] = new DossierOrg(dossOrgEntity.getCdAthan(),dossOrgEntity.getCdContenedor(),
							dossOrgEntity.getCdDossier(),cdSubDoss, nuProfundidad == 0? -1 : arrCdSubDossPadre[nuProfundidad-1],
							dossOrgEntity.getStActivo(), nbSubDossier, dossOrgEntity.getFhAlta());
			
				i += 1;			
			}
		}	
		return arrDossOrg;		
	}	
	
	/**
	 * Este método se encarga de validar si existe cada dato del dossierData
	 * y de insertarlo en caso de que no exista
	 * @param conn
	 * @param dossDatoEntity
	 * @param listBatch
	 * @return
	 * @throws SQLException
	 */
	public boolean validaDossierData(Connection conn,DossierData dossDatoEntity,
			List<Object[]> listBatch) throws SQLException{
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Object> list = null;
		boolean existe = true;
			
		for(Iterator<Object[]> iterator = listBatch.iterator();iterator.hasNext();){
			
			Integer value = -1;
			Object[] object = iterator.next();
			
			// Each pass prepares its own statements and closes them before the next one.
			stmt = conn.prepareStatement("SELECT CD_DOSSIER FROM GORAPR.TATN016_DOSSIER_DATO WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND CD_DOSSIER = ? AND CD_SUBDOSSIER = ? AND CD_DEFINICION = ? AND TX_VALOR = ? ");
			
			stmt.setString(1, (String)object[0]);
			stmt.setString(2, (String)object[1]);
			// Each batch row is read as athan, container, dossier, sub-dossier, definition and
			// value; the numeric fields pass through text, so a Number or a numeric string works.
			stmt.setLong(3, Long.valueOf(String.valueOf(object[2])));
			stmt.setInt(4, Integer.valueOf(String.valueOf(object[3])));
			stmt.setInt(5, Integer.valueOf(String.valueOf(object[4])));
			stmt.setString(6, (String)object[5]);
			rs = stmt.executeQuery();
						
			list = DBUtils.queryForList(rs);
			DBUtils.close(rs);
			DBUtils.close(stmt);
						
			if(!list.isEmpty()){
					
				for(int i = 0;i < list.size();i++){
					
					@SuppressWarnings("unchecked")
					HashMap<Object, Object> hashMap = (HashMap<Object, Object>) list.get(i);
					
					value = Integer.valueOf(String.valueOf(hashMap.get("CD_DOSSIER")));					
				}	
			}
						
			// value changes from -1 only when the lookup returned at least one row, so an
			// identical stored row prevents a duplicate insert.
			if(value == -1){						
				
				stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN016_DOSSIER_DATO VALUES ( ? , ? , ? , ? , ? , ? )");
								
				stmt.setString(1, (String)object[0]);
				stmt.setString(2, (String)object[1]);
				stmt.setLong(3, Long.valueOf(String.valueOf(object[2])));
				stmt.setInt(4, Integer.valueOf(String.valueOf(object[3])));
				stmt.setInt(5, Integer.valueOf(String.valueOf(object[4])));
				stmt.setString(6, (String)object[5]);
				stmt.executeUpdate();			
				DBUtils.close(stmt);
			}
		}
		
		return existe;
	}

	/**
	 * Este método se encarga de realizar el insert en la tabla DossierDato
	 * la cual almacena los datos en definiciones
	 * @param conn
	 * @param arrDossOrg
	 * @param defEntity
	 * @param mapInput
	 * @param arrDossData
	 * @param isNew
	 * @return isOk
	 * @throws SQLException
	 */
	public boolean insertDossierData(Connection conn,DossierOrg[] arrDossOrg
			,Definition[] defEntity,Map<String,Object> mapInput,DossierData arrDossData,boolean isNew) throws SQLException{
		
		Object valueDef = null;
		Object value = null;		
		boolean isOk = false;
		boolean existe = false;	
		DossierData dossDatoEntity = new DossierData();
		List<Object[]> listBatch = arrDossData.getArrDossData();
		// Only definitions selected by the "StDossDato" filter contribute values to the batch.
		List<Object> lista = Utils.getInstance().filterDefinitionData(defEntity,"StDossDato");
		
		try{
			
			for(DossierOrg dossierOrg : arrDossOrg){
				
				// The same dossDatoEntity is refilled for each sub-dossier, and the rows built
				// from it afterwards reflect that sub-dossier.
				dossDatoEntity = (DossierData) Utils.getInstance().fillEntity(dossierOrg, dossDatoEntity);
								
				for(Iterator<Object> iterator = lista.iterator();iterator.hasNext();){
					Object object = iterator.next();
					
					// getDeclaredMethods returns methods in no fixed order, so both getter results
					// are gathered first and used only once both are non-null, then cleared for
					// the next definition.
					Method[] methods = object.getClass().getDeclaredMethods();
					
					for(Method m : methods){
						String mname = m.getName();
						
						if(mname.equals("getCdDefinicion") || mname.equals("getNbDefinicion")){
							if(mname.equalsIgnoreCase("getCdDefinicion")){
								valueDef = m.invoke(object);
							}else if(mname.equalsIgnoreCase("getNbDefinicion")){
								value = m.invoke(object);
							}																
							
							if(valueDef != null && value != null){
								
								// A definition is taken when the input value under its name equals
								// this sub-dossier's name; a single-entry array takes every
								// definition regardless of name.
								if(dossierOrg.getNbSubDossier().equals(mapInput.get(value))){								
									Object[] values = Utils.getInstance().fillTablesDatos(dossDatoEntity,
											mapInput, String.valueOf(value), String.valueOf(valueDef));	
									listBatch.add(values);									
									existe = true;									
								}else if(arrDossOrg.length == 1){									
									Object[] values = Utils.getInstance().fillTablesDatos(dossDatoEntity,
											mapInput, String.valueOf(value), String.valueOf(valueDef));	
									listBatch.add(values);
									existe = true;																											
								}							
								
								valueDef = null;
								value = null;					
							}						
						}
					}					
				}				
			}
							
			// Rows are written only when at least one was collected and isNew is set; otherwise
			// the result stays false.
			if(existe && isNew){				
				validaDossierData(conn, dossDatoEntity, listBatch);
				isOk = true;		
			}
		
		}catch(Exception e){
			log.error(String.format("ATHAN_IMPL_MATN001(insertDossierDato) - Error: [%s] ", e));			
			throw new SQLException(e.toString(), e);
			}		
		
		return isOk;
	}
	
	/**
	 * Este método obtiene el siguiente código de SubDossier
	 * @param conn
	 * @param dossOrgEntity
	 * @return cdSubDossier
	 * @throws SQLException
	 */
	public int getNextCdSubDossier(Connection conn,DossierOrg dossOrgEntity) throws SQLException{
		
		int cdSubDossier = -1;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		
		try{		
			// The aggregate always gives one row: with codes 0 and 3 stored it returns 4, and with
			// none MAX is SQL NULL, which getInt reads as 0.
			stmt = conn.prepareStatement("SELECT MAX(CD_SUBDOSSIER+1) AS CD_SUBDOSSIER FROM GORAPR.TATN015_DOSSIER_ORG WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND CD_DOSSIER = ? ");
			
			stmt.setString(1, dossOrgEntity.getCdAthan());
			stmt.setString(2, dossOrgEntity.getCdContenedor());
			stmt.setLong(3, dossOrgEntity.getCdDossier());
			
						
			rs = stmt.executeQuery();
		
			while(rs.next()){
				cdSubDossier = rs.getInt("CD_SUBDOSSIER");
			}
			
			// The code is also written into the caller's entity, so insertSubDossierSpecify gets
			// it both ways.
			dossOrgEntity.setCdSubDossier(cdSubDossier);
		
		}finally{
			DBUtils.close(rs);
			DBUtils.close(stmt);
		}		
		
		return cdSubDossier;
	}
}
