package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * En esta clase se encuentra la definicion de los DataSets asociados a la tabla TATN012
 */
public class PageData extends AbstractDTO {

    /**
     * Constante Serial version
     */
    private static final long serialVersionUID = 1215391221486612708L;

    /**
     * Enum TATN012
     */
    public enum TATN012{
        /**
         * The constant order mirrors the field and constructor argument order. Inserting or
         * reordering constants changes ordinal() for code that depends on it.
         */
        CDATHAN,
        CDCONTENEDOR,
        CDDOSSIER,
        CDSUBDOSSIER,
        CDDOCUMENTO,
        CDVERSION,
        CDPAGINA,
        CDDEFINICION,
        TXVALOR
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

    /** Código de Definición */
    private Integer cdDefinicion = null;

    /** Información complementaria */
    private String txValor = null;

    /**
     * Created lazily by getArrPageData only. It is excluded from toString and from construction.
     */
    private List<Object[]> arrPageData = null;

    // ----------------------------------------------------
    // - Getters y setters
    // ----------------------------------------------------
    public PageData() {
    }

    /**
     * Normalizes input the same way as the other table beans: trimmed strings with blanks turned
     * to null, and -1 for every null numeric code. The setters apply none of it.
     */
    public PageData(final String cdAthan, final String cdContenedor, final Long cdDossier,
            final Integer cdSubDossier, final Integer cdDocumento, final Integer cdVersion,
            final Integer cdPagina, final Integer cdDefinicion, final String txValor) {
        this.cdAthan = StringUtils.trimToNull(cdAthan);
        this.cdContenedor = StringUtils.trimToNull(cdContenedor);
        // -1L marks a missing dossier code. The remaining integer codes below use int -1 for the
        // same purpose.
        this.cdDossier = cdDossier == null ? -1L : cdDossier.longValue();
        this.cdSubDossier = cdSubDossier == null ? -1 : cdSubDossier.intValue();
        this.cdDocumento = cdDocumento == null ? -1 : cdDocumento.intValue();
        this.cdVersion = cdVersion == null ? -1 : cdVersion.intValue();
        this.cdPagina = cdPagina == null ? -1 : cdPagina.intValue();
        // A missing definition code also becomes -1. Consumers that filter by definition must
        // treat -1 as "absent", not as a value.
        this.cdDefinicion = cdDefinicion == null ? -1 : cdDefinicion.intValue();
        this.txValor = StringUtils.trimToNull(txValor);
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
     * Devuelve CDDEFINICION
     *
     * @return Código de Definición
     */
    @SuppressWarnings("javadoc")
    public Integer getCdDefinicion() {
        return cdDefinicion;
    }

    /**
     * Asigna CDDEFINICION
     *
     * @param cdDefinicion Código de Definición
     */
    public void setCdDefinicion(Integer cdDefinicion) {
        this.cdDefinicion = cdDefinicion;
    }

    /**
     * Devuelve TXVALOR
     *
     * @return Información complementaria
     */
    @SuppressWarnings("javadoc")
    public String getTxValor() {
        return txValor;
    }

    /**
     * Asigna TXVALOR
     *
     * @param txValor Información complementaria
     */
    public void setTxValor(String txValor) {
        this.txValor = txValor;
    }

    /**
     * Never returns null, and it hands out the same mutable list on every call, so rows added by
     * one caller are visible to all others.
     */
    public List<Object[]> getArrPageData() {
        if(arrPageData == null){
            arrPageData = new ArrayList<Object[]>();
        }
        return arrPageData;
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
                .append("cdDefinicion", this.cdDefinicion)
                .append("txValor", this.txValor)
                .toString();
    }
}
