/*
 * Holds the state of a boarding-point screen and sends its repository requests, reporting each
 * outcome through a three-argument callback of error flag, message and result. Each request runs
 * on the RxJava io scheduler and delivers on the Android main thread. getBoardingData stores the
 * request it sends, and getSeatTransferAccess later reads that request's trip id and departure
 * date, so getBoardingData must run first. Callers fill the seat-transfer selections through
 * setters, postSeatTransfer sends them, and clearSeatTransferData resets them after a
 * seat-transfer fetch succeeds or the date changes. setDateString keeps the stored request's date
 * in step with the inherited selected date and drops the cached ResultSTG.
 */
package welnoto.com.bis.viewmodel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;

import welnoto.com.bis.adapter.ticketViewHolder.TicketHeaderItem;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.request.RequestBoardingBusModel;
import welnoto.com.bis.model.request.RequestPostTransferSeat;
import welnoto.com.bis.model.response.ResponseBoardingBusModel;
import welnoto.com.bis.model.response.ResponsePostTransferSeat;
import welnoto.com.bis.model.response.ResponseRouteBoardingModel;
import welnoto.com.bis.model.response.ResponseSeatTransferGet;
import welnoto.com.bis.model.response.ResultBoardingBus;
import welnoto.com.bis.model.response.ResultPTS;
import welnoto.com.bis.model.response.ResultRouteBoarding;
import welnoto.com.bis.model.response.ResultSTG;
import welnoto.com.bis.repository.BISRepository;
import welnoto.com.bis.util.BISLog;

