package welnoto.com.bis.adapter;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Raw USB printing, the same way PDFViewActivity prints to a USB interface: the first attached
 * device, its interface 0, and every bulk OUT endpoint of it.
 */
public final class USBAdapter {

  private UsbInterface usbInterface;
  private UsbDeviceConnection connection;

  public USBAdapter() {
  }

  /**
   * Opens the first attached device and claims its interface 0. With no device attached nothing is
   * opened.
   */
  public final void createConn(Context context) {
    UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    Iterator<UsbDevice> devices = usbManager.getDeviceList().values().iterator();
    if (devices.hasNext()) {
      UsbDevice device = devices.next();
      usbInterface = device.getInterface(0);
      connection = usbManager.openDevice(device);
      if (connection != null) {
        connection.claimInterface(usbInterface, true);
      }
    }
  }

  /**
   * Sends msg to each bulk OUT endpoint of the claimed interface, in pieces of the endpoint's
   * maxPacketSize. A timeout of 0 waits with no limit.
   */
  public final void printMessage(Context context, byte[] msg) {
    if (connection == null) {
      return;
    }
    for (int index = 0; index < usbInterface.getEndpointCount(); index++) {
      UsbEndpoint endpoint = usbInterface.getEndpoint(index);
      if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
        int packetSize = endpoint.getMaxPacketSize();
        for (int start = 0; start < msg.length; start += packetSize) {
          byte[] bytesToSend = Arrays.copyOfRange(msg, start, Math.min(start + packetSize, msg.length));
          connection.bulkTransfer(endpoint, bytesToSend, bytesToSend.length, 0);
        }
      }
    }
  }

  /**
   * Releases the interface and closes the connection opened by createConn.
   */
  public final void closeConnection(Context context) {
    if (connection != null) {
      connection.releaseInterface(usbInterface);
      connection.close();
      connection = null;
    }
  }
}
