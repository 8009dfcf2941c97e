/*
 * Loads and stores document structures, which are ordered element lists in
 * GORAPR.TATN013_ESTRUCDOCTO named by NB_ESTRUCDOCTO, and uses them to build dossier organisation
 * and dossier data through DossierDAO and DossierController. getStructure and getStructureByFilter
 * both take the structure name from the STRUCTDOCTO entry of the input map, falling back to
 * "DEFAULT", and turn each row into a Structure with its depth reduced by one. insertStructure
 * batch-inserts structure rows from positional arrays built by addBatch. It then calls
 * insertDossierStructure, which opens a new dossier under the container's next sequence and
 * creates its subdossiers and data. Methods that touch the database use a connection passed in by
 * the caller.
 */
package com.rensatec.athanrest.dao;

import com.rensatec.athanrest.bean.core.Container;
import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.bean.core.DossierData;
import com.rensatec.athanrest.bean.core.DossierOrg;
import com.rensatec.athanrest.bean.core.Structure;
import com.rensatec.athanrest.controller.DossierController;
import com.rensatec.athanrest.utils.DBUtils;
import com.rensatec.athanrest.utils.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StructureDAO {

    private static Logger log = LogManager.getLogger(StructureDAO.class);
    /**
     * Structure name used when the input map has no STRUCTDOCTO entry.
     */
    private static final String DEFAULT = "DEFAULT";

    /**
     * Returns the structure elements of one dossier, ordered by position. It first takes only the
     * elements that have a matching subdossier in that dossier (TATN015 joined on CD_SUBDOSSIER =
     * NU_POSICION). When none match, it returns the whole structure for the athan and container,
     * regardless of dossier. The structure argument supplies only the athan and container codes,
     * which are copied into every result.
     */
    public Structure[] getStructure(Connection conn, Structure structure, long cdDossier, Map<String, Object> mapInput) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<Map<String, Object>> lista = null;


        // A non-String value is turned into text, so the number 5 selects structure "5".
        String nbEstrucDocto =
                (mapInput.get("STRUCTDOCTO") == null) ? DEFAULT : String.valueOf(mapInput.get("STRUCTDOCTO"));

        try {
            // NU_PROFUNDIDAD comes back one less than stored, so a stored depth of 1 is returned
            // as 0.
            stmt = conn.prepareStatement(
                    "SELECT TATN013.CD_ATHAN, TATN013.CD_CONTENEDOR, TATN013.NU_POSICION, TATN013.NB_ELEMENTO, TATN015.NB_SUBDOSSIER, "
                    + "TATN013.NU_PROFUNDIDAD-1 as NU_PROFUNDIDAD, TATN013.NB_ORIGEN, TATN013.NB_ESTRUCDOCTO, TATN013.ST_DEFINICION, "
                    + "TATN013.NB_DESCRIPCION, TATN013.FH_ALTA " + "FROM GORAPR.TATN013_ESTRUCDOCTO TATN013 "
                    + "INNER JOIN GORAPR.TATN015_DOSSIER_ORG TATN015 " + "ON TATN015.CD_ATHAN = TATN013.CD_ATHAN "
                    + "AND TATN015.CD_CONTENEDOR = TATN013.CD_CONTENEDOR " + "AND TATN015.CD_SUBDOSSIER = TATN013.NU_POSICION "
                    + "WHERE TATN015.CD_ATHAN = ? " + "AND TATN015.CD_CONTENEDOR = ? " + "AND TATN013.NB_ESTRUCDOCTO = ? "
                    + "AND TATN015.CD_DOSSIER = ? " + "ORDER BY NU_POSICION ASC");
            stmt.setString(1, structure.getCdAthan());
            stmt.setString(2, structure.getCdContenedor());
            stmt.setString(3, nbEstrucDocto);
            stmt.setLong(4, cdDossier);
            rs = stmt.executeQuery();

            List<Map<String, Object>> result = DBUtils.queryForList(rs);

            // The first pair is closed here because stmt and rs may be reassigned for the fallback
            // query, and the finally block closes only the last pair.
            DBUtils.close(rs);
            DBUtils.close(stmt);

            int tamano;
            // Only one of result or lista feeds the array. lista stays null when result has rows,
            // which is why the loop below repeats the same size test.
            if (result.size() == 0) {

                stmt = conn.prepareStatement(
                        "SELECT  CD_ATHAN, CD_CONTENEDOR, NB_ESTRUCDOCTO, NU_POSICION, NB_ELEMENTO, NU_PROFUNDIDAD-1 as NU_PROFUNDIDAD, "
                        + "NB_ORIGEN, ST_DEFINICION, NB_DESCRIPCION, FH_ALTA  FROM GORAPR.TATN013_ESTRUCDOCTO  "
                        + "WHERE CD_ATHAN = ?  AND CD_CONTENEDOR = ?  AND NB_ESTRUCDOCTO = ?  ORDER BY NU_POSICION ASC");

                stmt.setString(1, structure.getCdAthan());
                stmt.setString(2, structure.getCdContenedor());
                stmt.setString(3, nbEstrucDocto);
                rs = stmt.executeQuery();
                lista = DBUtils.queryForList(rs);
                tamano = lista.size();
            } else {
                tamano = result.size();
            }

            Structure[] arrayStruc = new Structure[tamano];

            for (int i = 0; i < tamano; i++) {
                Map<String, Object> map = (result.size() == 0) ? lista.get(i) : result.get(i);
                // ST_DEFINICION keeps only its first character, and a null column becomes the text
                // "null", which yields 'n'. A null NU_POSICION or NU_PROFUNDIDAD throws
                // NumberFormatException.
                arrayStruc[i] = new Structure(structure.getCdAthan(), structure.getCdContenedor(),
                        String.valueOf(map.get("NB_ESTRUCDOCTO")), Integer.valueOf(String.valueOf(map.get("NU_POSICION"))),
                        String.valueOf(map.get("NB_ELEMENTO")), Integer.valueOf(String.valueOf((map.get("NU_PROFUNDIDAD")))),
                        String.valueOf(map.get("NB_ORIGEN")), Character.valueOf(String.valueOf(map.get("ST_DEFINICION")).charAt(0)),
                        String.valueOf(map.get("NB_DESCRIPCION")), (Timestamp) map.get("FH_ALTA"));

            }
            return arrayStruc;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(stmt);
        }
    }

    /**
     * Returns dossOrgEntity, replaced by the entity that fillEntity builds from dossEntity and
     * getSubDossPadre whenever insertDossierData reports success. The arrDossOrg parameter is
     * reassigned in both branches, so the array passed in is never read, and the caller's
     * reference does not change.
     */
    public DossierOrg getStructureByFilter(Connection conn, Definition[] defEntity, Dossier dossEntity,
                                           DossierOrg dossOrgEntity, Map<String, Object> mapInput, DossierData arrDossData,
                                           DossierOrg[] arrDossOrg) throws SQLException {


        DossierDAO dossD = new DossierDAO();
        DossierController dossC = new DossierController();
        Structure edoctoEntity = new Structure();
        // edoctoEntity is built from dossOrgEntity through fillEntity and is then read only for
        // its athan and container codes.
        edoctoEntity = (Structure) Utils.getInstance().fillEntity(dossOrgEntity, edoctoEntity);

        String nbEstrucDocto =
                (mapInput.get("STRUCTDOCTO") == null) ? DEFAULT : String.valueOf(mapInput.get("STRUCTDOCTO"));

        // When validaSubDossier yields a subdossier code of zero or less, the whole structure is
        // loaded, subdossiers are created from it through insertSubDossierSpecify, and data is
        // inserted with the flag true. Otherwise the given subdossier is used as it is, with the
        // flag false.
        if (dossD.validaSubDossier(conn, dossOrgEntity).getCdSubDossier() <= 0) {

            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT CD_ATHAN, CD_CONTENEDOR, NB_ESTRUCDOCTO, NU_POSICION, NB_ELEMENTO, NU_PROFUNDIDAD-1 as NU_PROFUNDIDAD, "
                            + "NB_ORIGEN, ST_DEFINICION, NB_DESCRIPCION, FH_ALTA FROM GORAPR.TATN013_ESTRUCDOCTO "
                            + "WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? AND NB_ESTRUCDOCTO = ? ORDER BY NU_POSICION ASC");
            stmt.setString(1, edoctoEntity.getCdAthan());
            stmt.setString(2, edoctoEntity.getCdContenedor());
            stmt.setString(3, nbEstrucDocto);
            ResultSet rs = stmt.executeQuery();


            List<Map<String, Object>> list = DBUtils.queryForList(rs);
            // Closed right after reading, since this branch has no try/finally.
            DBUtils.close(rs);
            DBUtils.close(stmt);
            Structure[] arrayStruc = new Structure[list.size()];

            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                arrayStruc[i] = new Structure(edoctoEntity.getCdAthan(), edoctoEntity.getCdContenedor(),
                        String.valueOf(map.get("NB_ESTRUCDOCTO")), Integer.valueOf(String.valueOf(map.get("NU_POSICION"))),
                        String.valueOf(map.get("NB_ELEMENTO")), Integer.valueOf(String.valueOf(map.get("NU_PROFUNDIDAD"))),
                        String.valueOf(map.get("NB_ORIGEN")), Character.valueOf(String.valueOf(map.get("ST_DEFINICION")).charAt(0)),
                        String.valueOf(map.get("NB_DESCRIPCION")), (Timestamp) map.get("FH_ALTA"));

            }
            arrDossOrg = dossD.insertSubDossierSpecify(conn, dossOrgEntity, arrayStruc, mapInput);

            // An empty result from insertSubDossierSpecify skips the data insert and returns
            // dossOrgEntity unchanged.
            if (arrDossOrg.length > 0) {
                if (dossD.insertDossierData(conn, arrDossOrg, defEntity, mapInput, arrDossData, true)) {
                    dossOrgEntity = (DossierOrg) Utils.getInstance().fillEntity(dossEntity,
                            dossC.getSubDossPadre(dossOrgEntity, arrDossOrg, mapInput));
                }
            }
        } else {
            // Wraps the given subdossier in a one-element array, so insertDossierData gets the
            // same input shape as in the other branch.
            arrDossOrg = new DossierOrg[1];
            arrDossOrg[0] = new DossierOrg(dossOrgEntity.getCdAthan(), dossOrgEntity.getCdContenedor(),
                    dossOrgEntity.getCdDossier(), dossOrgEntity.getCdSubDossier(), dossOrgEntity.getCdSubDossierPadre(),
                    dossOrgEntity.getStActivo(), dossOrgEntity.getNbSubDossier(), dossOrgEntity.getFhAlta());
            if (dossD.insertDossierData(conn, arrDossOrg, defEntity, mapInput, arrDossData, false)) {
                dossOrgEntity = (DossierOrg) Utils.getInstance().fillEntity(dossEntity,
                        dossC.getSubDossPadre(dossOrgEntity, arrDossOrg, mapInput));
            }

        }
        return dossOrgEntity;
    }

    /**
     * Batch-inserts the structure rows and then calls insertDossierStructure, which opens a
     * dossier for the athan and container and uses cd_proceso as both dossier name and structure
     * name. The structure rows are written before the dossier step runs on the same connection.
     * Returns the batch counts; the result of insertDossierStructure is not used.
     */
    public int[] insertStructure(Connection conn, List<Object[]> listBatch,
                                 String cdAthan, String cdContenedor,String cd_proceso,Definition[] defEntity) throws SQLException {

        PreparedStatement stmt = null;
        try {
            stmt = conn
                    .prepareStatement("INSERT INTO GORAPR.TATN013_ESTRUCDOCTO VALUES ( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? )");

            addBatch(listBatch, stmt);

            int[] status = stmt.executeBatch();
            insertDossierStructure(conn, cdAthan, cdContenedor, cd_proceso, defEntity);
            return status;
        } finally {
            DBUtils.close(stmt);
        }
    }

    /**
     * Binds ten columns from each array and adds one batch entry per array. Elements 3 and 5 are
     * parsed from their toString text, so a null there throws NullPointerException and non-numeric
     * text throws NumberFormatException. Element 9 must be a Timestamp or null.
     */
    public void addBatch(List<Object[]> listBatch, PreparedStatement stmt) throws SQLException {

        for (int i = 0; i < listBatch.size(); i++) {

            stmt.setString(1, (String) listBatch.get(i)[0]);
            stmt.setString(2, (String) listBatch.get(i)[1]);
            stmt.setString(3, (String) listBatch.get(i)[6]);
            stmt.setInt(4, Integer.valueOf((listBatch.get(i)[3]).toString()));
            stmt.setString(5, (String) listBatch.get(i)[4]);
            stmt.setInt(6, Integer.valueOf((listBatch.get(i)[5]).toString()));
            stmt.setString(7, (String) listBatch.get(i)[6]);
            stmt.setString(8, (String) listBatch.get(i)[7]);
            stmt.setString(9, (String) listBatch.get(i)[8]);
            stmt.setTimestamp(10, (Timestamp) listBatch.get(i)[9]);

            stmt.addBatch();
        }
    }

    /**
     * Flattens a Structure into the array layout that addBatch reads. getStDefinicion must be
     * non-null.
     */
    public Object[] ObjectStructDocto(Structure structure) {

        if(log.isInfoEnabled()){
            log.info(String.format("CDATHAN ----- %s %n CDCONTENEDOR ----- %s %n NUPOSICION ----- %s %n NBESTRUCDOCTO ----- %s %n "
                            + "NBORIGEN ----- %s %n NBELEMENTO ----- %s %n NUPROFUNDIDAD ----- %s %n STDEFINICION ----- %s %n "
                            + "DESCRIPCION ----- %s %n FHALTA ----- %s %n",
                    structure.getCdAthan(),
                    structure.getCdContenedor(),
                    structure.getNuPosicion(),
                    structure.getNbEstrucDocto(),
                    structure.getNbOrigen(),
                    structure.getNbElemento(),
                    structure.getNuProfundidad(),
                    structure.getStDefinicion(),
                    structure.getNbDescripcion(),
                    structure.getFhAlta()));
        }

        // Element order: 0 athan, 1 container, 2 structure name, 3 position, 4 element, 5 depth, 6
        // origin, 7 definition flag as a one-character String, 8 description, 9 creation
        // timestamp.
        return new Object[] {
                structure.getCdAthan(),
                structure.getCdContenedor(),
                structure.getNbEstrucDocto(),
                structure.getNuPosicion(),
                structure.getNbElemento(),
                structure.getNuProfundidad(),
                structure.getNbOrigen(),
                structure.getStDefinicion().toString(),
                structure.getNbDescripcion(),
                structure.getFhAlta()
        };
    }

    /**
     * Creates a dossier named cd_proceso under the container's next sequence number, then its
     * subdossiers for structure cd_proceso and their dossier data. Returns null on every path; a
     * failed sequence or an empty subdossier list is only logged.
     */
    public int[] insertDossierStructure(Connection conn, String cdAthan, String cdContenedor,
            String cd_proceso, Definition[] defEntity) throws SQLException {

        Dossier dossEntity = new Dossier();
        DossierDAO dossD = new DossierDAO();
        DossierController dossC = new DossierController();
        DossierData arrDossData = new DossierData();

        dossEntity.setCdAthan(cdAthan);
        dossEntity.setCdContenedor(cdContenedor);
        dossEntity.setFhAlta(new Timestamp(System.currentTimeMillis()));
        dossEntity.setStActivo('S');

        DossierOrg dossOrgEntity = new DossierOrg();
        // nextSequence receives a dossier with only athan, container, date and status set. A
        // sequence of zero or less is logged as an error and ends the method.
        Container cEntity = ContainerDAO.getInstance().nextSequence(conn, dossEntity);

        Map<String, Object> map = new HashMap<>();
        // The map carries the structure name under STRUCTDOCTO, the same key the getStructure
        // methods read, for the subdossier and data calls below.
        map.put("STRUCTDOCTO", cd_proceso);

        if (cEntity.getNuSecuencia() > 0) {

            if (log.isInfoEnabled()) {
                log.info(String.format("NO Existe Dossier - Se obtiene: [%s]", cEntity.getNuSecuencia()));
            }

            dossEntity.setNbDossier(cd_proceso);
            dossEntity.setCdDossier(cEntity.getNuSecuencia());
            int status = dossD.insertDossier(conn,dossEntity.getMapParameters());

            // A negative status from insertDossier skips subdossier and data creation without any
            // log entry.
            if (status > -1) {

                DossierOrg[] arrDossOrg = dossC.insertSubDossierOrg(conn, dossEntity, map);

                if(arrDossOrg.length <= 0){
                    log.error(String.format("ATHAN_IMPL_MATN001(executeInsertDossier) - Error al insertar DossierDato"));
                    return null;
                }
                if (dossD.insertDossierData(conn, arrDossOrg, defEntity, map, arrDossData, true)) {
                    dossOrgEntity = (DossierOrg) Utils.getInstance().fillEntity(dossEntity,
                            dossC.getSubDossPadre(dossOrgEntity, arrDossOrg, map));
                }
            }
        } else {
            log.error(String.format("ATHAN_IMPL_MATN001(executeInsertDossier) - Error al Obtener Next Secuencia"));
            return null;
        }
        return null;
    }
}
