/*
 * Handles one JSON request from start to finish. It validates the payload against the "in"
 * attribute list from athanrest.properties, opens a connection with auto-commit off, and picks an
 * action from the OPERATION key inside the metadata. The ruc and cheques actions first replace the
 * binary content and then fall through into documento. documento inserts dossier, document and
 * page records, archives the content to get a folio, and can report that folio to the host.
 * estructura and configuracion insert their data and return fixed folios. Success paths commit
 * before returning, any exception rolls back and returns a "mensaje" field, and the finally block
 * closes the connection.
 */
package com.rensatec.athanrest.tx;

import com.rensatec.athanrest.utils.PropertiesUtils;
import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Document;
import com.rensatec.athanrest.bean.core.DocumentData;
import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.bean.core.DossierData;
import com.rensatec.athanrest.bean.core.DossierOrg;
import com.rensatec.athanrest.bean.core.Page;
import com.rensatec.athanrest.bean.core.PageData;
import com.rensatec.athanrest.exception.AttributeNotFoundException;
import com.rensatec.athanrest.exception.OperationNotDefinedException;
import com.rensatec.athanrest.lib.MATNR001;
import com.rensatec.athanrest.lib.MATNR001Impl;
import com.rensatec.athanrest.lib.MATNR004;
import com.rensatec.athanrest.lib.MATNR004Impl;
import com.rensatec.athanrest.lib.MATNR006;
import com.rensatec.athanrest.lib.MATNR006Impl;
import com.rensatec.athanrest.utils.DBUtils;
import com.rensatec.athanrest.validation.InputUtils;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Servicio que inserta una metadata , y crea una copia digital.
 */
public class AthanT001Impl implements AthanT001 {

  /**
   * Logger de AthanT001Impl.
   */
  private static Logger log = LogManager.getLogger(AthanT001Impl.class);

  /**
   * Enum OPERACION se definen las acciones que se pueden hacer,
   * por el crontrario Nose tiene codigo definido.
   */
  private enum Operacion {
    /**
     * Se define la busqueda por ruc.
     */
    ruc,
    /**
     * Se ingresa un documento binario con su respectiva metadata.
     */
    documento,
    /**
     * Se inserta la estructura.
     */
    estructura,
    /**
     * Se inserta la configuraci&oacute;n.
     */
    configuracion,
    /**
     * Se trabaja cheques.
     */
    cheques
  }

