/*
 * Robolectric tests for the ticket flow: sign in, sell a seat, find the booking and press "cetak",
 * then check the viewer's download and the bytes each print path sends. Two shadows stand in for
 * the hardware: UsbCapture records bulk OUT transfers and answers bulk IN reads from a queue, and
 * SocketCapture keeps whatever is written to the Bluetooth socket. Expected bytes are built
 * independently by ticketPayload, which renders page 1 of the downloaded PDF and rasterises it the
 * same way, so tests compare whole payloads. Shadow state is static and is reset before each test.
 */
package welnoto.com.bis.print;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import welnoto.com.bis.AppTestBase;
import welnoto.com.bis.R;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.activity.PDFViewActivity;
import welnoto.com.bis.model.BISPrefModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the ticket PDF from the booking detail dialog, shown, and printed over Bluetooth, plain USB and Citizen USB. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TicketPrintTest.UsbCapture.class, TicketPrintTest.SocketCapture.class})
public class TicketPrintTest extends AppTestBase {

    /** A USB connection that keeps every OUT transfer and answers IN transfers from a script (a read with none waits out its timeout). */
    @Implements(UsbDeviceConnection.class)
    public static class UsbCapture extends ShadowUsbDeviceConnection {
        /**
         * Every OUT byte in order, across all transfers of a test.
         */
        static final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * The length of each OUT transfer, so tests can check that no write exceeds the endpoint's
         * 64-byte packet size.
         */
        static final List<Integer> chunks = new ArrayList<>();
        /**
         * Scripted IN answers, consumed one per read, in order.
         */
        static final ArrayDeque<byte[]> replies = new ArrayDeque<>();
        /**
         * released shows that the interface was given back; onMainThread turns true if any
         * transfer ran on the main looper.
         */
        static boolean released, onMainThread;

        @Implementation protected boolean claimInterface(UsbInterface i, boolean force) { return true; }

        @Implementation protected boolean releaseInterface(UsbInterface i) { released = true; return true; }

        /**
         * The offset-less overload delegates with offset 0, so both overloads feed the same
         * capture.
         */
        @Implementation protected int bulkTransfer(UsbEndpoint e, byte[] b, int len, int timeout) { return bulkTransfer(e, b, 0, len, timeout); }

        @Implementation protected int bulkTransfer(UsbEndpoint e, byte[] b, int off, int len, int timeout) {
            // OR-assignment makes the flag sticky: one main-thread transfer is enough to fail the
            // check, whatever runs later.
            onMainThread |= Looper.myLooper() == Looper.getMainLooper();
            if (e.getDirection() == UsbConstants.USB_DIR_OUT) { out.write(b, off, len); chunks.add(len); return len; }
            byte[] r = replies.poll();
            // -1 is the failure count the caller gets back from a read with no scripted reply.
            if (r == null) { try { Thread.sleep(timeout); } catch (InterruptedException ignored) { } return -1; }
            // The whole reply is copied at the caller's offset; the buffer must have room for it.
            System.arraycopy(r, 0, b, off, r.length);
            return r.length;
        }
    }

    /** An RFCOMM socket whose output is kept. */
    @Implements(BluetoothSocket.class)
    public static class SocketCapture extends ShadowBluetoothSocket {
        /**
         * One static stream shared by every socket, so writes from any connection end up in the
         * same capture.
         */
        static final ByteArrayOutputStream out = new ByteArrayOutputStream();

        @Implementation protected OutputStream getOutputStream() { return out; }
    }

    private MainActivity main;
    private Dialog detail;

    @Before
    public void resetCaptures() {
        // Shadow fields are static and outlive a test, so each one starts from empty buffers, an
        // empty reply queue and cleared flags.
        UsbCapture.out.reset(); UsbCapture.chunks.clear(); UsbCapture.replies.clear(); UsbCapture.released = UsbCapture.onMainThread = false;
        SocketCapture.out.reset();
    }

