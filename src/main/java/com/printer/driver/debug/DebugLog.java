package com.printer.driver.debug;

/**
 * The logger that BasePrinter and EscPosEncoder hold. Nothing is ever logged through it.
 */
public final class DebugLog {

    public DebugLog() {
    }
}
