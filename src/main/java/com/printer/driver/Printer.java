package com.printer.driver;

import com.printer.device.DeviceDriver;

/**
 * The superclass of BasePrinter: the open port and its type.
 */
public abstract class Printer extends PrinterConfig {
    /** The port opened by DeviceRegistry; null until connect and after closeDevice. */
    protected DeviceDriver device = null;
    protected int deviceType = 0;
    protected int windowSize = 0;

    /** Parses a comma separated list of numbers, as PrinterConfig.parseSizes does. */
    public static int[] parseList(String list) {
        return parseSizes(list);
    }

    /** Sleeps for the given milliseconds; an interrupt ends the wait early. */
    protected void onWait(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }
}
