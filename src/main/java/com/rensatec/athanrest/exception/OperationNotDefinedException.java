package com.rensatec.athanrest.exception;

/**
 * Excepcion que validara si se encuentra definida una operativa
 * 
 *
 */
public class OperationNotDefinedException extends AthanException {

    private static final long serialVersionUID = 1L;

    public static final String codigoError = "003";

    public OperationNotDefinedException(final Throwable cause) {
        // Code "003". The cause is only formatted into the message, so getCause() returns null.
        super(String.format("ERROR %s %s", codigoError, cause));
    }

}
