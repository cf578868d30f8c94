package com.printer.driver;

/**
 * The commands that BasePrinter and UsbPrinterConnection build by class name, on top of
 * EscPosCommands.
 */
public class CommandBuilder extends EscPosCommands {

    public CommandBuilder() {
    }

    /** ESC @ */
    public static byte[] initialize() {
        return new byte[]{27, 64};
    }

    /** ESC 3 n: line spacing in dots. */
    public static byte[] setLineSpacing(int dots) {
        return new byte[]{27, 51, (byte) dots};
    }

    /** ESC $ nL nH: the absolute print position in dots. */
    public static byte[] position(int dots) {
        return setPosition(dots);
    }

    /** ESC J 0: prints what is buffered before the image starts. */
    public static byte[] beginBitmap() {
        return feedDots(0);
    }
}
