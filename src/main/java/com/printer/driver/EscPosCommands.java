package com.printer.driver;

import com.printer.error.CodedException;

/**
 * ESC/POS commands. The methods are static: CommandBuilder inherits them and is called through
 * its class name, while EscPosEncoder calls them through PrinterMetrics.commands.
 */
public class EscPosCommands {

    /** ESC a 0 */
    public static byte[] alignLeft() {
        return new byte[]{27, 97, 0};
    }

    /** ESC a 1 */
    public static byte[] alignCenter() {
        return new byte[]{27, 97, 1};
    }

    /** ESC a 2 */
    public static byte[] alignRight() {
        return new byte[]{27, 97, 2};
    }

    /** ESC $ nL nH: the absolute print position in dots. */
    public static byte[] setPosition(int dots) {
        return new byte[]{27, 36, (byte) (dots % 256), (byte) (dots / 256)};
    }

    /** ESC E 0 */
    public static byte[] boldOff() {
        return new byte[]{27, 69, 0};
    }

    /** ESC - 0 */
    public static byte[] underlineOff() {
        return new byte[]{27, 45, 0};
    }

    /** ESC G 0 */
    public static byte[] doubleStrikeOff() {
        return new byte[]{27, 71, 0};
    }

    /** GS B 1: white on black. */
    public static byte[] invertOn() {
        return new byte[]{29, 66, 1};
    }

    /** GS B 0 */
    public static byte[] invertOff() {
        return new byte[]{29, 66, 0};
    }

    /** GS ! n: width and height scale 1 to 8; 0 means 1. */
    public static byte[] characterSize(int width, int height) {
        int w = width > 0 ? width - 1 : 0;
        int h = height > 0 ? height - 1 : 0;
        return new byte[]{29, 33, (byte) ((w << 4) | h)};
    }

    /** ESC M n: font 0, 1 or 2. */
    public static byte[] selectFont(int font) throws CodedException {
        if (font < 0 || font > 2) {
            throw new CodedException(106, "The font is invalid.");
        }
        return new byte[]{27, 77, (byte) font};
    }

    /** ESC t n: the character code table. */
    public static byte[] codeTable(int table) throws CodedException {
        if (table < 0 || table > 255) {
            throw new CodedException(106, "The code table is invalid.");
        }
        return new byte[]{27, 116, (byte) table};
    }

    /** ESC SP n: right-side character spacing in dots. */
    public static byte[] setCharSpacing(int dots) {
        return new byte[]{27, 32, (byte) dots};
    }

    /** ESC % 1: the user-defined characters. */
    public static byte[] selectUserCharacters() {
        return new byte[]{27, 37, 1};
    }

    /** FS C n: the kanji code system (0 JIS, 1 Shift JIS). */
    public static byte[] kanjiCodeSystem(int system) {
        return new byte[]{28, 67, (byte) system};
    }

    /** ESC { n: upside-down printing for the 180 degree rotation (259), off otherwise. */
    public static byte[] selectPrintMode(int rotation) {
        return new byte[]{27, 123, (byte) (rotation == 259 ? 1 : 0)};
    }

    /** ESC J n: prints and feeds n dots. */
    public static byte[] feedDots(int dots) {
        return new byte[]{27, 74, (byte) dots};
    }

    /** ESC d n: prints and feeds n lines. */
    public static byte[] feedLines(int lines) {
        return new byte[]{27, 100, (byte) lines};
    }

    /** GS V m: a full cut for 0 or 100 percent, a partial cut otherwise. */
    public static byte[] feedPercent(int percent) {
        return new byte[]{29, 86, (byte) (percent == 0 || percent == 100 ? 0 : 1)};
    }

    /** FS p n m: prints NV image n in mode m. */
    public static byte[] printNvImage(int number, int mode) {
        return new byte[]{28, 112, (byte) number, (byte) mode};
    }

    /** Ends a barcode. Barcodes are not supported (no caller sets barcodeSupported). */
    public static byte[] endBarcode() throws CodedException {
        throw new CodedException(106, "Barcode is not supported.");
    }
}
