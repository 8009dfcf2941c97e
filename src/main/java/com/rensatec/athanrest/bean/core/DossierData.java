package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * En esta clase se encuentra la definicion de los DataSets asociados a la tabla TATN008
 */
public class DossierData extends AbstractDTO {

    /**
     * Constante Serial version
     */
    private static final long serialVersionUID = 6672595868246268008L;

    /**
     * Enum por defecto del DataSet de un insert
     */
    public enum TATN008{
        /**
         * The constant order matches the field and constructor argument order. Reordering changes
         * ordinal() values for any code that uses them.
         */
        CDATHAN,
        CDCONTENEDOR,
        CDDOSSIER,
        CDSUBDOSSIER,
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

    /** Código de Definición */
    private Integer cdDefinicion = null;

    /** Información complementaria */
    private String txValor = null;

    /**
     * This list is created only on first access through getArrDossData. It is not part of the
     * constructor, toString or the key fields.
     */
    private List<Object[]> arrDossData = null;

    // ----------------------------------------------------
    // - Getters y setters
    // ----------------------------------------------------
    public DossierData() {
    }

    /**
     * Same normalization as the other table beans: trimmed strings with blanks turned to null, and
     * -1 in place of a null numeric code. The setters bypass it.
     */
    public DossierData(final String cdAthan, final String cdContenedor, final Long cdDossier,
            final Integer cdSubDossier, final Integer cdDefinicion, final String txValor) {
        this.cdAthan = StringUtils.trimToNull(cdAthan);
        this.cdContenedor = StringUtils.trimToNull(cdContenedor);
        // -1L is the sentinel for a missing dossier code; a real -1 is indistinguishable
        // afterwards.
        this.cdDossier = cdDossier == null ? -1L : cdDossier.longValue();
        // The sub-dossier and definition codes use int -1 as their sentinel, while the dossier
        // code uses long -1.
        this.cdSubDossier = cdSubDossier == null ? -1 : cdSubDossier.intValue();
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
     * @param cdDefinicion
     *            Código de Definición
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
     * @param txValor
     *            Información complementaria
     */
    public void setTxValor(String txValor) {
        this.txValor = txValor;
    }

    /**
     * Lazily creates the list, so this never returns null, and it returns the same live list each
     * time. Callers add rows directly to it.
     */
    public List<Object[]> getArrDossData() {
        if(arrDossData == null){
            arrDossData = new ArrayList<Object[]>();
        }
        return arrDossData;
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
        .append( "cdDefinicion", this.cdDefinicion)
        .append( "txValor", this.txValor)
        .toString();
    }
}
