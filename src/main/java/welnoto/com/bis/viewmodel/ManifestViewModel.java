/*
 * Wraps the BISRepository manifest calls for the UI: checking a booking by QR code, loading the
 * manifest for a departure, fetching a ticket print result and saving an edited passenger name and
 * phone. Each call subscribes on the RxJava io scheduler and delivers on the Android main thread.
 * Each reports through a Kotlin Function3 callback taking an error flag, a message and a typed
 * result. Only getAllManifest changes state, storing the returned boardings that getBoardings
 * exposes afterwards; that list is null until such a load has succeeded.
 */
package welnoto.com.bis.viewmodel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import java.util.List;

import welnoto.com.bis.model.request.RequestEditManifestModel;
import welnoto.com.bis.model.response.BoardingManifest;
import welnoto.com.bis.model.response.ResponseCheckManifestModel;
import welnoto.com.bis.model.response.ResponseEditManifestModel;
import welnoto.com.bis.model.response.ResponseManifestModel;
import welnoto.com.bis.model.response.ResponsePrintModel;
import welnoto.com.bis.model.response.ResultCheckMF;
import welnoto.com.bis.model.response.ResultEditManifest;
import welnoto.com.bis.model.response.ResultManifest;
import welnoto.com.bis.model.response.ResultPrint;
import welnoto.com.bis.repository.BISRepository;
import welnoto.com.bis.util.BISLog;

/**
 * Instances are built by ManifestViewModel_Factory, which supplies the repository.
 */
public final class ManifestViewModel extends BaseBoardingViewModel {
   /**
    * Boarding list from the last manifest load whose error flag was false and whose result was
    * present; it is replaced, not merged, on each such load.
    */
   private List<BoardingManifest> boardings;
   private final BISRepository bisRepository;

   public ManifestViewModel(BISRepository bisRepository) {
      super();
      this.bisRepository = bisRepository;
   }

   public final void checkManifestQR(String bookingCode,
         final Function3<? super Boolean, ? super String, ? super ResultCheckMF, Unit> callback) {
      // subscribeOn puts the request on the io scheduler and observeOn moves both consumers to the
      // main thread, so the callback can update views directly.
      this.getBisRepository().checkManifestQR(bookingCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ResponseCheckManifestModel>() {
         @Override
         public final void accept(ResponseCheckManifestModel response) {
            // A null response is reported as an error with the fixed text Unknown Error and a null
            // result.
            if (response != null) {
               callback.invoke(response.getError(), response.getMessage(), response.getResult());
            } else {
               callback.invoke(true, "Unknown Error", null);
               BISLog.INSTANCE.showLog("MANIFEST VIEW MODEL", "Unknown Error");
            }

         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            // Transport or parsing failures land here: the callback gets true and a null result,
            // plus the throwable's localized message, or Unknown Error when it has none; the log
            // gets an empty string instead.
            String message = error.getLocalizedMessage();
            callback.invoke(true, message != null ? message : "Unknown Error", null);
            String logMessage = error.getLocalizedMessage();
            BISLog.INSTANCE.showLog("MANIFEST VIEW MODEL", logMessage != null ? logMessage : "");
         }
      });
   }

   public final void getAllManifest(int id, String departureDate, String token,
         final Function3<? super Boolean, ? super String, ? super ResultManifest, Unit> callback) {
      this.getBisRepository().getManifest(id, departureDate, token).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ResponseManifestModel>() {
         @Override
         public final void accept(ResponseManifestModel response) {
            if (response != null) {
               // On success a present result is stored through setBoardings before the callback
               // runs, so a caller reading getBoardings inside the callback already sees the new
               // list.
               if (!response.getError()) {
                  ResultManifest result = response.getResult();
                  if (result != null) {
                     ManifestViewModel.this.setBoardings(result.getBoardings());
                     callback.invoke(false, response.getMessage(), result);
                  } else {
                     // A success without a result reports the false flag with a null result and
                     // leaves the earlier boardings untouched.
                     callback.invoke(response.getError(), response.getMessage(), null);
                  }

                  BISLog.INSTANCE.showLog("MANIFEST VIEW MODEL", response.getMessage());
               } else {
                  // With the error flag set, any result is still forwarded to the caller, but
                  // boardings are not updated; the whole response is logged only in this branch.
                  ResultManifest result = response.getResult();
                  if (result != null) {
                     callback.invoke(response.getError(), response.getMessage(), result);
                     BISLog.INSTANCE.showLog("MANIFEST VIEW MODEL", response.toString());
                  } else {
                     callback.invoke(response.getError(), response.getMessage(), null);
                  }
               }
            } else {
               callback.invoke(true, "Unknown Error", null);
            }

         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            String message = error.getLocalizedMessage();
            callback.invoke(true, message != null ? message : "Unknown Error", null);
            String logMessage = error.getLocalizedMessage();
            BISLog.INSTANCE.showLog("MANIFEST VIEW MODEL", logMessage != null ? logMessage : "");
         }
      });
   }

   public final BISRepository getBisRepository() {
      return this.bisRepository;
   }

   public final List<BoardingManifest> getBoardings() {
      return this.boardings;
   }

   public final void getPrintTicket(String bookingCode,
         final Function3<? super Boolean, ? super String, ? super ResultPrint, Unit> callback) {
      this.getBisRepository().getTicketPDF(bookingCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ResponsePrintModel>() {
         @Override
         public final void accept(ResponsePrintModel response) {
            // The response's flag, message and result are passed through as they are, and failures
            // below reach the callback without being logged.
            callback.invoke(response.getError(), response.getMessage(), response.getResult());
         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            String message = error.getLocalizedMessage();
            callback.invoke(true, message != null ? message : "Unknown Error", null);
         }
      });
   }

   public final void saveEditManifest(String newName, String newPhone, int id, String bookingCode,
         final Function3<? super Boolean, ? super String, ? super ResultEditManifest, Unit> callback) {
      // Argument order differs from the method's own: the request takes id and booking code first,
      // then the new name and phone.
      RequestEditManifestModel request = new RequestEditManifestModel(id, bookingCode, newName, newPhone);
      this.getBisRepository().postEditManifest(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ResponseEditManifestModel>() {
         @Override
         public final void accept(ResponseEditManifestModel response) {
            if (response != null) {
               callback.invoke(response.getError(), response.getMessage(), response.getResult());
            } else {
               callback.invoke(true, "Unknown Error", null);
            }

         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            String message = error.getLocalizedMessage();
            callback.invoke(true, message != null ? message : "Unknown Error", null);
            String logMessage = error.getLocalizedMessage();
            BISLog.INSTANCE.showLog("MANIFEST VIEW MODEL", logMessage != null ? logMessage : "");
         }
      });
   }

   /**
    * Also called by getAllManifest on a successful load; it stores the given reference as it is.
    */
   public final void setBoardings(List<BoardingManifest> boardings) {
      this.boardings = boardings;
   }
}