    private String http(String path) throws Exception {
        // A plain GET straight to the test backend, outside the app, returning the body as UTF-8;
        // tests use it to change server state behind the app's back.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** agen1 signs in and sells seat 1A (booking BK001001); booking search finds it and "cetak" is pressed. Returns the intent started. */
    private Intent cetak() throws Exception {
        main = signIn("agen1", "rahasia1");
        book(101, "2030-01-10", "1A", "Budi", "081234567890");
        main.assignFragmentBy(R.id.nav_qr_booking);
        // Runs the pending fragment transaction so the booking search view exists before the code
        // is entered.
        shadowOf(Looper.getMainLooper()).idle();
        enterBookingCode(main, "BK001001");
        detail = waitForBookingDialog();
        detail.findViewById(R.id.manifest_detail_cetak_btn).performClick();
        // peek leaves the intent in place while polling; the get below then consumes and returns
        // it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static PDFViewActivity viewer(Intent intent) {
        PDFViewActivity act = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        // getFileIsReady turns true once the PDF download has finished, so callers get a viewer
        // with its file in place.
        waitUntil(act::getFileIsReady);
        return act;
    }

    /** Presses OK in "Printer Terhubung, lanjut mencetak ?" and waits until the print has run. */
    private static void confirmPrint(PDFViewActivity act) {
        // Matching on the message text skips any other dialog that may still be the latest, such
        // as the booking detail.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && ((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("Printer Terhubung");
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click handler's posted work run before polling for the end of the print.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> !act.isPrinting());
    }

    /** init, LF, the GS v 0 raster of page 1 (as the PdfiumCore stand-in renders it) at 384 dots, feed 30, cut, init. */
    private static byte[] ticketPayload(String pdf) throws Exception {
        // Renders page 1 at its point size, then rasterises it at 384 dots, the same width the
        // viewer receives as printer-dpi.
        PdfiumCore core = new PdfiumCore(null);
        PdfDocument doc = core.newDocument(ParcelFileDescriptor.open(new File(pdf), ParcelFileDescriptor.MODE_READ_ONLY));
        int w = core.getPageWidthPoint(doc, 0), h = core.getPageHeightPoint(doc, 0);
        Bitmap page = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        core.renderPageBitmap(doc, page, 0, 0, 0, w, h);
        core.closeDocument(doc);
        byte[] raster = PrintPicture.POS_PrintBMP(page, 384, 0);
        // The header holds the row width in bytes, low byte first: 384 dots / 8 = 48, 0. The
        // height bytes depend on the page and are not checked.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 48, 0}, Arrays.copyOf(raster, 6));
        int ink = 0;
        // Counting starts at index 8 to skip the eight header bytes and sums the set bits, one per
        // dark dot.
        for (int i = 8; i < raster.length; i++) ink += Integer.bitCount(raster[i] & 0xFF);
        // The page must have more than 500 dark dots yet be less than half dark: 4 of every 8 bits
        // per byte. With 4800 data bytes the limit is 19200 dots.
        assertTrue("page has text", ink > 500 && ink < (raster.length - 8) * 4);
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(new byte[]{0x1B, 0x40, 0x0A});
        p.write(raster);
        p.write(new byte[]{0x1B, 0x4A, 30, 0x1D, 0x56, 0x42, 1, 0x1B, 0x40});
        return p.toByteArray();
    }

    // A device with one configuration and one interface of USB class 7, the printer class, with a
    // bulk OUT endpoint 0x01 and a bulk IN endpoint 0x82, each with 64-byte packets. The two USB
    // tests differ only in maker string and vendor id.
    static UsbDevice usbPrinter(String maker, int vendorId) {
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint in = new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface itf = new UsbInterface(0, 0, "printer", 7, 1, 2);
        itf.setEndpoints(new Parcelable[]{out, in});
        UsbConfiguration cfg = new UsbConfiguration(1, "c", 0, 0);
        cfg.setInterfaces(new Parcelable[]{itf});
        // The device name is the key that the printer SDK test uses when opening the device.
        UsbDevice dev = new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, 0x0001, 0, 0, 0, maker, "Printer", "1.0",
                new UsbConfiguration[]{cfg}, "SN1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() { @Override public String getSerial(String pkg) { return "SN1"; } });
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The second argument registers the device with permission already granted.
        shadowOf(usb).addOrUpdateUsbDevice(dev, true);
        return dev;
    }

    /** "PRINT OTG", then the permission broadcast the system would send on the user's grant. */
    private static void printOtg(PDFViewActivity act, UsbDevice dev) {
        shadowOf(act).clickMenuItem(R.id.nav_print_OTG);
        // The broadcast carries the action string this test expects the viewer to listen for, with
        // the device and a granted flag.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.example.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, dev).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        confirmPrint(act);
    }

    private static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    @Test
    public void cetakOpensTicketViewerThatDownloadsUnderUrlFileNameAndCleansUpOnLeaving() throws Exception {
        Intent intent = cetak();
        assertEquals(PDFViewActivity.class.getName(), intent.getComponent().getClassName());
        // The ticket URL is built from the booking code under ticket/files.
        assertEquals(backend.baseUrl() + "ticket/files/BK001001.pdf", intent.getStringExtra("url-data-pdf"));
        // 384 dots is the raster width that ticketPayload uses too.
        assertEquals(384, intent.getIntExtra("printer-dpi", 0));

        PDFViewActivity act = viewer(intent);
        // The download goes to a folder on external storage and keeps the URL's file name.
        File pdf = new File(Environment.getExternalStorageDirectory(), "BAT-MBD/BK001001.pdf");
        assertEquals(pdf.getPath(), act.getFilePath());
        assertTrue(pdf.length() > 0);
        assertEquals(1, act.getNumberOfPDFPages());
        // Leaving the viewer deletes the downloaded file.
        act.onBackPressed();
        assertFalse(pdf.exists());

        // The booking is cancelled meanwhile: the error answer is shown.
        http("cancellation?bookingCode=BK001001&reasonId=5001&token=" + BISPrefModel.INSTANCE.getToken());
        detail.findViewById(R.id.manifest_detail_cetak_btn).performClick();
        waitUntil(() -> "Kode booking tidak ditemukan".equals(toast()));
        // After the error the button is visible again, so the user can retry.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.manifest_detail_cetak_btn).getVisibility());
    }

    @Test
    public void bluetoothPrintWritesTicketRasterToBondedPrinter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A single bonded device is enough for the Bluetooth path to find a printer.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        PDFViewActivity act = viewer(cetak());
        shadowOf(act).clickMenuItem(R.id.nav_print);
        confirmPrint(act);
        // The Bluetooth path must send exactly the payload, with nothing before or after it.
        assertArrayEquals(ticketPayload(act.getFilePath()), SocketCapture.out.toByteArray());
    }

