package com.pos.io.driver;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.printer.device.DeviceDriver;
import com.printer.device.JposException;
import com.printer.device.Message;
import com.printer.device.RawData;

/**
 * The USB port (DeviceRegistry type 2): interface 0 of the device, claimed, with its bulk OUT
 * endpoint for writes and its bulk IN endpoint for reads.
 */
public final class UsbDeviceDriver extends DeviceDriver {
    /** Milliseconds a write of one packet may take. */
    private static final int WRITE_TIMEOUT = 4000;
    /** Milliseconds a read waits; callers poll, so an empty read returns 0 soon. */
    private static final int READ_TIMEOUT = 100;

    private UsbInterface usbInterface = null;
    private UsbEndpoint endpointOut = null;
    private UsbEndpoint endpointIn = null;

    /** Opens the device and claims interface 0; 1002 when it can not be opened or claimed. */
    public UsbDeviceDriver(String id, Context context, UsbDevice device) throws JposException {
        type = 2;
        deviceName = id;

        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        connection = usbManager.openDevice(device);
        if (connection == null) {
            throw new JposException(1002);
        }

        usbInterface = device.getInterface(0);
        if (!connection.claimInterface(usbInterface, true)) {
            connection.close();
            throw new JposException(1002);
        }

        for (int index = 0; index < usbInterface.getEndpointCount(); ++index) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(index);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    endpointOut = endpoint;
                } else {
                    endpointIn = endpoint;
                }
            }
        }
    }

    /** Takes the queued message and sends its bytes in packets of the endpoint's size. */
    @Override
    protected synchronized void doFlush() throws JposException {
        Message msg = queue.take();
        // close() queues null: nothing to send.
        if (msg == null) {
            return;
        }

        byte[] data = ((RawData) msg.payload).getData();
        int packet = endpointOut.getMaxPacketSize();

        for (int offset = 0; offset < data.length; offset += packet) {
            int length = Math.min(packet, data.length - offset);
            if (connection.bulkTransfer(endpointOut, data, offset, length, WRITE_TIMEOUT) < 0) {
                throw new JposException(1010);
            }
        }
    }

    /** Reads up to len bytes into buffer; returns the count, 0 when nothing came. */
    @Override
    protected int doRead(byte[] buffer, int len) throws JposException {
        int count = connection.bulkTransfer(endpointIn, buffer, len, READ_TIMEOUT);
        return count < 0 ? 0 : count;
    }

    @Override
    protected void doClose() {
        connection.releaseInterface(usbInterface);
        connection.close();
        connection = null;
    }
}
