package com.printer.driver;

import java.util.HashMap;

/**
 * Units and stored images used by EscPosEncoder. All values are in dots (map mode 1), the only
 * map mode used.
 */
public class PrinterMetrics {
    public EscPosCommands commands = null;
    /** Stored images by number (Integer to HalftoneBitmap). */
    public HashMap images = new HashMap();
    public int imageCount = 0;
    /** Text put in place of the two substitution escapes. */
    public String firstSubstitution = "";
    public String secondSubstitution = "";

    /** Dots per feed step. */
    public int feedUnit() {
        return 1;
    }

    /** Printed dots per image dot. */
    public int imageScale() {
        return 1;
    }

    /** The motion units for GS P; 0 keeps the printer's default. */
    public int horizontalMotionUnit() {
        return 0;
    }

    public int verticalMotionUnit() {
        return 0;
    }

    /** Converts a width in the given map mode to dots; with map mode 1 it already is in dots. */
    public int toHorizontalDots(int station, int mapMode, int value) {
        return value;
    }

    /** Converts a height in the given map mode to dots; with map mode 1 it already is in dots. */
    public int toVerticalDots(int station, int mapMode, int value) {
        return value;
    }
}
