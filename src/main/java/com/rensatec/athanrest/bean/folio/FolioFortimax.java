package com.rensatec.athanrest.bean.folio;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FolioFortimax extends AbstractFolioDigitalizacion {
	private static final long serialVersionUID = 5755451693430342809L;

	// rango cadena a validar (Tipo EXPEDIENTE)
	public static final String EXP_REG1 = "([A-Za-z_]+)" + "_" + "([Gg]\\d+)?" + "([Cc]\\d+)?" + "([Dd]\\d+)?"
	        + "([Pp]\\d+)?" + "([Vv]\\d+)?" + "([.][a-zA-Z0-9]+)?";

	// rango cadena a validar (Tipo NO es EXPEDIENTE)
	public static final String EXP_REG2 = "([A-Za-z_]+)?" + "([.][a-zA-Z0-9]+)?";

	public FolioFortimax(String folio) {
		super(folio);
	}

	@Override
	public void setBuilder() {

		// VALIDA SI ES UNA CADENA TIPO EXPEDIENTE
		if (super.getFolio().matches(EXP_REG1)) {

			// SETEA EXPRESION REGULAR
			super.setExpReg(EXP_REG1);

			// SETEA APPLICACION
			String application = super.getFolio().replaceAll(EXP_REG1, "$1");
			if (application.length() > 0) {
				super.setApplication(application);
			}

			// SETEA DOSSIER
			String dossier = super.getFolio().replaceAll(EXP_REG1, "$2");
			// Length above one means the group matched, since an unmatched group yields an empty
			// string and a match is at least a letter and a digit.
			if (dossier.length() > 1) {
				super.setNode(dossier);
				// The group matched a letter plus digits, so substring(1) is all digits; a run too
				// long for an int throws NumberFormatException here.
				super.setDossier(Integer.valueOf(dossier.substring(1)));
			}

			// SETEA SUB DOSSIER
			String subDossier = super.getFolio().replaceAll(EXP_REG1, "$3");
			if (subDossier.length() > 1) {
				// Node accumulates matched segments in folio order, e.g. "Gaveta_G1C0D1" gives
				// node "G1C0D1".
				super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), subDossier));
				super.setSubdossier(Integer.valueOf(subDossier.substring(1)));
			}

			// SETEA DOCUMENTO
			String document = super.getFolio().replaceAll(EXP_REG1, "$4");
			if (document.length() > 1) {
				super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), document));
				super.setDocument(Integer.valueOf(document.substring(1)));
			}

			// SETEA PAGINA
			String page = super.getFolio().replaceAll(EXP_REG1, "$5");
			if (page.length() > 1) {
				super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), page));
				super.setPage(Integer.valueOf(page.substring(1)));
			}

			// SETEA VERSION
			String version = super.getFolio().replaceAll(EXP_REG1, "$6");
			if (version.length() > 1) {
				super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), version));
				super.setVersion(Integer.valueOf(version.substring(1)));
			}

			// SETEA EXTENSION
			String ext = super.getFolio().replaceAll(EXP_REG1, "$7");
			if (ext.length() > 1) {
				super.setNode(String.format("%s%s", StringUtils.trimToEmpty(super.getNode()), ext));
				// Stores the extension lowercased without its dot, e.g. ".PDF" becomes "pdf".
				super.setExt(StringUtils.lowerCase(ext.substring(ext.indexOf('.') + 1)));
			}

			// VALIDA SI EL LEVEL ES CORRECTO
			validateLevel();

		}
		// VALIDA SI ES UNA CADENA TIPO NO EXPEDIENTE
		else if (super.getFolio().matches(EXP_REG2)) {

			// SETEA EXPRESION REGULAR
			super.setExpReg(EXP_REG2);

			// SETEA APPLICACION
			String application = super.getFolio().replaceAll(EXP_REG2, "$1");
			if (application.length() > 0) {
				super.setApplication(application);
			}

			// SETEA EXTENSION
			String ext = super.getFolio().replaceAll(EXP_REG2, "$2");
			if (ext.length() > 1) {
				super.setExt(StringUtils.lowerCase(ext.substring(ext.indexOf('.') + 1)));
			}

		} else {
			// AGREGA ERROR AL MAPA DE ADVICES
			super.getAdvicesDTO().putIfAbsent("MATN01257010", String
			        .format("Folio Fortimax [%s] inválido o sin expresion regular", super.getFolio()));

		}
	}

	@Override
	public void validateLevel() {

		// Checks run from the highest level down, so only the first missing parent is reported,
		// and putIfAbsent keeps any earlier advice under the same key.
		if ((super.isVersion() || super.isPage() || super.isDocument() || super.isSubDossier()) && !super.isDossier()) {
			// AGREGA ERROR AL MAPA DE ADVICES
			super.getAdvicesDTO().putIfAbsent("MATN01257010", String.format(
			        "Folio Fortimax [%s] inválido, falta identificador de expediente (Ej.Gaveta_G1C0D1P1V1)",
			        super.getFolio()));
		} else if ((super.isVersion() || super.isPage() || super.isDocument()) && !super.isSubDossier()) {
			// AGREGA ERROR AL MAPA DE ADVICES
			super.getAdvicesDTO().putIfAbsent("MATN01257010", String.format(
			        "Folio Fortimax [%s] inválido, falta identificador de carpeta (Ej.Gaveta_G1C0D1P1V1)",
			        super.getFolio()));
		} else if ((super.isVersion() || super.isPage()) && !super.isDocument()) {
			// AGREGA ERROR AL MAPA DE ADVICES
			super.getAdvicesDTO().putIfAbsent("MATN01257010", String.format(
			        "Folio Fortimax [%s] inválido, falta identificador de documento (Ej.Gaveta_G1C0D1P1V1)",
			        super.getFolio()));
		}
	}

	@Override
	public FolioType getType() {
		// VALIDA SI EXISTE ALGUN ERROR EN EL BEAN
		return (!super.getAdvicesDTO().isEmpty()) ? FolioType.ERROR : FolioType.FORTIMAX;
	}

	@Override
	public String toString() {
		// Appends this object's multi-line dump to the parent's text.
		return super.toString().concat(new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).toString());
	}
}
