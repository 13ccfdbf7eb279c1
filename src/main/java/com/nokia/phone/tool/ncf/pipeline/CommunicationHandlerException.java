package com.nokia.phone.tool.ncf.pipeline;

/**
 * Thrown by a communication handler whose settings or connection fail;
 * carries an error code telling the kind of failure.
 */
public class CommunicationHandlerException extends Exception {

    /**
     * Its meaning is set by the code that throws; this class only carries it.
     */
    private int errorCode;

    public CommunicationHandlerException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
