/*
 * Checks that getInstance tries the Athan, Archiving and Fortimax forms in that order and returns
 * the first that parses, or null when none does.
 */
package com.rensatec.athanrest.bean.folio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class AbstractFolioDigitalizacionTest {

  @Test
  void getInstanceTakesTheFirstTypeThatAcceptsTheFolio() {
    // In the Athan form after @, X1 to X5 map to dossier, subdossier, document, version and page,
    // so version 2 comes before page 1.
    FolioAthan athan = assertInstanceOf(FolioAthan.class,
        AbstractFolioDigitalizacion.getInstance("ABCD@7.0.3.2.1.pdf"));
    assertEquals("AB", athan.getAthan());
    assertEquals("CD", athan.getContainer());
    assertEquals(7, athan.getDossier());
    assertEquals(0, athan.getSubdossier());
    assertEquals(3, athan.getDocument());
    assertEquals(2, athan.getVersion());
    assertEquals(1, athan.getPage());

    // The bucket@ prefix is not a valid Athan folio, so the Archiving form is the one that
    // matches.
    assertInstanceOf(FolioArchiving.class, AbstractFolioDigitalizacion.getInstance("bucket@Gaveta_G1C0D1P1V1.pdf"));
    assertInstanceOf(FolioFortimax.class, AbstractFolioDigitalizacion.getInstance("Gaveta_G1C0D1P1V1.pdf"));
    // Athan con aplicacion+contenedor de 3 posiciones: ningun tipo lo acepta.
    assertNull(AbstractFolioDigitalizacion.getInstance("ABC@1.0.1.1.1"));
  }
}
