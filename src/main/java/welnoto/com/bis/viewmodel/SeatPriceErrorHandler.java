/*
 * Shared error consumer for the seat-price request: it only logs the failure's localized message
 * under the ROUTEVM tag, or an empty string when there is none.
 */
package welnoto.com.bis.viewmodel;

import io.reactivex.functions.Consumer;

import welnoto.com.bis.util.BISLog;

final class SeatPriceErrorHandler implements Consumer<Throwable> {
   public static final SeatPriceErrorHandler INSTANCE = new SeatPriceErrorHandler();

   @Override
   public final void accept(Throwable error) {
      String message = error.getLocalizedMessage();
      BISLog.INSTANCE.showLog("ROUTEVM", message != null ? message : "");
   }
}
