/*
 * Runs the service against an HTTP server from AsoTest's setUp, which serves one customer file and
 * records host reports in reports.jsonl. The tests cover fetching a customer document for the ruc
 * operation, reporting folios for the EUG4 and EUBM hosts, and rolling back when a report cannot
 * be sent.
 */
package com.rensatec.athanrest.tx;

import static com.rensatec.athanrest.tx.ServiceFixture.folio;
import static com.rensatec.athanrest.tx.ServiceFixture.execute;
import static com.rensatec.athanrest.tx.ServiceFixture.query;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rensatec.aso.standin.AsoStandIn;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AsoTest {

  static final byte[] PDF = "%PDF-1.4 cliente".getBytes(StandardCharsets.US_ASCII);

  /**
   * Payloads are space-separated KEY=value pairs. The trailing space lets further pairs be
   * appended by plain concatenation.
   */
  static final String DOCUMENTO = "OPERATION=documento STRUCTDOCTO=PROC1 SUBDOSSIERNAME=FACTURAS NUMCLIENTE=12345 "
      + "FACTURA=F-001 DOCUMENTNAME=f.pdf FILENAME=f.pdf EXT=pdf USERID=usuario1 branchId=B1 customerId=C001 ";

  /**
   * matrixType is deliberately left empty, and the test expects it reported as DIRECT_SCANNING.
   */
  static final String EUG4 = DOCUMENTO + "contractId=K1 operationPhase=F1 operationType=T1 productId=P1 "
      + "serviceId=S1 interventionType=I1 matrixType= documentType=A ";

  ServiceFixture fixture;
  HttpServer aso;
  Path reports;

  @BeforeEach
  void setUp() throws Exception {
    fixture = new ServiceFixture();
    fixture.setUpContainer();
    Path documents = Files.createTempDirectory("aso");
    // The file is named by customerId, so only C001 has a document to fetch.
    Files.write(documents.resolve("C001"), PDF);
    reports = documents.resolve("reports.jsonl");
    // Port 0 leaves the choice of port open, and the bound port is read back from the server
    // address below.
    aso = AsoStandIn.start(0, documents, reports);
    // Every configured URL containing :8091/ is rewritten to point at the port actually bound.
    ServiceFixture.update("UPDATE GORAPR.TATN008_PARAMCONF SET TX_VALORPARAM = REPLACE(TX_VALORPARAM, ':8091/', ':"
        + aso.getAddress().getPort() + "/')");
  }

  @AfterEach
  void tearDown() {
    aso.stop(0);
  }

  String ruc(String customerId) {
    // Turns the operation into ruc and carries the customer as a JSON payload such as
    // {"customerId":"C001"}.
    return DOCUMENTO.replace("=documento", "=ruc") + "DOCUMENTKEY=RUC PAYLOADRUC="
        + new JSONObject().put("customerId", customerId);
  }

  @Test
  void rucArchivesTheCustomerDocumentFromAso() throws Exception {
    // No binary is sent, so the archived bytes can only have come from the customer file served
    // over HTTP.
    String folio = folio("false", new byte[0], ruc("C001"));

    assertArrayEquals(PDF, Files.readAllBytes(fixture.archiving.resolve(folio)));
    // C999 has no file, so the request fails with a mensaje and the document count stays at 1.
    assertTrue(execute("false", new byte[0], ruc("C999")).has("mensaje"));
    assertEquals("1", query("SELECT COUNT(*) FROM GORAPR.TATN017_DOCUMENTO"));
  }

  @Test
  void documentoReportsItsFolioToTheHost() throws Exception {
    String ad = folio("EUG4", PDF, EUG4 + "DOCUMENTKEY=AD option=AD");
    String ga = folio("EUG4", PDF, EUG4 + "DOCUMENTKEY=GA option=GA procedureType=PT1");
    String bm = folio("EUBM", PDF, DOCUMENTO + "DOCUMENTKEY=BM option=ALTA userId=U1 documentType=O");

    List<String> lines = Files.readAllLines(reports);
    // One report line is expected per document, in request order: AD, GA, then BM.
    assertEquals(3, lines.size());
    JSONObject reportAd = new JSONObject(lines.get(0));
    assertEquals(ad, reportAd.getString("folio"));
    assertEquals("K1", reportAd.getString("contractId"));
    assertEquals("DIRECT_SCANNING", reportAd.getString("matrixType"));
    // The single-letter documentType values are expected to be reported expanded: A as
    // ADMINISTRATIVE here and O as OFFICIAL for BM.
    assertEquals("ADMINISTRATIVE", reportAd.getString("documentType"));
    assertEquals("PT1", new JSONObject(lines.get(1)).getString("procedureType"));
    JSONObject reportBm = new JSONObject(lines.get(2));
    assertEquals("U1", reportBm.getString("userId"));
    assertEquals("OFFICIAL", reportBm.getString("documentType"));

    // NB_FOLIO is expected to hold the host and the flag joined by a pipe.
    assertEquals("EUG4|true", query("SELECT NB_FOLIO FROM GORAPR.TATN019_PAGINA WHERE CD_FOLIODIG = '" + ga + "'"));
    assertEquals("EUBM|true", query("SELECT NB_FOLIO FROM GORAPR.TATN019_PAGINA WHERE CD_FOLIODIG = '" + bm + "'"));
  }

  @Test
  void aFailedHostReportRollsTheDocumentBack() throws Exception {
    // Stopping the server before the request makes the host report fail.
    aso.stop(0);

    assertTrue(execute("EUG4", PDF, EUG4 + "DOCUMENTKEY=AD option=AD").has("mensaje"));
    assertEquals("0", query("SELECT COUNT(*) FROM GORAPR.TATN017_DOCUMENTO"));
    // The document insert is rolled back, and the only dossier left is the one setUpContainer
    // created.
    assertEquals("1", query("SELECT COUNT(*) FROM GORAPR.TATN014_DOSSIER"));
  }
}
