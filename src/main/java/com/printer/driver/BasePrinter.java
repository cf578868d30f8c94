/*
 * Builds printer command bytes and sends them to the DeviceDriver that connect opens, optionally
 * polling it for a reply. Text from printText goes one of three ways: to encoded page blocks in
 * queuedBlocks when sendMode is 1, to item maps in printItems when printMode is 257 or 258, or to
 * sendData. sendData encodes the text and either holds it in pendingJobs while controlBuffer has
 * buffering on, or writes it at once through writeBytes. printBitmap only returns raster bytes for
 * the caller to send. When feedEnabled is false, checkConnection must run before writeBytes,
 * because it sets the expectedReply that writeBytes waits for.
 */
package com.printer.driver;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.printer.device.DeviceDriver;
import com.printer.device.JposException;
import com.printer.device.DeviceRegistry;
import com.printer.error.CodedException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import lombok.SneakyThrows;

public abstract class BasePrinter extends Printer {
    /**
     * Static, so one 3 by 16 array is shared by every instance; each constructor zeroes the first
     * 14 bytes of every row, which also resets it for instances already created.
     */
    private static byte[][] pageBuffer;
    private static volatile boolean loaded;
    protected FontMetrics metrics;
    private int unitX = 1;
    /**
     * When this equals 259, printBitmap rotates every image by 180 degrees whatever
     * followPrintMode is; otherwise it rotates only for printMode 259 with followPrintMode set.
     */
    private int bitmapMode = 1;
    private volatile boolean connected = false;
    private volatile boolean stopped = false;
    protected int fontSize = 0;
    private String portName = null;
    private String deviceAddress = null;
    private int lineLimit = 110;
    protected CommandBuilder commands = null;
    /**
     * Encoded byte arrays that sendData holds back while buffering is on; controlBuffer(12) joins
     * them in insertion order and sends them in one writeBytes call.
     */
    protected Vector pendingJobs = new Vector();
    /**
     * Turned on by controlBuffer(11) and off only by a controlBuffer(12) whose send succeeds.
     */
    protected boolean buffering = false;
    /**
     * Set by printText before it routes text; sendData uses printMode only while this is set (mode
     * 1 otherwise) and clears it when it buffers the encoded bytes.
     */
    private boolean pendingCommand = false;
    protected int printSpeed = 0;
    protected int heatTime = 0;
    protected String modelName = null;
    private String widthList = null;
    protected int cutDelay = 0;
    private String heightList = null;
    private int errorCount = 0;
    private int paperLength = 0;
    private int pageHeight = 0;
    protected int printCount = 0;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    protected boolean feedEnabled = true;
    protected boolean strictMode = true;
    /**
     * Reply bytes that writeBytes searches for when feedEnabled is false; null until
     * checkConnection finds one of its two candidate replies.
     */
    private String expectedReply = null;
    /**
     * Identifier read in the last phase of checkConnection, without its terminating zero byte.
     */
    protected String deviceId = null;
    /**
     * Width used by dotsForUnit and resetPageMode; with 936, dotsForUnit(12) gives 78.
     */
    protected int paperWidthDots = 936;
    protected boolean autoLineFeed = false;
    protected boolean hasLogo = false;
    protected int lineCount = 0;
    protected boolean canCut = false;
    protected boolean canScale = false;
    private int stationId = 0;
    protected int charWidth = 0;
    protected String sizeString = null;
    protected int lineHeight = 0;
    protected int printRatio = 0;
    protected int paperDots = 0;
    protected int scaleFactor = 0;
    protected int flowControl = 0;
    private boolean paperLoaded = true;
    private int[] alignOffsets = new int[2];
    private int printFlags = 0;
    protected int pageCount = 0;
    protected int[] pageMargins = new int[4];
    protected int pageState = 0;
    private int pageModeStation = 0;
    protected int pageCursor = 0;
    /**
     * Maps with the keys PrintData and RecLineSpacing, one for each printText call made while
     * printMode is 257 or 258.
     */
    protected List printItems = new ArrayList();
    public boolean enabled = false;
    /**
     * Value 1 makes printText encode whole pages into queuedBlocks instead of sending them; the
     * default 3 takes the printMode routes.
     */
    protected int sendMode = 3;
    protected Vector queuedBlocks = new Vector();
    /**
     * Passed to the encoder and replaced by encoder.isPrinted() after each sendData; when false,
     * printBitmap first emits a line spacing command of 0 and sets it back to true.
     */
    private boolean sessionOpen = true;
    protected String charsetName = "";
    /**
     * Upper bound in milliseconds on how long writeBytes keeps polling for a reply.
     */
    protected int readTimeoutMs = 2000;

