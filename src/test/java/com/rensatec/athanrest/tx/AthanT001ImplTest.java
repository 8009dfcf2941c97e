/*
 * Drives AthanT001Impl end to end through ServiceFixture. It covers configuration entities,
 * registering a structure together with its dossier, archiving documents as versioned pages,
 * version(), and rejecting bad payloads. Queries read single values back from the GORAPR tables,
 * and fixture.archiving is the directory where archived files are expected by folio name.
 */
package com.rensatec.athanrest.tx;

import static com.rensatec.athanrest.tx.ServiceFixture.DOCUMENTO;
import static com.rensatec.athanrest.tx.ServiceFixture.configure;
import static com.rensatec.athanrest.tx.ServiceFixture.execute;
import static com.rensatec.athanrest.tx.ServiceFixture.folio;
import static com.rensatec.athanrest.tx.ServiceFixture.payload;
import static com.rensatec.athanrest.tx.ServiceFixture.query;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AthanT001ImplTest {

  /**
   * Sixteen ASCII bytes, which NU_TAMANIO must later report.
   */
  static final byte[] PDF = "%PDF-1.4 factura".getBytes(StandardCharsets.US_ASCII);

  ServiceFixture fixture;

  @BeforeEach
  void setUp() throws Exception {
    fixture = new ServiceFixture();
  }

  @Test
  void configuracionInsertsAndReadsBackEachEntity() throws Exception {
    // None of these payloads names an athan or container, yet the rows are expected under AB and
    // CD.
    configure("ENTITY=T01 NBATHAN=Aplicativo NBDESCRIPCION=Prueba");
    configure("ENTITY=T02 NBCONTENEDOR=Contenedor NUSECUENCIA=5 NBDESCRIPCION=Prueba");
    configure("ENTITY=T03 CDPROPIEDAD=1 NBPROPIEDAD=RUTA NBVALOR=/tmp NBDESCRIPCION=Ruta");
    configure("ENTITY=T04 CDDEFINICION=7 CDTIPODATO=1 NUTAMANIO=20 NBDESCRIPCION=Dato STREQUERIDO=1 "
        + "STDOSSLLAVE=1 STDOSSDATO=1 STSUBDOSSDATO=-1 STDOCTODATO=-1 STPAGDATO=-1");
    configure("ENTITY=T05 NBESTRUCDOCTO=OTRA NUPOSICION=0 NBELEMENTO=RAIZ NUPROFUNDIDAD=1 NBORIGEN=OTRA "
        + "STDEFINICION=N NBDESCRIPCION=1|RAIZ");
    configure("ENTITY=T15 CDDEFINICION=7 NBDEFINICION=DATO CDCONVERSION=TXT NBELEMENTO=DATO");

    assertEquals("Aplicativo", query("SELECT NB_ATHAN FROM GORAPR.TATN009_ATHAN WHERE CD_ATHAN = 'AB'"));
    assertEquals("5", query("SELECT NU_SECUENCIA FROM GORAPR.TATN010_CONTENEDOR WHERE CD_CONTENEDOR = 'CD'"));
    assertEquals("/tmp", query("SELECT NB_VALOR FROM GORAPR.TATN011_PROPIEDADES"));
    assertEquals("20", query("SELECT NU_TAMANIO FROM GORAPR.TATN012_DEFINICION WHERE CD_DEFINICION = 7"));
    assertEquals("RAIZ", query("SELECT NB_ELEMENTO FROM GORAPR.TATN013_ESTRUCDOCTO WHERE NB_ORIGEN = 'OTRA'"));
    assertEquals("DATO", query("SELECT NB_DEFINICION FROM GORAPR.TATN023_CAT_DEFINICION"));

    // ELIMINA=S on T02 is expected to delete the container row.
    configure("ENTITY=T02 ELIMINA=S");
    assertEquals("0", query("SELECT COUNT(*) FROM GORAPR.TATN010_CONTENEDOR"));

    // An unknown entity code yields a mensaje rather than an exception.
    assertTrue(execute("false", new byte[0], "OPERATION=configuracion ENTITY=T99").has("mensaje"));
  }

  @Test
  void estructuraRegistersTheStructureAndCreatesItsDossier() throws Exception {
    // setUpContainer registers structure PROC1, whose creation also yields dossier 1.
    fixture.setUpContainer();

    assertEquals("PROC1", query("SELECT NB_DOSSIER FROM GORAPR.TATN014_DOSSIER"));
    assertEquals("FACTURAS", query("SELECT NB_ELEMENTO FROM GORAPR.TATN013_ESTRUCDOCTO WHERE NU_POSICION = 2"));
    assertEquals("1.1.1|FACTURAS",
        query("SELECT NB_DESCRIPCION FROM GORAPR.TATN013_ESTRUCDOCTO WHERE NU_POSICION = 2"));
    // FACTURAS cuelga de NUMCLIENTE (1), que cuelga de EXPEDIENTE (0).
    assertEquals("1", query("SELECT CD_SUBDOSSIER_PADRE FROM GORAPR.TATN015_DOSSIER_ORG "
        + "WHERE NB_SUBDOSSIER = 'FACTURAS'"));
  }

  @Test
  void documentoArchivesTheFileAndVersionsItInItsSubdossier() throws Exception {
    fixture.setUpContainer();

    // El expediente 1 es el de la estructura; el del cliente 12345 es el 2, carpeta FACTURAS (2).
    assertEquals("ABCD@2.2.1.1.1", folio("false", PDF, DOCUMENTO + " SUBDOSSIERNAME=FACTURAS"));
    assertArrayEquals(PDF, Files.readAllBytes(fixture.archiving.resolve("ABCD@2.2.1.1.1")));
    assertEquals("12345", query("SELECT NB_DOSSIER FROM GORAPR.TATN014_DOSSIER WHERE CD_DOSSIER = 2"));
    assertEquals("12345", query("SELECT TX_VALOR FROM GORAPR.TATN016_DOSSIER_DATO WHERE CD_DOSSIER = 2"));
    assertEquals("F-001", query("SELECT TX_VALOR FROM GORAPR.TATN018_DOCUMENTO_DATO WHERE CD_DEFINICION = 200"));
    assertEquals("F-001", query("SELECT TX_VALOR FROM GORAPR.TATN020_PAGINA_DATO WHERE CD_DEFINICION = 200"));
    assertEquals(String.valueOf(PDF.length), query("SELECT NU_TAMANIO FROM GORAPR.TATN019_PAGINA"));

    // Resending the same document raises the fourth field, the version, to 2.
    assertEquals("ABCD@2.2.1.2.1", folio("false", PDF, DOCUMENTO + " SUBDOSSIERNAME=FACTURAS"));
    // Three levels (EXPEDIENTE, NUMCLIENTE, FACTURAS) show that the second upload reused them
    // instead of adding more.
    assertEquals("3", query("SELECT COUNT(*) FROM GORAPR.TATN015_DOSSIER_ORG WHERE CD_DOSSIER = 2"));

    // EXPEDIENTE is level 0, and document numbering starts again at 1 there.
    assertEquals("ABCD@2.0.1.1.1", folio("false", PDF, DOCUMENTO + " SUBDOSSIERNAME=EXPEDIENTE"));

    // Un nivel que la estructura PROC1 gana despues se crea en el expediente existente.
    configure("ENTITY=T05 NBESTRUCDOCTO=PROC1 NUPOSICION=3 NBELEMENTO=ANEXOS NUPROFUNDIDAD=3 NBORIGEN=PROC1 "
        + "STDEFINICION=N NBDESCRIPCION=1.1.2|ANEXOS");
    // ANEXOS was added at position 3 after dossier 2 existed, so it is created there as subdossier
    // 3.
    assertEquals("ABCD@2.3.1.1.1", folio("false", PDF, DOCUMENTO + " SUBDOSSIERNAME=ANEXOS"));
  }

  @Test
  void versionDescribesTheService() {
    assertEquals("Servicio Generico AthanRest",
        new JSONObject(new AthanT001Impl().version()).getString("description"));
  }

  @Test
  void aBadPayloadAnswersAMensajeAndStoresNothing() throws Exception {
    fixture.setUpContainer();
    String documento = payload("false", PDF, DOCUMENTO + " SUBDOSSIERNAME=FACTURAS");

    JSONObject sinBinario = new JSONObject(documento);
    // One payload lacks the binary, one names an unaccepted host, and one asks for an unknown
    // operation.
    sinBinario.remove("binario");
    JSONObject otroHost = new JSONObject(documento).put("host", "EUXX");
    String otraOperacion = payload("false", PDF, DOCUMENTO.replace("documento", "borrar"));

    for (String bad : new String[] {sinBinario.toString(), otroHost.toString(), otraOperacion}) {
      assertTrue(new JSONObject(new AthanT001Impl().execute(bad)).has("mensaje"), bad);
    }
    // Only the dossier from setUpContainer remains, with no document rows and no archived file.
    assertEquals("1", query("SELECT COUNT(*) FROM GORAPR.TATN014_DOSSIER"));
    assertEquals("0", query("SELECT COUNT(*) FROM GORAPR.TATN017_DOCUMENTO"));
    assertEquals(0, fixture.archiving.toFile().list().length);
  }
}