public final class BoardingPointViewModel
  extends BaseBoardingViewModel
{
  /**
   * Last request passed to getBoardingData; null until that first call, and getSeatTransferAccess
   * cannot query without it.
   */
  private RequestBoardingBusModel reqBoardingModel;
  /**
   * Result of the latest seat-transfer fetch, stored even when that result is null; setDateString
   * resets it to null.
   */
  private ResultSTG responseSTG;
  private final BISRepository bisRepository;
  /**
   * -1 means nothing is selected; postSeatTransfer sends this value as it stands, so an unset ID
   * goes out as -1.
   */
  private int seatTransferSelectedPOAsalID;
  private int seatTransferSelectedPOTujuanID;
  /**
   * clearSeatTransferData empties this list in place, so a reference a caller already holds is
   * emptied too; postSeatTransfer sends only the string form below, not this list.
   */
  private ArrayList<String> seatTransferSeatArrayList;
  /**
   * Seat list that postSeatTransfer sends; it is the empty string in the initial and cleared
   * state.
   */
  private String seatTransferSeatListString;
  private ArrayList<TicketHeaderItem> ticketHeaderItem;
  
  public BoardingPointViewModel(BISRepository bisRepository)
  {
    this.bisRepository = bisRepository;
    this.ticketHeaderItem = new ArrayList();
    this.seatTransferSelectedPOAsalID = -1;
    this.seatTransferSelectedPOTujuanID = -1;
    this.seatTransferSeatListString = "";
    this.seatTransferSeatArrayList = new ArrayList();
  }
  
  /**
   * Returns the selections to the same values the constructor sets; the list is cleared rather
   * than replaced.
   */
  public final void clearSeatTransferData()
  {
    this.seatTransferSeatListString = "";
    this.seatTransferSelectedPOAsalID = -1;
    this.seatTransferSelectedPOTujuanID = -1;
    this.seatTransferSeatArrayList.clear();
  }
  
  public final BISRepository getBisRepository()
  {
    return this.bisRepository;
  }
  
  /**
   * dataReq is stored before the request is made, so a later getSeatTransferAccess can use it even
   * if this fetch fails.
   */
  public final void getBoardingData(RequestBoardingBusModel dataReq, final Function3<? super Boolean, ? super String, ? super ResultBoardingBus, Unit> callback)
  {
    Intrinsics.checkParameterIsNotNull(dataReq, "dataReq");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    setReqBoardingModel(dataReq);
    // Work runs off the main thread and the callback runs on the UI thread; every path through
    // both consumers invokes the callback once.
    getBisRepository().getBoardingForBus(dataReq).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ResponseBoardingBusModel>() {
      @Override
      public final void accept(final ResponseBoardingBusModel response) {
        // Server-reported error: any result is dropped and the flag is forced to true.
        if (response.getError())
        {
          Boolean isError = Boolean.valueOf(true);
          String message = response.getMessage();
          callback.invoke(isError, message, null);
          BISLog.INSTANCE.showLog("BOARDING_POINT_VIEWMODEL", response.getMessage());
          return;
        }
        ResultBoardingBus resultBoardingBus = response.getResult();
        if (resultBoardingBus != null)
        {
          // This flag is false here because the error branch above has already returned.
          boolean isError = response.getError();
          String message = response.getMessage();
          callback.invoke(isError, message, resultBoardingBus);
          return;
        }
        // A success with no result still reports a false error flag, so callers must null-check
        // the result and not rely on the flag alone.
        boolean isError = response.getError();
        String message = response.getMessage();
        callback.invoke(isError, message, null);
      }
    }, new io.reactivex.functions.Consumer<Throwable>() {
      @Override
      public final void accept(Throwable error)
      {
        // Transport failure: the message falls back to the empty string when the throwable has
        // none.
        Boolean isError = Boolean.valueOf(true);
        Intrinsics.checkExpressionValueIsNotNull(error, "error");
        String message = error.getLocalizedMessage();
        if (message == null) {
          message = "";
        }
        callback.invoke(isError, message, null);
        String logMessage = error.getLocalizedMessage();
        if (logMessage == null) {
          logMessage = "";
        }
        BISLog.INSTANCE.showLog("BOARDING_POINT_VIEWMODEL", logMessage);
      }
    });
  }
  
  public final RequestBoardingBusModel getReqBoardingModel()
  {
    return this.reqBoardingModel;
  }
  
  public final ResultSTG getResponseSTG()
  {
    return this.responseSTG;
  }
  
  /**
   * The query uses the inherited selected date, not the stored request's departure date;
   * setDateString updates both together.
   */
  public final void getRouteForBoarding(int tripId, int bpId, final Function3<? super Boolean, ? super String, ? super ResultRouteBoarding, Unit> callback)
  {
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    this.bisRepository.getRouteForBoarding(getDateSelected(), tripId, bpId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ResponseRouteBoardingModel>() {
      @Override
      public final void accept(final ResponseRouteBoardingModel response) {
        if (response.getError())
        {
          Boolean isError = Boolean.valueOf(true);
          String message = response.getMessage();
          callback.invoke(isError, message, null);
          BISLog.INSTANCE.showLog("BOARDING_POINT_VIEWMODEL", response.getMessage());
          return;
        }
        ResultRouteBoarding resultRouteBoarding = response.getResult();
        if (resultRouteBoarding != null)
        {
          boolean isError = response.getError();
          String message = response.getMessage();
          callback.invoke(isError, message, resultRouteBoarding);
          return;
        }
        boolean isError = response.getError();
        String message = response.getMessage();
        callback.invoke(isError, message, null);
      }
    }, new io.reactivex.functions.Consumer<Throwable>() {
      @Override
      public final void accept(Throwable error)
      {
        // Unlike the other failure handlers, this one logs before invoking the callback.
        Intrinsics.checkExpressionValueIsNotNull(error, "error");
        String logMessage = error.getLocalizedMessage();
        if (logMessage == null) {
          logMessage = "";
        }
        BISLog.INSTANCE.showLog("BOARDING_POINT_VIEWMODEL", logMessage);
        Boolean isError = Boolean.valueOf(true);
        String message = error.getLocalizedMessage();
        if (message == null) {
          message = "";
        }
        callback.invoke(isError, message, null);
      }
    });
  }
  
  /**
   * Relies on the request stored by getBoardingData; without one it reports an error through the
   * callback and makes no request.
   */
  public final void getSeatTransferAccess(final Function3<? super Boolean, ? super String, ? super ResultSTG, Unit> callback)
  {
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    RequestBoardingBusModel requestModel = getReqBoardingModel();
    if (requestModel != null)
    {
      // Trip id and departure date come from the stored request, so a date set through
      // setDateString is already reflected here.
      if (getBisRepository().getSeatTransfer(requestModel.getTripId(), requestModel.getDepartureDate()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ResponseSeatTransferGet>() {
        @Override
        public final void accept(ResponseSeatTransferGet response) {
          // These defaults reach the callback only when the response is null.
          boolean isError = true;
          String message = "Unknown Error";
          ResultSTG resultSTG;
          if (response != null)
          {
            // The response's error flag is not checked before caching, so a result from an error
            // response is stored and passed on as well.
            BoardingPointViewModel.this.setResponseSTG(response.getResult());
            resultSTG = response.getResult();
            isError = response.getError();
            message = response.getMessage();
            callback.invoke(Boolean.valueOf(isError), message, resultSTG);
            // Selections are reset after every non-null response, so earlier choices do not carry
            // over to the new ResultSTG.
            BoardingPointViewModel.this.clearSeatTransferData();
            return;
          }
          callback.invoke(Boolean.valueOf(isError), message, null);
        }
      }, new io.reactivex.functions.Consumer<Throwable>() {
        @Override
        public final void accept(Throwable error)
        {
          Boolean isError = Boolean.valueOf(true);
          Intrinsics.checkExpressionValueIsNotNull(error, "error");
          String message = error.getLocalizedMessage();
          if (message == null) {
            message = "";
          }
          callback.invoke(isError, message, null);
          String logMessage = error.getLocalizedMessage();
          if (logMessage == null) {
            logMessage = "";
          }
          BISLog.INSTANCE.showLog("BPVIEWMODEL", logMessage);
        }
      }) != null) {
        // subscribe returns a Disposable, so the method ends here whenever a request is stored;
        // the fallback below runs only when none is stored.
        return;
      }
    }
    // No boarding request has been set yet, so there is nothing to query
    BISLog.INSTANCE.showLog("BPVIEWMODEL", "Uninitialized req boarding model");
    callback.invoke(Boolean.valueOf(true), "UNINITIALIZED REQUEST MODEL", null);
  }
  
  public final ArrayList<String> getSeatTransferSeatArrayList()
  {
    return this.seatTransferSeatArrayList;
  }
  
  public final String getSeatTransferSeatListString()
  {
    return this.seatTransferSeatListString;
  }
  
  public final int getSeatTransferSelectedPOAsalID()
  {
    return this.seatTransferSelectedPOAsalID;
  }
  
  public final int getSeatTransferSelectedPOTujuanID()
  {
    return this.seatTransferSelectedPOTujuanID;
  }
  
  public final ArrayList<TicketHeaderItem> getTicketHeaderItem()
  {
    return this.ticketHeaderItem;
  }
  
  public final void postSeatTransfer(int id, final Function3<? super Boolean, ? super String, ? super ResultPTS, Unit> callback)
  {
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    // Built from the current selections, the inherited selected date and the token held in
    // BISPrefModel; right after a successful getSeatTransferAccess with no setter called since,
    // the IDs are -1, -1 and the seat string is "".
    RequestPostTransferSeat requestPostTransferSeat = new RequestPostTransferSeat(getDateSelected(), getSeatTransferSeatListString(), getSeatTransferSelectedPOAsalID(), getSeatTransferSelectedPOTujuanID(), BISPrefModel.INSTANCE.getToken(), id);
    getBisRepository().postTransferSeat(requestPostTransferSeat).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ResponsePostTransferSeat>() {
      @Override
      public final void accept(ResponsePostTransferSeat response) {
        if (response != null)
        {
          // The server's error flag and result are passed through unchanged, so a result can
          // arrive together with a true flag.
          Boolean isError = Boolean.valueOf(response.getError());
          String message = response.getMessage();
          callback.invoke(isError, message, response.getResult());
          return;
        }
        boolean isError = true;
        String message = "Unknown Error";
        callback.invoke(isError, message, null);
      }
    }, new io.reactivex.functions.Consumer<Throwable>() {
      @Override
      public final void accept(Throwable error)
      {
        Boolean isError = Boolean.valueOf(true);
        Intrinsics.checkExpressionValueIsNotNull(error, "error");
        String message = error.getLocalizedMessage();
        if (message == null) {
          // Here the fallback message is "Unknown Error", whereas the other failure handlers use
          // the empty string.
          message = "Unknown Error";
        }
        callback.invoke(isError, message, null);
        String logMessage = error.getLocalizedMessage();
        if (logMessage == null) {
          logMessage = "";
        }
        BISLog.INSTANCE.showLog("BPVIEWMODEL", logMessage);
      }
    });
  }
  
  @Override
  public void setDateString(String stringDate)
  {
    Intrinsics.checkParameterIsNotNull(stringDate, "stringDate");
    setDateSelected(stringDate);
    RequestBoardingBusModel requestModel = this.reqBoardingModel;
    if (requestModel != null) {
      requestModel.setDepartureDate(stringDate);
    }
    clearSeatTransferData();
    this.responseSTG = null;
  }
  
  public final void setReqBoardingModel(RequestBoardingBusModel reqBoardingModel)
  {
    this.reqBoardingModel = reqBoardingModel;
  }
  
  public final void setResponseSTG(ResultSTG responseSTG)
  {
    this.responseSTG = responseSTG;
  }
  
  /**
   * Replaces the list object itself; later calls to clearSeatTransferData empty this new list.
   */
  public final void setSeatTransferSeatArrayList(ArrayList<String> seatTransferSeatArrayList)
  {
    Intrinsics.checkParameterIsNotNull(seatTransferSeatArrayList, "<set-?>");
    this.seatTransferSeatArrayList = seatTransferSeatArrayList;
  }
  
  public final void setSeatTransferSeatListString(String seatTransferSeatListString)
  {
    Intrinsics.checkParameterIsNotNull(seatTransferSeatListString, "<set-?>");
    this.seatTransferSeatListString = seatTransferSeatListString;
  }
  
  public final void setSeatTransferSelectedPOAsalID(int seatTransferSelectedPOAsalID)
  {
    this.seatTransferSelectedPOAsalID = seatTransferSelectedPOAsalID;
  }
  
  public final void setSeatTransferSelectedPOTujuanID(int seatTransferSelectedPOTujuanID)
  {
    this.seatTransferSelectedPOTujuanID = seatTransferSelectedPOTujuanID;
  }
  
  public final void setTicketHeaderItem(ArrayList<TicketHeaderItem> ticketHeaderItem)
  {
    Intrinsics.checkParameterIsNotNull(ticketHeaderItem, "<set-?>");
    this.ticketHeaderItem = ticketHeaderItem;
  }
}
