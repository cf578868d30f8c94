/*
 * Calling prepare, encode or encodeSymbol throws CodedException 106 before any bytes are built,
 * and the two size queries return 0, so a caller gets an error rather than barcode output.
 */
package com.printer.driver;

import com.printer.device.DeviceDriver;
import com.printer.error.CodedException;

/**
 * Barcode and two-dimensional symbol commands. Barcodes are not supported: EscPosEncoder checks
 * PrinterConfig.barcodeSupported first and no caller sets it.
 */
public class BarcodeEncoder {

    /**
     * Both arguments are ignored and nothing is stored, so an instance holds no state.
     */
    public BarcodeEncoder(DeviceDriver device, boolean init) {
    }

    public void prepare(byte[] data, int length, int moduleSize) throws CodedException {
        throw new CodedException(106, "Barcode is not supported.");
    }

    /**
     * Zero, because no symbol is ever prepared.
     */
    public int symbolHeight() {
        return 0;
    }

    public int barcodeWidth() {
        return 0;
    }

    public byte[] encode(String data, int type, int height, int moduleSize, int hriPosition, int font) throws CodedException {
        throw new CodedException(106, "Barcode is not supported.");
    }

    public static byte[] encodeSymbol(byte[] data, int length, int moduleSize, int option) throws CodedException {
        throw new CodedException(106, "Barcode is not supported.");
    }
}
