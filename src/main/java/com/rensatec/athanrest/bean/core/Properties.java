package com.rensatec.athanrest.bean.core;

/**
 * Columnas de la tabla TATN011_PROPIEDADES (propiedades por aplicativo y contenedor).
 */
public class Properties {

    /**
     * Enumerador que define todos los registros de la tabla TATN011_PROPIEDADES
     */
    public enum TATN003 {
        /**
         * Each constant is named after one TATN011_PROPIEDADES column.
         */
        CDATHAN,
        CDCONTENEDOR,
        CDPROPIEDAD,
        NBPROPIEDAD,
        NBVALOR,
        NBDESCRIPCION
    };
}
