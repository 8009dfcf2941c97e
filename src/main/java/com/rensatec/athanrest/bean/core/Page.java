package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * En esta clase se encuentra la definicion de los DataSets asociados a la tabla TATN011
 */
public class Page extends AbstractDTO {

    /**
     * Constante Serial version
     */
    private static final long serialVersionUID = 1345668841997327338L;

    /**
     * Enum por defecto del DataSet Function
     */
    public enum TATN011 {
        /**
         * Grouped on shared lines, but the constant order still follows the field and constructor
         * argument order except CDFOLIODIG, which the constructor derives. ordinal() depends on
         * this order.
         */
        CDATHAN, CDCONTENEDOR,
        CDDOSSIER, CDSUBDOSSIER,
        CDDOCUMENTO, CDVERSION, CDPAGINA,
        STACTIVO, NBPAGINA,
        TPEXT, NBFOLIO, NUTAMANIO, NBUSUARIO, NBSHA1, NBSIGNATURE, CDREPOSITORIO, CDFOLIODIG,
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

    /** Código Documento */
    private Integer cdDocumento = null;

    /** Código de Version */
    private Integer cdVersion = null;

    /** Código Página */
    private Integer cdPagina = null;

    /** Indicador de activo */
    private Character stActivo = null;

    /** Nombre de la Página */
    private String nbPagina = null;

    /** Extension de la página */
    private String tpExt = null;

    /** Folio de la página */
    private String nbFolio = null;

    /** Tamaño de la página */
    private Long nuTamanio = null;

    /** Usuario que añadió la página al sistema */
    private String nbUsuario = null;

    /** SHA1 */
    private String nbSha1 = null;

    /** Firma */
    private String nbSignature = null;

    /** Nombre del repositorio */
    private String cdRepositorio = null;

    /** OFS de la página */
    private String cdFolioDig = null;

    /** Fecha de alta de la página */
    private Timestamp fhAlta = null;

    // ----------------------------------------------------
    // - Getters y setters
    // ----------------------------------------------------
    public Page() {
    }

