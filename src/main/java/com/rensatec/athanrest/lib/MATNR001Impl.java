/*
 * Implements the MATNR001 operations on a JDBC Connection that the caller supplies. They read
 * per-container field definitions, register a dossier, a document version and a page together with
 * their data rows, send the page bytes and a metadata list to the archiving upload, and insert
 * rows into the GORAPR configuration tables. The ingestion methods are chained:
 * executeGetDefinition yields the Definition[] the others consult, executeInsertDossier returns
 * the DossierOrg that executeInsertDocument starts from, executeInsertPage starts from that
 * Document, and executePutArchiving reads all of them to build its request. executeJsonToMap and
 * executeIsDataRequired turn request JSON into an upper-cased key map and record a missing
 * mandatory field under REQUIRED. No method shown here calls commit or rollback on the connection.
 */
package com.rensatec.athanrest.lib;

import com.rensatec.athan.init.UploadArchiving;
import com.rensatec.athanrest.bean.core.Application;
import com.rensatec.athanrest.bean.core.Container;
import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Document;
import com.rensatec.athanrest.bean.core.DocumentData;
import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.bean.core.DossierData;
import com.rensatec.athanrest.bean.core.DossierOrg;
import com.rensatec.athanrest.bean.core.Page;
import com.rensatec.athanrest.bean.core.PageData;
import com.rensatec.athanrest.bean.core.Properties;
import com.rensatec.athanrest.bean.core.Structure;
import com.rensatec.athanrest.bean.folio.FolioAthan;
import com.rensatec.athanrest.controller.DossierController;
import com.rensatec.athanrest.controller.PageController;
import com.rensatec.athanrest.controller.StructureController;
import com.rensatec.athanrest.dao.ContainerDAO;
import com.rensatec.athanrest.dao.DocumentDAO;
import com.rensatec.athanrest.dao.DossierDAO;
import com.rensatec.athanrest.dao.PageDAO;
import com.rensatec.athanrest.dao.StructureDAO;
import com.rensatec.athanrest.exception.AthanException;
import com.rensatec.athanrest.exception.TransactionalException;
import com.rensatec.athanrest.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contiene la logica de negocio del MATNR001.
 */

public class MATNR001Impl implements MATNR001 {
	private static Logger log = LogManager.getLogger(MATNR001Impl.class);
	
	/**
	 * Keys looked up in the input map; executeJsonToMap upper-cases every field name, so these
	 * keys must stay upper-case to match.
	 */
	private static final String SUBDOSSIERNAME = "SUBDOSSIERNAME";
	private static final String DOCUMENTNAME = "DOCUMENTNAME";
	private static final String DOCUMENTKEY = "DOCUMENTKEY";
	private static final String EXT = "EXT";
	private static final String USERID = "USERID";
	private static final String REQUIRED = "REQUIRED";
	/**
	 * Compared with the SUBDOSSIERNAME value to pick the dossier-level path, and also used as the
	 * sub-dossier name in that path.
	 */
	private static final String EXPEDIENTE = "EXPEDIENTE";
	
	/**
	 * Constant names become the top-level keys of the archiving request JSON, so renaming a
	 * constant changes the request sent.
	 */
	private enum Request{atributos, byteFile; 
		private String value= ""; Request(String value){this.value = value;} Request(){}
		} 
	/**
	 * Names form the path exito.folioDigitalizacion read from the archiving response.
	 */
	private enum Response{exito, folioDigitalizacion}
	/**
	 * Each metadata entry sent to archiving is an object with exactly these two keys, a field name
	 * and its value.
	 */
	private enum Atributo{campo, valor}
	/**
	 * Each constant's name is sent as a campo; only cp and np carry a fixed value ("1" and
	 * "digitalizacion"), which is sent as their valor, while the rest take values from the
	 * entities.
	 */
	private enum Metadata{t,cc,
	cp("1"),np("digitalizacion"),pd,
	g,nbg,c,nbc,
	gd,
	d,nbd,tpd,dd,
	v,p,nbp,u,
	e,f,s,fd,pgd,
	sha1N,n,apid;
	
	private String value= ""; 
	Metadata(String value){this.value = value;} Metadata(){}
	}
	
	
	/**
	 * Input keys that executeJsonToMap demands unless OPERATION is "configuracion"; their order
	 * decides which missing name ends up in REQUIRED.
	 */
	enum required {OPERATION, SUBDOSSIERNAME, DOCUMENTNAME, FILENAME, EXT, DOCUMENTKEY, USERID}
	/**
	 * ENTITY is the input key whose value selects a branch of executeInsertConfiguration; DEFAULT
	 * does nothing there.
	 */
	enum filter {ENTITY, T01, T02, T03, T04, T05, T15, DEFAULT}
	
	/**
	 * Helpers created once per instance and shared by the methods below; the container sequence is
	 * reached through ContainerDAO.getInstance() rather than contrD.
	 */
	final DossierController dossC = new DossierController();
	final PageController pagC = new PageController();
	final StructureController estC = new StructureController();
	final ContainerDAO contrD = new ContainerDAO();
	final StructureDAO edocD = new StructureDAO();
	final DossierDAO dossD = new DossierDAO();
	final DocumentDAO docD = new DocumentDAO();
	final PageDAO pagD = new PageDAO();
	
