/*
 * Holds one row of table TATN002 as a mutable bean. The six-argument constructor normalizes its
 * input: blank strings become null and a null sequence becomes -1. The no-argument constructor and
 * the setters store values unchanged. toString renders all six fields by name.
 */
package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.sql.Timestamp;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Container extends AbstractDTO {
	private static final long serialVersionUID = -2991840714680152082L;

	/**
	 * Enumerador que define todos los registros de la tabla TATN002
	 */
	public static enum TATN002 {
		/**
		 * The constants name the table's columns in the same order as the fields declared below.
		 */
		CDATHAN, CDCONTENEDOR, NBCONTENEDOR, NUSECUENCIA, NBDESCRIPCION, FHALTA
	};

	// Objeto que va a hacer el mapeo de todos los registros de la tabla
	// TATN002 listados en TATN002
	private String cdAthan = null;
	private String cdContenedor = null;
	private String nbContenedor = null;
	private Long nuSecuencia = null;
	private String nbDescripcion = null;
	private Timestamp fhAlta = null;

	public Container() {
		super();
	}

	public Container(String cdAthan, String cdContenedor, String nbContenedor, Long nuSecuencia, String nbDescripcion,
			Timestamp fhAlta) {
		super();
		// trimToNull strips the edges and maps empty to null, so "  " becomes null and " A1 "
		// becomes "A1".
		this.cdAthan = StringUtils.trimToNull(cdAthan);
		this.cdContenedor = StringUtils.trimToNull(cdContenedor);
		this.nbContenedor = StringUtils.trimToNull(nbContenedor);
		// A null sequence is stored as -1L, so after this constructor getNuSecuencia never returns
		// null.
		this.nuSecuencia = nuSecuencia != null ? nuSecuencia : -1l;
		this.nbDescripcion = StringUtils.trimToNull(nbDescripcion);
		this.fhAlta = fhAlta;
	}

	public String getCdAthan() {
		return cdAthan;
	}

	/**
	 * Setters neither trim nor default, so setCdAthan(" ") keeps the blank string that the
	 * constructor would have turned into null.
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

	public String getNbContenedor() {
		return nbContenedor;
	}

	public void setNbContenedor(String nbContenedor) {
		this.nbContenedor = nbContenedor;
	}

	public Long getNuSecuencia() {
		return nuSecuencia;
	}

	public void setNuSecuencia(Long nuSecuencia) {
		this.nuSecuencia = nuSecuencia;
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

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("cdAthan", cdAthan).append("cdContenedor", cdContenedor)
				.append("nbContenedor", nbContenedor).append("nuSecuencia", nuSecuencia)
				.append("nbDescripcion", nbDescripcion).append("fhAlta", fhAlta).toString();
	}
}
