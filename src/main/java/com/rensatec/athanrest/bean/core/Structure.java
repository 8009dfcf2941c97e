package com.rensatec.athanrest.bean.core;

import com.rensatec.athanrest.bean.AbstractDTO;

import java.sql.Timestamp;

import org.apache.commons.lang3.StringUtils;

/**
 * En esta clase se encuentra la definicion de los DataSets asociados a la tabla TATN013_ESTRUCDOCTO
 */
public class Structure extends AbstractDTO {

    /**
     * Constante Serial version
     */
    private static final long serialVersionUID = 5190733046284925521L;

    /**
     * Enum por defecto del DataSet Function
     */
    public enum TATN005{
        /**
         * The constant order matches the table's column order and the constructor argument order.
         */
        CDATHAN,
        CDCONTENEDOR,
        NBESTRUCDOCTO,
        NUPOSICION,
        NBELEMENTO,
        NUPROFUNDIDAD,
        NBORIGEN,
        STDEFINICION,
        NBDESCRIPCION,
        FHALTA
    };

    // ----------------------------------------------------
    // - Variables de la clase
    // ----------------------------------------------------
    /** Código del Athan */
    private String cdAthan = null;

    /** Código Contenedor */
    private String cdContenedor = null;

    /** Nombre de la estructura del documento */
    private String nbEstrucDocto = null;

    /** Posición del elemento en la estructura */
    private Integer nuPosicion = null;

    /** Nombre del elemento */
    private String nbElemento = null;

    /** Profundidad del elemento */
    private Integer nuProfundidad = null;

    /** Origen (proceso) de la estructura */
    private String nbOrigen = null;

    /** Indicador de definición */
    private Character stDefinicion = null;

    /** Descripción del elemento */
    private String nbDescripcion = null;

    /** Fecha de alta del elemento */
    private Timestamp fhAlta = null;

    // ----------------------------------------------------
    // - Getters y setters
    // ----------------------------------------------------
    public Structure() {
    }

    /**
     * Builds a normalized instance: blank strings become null and null numeric codes become -1.
     * The setters keep none of these rules.
     */
    public Structure(final String cdAthan, final String cdContenedor, final String nbEstrucDocto,
            final Integer nuPosicion, final String nbElemento, final Integer nuProfundidad,
            final String nbOrigen, final Character stDefinicion, final String nbDescripcion,
            final Timestamp fhAlta) {
        // For example, " AB " becomes "AB" and "   " becomes null. The no-argument constructor
        // skips all of this and leaves every field null, the numeric ones included.
        this.cdAthan = StringUtils.trimToNull(cdAthan);
        this.cdContenedor = StringUtils.trimToNull(cdContenedor);
        this.nbEstrucDocto = StringUtils.trimToNull(nbEstrucDocto);
        // A given position such as 3 stays 3; only null is replaced by -1.
        this.nuPosicion = nuPosicion == null ? -1 : nuPosicion.intValue();
        this.nbElemento = StringUtils.trimToNull(nbElemento);
        this.nuProfundidad = nuProfundidad == null ? -1 : nuProfundidad.intValue();
        this.nbOrigen = StringUtils.trimToNull(nbOrigen);
        // stDefinicion and fhAlta are stored exactly as given, so a null stays null.
        this.stDefinicion = stDefinicion;
        this.nbDescripcion = StringUtils.trimToNull(nbDescripcion);
        // The Timestamp is kept by reference, so later changes to the caller's object show up
        // here.
        this.fhAlta = fhAlta;
    }

    /**
     * Devuelve CDATHAN
     *
     * @return Código del Athan
     */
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
        // Stored untrimmed: " AB " stays " AB ", unlike in the constructor.
        this.cdAthan = cdAthan;
    }
    /**
     * Devuelve CDCONTENEDOR
     *
     * @return Código Contenedor
     */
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
     * Devuelve NBESTRUCDOCTO
     *
     * @return Nombre de la estructura del documento
     */
    public String getNbEstrucDocto() {
        return nbEstrucDocto;
    }
    /**
     * Asigna NBESTRUCDOCTO
     *
     * @param nbEstrucDocto
     *            Nombre de la estructura del documento
     */
    public void setNbEstrucDocto(String nbEstrucDocto) {
        this.nbEstrucDocto = nbEstrucDocto;
    }
    /**
     * Devuelve NUPOSICION
     *
     * @return Posición del elemento en la estructura
     */
    public Integer getNuPosicion() {
        // Can be -1 after the normalizing constructor, and null after the no-argument constructor
        // or a null setter call. Callers must handle both.
        return nuPosicion;
    }
    /**
     * Asigna NUPOSICION
     *
     * @param nuPosicion
     *            Posición del elemento en la estructura
     */
    public void setNuPosicion(Integer nuPosicion) {
        // Stored as given: a null is not turned into -1 here.
        this.nuPosicion = nuPosicion;
    }
    /**
     * Devuelve NBELEMENTO
     *
     * @return Nombre del elemento
     */
    public String getNbElemento() {
        return nbElemento;
    }
    /**
     * Asigna NBELEMENTO
     *
     * @param nbElemento
     *            Nombre del elemento
     */
    public void setNbElemento(String nbElemento) {
        this.nbElemento = nbElemento;
    }
    /**
     * Devuelve NUPROFUNDIDAD
     *
     * @return Profundidad del elemento
     */
    public Integer getNuProfundidad() {
        // As with the position, both -1 and null mean no depth was given.
        return nuProfundidad;
    }
    /**
     * Asigna NUPROFUNDIDAD
     *
     * @param nuProfundidad
     *            Profundidad del elemento
     */
    public void setNuProfundidad(Integer nuProfundidad) {
        this.nuProfundidad = nuProfundidad;
    }
    /**
     * Devuelve NBORIGEN
     *
     * @return Origen (proceso) de la estructura
     */
    public String getNbOrigen() {
        return nbOrigen;
    }
    /**
     * Asigna NBORIGEN
     *
     * @param nbOrigen
     *            Origen (proceso) de la estructura
     */
    public void setNbOrigen(String nbOrigen) {
        this.nbOrigen = nbOrigen;
    }
    /**
     * Devuelve STDEFINICION
     *
     * @return Indicador de definición
     */
    public Character getStDefinicion() {
        // Holds a single character such as 'N', or null.
        return stDefinicion;
    }
    /**
     * Asigna STDEFINICION
     *
     * @param stDefinicion
     *            Indicador de definición
     */
    public void setStDefinicion(Character stDefinicion) {
        this.stDefinicion = stDefinicion;
    }
    /**
     * Devuelve NBDESCRIPCION
     *
     * @return Descripción del elemento
     */
    public String getNbDescripcion() {
        return nbDescripcion;
    }
    /**
     * Asigna NBDESCRIPCION
     *
     * @param nbDescripcion
     *            Descripción del elemento
     */
    public void setNbDescripcion(String nbDescripcion) {
        this.nbDescripcion = nbDescripcion;
    }
    /**
     * Devuelve FHALTA
     *
     * @return Fecha de alta del elemento
     */
    public Timestamp getFhAlta() {
        // Returns the stored Timestamp itself, so changes to it alter this object.
        return fhAlta;
    }
    /**
     * Asigna FHALTA
     *
     * @param fhAlta
     *            Fecha de alta del elemento
     */
    public void setFhAlta(Timestamp fhAlta) {
        this.fhAlta = fhAlta;
    }
}
