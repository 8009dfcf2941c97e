package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * En esta clase se encuentra la definicion de los DataSets asociados a la tabla TATN006
 */
public class Dossier extends AbstractDTO {

    /**
     * Constante Serial version
     */
    private static final long serialVersionUID = -2628987920879634262L;

    /**
     * Enum por defecto del DataSet Function
     */
    public enum TATN006{
        /**
         * The constant order matches the field and constructor argument order; code that relies on
         * ordinal() would shift if constants were reordered or inserted.
         */
        CDATHAN,
        CDCONTENEDOR,
        CDDOSSIER,
        STACTIVO,
        NBDOSSIER,
        FHALTA
    };

    // ----------------------------------------------------
    // - Variables de la clase
    // ----------------------------------------------------
    /** Código del Athan */
    private String cdAthan = null;

    /** Código Contenedor */
    private String cdContenedor = null;

    /** Código Dossier */
    private Long cdDossier = null;

    /** Indicador de activo */
    private Character stActivo = null;

    /** Nombre del Dossier */
    private String nbDossier = null;

    /** Fecha de alta del Dossier */
    private Timestamp fhAlta = null;

    // ----------------------------------------------------
    // - Getters y setters
    // ----------------------------------------------------
    public Dossier() {
    }

    /**
     * Builds a normalized instance: blank or whitespace-only strings become null, a null cdDossier
     * becomes -1 and a null stActivo becomes 'S'. The setters apply none of these rules, so an
     * instance built through the no-arg constructor and setters can hold nulls and untrimmed text.
     */
    public Dossier(final String cdAthan, final String cdContenedor, final Long cdDossier,
            final Character stActivo, final String nbDossier, final Timestamp fhAlta) {
        this.cdAthan = StringUtils.trimToNull(cdAthan);
        this.cdContenedor = StringUtils.trimToNull(cdContenedor);
        // A null code is stored as the sentinel -1 rather than null, so a caller cannot tell "not
        // given" from a real -1 after construction.
        this.cdDossier = cdDossier == null ? -1L : cdDossier.longValue();
        // Active is the default: a missing indicator is stored as 'S'.
        this.stActivo = stActivo == null ? 'S' : stActivo.charValue();
        this.nbDossier = StringUtils.trimToNull(nbDossier);
        this.fhAlta = fhAlta;
    }

    /**
     * Devuelve CDATHAN
     *
     * @return Código del Athan
     */
    @SuppressWarnings("javadoc")
    public String getCdAthan() {
        return cdAthan;
    }
    /**
     * Asigna CDATHAN
     *
     * @param cdAthan
     *            Código del Athan
     */
    public void setCdAthan(String cdAthan) {
        this.cdAthan = cdAthan;
    }
    /**
     * Devuelve CDCONTENEDOR
     *
     * @return Código Contenedor
     */
    @SuppressWarnings("javadoc")
    public String getCdContenedor() {
        return cdContenedor;
    }
    /**
     * Asigna CDCONTENEDOR
     *
     * @param cdContenedor
     *            Código Contenedor
     */
    public void setCdContenedor(String cdContenedor) {
        this.cdContenedor = cdContenedor;
    }
    /**
     * Devuelve CDDOSSIER
     *
     * @return Código Dossier
     */
    @SuppressWarnings("javadoc")
    public Long getCdDossier() {
        return cdDossier;
    }
    /**
     * Asigna CDDOSSIER
     *
     * @param cdDossier
     *            Código Dossier
     */
    public void setCdDossier(Long cdDossier) {
        this.cdDossier = cdDossier;
    }
    /**
     * Devuelve STACTIVO
     *
     * @return Indicador de activo
     */
    @SuppressWarnings("javadoc")
    public Character getStActivo() {
        return stActivo;
    }
    /**
     * Asigna STACTIVO
     *
     * @param stActivo
     *            Indicador de activo
     */
    public void setStActivo(Character stActivo) {
        this.stActivo = stActivo;
    }
    /**
     * Devuelve NBDOSSIER
     *
     * @return Nombre del Dossier
     */
    @SuppressWarnings("javadoc")
    public String getNbDossier() {
        return nbDossier;
    }
    /**
     * Asigna NBDOSSIER
     *
     * @param nbDossier
     *            Nombre del Dossier
     */
    public void setNbDossier(String nbDossier) {
        this.nbDossier = nbDossier;
    }
    /**
     * Devuelve FHALTA
     *
     * @return Fecha de alta del Dossier
     */
    @SuppressWarnings("javadoc")
    public Timestamp getFhAlta() {
        return fhAlta;
    }
    /**
     * Asigna FHALTA
     *
     * @param fhAlta
     *            Fecha de alta del Dossier
     */
    public void setFhAlta(Timestamp fhAlta) {
        this.fhAlta = fhAlta;
    }

    /**
     * Devuelve los valores de los campos indexados por su nombre
     */
    public Map<String, Object> getMapParameters() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cdAthan", getCdAthan());
        map.put("cdContenedor", getCdContenedor());
        map.put("cdDossier", getCdDossier());
        // String.valueOf on a Character goes through the Object overload, so a null stActivo
        // becomes the four-character text "null" rather than a null value; an 'S' becomes "S".
        map.put("stActivo", String.valueOf(getStActivo()));
        map.put("nbDossier", getNbDossier());
        map.put("fhAlta", getFhAlta());
        return map;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
        return new ToStringBuilder(this)
        .append( "cdAthan", this.cdAthan)
        .append( "cdContenedor", this.cdContenedor)
        .append( "cdDossier", this.cdDossier)
        .append( "stActivo", this.stActivo)
        .append( "nbDossier", this.nbDossier)
        .append( "fhAlta", this.fhAlta)
        .toString();
    }
}
