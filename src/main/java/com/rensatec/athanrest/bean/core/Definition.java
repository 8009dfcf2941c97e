package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.sql.Timestamp;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Row bean for table TATN004. Per the field comment below, a definition is identified by cdAthan,
 * cdContenedor and cdDefinicion together.
 */
public class Definition extends AbstractDTO {
	
	private static final long serialVersionUID = -1815156885081657454L;
	/**
	 * Enumerador que define todos los registros de la tabla TATN004
	 * <ul>
	 * <li>CDATHAN: Campo de tipo PK, donde se define el C&oacute;digo de la
	 * Aplicaci&oacute;n.</li>
	 * <li>CDCONTENEDOR: Campo de tipo PK, donde se define el C&oacute;digo
	 * del Contenedor </li>
	 * <li>CDDEFINICION: Campo de tipo PK, donde se define el C&oacute;digo
	 * de la definici&oacute;n</li>
	 * <li>NBDEFINICION: Campo donde se define el nombre de la
	 * definici&oacute;n</li>
	 * <li>CDCONVERSION: Campo donde se define el c&oacute;digo de
	 * conversi&oacute;n del valor</li>
	 * <li>CDTIPODATO: Campo donde se define el tipo de dato de la
	 * definici&oacute;n</li>
	 * <li>NUTAMANIO: Campo donde se define el tama&ntilde;o del valor</li>
	 * <li>NBDESCRIPCION: Campo donde se define la descripci&oacute;n</li>
	 * <li>FHALTA: Campo donde se define la FHALTA</li>
	 * <li>STREQUERIDO: Campo donde se define el estado de la llave</li>
	 * <li>STDOSSLLAVE: Campo donde se define el estado del Dossier</li>
	 * <li>STDOSSDATO: Campo donde se define el estado de descripci&oacute;n
	 * del dato</li>
	 * <li>STSUBDOSSDATO: Campo donde se define el estado del
	 * SubDossier</li>
	 * <li>STDOCTODATO: Campo donde se define el estado del documento</li>
	 * <li>STPAGDATO: Campo donde se define el estado de la p&aacute;gina</li>
	 * <li>NBELEMENTO: Campo donde se define el nombre del elemento</li>
	 * </ul>
	 */	
	public static enum TATN004 {
	    /**
	     * The constant order follows the column list documented above. Keep names equal to the
	     * TATN004 columns.
	     */
	    CDATHAN,
	    CDCONTENEDOR, 
	    CDDEFINICION, 
	    NBDEFINICION,
	    CDCONVERSION,
	    CDTIPODATO,
	    NUTAMANIO,
	    NBDESCRIPCION,
	    FHALTA,
	    STREQUERIDO,
	    STDOSSLLAVE,
	    STDOSSDATO,
	    STSUBDOSSDATO,
	    STDOCTODATO,
	    STPAGDATO,
	    NBELEMENTO
	}
	/**
	 * Enumerador que define todos los registros de la tabla TATN015
	 * <ul>
	 * <li>CDDEFINICION: Campo de tipo PK, donde se define el C&oacute;digo de
	 * la Definici&oacute;n</li>
	 * <li>NBDEFINICION: Campo de tipo PK, donde se define el Nombre de la
	 * Definici&oacute;n </li>
	 * <li>CDCONVERSION: Campo donde se define el c&oacute;digo de Conversi&oacute;n del
	 * Valor</li>
	 * <li>NBELEMENTO: Campo donde se define el Nombre del Elemento de la
	 * Definici&oacute;n</li>
	 * </ul>
	 */	
	public static enum TATN015 {
	    /**
	     * This enum repeats the TATN015 columns also declared in CatDefinition. The constructor
	     * here does not use it.
	     */
	    CDDEFINICION,
		NBDEFINICION, 
		CDCONVERSION,
		NBELEMENTO
	}
	//Objeto que va a hacer el mapeo de todos los registros de la tabla TATN004 listados en TATN004
	// unico identificador de una definicion son cdAthan + cdContenedor + cdDefinicion
	private String cdAthan = null;
	private String cdContenedor = null;
	private Integer cdDefinicion = null;
	private String nbDefinicion = null;
	private String cdConversion = null;
	private Integer cdTipoDato = null;
	private Integer nuTamanio = null;
	private String nbDescripcion = null;
	private Timestamp fhAlta = null;
	private Integer stRequerido = null;
	private Integer stDossLlave = null;
	private Integer stDossDato = null;
	private Integer stSubDossDato = null;
	private Integer stDoctoDato = null;
	private Integer stPagDato = null;
	private String nbElemento = null;

