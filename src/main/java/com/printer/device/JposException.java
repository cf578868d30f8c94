package com.printer.device;

/**
 * An exception carrying an integer error code that
 * may be retrieved during the exception handling
 * process.
 * 
 */
public final class JposException extends Exception {

    private int errorCode = 0;

    public JposException(int in_errorCode) { this(in_errorCode, "JPOS Exception=" + Integer.toString(in_errorCode)); }

    private JposException(int in_errorCode, String desc) {
        super(desc);
        errorCode = in_errorCode;
    }

    /** Parses the error code from the given text. */
    public JposException(String desc) { this(Integer.parseInt(desc), "JPOS Exception=" + desc); }

    public final int getErrorCode() { return errorCode; }
}
