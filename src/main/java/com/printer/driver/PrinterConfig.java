package com.printer.driver;

import com.printer.error.CodedException;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a printer service that EscPosEncoder reads while it encodes. BasePrinter is
 * one, through Printer, and hands itself to the encoder with setConfig(this).
 */
public abstract class PrinterConfig {
    /** 932, 936, 950, 949 or 0. */
    protected int codePage = 0;
    /** Per font, e.g. "12,9,8" and "24,17,16". */
    protected String charWidths = null;
    protected String charHeights = null;
    protected int lineSpacing = 0;
    /** The rotation mode: 1, 257, 258 or 259. */
    protected int printMode = 1;

    protected String fontPitches = null;
    protected int defaultFont = 0;
    protected int codeTable = 0;
    protected int pageDirection = 0;
    protected int[] pageArea = new int[4];
    protected int topMargin = 0;
    protected int leftMargin = 0;
    protected int printWidth = 0;
    protected int printDirection = 0;
    protected int imageSpacing = 0;
    protected int nvImageMode = 0;
    protected int symbolOption = 0;
    protected boolean barcodeSupported = false;
    protected boolean pendingFeed = false;
    protected List userCharacters = new ArrayList();

    /** Selects font 0, 1 or 2 for the values that depend on the font. */
    public abstract void setFont(int font);

    /**
     * The command that prints a stored image. No image is ever stored (PrinterMetrics.images stays
     * empty), so this is not supported.
     */
    public byte[] imageCommand(HalftoneBitmap bitmap, boolean followPrintMode) throws CodedException {
        throw new CodedException(106, "Stored images are not supported.");
    }

    /** Parses a comma separated list of numbers, e.g. "12,9,8" gives {12, 9, 8}. */
    public static int[] parseSizes(String list) {
        String[] items = list.split(",");
        int[] values = new int[items.length];

        for (int index = 0; index < items.length; ++index) {
            values[index] = Integer.parseInt(items[index].trim());
        }

        return values;
    }
}
