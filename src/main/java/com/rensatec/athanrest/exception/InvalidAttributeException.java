package com.rensatec.athanrest.exception;

/**
 * Excepcion que validara si campos del JSON que recibe el Rest esta
 * correctamente parametrizado
 * 
 *
 */
public class InvalidAttributeException extends AthanException {

    private static final long serialVersionUID = 1L;

    public static final String codigoError = "001";

    public InvalidAttributeException(final Throwable cause) {
        // The cause is only formatted into the message text, not chained, so getCause() returns
        // null. The code is "001".
        super(String.format("ERROR %s %s", codigoError, cause));
    }

}
