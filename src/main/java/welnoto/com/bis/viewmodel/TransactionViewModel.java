/*
 * Wraps the repository's create-transaction and cancellation requests for screens, running each
 * request on the RxJava io scheduler and delivering its outcome on the Android main thread. Each
 * method turns the response, or any failure, into one callback of (error flag, message, result).
 * The error branches built here pass a null result. The cancellation request also sends a token
 * read from BISPrefModel at call time.
 */
package welnoto.com.bis.viewmodel;

import android.arch.lifecycle.ViewModel;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.request.RequestCreateTransactionModel;
import welnoto.com.bis.model.response.ResponseCancellationModel;
import welnoto.com.bis.model.response.ResponseCreateTransactionModel;
import welnoto.com.bis.model.response.ResultCancel;
import welnoto.com.bis.model.response.ResultCreateTransaction;
import welnoto.com.bis.repository.BISRepository;
import welnoto.com.bis.util.BISLog;

public final class TransactionViewModel extends ViewModel {

    private final BISRepository bisRepository;

    public TransactionViewModel(BISRepository bisRepository) {
        this.bisRepository = bisRepository;
    }

    public final BISRepository getBisRepository() {
        return bisRepository;
    }

    /**
     * The callback gets a non-null result only when the response reports no error and carries a
     * result. Example: error false with a null result becomes (true, "unknown error", null).
     */
    public final void postTransaction(RequestCreateTransactionModel requestModel, final Function3<? super Boolean, ? super String, ? super ResultCreateTransaction, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(requestModel, "requestModel");
        Intrinsics.checkParameterIsNotNull(callback, "callback");


        // subscribeOn moves the request off the caller's thread, and observeOn returns both
        // consumers to the main thread, so callbacks may touch views.
        getBisRepository().postCreateTransaction(requestModel)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ResponseCreateTransactionModel>() {
                    @Override
                    public final void accept(ResponseCreateTransactionModel responseCreateTransactionModel) {
                        // A missing response is reported as (true, "response error", null) rather
                        // than thrown.
                        if(responseCreateTransactionModel != null){
                            if(responseCreateTransactionModel.getError()){
                                BISLog.INSTANCE.showLog("TranctionViewModel",responseCreateTransactionModel.getMessage());
                                // The error flag is true in this branch, so the server's message
                                // is forwarded with no result.
                                callback.invoke(responseCreateTransactionModel.getError(),responseCreateTransactionModel.getMessage(),null);
                            }else{
                                // Reaching here means the server reported no error, so the
                                // presence of a result alone decides success.
                                ResultCreateTransaction rct = responseCreateTransactionModel.getResult();
                                if(rct != null){
                                    BISLog.INSTANCE.showLog("TranctionViewModel",rct.toString());
                                    callback.invoke(responseCreateTransactionModel.getError(),responseCreateTransactionModel.getMessage(),rct);
                                }else{
                                    BISLog.INSTANCE.showLog("TranctionViewModel","RCT NULL UNKNOWN ERROR");
                                    callback.invoke(true,"unknown error",null);
                                }

                            }
                        }else{
                            BISLog.INSTANCE.showLog("TranctionViewModel","RESULT NULL");
                            callback.invoke(true,"response error",null);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // getLocalizedMessage may be null, so Objects.toString substitutes "ERROR"
                        // for the log and "network error" for the callback.
                        BISLog.INSTANCE.showLog("TransactionViewModel", Objects.toString(error.getLocalizedMessage(), "ERROR"));
                        callback.invoke(true,Objects.toString(error.getLocalizedMessage(),"network error"), null);
                    }
                });



    }

    /**
     * The token is read when the request is built, not when the response arrives.
     */
    public final void cancellation(String bookingCode,int transactionId,final Function3<? super Boolean, ? super String, ? super ResultCancel, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(bookingCode, "bookingCode");
        Intrinsics.checkParameterIsNotNull(callback,"callback");

        getBisRepository().cancellation(bookingCode, BISPrefModel.INSTANCE.getToken(),transactionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ResponseCancellationModel>() {
                    @Override
                    public final void accept(ResponseCancellationModel response) {
                        // Success is judged only by a non-null result; the response's own error
                        // flag is passed through unchanged, so a result arriving with error true
                        // reaches the callback as (true, message, result).
                        if(response.getResult() != null){
                            callback.invoke(response.getError(),response.getMessage(),response.getResult());
                        }else{
                            BISLog.INSTANCE.showLog("TransactionViewModel",response.getMessage());
                            // With no result the flag is forced to true, and the server's message
                            // is both logged and forwarded.
                            callback.invoke(true,response.getMessage(),null);
                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        BISLog.INSTANCE.showLog("TransactionViewModel", Objects.toString(error.getLocalizedMessage(), "ERROR"));
                        callback.invoke(true,Objects.toString(error.getLocalizedMessage(),"network error"), null);
                    }
                });
    }

}