    /**
     * Normalizes every input: strings are trimmed with blanks turned to null, null codes and a
     * null size become -1, and a null stActivo becomes 'S'. cdFolioDig is derived from the key
     * codes rather than passed in. The setters skip all of this.
     */
    public Page(final String cdAthan, final String cdContenedor, final Long cdDossier,
            final Integer cdSubDossier, final Integer cdDocumento, final Integer cdVersion,
            final Integer cdPagina, final Character stActivo, final String nbPagina, final String tpExt,
            final String nbFolio, final Long nuTamanio, final String nbUsuario,
            final String nbSha1, final String nbSignature, final String cdRepositorio,
            final Timestamp fhAlta) {
        this.cdAthan = StringUtils.trimToNull(cdAthan);
        this.cdContenedor = StringUtils.trimToNull(cdContenedor);
        this.cdDossier = cdDossier == null ? -1L : cdDossier.longValue();
        this.cdSubDossier = cdSubDossier == null ? -1 : cdSubDossier.intValue();
        this.cdDocumento = cdDocumento == null ? -1 : cdDocumento.intValue();
        this.cdVersion = cdVersion == null ? -1 : cdVersion.intValue();
        this.cdPagina = cdPagina == null ? -1 : cdPagina.intValue();
        // Active by default when no indicator is given.
        this.stActivo = stActivo == null ? 'S' : stActivo.charValue();
        this.nbPagina = StringUtils.trimToNull(nbPagina);
        this.tpExt = StringUtils.trimToNull(tpExt);
        this.nbFolio = StringUtils.trimToNull(nbFolio);
        // A null size is stored as -1L, so -1 means unknown size rather than zero bytes.
        this.nuTamanio = nuTamanio == null ? -1L : nuTamanio.longValue();
        this.nbUsuario = StringUtils.trimToNull(nbUsuario);
        this.nbSha1 = StringUtils.trimToNull(nbSha1);
        this.nbSignature = StringUtils.trimToNull(nbSignature);
        this.cdRepositorio = StringUtils.trimToNull(cdRepositorio);
        this.cdFolioDig = String.format("%s%s@%d.%d.%d.%d.%d", this.cdAthan, this.cdContenedor, this.cdDossier,
                this.cdSubDossier, this.cdDocumento, this.cdVersion, this.cdPagina);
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
     * @param cdAthan Código del Athan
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
     * @param cdContenedor Código Contenedor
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
     * @param cdDossier Código Dossier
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
     * @param cdSubDossier Código SubDossier
     */
    public void setCdSubDossier(Integer cdSubDossier) {
        this.cdSubDossier = cdSubDossier;
    }

    /**
     * Devuelve CDDOCUMENTO
     *
     * @return Código Documento
     */
    @SuppressWarnings("javadoc")
    public Integer getCdDocumento() {
        return cdDocumento;
    }

    /**
     * Asigna CDDOCUMENTO
     *
     * @param cdDocumento Código Documento
     */
    public void setCdDocumento(Integer cdDocumento) {
        this.cdDocumento = cdDocumento;
    }

    /**
     * Devuelve CDVERSION
     *
     * @return Código de Version
     */
    @SuppressWarnings("javadoc")
    public Integer getCdVersion() {
        return cdVersion;
    }

    /**
     * Asigna CDVERSION
     *
     * @param cdVersion Código de Version
     */
    public void setCdVersion(Integer cdVersion) {
        this.cdVersion = cdVersion;
    }

    /**
     * Devuelve CDPAGINA
     *
     * @return Código Página
     */
    @SuppressWarnings("javadoc")
    public Integer getCdPagina() {
        return cdPagina;
    }

    /**
     * Asigna CDPAGINA
     *
     * @param cdPagina Código Página
     */
    public void setCdPagina(Integer cdPagina) {
        this.cdPagina = cdPagina;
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
     * @param stActivo Indicador de activo
     */
    public void setStActivo(Character stActivo) {
        this.stActivo = stActivo;
    }

    /**
     * Devuelve NBPAGINA
     *
     * @return Nombre de la Página
     */
    @SuppressWarnings("javadoc")
    public String getNbPagina() {
        return nbPagina;
    }

    /**
     * Asigna NBPAGINA
     *
     * @param nbPagina Nombre de la Página
     */
    public void setNbPagina(String nbPagina) {
        this.nbPagina = nbPagina;
    }

    /**
     * Devuelve TPEXT
     *
     * @return Extension de la página
     */
    @SuppressWarnings("javadoc")
    public String getTpExt() {
        return tpExt;
    }

    /**
     * Asigna TPEXT
     *
     * @param tpExt Extension de la página
     */
    public void setTpExt(String tpExt) {
        this.tpExt = tpExt;
    }

    /**
     * Devuelve NBFOLIO
     *
     * @return Folio de la página
     */
    @SuppressWarnings("javadoc")
    public String getNbFolio() {
        return nbFolio;
    }

    /**
     * Asigna NBFOLIO
     *
     * @param nbFolio Folio de la página
     */
    public void setNbFolio(String nbFolio) {
        this.nbFolio = nbFolio;
    }

    /**
     * Devuelve NUTAMANIO
     *
     * @return Tamaño de la página
     */
    @SuppressWarnings("javadoc")
    public Long getNuTamanio() {
        return nuTamanio;
    }

    /**
     * Asigna NUTAMANIO
     *
     * @param nuTamanio Tamaño de la página
     */
    public void setNuTamanio(Long nuTamanio) {
        this.nuTamanio = nuTamanio;
    }

    /**
     * Devuelve NBUSUARIO
     *
     * @return Usuario que añadió la página al sistema
     */
    @SuppressWarnings("javadoc")
    public String getNbUsuario() {
        return nbUsuario;
    }

    /**
     * Asigna NBUSUARIO
     *
     * @param nbUsuario Usuario que añadió la página al sistema
     */
    public void setNbUsuario(String nbUsuario) {
        this.nbUsuario = nbUsuario;
    }

    /**
     * Devuelve NBSHA1
     *
     * @return SHA1
     */
    @SuppressWarnings("javadoc")
    public String getNbSha1() {
        return nbSha1;
    }

    /**
     * Asigna NBSHA1
     *
     * @param nbSha1 SHA1
     */
    public void setNbSha1(String nbSha1) {
        this.nbSha1 = nbSha1;
    }

    /**
     * Devuelve NBSIGNATURE
     *
     * @return Firma
     */
    @SuppressWarnings("javadoc")
    public String getNbSignature() {
        return nbSignature;
    }

    /**
     * Asigna NBSIGNATURE
     *
     * @param nbSignature Firma
     */
    public void setNbSignature(String nbSignature) {
        this.nbSignature = nbSignature;
    }

    /**
     * Devuelve CDREPOSITORIO
     *
     * @return Nombre del repositorio
     */
    @SuppressWarnings("javadoc")
    public String getCdRepositorio() {
        return cdRepositorio;
    }

    /**
     * Asigna CDREPOSITORIO
     *
     * @param cdRepositorio Nombre del repositorio
     */
    public void setCdRepositorio(String cdRepositorio) {
        this.cdRepositorio = cdRepositorio;
    }

    /**
     * Devuelve CDFOLIODIG, calculado a partir de los códigos de la página
     *
     * @return OFS de la página
     */
    @SuppressWarnings("javadoc")
    public String getCdFolioDig() {
        // Recomputed from the current key fields on each call and does not read the stored
        // cdFolioDig field. After a setter changes a key code, this result and the stored field
        // (which toString prints) can differ.
        return String.format("%s%s@%d.%d.%d.%d.%d", this.cdAthan, this.cdContenedor, this.cdDossier,
                this.cdSubDossier, this.cdDocumento, this.cdVersion, this.cdPagina);
    }

    /**
     * Asigna CDFOLIODIG
     *
     * @param cdFolioDig OFS de la página
     */
    public void setCdFolioDig(String cdFolioDig) {
        // The stored value is only seen by toString; getCdFolioDig and getMapParameters ignore it.
        this.cdFolioDig = cdFolioDig;
    }

    /**
     * Devuelve FHALTA
     *
     * @return Fecha de alta de la página
     */
    @SuppressWarnings("javadoc")
    public Timestamp getFhAlta() {
        return fhAlta;
    }

    /**
     * Asigna FHALTA
     *
     * @param fhAlta Fecha de alta de la página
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
        map.put("cdDocumento", getCdDocumento());
        map.put("cdVersion", getCdVersion());
        map.put("cdPagina", getCdPagina());
        // A null stActivo becomes the text "null" through String.valueOf(Object), not a null
        // entry.
        map.put("stActivo", String.valueOf(getStActivo()));
        map.put("nbPagina", getNbPagina());
        map.put("tpExt", getTpExt());
        map.put("nbFolio", getNbFolio());
        map.put("nuTamanio", getNuTamanio());
        map.put("nbUsuario", getNbUsuario());
        map.put("nbSha1", getNbSha1());
        map.put("nbSignature", getNbSignature());
        map.put("cdRepositorio", getCdRepositorio());
        // Uses the recomputed identifier, so the map always matches the current key codes, even if
        // setCdFolioDig was called.
        map.put("cdFolioDig", getCdFolioDig());
        map.put("fhAlta", getFhAlta());
        return map;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("cdAthan", this.cdAthan)
                .append("cdContenedor", this.cdContenedor)
                .append("cdDossier", this.cdDossier)
                .append("cdSubDossier", this.cdSubDossier)
                .append("cdDocumento", this.cdDocumento)
                .append("cdVersion", this.cdVersion)
                .append("cdPagina", this.cdPagina)
                .append("stActivo", this.stActivo)
                .append("nbPagina", this.nbPagina)
                .append("tpExt", this.tpExt)
                .append("nbFolio", this.nbFolio)
                .append("nuTamanio", this.nuTamanio)
                .append("nbUsuario", this.nbUsuario)
                .append("nbSha1", this.nbSha1)
                .append("nbSignature", this.nbSignature)
                .append("cdRepositorio", this.cdRepositorio)
                .append("cdFolioDig", this.cdFolioDig)
                .append("fhAlta", this.fhAlta)
                .toString();
    }
}