	/**
	 * Una vez validado el inicio, se busca la definicion de los datos que se configuraron por atributo
	 * @return Definition[]
	 */
	@Override
	public Definition[] executeGetDefinition(Connection conn, String cdAthan, String cdContenedor) throws TransactionalException {

		// Every SQLException, from preparing the statement to reading the rows, is reported as one
		// TransactionalException.
		try {
			// The WHERE clause tests TATN012 columns, so only catalogue entries that have a
			// definition for this application and container come back, ordered by definition code.
			PreparedStatement stmt = conn.prepareStatement("SELECT TATN012.CD_ATHAN, " +
			                                               "TATN012.CD_CONTENEDOR, " +
			                                               "TATN023.CD_DEFINICION, " +
			                                               "TATN023.CD_CONVERSION, "+
			                                               "TATN023.NB_DEFINICION, "+
			                                               "TATN012.CD_TIPO_DATO, " +
			                                               "TATN012.NU_TAMANIO, " +
			                                               "TATN012.NB_DESCRIPCION, " +
			                                               "TATN012.FH_ALTA, " +
			                                               "TATN012.ST_REQUERIDO, " +
			                                               "TATN012.ST_DOSS_LLAVE, " +
			                                               "TATN012.ST_DOSS_DATO, " +
			                                               "TATN012.ST_SUBDOSS_DATO, " +
			                                               "TATN012.ST_DOCTO_DATO, " +
			                                               "TATN012.ST_PAG_DATO, " +                                               
			                                               "TATN023.NB_ELEMENTO " + 
			                                               "FROM " + "GORAPR.TATN012_DEFINICION TATN012"+ "  "+
			                                               "RIGHT JOIN " + "GORAPR.TATN023_CAT_DEFINICION TATN023" + " " + 
			                                               "ON TATN012.CD_DEFINICION = TATN023.CD_DEFINICION "+  
			                                               "WHERE TATN012.CD_ATHAN = ?  " +
			                                               "AND TATN012.CD_CONTENEDOR = ?  " +
			                                               "ORDER BY TATN023.CD_DEFINICION" ,
			                ResultSet.TYPE_SCROLL_INSENSITIVE,
			                ResultSet.CONCUR_READ_ONLY);

			/* Suministrar valores */
			log.info(cdAthan + "-" + cdContenedor); 
			stmt.setString(1, cdAthan);
			stmt.setString(2, cdContenedor);

			ResultSet list = stmt.executeQuery();

			/* Convertir ResultSet a tipo Definition */
			int result;
			// Counting rows by jumping to the last one needs the scroll-insensitive cursor
			// requested above, and beforeFirst rewinds for the loop. With 3 rows getRow() gives 3
			// and the array gets length 3; with none, last() is false and an empty array is
			// returned rather than null.
			if (list.last()) {
				result = list.getRow(); // get row id
				list.beforeFirst();
			} else {
				result = 0;
			}

			if (log.isDebugEnabled()) log.debug(String.format("ATHAN_IMPL_MATN001(executeGetDefinition) - La lista es [%s] ", list));
			
			Definition[] def = new Definition[result];
			
			for (int i = 0; list.next(); i++) {
				
				// Arguments follow the Definition constructor's parameter order, not the SELECT
				// column order (NB_DEFINICION is passed before CD_CONVERSION), so a new column
				// must be added in constructor order.
				def[i] = new Definition(list.getString("CD_ATHAN")
						, list.getString("CD_CONTENEDOR")
						, list.getInt("CD_DEFINICION")
						,list.getString("NB_DEFINICION")
						, list.getString("CD_CONVERSION")
						, list.getInt("CD_TIPO_DATO")
						, list.getInt("NU_TAMANIO")
						, list.getString("NB_DESCRIPCION")
						, list.getTimestamp("FH_ALTA")
						, list.getInt("ST_REQUERIDO")
						, list.getInt("ST_DOSS_LLAVE")
						, list.getInt("ST_DOSS_DATO")
						, list.getInt("ST_SUBDOSS_DATO")
						, list.getInt("ST_DOCTO_DATO")
						, list.getInt("ST_PAG_DATO")
						, list.getString("NB_ELEMENTO")
						
						);
				
			}
			list.close();
			stmt.close();
			return def;
			
		} catch (SQLException e) {
			throw new TransactionalException("ERROR AL OBTENER LA DEFINICION DEL DOCUMENTO",e);
		}
		
	}
	
	/**
	 * Finds or creates the dossier for the request and returns the DossierOrg that the document
	 * insert builds on, or null when sequence allocation or sub-dossier creation yields nothing.
	 * An existing dossier only gets data rows or a structure lookup; a new one gets a sequence
	 * code, its row, its sub-dossier org rows and their data.
	 */
	@Override
	public DossierOrg executeInsertDossier(Connection conn, Dossier dossEntity, Definition[] defEntity, Map<String, Object> mapInput, DossierData arrDossData)
			throws TransactionalException {


		DossierOrg[] arrDossOrg = null;
		DossierOrg dossOrgEntity = null;
		
		if (log.isDebugEnabled()) log.debug("ATHAN_IMPL_MATN001(executeInsertDossier) - Iniciando InsertDossier");
		
		

		try {
			// The dossier name is set from Utils.filterDefinition with the "StDossLlave" selector
			// before validation, so validateDossier sees it.
			dossEntity.setNbDossier(Utils.getInstance().filterDefinition(defEntity,mapInput,"StDossLlave"));
			dossOrgEntity = dossD.validateDossier(conn, dossEntity, defEntity, mapInput, SUBDOSSIERNAME);

			// A dossier code of -1 from validateDossier selects the else branch, which allocates a
			// new code; any other code is reused as it is.
			if (dossOrgEntity.getCdDossier() != -1) {
				// SUBDOSSIERNAME must be present: a missing key throws NullPointerException here,
				// which the catch below turns into TransactionalException.
				if (mapInput.get(SUBDOSSIERNAME).equals(EXPEDIENTE))
				{
					
					arrDossOrg = new DossierOrg[1];
					
					// One DossierOrg is built for the EXPEDIENTE level, with 0 and -1 in the two
					// positions after the dossier code and the dossier's active flag and creation
					// date carried along.
					arrDossOrg[0] = new DossierOrg(dossOrgEntity.getCdAthan(),
							dossOrgEntity.getCdContenedor(),
							dossOrgEntity.getCdDossier(),
							0,-1, dossEntity.getStActivo(), EXPEDIENTE, dossEntity.getFhAlta());

					// The last argument is false on this path, while the creation branch passes
					// true.
					dossD.insertDossierData(conn, arrDossOrg, defEntity, mapInput, arrDossData, false);

				} 

				if (mapInput.get(SUBDOSSIERNAME).equals(EXPEDIENTE) == false)
				{				
					// The structure lookup runs only when validation left no sub-dossier code;
					// arrDossOrg is still null on this path when it is passed in.
					if (dossOrgEntity.getCdSubDossier() == null)
						dossOrgEntity = edocD.getStructureByFilter(conn, defEntity, dossEntity, dossOrgEntity, mapInput, arrDossData, arrDossOrg);
				}
			}
			else
			{
				// The new dossier code comes from the container's sequence; a value of 0 or less
				// ends the call with null after logging.
				Container cEntity = ContainerDAO.getInstance().nextSequence(conn,dossEntity);
				
				if (cEntity.getNuSecuencia() > 0) {
					if (log.isInfoEnabled()) 
						log.info(String.format("NO Existe Dossier - Se obtiene: [%s]",cEntity.getNuSecuencia()));
					
					dossEntity.setCdDossier(cEntity.getNuSecuencia());
					
					// When the status is -1 the sub-dossier steps are skipped and the validation
					// entity, whose dossier code is -1, is returned.
					int status = dossD.insertDossier(conn, dossEntity.getMapParameters());

					if (status > -1) {
						// An empty array from insertSubDossierOrg ends the call with null before
						// any data rows are written.
						arrDossOrg = dossC.insertSubDossierOrg(conn, dossEntity, mapInput);
						
						if (arrDossOrg.length > 0) {
							// insertar datos de dossier
							boolean isInsert =  dossD.insertDossierData(conn, arrDossOrg, defEntity, mapInput
									, arrDossData, true);

							if (isInsert) {
								// The returned entity is Utils.fillEntity applied to dossEntity
								// and the parent that getSubDossPadre picks from the new org rows;
								// if isInsert is false, the validation entity is returned instead.
								dossOrgEntity =	(DossierOrg) Utils.getInstance().fillEntity(dossEntity, dossC.getSubDossPadre(dossOrgEntity, arrDossOrg, mapInput));
							}
						} else {
							log.error(String.format("ATHAN_IMPL_MATN001(executeInsertDossier) - Error al insertar DossierDato"));
							return null;
						}
					}
				} else {
					log.error(String.format("ATHAN_IMPL_MATN001(executeInsertDossier) - Error al Obtener Next Secuencia"));
					return null;							
				}				

			}

			return dossOrgEntity;
		}catch (Exception e) {
			// Any failure, including runtime exceptions from the DAOs, reaches the caller as a
			// TransactionalException.
			throw new TransactionalException(e);
		}

	}

