/*
 * Drives one USB printer on top of BasePrinter. The constructor gathers lowercase alias lists for
 * four multibyte charsets, then setEncoding picks a code page from them. openDevice finds or
 * checks the device and connects. configureModel then sets per-model print parameters from the
 * device id, onReady derives layout values from them, and the start-up bytes are sent. write
 * queues data or sends it at once depending on inherited mode flags. getStatus polls the printer
 * through chained query routines and caches the combined value, which getStatusFlags masks.
 */
package com.printer.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.printer.device.JposException;
import com.printer.error.CodedException;
import com.printer.driver.BasePrinter;
import com.printer.driver.CommandBuilder;
import com.printer.driver.FontMetrics;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.SortedMap;

final class UsbPrinterConnection extends BasePrinter {
    private String encoding = "";
    /**
     * Each list holds a charset's lowercase name plus aliases; filled once in the constructor and
     * only read by setEncoding.
     */
    private ArrayList shiftJisAliases = new ArrayList();
    private ArrayList gb18030Aliases = new ArrayList();
    private ArrayList big5Aliases = new ArrayList();
    private ArrayList eucKrAliases = new ArrayList();
    /**
     * Combined result of the last successful queryStatus; a failed poll leaves the previous value
     * in place.
     */
    private int lastStatus = 0;
    private boolean fastMode = true;
    /**
     * Overwritten by configureModel on every open; only the first model group sets it true, and
     * openDevice then writes its extra init sequence.
     */
    private boolean sendWakeup = true;

    public UsbPrinterConnection(String encoding) {
        // The alias lists must be filled before setEncoding looks names up in them.
        loadCharsetAliases();
        setEncoding(encoding);
    }

    /**
     * deviceId is matched by substring and the first matching branch wins; the final branch is the
     * default for any other id. Every branch sets the same fields, so each open overwrites
     * everything onReady reads.
     */
    private void configureModel() {
        commands = new CommandBuilder();
        metrics = new FontMetrics(commands);

        readTimeoutMs = 8000;
        if ((deviceId.indexOf("CT-S601") != -1 || deviceId.indexOf("CT-S651") != -1 || deviceId.indexOf("CT-S801") != -1 || deviceId.indexOf("CT-S851") != -1 || deviceId.indexOf("CT-S310II") != -1 || deviceId.indexOf("CT-S401") != -1) == true) {
            // Within the first group, these two ids get heights 24,24,16 and values 34,34,18; the
            // other four get 24,17,16 and 34,19,18.
            if (deviceId.indexOf("CT-S310II") != -1 || deviceId.indexOf("CT-S401") != -1) {
                charHeights = "24,24,16";
                modelName = "34,34,18";
            } else {
                charHeights = "24,17,16";
                modelName = "34,19,18";
            }

            heatTime = 12;
            lineHeight = 24;
            lineSpacing = 34;
            charWidths = "12,9,8";
            paperWidthDots = 1662;
            paperDots = 576;
            sizeString = "48,64,72";
            feedEnabled = true;
            strictMode = true;
            fastMode = true;
            sendWakeup = true;
            printSpeed = 2;
        } else if (deviceId.indexOf("CT-S281") != -1) {
            heatTime = 12;
            lineHeight = 24;
            lineSpacing = 34;
            charWidths = "12,9,8";
            charHeights = "24,24,16";
            modelName = "34,34,18";
            paperWidthDots = 936;
            paperDots = 384;
            sizeString = "32,42,48";
            feedEnabled = false;
            strictMode = false;
            fastMode = true;
            sendWakeup = false;
            printSpeed = 1;
        } else if (deviceId.indexOf("CT-S2000") != -1 || deviceId.indexOf("CT-S4000") != -1) {
            heatTime = 12;
            lineHeight = 24;
            lineSpacing = 34;
            charWidths = "12,9,8";
            charHeights = "24,24,16";
            modelName = "34,34,18";
            paperWidthDots = 936;

            // The other id in this pair gets the 832-dot width and the larger size string instead.
            if (deviceId.indexOf("CT-S2000") != -1) {
                paperDots = 576;
                sizeString = "48,64,72";
            } else {
                paperDots = 832;
                sizeString = "69,92,104";
            }

            feedEnabled = false;
            strictMode = false;
            fastMode = true;
            sendWakeup = false;
            printSpeed = 2;
        } else {
            heatTime = 12;
            lineHeight = 24;
            lineSpacing = 34;
            charWidths = "12,9,8";
            charHeights = "24,17,16";
            modelName = "34,19,18";
            paperWidthDots = 936;
            paperDots = 576;
            sizeString = "48,64,72";
            feedEnabled = false;
            strictMode = false;
            fastMode = true;
            sendWakeup = false;
            printSpeed = 1;
        }
    }

