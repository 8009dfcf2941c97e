package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Clase que representa el RegistroCatalogo de Definiciones
 * 
 */
public class CatDefinition extends AbstractDTO {
	
	/**
	 * Row bean for the TATN015 definition catalog.
	 */
	private static final long serialVersionUID = -1815156885081657454L;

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
	     * Constant names match the TATN015 column names and must stay in step with the table.
	     */
	    CDDEFINICION,
		NBDEFINICION, 
		CDCONVERSION,
		NBELEMENTO
	}

	//Objeto que va a hacer el mapeo de todos los registros de la tabla TATN015 listados en TATN015
	private Integer cdDefinicion = null;
	private String nbDefinicion = null;
	private String cdConversion = null;
	private String nbElemento = null;

	public CatDefinition() {
		super();
	}

	/**
	 * Constructor de RegistroCatalogo de definiciones
	 * 
	 * @param cdDefinicion C&oacute;digo de la definici&oacute;n
	 * @param nbDefinicion nombre de la definici&oacute;n
	 * @param cdConversion C&oacute;digo de conversi&oacute;n del valor
	 * @param nbElemento nombre del elemento
	 */
	public CatDefinition(Integer cdDefinicion, String nbDefinicion, String cdConversion, String nbElemento) {
		super();
		// A missing code becomes the sentinel -1, so the getter never returns null for an object
		// built here. A code of -1 therefore means "not supplied", not a real definition.
		this.cdDefinicion = cdDefinicion!=null?cdDefinicion:-1;
		// Blank or whitespace-only names become null; other values lose their surrounding spaces.
		this.nbDefinicion = StringUtils.trimToNull( nbDefinicion );
		this.cdConversion = StringUtils.trimToNull( cdConversion );
		this.nbElemento = StringUtils.trimToNull( nbElemento );
	}

	public Integer getCdDefinicion() {
		return cdDefinicion;
	}

	/**
	 * Setters bypass the constructor's defaults, so null can be stored here and getCdDefinicion
	 * may then return null.
	 */
	public void setCdDefinicion(Integer cdDefinicion) {
		this.cdDefinicion = cdDefinicion;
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
        // Fields are listed in a different order from their declaration; only this log text
        // depends on it.
        return new ToStringBuilder(this)
        		.append("cdDefinicion", cdDefinicion)
        		.append("cdConversion", cdConversion)
        		.append("nbDefinicion", nbDefinicion)
        		.append("nbElemento", nbElemento)
				.toString();
    }
	
    
}
