/*
 * Sends one byte message to a USB printer by opening a USBAdapter connection and printing. The
 * connection is closed in finally even when printing throws, and such errors are only printed.
 */
package welnoto.com.bis.adapter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class PrintUSBTicket {


  public final void Print(Context context, byte[] msg) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(msg, "msg");
    USBAdapter mUsbAdapter = new USBAdapter();
    mUsbAdapter.createConn(context);
    try {
      mUsbAdapter.printMessage(context,msg);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      mUsbAdapter.closeConnection(context);
    }
  }

}
