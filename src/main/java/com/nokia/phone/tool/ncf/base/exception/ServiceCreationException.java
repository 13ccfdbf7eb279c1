package com.nokia.phone.tool.ncf.base.exception;

/**
 * Thrown when a framework service (a product integration, a product
 * instance, a handler configuration) cannot be created, read or stored.
 */
public class ServiceCreationException extends Exception {

    /**
     * @param message what failed
     */
    public ServiceCreationException(String message) {
        super(message);
    }

    /**
     * @param message what failed
     * @param cause the underlying error
     */
    public ServiceCreationException(String message, Throwable cause) {
        // Keeps the cause, so getCause and the printed stack trace show the underlying error.
        super(message, cause);
    }
}