	public Definition() {
		super();
	}

	/**
	 * Constructor de definiciones
	 * 
	 * @param cdAthan C&oacute;digo de la aplicaci&oacute;n
	 * @param cdContenedor C&oacute;digo del contenedor
	 * @param cdDefinicion C&oacute;digo de la definici&oacute;n
	 * @param nbDefinicion nombre de la definici&oacute;n
	 * @param cdConversion C&oacute;digo de conversi&oacute;n del valor
	 * @param cdTipoDato C&oacute;digo de tipo Dato
	 * @param nuTamanio n&uacute;mero de tama&ntilde;o
	 * @param nbDescripcion nombre de la descripci&oacute;n
	 * @param fhAlta fecha de alta
	 * @param stRequerido estado de requerido
	 * @param stDossLlave estado de la llave del dossier
	 * @param stDossDato estado de la llave de dato del dossier
	 * @param stSubDossDato estado de la llave del subDossier
	 * @param stDoctoDato estado de la llave del documento
	 * @param stPagDato estado de la llave de pagina
	 * @param nbElemento nombre del elemento
	 */
	public Definition(String cdAthan, String cdContenedor, Integer cdDefinicion, String nbDefinicion,
						String cdConversion, Integer cdTipoDato, Integer nuTamanio, String nbDescripcion,
						Timestamp fhAlta, Integer stRequerido, Integer stDossLlave, Integer stDossDato,
						Integer stSubDossDato, Integer stDoctoDato, Integer stPagDato, String nbElemento) {
		// Normalization rules for the constructor: text is trimmed, with blank text becoming null;
		// every Integer that arrives null becomes -1; fhAlta is copied as is.
		super();
		this.cdAthan = StringUtils.trimToNull( cdAthan );
		this.cdContenedor = StringUtils.trimToNull( cdContenedor );
		// -1 marks a key part that was not supplied. Any lookup that uses the three-part key gets
		// -1, never null, when the code was missing.
		this.cdDefinicion = cdDefinicion!=null?cdDefinicion:-1;
		this.nbDefinicion = StringUtils.trimToNull( nbDefinicion );
		this.cdConversion = StringUtils.trimToNull( cdConversion );
		// The type, size and state flags default to -1 the same way. For example, a null nuTamanio
		// reads back as -1, not 0. Code that treats 0 as "no size" must also check for -1.
		this.cdTipoDato = cdTipoDato!=null?cdTipoDato:-1;
		this.nuTamanio = nuTamanio!=null?nuTamanio:-1;
		this.nbDescripcion = StringUtils.trimToNull( nbDescripcion );
		this.fhAlta = fhAlta;
		// The six st* state fields share the -1 default. A value of -1 means the flag was absent,
		// which is distinct from any stored state.
		this.stRequerido = stRequerido!=null?stRequerido:-1;
		this.stDossLlave = stDossLlave!=null?stDossLlave:-1;
		this.stDossDato = stDossDato!=null?stDossDato:-1;
		this.stSubDossDato = stSubDossDato!=null?stSubDossDato:-1;
		this.stDoctoDato = stDoctoDato!=null?stDoctoDato:-1;
		this.stPagDato = stPagDato!=null?stPagDato:-1;
		// Blank element names become null, so a name of "  " reads back as null.
		this.nbElemento = StringUtils.trimToNull( nbElemento );
	}

