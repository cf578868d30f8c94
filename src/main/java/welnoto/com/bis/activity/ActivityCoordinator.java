/*
 * Holds int codes in one shared holder that cannot be instantiated: the private constructor leaves
 * INSTANCE as the only object, and the ten constants take distinct values from 99 to 108, so any
 * two of them can be told apart when compared.
 */
package welnoto.com.bis.activity;

public final class ActivityCoordinator {
    public static final ActivityCoordinator INSTANCE = new ActivityCoordinator();

    public static final int backToPreviousManifest = 100;
    public static final int moveToManifestFragment = 101;
    public static final int unimplementedCetakTiket = 102;
    public static final int transactionFailedChooseSeat = 103;
    public static final int reqDialogSeatTranfer = 104;
    public static final int respDialogSeatTranferTujuan = 105;
    public static final int respDialogSeatTranferAsal = 106;
    public static final int reqDialogSeatTransferSeat = 107;
    public static final int respDialogSeatTransferSeat = 108;
    public static final int reqTicketTransaction = 99;

    private ActivityCoordinator() {}
}
