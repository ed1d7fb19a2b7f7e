/*
 * Checked exception that carries only a message; create is a static shorthand for the constructor.
 */
package com.calnelor.xlog.core.exception;

public class XlogException extends Exception{
    public static XlogException create(String message) {
        return new XlogException(message);
    }
    public XlogException(String message) {
        super(message);
    }
}