	public String getCdAthan() {
		return cdAthan;
	}

	/**
	 * None of the setters trim or default, so an object filled through setters may hold null or
	 * padded values that the constructor would have normalized.
	 */
	public void setCdAthan(String cdAthan) {
		this.cdAthan = cdAthan;
	}

	public String getCdContenedor() {
		return cdContenedor;
	}

	public void setCdContenedor(String cdContenedor) {
		this.cdContenedor = cdContenedor;
	}

	public Integer getCdDefinicion() {
		return cdDefinicion;
	}

	public void setCdDefinicion(Integer cdDefinicion) {
		this.cdDefinicion = cdDefinicion;
	}

	public Integer getCdTipoDato() {
		return cdTipoDato;
	}

	public void setCdTipoDato(Integer cdTipoDato) {
		this.cdTipoDato = cdTipoDato;
	}

	public Integer getNuTamanio() {
		return nuTamanio;
	}

	public void setNuTamanio(Integer nuTamanio) {
		this.nuTamanio = nuTamanio;
	}

	public String getNbDescripcion() {
		return nbDescripcion;
	}

	public void setNbDescripcion(String nbDescripcion) {
		this.nbDescripcion = nbDescripcion;
	}

	public Timestamp getFhAlta() {
		return fhAlta;
	}

	public void setFhAlta(Timestamp fhAlta) {
		this.fhAlta = fhAlta;
	}

	public Integer getStRequerido() {
		return stRequerido;
	}

	public void setStRequerido(Integer stRequerido) {
		this.stRequerido = stRequerido;
	}

	public Integer getStDossLlave() {
		return stDossLlave;
	}

	public void setStDossLlave(Integer stDossLlave) {
		this.stDossLlave = stDossLlave;
	}

	public Integer getStDossDato() {
		return stDossDato;
	}

	public void setStDossDato(Integer stDossDato) {
		this.stDossDato = stDossDato;
	}

	public Integer getStSubDossDato() {
		return stSubDossDato;
	}

	public void setStSubDossDato(Integer stSubDossDato) {
		this.stSubDossDato = stSubDossDato;
	}

	public Integer getStDoctoDato() {
		return stDoctoDato;
	}

	public void setStDoctoDato(Integer stDoctoDato) {
		this.stDoctoDato = stDoctoDato;
	}

	public Integer getStPagDato() {
		return stPagDato;
	}

	public void setStPagDato(Integer stPagDato) {
		this.stPagDato = stPagDato;
	}

	public String getNbDefinicion() {
		return nbDefinicion;
	}

	public void setNbDefinicion(String nbDefinicion) {
		this.nbDefinicion = nbDefinicion;
	}

	public String getCdConversion() {
		return cdConversion;
	}

	public void setCdConversion(String cdConversion) {
		this.cdConversion = cdConversion;
	}

	public String getNbElemento() {
		return nbElemento;
	}

	public void setNbElemento(String nbElemento) {
		this.nbElemento = nbElemento;
	}

	
    @Override
    public String toString() {
        // This includes every column field and is meant for logging only.
        return new ToStringBuilder(this)
        		.append("cdAthan", cdAthan)
        		.append("cdContenedor", cdContenedor)
        		.append("cdDefinicion", cdDefinicion)
        		.append("cdConversion", cdConversion)
        		.append("nbDefinicion", nbDefinicion)
				.append("cdTipoDato", cdTipoDato)
				.append("nuTamanio", nuTamanio)
				.append("nbDescripcion", nbDescripcion)
				.append("fhAlta", fhAlta)
				.append("stRequerido", stRequerido)
				.append("stDossLlave", stDossLlave)
				.append("stDossDato", stDossDato)
				.append("stSubDossDato", stSubDossDato)
				.append("stDoctoDato", stDoctoDato)
				.append("stPagDato", stPagDato)
        		.append("nbElemento", nbElemento)
				.toString();
    }
	
    
}
