package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.sql.Timestamp;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Row bean for table TATN001. Build it through the table constructor to get normalized text
 * fields; the setters store values exactly as given.
 */
public class Application extends AbstractDTO {
	private static final long serialVersionUID = 7526026352433975371L;
	/**
	 * Enumerador que define todos los registros de la tabla TATN001
	 */
	public static enum TATN001 {
		/**
		 * Constant names match the TATN001 column names, so renaming one breaks any lookup by
		 * column name.
		 */
		CDATHAN, NBATHAN, NBDESCRIPCION, FHALTA, 
	}
	
	//Objeto que va a hacer el mapeo de todos los registros de la tabla TATN001 listados en TATN001
	private String cdAthan = null;
	private String nbAthan = null;
	private String nbDescripcion = null;
	private Timestamp fhAlta = null;
	
	public Application() {
	}
	
	//Constructor de tabla
	public Application(
			String cdAthan, 
			String nbAthan, 
			String nbDescripcion, 
			Timestamp fhAlta			
			) {
		// Each text column is passed through trimToNull. For example, "  APP1 " becomes "APP1",
		// and "   " or "" becomes null. Callers can then test a field for null only, never for a
		// blank.
		super();
		//Ponemos los campos pasados por param en los campos de atributos de esta clase.
		this.cdAthan = StringUtils.trimToNull( cdAthan );
		this.nbAthan = StringUtils.trimToNull( nbAthan );
		this.nbDescripcion = StringUtils.trimToNull( nbDescripcion );
		// The timestamp is kept as given, so null stays null.
		this.fhAlta = fhAlta;
	}

	public String getCdAthan() {
		return cdAthan;
	}

	/**
	 * Unlike the constructor, this setter does not trim, so a blank value set here stays blank.
	 */
	public void setCdAthan(String cdAthan) {
		this.cdAthan = cdAthan;
	}

	public String getNbAthan() {
		return nbAthan;
	}

	public void setNbAthan(String nbAthan) {
		this.nbAthan = nbAthan;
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
        return new ToStringBuilder(this)
        		.append("cdAthan", cdAthan)
        		.append("nbAthan", nbAthan)
        		.append("nbDescripcion", nbDescripcion )
        		.append("fhAlta", fhAlta )
				.toString();
    }	
}
