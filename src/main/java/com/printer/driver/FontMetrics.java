package com.printer.driver;

/**
 * The metrics of a connected printer, built on its command set.
 */
public class FontMetrics extends PrinterMetrics {

    public FontMetrics(CommandBuilder builder) {
        commands = builder;
    }

    /** Converts a value in the given map mode to dots; with map mode 1 it already is in dots. */
    public int toDots(int station, int mapMode, int value) {
        return value;
    }

    /** Converts dots to a value in the given map mode; with map mode 1 it stays in dots. */
    public int fromDots(int station, int mapMode, int value) {
        return value;
    }

    /** Printed dots per bitmap dot. */
    public int getDotWidth() {
        return imageScale();
    }

    /** Drops the stored images. */
    public void reset() {
        images.clear();
        imageCount = 0;
    }
}
