/*
 * Exercises the DAOs against a fresh in-memory H2 database in Oracle mode, built for each test
 * from schema.sql. Each test inserts the rows its DAO reads with plain SQL. tracked wraps the
 * connection in a proxy so the test can later check that every statement the DAO prepared has been
 * closed.
 */
package com.rensatec.athanrest.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rensatec.athanrest.bean.core.Definition;
import com.rensatec.athanrest.bean.core.DocumentData;
import com.rensatec.athanrest.bean.core.Dossier;
import com.rensatec.athanrest.bean.core.DossierData;
import com.rensatec.athanrest.bean.core.DossierOrg;
import com.rensatec.athanrest.bean.core.Page;
import com.rensatec.athanrest.bean.core.Structure;
import com.rensatec.athanrest.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** DAOs sobre H2 en memoria, con las filas que sus consultas leen puestas por SQL. */
class DaoTest {

  /**
   * One timestamp is shared by every test, so rows built in different tests carry the same
   * creation time.
   */
  static final Timestamp NOW = new Timestamp(System.currentTimeMillis());

  Connection conn;
  /**
   * JUnit creates a new instance for each test method, so this list starts empty in every test.
   */
  final List<Statement> opened = new ArrayList<>();

  @BeforeEach
  void open() throws Exception {
    // A random UUID as the database name keeps each test's in-memory database separate, and the
    // INIT script creates the schema as the connection opens.
    conn = DriverManager.getConnection("jdbc:h2:mem:" + UUID.randomUUID()
        + ";MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
  }

  @AfterEach
  void close() throws Exception {
    // Closing the only connection ends the in-memory database, so no rows carry over to the next
    // test.
    conn.close();
  }

  /** La conexion tal como la ven los DAO, guardando cada statement que preparan. */
  Connection tracked() {
    // Every call is forwarded to conn. Any Statement returned, including prepared and callable
    // ones, is recorded for assertEveryStatementClosed.
    return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
        (proxy, method, args) -> {
          try {
            Object result = method.invoke(conn, args);
            if (result instanceof Statement) {
              opened.add((Statement) result);
            }
            return result;
          } catch (InvocationTargetException e) {
            // Rethrowing the cause lets the DAO see the original SQLException instead of an
            // InvocationTargetException.
            throw e.getCause();
          }
        });
  }

  void assertEveryStatementClosed() throws SQLException {
    // Without this check the loop would pass trivially when the DAO opened nothing through the
    // proxy.
    assertTrue(!opened.isEmpty());
    for (Statement stmt : opened) {
      assertTrue(stmt.isClosed(), stmt.toString());
    }
  }

  void sql(String sql) throws SQLException {
    try (Statement stmt = conn.createStatement()) {
      stmt.executeUpdate(sql);
    }
  }

  int count(String table) throws SQLException {
    try (Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM GORAPR." + table)) {
      // COUNT(*) always yields exactly one row, so next() needs no check.
      rs.next();
      return rs.getInt(1);
    }
  }

  /** Niveles EXPEDIENTE (0) y FACTURAS (1) de la estructura PROC1. */
  void structure() throws SQLException {
    // Position 0 is EXPEDIENTE at depth 1 and position 1 is FACTURAS at depth 2, both in structure
    // PROC1.
    sql("INSERT INTO GORAPR.TATN013_ESTRUCDOCTO VALUES ('AB', 'CD', 'PROC1', 0, 'EXPEDIENTE', 1, 'PROC1', 'N', "
        + "'1|EXPEDIENTE', CURRENT_TIMESTAMP)");
    sql("INSERT INTO GORAPR.TATN013_ESTRUCDOCTO VALUES ('AB', 'CD', 'PROC1', 1, 'FACTURAS', 2, 'PROC1', 'N', "
        + "'1.1|FACTURAS', CURRENT_TIMESTAMP)");
  }

