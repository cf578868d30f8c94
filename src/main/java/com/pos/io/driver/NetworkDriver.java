package com.pos.io.driver;

import com.printer.device.DeviceDriver;
import com.printer.device.JposException;

/**
 * The network port (DeviceRegistry type 6). Not supported: only the USB port (type 2) is ever
 * opened.
 */
public final class NetworkDriver extends DeviceDriver {

    public NetworkDriver(String key, String address, int port, int timeout) throws JposException {
        type = 6;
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
