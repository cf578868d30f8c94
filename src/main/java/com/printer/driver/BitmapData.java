package com.printer.driver;

import com.printer.error.CodedException;

/**
 * A monochrome image for BasePrinter.printBitmap: rows of rowBytes bytes, 1 bit per dot.
 * alignment is -1 left, -2 center, -3 right, or a position in dots.
 */
public class BitmapData {
    public ByteBuffer2 data = new ByteBuffer2();
    public int alignment = 0;
    public int width = 0;
    public int height = 0;
    public int rowBytes = 0;

    /** The image bytes. */
    public byte[] getBytes() throws CodedException {
        return data.toByteArray();
    }
}
