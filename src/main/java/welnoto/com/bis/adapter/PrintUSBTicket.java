package welnoto.com.bis.adapter;

import android.content.Context;

import c.c.b.i;

public final class PrintUSBTicket {


  /**
   * Opens a connection per call. Errors are only printed, so callers cannot tell that a print
   * failed.
   */
  public final void Print(Context context, byte[] msg) {
    i.b(context, "context");
    i.b(msg, "msg");
    USBAdapter mUsbAdapter = new USBAdapter();
    mUsbAdapter.createConn(context);
    try {
      mUsbAdapter.printMessage(context,msg);
      mUsbAdapter.closeConnection(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
