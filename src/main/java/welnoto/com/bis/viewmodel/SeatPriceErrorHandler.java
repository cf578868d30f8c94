package welnoto.com.bis.viewmodel;

import b.b.d.d_2;

import welnoto.com.bis.util.BISLog;

/**
 * Stateless, so one instance is shared; it only logs, with an empty string when no message.
 */
final class SeatPriceErrorHandler implements d_2<Throwable> {
   public static final SeatPriceErrorHandler INSTANCE = new SeatPriceErrorHandler();

   @Override
   public final void accept(Throwable error) {
      String message = error.getLocalizedMessage();
      BISLog.INSTANCE.showLog("ROUTEVM", message != null ? message : "");
   }
}