	/**
	 * Inserts the next document row under the given dossier org and then its data rows. The entity
	 * starts as Utils.fillEntity(dossOrgEntity, new Document()) and is named from DOCUMENTNAME and
	 * DOCUMENTKEY. Returns null only when the data rows fail.
	 */
	@Override
	public Document executeInsertDocument(Connection conn, DossierOrg dossOrgEntity,
			Definition[] defEntity, Map<String, Object> mapInput, DocumentData arrDocData) throws TransactionalException {

		Document docEntity = new Document();

		try {
			if (log.isDebugEnabled()) log.debug("ATHAN_IMPL_MATN001(executeInsertDocument) - Iniciando InsertDocument");

			docEntity = (Document) Utils.getInstance().fillEntity(dossOrgEntity, docEntity);				
			// String.valueOf turns a missing DOCUMENTNAME or DOCUMENTKEY into the text "null"
			// instead of failing.
			docEntity.setNbDocumento(String.valueOf(mapInput.get(DOCUMENTNAME)));
			docEntity.setCdCveDocto(String.valueOf(mapInput.get(DOCUMENTKEY)));

			// Validar documento y obtener version
			Document docValidacion = docD.validateDocument(conn, docEntity);

			// A brand-new document needs -1 both from the lookup and in the entity: it then takes
			// its code from getMaxDocument and version 1. Otherwise the entity's own version goes
			// up by one (2 becomes 3) and its document code is kept.
			if (docValidacion.getCdDocumento() == -1 && docEntity.getCdVersion() == -1) {
				docEntity.setCdDocumento(docD.getMaxDocument(conn, docEntity));
				docEntity.setCdVersion(1);
			} else {
				int version = (docEntity.getCdVersion()) + 1;
				docEntity.setCdVersion(version);
			}


			// With a status of -1 the data rows are skipped, but the entity is still returned.
			int status = docD.insertDocument(conn, docEntity.getMapParameters());

			if (status > -1) {
				// Insertar DocumentoDato
				if (!docD.insertDocumentData(conn, docEntity, defEntity, mapInput, arrDocData)) {
					return null;
				}
			} 

			if (log.isDebugEnabled()) log.debug(String.format("ATHAN_IMPL_MATN001(executeInsertDocument) - Finalizando InsertDocument"));

			return docEntity;

		} catch (Exception e) {
			// Any exception, including NullPointerException from a missing input, is wrapped with
			// a fixed message.
			throw new TransactionalException("ERROR AL INSERTAR EN LA TABLA DOCUMENT",e);
			}
	}

	/**
	 * Inserts the page row for the document and then its data rows, filling in the extension,
	 * user, host, size and SHA-1 of the uploaded bytes. Returns the page entity, or null when the
	 * data rows fail.
	 */
	@Override
	public Page executeInsertPage(Connection conn, Dossier dossEntity, DossierOrg dossOrgEntity, Document docEntity, 
			Definition[] defEntity, Map<String, Object> mapInput, String host, PageData arrPageData, byte[] file) 
					throws TransactionalException {

		Page pagEntity = new Page();



		try {
			if (log.isDebugEnabled()) log.debug("ATHAN_IMPL_MATN001(executeInsertPage) - Iniciando InsertPage");

			pagEntity = (Page) Utils.getInstance().fillEntity(docEntity, pagEntity);
			// Every page gets the same name, so the page lookup below always searches for PAGINA_1
			// within the document.
			pagEntity.setNbPagina("PAGINA_1");

			Page pagValidacion = pagD.validatePage(conn, pagEntity);

			// Only when no page is found is the code set to 1; otherwise the entity keeps the code
			// it already holds.
			if (pagValidacion.getCdPagina() == -1) {
				pagEntity.setCdPagina(1);			
			}

			pagEntity.setTpExt(String.valueOf(mapInput.get(EXT)));
			// The host passed in by the caller is stored as the page's folio name.
			pagEntity.setNbFolio(host);
			pagEntity.setNbUsuario(String.valueOf(mapInput.get(USERID)));
			pagEntity.setNbSignature("NA");
			pagEntity.setCdRepositorio("ARCHIVING");
			pagEntity.setCdFolioDig(pagEntity.getCdFolioDig());
			// file must not be null: its length in bytes becomes the stored size and its
			// 40-character SHA-1 hex digest the stored hash; a null array throws, and the catch
			// wraps the error.
			pagEntity.setNuTamanio(Long.valueOf(file.length));			
			pagEntity.setNbSha1(DigestUtils.sha1Hex(file));

			// With a status of -1 the data rows are skipped, but the entity is still returned.
			int status = pagD.insertPage(conn, pagEntity.getMapParameters());

			if (status > -1) {
				// Insertar PaginaDato
				if (!pagC.insertPageData(conn, pagEntity, defEntity, mapInput, arrPageData)) {
					return null;
				}
			} 

			if (log.isDebugEnabled()) log.debug(String.format("ATHAN_IMPL_MATN001(executeInsertPage) - Finalizando InsertPage"));

			return pagEntity;

		} catch (Exception e) {
			throw new TransactionalException("ERROR AL INSERTAR EN LA TABLA PAGINA",e);
		}

	}