    /**
     * Collects the lowercase names and aliases of four multibyte charsets. A charset absent on the platform
     * leaves its list empty.
     */
    private void loadCharsetAliases() {
        // The map has one entry per canonical name, and each loop stops at its first match, so
        // each list receives at most one charset's names.
        SortedMap charsets = Charset.availableCharsets();

        for (Object entry : charsets.values()) {
            Charset charset = (Charset) entry;
            if (charset.name().toLowerCase().equals("shift_jis")) {
                shiftJisAliases.add(charset.name().toLowerCase());
                for (String alias : charset.aliases()) {
                    shiftJisAliases.add(alias.toLowerCase());
                }
                break;
            }
        }

        for (Object entry : charsets.values()) {
            Charset charset = (Charset) entry;
            if (charset.name().toLowerCase().equals("gb18030")) {
                gb18030Aliases.add(charset.name().toLowerCase());
                for (String alias : charset.aliases()) {
                    gb18030Aliases.add(alias.toLowerCase());
                }
                break;
            }
        }

        for (Object entry : charsets.values()) {
            Charset charset = (Charset) entry;
            if (charset.name().toLowerCase().equals("big5-hkscs")) {
                big5Aliases.add(charset.name().toLowerCase());
                for (String alias : charset.aliases()) {
                    big5Aliases.add(alias.toLowerCase());
                }
                break;
            }
        }

        for (Object entry : charsets.values()) {
            Charset charset = (Charset) entry;
            if (charset.name().toLowerCase().equals("euc-kr")) {
                eucKrAliases.add(charset.name().toLowerCase());
                for (String alias : charset.aliases()) {
                    eucKrAliases.add(alias.toLowerCase());
                }
                break;
            }
        }
    }

    /**
     * Sends the first status request and builds a result from the accepted reply byte. The 4 bit
     * adds 2. The 8 bit then chooses whether queryHeadStatus or queryPaperStatus is added. Send,
     * receive and timeout failures are thrown as plain Exception, which getStatus turns into 1104.
     */
    private int queryStatus() throws Exception {
        long startTime = 0;
        long elapsed = 0;
        long timeout = 5000;
        int len = 64;
        byte[] buffer = new byte[len];
        int bytesRead = 0;
        byte[] cmd = new byte[]{16, 4, 1};
        byte prevByte = 0;

        startTime = System.currentTimeMillis();
        // Poll until two consecutive reads yield the same single, well-formed status byte
        do {
            try {
                writeBytes(cmd, false);
            } catch (CodedException e) {
                throw new Exception("Send Error");
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }

            try {
                bytesRead = device.read(buffer, len);
            } catch (JposException e) {
                throw new Exception("Receive Error");
            }

            // Every nonempty reply reaches device.computeStatus, including replies the loop later
            // rejects.
            if (bytesRead > 0) {
                device.computeStatus(buffer, bytesRead);
            }

            elapsed = System.currentTimeMillis();
            // The check comes before the reply is judged, so a valid byte arriving after 5000 ms
            // still ends in a Timeout exception.
            if (timeout < elapsed - startTime) {
                throw new Exception("Timeout");
            }

            // A reply of identical bytes counts as one byte. For example, three 0x12 bytes become
            // bytesRead 1, while 0x12 0x13 stays at 2 and cannot end the loop.
            if (bytesRead > 1) {
                int i = 1;
                while (i < bytesRead && buffer[0] == buffer[i]) {
                    i++;
                }
                if (i == bytesRead) {
                    bytesRead = 1;
                }
            }

            // A single byte must pass the mask: 0x16 (22) gives 22 & 147 = 18 and passes, while
            // 0x13 (19) gives 19 and is dropped. A passing byte ends the loop only if it equals
            // the previous one. Because 0 never passes the mask, at least two rounds are always
            // needed.
            if (bytesRead == 1 && (buffer[0] & 147) != 18) {
                bytesRead = 0;
            } else {
                if (buffer[0] != prevByte) {
                    bytesRead = 0;
                }
                // Also updated for empty or mixed replies, using whatever remains in buffer[0].
                prevByte = buffer[0];
            }
        } while (bytesRead != 1);

        int status = 0;

        // Example: a final byte 0x1E (30) has both the 4 and the 8 bits set, so the result is 2
        // plus the queryHeadStatus result.
        if ((buffer[0] & 4) != 0) {
            status = 2;
        }

        if ((buffer[0] & 8) != 0) {
            return status + queryHeadStatus();
        } else {
            return status + queryPaperStatus();
        }
    }

