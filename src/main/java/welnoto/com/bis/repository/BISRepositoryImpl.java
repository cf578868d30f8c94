/*
 * Passes each repository call straight to a single BISDataSource and returns its RxJava Single
 * unchanged. Before delegating, each method rejects null object arguments with
 * Intrinsics.checkParameterIsNotNull. Nothing here caches, retries, maps errors or picks a
 * scheduler. Subscribing, threading and error handling are therefore left to whoever consumes the
 * returned Single. The data source is the only shared state: it is fixed at construction and used
 * by every call.
 */
package welnoto.com.bis.repository;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;

import welnoto.com.bis.model.request.RequestArmadaModel;
import welnoto.com.bis.model.request.RequestBoardingBusModel;
import welnoto.com.bis.model.request.RequestCreateTransactionModel;
import welnoto.com.bis.model.request.RequestEditManifestModel;
import welnoto.com.bis.model.request.RequestLoginModel;
import welnoto.com.bis.model.request.RequestPostTransferSeat;
import welnoto.com.bis.model.request.RequestRefreshTokenModel;
import welnoto.com.bis.model.response.ResponseArmadaModel;
import welnoto.com.bis.model.response.ResponseBoardingBusModel;
import welnoto.com.bis.model.response.ResponseCancellationModel;
import welnoto.com.bis.model.response.ResponseCheckManifestModel;
import welnoto.com.bis.model.response.ResponseCheckVersion;
import welnoto.com.bis.model.response.ResponseConfigModel;
import welnoto.com.bis.model.response.ResponseCreateTransactionModel;
import welnoto.com.bis.model.response.ResponseDetailRouteModel;
import welnoto.com.bis.model.response.ResponseEditManifestModel;
import welnoto.com.bis.model.response.ResponseFilterModel;
import welnoto.com.bis.model.response.ResponseLoginModel;
import welnoto.com.bis.model.response.ResponseManifestModel;
import welnoto.com.bis.model.response.ResponseOnboardImage;
import welnoto.com.bis.model.response.ResponsePostTransferSeat;
import welnoto.com.bis.model.response.ResponsePrintModel;
import welnoto.com.bis.model.response.ResponseRefreshToken;
import welnoto.com.bis.model.response.ResponseReportModel;
import welnoto.com.bis.model.response.ResponseRouteBoardingModel;
import welnoto.com.bis.model.response.ResponseSeatTransferGet;
import welnoto.com.bis.model.response.ResponseServerTimeModel;

public final class BISRepositoryImpl implements BISRepository {
    /**
     * The only collaborator; every method delegates to it, and it is final so it cannot be swapped
     * after construction.
     */
    private final BISDataSource bisDataSource;

    /**
     * A null data source fails here at construction with an exception naming the parameter, so
     * later calls never dereference null.
     */
    public BISRepositoryImpl(BISDataSource bisDataSource) {
        Intrinsics.checkParameterIsNotNull(bisDataSource, "bisDataSource");
        this.bisDataSource = bisDataSource;
    }

    /**
     * Only bookingCode and token are checked; transactionId is a primitive int, so zero or
     * negative ids reach the data source as given.
     */
    @Override
    public io.reactivex.Single<ResponseCancellationModel> cancellation(String bookingCode, String token, int transactionId) {
        Intrinsics.checkParameterIsNotNull(bookingCode, "bookingCode");
        Intrinsics.checkParameterIsNotNull(token, "token");
        return bisDataSource.cancellation(bookingCode, token, transactionId);
    }

    /**
     * Takes no arguments, so no checks are needed; the call is a pure pass-through.
     */
    @Override
    public io.reactivex.Single<ResponseCheckVersion> checkAppVersion() {
        return bisDataSource.checkAppVersion();
    }

    /**
     * The Single is returned unsubscribed, so no request is made until a caller subscribes.
     */
    @Override
    public io.reactivex.Single<ResponseCheckManifestModel> checkManifestQR(String bookingCode) {
        Intrinsics.checkParameterIsNotNull(bookingCode, "bookingCode");
        return bisDataSource.checkManifestQR(bookingCode);
    }

    @Override
    public io.reactivex.Single<ResponseLoginModel> doLogin(RequestLoginModel loginModel) {
        Intrinsics.checkParameterIsNotNull(loginModel, "loginModel");
        return bisDataSource.doLogin(loginModel);
    }

    @Override
    public io.reactivex.Single<ResponseArmadaModel> getArmada(RequestArmadaModel dataRequest) {
        Intrinsics.checkParameterIsNotNull(dataRequest, "dataRequest");
        return bisDataSource.getArmada(dataRequest);
    }

