package com.rensatec.athanrest.exception;

/**
 * Excepcion que validara si el JSON que recibe el Rest esta correctamente
 * parametrizado
 * 
 *
 */
public class InvalidJSONException extends AthanException {

    private static final long serialVersionUID = 1L;

    public static final String codigoError = "004";

    public InvalidJSONException(final Throwable cause) {
        // Code "004". In both constructors the cause is only turned into message text, not
        // chained, so getCause() returns null.
        super(String.format("ERROR %s %s", codigoError, cause));
    }

    public InvalidJSONException(final String message, final Throwable cause) {
        super(String.format("ERROR %s %s %s", codigoError, message, cause));
    }

}
