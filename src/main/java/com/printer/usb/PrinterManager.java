/*
 * Wraps a single UsbPrinterConnection behind calls that return int result codes, where 0 means
 * success. setContext must come before connect, because the context is handed to openDevice, and
 * openDevice refuses a null one. While connected, write, sendCommand and setMode forward to the
 * connection and turn its CodedException codes into result codes through mapErrorCode. getStatus
 * refreshes a cached status that getStatusFlags then reads. disconnect drops the connection only
 * when closing reports 0, after which connect can be called again.
 */
package com.printer.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.printer.error.CodedException;

public class PrinterManager {
    private UsbPrinterConnection connection;
    private int protocolVersion = 108;
    private String versionString = "1.08";
    private int sendTimeout = 4000;
    private int receiveTimeout = 8000;
    /**
     * Timeout handed to openDevice on each connect.
     */
    private int usbTimeout = 8000;
    private int pollInterval = 1000;
    /**
     * Null until setContext succeeds; connect passes it on as is.
     */
    private Context context = null;
    /**
     * JVM default file encoding, given to each new connection so it can pick its code page.
     */
    private String encoding = null;
    private static int tcpPort = 9100;

    public PrinterManager() {
        encoding = System.getProperty("file.encoding");
    }

    /**
     * The sub-code matters only for code 114. For example, (114, 203) gives 1202, while (114, 205)
     * or any unlisted code gives 1101.
     */
    private static int mapErrorCode(int code, int subCode) {
        switch (code) {
            case 108:
                return 1102;
            case 109:
                return 1103;
            case 111:
                return 1104;
            case 112:
                return 1105;
            case 114:
                switch (subCode) {
                    case 201:
                        return 1201;
                    case 203:
                        return 1202;
                    case 206:
                        return 1204;
                    case 207:
                        return 1203;
                    default:
                        return 1101;
                }
            default:
                return 1101;
        }
    }

    public int disconnect() {
        // Stays 1002 when there is no connection to close.
        int result = 1002;

        try {
            if (connection != null) {
                result = connection.disconnect();
            }
            // The reference is kept if closing does not report 0, so disconnect can be retried.
            if (result == 0) {
                connection = null;
            }
        } catch (Exception e) {
            Log.e("CSJPOSLib", e.toString());
        }

        return result;
    }

    public int sendCommand(int command) {
        // -4..-1 select a predefined cut sequence, 0..100 is a cut percentage
        if (command >= -4 && command <= -1) {
        } else if (command < 0 || 100 < command) {
            return 1101;
        }

        // Remains 1104 if something other than CodedException is thrown.
        int result = 1104;

        try {
            if (connection != null) {
                switch (command) {
                    case -3:
                        connection.printText("\u001b|fP");
                        break;
                    case -4:
                        connection.printText("\u001b|90fP");
                        break;
                    case -2:
                        connection.printText("\u001b|90P");
                        break;
                    case -1:
                        connection.printText("\u001b|P");
                        break;
                    default:
                        // Only 0..100 reach this branch. For example, 50 calls cutPaper(50), while
                        // 101 was already rejected with 1101.
                        connection.cutPaper(command);
                        break;
                }
                result = 0;
            } else {
                result = 1002;
            }
        } catch (CodedException e) {
            result = mapErrorCode(e.getCode(), e.getSubCode());
        } catch (Exception e) {
        }

        return result;
    }

    public int connect(int type, UsbDevice device) {
        int result = 0;

        try {
            if (connection != null) {
                // 1001 means a connection already exists and must be disconnected first.
                return 1001;
            }
            connection = new UsbPrinterConnection(encoding);

            // Only type 3 opens a device; any other type yields 1101, and the new connection is
            // discarded below.
            if (type == 3) {
                try {
                    if (connection != null) {
                        result = connection.openDevice(context, device, usbTimeout);
                    }
                } catch (CodedException e) {
                    // Sub-codes 60001 and 60003 get their own result codes; every other open
                    // failure becomes 1003.
                    if (e.getSubCode() == 60001) {
                        result = 1004;
                    } else if (e.getSubCode() == 60003) {
                        result = 1005;
                    } else {
                        result = 1003;
                    }
                    Log.e("CSJPOSLib", e.getMessage() + " (" + e.getCode() + "," + e.getSubCode() + ")");
                }
            } else {
                result = 1101;
            }

            // Any nonzero result, including codes returned directly by openDevice such as 1006,
            // tears down the half-open connection so a later connect starts fresh.
            if (result != 0) {
                if (connection != null) {
                    connection.disconnect();
                }
                connection = null;
            } else {
                try {
                    // Runs only after a successful open; a failure here also undoes the
                    // connection.
                    connection.resetPageMode();
                } catch (CodedException e) {
                    result = mapErrorCode(e.getCode(), e.getSubCode());
                    connection.disconnect();
                    connection = null;
                }
            }
        } catch (Exception e) {
            Log.e("CSJPOSLib", e.toString());
            result = 1104;
            if (connection != null) {
                connection.disconnect();
            }
            connection = null;
        }

        return result;
    }

    public int setContext(Context ctx) {
        if (ctx == null) {
            return 1101;
        } else {
            context = ctx;
        }
        return 0;
    }

    public int write(byte[] data) {
        int result = 1104;
        try {
            if (connection != null) {
                result = connection.write(data);
            } else {
                result = 1002;
            }
        } catch (CodedException e) {
            result = mapErrorCode(e.getCode(), e.getSubCode());
        } catch (Exception e) {
        }

        return result;
    }

    public int getStatus() {
        if (connection != null) {
            // Returns only 0 or 1104; the status value itself is cached in the connection and read
            // through getStatusFlags.
            return connection.getStatus();
        } else {
            return 1002;
        }
    }

    public int setMode(int mode) {
        int result = 1104;
        try {
            if (connection != null) {
                // mode is passed straight to controlBuffer with no range check here.
                connection.controlBuffer(mode);
                result = 0;
            } else {
                result = 1002;
            }
        } catch (CodedException e) {
            result = mapErrorCode(e.getCode(), e.getSubCode());
        } catch (Exception e) {
        }

        return result;
    }

    public int getStatusFlags() {
        if (connection != null) {
            return connection.getStatusFlags();
        } else {
            // Reports 0 without a connection, unlike the other calls, which report 1002.
            return 0;
        }
    }
}