    private int mapLinear(int station, int unit, int value) {
        return this.metrics.toDots(station, unit, value);
    }

    static {
        // Array.newInstance with these dimensions gives the same rectangular byte[3][16], filled
        // with zeros, as a plain array creation.
        int[] dimensions = new int[]{3, 16};
        pageBuffer = (byte[][]) Array.newInstance(Byte.TYPE, dimensions);
        loaded = false;
    }

    /**
     * Overrides several field initializers: autoLineFeed, hasLogo, canCut and canScale become true
     * and printSpeed becomes 1. codePage, charHeights and charWidths are fields of Printer.
     * widthList and heightList hold three entries each, so setFont can use index 0 to 2 with them.
     */
    public BasePrinter() {
        this.autoLineFeed = true;
        this.hasLogo = true;
        this.lineCount = 0;
        this.canCut = true;
        this.canScale = true;
        this.printRatio = 0;
        this.charWidth = 1;
        this.codePage = 0;
        this.stationId = 1;
        this.flowControl = 1;
        this.paperLoaded = true;
        this.alignOffsets[0] = 0;
        this.alignOffsets[1] = 0;
        this.printFlags = 0;
        this.pageCount = 0;
        this.pageMargins[0] = 0;
        this.pageMargins[1] = 0;
        this.pageMargins[2] = 0;
        this.pageMargins[3] = 0;
        this.pageState = 0;
        this.pageModeStation = 0;
        this.pageCursor = 0;
        this.printSpeed = 1;
        this.modelName = "";
        this.charHeights = "";
        this.charWidths = "";
        this.widthList = "0,1,2";
        this.heightList = "0,0,0";

        // clears the first 14 bytes of each row of the shared buffer
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 14; ++column) {
                pageBuffer[row][column] = 0;
            }
        }
    }

    // Reverses the order of the bytes and the order of the bits within each byte.
    private static byte[] reverseBits(byte[] data) {
        int length = data.length;
        int last = length - 1;
        byte[] result = new byte[length];

        // Result byte i comes from source byte length-1-i with its bit order mirrored, so {3, 0}
        // becomes {0, 192}. Applied to a packed image, this turns the image by 180 degrees.
        for (int index = 0; index < length; ++index) {
            byte source = data[last - index];
            byte reversed = (byte) ((source & 128) != 0 ? 1 : 0);

            reversed = (byte) (reversed | ((source & 64) != 0 ? 2 : 0));
            reversed = (byte) (reversed | ((source & 32) != 0 ? 4 : 0));
            reversed = (byte) (reversed | ((source & 16) != 0 ? 8 : 0));
            reversed = (byte) (reversed | ((source & 8) != 0 ? 16 : 0));
            reversed = (byte) (reversed | ((source & 4) != 0 ? 32 : 0));
            reversed = (byte) (reversed | ((source & 2) != 0 ? 64 : 0));
            reversed = (byte) (reversed | ((source & 1) != 0 ? 128 : 0));
            result[index] = reversed;
        }

        return result;
    }

    // Shifts every row right by the padding bits between the image width and the row length.
    private static byte[] shiftBits(byte[] data, int width, int rowBytes) {
        // padding is the number of unused bits at the end of each row. For width 10 and rowBytes 2
        // it is 6, which gives bitShift 6, byteShift 0, lowMask 63 and highMask 192. Each output
        // byte is then the low 6 bits of the previous byte moved up 2 places, joined with the top
        // 2 bits of the current byte moved down 6. The padding ends up at the front of the row,
        // and reverseBits later moves it to the end.
        int padding = (rowBytes << 3) - width;
        int bitShift = padding % 8;
        int byteShift = padding / 8;
        byte[] result = new byte[data.length];
        int lowMask;
        // lowMask keeps the lowest bitShift bits, the part of a byte that spills into the next
        // output byte; bitShift 0 gives lowMask 0 and highMask 255, so bytes are only moved by
        // whole-byte shifts.
        switch (bitShift) {
            case 1:
                lowMask = 1;
                break;
            case 2:
                lowMask = 3;
                break;
            case 3:
                lowMask = 7;
                break;
            case 4:
                lowMask = 15;
                break;
            case 5:
                lowMask = 31;
                break;
            case 6:
                lowMask = 63;
                break;
            case 7:
                lowMask = Byte.MAX_VALUE;
                break;
            default:
                lowMask = 0;
                break;
        }

        int highMask = 255 - lowMask;
        int index = 0;

        // The row count is result.length / rowBytes, so bytes past the last whole row stay zero.
        for (int row = 0; row < result.length / rowBytes; ++row) {
            for (int column = 0; column < rowBytes; ++column) {
                // Whole padding bytes move to the front, so the first byteShift bytes of each row
                // are zero.
                if (column < byteShift) {
                    result[index] = 0;
                } else {
                    int offset = column - byteShift;
                    byte current;
                    // In this branch column is at least byteShift, so offset is never negative and
                    // current always comes from the same source row.
                    if (offset >= 0) {
                        current = data[index - byteShift];
                    } else {
                        current = 0;
                    }

                    --offset;
                    byte previous;
                    // previous is read only when the source byte is not the first of its row, so
                    // no bits carry over from the row above.
                    if (offset >= 0) {
                        previous = data[index - byteShift - 1];
                    } else {
                        previous = 0;
                    }

                    // Operator precedence makes this (previous & lowMask) << (8 - bitShift); the
                    // cast keeps only the lowest eight bits.
                    result[index] = (byte) ((previous & lowMask) << 8 - bitShift | (current & highMask) >> bitShift);
                }

                ++index;
            }
        }

        return result;
    }

    private int mapInverse(int station, int unit, int value) {
        return this.metrics.fromDots(station, unit, value);
    }

    /**
     * Rejects null and empty text with code 106, then encodes the text with the current station,
     * address, metrics and charset before buffering or writing it.
     */
    private synchronized void sendData(String text) throws CodedException {
        if (text == null) {
            throw new CodedException(106, "An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
        } else if (text.length() <= 0) {
            throw new CodedException(106, "An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
        } else {
            EscPosEncoder encoder = new EscPosEncoder(this.metrics.commands, this.device, this.strictMode);
            int mode;
            // Text reaching here through printText has pendingCommand set, so it is encoded in the
            // current printMode.
            if (this.pendingCommand) {
                mode = this.printMode;
            } else {
                mode = 1;
            }

            int station = this.stationId;
            encoder.configure(station, mode, this.deviceAddress, this.metrics, this.charsetName);
            encoder.setConfig(this);
            byte[] encoded = encoder.encodeText(text, this.sessionOpen);
            // While buffering, the bytes wait in pendingJobs for controlBuffer(12); otherwise
            // writeBytes sends them and waits for the printer's reply, so a reply failure surfaces
            // here as a CodedException.
            if (this.buffering && this.pendingCommand) {
                this.pendingCommand = false;
                this.pendingJobs.add(encoded);
            } else {
                this.writeBytes(encoded, true);
            }

            // Keeps the encoder's isPrinted result for the next encodeText call and for
            // printBitmap.
            this.sessionOpen = encoder.isPrinted();
        }
    }

    /**
     * Rounds 102 divided by value: 34 gives 3, and 40 gives 2.55, rounded to 3. Value 0 gives
     * float infinity, which Math.round turns into Integer.MAX_VALUE.
     */
    public static int computeScale(int value) {
        return Math.round(102.0F / Float.valueOf((float) value).floatValue());
    }

    private int stationOffsetA(int value) {
        return this.metrics.toDots(this.stationId, 1, value);
    }

    private int stationOffsetB(int value) {
        return this.metrics.fromDots(this.stationId, 1, value);
    }

    /**
     * Returns 0 unless hasLogo or canScale is set; otherwise floor((total - (base - used)) / unit)
     * in float. For example, total 500, base 30, used 24 and unit 30 give 494 / 30 = 16.47,
     * floored to 16.
     */
    public final int computeUnits(int total, int base, int used, int unit) {
        return !this.hasLogo && !this.canScale ? 0 : (int) Math.floor((total - (base - used)) / Float.valueOf((float) unit));
    }

    protected void onReady() {
    }

    /**
     * Parses five list strings with Printer.parseList and takes entry index from four of them, so
     * index must be valid for each of those lists or an ArrayIndexOutOfBoundsException results.
     * fontSize comes from widthList and cutDelay from heightList. lineSpacing is raised to at
     * least the new lineHeight and never lowered here. printRatio and scaleFactor are then derived
     * from lineSpacing and the charWidths entry.
     */
    public final synchronized void setFont(int index) {
        Printer.parseList(this.sizeString);
        int[] heights = Printer.parseList(this.charHeights);
        int[] units = Printer.parseList(this.charWidths);
        int[] sizes = Printer.parseList(this.widthList);
        int[] delays = Printer.parseList(this.heightList);
        this.fontSize = sizes[index];
        this.lineHeight = this.mapInverse(1, this.stationId, heights[index]);
        if (this.lineHeight > this.lineSpacing) {
            this.lineSpacing = this.lineHeight;
        }

        this.cutDelay = delays[index];
        int maxHeightDots = this.stationOffsetB(this.lineSpacing);
        int paperOffset = this.stationOffsetA(this.paperDots);
        int lineHeightDots = this.stationOffsetB(this.lineHeight);
        this.printRatio = computeScale(maxHeightDots);
        this.scaleFactor = this.dotsForUnit(units[index]);
        this.computeUnits(paperOffset, heights[0], lineHeightDots, maxHeightDots);
    }

    @SneakyThrows
    protected final void connect(int timeout, int type, String name, int port, Context context, UsbDevice usbDevice) {
        int remaining;
        if (timeout == -1) {
            remaining = 10000;
        } else {
            remaining = timeout;
        }

        this.deviceType = type;
        this.portName = name;
        CodedException failure = null;
        long startTime = System.currentTimeMillis();
        boolean opened;
        // retries until the device opens, the timeout has passed or the thread is interrupted; -1 retries forever
        while (true) {
            try {
                this.device = (DeviceDriver) DeviceRegistry.getInstance().openDevice(this.deviceType, this.portName, port, context, usbDevice, remaining);
                opened = true;
                break;
            } catch (JposException e) {
                int code = e.getErrorCode();
                if (code == 1002) {
                    failure = new CodedException(112, "The physical device can not be claimed for exclusive access.");
                } else if (code == 1009) {
                    failure = new CodedException(106, 60002, "The physical device can not be claimed for exclusive access.");
                } else {
                    failure = new CodedException(106, 60002, "The physical device can not be claimed for exclusive access.");
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt flag before throwing so callers can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                    throw failure;
                }
            } catch (Exception e) {
                failure = new CodedException(106, e.getMessage());

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw failure;
                }
            }

            if (timeout != -1) {
                // remaining shrinks by the elapsed time, so the next attempt gets only what is
                // left of timeout.
                remaining = timeout - (int) (System.currentTimeMillis() - startTime);
            }
            if (System.currentTimeMillis() - startTime >= (long) timeout && timeout != -1) {
                opened = false;
                break;
            }
        }

        if (!opened) {
            throw failure;
        }
    }

    /**
     * Null is rejected with 106 before any state changes; any other text sets pendingCommand and
     * then takes one of three routes chosen by sendMode and printMode.
     */
    public final synchronized void printText(String text) throws CodedException {
        if (text == null) {
            throw new CodedException(106, "An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
        } else {
            this.pendingCommand = true;
            // sendMode 1 encodes the text as page data in mode 1 and keeps it in queuedBlocks
            // without sending it.
            if (this.sendMode == 1) {
                EscPosEncoder encoder = new EscPosEncoder(this.metrics.commands, this.device, this.strictMode);
                int station = this.stationId;
                encoder.configure(station, 1, this.deviceAddress, this.metrics, this.charsetName);
                encoder.setConfig(this);
                this.queuedBlocks.add(encoder.encodePage(text));
            } else if (this.printMode != 258 && this.printMode != 257) {
                this.sendData(text);
            } else {
                // In printMode 257 or 258 the text is stored with the current lineSpacing instead
                // of being encoded.
                HashMap item = new HashMap();
                item.put("PrintData", (new String(new byte[0])).concat(text));
                item.put("RecLineSpacing", this.lineSpacing);
                this.printItems.add(item);
            }
        }
    }

    /**
     * With waitForReply false the bytes are only submitted. Otherwise a trailer is appended and
     * the device is polled until the reply appears in device.received, a status code is found, or
     * readTimeoutMs passes. Received bytes build up on the device across calls. Every
     * CodedException, including those mapped from JposException, is logged with its code and
     * subcode and rethrown.
     */
    protected final void writeBytes(byte[] data, boolean waitForReply) throws CodedException {
        try {
            try {
                if (!waitForReply) {
                    this.device.submit(data);
                    return;
                }

                this.device.status = 0;
                ByteBuffer2 buffer = new ByteBuffer2();
                buffer.append(data);
                byte[] reply;
                // An empty reply is used when feedEnabled is set; otherwise the reply is the
                // expectedReply found by checkConnection, which must not be null here.
                if (this.feedEnabled) {
                    buffer.append(new byte[]{});
                    buffer.append(new byte[]{6, 0, 48, 48});
                    buffer.append(new byte[]{});
                    reply = new byte[]{};
                } else {
                    buffer.append(new byte[]{});
                    reply = this.expectedReply.getBytes();
                }

                this.device.submit(buffer.toByteArray());
                long startTime = System.currentTimeMillis();
                int result;

                // reads until the reply is found, an error status is reported or the timeout passes
                do {
                    byte[] readBuffer = new byte[256];
                    int readCount = 0;

                    // A JposException from read counts as zero bytes for this round and does not
                    // end the loop.
                    try {
                        readCount = this.device.read(readBuffer, 256);
                    } catch (JposException ignored) {
                    }

                    this.device.receivedLength += readCount;

                    // New bytes are added after whatever earlier reads left in device.received, so
                    // a reply split across reads is still found.
                    for (int index = 0; index < readCount; ++index) {
                        this.device.received.append(readBuffer[index]);
                    }

                    int statusLength = this.device.receivedLength;
                    int received = this.device.receivedLength;
                    if (this.device.receivedLength > 0) {
                        // Searches backward from the last received byte for the latest position
                        // where the whole reply starts; statusLength becomes the number of leading
                        // bytes passed to computeStatus.
                        int position = this.device.receivedLength - 1;

                        while (true) {
                            if (position >= 0) {
                                int matched = 0;
                                boolean matching = false;

                                while (matched < reply.length) {
                                    int offset = position + matched;
                                    // When the data ends during a partial match, matching stays
                                    // true but matched is short of the reply length; statusLength
                                    // is then set to the match start and polling continues.
                                    if (offset >= this.device.receivedLength) {
                                        break;
                                    }

                                    if (this.device.received.toByteArray()[offset] != reply[matched]) {
                                        matching = false;
                                        break;
                                    }

                                    ++matched;
                                    matching = true;
                                }

                                if (!matching) {
                                    --position;
                                    continue;
                                }

                                if (matched == reply.length) {
                                    int replyEnd = matched + position;
                                    // When bytes follow the reply, only the reply is cut out and
                                    // every other byte stays for status parsing; when the reply
                                    // ends the data, only the bytes before it count as status.
                                    if (this.device.receivedLength > replyEnd) {
                                        // removes the reply from the received bytes
                                        byte[] buffered = (byte[]) this.device.received.toByteArray().clone();
                                        this.device.received = new ByteBuffer2();

                                        for (int index = 0; index < position; ++index) {
                                            this.device.received.append(buffered[index]);
                                        }

                                        for (; replyEnd < buffered.length; ++replyEnd) {
                                            this.device.received.append(buffered[replyEnd]);
                                        }

                                        this.device.receivedLength = this.device.received.size;
                                        statusLength = this.device.receivedLength;
                                    } else {
                                        statusLength = position;
                                    }

                                    result = 0;
                                    break;
                                }

                                statusLength = position;
                            } else {
                                // With no match anywhere, position becomes the full received
                                // length so that scanCode checks every byte, and polling continues
                                // with result 112.
                                position = received;
                            }

                            result = 112;
                            break;
                        }

                        // computeStatus sees the first statusLength received bytes and scanCode
                        // the first position bytes; a nonzero code from scanCode ends polling with
                        // that code, even after a matched reply.
                        if (statusLength > 0) {
                            this.device.computeStatus(this.device.received.toByteArray(), statusLength);
                        }

                        if (position > 0) {
                            int[] codes = DeviceDriver.scanCode(this.device.received.toByteArray(), position);
                            if (codes[0] != 0) {
                                result = codes[0];
                                break;
                            }
                        }
                    } else {
                        result = 112;
                    }
                } while (result == 112 && System.currentTimeMillis() - startTime < (long) this.readTimeoutMs);

                // Codes 201 and 203 become code 114 with that value as subcode; any other nonzero
                // result, including 112 when time ran out, is thrown as it is with the message
                // Timeout.
                if (result != 0) {
                    if (result == 201) {
                        throw new CodedException(114, 201, "Cover open");
                    }

                    if (result == 203) {
                        throw new CodedException(114, 203, "Paper empty");
                    }

                    throw new CodedException(result, "Timeout");
                }
            } catch (JposException e) {
                // Maps driver error codes: 1009 to 108, 1010 to 112, and 201, 203 and 108 to
                // exceptions with the same code; any other code becomes 111.
                if (e.getErrorCode() == 1009) {
                    throw new CodedException(108, "The device can not perform the requested operation");
                }

                if (e.getErrorCode() == 1010) {
                    throw new CodedException(112, "The device can not perform the requested operation");
                }

                if (e.getErrorCode() == 201) {
                    throw new CodedException(201, (byte) 0);
                }

                if (e.getErrorCode() == 203) {
                    throw new CodedException(203, (byte) 0);
                }

                if (e.getErrorCode() == 108) {
                    throw new CodedException(108);
                }

                throw new CodedException(111, "The device can not perform the requested operation");
            }
        } catch (CodedException e) {
            Log.e("", (new StringBuilder(String.valueOf(e.getMessage()))).append(" (").append(e.getCode()).append(",").append(e.getSubCode()).append(")").toString());
            throw e;
        }
    }

    @SneakyThrows
    public final byte[] printBitmap(BitmapData bitmap, boolean followPrintMode) {
        ByteBuffer2 buffer = new ByteBuffer2();

        try {
            if (!this.sessionOpen) {
                buffer.append(CommandBuilder.setLineSpacing(0));
                this.sessionOpen = true;
            }

            buffer.append(CommandBuilder.beginBitmap());
            byte[] image = bitmap.data.toByteArray();
            int alignment = bitmap.alignment;
            int dotWidth = this.metrics.getDotWidth();
            byte[] alignCommand;
            // Alignment -2 is center, -1 left and -3 right; a value of 0 or more is an absolute
            // position, and any other negative value fails with 106.
            if (this.bitmapMode != 259 && (!followPrintMode || this.printMode != 259)) {
                if (alignment == -2) {
                    alignCommand = CommandBuilder.alignCenter();
                } else if (alignment == -1) {
                    alignCommand = CommandBuilder.alignLeft();
                } else if (alignment == -3) {
                    alignCommand = CommandBuilder.alignRight();
                } else {
                    if (alignment < 0) {
                        throw new CodedException(106, "Alignment is invalid or too long");
                    }

                    alignCommand = CommandBuilder.position(alignment);
                }
            } else {
                // rotates the image by 180 degrees, so left and right alignment swap
                image = reverseBits(shiftBits(image, bitmap.width, bitmap.rowBytes));
                if (alignment == -2) {
                    alignCommand = CommandBuilder.alignCenter();
                } else if (alignment == -1) {
                    alignCommand = CommandBuilder.alignRight();
                } else if (alignment == -3) {
                    alignCommand = CommandBuilder.alignLeft();
                } else {
                    if (alignment < 0) {
                        throw new CodedException(106, "Alignment is invalid or too long");
                    }

                    // A rotated image takes its absolute position from the other side. With 576
                    // from stationOffsetA(paperDots), width 200, dotWidth 1 and alignment 50, the
                    // position is 576 - 200 - 50 = 326; a negative result is clamped to 0.
                    int offset = this.stationOffsetA(this.paperDots) - bitmap.width * dotWidth - alignment;
                    int position = offset < 0 ? 0 : offset;
                    alignCommand = CommandBuilder.position(position);
                }
            }

            buffer.append(alignCommand);
            buffer.append(CommandBuilder.setLineSpacing(0));
            int width = bitmap.width;
            int height = bitmap.height;
            // Images wider than 8184 or taller than 2303 are rejected with subcode 206, and the
            // commands built so far are discarded with the exception.
            if (width > 8184 || height > 2303) {
                throw new CodedException(114, 206, "Bitmap size is too big.");
            }

            width += 31;
            // Rounds the width in bits up to a multiple of 32 and converts it to bytes: width 200
            // gives (200 + 31) / 32 = 7, times 4 = 28 bytes, which the header declares as the row
            // length of the image data.
            int bytesPerLine = width / 32 << 2;
            int widthLow = bytesPerLine % 256;
            int widthHigh = bytesPerLine / 256;
            // Sizes are sent as a low byte and a high byte; height 300 gives 44 and 1.
            int heightLow = height % 256;
            int heightHigh = height / 256;
            // GS v 0 raster image header
            byte[] header = new byte[8];
            header[0] = 29;
            header[1] = 118;
            header[2] = 48;
            // header[3] stays 0, the normal mode of this command; bytes 4 to 7 carry the width in
            // bytes and the height in dots.
            header[4] = (byte) widthLow;
            header[5] = (byte) widthHigh;
            header[6] = (byte) heightLow;
            header[7] = (byte) heightHigh;
            // The header and the image are copied into one array, so they are appended as a single
            // command.
            byte[] command = new byte[header.length + image.length];
            int source = 0;
            int target = 0;
            while (source < header.length) {
                command[target] = header[source];
                ++source;
                ++target;
            }

            int imageIndex = 0;
            while (imageIndex < image.length) {
                command[target] = image[imageIndex];
                ++imageIndex;
                ++target;
            }

            buffer.append(command);
            buffer.append(CommandBuilder.alignLeft());
            buffer.append(CommandBuilder.position(0));
        } catch (CodedException e) {
            throw e;
        } catch (Exception e) {
            throw new CodedException(114, 207, "The specifed file is either not a bitmap file, or it is an unsupported format.");
        }

        return buffer.toByteArray();
    }

    /**
     * Puts page mode fields at their starting values: station 2, flags 10, counters and margins 0,
     * and pageState 1. The two alignOffsets become paperDots and paperWidthDots mapped through
     * mapLinear. When printSpeed is 0, bits 1 and 4 are added, so the flags become 15.
     */
    public final void resetPageMode() throws CodedException {
        this.pageModeStation = 2;
        this.printFlags = 10;
        this.pageCursor = 0;
        this.pageCount = 0;
        this.pageState = 1;
        this.alignOffsets[0] = this.paperDots;
        this.alignOffsets[1] = this.mapLinear(1, this.stationId, this.paperWidthDots);
        this.pageMargins[0] = 0;
        this.pageMargins[1] = 0;
        this.pageMargins[2] = 0;
        this.pageMargins[3] = 0;
        if (this.printSpeed == 0) {
            this.printFlags |= 5;
        }
    }

    /**
     * Fails with 106 when canCut is false, or when the percentage is outside 0 to 100 after 0 has
     * been replaced by 100. A string built from the percentage is passed to printText only when
     * printMode is 1 or contains every bit of 259; in other modes a valid call does nothing.
     */
    public final synchronized void cutPaper(int percentage) throws CodedException {
        if (!this.canCut) {
            throw new CodedException(106, "The receipt printer does not have paper cutting ability");
        } else {
            if (percentage == 0) {
                percentage = 100;
            }

            if (percentage >= 0 && percentage <= 100) {
                if (this.printMode == 1 || (this.printMode & 259) == 259) {
                    this.printText("" + percentage + "");
                }
            } else {
                throw new CodedException(106, "The invalid percentage was specified");
            }
        }
    }

    /**
     * Runs three send-and-read phases, each waiting up to 3 seconds for data: a stable status
     * byte, then one of two reply strings saved as expectedReply, then an identifier saved as
     * deviceId. Failures throw 106 with a subcode: 60002 when sending fails or no status byte
     * arrives, 60003 when the status byte has all bits of 26 set, and 60001 with the byte count
     * when the reply or the identifier is missing.
     */
    protected final void checkConnection() throws CodedException {
        byte[] buffer = new byte[256];
        byte statusByte = 0;

        // waits until the same single status byte has been read twice in a row
        for (int attempt = 0; attempt < 5; ++attempt) {
            // A send failure on any of the first four attempts just starts the next attempt; only
            // a failure on the fifth throws.
            try {
                this.device.submit(new byte[]{});
            } catch (Exception e) {
                if (attempt >= 4) {
                    throw new CodedException(106, 60002, "The device can not perform the requested operation.");
                }
                continue;
            }

            this.onWait(100L);
            long deadline = System.currentTimeMillis() + 3000L;
            int count = 0;
            while (System.currentTimeMillis() < deadline) {
                try {
                    count = this.device.read(buffer, 256);
                } catch (Exception ignored) {
                }

                if (count > 0) {
                    break;
                }

                this.onWait(20L);
            }

            // a run of identical bytes counts as a single byte
            if (count > 0 && count > 1) {
                int index;
                for (index = 1; index < count && buffer[0] == buffer[index]; ++index) {
                }

                if (index == count) {
                    count = 1;
                }
            }

            // A single byte must equal the byte from the previous attempt: reading 18 and then 18
            // accepts 18 after two attempts, while a changing byte keeps retrying. statusByte
            // starts at 0, so a first reply of 0 ends the loop at once and then fails the zero
            // check. Several differing bytes, or none at all, use up an attempt without changing
            // statusByte.
            if (count == 1) {
                if (statusByte != buffer[0]) {
                    statusByte = buffer[0];
                    continue;
                }
                break;
            }
        }

        // After five attempts without a repeat, the last single byte seen is still used, and 0
        // means none arrived. Byte 30 has all bits of 26 set and fails with 60003, while byte 18
        // passes.
        if (statusByte == 0) {
            throw new CodedException(106, 60002, "Connect check failed.");
        }

        if ((statusByte & 26) == 26) {
            throw new CodedException(106, 60003, "Connect check failed.");
        }

        String firstReply = new String(new byte[]{});
        String secondReply = new String(new byte[]{});

        try {
            this.device.submit(new byte[]{});
        } catch (Exception e) {
            throw new CodedException(106, 60002, "The device can not perform the requested operation.");
        }

        this.onWait(100L);
        long deadline = System.currentTimeMillis() + 3000L;
        String received = "";
        int totalRead = 0;
        boolean found;
        while (true) {
            if (System.currentTimeMillis() >= deadline) {
                found = false;
                break;
            }

            int count;
            try {
                count = this.device.read(buffer, 256);
                totalRead += count;
            } catch (Exception e) {
                count = 0;
            }

            if (count > 0) {
                for (int index = 0; index < count; ++index) {
                    // Bytes are widened to char one at a time; firstReply is tested before
                    // secondReply, so firstReply is chosen when both appear.
                    received = (new StringBuilder(String.valueOf(received))).append(String.valueOf((char) buffer[index])).toString();
                }
            }

            if (received.indexOf(firstReply) != -1) {
                this.expectedReply = new String(firstReply);
            } else {
                if (received.indexOf(secondReply) == -1) {
                    this.onWait(20L);
                    continue;
                }

                this.expectedReply = new String(secondReply);
            }

            found = true;
            break;
        }

        if (!found) {
            throw new CodedException(106, 60001, "The device check failed.(1) " + totalRead);
        }

        try {
            this.device.submit(new byte[]{});
        } catch (Exception e) {
            throw new CodedException(106, 60002, "The device can not perform the requested operation.");
        }

        this.onWait(100L);
        long idDeadline = System.currentTimeMillis() + 3000L;
        String identifier = "";
        int idRead = 0;
        boolean complete = false;
        while (System.currentTimeMillis() < idDeadline) {
            int count;
            try {
                count = this.device.read(buffer, 256);
                idRead += count;
            } catch (Exception e) {
                count = 0;
            }

            if (count > 0) {
                for (int index = 0; index < count; ++index) {
                    // the identifier ends with a zero byte once it contains '_'
                    if (identifier.indexOf(95) != -1 && buffer[index] == 0) {
                        complete = true;
                        break;
                    }

                    // Every other byte, including zero bytes that arrive before any underscore,
                    // joins identifier; reading stops at the first terminating byte and the rest
                    // of that buffer is dropped.
                    identifier = (new StringBuilder(String.valueOf(identifier))).append(String.valueOf((char) buffer[index])).toString();
                }
            }

            if (complete) {
                break;
            }

            this.onWait(20L);
        }

        if (!complete) {
            throw new CodedException(106, 60001, "The device check failed.(2) " + idRead);
        }

        this.deviceId = new String(identifier);
    }

    @SneakyThrows
    public final synchronized void controlBuffer(int control) throws CodedException {
        if (control == 11 || control == 12) {
            try {
                if (control == 11) {
                    if (!this.buffering) {
                        this.buffering = true;
                        this.pendingJobs = new Vector();
                    }
                } else if (control == 12) {
                    int size = this.pendingJobs.size();
                    if (size > 0) {
                        ByteBuffer2 buffer = new ByteBuffer2();

                        for (int index = 0; index < size; ++index) {
                            buffer.append((byte[]) this.pendingJobs.elementAt(index));
                        }

                        this.writeBytes(buffer.toByteArray(), true);
                    }

                    this.buffering = false;
                    this.pendingJobs.removeAllElements();
                }
            } catch (CodedException e) {
                throw e;
            } catch (Exception e) {
                CodedException failure = new CodedException(111, "The device can not perform the requested operation");
                throw failure;
            }
        } else {
            throw new CodedException(106);
        }
    }

    /**
     * Returns 0 unless hasLogo or canScale is set; otherwise paperWidthDots divided by divisor,
     * rounded, so 936 / 12 = 78. Divisor 0 gives Integer.MAX_VALUE through float infinity.
     */
    public final int dotsForUnit(int divisor) {
        return !this.hasLogo && !this.canScale ? 0 : Math.round(this.paperWidthDots / (float) divisor);
    }

    /**
     * Restores station and flow control to 1, zeros lineHeight and lineSpacing, and empties
     * deviceAddress; all other settings are kept.
     */
    protected final void resetState() {
        this.stationId = 1;
        this.flowControl = 1;
        this.lineHeight = 0;
        this.lineSpacing = 0;
        this.deviceAddress = new String(new char[0]);
    }

    /**
     * Closes the device only when its useCounter is nonzero and ignores any error from that; the
     * reference is cleared in every case, so a second call finds null and does nothing.
     */
    protected final void closeDevice() {
        if (this.device != null) {
            try {
                boolean open;
                if (this.device.useCounter.getCount() != 0) {
                    open = true;
                } else {
                    open = false;
                }

                if (open) {
                    this.device.close();
                }
            } catch (Exception ignored) {
            }

            this.device = null;
        }
    }
}
