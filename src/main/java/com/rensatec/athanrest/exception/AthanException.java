/*
 * Abstract checked base exception for the project; each constructor just passes its message and
 * cause on to Exception.
 */
package com.rensatec.athanrest.exception;

/**
 * Clase padre de Todas las Excepciones del Proyecto
 * 
 *
 */
public abstract class AthanException extends Exception {

    private static final long serialVersionUID = 1L;

    public AthanException() {

    }

    public AthanException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public AthanException(final String message) {
        super(message);
    }

    public AthanException(final Throwable cause) {
        super(cause);
    }

}
