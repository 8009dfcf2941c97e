package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Row bean for table TATN010, with one value per definition, plus a list for multi-row results.
 */
public class DocumentData extends AbstractDTO {
	private static final long serialVersionUID = 1943821221268556618L;

	/**
	 * Enumerador que define todos los registros de la tabla TATN010
	 * <ul>
	 * <li>CDATHAN: Campo de tipo PK, donde se define el C&oacute;digo de la
	 * aplicaci&oacute;n.</li>
	 * <li>CDCONTENEDOR: Campo de tipo PK, donde se define el C&oacute;digo del
	 * Contenedor.</li>
	 * <li>CDDOSSIER: Campo de tipo PK, donde se define el c&oacute;digo del dossier.</li>
	 * <li>CDSUBDOSSIER: Campo de tipo PK, donde se define el c&oacute;digo del
	 * subdossier.</li>
	 * <li>CDDOCUMENTO: Campo de tipo PK, donde se define el c&oacute;digo del
	 * documento.</li>
	 * <li>CDVERSION: Campo donde se define el c&oacute;digo de versi&oacute;n de la
	 * aplicaci&oacute;n.</li>
	 * <li>CDDEFINICION: Campo donde se define el c&oacute;digo de la
	 * definici&oacute;n.</li>
	 * <li>TXVALOR: Campo donde se define el texto del valor del presente formato.</li>
	 * </ul>
	 */
	public static enum TATN010 {
		/**
		 * Constant names match the TATN010 columns.
		 */
		CDATHAN, CDCONTENEDOR, CDDOSSIER, CDSUBDOSSIER, CDDOCUMENTO, CDVERSION, CDDEFINICION, TXVALOR
	};

	// Objeto que va a hacer el mapeo de todos los registros de la tabla TATN010 listados en TATN010
	private String cdAthan = null;
	private String cdContenedor = null;
	private Long cdDossier = null;
	private Integer cdSubDossier = null;
	private Integer cdDocumento = null;
	private Integer cdVersion = null;
	private Integer cdDefinicion = null;
	private String txValor = null;
	/** Array multiple de datos de un documento a recuperar */
	private List<Object[]> arrDocData = null;

	public DocumentData() {
		super();
	}

	public DocumentData(String cdAthan, String cdContenedor, Long cdDossier, Integer cdSubDossier, Integer cdDocumento, Integer cdVersion,
			Integer cdDefinicion, String txValor) {
		super();
		this.cdAthan = StringUtils.trimToNull(cdAthan);
		this.cdContenedor = StringUtils.trimToNull(cdContenedor);
		// A missing dossier becomes -1L. Missing subdossier, document, version and definition
		// codes become -1, so the key parts are never null after this constructor.
		this.cdDossier = cdDossier != null ? cdDossier : -1l;
		this.cdSubDossier = cdSubDossier != null ? cdSubDossier : -1;
		this.cdDocumento = cdDocumento != null ? cdDocumento : -1;
		this.cdVersion = cdVersion != null ? cdVersion : -1;
		this.cdDefinicion = cdDefinicion != null ? cdDefinicion : -1;
		// The value text is trimmed and blank becomes null, so an all-space value is stored as
		// null.
		this.txValor = StringUtils.trimToNull(txValor);
	}

	public String getCdAthan() {
		return cdAthan;
	}

	public void setCdAthan(String cdAthan) {
		this.cdAthan = cdAthan;
	}

	public String getCdContenedor() {
		return cdContenedor;
	}

	public void setCdContenedor(String cdContenedor) {
		this.cdContenedor = cdContenedor;
	}

	public Long getCdDossier() {
		return cdDossier;
	}

	public void setCdDossier(Long cdDossier) {
		this.cdDossier = cdDossier;
	}

	public Integer getCdSubDossier() {
		return cdSubDossier;
	}

	public void setCdSubDossier(Integer cdSubDossier) {
		this.cdSubDossier = cdSubDossier;
	}

	public Integer getCdDocumento() {
		return cdDocumento;
	}

	public void setCdDocumento(Integer cdDocumento) {
		this.cdDocumento = cdDocumento;
	}

	public Integer getCdVersion() {
		return cdVersion;
	}

	public void setCdVersion(Integer cdVersion) {
		this.cdVersion = cdVersion;
	}

	public Integer getCdDefinicion() {
		return cdDefinicion;
	}

	public void setCdDefinicion(Integer cdDefinicion) {
		this.cdDefinicion = cdDefinicion;
	}

	public String getTxValor() {
		return txValor;
	}

	public void setTxValor(String txValor) {
		this.txValor = txValor;
	}

	/**
	 * The list is created lazily on first access, so this never returns null. It returns the live
	 * list, so callers add rows to it directly, and every caller sees the same list.
	 */
	public List<Object[]> getArrDocData() {
		if (arrDocData == null)
			arrDocData = new ArrayList<Object[]>();
		// There is no setter, so this getter is the only way to reach or fill the list.
		return arrDocData;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("cdAthan", cdAthan)
				.append("cdContenedor", cdContenedor)
				.append("cdDossier", cdDossier)
				.append("cdSubDossier", cdSubDossier)
				.append("cdDocumento", cdDocumento)
				.append("cdVersion", cdVersion)
				.append("cdDefinicion", cdDefinicion)
				.append("txValor", txValor).toString();
	}
}
