/*
 * Reads and writes page rows in GORAPR.TATN019_PAGINA and page data rows in
 * GORAPR.TATN020_PAGINA_DATO over a JDBC connection passed in by the caller. Each method that
 * prepares a statement closes it, and any result set, through DBUtils.close in a finally block,
 * and leaves the connection open. validatePage and validaPaginaDato look up existing rows by their
 * composite key. insertPage writes one page from a map of named values, and insertPaginaDato
 * writes page data in one batch that addBatch builds from positional object arrays. updateOkHost
 * rewrites a page's NB_FOLIO with a host and status pair.
 */
package com.rensatec.athanrest.dao;

import com.rensatec.athanrest.bean.core.Page;
import com.rensatec.athanrest.bean.core.PageData;
import com.rensatec.athanrest.bean.folio.AbstractFolioDigitalizacion;
import com.rensatec.athanrest.bean.folio.FolioAthan;
import com.rensatec.athanrest.utils.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PageDAO {

    private static Logger log = LogManager.getLogger(PageDAO.class);

    /**
     * Stores host and isOk joined by a pipe in NB_FOLIO of the page that the folio string
     * identifies; for host "srv1" and isOk "S" the stored value is "srv1|S". Returns -1 on every
     * path, whether or not a row changed.
     */
    public int updateOkHost(Connection conn, String host, String folio, String isOk) throws Exception {
        PreparedStatement stmt = null;
        String nbFolio = String.format("%s|%s", host, isOk);
        // The folio string is parsed into a folio object. Only a FolioAthan carries the key parts
        // bound below, so any other kind leaves the table untouched.
        AbstractFolioDigitalizacion abstractFolio = AbstractFolioDigitalizacion.getInstance(folio);
        if (abstractFolio instanceof FolioAthan) {
            FolioAthan folioAthan = (FolioAthan) abstractFolio;
            try {
                // The WHERE clause uses the full page key (athan, container, dossier, subdossier,
                // document, version, page), so only rows with that exact key are rewritten.
                stmt = conn.prepareStatement("UPDATE GORAPR.TATN019_PAGINA SET NB_FOLIO = ? WHERE CD_ATHAN = ? "
                        + "AND CD_CONTENEDOR = ? AND CD_DOSSIER = ? AND CD_SUBDOSSIER = ? AND CD_DOCUMENTO = ?"
                        + " AND CD_VERSION = ? AND CD_PAGINA = ?");
                stmt.setString(1, nbFolio);
                stmt.setString(2, folioAthan.getAthanUpper());
                stmt.setString(3, folioAthan.getContainerUpper());
                stmt.setLong(4, folioAthan.getDossier().intValue());
                stmt.setInt(5, folioAthan.getSubdossier());
                stmt.setInt(6, folioAthan.getDocument());
                stmt.setInt(7, folioAthan.getVersion());
                stmt.setInt(8, folioAthan.getPage());
                stmt.executeUpdate();
            } finally {
                DBUtils.close(stmt);
            }

        }
        return -1;
    }

    /**
     * Looks up a page by its file name (NB_PAGINA) within one document version. It writes the
     * found CD_PAGINA into the same Page object it was given and returns that object, not a new
     * one.
     */
    public Page validatePage(Connection conn, Page pagEntity) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        int cdPagina = -1;

        try {
            stmt = conn.prepareStatement(
                    "SELECT CD_PAGINA, CD_VERSION FROM GORAPR.TATN019_PAGINA WHERE CD_ATHAN = ? AND CD_CONTENEDOR = ? "
                            + "AND CD_DOSSIER = ? AND CD_SUBDOSSIER = ? AND CD_DOCUMENTO = ? AND CD_VERSION = ? "
                            + "AND NB_PAGINA = ?");
            stmt.setString(1, pagEntity.getCdAthan());
            stmt.setString(2, pagEntity.getCdContenedor());
            stmt.setLong(3, pagEntity.getCdDossier());
            stmt.setInt(4, pagEntity.getCdSubDossier());
            stmt.setInt(5, pagEntity.getCdDocumento());
            stmt.setInt(6, pagEntity.getCdVersion());
            stmt.setString(7, pagEntity.getNbPagina());
            rs = stmt.executeQuery();
            // If several rows match, the last one read wins. If none match, the page stays -1.
            while (rs.next()) {
                cdPagina = rs.getInt("CD_PAGINA");
            }
            pagEntity.setCdPagina(cdPagina);
            return pagEntity;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(stmt);
        }
    }

    /**
     * Inserts one page row by position, so the eighteen values must follow the table's column
     * order. Each map value is cast to the type its setter needs: cdDossier and nuTamanio must be
     * Long, the key integers Integer, and fhAlta a Timestamp. An absent numeric key fails with
     * NullPointerException on unboxing; a wrong boxed type, such as an Integer for cdDossier,
     * fails with ClassCastException. Returns the update count.
     */
    public int insertPage(Connection conn, Map<String, Object> map)
            throws SQLException {

        if (log.isDebugEnabled()) {
            log.debug(String.format("ATHAN_IMPL_MATN001(insertPage) - Map page [%s] ", map));
        }
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(
                    "INSERT INTO GORAPR.TATN019_PAGINA VALUES ( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? )");
            stmt.setString(1, (String) map.get("cdAthan"));
            stmt.setString(2, (String) map.get("cdContenedor"));
            stmt.setLong(3, (Long) map.get("cdDossier"));
            stmt.setInt(4, (Integer) map.get("cdSubDossier"));
            stmt.setInt(5, (Integer) map.get("cdDocumento"));
            stmt.setInt(6, (Integer) map.get("cdVersion"));
            stmt.setInt(7, (Integer) map.get("cdPagina"));
            stmt.setString(8, (String) map.get("stActivo"));
            stmt.setString(9, (String) map.get("nbPagina"));
            stmt.setString(10, (String) map.get("tpExt"));
            stmt.setString(11, (String) map.get("nbFolio"));
            stmt.setLong(12, (Long) map.get("nuTamanio"));
            stmt.setString(13, (String) map.get("nbUsuario"));
            stmt.setString(14, (String) map.get("nbSha1"));
            stmt.setString(15, (String) map.get("nbSignature"));
            stmt.setString(16, (String) map.get("cdRepositorio"));
            stmt.setString(17, (String) map.get("cdFolioDig"));
            stmt.setTimestamp(18, (Timestamp) map.get("fhAlta"));

            return stmt.executeUpdate();
        } finally {
            DBUtils.close(stmt);
        }
    }

    /**
     * Runs one query per array and returns true if any array matches an existing page data row; an
     * empty list returns false. The key comes from docPagEntity, and only the definition code
     * (element 7) and the value text (element 8) vary per array. value is declared outside the
     * loop and never reset, so once any query finds a row, existe stays true for every later
     * array.
     */
    public boolean validaPaginaDato(Connection conn, PageData docPagEntity, List<Object[]> listBatch)
            throws SQLException {

        Integer value = -1;
        boolean existe = false;
        for (Object[] object : listBatch) {
            PreparedStatement stmt = null;
            ResultSet rs = null;

            try {
                stmt = conn.prepareStatement(
                        "SELECT CD_PAGINA FROM GORAPR.TATN020_PAGINA_DATO WHERE CD_ATHAN = ? and CD_CONTENEDOR = ? "
                                + "and CD_DOSSIER = ? and CD_SUBDOSSIER = ? and CD_DOCUMENTO = ? and CD_VERSION = ? "
                                + "and CD_PAGINA = ? and CD_DEFINICION = ? and TX_VALOR = ? ");
                stmt.setString(1, docPagEntity.getCdAthan());
                stmt.setString(2, docPagEntity.getCdContenedor());
                stmt.setLong(3, docPagEntity.getCdDossier());
                stmt.setInt(4, docPagEntity.getCdSubDossier());
                stmt.setInt(5, docPagEntity.getCdDocumento());
                stmt.setInt(6, docPagEntity.getCdVersion());
                stmt.setInt(7, docPagEntity.getCdPagina());
                // Element 7, the definition code, must be numeric; a null or non-numeric value
                // throws NumberFormatException.
                stmt.setInt(8, Integer.valueOf(String.valueOf(object[7])));
                stmt.setString(9, (String) object[8]);
                rs = stmt.executeQuery();

                while (rs.next()) {
                    value = rs.getInt("CD_PAGINA");
                }
                if (value > -1) {
                    existe = true;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(stmt);
            }
        }
        return existe;

    }

    /**
     * Writes every array in listBatch as one page data row through a single batch and returns the
     * per-row counts from executeBatch. The debug line formats the list directly, so each array
     * appears only as its default Object[] text.
     */
    public int[] insertPaginaDato(Connection conn, List<Object[]> listBatch)
            throws SQLException {

        if (log.isDebugEnabled()) {
            log.debug(String.format("ATHAN_IMPL_MATN001(insertPaginaDato) - listBatch [%s] ", listBatch));
        }
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(
                    "INSERT INTO GORAPR.TATN020_PAGINA_DATO VALUES( ? , ? , ? , ? , ? , ? , ? , ? , ? )");
            addBatch(listBatch, stmt);
            return stmt.executeBatch();
        } finally {
            DBUtils.close(stmt);
        }
    }

    /**
     * Binds elements 0 to 8 of each array (the layout of Utils.fillTablesDatos) to the nine
     * columns. Elements 2 to 7 are parsed from their text form, so they must be numeric.
     */
    public void addBatch(List<Object[]> listBatch, PreparedStatement stmt) throws SQLException {

        // With an empty list, nothing is added to the batch.
        if (!listBatch.isEmpty()) {
            for (int i = 0; i < listBatch.size(); i++) {

                stmt.setString(1, (String) listBatch.get(i)[0]);
                stmt.setString(2, (String) listBatch.get(i)[1]);
                // Converting with String.valueOf and then parsing accepts a Long, an Integer or a
                // numeric String alike: 42L, 42 and "42" all bind as 42. A null element becomes
                // the text "null" and throws NumberFormatException.
                stmt.setLong(3, Long.valueOf(String.valueOf(listBatch.get(i)[2])));
                stmt.setInt(4, Integer.valueOf(String.valueOf(listBatch.get(i)[3])));
                stmt.setInt(5, Integer.valueOf(String.valueOf(listBatch.get(i)[4])));
                stmt.setInt(6, Integer.valueOf(String.valueOf(listBatch.get(i)[5])));
                stmt.setInt(7, Integer.valueOf(String.valueOf(listBatch.get(i)[6])));
                stmt.setInt(8, Integer.valueOf(String.valueOf(listBatch.get(i)[7])));
                stmt.setString(9, (String) listBatch.get(i)[8]);
                // Each addBatch records the current parameter values, so the same statement can be
                // rebound for the next array.
                stmt.addBatch();
            }
        }
    }

}
