package welnoto.com.bis.print;

/**
 * ESC/POS commands with a parameter.
 */
public final class PrinterCommand {

    private PrinterCommand() {
    }

    /** ESC @: initializes the printer. */
    public static byte[] POS_Set_PrtInit() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC J n: prints the buffer and feeds n dots. */
    public static byte[] POS_Set_PrtAndFeedPaper(int feed) {
        return new byte[]{0x1B, 0x4A, (byte) feed};
    }

    /** GS V 66 n: feeds n dots, then cuts partially. */
    public static byte[] POS_Set_Cut(int feed) {
        return new byte[]{0x1D, 0x56, 0x42, (byte) feed};
    }
}
