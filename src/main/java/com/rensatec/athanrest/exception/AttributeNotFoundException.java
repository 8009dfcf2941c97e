package com.rensatec.athanrest.exception;

/**
 * Excepcion que validara si los campos del JSON que recibe el Rest esta
 * correctamente parametrizado
 * 
 *
 */
public class AttributeNotFoundException extends AthanException {

    private static final long serialVersionUID = 1L;

    /**
     * Error code "002" is placed at the start of the message, in the form "ERROR 002 <message>
     * <cause>".
     */
    public static final String codigoError = "002";

    public AttributeNotFoundException(final String message, final Throwable cause) {
        // The cause is only formatted into the text, not chained, so getCause() returns null.
        super(String.format("ERROR %s %s %s", codigoError, message, cause));
    }

}
