/*
 * Drives AthanT001Impl as the server would, for tests. Each fixture sets db.url to a uniquely
 * named in-memory H2 database built from schema.sql, and archiving.dir to a new temp folder. Both
 * are process-wide system properties, so a fixture must be built before its requests run, and the
 * latest one wins. payload turns CAMPO=valor words into the JSON request, and execute and folio
 * send it. configure and setUpContainer use folio to load configuration entities and a structure,
 * while query and update reach the same database through DBUtils.
 */
package com.rensatec.athanrest.tx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rensatec.athanrest.utils.DBUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs payloads through AthanT001Impl as the server does, on a fresh in-memory H2 database and a
 * fresh archiving folder per test.
 */
class ServiceFixture {

  /**
   * Base metadata for a document request; tests change the operation by replacing "=documento" and
   * append further words.
   */
  static final String DOCUMENTO = "OPERATION=documento STRUCTDOCTO=PROC1 NUMCLIENTE=12345 FACTURA=F-001 "
      + "DOCUMENTNAME=factura.pdf FILENAME=factura.pdf EXT=pdf DOCUMENTKEY=FAC USERID=usuario1";

  /**
   * Files archived under a folio are read back from here by tests.
   */
  final Path archiving;

  ServiceFixture() throws Exception {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between requests that close their
    // connections; INIT runs schema.sql on connect.
    System.setProperty("db.url", "jdbc:h2:mem:" + UUID.randomUUID()
        + ";DB_CLOSE_DELAY=-1;MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
    archiving = Files.createTempDirectory("archiving");
    System.setProperty("archiving.dir", archiving.toString());
  }

  /** Payload of application AB, container CD; metadata given as "CAMPO=valor" words. */
  static String payload(String host, byte[] binario, String metadata) {
    JSONArray meta = new JSONArray();
    // Splits only at a space followed by a name and "=", so values may contain spaces:
    // "NB_PROCESO=Proceso uno" stays one pair.
    for (String pair : metadata.split(" (?=[A-Za-z_]+=)")) {
      // Limit 2 keeps any later "=" inside the value; a piece with no "=" leaves kv with one
      // element, and kv[1] throws.
      String[] kv = pair.split("=", 2);
      meta.put(new JSONObject().put("campo", kv[0]).put("valor", kv[1]));
    }
    // The metadata array is wrapped in an object and sent as a string, not as nested JSON.
    return new JSONObject().put("aplicacion", "AB").put("contenedor", "CD")
        .put("metadata", new JSONObject().put("metadata", meta).toString()).put("host", host)
        .put("binario", Base64.getEncoder().encodeToString(binario)).toString();
  }

  static JSONObject execute(String host, byte[] binario, String metadata) {
    return new JSONObject(new AthanT001Impl().execute(payload(host, binario, metadata)));
  }

  static String folio(String host, byte[] binario, String metadata) {
    JSONObject answer = execute(host, binario, metadata);
    // An answer carrying "mensaje" is treated as an error, and the whole answer is shown on
    // failure.
    assertEquals(false, answer.has("mensaje"), () -> answer.toString());
    return answer.getString("folio");
  }

  static void configure(String metadata) {
    // Configuration requests send an empty binary and must answer the folio CONFOK.
    assertEquals("CONFOK", folio("false", new byte[0], "OPERATION=configuracion " + metadata));
  }

  /** Application, container, the definitions NUMCLIENTE (1) and FACTURA (200) and structure PROC1. */
  void setUpContainer() {
    configure("ENTITY=T01 NBATHAN=Aplicativo NBDESCRIPCION=Prueba");
    configure("ENTITY=T02 NBCONTENEDOR=Contenedor NUSECUENCIA=0 NBDESCRIPCION=Prueba");
    configure("ENTITY=T15 CDDEFINICION=1 NBDEFINICION=NUMCLIENTE CDCONVERSION=TXT NBELEMENTO=NUMCLIENTE");
    configure("ENTITY=T15 CDDEFINICION=200 NBDEFINICION=FACTURA CDCONVERSION=TXT NBELEMENTO=FACTURA");
    configure("ENTITY=T04 CDDEFINICION=1 CDTIPODATO=1 NUTAMANIO=20 NBDESCRIPCION=Cliente STREQUERIDO=1 "
        + "STDOSSLLAVE=1 STDOSSDATO=1 STSUBDOSSDATO=-1 STDOCTODATO=-1 STPAGDATO=-1");
    configure("ENTITY=T04 CDDEFINICION=200 CDTIPODATO=1 NUTAMANIO=20 NBDESCRIPCION=Factura STREQUERIDO=1 "
        + "STDOSSLLAVE=-1 STDOSSDATO=-1 STSUBDOSSDATO=-1 STDOCTODATO=1 STPAGDATO=1");
    // Subdossier levels are given as code|name pairs separated by commas.
    assertEquals("ESTRUCOK", folio("false", new byte[0], "OPERATION=estructura "
        + "SUBDOSSIERNAME=1|EXPEDIENTE,1.1|NUMCLIENTE,1.1.1|FACTURAS ID_PROCESO=PROC1 NB_PROCESO=Proceso uno"));
  }

  /** First column of the first row of a query. */
  static String query(String sql) throws Exception {
    try (Connection conn = DBUtils.getDSConnection(); Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql)) {
      // Gives null when the query returns no rows.
      return rs.next() ? rs.getString(1) : null;
    }
  }

  static void update(String sql) throws Exception {
    try (Connection conn = DBUtils.getDSConnection(); Statement stmt = conn.createStatement()) {
      stmt.executeUpdate(sql);
    }
  }
}
