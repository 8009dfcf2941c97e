/*
 * Turns a Base64 .017 file into a Base64 PDF. procesa017 decodes the input, and read017 splits it
 * into a 900-byte EBCDIC header followed by two images whose lengths the header holds.
 * createPdfToImg then puts each image on a page of its own. The two convertFileB64 overloads are
 * separate Base64 helpers.
 */
package com.rensatec.athanrest.dao;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class creaPDF017 {
	private static final Logger log             = Logger.getLogger(creaPDF017.class);
	
	
	/**
	 * Decodes a Base64 .017 file and returns the PDF built from its two images, also in Base64. An
	 * empty string means no PDF bytes were produced; any exception is thrown again with a fixed
	 * error message.
	 */
	public static String procesa017(String file017inB64) {
		String pdfBase64="";
		byte[] pdfByte =null;
		List<byte[]> arrayImgs=new ArrayList<byte[]>();
		
		try {
			
			log.info("--- Inicia el proceso de lectura del archivo 017 ---");
			arrayImgs=read017(Base64.decodeBase64(file017inB64));
			
			log.info("Creando pdf con las imagenes");
			pdfByte=createPdfToImg(arrayImgs);
			
			if(pdfByte != null) {
				log.info("Convirtiendo el pdf a base64 para su regreso");
				pdfBase64 = new String(Base64.encodeBase64(pdfByte));
				
			}
			log.info(pdfBase64);
			log.info("--- Termina el proceso de lectura del archivo 017 ---");
			return pdfBase64;
			
		}catch(Exception e) {
			throw new IllegalArgumentException("Error al generar el pdf del archvio 017", e);
		}

	
	
	}
	
	
	/**
	 * Encodes each image separately and keeps the list order; an empty list gives an empty list.
	 */
	public static List<String> convertFileB64(List<byte[]>  arrayImgs){
		
		
		
		List<String> lstImg=new ArrayList<String>();
		
		for(byte[] imgByte : arrayImgs) {
			lstImg.add(Base64.encodeBase64String(imgByte));
		}
		
		return lstImg;
		
	}

	/**
	 * Expects 900 header bytes, then the front image, then the back image directly after it. Bytes
	 * past the back image are ignored.
	 */
	public static List<byte[]> read017(byte[] file017) {
		
		int sizeImgs = 15;
		int sizeAnverso =0;
		int sizeReverso =0;
		byte[] imgAnverso = null;
		byte[] imgReverso = null;
		byte[] cabeceraEBCDIC = new byte[900]; 
		List<byte[]> arrayImgs=new ArrayList<byte[]>();
		try {
			
			if (file017.length < cabeceraEBCDIC.length) {
				throw new IllegalArgumentException("Archivo .017 sin cabecera completa");
			}
			for( int i=0 ; i<cabeceraEBCDIC.length ; i++ ){
				cabeceraEBCDIC[i] = file017[i];
			}

			// IBM500 is a single-byte EBCDIC code page, so character offsets in cabeceraAscii
			// equal byte offsets in the header.
			String cabeceraAscii = new String(cabeceraEBCDIC,"ibm500");
			// The last 30 header characters hold two 15-digit lengths, front at 870–884 and back
			// at 885–899, so a header ending 000000000012345000000000006789 gives 12345 and 6789.
			// A non-numeric field, or one above Integer.MAX_VALUE, throws NumberFormatException,
			// which this method does not catch.
			sizeAnverso = Integer.parseInt(cabeceraAscii.substring((cabeceraEBCDIC.length-(sizeImgs*2)),(cabeceraEBCDIC.length-sizeImgs)));
			sizeReverso = Integer.parseInt(cabeceraAscii.substring((cabeceraEBCDIC.length-sizeImgs),(cabeceraEBCDIC.length)));

			// The sizes are summed as long so that two large sizes cannot overflow int and pass
			// the check.
			long disponible = (long) file017.length - cabeceraEBCDIC.length;
			if (sizeAnverso < 0 || sizeReverso < 0 || (long) sizeAnverso + (long) sizeReverso > disponible) {
				throw new IllegalArgumentException("Tamanos de imagen no validos en el archivo .017");
			}

			imgAnverso = new byte[sizeAnverso];
			for( int i=0 ; i<imgAnverso.length ; i++ ){
				imgAnverso[i] = file017[cabeceraEBCDIC.length+i];
			}
			imgReverso = new byte[sizeReverso];
			for( int i=0 ; i<imgReverso.length ; i++ ){
				imgReverso[i] = file017[cabeceraEBCDIC.length+imgAnverso.length+i];
			}
			
			arrayImgs.add(imgAnverso);
			arrayImgs.add(imgReverso);
			
			log.info(String.format("Imagenes encontradas: %s",arrayImgs.size()));
			log.info(String.format("Size imgFront:%s; Size imgBack:%s", sizeAnverso,sizeReverso));
		}catch(UnsupportedEncodingException e) {
			log.info("Error al obtener las imagenes del archivo .017");
			e.printStackTrace();
		}
		
		return arrayImgs;
		
	}
	

	
	public static byte[] createPdfToImg(List<byte[]> arrayImgs) throws  IOException {
		
		
		final int ident=0;
		ByteArrayOutputStream  out =null;
		Document document = new Document(PageSize.A4, 0, 0, 0, 0);
		
				
		try {
			 out =new ByteArrayOutputStream();
			
			PdfWriter.getInstance(document,out);
			document.open();

			for (byte[] imgByte : arrayImgs) {
				Image imagen = Image.getInstance(imgByte, false);
				
				// Scales the image so its width fills the page width, since margins and ident are
				// zero. Each later page takes the previous image's scaled width, so every image
				// ends up 595 points wide, the A4 width. For example, a 1190-wide image gives 595
				// / 1190 × 100 = 50 percent.
				float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
						- document.rightMargin() - ident) / imagen.getWidth()) * 100;
				
				imagen.scalePercent(scaler);
				
				Rectangle bounds = new Rectangle(imagen.getScaledWidth(),imagen.getScaledHeight());

				// The size is set before newPage because iText applies a page size to the next
				// page it starts.
				document.setPageSize(bounds);

				document.newPage();
				document.add(imagen);
			}

		} catch (Exception e) {
			
			log.info("Error al crear el pdf, imagenes corruptas");
			throw new IOException("Error al crear el pdf, imagenes corruptas", e);

		} finally {
			// The document is closed even on failure; only a complete PDF is returned.
			document.close();
		}
		
		// Read only after close, because closing is what finishes writing the PDF into out.
		return out.toByteArray();
		
		
	}
	
	/**
	 * On any exception this returns the text "Error al generar el PDF" instead of Base64, so a
	 * caller can detect failure only by comparing the result with that text.
	 */
	public static  String convertFileB64(File file) {

		try (FileInputStream fisr = new FileInputStream(file)) {

			byte[] bytes = new byte[(int) file.length()];

			/* Leemos el archivo */
			fisr.read(bytes);

			/* Convertimos el archivo a base64 */
			return new String(Base64.encodeBase64(bytes));
			
		} catch (Exception e) {
			log.info("Error al convertir el pdf a b64"+e);
			return "Error al generar el PDF";
		}

	}
	
	
	
}