  /**
   * Metodo principal de la transaccion ATHAN. (ruc, documento, cheques, estructura, configuracion)
   *
   * @param payload., {   "aplicacion": "c2097", "contenedor": "CONTENEDOR", "metadata": {},   "host":
   *        "",   "binario": ""}
   * @return objeto que contenga el foliado de al transaccion.
   */
  @SuppressWarnings("resource")
  @Override
  public String execute(String payload) {

    log.info("Begin athan execute");

    // Single response object: success paths put "folio" into it, and the failure path puts
    // "mensaje".
    JSONObject jsResponse = new JSONObject();

    // Starts as null so the catch and finally blocks get null if the failure happens before a
    // connection is obtained.
    Connection conn = null;
    String folio = "";

    try {
      JSONObject bodyJson = new JSONObject(payload);
      Properties properties = PropertiesUtils.getProperties("athanrest.properties");
      log.info("Success get properties");

      // Validation runs before the connection is opened, so a rejected payload never reaches the
      // database.
      InputUtils.validateAtributos(bodyJson,
          InputUtils.getMetadataArrayList("in", properties));
      log.info("Success valid payload");

      conn = DBUtils.getDSConnection();
      // With auto-commit off, all inserts made by the library calls form one transaction, ended by
      // DBUtils.commit or by the rollback in the catch block.
      conn.setAutoCommit(false);

      log.info("Success open connection ");

      Dossier dossEntity = new Dossier();
      // These three holders go empty into the insert calls and then together into
      // executePutArchiving, so the inserts must run before archiving.
      DossierData arrDossData = new DossierData();
      DocumentData arrDocData = new DocumentData();
      PageData arrPageData = new PageData();
      MATNR001 matnr001 = new MATNR001Impl();
      MATNR004 matnr004 = new MATNR004Impl();
      MATNR006 matnr006 = new MATNR006Impl();
      String cdAthan = bodyJson.getString("aplicacion");
      String cdContenedor = bodyJson.getString("contenedor");
      String metaData = bodyJson.getString("metadata");
      String host = bodyJson.getString("host");
      String base64 = bodyJson.getString("binario");

      dossEntity.setCdAthan(cdAthan);
      dossEntity.setCdContenedor(cdContenedor);
      // The creation timestamp is the time the request is processed.
      dossEntity.setFhAlta(new Timestamp(System.currentTimeMillis()));
      dossEntity.setStActivo('S');

      // OPERATION and PAYLOADRUC are both read from this map, which is built from the metadata
      // text.
      Map<String, Object> mapInput = matnr001.executeJsonToMap(metaData, "metadata");
      // Validate operation
      Operacion operation;
      try {
        // A missing OPERATION becomes the text "null", which valueOf rejects. valueOf also rejects
        // any name that does not match a constant exactly, since the match is case-sensitive, so
        // "Documento" fails.
        operation =
            Operacion.valueOf(String.valueOf(mapInput.get("OPERATION")));
      } catch (Exception e) {
        // Wraps every lookup failure so the outer catch reports it as "mensaje".
        throw new OperationNotDefinedException(e);
      }

      switch (operation) {

        /*********************************************************************
         * Inicio consulta en ASO ********************************************************************/
        case ruc:
        case cheques:
          // ruc and cheques share one label and have no break, so after this branch execution
          // continues into the documento case.
          if (operation.equals(Operacion.ruc)) {

            log.info(String.format("OPERATION -%s", Operacion.ruc));
            Object object = mapInput.get("PAYLOADRUC");
            if (null == object) {
              throw new AttributeNotFoundException(String.format(
                  "El atributo \"%s\" RUC no viene informado en la metadata", "PAYLOADRUC"), null);
            }

            // The PAYLOADRUC value must be JSON text. It is parsed here and serialized again to
            // send to the customer-document lookup.
            JSONObject payloadRuc = new JSONObject(String.valueOf(object));
            log.info("Success get payload ruc");

            // For ruc, the fetched document replaces the request's binario value, so the value
            // from the payload is not used.
            base64 = matnr006.executeGetCustomerDocument(conn, payloadRuc.toString());

            log.info("Success get document ruc");
          } else if (operation.equals(Operacion.cheques)) {
            // For cheques, the incoming binario is transformed before ingestion and then handled
            // like a normal document.
            base64 = matnr006.executeDecode017(base64);
          }
          // continua con la ingesta del documento

        case documento:
          /*********************************************************************
           * Inicio ingesta documento ********************************************************************/
          log.info(String.format("OPERATION -%s", Operacion.documento));
          // Definion
          Definition[] defEntity =
              matnr001.executeGetDefinition(conn, cdAthan, cdContenedor);

          // Is data required
          mapInput = matnr001.executeIsDataRequired(defEntity, mapInput);

          // Dossier Org
          DossierOrg dossOrgEntity = matnr001.executeInsertDossier(conn, dossEntity,
              defEntity, mapInput, arrDossData);

          // Document
          Document docEntity = matnr001.executeInsertDocument(conn, dossOrgEntity,
              defEntity, mapInput, arrDocData);

          // Page
          byte[] file = Base64.decodeBase64(base64);
          // The page insert receives the decoded bytes, while the archiving call below receives
          // the Base64 text.
          Page pagEntity = matnr001.executeInsertPage(conn, dossEntity, dossOrgEntity, docEntity,
              defEntity, mapInput, host, arrPageData, file);

          // Put
          folio = matnr001.executePutArchiving(dossEntity, dossOrgEntity, docEntity,
              pagEntity, mapInput, defEntity, arrDossData, arrDocData, arrPageData, base64);

          // The metadata is parsed a second time and must hold a "metadata" array. If it does not,
          // an exception is thrown after archiving but before commit, which causes a rollback.
          String metadataString = bodyJson.getString("metadata");
          JSONObject metadataJSONObject = new JSONObject(metadataString);
          JSONArray metadataJSONArray = metadataJSONObject.getJSONArray("metadata");

          // Only the value "false", in any letter case, skips reporting. For example, "FALSE"
          // skips it, but an empty host string still triggers the report.
          if (host != null && !host.equalsIgnoreCase("false") && folio != null) {
            // informa folio al host
            matnr004.executeReportDocumentoHost(conn, host, folio, metadataJSONArray,
                properties);

            log.info(String.format("Se informo folio a Host %s", host));
          }
          // Commit happens after the host report, so a failed report also undoes the inserts.
          DBUtils.commit(conn);
          log.info("End athan execute");
          return jsResponse.put("folio", folio).toString();

        case estructura:

          log.info(String.format("OPERATION -%s", Operacion.estructura));
          // Definion
          Definition[] defEstructura =
              matnr001.executeGetDefinition(conn, cdAthan, cdContenedor);

          // Insert Estructure
          matnr001.executeInsertStructure(conn, cdAthan, cdContenedor, mapInput, defEstructura);

          // Fixed folio that tells the caller the structure insert succeeded.
          folio = "ESTRUCOK";
          DBUtils.commit(conn);
          log.info("End athan execute");
          return jsResponse.put("folio", folio).toString();
        case configuracion:

          log.info(String.format("OPERATION -%s", Operacion.configuracion));
          // Insert Configuracion
          String json = matnr001.executeInsertConfiguration(conn, cdAthan, cdContenedor, mapInput);
          // Logs the JSON text returned by the configuration insert. That text is not included in
          // the response.
          log.info(String.format("Data Insertada: %s", json));
          // Fixed folio that tells the caller the configuration insert succeeded.
          folio = "CONFOK";
          DBUtils.commit(conn);
          log.info("End athan execute");
          return jsResponse.put("folio", folio).toString();

        default:
          // Commits and returns the folio as it stands, which is still the empty string from
          // initialization.
          DBUtils.commit(conn);
          log.info("End athan execute");
          return jsResponse.put("folio", folio).toString();
      }
    } catch (Exception e) {
      log.debug("printStackTrace");
      // The stack trace goes to standard error, in addition to the logger.
      e.printStackTrace();
      log.error(e);
      // Undoes every insert made in this request. conn is null here if the failure happened before
      // the connection was opened.
      DBUtils.rollback(conn);
      // Errors are returned in the response body as the exception's toString text, not thrown to
      // the caller.
      return jsResponse.put("mensaje", e.toString()).toString();
    } finally {
      // Runs after each return and after the catch, so the connection is released on every path.
      DBUtils.close(conn);
    }
  }

  /**
   * Version del servicio
   *
   * @return versi&oacute;n del servicio rest
   */
  public String version() {
    // Returns fixed JSON text describing the service and its three libraries. Nothing here is read
    // from configuration.
    return "{\n" + "    \"name\": \"athan\",\n" + "    \"version\": \"1.0\",\n"
        + "    \"author\": \"team\",\n" + "    \"description\": \"Servicio Generico AthanRest\",\n"
        + "    \"libs\": [{\n" + "        \"name\": \"matnr001\",\n"
        + "        \"version\": \"1.0\",\n" + "        \"author\": \"team\",\n"
        + "        \"description\": \"Ingesta documentos en ARCHIVING. Inserta Metadata en base de datos Athan.\"\n"
        + "    }, {\n" + "        \"name\": \"matnr004\",\n"
        + "        \"version\": \"1.0\",\n" + "        \"author\": \"team\",\n"
        + "        \"description\": \"Consume servicio aso RUC\"\n" + "    }, {\n"
        + "        \"name\": \"matnr006\",\n" + "        \"version\": \"1.0\",\n"
        + "        \"author\": \"team\",\n"
        + "        \"description\": \"Consume servicio aso HOST\"\n" + "    }]\n" + "}";
  }


}
