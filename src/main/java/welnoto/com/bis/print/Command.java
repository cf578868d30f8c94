package welnoto.com.bis.print;

/**
 * Fixed ESC/POS commands sent around a printed ticket.
 */
public final class Command {

    /** ESC @: initializes the printer. */
    public static final byte[] ESC_Init = new byte[]{0x1B, 0x40};

    /** LF: prints the buffer and feeds one line. */
    public static final byte[] LF = new byte[]{0x0A};

    private Command() {
    }
}