	/**
	 * Builds the archiving request {"byteFile": base64, "atributos": [{"campo":..., "valor":...},
	 * ...]} from the stored entities, sends it through UploadArchiving.putFileATHAN and returns
	 * the folio found at exito.folioDigitalizacion. It must run after the dossier, document and
	 * page inserts, because it reads their codes, version, size and hash.
	 */
	@Override
	public String executePutArchiving(Dossier dossEntity, DossierOrg dossOrgEntity, Document docEntity, Page pagEntity, Map<String, Object> mapInput
			, Definition[] definition, DossierData arrDossData, DocumentData arrDocData, PageData arrPageData, String base64)
					throws AthanException {
		try {
			log.info("INICIA INGESTA ARCHIVING"); 
			JSONObject request = new JSONObject();		
			request.put(Request.byteFile.name(), base64);

			JSONArray atributos = new JSONArray();

			// The 25 entries are added in this fixed order; each campo is a Metadata constant's
			// name.
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.n.name()).put(Atributo.valor.name(), pagEntity.getNbPagina()));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.t.name()).put(Atributo.valor.name(), dossEntity.getCdAthan()));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.cc.name()).put(Atributo.valor.name(), dossEntity.getCdContenedor()));
			// cp and np send their fixed enum values instead of entity data.
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.cp.name()).put(Atributo.valor.name(), Metadata.cp.value));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.np.name()).put(Atributo.valor.name(), Metadata.np.value));		
			// Codes go through String.valueOf, so a null sub-dossier code is sent as the text
			// "null".
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.g.name()).put(Atributo.valor.name(), String.valueOf(dossEntity.getCdDossier())));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.nbg.name()).put(Atributo.valor.name(), dossEntity.getNbDossier()));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.c.name()).put(Atributo.valor.name(), String.valueOf(dossOrgEntity.getCdSubDossier())));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.nbc.name()).put(Atributo.valor.name(), dossOrgEntity.getNbSubDossier()));			
			// The dossier, document and page data are built by Utils.getArrayData from each holder
			// plus the full definition list, and are sent as JSON arrays rather than strings.
			JSONArray dossDato = Utils.getInstance().getArrayData(arrDossData.getArrDossData(), definition, arrDossData);
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.gd.name()).put(Atributo.valor.name(), dossDato));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.d.name()).put(Atributo.valor.name(), String.valueOf(docEntity.getCdDocumento())));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.nbd.name()).put(Atributo.valor.name(), docEntity.getNbDocumento()));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.tpd.name()).put(Atributo.valor.name(), docEntity.getCdCveDocto()));
			JSONArray docDato = Utils.getInstance().getArrayData(arrDocData.getArrDocData(), definition, arrDocData);
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.dd.name()).put(Atributo.valor.name(), docDato));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.v.name()).put(Atributo.valor.name(), String.valueOf(docEntity.getCdVersion())));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.p.name()).put(Atributo.valor.name(), String.valueOf(pagEntity.getCdPagina())));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.nbp.name()).put(Atributo.valor.name(), pagEntity.getNbPagina()));					
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.u.name()).put(Atributo.valor.name(), pagEntity.getNbUsuario()));			
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.e.name()).put(Atributo.valor.name(), String.valueOf(mapInput.get(EXT))));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.f.name()).put(Atributo.valor.name(), pagEntity.getCdFolioDig()));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.s.name()).put(Atributo.valor.name(), String.valueOf(pagEntity.getNuTamanio())));
			// The timestamp is taken when this call runs, in the JVM's default time zone, as
			// day/month/four-digit year with a 24-hour clock.
			String fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.fd.name()).put(Atributo.valor.name(), fecha)); //FECHA DIGITALIZACION		

			JSONArray pagDato = Utils.getInstance().getArrayData(arrPageData.getArrPageData(), definition, arrPageData);
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.pgd.name()).put(Atributo.valor.name(), pagDato));
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.sha1N.name()).put(Atributo.valor.name(), pagEntity.getNbSha1()));		
			// The whole input map is sent as the only element of an array; org.json wraps the Map
			// in a JSONObject.
			JSONArray apiArr = new JSONArray().put(mapInput);
			atributos.put(new JSONObject().put(Atributo.campo.name(), Metadata.apid.name()).put(Atributo.valor.name(), apiArr));

			request.put(Request.atributos.name(), atributos);

			JSONObject result = UploadArchiving.putFileATHAN(request);
			// A response without an exito object or without a folioDigitalizacion string throws
			// JSONException, which is wrapped below.
			String folio = result.getJSONObject(Response.exito.name()).getString(Response.folioDigitalizacion.name());
			log.info("RECIBE FOLIO DIGITALIZACION");
			FolioAthan.getInstance(folio);
			log.info("FOLIO DIGITALIZACION OK");
			return folio;

		} catch (Exception e) {
			// Using e.toString() as the message keeps the original exception's class name in the
			// text.
			throw new TransactionalException(e.toString(), e);
		}

	}




	/**
	 * Passes the call straight to StructureController.insertStructure and returns its array; an
	 * SQLException reaches the caller unwrapped, unlike in the ingestion methods.
	 */
	@Override
	public int[] executeInsertStructure(Connection conn, String cdAthan, String cdContenedor
			, Map<String, Object> mapInput, Definition[] def)
					throws SQLException {
		return estC.insertStructure(conn, cdAthan, cdContenedor,mapInput, def);
	}	

	/**
	 * Inserta la configuracion de la tabla indicada en ENTITY y devuelve sus registros.
	 * @return String json
	 */
	@Override
	public String executeInsertConfiguration(Connection conn, String cdAthan, String cdContenedor, Map<String, Object> mapInput)
			throws SQLException {

		// isOk stays -1 when the row already exists, so the error log in each case fires only when
		// an INSERT ran and affected 0 rows.
		int isOk =-1;
		PreparedStatement stmt;
		ResultSet list = null;
		// One timestamp serves as FH_ALTA for any row this call inserts.
		Timestamp fhAlta = new Timestamp(System.currentTimeMillis());
		// Collects REG0, REG1, ... entries; when nothing is read back, the method returns "{}".
		JSONObject json = new JSONObject();


		if (log.isDebugEnabled()) log.debug(String.format("ATHAN_IMPL_MATN001(executeInsertConfiguration) - Iniciando Configuracion Tabla [%s]",mapInput.get(filter.ENTITY.name())));

		
		// ENTITY must hold a filter name exactly: a missing value makes valueOf throw
		// NullPointerException and an unknown one IllegalArgumentException, and both escape
		// unwrapped.
		switch (filter.valueOf((String) mapInput.get(filter.ENTITY.name()))) {
		// Each case follows the same steps: look the row up by its key, insert it only when
		// absent, then read it again by the same key and return it as JSON, whether or not an
		// insert happened.
		case T01:

			stmt = conn.prepareStatement("SELECT CD_ATHAN, NB_ATHAN, NB_DESCRIPCION, FH_ALTA FROM "
					+ "GORAPR.TATN009_ATHAN WHERE CD_ATHAN = ?");
			stmt.setString(1, cdAthan);
			list = stmt.executeQuery();

			if (list.next()) {

				log.warn(String.format("YA EXISTE EL APLICATIVO [%s]"
						, cdAthan));
				list.close();				
			} else {
				list.close();
				stmt.close();

				// The INSERT has no column list, so the order of the parameters must match the
				// table's column order; this holds for every case.
				stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN009_ATHAN "
						+ "VALUES ( ? , ? , ? , ? )");

				stmt.setString(1, cdAthan);
				stmt.setString(2, (String) mapInput.get(Application.TATN001.NBATHAN.name()));	
				stmt.setString(3, (String) mapInput.get(Application.TATN001.NBDESCRIPCION.name()));
				stmt.setTimestamp(4, fhAlta);
				
				isOk = stmt.executeUpdate();
			}

			if (isOk == 0 ) {
				log.error(String.format("ERROR AL INSERTAR EN TABLA %s", filter.T01.name())); 
			}

			stmt.close();
			stmt = conn.prepareStatement("SELECT CD_ATHAN, NB_ATHAN, NB_DESCRIPCION, FH_ALTA FROM "
					+ "GORAPR.TATN009_ATHAN WHERE CD_ATHAN = ?");
			stmt.setString(1, cdAthan);

			list = stmt.executeQuery();

			// i is declared in this case but stays in scope for the later cases of the switch,
			// which set it back to 0 before use.
			int i = 0;
			while (list.next()) { 
				JSONObject data = new JSONObject();

				// JSONObject.append stores each value inside a one-element array, so a row looks
				// like {"cdAthan":[value], ...} and the result like {"REG0":[{...}]}.
				data.append("cdAthan", String.valueOf(list.getString("CD_ATHAN")));
				data.append("nbAthan", String.valueOf(list.getString("NB_ATHAN")));
				data.append("nbDescripcion", String.valueOf(list.getString("NB_DESCRIPCION")));
				data.append("fhAlta", String.valueOf(list.getTimestamp("FH_ALTA")));

				json.append("REG"+i, data);
				i++;
			}

			log.info(String.format("CONFIGURACION TATN001_ATHAN json[%s]: ", json.toString()));

			// Both closes are guarded with null checks before the branch ends.
			if (list != null ) list.close();
			if (stmt != null ) stmt.close();
			break;
		case T02:
			// When an ELIMINA key is present, whatever its value, the container row is deleted
			// instead and nothing is read back, so the result is "{}".
			if (!mapInput.containsKey("ELIMINA")) {
				stmt = conn.prepareStatement("SELECT CD_ATHAN, CD_CONTENEDOR, NB_CONTENEDOR, NB_DESCRIPCION, "
						+ "NU_SECUENCIA, FH_ALTA FROM  GORAPR.TATN010_CONTENEDOR "
						+ "WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ?");
				stmt.setString(1, cdAthan);
				stmt.setString(2, cdContenedor);

				list = stmt.executeQuery();

				if (list.next()) {

					log.warn(String.format("YA EXISTE EL CONTENEDOR [%s] EN APLICATIVO [%s]"
							, cdContenedor, cdAthan));
					list.close();				
				} else {
					list.close();
					stmt.close();

					stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN010_CONTENEDOR "
							+ "VALUES ( ? , ? , ? ,  ? , ? , ? )");

					stmt.setString(1, cdAthan);
					stmt.setString(2, cdContenedor);
					stmt.setString(3, (String) mapInput.get(Container.TATN002.NBCONTENEDOR.name()));
					// Numbers may arrive as numbers or as text; String.valueOf followed by
					// parseInt accepts both, while a missing key fails as NumberFormatException on
					// "null".
					stmt.setInt(4, Integer.parseInt(String.valueOf(mapInput.get(Container.TATN002.NUSECUENCIA.name()))));
					stmt.setString(5, (String) mapInput.get(Container.TATN002.NBDESCRIPCION.name()));  //descripcion
					stmt.setTimestamp(6, fhAlta);
					
					isOk = stmt.executeUpdate();
				}

				if (isOk == 0 ) {
					log.error(String.format("ERROR AL INSERTAR EN TABLA %s", filter.T02.name())); 
				}


				stmt.close();

				stmt = conn.prepareStatement("SELECT CD_ATHAN, CD_CONTENEDOR, NB_CONTENEDOR, NB_DESCRIPCION, "
						+ "NU_SECUENCIA, FH_ALTA FROM GORAPR.TATN010_CONTENEDOR "
						+ "WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ?");
				stmt.setString(1, cdAthan);
				stmt.setString(2, cdContenedor);

				list = stmt.executeQuery();
				i = 0;

				while (list.next()) { 
					JSONObject data = new JSONObject();
					data.append("cdAthan", list.getString("CD_ATHAN"));
					data.append("cdContenedor", list.getString("CD_CONTENEDOR"));
					data.append("nbContenedor", list.getString("NB_CONTENEDOR"));
					data.append("nuSecuencia", String.valueOf(list.getInt("NU_SECUENCIA")));
					data.append("fhAlta", String.valueOf(list.getTimestamp("FH_ALTA")));

					json.append("REG"+i, data);
					i++;
				}

				log.info(String.format("CONFIGURACION TATN002_CONTENEDOR json[%s]: ", json.toString()));
			} else {
				stmt = conn.prepareStatement("DELETE GORAPR.TATN010_CONTENEDOR WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ?");
				stmt.setString(1, cdAthan);
				stmt.setString(2, cdContenedor);
				stmt.executeUpdate();
			}

			// list is still null here when the delete branch ran, which is why the close is
			// guarded.
			if (list != null ) list.close();
			if (stmt != null ) stmt.close();
			break;
		// Properties are keyed by application, container and property name; the property code is
		// stored as text taken from CDPROPIEDAD.
		case T03:
			stmt = conn.prepareStatement("SELECT CD_ATHAN, CD_CONTENEDOR, CD_PROPIEDAD, NB_PROPIEDAD, "
					+ "NB_VALOR, NB_DESCRIPCION "
					+"FROM GORAPR.TATN011_PROPIEDADES "
					+"WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND NB_PROPIEDAD = ?");
			stmt.setString(1, cdAthan);
			stmt.setString(2, cdContenedor);
			stmt.setString(3, (String) mapInput.get(Properties.TATN003.NBPROPIEDAD.name()));

			list = stmt.executeQuery();

			if (list.next()) {

				log.warn(String.format("YA EXISTE LA PROPIEDAD [%s] EN APLICATIVO [%s]"
						, mapInput.get(Properties.TATN003.NBPROPIEDAD.name()), cdAthan.concat(cdContenedor)));
				list.close();				
			} else {
				list.close();
				stmt.close();

				stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN011_PROPIEDADES "
						+"VALUES ( ? , ? , ? , ? , ? , ? )");

				stmt.setString(1, cdAthan);
				stmt.setString(2, cdContenedor);
				stmt.setString(3, (String) mapInput.get(Properties.TATN003.CDPROPIEDAD.name()));  //cd_propiedad
				stmt.setString(4, (String) mapInput.get(Properties.TATN003.NBPROPIEDAD.name()));  //NB_PROPIEDAD
				stmt.setString(5, (String) mapInput.get(Properties.TATN003.NBVALOR.name()));

				stmt.setString(6, (String) mapInput.get(Properties.TATN003.NBDESCRIPCION.name()));
				
				isOk = stmt.executeUpdate();
			}

			if (isOk == 0 ) {
				log.error(String.format("ERROR AL INSERTAR EN TABLA %s", filter.T03.name())); 
			}


			stmt.close();

			stmt = conn.prepareStatement("SELECT CD_ATHAN, CD_CONTENEDOR, CD_PROPIEDAD, NB_PROPIEDAD, "
					+ "NB_VALOR, NB_DESCRIPCION "
					+"FROM GORAPR.TATN011_PROPIEDADES "
					+"WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND NB_PROPIEDAD = ?");
			stmt.setString(1, cdAthan);
			stmt.setString(2, cdContenedor);
			stmt.setString(3, (String) mapInput.get(Properties.TATN003.NBPROPIEDAD.name()));

			list = stmt.executeQuery();
			i=0;
			while (list.next()) { 
				JSONObject data = new JSONObject();
				data.append("cdAthan", list.getString("CD_ATHAN"));
				data.append("cdContenedor", list.getString("CD_CONTENEDOR"));
				data.append("cdPropiedad", list.getString("CD_PROPIEDAD"));
				data.append("nbPropiedad", list.getString("NB_PROPIEDAD"));
				data.append("nbValor", list.getString("NB_VALOR"));
				data.append("nbDescripcion", list.getString("NB_DESCRIPCION"));

				json.append("REG"+i, data);
				i++;									
			}

			log.info(String.format("CONFIGURACION TATN003_PROPIEDADES json[%s]: ", json.toString()));

			if (list != null ) list.close();
			if (stmt != null ) stmt.close();
			break;
		// Definitions are keyed by a numeric definition code within the application and container;
		// every flag column is parsed from the input as an int.
		case T04:
			stmt = conn.prepareStatement("SELECT CD_ATHAN, CD_CONTENEDOR, CD_DEFINICION, CD_TIPO_DATO, "
					+ "NU_TAMANIO, NB_DESCRIPCION, FH_ALTA, ST_REQUERIDO, ST_DOSS_LLAVE, ST_DOSS_DATO, "
					+ "ST_SUBDOSS_DATO, ST_DOCTO_DATO, ST_PAG_DATO "
					+ "FROM GORAPR.TATN012_DEFINICION WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND CD_DEFINICION = ?");
			stmt.setString(1, cdAthan);
			stmt.setString(2, cdContenedor);
			stmt.setInt(3, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.CDDEFINICION.name()))));

			list = stmt.executeQuery();

			if (list.next()) {

				log.warn(String.format("YA EXISTE DEFINICION EN APLICATIVO [%s]"
						, cdAthan.concat(cdContenedor))); 
				list.close();				
			} else {
				list.close();
				stmt.close(); 

				stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN012_DEFINICION "
						+"VALUES( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? )"); 

				stmt.setString(1, cdAthan);
				stmt.setString(2, cdContenedor);  
				stmt.setInt(3, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.CDDEFINICION.name()))));
				stmt.setInt(4, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.CDTIPODATO.name()))));
				stmt.setInt(5, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.NUTAMANIO.name()))));  
				stmt.setString(6, (String) mapInput.get(Definition.TATN004.NBDESCRIPCION.name()));
				stmt.setTimestamp(7, fhAlta);
				stmt.setInt(8, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.STREQUERIDO.name()))));
				stmt.setInt(9, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.STDOSSLLAVE.name()))));
				stmt.setInt(10, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.STDOSSDATO.name()))));
				stmt.setInt(11, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.STSUBDOSSDATO.name()))));
				stmt.setInt(12, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.STDOCTODATO.name()))));
				stmt.setInt(13, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.STPAGDATO.name()))));				

				isOk = stmt.executeUpdate();
			}

			if (isOk == 0 ) {
				log.error(String.format("ERROR AL INSERTAR EN TABLA %s", filter.T04.name())); 
			}

			stmt.close();   

			stmt = conn.prepareStatement("SELECT CD_ATHAN, CD_CONTENEDOR, CD_DEFINICION, CD_TIPO_DATO, "
					+ "NU_TAMANIO,  NB_DESCRIPCION, FH_ALTA, ST_REQUERIDO, ST_DOSS_LLAVE, ST_DOSS_DATO, "
					+ " ST_SUBDOSS_DATO, ST_DOCTO_DATO, ST_PAG_DATO "
					+"FROM GORAPR.TATN012_DEFINICION WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND CD_DEFINICION = ?");  
			stmt.setString(1, cdAthan);
			stmt.setString(2, cdContenedor);
			stmt.setInt(3, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN004.CDDEFINICION.name()))));

			list = stmt.executeQuery();
			i = 0;
			while (list.next()) { 
				JSONObject data = new JSONObject();

				data.append("cdAthan", String.valueOf(list.getString("CD_ATHAN"))); 
				data.append("cdContenedor", String.valueOf(list.getString("CD_CONTENEDOR")));
				data.append("cdDefinicion", String.valueOf(list.getInt("CD_DEFINICION")));
				data.append("cdTipoDato", String.valueOf(list.getInt("CD_TIPO_DATO")));
				data.append("nuTamanio", String.valueOf(list.getInt("NU_TAMANIO")));
				data.append("nbDescripcion", String.valueOf(list.getString("NB_DESCRIPCION")));
				data.append("fhAlta", String.valueOf(list.getTimestamp("FH_ALTA")));
				data.append("stRequerido", String.valueOf(list.getInt("ST_REQUERIDO")));
				data.append("stDossLlave", String.valueOf(list.getInt("ST_DOSS_LLAVE")));
				data.append("stDossDato", String.valueOf(list.getInt("ST_DOSS_DATO")));
				data.append("stSubDossDato", String.valueOf(list.getInt("ST_SUBDOSS_DATO")));
				data.append("stDoctoDato", String.valueOf(list.getInt("ST_DOCTO_DATO")));
				data.append("stPagDato", String.valueOf(list.getInt("ST_PAG_DATO")));

				json.append("REG"+i, data);
				i++;
			}

			log.info(String.format("CONFIGURACION TATN004_DEFINICION json[%s]: ", json.toString()));

			if (list != null ) list.close();
			if (stmt != null ) stmt.close();
			break;
		// Structure rows are keyed by their numeric position within the application and container.
		case T05:

			stmt = conn.prepareStatement("SELECT CD_ATHAN, CD_CONTENEDOR, NB_ESTRUCDOCTO, NU_POSICION, "
					+ "NB_ELEMENTO,  NU_PROFUNDIDAD, ST_DEFINICION, NB_DESCRIPCION, FH_ALTA "
					+"FROM GORAPR.TATN013_ESTRUCDOCTO "
					+"WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND NU_POSICION = ?");  
			stmt.setString(1, cdAthan);
			stmt.setString(2, cdContenedor);
			stmt.setInt(3, Integer.parseInt(String.valueOf(mapInput.get(Structure.TATN005.NUPOSICION.name()))));

			list = stmt.executeQuery();

			if (list.next()) {

				log.info(String.format("YA EXISTE ESTRUCTURA EN APLICATIVO [%s]"
						, cdAthan.concat(cdContenedor)));
				list.close();				
			} else {
				list.close();
				stmt.close();  

				stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN013_ESTRUCDOCTO "
						+"VALUES ( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? )");  
				stmt.setString(1, cdAthan);
				stmt.setString(2, cdContenedor);
				stmt.setString(3, (String) mapInput.get(Structure.TATN005.NBESTRUCDOCTO.name()));  
				stmt.setInt(4, Integer.parseInt(String.valueOf(mapInput.get(Structure.TATN005.NUPOSICION.name())))); 
				stmt.setString(5, (String) mapInput.get(Structure.TATN005.NBELEMENTO.name()));
				stmt.setInt(6, Integer.parseInt(String.valueOf(mapInput.get(Structure.TATN005.NUPROFUNDIDAD.name()))));
				// The seventh value comes from NBORIGEN; the lookup above does not select
				// NB_ORIGEN, but the read below does.
				stmt.setString(7, (String) mapInput.get(Structure.TATN005.NBORIGEN.name()));
				stmt.setString(8, String.valueOf(mapInput.get(Structure.TATN005.STDEFINICION.name())));
				stmt.setString(9, (String) mapInput.get(Structure.TATN005.NBDESCRIPCION.name()));
				stmt.setTimestamp(10, fhAlta);
				
				isOk = stmt.executeUpdate();
			}

			if (isOk == 0 ) {
				log.error(String.format("ERROR AL INSERTAR EN TABLA %s", filter.T05.name())); 
			}

			stmt.close();

			stmt = conn.prepareStatement("SELECT CD_ATHAN, CD_CONTENEDOR, NB_ESTRUCDOCTO, NU_POSICION, "
					+ "NB_ELEMENTO, NU_PROFUNDIDAD, NB_ORIGEN, ST_DEFINICION, NB_DESCRIPCION, FH_ALTA "   
					+"FROM GORAPR.TATN013_ESTRUCDOCTO "
					+"WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND NU_POSICION = ?");
			stmt.setString(1, cdAthan);
			stmt.setString(2, cdContenedor);
			stmt.setInt(3, Integer.parseInt(String.valueOf(mapInput.get(Structure.TATN005.NUPOSICION.name()))));

			list = stmt.executeQuery();
			i = 0;
			while (list.next()) { 
				JSONObject data = new JSONObject();
				data.append("cdAthan", list.getString("CD_ATHAN"));
				data.append("cdContenedor", list.getString("CD_CONTENEDOR"));
				data.append("nbEstrucDocto", list.getString("NB_ESTRUCDOCTO"));
				data.append("nuPosicion", String.valueOf(list.getInt("NU_POSICION")));
				data.append("nbElemento", list.getString("NB_ELEMENTO"));
				data.append("nuProfundidad", String.valueOf(list.getInt("NU_PROFUNDIDAD")));
				data.append("nbOrigen", list.getString("NB_ORIGEN"));
				data.append("stDefinicion", list.getString("ST_DEFINICION"));
				data.append("nbDescripcion", list.getString("NB_DESCRIPCION"));
				data.append("fhAlta", String.valueOf(list.getTimestamp("FH_ALTA")));

				json.append("REG"+i, data);
				i++;													
			}

			log.info(String.format("CONFIGURACION TATN005_ESTRUCDOCTO json[%s]: ", json.toString()));

			if (list != null ) list.close();
			if (stmt != null ) stmt.close();
			break;
		// Catalogue entries are keyed by definition code alone, with no application or container.
		case T15:

			stmt = conn.prepareStatement("SELECT CD_DEFINICION, NB_DEFINICION, CD_CONVERSION, NB_ELEMENTO  "
					+"FROM GORAPR.TATN023_CAT_DEFINICION "
					+"WHERE CD_DEFINICION = ?");
			stmt.setInt(1, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN015.CDDEFINICION.name()))));

			list = stmt.executeQuery();

			if (list.next()) {

				log.info(String.format("YA EXISTE CAT_DEFINICION [%s]", 
						mapInput.get(Definition.TATN015.NBDEFINICION.name())));
				list.close();				
			} else {
				list.close();
				stmt.close();

				stmt = conn.prepareStatement("INSERT INTO GORAPR.TATN023_CAT_DEFINICION "
						+"VALUES ( ? , ? , ? , ? ) ");   
				stmt.setInt(1, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN015.CDDEFINICION.name()))));
				stmt.setString(2, (String) mapInput.get(Definition.TATN015.NBDEFINICION.name()));
				stmt.setString(3, (String) mapInput.get(Definition.TATN015.CDCONVERSION.name()));
				stmt.setString(4, (String) mapInput.get(Definition.TATN015.NBELEMENTO.name()));

				isOk = stmt.executeUpdate();
			}

			if (isOk == 0 ) {
				log.error(String.format("ERROR AL INSERTAR EN TABLA %s", filter.T15.name())); 
			}

			stmt.close();

			stmt = conn.prepareStatement("SELECT CD_DEFINICION, NB_DEFINICION, CD_CONVERSION, NB_ELEMENTO  "
					+"FROM GORAPR.TATN023_CAT_DEFINICION "
					+"WHERE CD_DEFINICION = ?");
			stmt.setInt(1, Integer.parseInt(String.valueOf(mapInput.get(Definition.TATN015.CDDEFINICION.name()))));

			list = stmt.executeQuery();
			i=0;
			while (list.next()) { 
				JSONObject data = new JSONObject();
				data.append("cdDefinicion", String.valueOf(list.getInt("CD_DEFINICION")));
				data.append("nbDefinicion", String.valueOf(list.getString("NB_DEFINICION")));
				data.append("cdConversion", String.valueOf(list.getString("CD_CONVERSION")));
				data.append("nbElemento", String.valueOf(list.getString("NB_ELEMENTO")));

				json.append("REG"+i, data);
				i++;									
			}

			log.info(String.format("CONFIGURACION TATN015_CAT_DEFINICION json[%s]: ", json.toString()));

			if (list != null ) list.close();
			if (stmt != null ) stmt.close();
			break;

		// DEFAULT, and ENTITY given as its own value, end up here: no SQL runs and "{}" is
		// returned.
		default:

			break;
		}

		if (log.isDebugEnabled()) log.debug(String.format("ATHAN_IMPL_MATN001(executeInsertConfiguracion) - Finalizando Configuracion Tabla [%s]",mapInput.get(filter.ENTITY.name())));

		return json.toString();
	}

	/**
	 * Parses metaData, takes the array under node and, when node is "metadata", maps each
	 * upper-cased campo to its valor. For any OPERATION other than "configuracion", it then
	 * records a missing or empty mandatory key under REQUIRED. Returns null for an empty array.
	 */
	@Override
	public Map<String, Object> executeJsonToMap(String metaData, String node) {

		JSONObject metadata = new JSONObject(metaData);
		// The cast needs node to hold an array: a missing node throws JSONException and a
		// non-array value throws ClassCastException.
		JSONArray meta = (JSONArray) metadata.get(node);
		Map<String, Object> map = new HashMap<String, Object>();

		if (meta.length() > 0) {

			for (int i = 0; i < meta.length(); i++) {

				JSONObject data = meta.getJSONObject(i);

				// Pairs are copied only when node is "metadata", in any case; any other node name
				// yields an empty map even for a non-empty array.
				if (node.equalsIgnoreCase("metadata")) {
					// For example {"campo":"ext","valor":"pdf"} becomes EXT=pdf, matching the key
					// constants of this class.
					map.put(data.getString("campo").toUpperCase(), data.getString("valor"));
				} 

			}

			if (map.size() > 0) {
				// A non-empty map must hold OPERATION, otherwise equals is called on null and
				// throws NullPointerException; the comparison is case-sensitive.
				if (!map.get(String.valueOf(required.OPERATION)).equals("configuracion")) {

					for (required r : required.values()) {
						if (!map.containsKey(String.valueOf(r)) || map.get(String.valueOf(r)).equals("") ) {
							log.error(String.format("ATHAN_TRX_MATN001(ALTA) - El dato [%s] es Obligatorio", String.valueOf(r))); 
							// REQUIRED is overwritten at each miss, so it ends with the last
							// missing name in enum order: with EXT and USERID both absent, it
							// holds "USERID".
							map.put(REQUIRED, String.valueOf(r));
						}
					}

				}
			}

			if (log.isDebugEnabled()) log.debug(String.format("ATHAN_TRX_MATN001(ALTA) - medatada [%s]", map)); 

			return map;
		} else {
			// An empty array gives null, not an empty map, so callers must check for null.
			return null;
		}
	}

	/**
	 * Uses reflection on each Definition to read its required flag, checks that flag against the
	 * input map, and returns that same map with REQUIRED set when a mandatory value is missing.
	 * Reflection failures are wrapped in TransactionalException.
	 */
	@Override
	public Map<String, Object> executeIsDataRequired(Definition[] defEntity, Map<String, Object> mapInput) throws TransactionalException {

		try {
			// For each definition, its required flag is read. When it holds a value other than null
			// or -1, the input must hold that definition's name with a value that is not blank and
			// not "null".
			for (Definition def : defEntity) {
			// filtro por el nombre del método.
			Method[] methods = def.getClass().getDeclaredMethods();

			// getDeclaredMethods returns methods in no set order, but only getters whose name
			// contains StRequerido pass the filter below.
			for (Method m : methods) {
					if (m.getName().startsWith("get") && m.getName().contains("StRequerido")
							&& !m.getName().startsWith("getClass") && !m.getName().startsWith("getMapParameters")) {

						// se invoca el método
						Object value = m.invoke(def);
						
						if (value != null) {
							// invoke returns a boxed value, so -1 is compared as an Integer; a
							// flag of 0 still makes the field mandatory.
							if (!value.equals(-1)) {
								if (mapInput.containsKey(def.getNbDefinicion())) {
									// String.valueOf turns a null map value into "null", hence the
									// "null" test; " abc " passes, while "  " fails once trimmed.
									String val = String.valueOf(mapInput.get(def.getNbDefinicion()));
									if ("".equalsIgnoreCase(StringUtils.trimToEmpty(val)) || "null".equalsIgnoreCase(StringUtils.trimToEmpty(val)) ) {
										mapInput.put(REQUIRED, String.valueOf(def.getNbDefinicion()));
										// break leaves only the method loop; the loop over
										// definitions continues, so a later failing definition
										// overwrites REQUIRED and the last failure in array order
										// is the one reported.
										break;
									}								
								} else {
									mapInput.put(REQUIRED, String.valueOf(def.getNbDefinicion()));
									break;
								}
							}
						}							
					}
				}
			}

			// The caller's map is changed in place and returned, so REQUIRED stays in it for later
			// steps.
			return mapInput;

		} catch (IllegalAccessException e) {
			throw new TransactionalException(e.toString(),e);
		} catch (IllegalArgumentException e) {
			throw new TransactionalException(e.toString(), e);
		} catch (InvocationTargetException e) {
			throw new TransactionalException(e.toString(), e);
		} 

	}
}