    /**
     * Uses the same accept-and-repeat polling loop as queryStatus with request {16, 4, 2}. Returns
     * 16 and/or 32 from the reply's 4 and 32 bits, or 128 when neither is set, so it never returns
     * 0.
     */
    private int queryHeadStatus() throws Exception {
        long startTime = 0;
        long elapsed = 0;
        long timeout = 5000;
        int len = 64;
        byte[] buffer = new byte[len];
        int bytesRead = 0;
        byte[] cmd = new byte[]{16, 4, 2};
        byte prevByte = 0;

        startTime = System.currentTimeMillis();
        do {
            try {
                writeBytes(cmd, false);
            } catch (CodedException e) {
                throw new Exception("Send Error");
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }

            try {
                bytesRead = device.read(buffer, len);
            } catch (JposException e) {
                throw new Exception("Receive Error");
            }

            if (bytesRead > 0) {
                device.computeStatus(buffer, bytesRead);
            }

            elapsed = System.currentTimeMillis();
            if (timeout < elapsed - startTime) {
                throw new Exception("Timeout");
            }

            if (bytesRead > 1) {
                int i = 1;
                while (i < bytesRead && buffer[0] == buffer[i]) {
                    i++;
                }
                if (i == bytesRead) {
                    bytesRead = 1;
                }
            }

            if (bytesRead == 1 && (buffer[0] & 147) != 18) {
                bytesRead = 0;
            } else {
                if (buffer[0] != prevByte) {
                    bytesRead = 0;
                }
                prevByte = buffer[0];
            }
        } while (bytesRead != 1);

        int status = 0;

        if ((buffer[0] & 4) != 0) {
            status = 16;
        }

        if ((buffer[0] & 32) != 0) {
            status = status | 32;
        }

        if (status == 0) {
            status = 128;
        }

        return status;
    }