    @Override
    public io.reactivex.Single<ResponseBoardingBusModel> getBoardingForBus(RequestBoardingBusModel dataReq) {
        Intrinsics.checkParameterIsNotNull(dataReq, "dataReq");
        return bisDataSource.getBoardingForBus(dataReq);
    }

    /**
     * Returns a raw JsonObject rather than a typed model, so callers must read the seat price
     * fields themselves. All three strings are null-checked, but an empty string is still passed
     * on.
     */
    @Override
    public io.reactivex.Single<JsonObject> getBusSeatPrice(String departureDate, String routeId, String token) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        Intrinsics.checkParameterIsNotNull(routeId, "routeId");
        Intrinsics.checkParameterIsNotNull(token, "token");
        return bisDataSource.getBusSeatPrice(departureDate, routeId, token);
    }

    @Override
    public io.reactivex.Single<ResponseFilterModel> getFilterBasedOnDate(String dateReq) {
        Intrinsics.checkParameterIsNotNull(dateReq, "dateReq");
        return bisDataSource.getFilterBasedOnDate(dateReq);
    }

    /**
     * Checks departureDate and token but not tripId, which is an int and cannot be null.
     */
    @Override
    public io.reactivex.Single<ResponseManifestModel> getManifest(int tripId, String departureDate, String token) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        Intrinsics.checkParameterIsNotNull(token, "token");
        return bisDataSource.getManifest(tripId, departureDate, token);
    }

    @Override
    public io.reactivex.Single<ResponseOnboardImage> getOnboardImage() {
        return bisDataSource.getOnboardImage();
    }

    @Override
    public io.reactivex.Single<ResponseReportModel> getReport(String departureDate) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        return bisDataSource.getReport(departureDate);
    }

    @Override
    public io.reactivex.Single<ResponseDetailRouteModel> getRouteDetail(String departureDate, String routeId) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        Intrinsics.checkParameterIsNotNull(routeId, "routeId");
        return bisDataSource.getRouteDetail(departureDate, routeId);
    }

    /**
     * Only departureDate is checked; tripId and bpId are ints and are forwarded without range
     * checks.
     */
    @Override
    public io.reactivex.Single<ResponseRouteBoardingModel> getRouteForBoarding(String departureDate, int tripId, int bpId) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        return bisDataSource.getRouteForBoarding(departureDate, tripId, bpId);
    }

    @Override
    public io.reactivex.Single<ResponseSeatTransferGet> getSeatTransfer(int tripId, String departureDate) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        return bisDataSource.getSeatTransfer(tripId, departureDate);
    }

    @Override
    public io.reactivex.Single<ResponseServerTimeModel> getServerTime() {
        return bisDataSource.getServerTime();
    }

    @Override
    public io.reactivex.Single<ResponsePrintModel> getTicketPDF(String bookingCode) {
        Intrinsics.checkParameterIsNotNull(bookingCode, "bookingCode");
        return bisDataSource.getTicketPDF(bookingCode);
    }

    /**
     * The token is the only input, so a null token fails here before any data source work starts.
     */
    @Override
    public io.reactivex.Single<ResponseConfigModel> getUserSetting(String token) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        return bisDataSource.getUserSetting(token);
    }

    /**
     * The request model is handed over as is; nothing here validates or copies its contents.
     */
    @Override
    public io.reactivex.Single<ResponseCreateTransactionModel> postCreateTransaction(RequestCreateTransactionModel requestModel) {
        Intrinsics.checkParameterIsNotNull(requestModel, "requestModel");
        return bisDataSource.postCreateTransaction(requestModel);
    }

    @Override
    public io.reactivex.Single<ResponseEditManifestModel> postEditManifest(RequestEditManifestModel requestModel) {
        Intrinsics.checkParameterIsNotNull(requestModel, "requestModel");
        return bisDataSource.postEditManifest(requestModel);
    }

    @Override
    public io.reactivex.Single<ResponsePostTransferSeat> postTransferSeat(RequestPostTransferSeat requestModel) {
        Intrinsics.checkParameterIsNotNull(requestModel, "requestModel");
        return bisDataSource.postTransferSeat(requestModel);
    }

    /**
     * The refreshed token is only returned in the Single; this class does not store it, so the
     * caller must keep it for later token-taking calls.
     */
    @Override
    public io.reactivex.Single<ResponseRefreshToken> requestRefreshToken(RequestRefreshTokenModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        return bisDataSource.requestRefreshToken(model);
    }
}
