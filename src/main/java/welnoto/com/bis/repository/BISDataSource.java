/*
 * Wraps a BISNetworkService and exposes one method per remote call, each returning the service's
 * RxJava Single without subscribing to it or changing it. Each call works the same way: reference
 * arguments are checked for null, then passed to the matching service method, which sometimes has
 * a different name. Two queries unpack a request model into separate arguments. The only state is
 * the service reference fixed at construction, so instances keep nothing between calls, and the
 * method names and result types line up with those declared in BISRepository.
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
import welnoto.com.bis.network.BISNetworkService;

public final class BISDataSource {

    /**
     * Assigned once in the constructor and never changed. Every method delegates to it, so the
     * constructor's null check is what keeps each later call from failing on a missing service.
     */
    private final BISNetworkService bisNetworkService;

    public BISDataSource(BISNetworkService bisNetworkService) {
        // Every reference argument in this class goes to Intrinsics.checkParameterIsNotNull with its
        // own parameter name before it is used. Int arguments such as transactionId, tripId, fromRow
        // and limitRow skip that step.
        Intrinsics.checkParameterIsNotNull(bisNetworkService, "bisNetworkService");
        this.bisNetworkService = bisNetworkService;
    }

    /**
     * A null bookingCode or token throws before the service is reached, so no Single is created in
     * that case. Only non-null is checked; the token's content goes to the service as given.
     */
    public final io.reactivex.Single<ResponseCancellationModel> cancellation(String bookingCode, String token, int transactionId) {
        Intrinsics.checkParameterIsNotNull(bookingCode, "bookingCode");
        Intrinsics.checkParameterIsNotNull(token, "token");
        return this.bisNetworkService.cancellation(bookingCode, token, transactionId);
    }

    /**
     * Exposed as checkAppVersion but backed by the service's getAppVersion. It takes no input, so
     * nothing is checked.
     */
    public final io.reactivex.Single<ResponseCheckVersion> checkAppVersion() {
        return this.bisNetworkService.getAppVersion();
    }

    public final io.reactivex.Single<ResponseCheckManifestModel> checkManifestQR(String bookingCode) {
        Intrinsics.checkParameterIsNotNull(bookingCode, "bookingCode");
        return this.bisNetworkService.checkManifestQR(bookingCode);
    }

    /**
     * Only the loginModel reference is checked, not any of its fields, and the model is forwarded
     * whole.
     */
    public final io.reactivex.Single<ResponseLoginModel> doLogin(RequestLoginModel loginModel) {
        Intrinsics.checkParameterIsNotNull(loginModel, "loginModel");
        return this.bisNetworkService.doLogin(loginModel);
    }

    public final io.reactivex.Single<ResponseArmadaModel> getArmada(RequestArmadaModel dataReq) {
        Intrinsics.checkParameterIsNotNull(dataReq, "dataReq");
        // The request model is unpacked into seven positional arguments in this order: departure
        // date, origin city code, destination city code, fleet status, fleet code, fromRow,
        // limitRow. Swapping two getters of the same type would still compile but send values to
        // the wrong parameter, so keep this order in step with the service method's signature. The
        // getter results themselves are not null-checked here.
        return this.bisNetworkService.getArmada(
                dataReq.getDepartureDate(),
                dataReq.getCityCodeOrigin(),
                dataReq.getCityCodeDestination(),
                dataReq.getFleetStatus(),
                dataReq.getFleetCode(),
                dataReq.getFromRow(),
                dataReq.getLimitRow());
    }

    public final io.reactivex.Single<ResponseBoardingBusModel> getBoardingForBus(RequestBoardingBusModel dataReq) {
        Intrinsics.checkParameterIsNotNull(dataReq, "dataReq");
        // Uses the same unpacking as getArmada, with four arguments: departure date, trip id, then
        // the paging pair fromRow and limitRow.
        return this.bisNetworkService.getBoardingForBus(
                dataReq.getDepartureDate(),
                dataReq.getTripId(),
                dataReq.getFromRow(),
                dataReq.getLimitRow());
    }

    /**
     * This is the only call whose result type is JsonObject rather than a Response model.
     */
    public final io.reactivex.Single<JsonObject> getBusSeatPrice(String departureDate, String routeId, String token) {
        // The three strings are checked in declaration order, so when several are null the error
        // names departureDate first. Callers must read the seat and price data out of the
        // JsonObject themselves.
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        Intrinsics.checkParameterIsNotNull(routeId, "routeId");
        Intrinsics.checkParameterIsNotNull(token, "token");
        return this.bisNetworkService.getBusSeatPrice(departureDate, routeId, token);
    }

    public final io.reactivex.Single<ResponseFilterModel> getFilterBasedOnDate(String departureDate) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        return this.bisNetworkService.getFilterBasedOnDate(departureDate);
    }

    /**
     * tripId comes before departureDate here, while getRouteForBoarding puts departureDate first.
     * Check the argument order when moving code between these calls.
     */
    public final io.reactivex.Single<ResponseManifestModel> getManifest(int tripId, String departureDate, String token) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        Intrinsics.checkParameterIsNotNull(token, "token");
        return this.bisNetworkService.getManifest(tripId, departureDate, token);
    }

    public final io.reactivex.Single<ResponseOnboardImage> getOnboardImage() {
        return this.bisNetworkService.getOnboardImage();
    }

    public final io.reactivex.Single<ResponseReportModel> getReport(String departureDate) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        return this.bisNetworkService.getReport(departureDate);
    }

    public final io.reactivex.Single<ResponseDetailRouteModel> getRouteDetail(String departureDate, String routeId) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        Intrinsics.checkParameterIsNotNull(routeId, "routeId");
        return this.bisNetworkService.getRouteDetail(departureDate, routeId);
    }

    /**
     * Forwards to getRoutePerBoarding. tripId and bpId reach the service exactly as given, with no
     * range check.
     */
    public final io.reactivex.Single<ResponseRouteBoardingModel> getRouteForBoarding(String departureDate, int tripId, int bpId) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        return this.bisNetworkService.getRoutePerBoarding(departureDate, tripId, bpId);
    }

    /**
     * Same tripId-then-date order as getManifest, but no token is sent.
     */
    public final io.reactivex.Single<ResponseSeatTransferGet> getSeatTransfer(int tripId, String departureDate) {
        Intrinsics.checkParameterIsNotNull(departureDate, "departureDate");
        return this.bisNetworkService.getSeatTransfer(tripId, departureDate);
    }

    /**
     * Like getOnboardImage and checkAppVersion, this takes no arguments and passes the service's
     * Single straight back.
     */
    public final io.reactivex.Single<ResponseServerTimeModel> getServerTime() {
        return this.bisNetworkService.getServerTime();
    }

    public final io.reactivex.Single<ResponsePrintModel> getTicketPDF(String bookingCode) {
        Intrinsics.checkParameterIsNotNull(bookingCode, "bookingCode");
        return this.bisNetworkService.getTicketPDF(bookingCode);
    }

    /**
     * Named getUserSetting here but calls getUserConfig on the service. The token is its only
     * input.
     */
    public final io.reactivex.Single<ResponseConfigModel> getUserSetting(String token) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        return this.bisNetworkService.getUserConfig(token);
    }

    /**
     * This and the other two post methods, plus requestRefreshToken, pass their request object
     * whole after checking only that the reference is non-null.
     */
    public final io.reactivex.Single<ResponseCreateTransactionModel> postCreateTransaction(RequestCreateTransactionModel requestModel) {
        Intrinsics.checkParameterIsNotNull(requestModel, "requestModel");
        return this.bisNetworkService.postCreateTransaction(requestModel);
    }

    public final io.reactivex.Single<ResponseEditManifestModel> postEditManifest(RequestEditManifestModel requestModel) {
        Intrinsics.checkParameterIsNotNull(requestModel, "requestModel");
        return this.bisNetworkService.postEditManifest(requestModel);
    }

    public final io.reactivex.Single<ResponsePostTransferSeat> postTransferSeat(RequestPostTransferSeat requestModel) {
        Intrinsics.checkParameterIsNotNull(requestModel, "requestModel");
        return this.bisNetworkService.postTransferSeat(requestModel);
    }

    public final io.reactivex.Single<ResponseRefreshToken> requestRefreshToken(RequestRefreshTokenModel requestRefreshTokenModel) {
        Intrinsics.checkParameterIsNotNull(requestRefreshTokenModel, "requestRefreshTokenModel");
        return this.bisNetworkService.requestRefreshToken(requestRefreshTokenModel);
    }
}
