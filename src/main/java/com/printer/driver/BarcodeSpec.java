package com.printer.driver;

import com.printer.error.CodedException;

/**
 * The parameters of a barcode escape. Barcodes are not supported: EscPosEncoder checks
 * PrinterConfig.barcodeSupported first and no caller sets it.
 */
public class BarcodeSpec {
    public int type = 0;
    public int position = 0;
    public int height = 0;
    public int moduleSize = 0;
    public int hriPosition = 0;
    public String data = null;

    public BarcodeSpec(String fontName, int station, PrinterMetrics metrics) {
    }

    public void parse(String text) throws CodedException {
        throw new CodedException(106, "Barcode is not supported.");
    }
}
