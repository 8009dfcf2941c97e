/*
 * Holds one attribute rule built from text fields. A null or empty length becomes
 * Integer.MAX_VALUE, so no length limit applies; a null or empty required becomes false, and
 * parseBoolean gives true only for "true" in any case.
 */
package com.rensatec.athanrest.validation;

public class Metadata {
    private String nombre;
    private String tipo;
    private int longitud;
    private boolean required;
    private String valoresAceptados;

    public Metadata(String nombre, String tipo, String longitud, String required, String valoresAceptados) {
        this.nombre = nombre;
        this.tipo = tipo;
        // A non-numeric length makes Integer.valueOf throw NumberFormatException.
        this.longitud = (longitud != null && !longitud.isEmpty()) ? Integer.valueOf(longitud): Integer.MAX_VALUE;
        this.required = (required != null && !required.isEmpty()) ? Boolean.parseBoolean(required): false;
        this.valoresAceptados = valoresAceptados;
    }

    public String getNombre() {
        return nombre;
    }
    public String getTipo() {
        return tipo;
    }
    public int getLongitud() {
        return longitud;
    }
    public boolean getRequired() {
        return required;
    }
    public String getValoresAceptados() {
        return valoresAceptados;
    }
}