  /**
   * Arguments are read as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
   * on the last key.
   */
  static Map<String, Object> input(String... pairs) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      map.put(pairs[i], pairs[i + 1]);
    }
    return map;
  }

  @Test
  void insertSequenceStoresTheValueOfANewContainer() throws Exception {
    Dossier dossier = new Dossier();
    dossier.setCdAthan("AB");
    dossier.setCdContenedor("CD");
    dossier.setFhAlta(NOW);

    ContainerDAO.insertSequence(conn, dossier, 7L);

    // After storing 7 for the container, the next sequence is expected to be 8, one above the
    // stored value.
    assertEquals(8L, ContainerDAO.getInstance().nextSequence(conn, dossier).getNuSecuencia());
  }

  @Test
  void validatePageMarksAMissingPageAfterAFoundOne() throws Exception {
    sql("INSERT INTO GORAPR.TATN019_PAGINA VALUES ('AB', 'CD', 2, 2, 1, 1, 4, 'S', 'PAGINA_1', 'pdf', 'false', 10, "
        + "'usuario1', 'sha', 'NA', 'ARCHIVING', 'ABCD@2.2.1.1.4', CURRENT_TIMESTAMP)");
    // This page matches the inserted row, which has page code 4, so validatePage reports 4.
    Page page = new Page("AB", "CD", 2L, 2, 1, 1, null, null, "PAGINA_1", null, null, null, null, null, null, null, NOW);
    // This page differs only in the sixth constructor argument, so no row matches and validatePage
    // reports -1.
    Page otherVersion = new Page("AB", "CD", 2L, 2, 1, 2, null, null, "PAGINA_1", null, null, null, null, null, null,
        null, NOW);

    assertEquals(4, new PageDAO().validatePage(conn, page).getCdPagina());
    assertEquals(-1, new PageDAO().validatePage(conn, otherVersion).getCdPagina());
  }

  @Test
  void dataValidationReadsRowsInTheBatchLayoutAndClosesEachStatement() throws Exception {
    sql("INSERT INTO GORAPR.TATN018_DOCUMENTO_DATO VALUES ('AB', 'CD', 2, 2, 1, 1, 200, 'F-001')");
    Map<String, Object> input = input("FACTURA", "F-001", "NOTA", "urgente", "NUMCLIENTE", "12345");
    DocumentData document = new DocumentData("AB", "CD", 2L, 2, 1, 1, null, null);
    List<Object[]> documentRows = new ArrayList<>();
    // FACTURA (definition 200) already has a stored row and NOTA (definition 300) does not, so
    // validation sees both cases.
    documentRows.add(Utils.getInstance().fillTablesDatos(document, input, "FACTURA", "200"));
    documentRows.add(Utils.getInstance().fillTablesDatos(document, input, "NOTA", "300"));

    assertTrue(new DocumentDAO().validateDocumentData(tracked(), document, documentRows));

    DossierData dossier = new DossierData("AB", "CD", 2L, 0, null, null);
    List<Object[]> dossierRows = new ArrayList<>();
    dossierRows.add(Utils.getInstance().fillTablesDatos(dossier, input, "NUMCLIENTE", "1"));
    new DossierDAO().validaDossierData(tracked(), dossier, dossierRows);
    // The second call on the same rows must not insert again, so TATN016 still ends with a single
    // row.
    new DossierDAO().validaDossierData(tracked(), dossier, dossierRows);

    assertEquals(1, count("TATN016_DOSSIER_DATO"));
    // This covers the statements prepared by all three tracked proxies used above.
    assertEveryStatementClosed();
  }

  @Test
  void insertDossierDataReportsADatabaseError() throws Exception {
    Definition numCliente = new Definition("AB", "CD", 1, "NUMCLIENTE", "TXT", 1, 20, "Cliente", NOW, 1, 1, 1, -1,
        -1, -1, "NUMCLIENTE");
    DossierOrg[] levels = {new DossierOrg("AB", "CD", 2L, 0, -1, 'S', "EXPEDIENTE", NOW)};
    // Closing the connection first forces a database error, and the test expects insertDossierData
    // to let the SQLException out.
    conn.close();

    assertThrows(SQLException.class, () -> new DossierDAO().insertDossierData(conn, levels,
        new Definition[] {numCliente}, input("NUMCLIENTE", "12345"), new DossierData(), true));
  }

  @Test
  void getStructureReadsEveryColumnOfTheLevelsOfTheDossier() throws Exception {
    structure();
    sql("INSERT INTO GORAPR.TATN015_DOSSIER_ORG VALUES ('AB', 'CD', 2, 1, 0, 'S', 'FACTURAS', CURRENT_TIMESTAMP)");
    // The normalizing constructor turns these nulls into null strings and -1 for position and
    // depth.
    Structure container = new Structure("AB", "CD", null, null, null, null, null, null, null, null);

    // Only FACTURAS (position 1) has a TATN015 row for dossier 2, so EXPEDIENTE is expected to be
    // left out.
    Structure[] levels = new StructureDAO().getStructure(conn, container, 2L, input("STRUCTDOCTO", "PROC1"));

    assertEquals(1, levels.length);
    assertEquals("PROC1", levels[0].getNbEstrucDocto());
    assertEquals('N', levels[0].getStDefinicion());
    assertEquals("1.1|FACTURAS", levels[0].getNbDescripcion());
    assertNotNull(levels[0].getFhAlta());
  }

  @Test
  void getStructureByFilterCreatesTheMissingLevelAndClosesItsQuery() throws Exception {
    structure();
    DossierOrg dossier = new DossierOrg("AB", "CD", 2L, null, null, 'S', "FACTURAS", NOW);

    // With no definitions, FACTURAS exists in structure PROC1 but not in TATN015, so the DAO is
    // expected to insert exactly one level row.
    new StructureDAO().getStructureByFilter(tracked(), new Definition[0], new Dossier(), dossier,
        input("STRUCTDOCTO", "PROC1", "SUBDOSSIERNAME", "FACTURAS"), new DossierData(), null);

    assertEquals(1, count("TATN015_DOSSIER_ORG"));
    assertEveryStatementClosed();
  }
}
