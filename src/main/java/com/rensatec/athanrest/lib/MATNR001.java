package com.rensatec.athanrest.lib;

import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Document;
import com.rensatec.athanrest.bean.core.DocumentData;
import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.bean.core.DossierData;
import com.rensatec.athanrest.bean.core.DossierOrg;
import com.rensatec.athanrest.bean.core.Page;
import com.rensatec.athanrest.bean.core.PageData;
import com.rensatec.athanrest.exception.AthanException;
import com.rensatec.athanrest.exception.TransactionalException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * Funciones para la construccion e insert de Objetos Core
 * 
 *
 */

public interface MATNR001 {

    /**
     * Construye un definicion, obtiene la configuracion Core-Documental desde la
     * Base de datos por medio del parametro Host y la Operativa
     * 
     * @param connection
     * @param cdAthan
     * @param cdContenedor
     * @return Definicion de la operativa
     * @throws TransactionalException
     */
    Definition[] executeGetDefinition(Connection connection, String cdAthan, String cdContenedor) throws TransactionalException;

    /**
     * Insert Dossier Core
     * 
     * @param connection
     * @param dossier
     * @param definition
     * @param customerMap
     * @param dossierData
     * @throws TransactionalException
     * @return DossierOrg
     */
    DossierOrg executeInsertDossier(Connection connection, Dossier dossier, Definition[] definition, Map<String, Object> customerMap,
            DossierData dossierData) throws TransactionalException;

    /**
     * Insert Document Core
     * 
     * @param connection
     * @param dossierOrg
     * @param definition
     * @param folioMap
     * @param documentData
     * @throws TransactionalException
     */

    Document executeInsertDocument(Connection connection, DossierOrg dossierOrg, Definition[] definition, Map<String, Object> folioMap,
            DocumentData documentData) throws TransactionalException;

    /**
     * Insert Page Core
     * 
     * @param connection
     * @param dossier
     * @param dossierOrg
     * @param doc
     * @param definition
     * @param jsonObj
     * @param host
     * @param pageData
     * @param file
     * @throws TransactionalException
     */
    Page executeInsertPage(Connection connection, Dossier dossier, DossierOrg dossierOrg, Document doc, Definition[] definition,
            Map<String, Object> jsonObj, String host, PageData pageData, byte[] file) throws TransactionalException;

    /**
     * Maqueta Objeto Core para mandar a Archiving Core
     * 
     * @param iDossier
     * @param iDossierOrg
     * @param iDoc
     * @param iPage
     * @param jsonObj
     * @param definition
     * @param dossierData
     * @param documentData
     * @param pageData
     * @param base64
     * @return Serialized Insert Page
     * @throws AthanException
     **/
    String executePutArchiving(Dossier iDossier, DossierOrg iDossierOrg, Document iDoc, Page iPage, Map<String, Object> jsonObj,
            Definition[] definition, DossierData dossierData, DocumentData documentData, PageData pageData, String base64) throws AthanException;

    /**
     * Carga la Estructura del Documento (Basada en el folio)
     * 
     * @param connection
     * @param cdAthan
     * @param cdContenedor
     * @param values
     * @param definition
     * @throws SQLException
     */
    int[] executeInsertStructure(Connection connection, String cdAthan, String cdContenedor, Map<String, Object> values, Definition[] definition)
            throws SQLException;

    /**
     * Obtiene la configuracion del SP
     * 
     * @param connection
     * @param cdAthan
     * @param cdContenedor
     * @param values
     * @throws SQLException
     */
    String executeInsertConfiguration(Connection connection, String cdAthan, String cdContenedor, Map<String, Object> values) throws SQLException;

    /**
     * Obtiene las configuraciones que regresa el esquema en formato MAP
     * 
     * @param metaData
     * @param node
     * @return Map<String, Object>
     */
    Map<String, Object> executeJsonToMap(String metaData, String node);

    /**
     * Valida los campos que son requeridos
     * 
     * @param definition
     * @param mapOfJson
     * @return Map<String, Object>
     * @throws TransactionalException
     */
    Map<String, Object> executeIsDataRequired(Definition[] definition, Map<String, Object> mapOfJson) throws TransactionalException;

}
