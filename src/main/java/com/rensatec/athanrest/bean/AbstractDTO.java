package com.rensatec.athanrest.bean;

/**
 * Clase padre de todos los Bean o POJO de datos de la aplicaci&oacute;n.
 * 
 */
public abstract class AbstractDTO {

}
