/*
 * Tests the cheque (.017) path end to end. Synthetic .017 files are built from generated PNG
 * images and sent as cheques requests. The tests check that a good pair archives a two-page PDF,
 * that a back that is not an image adds no file, and that creaPDF017.read017 rejects a short
 * header or declared sizes that run past the data.
 */
package com.rensatec.athanrest.tx;

import static com.rensatec.athanrest.tx.ServiceFixture.DOCUMENTO;
import static com.rensatec.athanrest.tx.ServiceFixture.execute;
import static com.rensatec.athanrest.tx.ServiceFixture.folio;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.rensatec.athanrest.dao.creaPDF017;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ChequesTest {

  /**
   * Builds a solid-colour 40x20 PNG, so each test has real image bytes without needing fixture
   * files.
   */
  static byte[] png(Color color) throws Exception {
    BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
    Graphics graphics = image.getGraphics();
    graphics.setColor(color);
    graphics.fillRect(0, 0, 40, 20);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }

  /** A .017: 900-byte ibm500 header ending in the two image sizes, then front and back images. */
  static byte[] file017(byte[] front, byte[] back, int declaredBack) throws Exception {
    // 870 spaces plus two 15-digit zero-padded sizes make 900 characters; a 300-byte front gives
    // "000000000000300". declaredBack is separate from back.length so a test can declare more
    // bytes than it writes.
    String header = " ".repeat(870) + String.format("%015d%015d", front.length, declaredBack);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // ibm500 is a single-byte charset, so the 900 characters become exactly 900 header bytes.
    out.write(header.getBytes(Charset.forName("ibm500")));
    out.write(front);
    out.write(back);
    return out.toByteArray();
  }

  @Test
  void chequesArchivesTheTwoImagesAsATwoPagePdf() throws Exception {
    ServiceFixture fixture = new ServiceFixture();
    fixture.setUpContainer();
    byte[] back = png(Color.BLUE);

    // Reuses the document metadata with the operation switched to cheques, and adds the FACTURAS
    // subdossier level.
    String folio = folio("false", file017(png(Color.RED), back, back.length),
        DOCUMENTO.replace("=documento", "=cheques") + " SUBDOSSIERNAME=FACTURAS");

    assertEquals("ABCD@2.2.1.1.1", folio);
    // The archived file is named by the folio, so the folio resolves to the PDF inside the
    // archiving folder.
    PdfReader pdf = new PdfReader(Files.readAllBytes(fixture.archiving.resolve(folio)));
    assertEquals(2, pdf.getNumberOfPages());

    // Un reverso que no es imagen no se archiva como un PDF de una sola pagina.
    byte[] broken = "no es una imagen".getBytes(StandardCharsets.US_ASCII);
    assertTrue(execute("false", file017(png(Color.RED), broken, broken.length),
        DOCUMENTO.replace("=documento", "=cheques") + " SUBDOSSIERNAME=FACTURAS DOCUMENTKEY=ROTO").has("mensaje"));
    // Only the first cheque's file is present, so the failed request wrote nothing to the folder.
    assertEquals(1, fixture.archiving.toFile().list().length);
  }

  @Test
  void read017RejectsAShortHeaderAndSizesPastTheEnd() throws Exception {
    byte[] front = png(Color.RED);
    // 899 bytes is one byte short of the 900-byte header.
    assertThrows(IllegalArgumentException.class, () -> creaPDF017.read017(new byte[899]));
    // The back is declared one byte longer than what follows, so the declared sizes run past the
    // end.
    byte[] tooLong = file017(front, front, front.length + 1);
    assertThrows(IllegalArgumentException.class, () -> creaPDF017.read017(tooLong));
    // One extra byte makes 900 + front + (front + 1) fit exactly, so the same header now yields
    // both images.
    assertEquals(2, creaPDF017.read017(Arrays.copyOf(tooLong, tooLong.length + 1)).size());
  }
}