    /**
     * Uses the same polling loop with request {16, 4, 4}; returns 4 when either the 4 or the 8 bit
     * is set, else 0.
     */
    private int queryPaperStatus() throws Exception {
        long startTime = 0;
        long elapsed = 0;
        long timeout = 5000;
        int len = 64;
        byte[] buffer = new byte[len];
        int bytesRead = 0;
        byte[] cmd = new byte[]{16, 4, 4};
        byte prevByte = 0;

        startTime = System.currentTimeMillis();
        do {
            try {
                writeBytes(cmd, false);
            } catch (CodedException e) {
                throw new Exception("Send Error");
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }

            try {
                bytesRead = device.read(buffer, len);
            } catch (JposException e) {
                throw new Exception("Receive Error");
            }

            if (bytesRead > 0) {
                device.computeStatus(buffer, bytesRead);
            }

            elapsed = System.currentTimeMillis();
            if (timeout < elapsed - startTime) {
                throw new Exception("Timeout");
            }

            if (bytesRead > 1) {
                int i = 1;
                while (i < bytesRead && buffer[0] == buffer[i]) {
                    i++;
                }
                if (i == bytesRead) {
                    bytesRead = 1;
                }
            }

            if (bytesRead == 1 && (buffer[0] & 147) != 18) {
                bytesRead = 0;
            } else {
                if (buffer[0] != prevByte) {
                    bytesRead = 0;
                }
                prevByte = buffer[0];
            }
        } while (bytesRead != 1);

        if ((buffer[0] & 12) != 0) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Lookup problems are returned as result codes, not thrown. 1006 means a null context. 1101
     * means no UsbManager or a non-printer interface. 1003 means no printer-class device is
     * attached, and 1004 means no accepted vendor id was found or the given device's id is not
     * accepted. Failures while connecting or writing surface as CodedException.
     */
    public final int openDevice(Context context, UsbDevice usbDevice, int timeout) throws CodedException {
        UsbManager usbManager = null;
        UsbDevice device = null;

        byte[] initSequence = new byte[]{16, 16, 6, 126, 94, 123, 125, 40, 53};

        if (context == null) {
            return 1006;
        }

        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        if (usbManager == null) {
            return 1101;
        }

        if (usbDevice == null) {
            int deviceCount = 0;
            Collection values = usbManager.getDeviceList().values();

            // Pick the first printer-class interface (7) from a supported vendor
            for (Object obj : values) {
                UsbDevice dev = (UsbDevice) obj;

                // Only interface 0 of each device is examined.
                int interfaceClass = dev.getInterface(0).getInterfaceClass();
                if (interfaceClass == UsbConstants.USB_CLASS_PRINTER) {
                    deviceCount++;
                    int vendorId = dev.getVendorId();

                    if (vendorId == 7568 || vendorId == 10032) {
                        device = dev;
                        break;
                    }
                }
            }

            // deviceCount counts printer-class devices of any vendor, which is what separates 1003
            // from 1004.
            if (deviceCount == 0) {
                return 1003;
            } else if (device == null) {
                return 1004;
            }
        } else {
            int vendorId = usbDevice.getVendorId();

            if (vendorId == 7568 || vendorId == 10032) {
                device = usbDevice;
            } else {
                return 1004;
            }
        }

        // Also covers a device passed in by the caller, which the scan above did not check.
        if (device.getInterface(0).getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) {
            return 1101;
        }

        // Order matters. configureModel creates metrics and sets the model values that onReady
        // reads. It also sets sendWakeup, which decides whether the extra sequence is written.
        resetState();
        connect(timeout, 2, device.getDeviceName(), 0, context, device);
        checkConnection();
        configureModel();
        onReady();
        writeBytes(CommandBuilder.initialize(), false);

        // sendWakeup was just set by configureModel, so whether these bytes go out depends on the
        // device id.
        if (sendWakeup) {
            writeBytes(initSequence, false);
        }

        return 0;
    }

    /**
     * The inherited state decides where data goes. sendMode 1 adds it to queuedBlocks; otherwise
     * buffering adds it to pendingJobs, and if neither applies it is written immediately. Returns
     * 1101 only for null data.
     */
    public final int write(byte[] data) throws CodedException {
        if (data == null) {
            return 1101;
        }

        if (sendMode == 1) {
            queuedBlocks.add(data);
        } else {
            if (buffering) {
                pendingJobs.add(data);
            } else {
                writeBytes(data, true);
            }
        }

        return 0;
    }

    /**
     * Reads metrics, lineSpacing, heatTime, paperDots and lineHeight as set by configureModel, so
     * it must run after it.
     */
    @Override
    protected final void onReady() {
        autoLineFeed = true;
        hasLogo = false;
        lineCount = 2;
        canCut = true;
        canScale = false;
        printRatio = 3;
        windowSize = 1;
        metrics.reset();
        printRatio = computeScale(lineSpacing);
        scaleFactor = dotsForUnit(heatTime);
        computeUnits(paperDots, lineHeight, lineHeight, lineSpacing);
    }

    /**
     * Matching is case-insensitive because the lists hold lowercase names. For example, on a
     * platform that provides Shift_JIS, "Shift_JIS" gives 932, while "UTF-8" is in no list and
     * gives 0. Always returns 0.
     */
    public final int setEncoding(String str) {
        encoding = str;
        charsetName = encoding;
        if (shiftJisAliases.contains(charsetName.toLowerCase())) {
            codePage = 932;
        } else if (gb18030Aliases.contains(charsetName.toLowerCase())) {
            codePage = 936;
        } else if (big5Aliases.contains(charsetName.toLowerCase())) {
            codePage = 950;
        } else if (eucKrAliases.contains(charsetName.toLowerCase())) {
            codePage = 949;
        } else {
            codePage = 0;
        }
        return 0;
    }

    public final int disconnect() {
        // Always reports 0, so PrinterManager drops its reference after every call that does not
        // throw.
        closeDevice();
        return 0;
    }

    /**
     * Returns 0 or 1104, never the status itself; a successful poll stores the status in
     * lastStatus.
     */
    public final int getStatus() {
        try {
            lastStatus = queryStatus();
        } catch (Exception e) {
            return 1104;
        }
        return 0;
    }

    public final int getStatusFlags() {
        // The mask 176 keeps only the 16, 32 and 128 values that queryHeadStatus produces. For
        // example, a stored 50 (2 + 48) gives 48, and any result from the queryPaperStatus path
        // (0, 2, 4 or 6) gives 0.
        return lastStatus & 176;
    }
}
