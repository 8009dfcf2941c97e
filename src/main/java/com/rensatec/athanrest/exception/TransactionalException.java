/*
 * Checked project exception with error code 005. Each constructor builds an "ERROR 005 …" message
 * from the message and the cause's string form, and passes only that text to the parent, so no
 * cause is chained.
 */
package com.rensatec.athanrest.exception;

/**
 * Excepcion Generica para la atraccion documental
 * 
 * 
 */
public class TransactionalException extends AthanException {

    private static final long serialVersionUID = 1L;

    public static final String codigoError = "005";

    public TransactionalException(final Throwable cause) {
        super(String.format("ERROR %s %s", codigoError, cause));
    }

    public TransactionalException(final String message, final Throwable cause) {
        super(String.format("ERROR %s %s %s", codigoError, message, cause));
    }

    public TransactionalException(final String message) {
        super(String.format("ERROR %s %s", codigoError, message));
    }

}
