package com.pos.io.driver;

import com.printer.device.DeviceDriver;
import com.printer.device.JposException;

/**
 * The Bluetooth port (DeviceRegistry types 7 and 8). Not supported: only the USB port (type 2)
 * is ever opened.
 */
public final class BluetoothDriver extends DeviceDriver {

    public BluetoothDriver(String key, String address, boolean flag) throws JposException {
        type = 7;
        deviceName = key;
    }

    /** Not supported. */
    @Override
    protected void doFlush() throws JposException {
        throw new JposException(1001);
    }

    /** Not supported. */
    @Override
    protected int doRead(byte[] buffer, int len) throws JposException {
        throw new JposException(1001);
    }

    @Override
    protected void doClose() {
    }
}