    @Test
    public void usbPrintSendsWholePayloadInPacketSizedChunks() throws Exception {
        UsbDevice dev = usbPrinter("Generic", 0x1234);
        PDFViewActivity act = viewer(cetak());
        printOtg(act, dev);

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(ticketPayload(act.getFilePath()));
        // The USB path appends sixteen line feeds and then the feed, cut and init sequence again
        // after the payload.
        expected.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n".getBytes());
        expected.write(new byte[]{0x1B, 0x4A, 30, 0x1D, 0x56, 0x42, 1, 0x1B, 0x40});
        assertArrayEquals(expected.toByteArray(), UsbCapture.out.toByteArray());
        // 64 is the packet size given to both endpoints in usbPrinter.
        for (int n : UsbCapture.chunks) assertTrue(n <= 64);
        assertTrue(UsbCapture.released);
        assertFalse("bulk transfers run off the main thread", UsbCapture.onMainThread);
    }

    @Test
    public void citizenPrintReachesBulkOutThroughPrinterSdk() throws Exception {
        UsbDevice dev = usbPrinter("CITIZEN", 0x1D90);
        PDFViewActivity act = viewer(cetak());
        // The printer's answers: status byte twice (connect check), an answer to the reply request, its identifier,
        // then two status bytes for each of the two status queries. With the SDK's hidden literals left blank the cut
        // ends in 1104 and setMode(12) waits out 8 s for a reply it cannot match (1105); the activity goes on to disconnect.
        byte[] status = {0x12};
        Collections.addAll(UsbCapture.replies, status, status, status, "_PRN\0".getBytes(), status, status, status, status);
        printOtg(act, dev);

        byte[] payload = ticketPayload(act.getFilePath());
        // The index must be above 0: the raster appears intact but after the bytes the SDK sends
        // first.
        assertTrue("raster reached bulk OUT", indexOf(UsbCapture.out.toByteArray(), payload) > 0);
        for (int n : UsbCapture.chunks) assertTrue(n <= 64);
        // An empty queue shows that every scripted answer was read.
        assertTrue(UsbCapture.replies.isEmpty());
        assertTrue(UsbCapture.released);
        // The progress bar is hidden again once the print path has finished.
        assertEquals(View.GONE, act.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void bluetoothPrintNeedsDownloadedPdfAndBondedPrinter() throws Exception {
        Intent intent = cetak();
        List<Runnable> held = new ArrayList<>();
        // Held tasks never run, so the PDF download stays unfinished until the list is drained
        // below.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        PDFViewActivity act = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        shadowOf(act).clickMenuItem(R.id.nav_print);
        // Printing before the file exists gives a warning and nothing else.
        assertEquals("File tidak ada / gagal download file, coba lagi beberapa saat", toast());

        // Running the held tasks finishes the download, so the file check passes next time.
        held.forEach(Runnable::run);
        waitUntil(act::getFileIsReady);
        shadowOf(act).clickMenuItem(R.id.nav_print);
        // With no bonded device the print stops at this warning and writes nothing to the socket.
        waitUntil(() -> toast().startsWith("Tidak ada printer terhubung"));
        assertEquals(View.GONE, act.findViewById(R.id.progressbar).getVisibility());
        assertEquals(0, SocketCapture.out.size());
    }

    @Test
    public void posPrintBmpGivesOneRasterWithDarkDotsMsbFirstScaledToWidth() {
        Bitmap b = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        b.setPixel(0, 0, Color.BLACK);
        b.setPixel(15, 0, Color.BLACK);
        for (int x = 8; x < 16; x++) b.setPixel(x, 1, Color.DKGRAY);
        b.setPixel(3, 1, Color.LTGRAY);
        // For 16×2 pixels each row takes 2 bytes. Row 0 has pixels 0 and 15 black, giving 0x80 and
        // 0x01 (most significant bit first). In row 1, light grey at pixel 3 stays white, giving
        // 0, and dark grey at pixels 8 to 15 gives 0xFF.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, (byte) 0x80, 0x01, 0, (byte) 0xFF}, PrintPicture.POS_PrintBMP(b, 16, 0));

        Bitmap black = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        // An 8×1 black bitmap scaled to 16 dots also doubles its height, giving 2 rows of 2 bytes,
        // all set (-1).
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, -1, -1, -1, -1}, PrintPicture.POS_PrintBMP(black, 16, 0));
    }
}
