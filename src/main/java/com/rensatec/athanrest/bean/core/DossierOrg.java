package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * En esta clase se encuentra la definicion de los DataSets asociados a la tabla TATN007
 */
public class DossierOrg extends AbstractDTO {

    /**
     * Constante Serial version
     */
    private static final long serialVersionUID = 3423241366769518365L;

    /**
     * Enum por defecto del DataSet Function
     */
    public enum TATN007{
        /**
         * The constant order matches the field and constructor argument order, so insertions shift
         * ordinal() values.
         */
        CDATHAN,
        CDCONTENEDOR,
        CDDOSSIER,
        CDSUBDOSSIER,
        CDSUBDOSSIERPADRE,
        STACTIVO,
        NBSUBDOSSIER,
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

    /** Código SubDossier */
    private Integer cdSubDossier = null;

    /** SubDossier Padre */
    private Integer cdSubDossierPadre = null;

    /** Indicador de activo */
    private Character stActivo = null;

    /** Nombre del SubDossier */
    private String nbSubDossier = null;

    /** Fecha de alta del SubDossier */
    private Timestamp fhAlta = null;

    // ----------------------------------------------------
    // - Getters y setters
    // ----------------------------------------------------
    public DossierOrg() {
    }

    /**
     * Builds a normalized instance: blank strings become null, null numeric codes become -1 and a
     * null stActivo becomes 'S'. The setters keep none of these rules.
     */
    public DossierOrg(final String cdAthan, final String cdContenedor, final Long cdDossier,
            final Integer cdSubDossier, final Integer cdSubDossierPadre, final Character stActivo,
            final String nbSubDossier, final Timestamp fhAlta) {
        this.cdAthan = StringUtils.trimToNull(cdAthan);
        this.cdContenedor = StringUtils.trimToNull(cdContenedor);
        this.cdDossier = cdDossier == null ? -1L : cdDossier.longValue();
        this.cdSubDossier = cdSubDossier == null ? -1 : cdSubDossier.intValue();
        // A missing parent code is stored as -1, the same sentinel used for a missing
        // cdSubDossier. A row with no parent therefore carries -1 here, not null.
        this.cdSubDossierPadre = cdSubDossierPadre == null ? -1 : cdSubDossierPadre.intValue();
        // Active by default when no indicator is given.
        this.stActivo = stActivo == null ? 'S' : stActivo.charValue();
        this.nbSubDossier = StringUtils.trimToNull(nbSubDossier);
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
     * Devuelve CDSUBDOSSIER
     *
     * @return Código SubDossier
     */
    @SuppressWarnings("javadoc")
    public Integer getCdSubDossier() {
        return cdSubDossier;
    }
    /**
     * Asigna CDSUBDOSSIER
     *
     * @param cdSubDossier
     *            Código SubDossier
     */
    public void setCdSubDossier(Integer cdSubDossier) {
        this.cdSubDossier = cdSubDossier;
    }
    /**
     * Devuelve CDSUBDOSSIERPADRE
     *
     * @return SubDossier Padre
     */
    @SuppressWarnings("javadoc")
    public Integer getCdSubDossierPadre() {
        return cdSubDossierPadre;
    }
    /**
     * Asigna CDSUBDOSSIERPADRE
     *
     * @param cdSubDossierPadre
     *            SubDossier Padre
     */
    public void setCdSubDossierPadre(Integer cdSubDossierPadre) {
        this.cdSubDossierPadre = cdSubDossierPadre;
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
     * Devuelve NBSUBDOSSIER
     *
     * @return Nombre del SubDossier
     */
    @SuppressWarnings("javadoc")
    public String getNbSubDossier() {
        return nbSubDossier;
    }
    /**
     * Asigna NBSUBDOSSIER
     *
     * @param nbSubDossier
     *            Nombre del SubDossier
     */
    public void setNbSubDossier(String nbSubDossier) {
        this.nbSubDossier = nbSubDossier;
    }
    /**
     * Devuelve FHALTA
     *
     * @return Fecha de alta del SubDossier
     */
    @SuppressWarnings("javadoc")
    public Timestamp getFhAlta() {
        return fhAlta;
    }
    /**
     * Asigna FHALTA
     *
     * @param fhAlta
     *            Fecha de alta del SubDossier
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
        map.put("cdSubDossier", getCdSubDossier());
        map.put("cdSubDossierPadre", getCdSubDossierPadre());
        // Unlike Dossier and Page, the indicator goes in as the Character itself, not a String. A
        // null stays null and is not turned into the text "null". Consumers see a different type
        // here than in those classes.
        map.put("stActivo", getStActivo());
        map.put("nbSubDossier", getNbSubDossier());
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
        .append( "cdSubDossier", this.cdSubDossier)
        .append( "cdSubDossierPadre", this.cdSubDossierPadre)
        .append( "stActivo", this.stActivo)
        .append( "nbSubDossier", this.nbSubDossier)
        .append( "fhAlta", this.fhAlta)
        .toString();
    }
}
