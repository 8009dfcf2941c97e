package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Row bean for table TATN009.
 */
public class Document extends AbstractDTO {
	private static final long serialVersionUID = 7964776929571238194L;

	/**
	 * Enumerador que define todos los registros de la tabla TATN009
	 * <ul>
	 * <li>CDATHAN: Campo de tipo PK, donde se define el C&oacute;digo de la
	 * aplicaci&oacute;n.</li>
	 * <li>CDCONTENEDOR: Campo de tipo PK, donde se define el C&oacute;digo del
	 * contenedor.</li>
	 * <li>CDDOSSIER: Campo tipo PK donde se define el c&oacute;digo del
	 * dossier.</li>
	 * <li>CDSUBDOSSIER: Campo de tipo PK donde se define el c&oacute;digo del
	 * subdossier.</li>
	 * <li>CDDOCUMENTO: Campo de tipo PK donde se define el c&oacute;digo del
	 * documento.</li>
	 * <li>CDVERSION: Campo donde se define el c&oacute;digo de versi&oacute;n del
	 * documento.</li>
	 * <li>STACTIVO: Campo de estado activo o inactivo de los documentos.</li>
	 * <li>NBDOCUMENTO: Campo de nombre del tipo de documento.</li>
	 * <li>CDCVEDOCTO: Campo donde se define el codigo de la clave de documento.</li>
	 * </ul>
	 */
	public static enum TATN009 {
		/**
		 * The list includes FHALTA, which the column list above omits. Constant names must match
		 * the TATN009 columns.
		 */
		CDATHAN, CDCONTENEDOR, CDDOSSIER, CDSUBDOSSIER, CDDOCUMENTO, CDVERSION, STACTIVO, NBDOCUMENTO, FHALTA, CDCVEDOCTO
	};
	
	// Objeto que va a hacer el mapeo de todos los registros de la tabla TATN009 listados en TATN009
	private String cdAthan = null;
	private String cdContenedor = null;
	private Long cdDossier = null;
	private Integer cdSubDossier = null;
	private Integer cdDocumento = null;
	private Integer cdVersion = null;
	private Character stActivo = null;
	private String nbDocumento = null;
	private Timestamp fhAlta = null;
	private String cdCveDocto = null;

	public Document() {
		super();
	}

	/**
	 * Of the nine key and state values, only the timestamp may stay null once this constructor has
	 * run.
	 */
	public Document(String cdAthan, String cdContenedor, Long cdDossier, Integer cdSubDossier, Integer cdDocumento,
			Integer cdVersion, Character stActivo, String nbDocumento, Timestamp fhAlta, String cdCveDocto) {
		super();
		this.cdAthan = StringUtils.trimToNull(cdAthan);
		this.cdContenedor = StringUtils.trimToNull(cdContenedor);
		// A missing dossier becomes -1L, and the subdossier, document and version codes become -1.
		// The long literal keeps the conditional typed as Long.
		this.cdDossier = cdDossier != null ? cdDossier : -1l;
		this.cdSubDossier = cdSubDossier != null ? cdSubDossier : -1;
		this.cdDocumento = cdDocumento != null ? cdDocumento : -1;
		this.cdVersion = cdVersion != null ? cdVersion : -1;
		// A missing state defaults to 'S', so a document built without stActivo counts as having
		// that state, not as undefined.
		this.stActivo = stActivo != null ? stActivo : 'S';
		// The name and key code are trimmed, and blank values become null.
		this.nbDocumento = StringUtils.trimToNull(nbDocumento);
		this.fhAlta = fhAlta;
		this.cdCveDocto = StringUtils.trimToNull(cdCveDocto);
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

	public Character getStActivo() {
		return stActivo;
	}

	/**
	 * Null is stored as given here. That affects how getMapParameters renders stActivo.
	 */
	public void setStActivo(Character stActivo) {
		this.stActivo = stActivo;
	}

	public String getNbDocumento() {
		return nbDocumento;
	}

	public void setNbDocumento(String nbDocumento) {
		this.nbDocumento = nbDocumento;
	}

	public Timestamp getFhAlta() {
		return fhAlta;
	}

	public void setFhAlta(Timestamp fhAlta) {
		this.fhAlta = fhAlta;
	}

	public String getCdCveDocto() {
		return cdCveDocto;
	}

	public void setCdCveDocto(String cdCveDocto) {
		this.cdCveDocto = cdCveDocto;
	}

	/**
	 * Builds a new named-parameter map on each call. The keys equal the field names, so renaming a
	 * key breaks any query that binds by these names.
	 */
	public Map<String, Object> getMapParameters() {
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("cdAthan", getCdAthan());
		map.put("cdContenedor", getCdContenedor());
		map.put("cdDossier", getCdDossier());
		map.put("cdSubDossier", getCdSubDossier());
		map.put("cdDocumento", getCdDocumento());
		map.put("cdVersion", getCdVersion());
		// stActivo is turned into a String. A null Character takes the String.valueOf(Object)
		// overload and yields the four-letter text "null", not a null value. For example, 'S'
		// becomes "S".
		map.put("stActivo", String.valueOf(getStActivo()));
		map.put("nbDocumento", getNbDocumento());
		// The timestamp and the numeric values go in as objects, with no conversion, so null stays
		// null.
		map.put("fhAlta", getFhAlta());
		map.put("cdCveDocto", getCdCveDocto());
		return map;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("cdAthan", cdAthan).append("cdContenedor", cdContenedor)
				.append("cdDossier", cdDossier).append("cdSubDossier", cdSubDossier)
				.append("cdDocumento", cdDocumento).append("cdVersion", cdVersion).append("stActivo", stActivo)
				.append("nbDocumento", nbDocumento).append("fhAlta", fhAlta).append("cdCveDocto", cdCveDocto)
				.toString();
	}
}
