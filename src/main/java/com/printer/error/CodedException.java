package com.printer.error;

/**
 * The CodedException class definition. This class
 * wraps an error provided in the form of an integer
 * code value.
 * 
 */
public final class CodedException extends Exception {

    private int code = 0, subCode = 0;

    public CodedException(int in_code, String desc) { this(in_code, 0, desc); }

    public CodedException(int in_code, int in_subCode, String desc) {
        super(desc);
        code = in_code;
        subCode = in_subCode;
    }

    /**
     * The description is the code's decimal text, so code 5 gives the message "5", and the sub
     * code stays 0.
     */
    public CodedException(int in_code) { this(in_code, String.valueOf(in_code)); }
    
    /** Code 114 with the given value as its sub code; the byte is not used. */
    public CodedException(int in_subCode, byte unused) {
        this(114, in_subCode, "114, " + in_subCode);
    }

    public final int getCode() { return code; }
    
    public final int getSubCode() { return subCode; }
}
