package com.printer.driver;

import java.util.Vector;

/**
 * A growing byte buffer that keeps each append as its own chunk, so a chunk can be found and
 * replaced later (EscPosEncoder patches placeholder commands this way).
 */
public final class ByteBuffer2 {
    /** One byte[] per append. */
    public Vector chunks = new Vector();
    /** The number of bytes appended. */
    public int size = 0;

    public ByteBuffer2() {
    }

    /** Appends the bytes as one chunk; null appends nothing. */
    public void append(byte[] data) {
        if (data == null) {
            return;
        }

        chunks.add(data);
        size += data.length;
    }

    public void append(byte value) {
        append(new byte[]{value});
    }

    /** Appends the low 8 bits of the value as one byte. */
    public void append(int value) {
        append(new byte[]{(byte) value});
    }

    /** Appends the text's bytes in the platform encoding. */
    public void append(String text) {
        append(text.getBytes());
    }

    /** Joins the chunks as they are now. */
    public byte[] toByteArray() {
        int total = 0;

        for (int index = 0; index < chunks.size(); ++index) {
            total += ((byte[]) chunks.elementAt(index)).length;
        }

        byte[] result = new byte[total];
        int offset = 0;

        for (int index = 0; index < chunks.size(); ++index) {
            byte[] chunk = (byte[]) chunks.elementAt(index);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }

        return result;
    }
}
