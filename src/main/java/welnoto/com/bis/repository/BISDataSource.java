package welnoto.com.bis.repository;

import c.c.b.i;

import com.google.a.o;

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

/**
 * Thin pass-through over BISNetworkService. Each method forwards its arguments unchanged to one
 * service call and returns that call's result as is. Nothing here caches, retries or maps results.
 */
public final class BISDataSource {

    private final BISNetworkService bisNetworkService;

    public BISDataSource(BISNetworkService bisNetworkService) {
        // Every reference argument in this class goes to i.b with its own parameter name before it
        // is used. Int arguments such as reasonId, tripId, fromRow and limitRow skip that step.
        i.b(bisNetworkService, "bisNetworkService");
        this.bisNetworkService = bisNetworkService;
    }

    /**
     * The token comes in as an argument here rather than from stored state.
     */
    public final b.b.i<ResponseCancellationModel> cancellation(String bookingCode, String token, int reasonId) {
        i.b(bookingCode, "bookingCode");
        i.b(token, "token");
        return this.bisNetworkService.cancellation(bookingCode, token, reasonId);
    }

    /**
     * Forwards to getAppVersion, a differently named service method.
     */
    public final b.b.i<ResponseCheckVersion> checkAppVersion() {
        return this.bisNetworkService.getAppVersion();
    }

    public final b.b.i<ResponseCheckManifestModel> checkManifestQR(String bookingCode) {
        i.b(bookingCode, "bookingCode");
        return this.bisNetworkService.checkManifestQR(bookingCode);
    }

    public final b.b.i<ResponseLoginModel> doLogin(RequestLoginModel loginModel) {
        i.b(loginModel, "loginModel");
        return this.bisNetworkService.doLogin(loginModel);
    }

    /**
     * Flattens the request into seven positional arguments: date, origin city, destination city,
     * fleet status, fleet code, fromRow and limitRow. The order must match the service signature.
     * Swapping two String getters still compiles but sends the wrong values.
     */
    public final b.b.i<ResponseArmadaModel> getArmada(RequestArmadaModel dataReq) {
        i.b(dataReq, "dataReq");
        return this.bisNetworkService.getArmada(
                dataReq.getDepartureDate(),
                dataReq.getCityCodeOrigin(),
                dataReq.getCityCodeDestination(),
                dataReq.getFleetStatus(),
                dataReq.getFleetCode(),
                dataReq.getFromRow(),
                dataReq.getLimitRow());
    }

    /**
     * Four positional arguments in the order date, tripId, fromRow, limitRow. The same ordering
     * rule as getArmada applies.
     */
    public final b.b.i<ResponseBoardingBusModel> getBoardingForBus(RequestBoardingBusModel dataReq) {
        i.b(dataReq, "dataReq");
        return this.bisNetworkService.getBoardingForBus(
                dataReq.getDepartureDate(),
                dataReq.getTripId(),
                dataReq.getFromRow(),
                dataReq.getLimitRow());
    }

    /**
     * This is the only call whose result type is o rather than a Response model.
     */
    public final b.b.i<o> getBusSeatPrice(String departureDate, String routeId, String token) {
        i.b(departureDate, "departureDate");
        i.b(routeId, "routeId");
        i.b(token, "token");
        return this.bisNetworkService.getBusSeatPrice(departureDate, routeId, token);
    }

    public final b.b.i<ResponseFilterModel> getFilterBasedOnDate(String departureDate) {
        i.b(departureDate, "departureDate");
        return this.bisNetworkService.getFilterBasedOnDate(departureDate);
    }

    /**
     * Here tripId comes before the date and the token comes last, unlike getSeatTransfer, which
     * has no token.
     */
    public final b.b.i<ResponseManifestModel> getManifest(int tripId, String departureDate, String token) {
        i.b(departureDate, "departureDate");
        i.b(token, "token");
        return this.bisNetworkService.getManifest(tripId, departureDate, token);
    }

    public final b.b.i<ResponseOnboardImage> getOnboardImage() {
        return this.bisNetworkService.getOnboardImage();
    }

    public final b.b.i<ResponseReportModel> getReport(String departureDate) {
        i.b(departureDate, "departureDate");
        return this.bisNetworkService.getReport(departureDate);
    }

    public final b.b.i<ResponseDetailRouteModel> getRouteDetail(String departureDate, String routeId) {
        i.b(departureDate, "departureDate");
        i.b(routeId, "routeId");
        return this.bisNetworkService.getRouteDetail(departureDate, routeId);
    }

    /**
     * Forwards to getRoutePerBoarding. fromRow and limitRow reach the service exactly as given,
     * for example 0 and 20, with no range check.
     */
    public final b.b.i<ResponseRouteBoardingModel> getRouteForBoarding(String departureDate, int fromRow, int limitRow) {
        i.b(departureDate, "departureDate");
        return this.bisNetworkService.getRoutePerBoarding(departureDate, fromRow, limitRow);
    }

    public final b.b.i<ResponseSeatTransferGet> getSeatTransfer(int tripId, String departureDate) {
        i.b(departureDate, "departureDate");
        return this.bisNetworkService.getSeatTransfer(tripId, departureDate);
    }

    public final b.b.i<ResponseServerTimeModel> getServerTime() {
        return this.bisNetworkService.getServerTime();
    }

    public final b.b.i<ResponsePrintModel> getTicketPDF(String bookingCode) {
        i.b(bookingCode, "bookingCode");
        return this.bisNetworkService.getTicketPDF(bookingCode);
    }

    /**
     * Forwards to getUserConfig, a differently named service method.
     */
    public final b.b.i<ResponseConfigModel> getUserSetting(String token) {
        i.b(token, "token");
        return this.bisNetworkService.getUserConfig(token);
    }

    public final b.b.i<ResponseCreateTransactionModel> postCreateTransaction(RequestCreateTransactionModel requestModel) {
        i.b(requestModel, "requestModel");
        return this.bisNetworkService.postCreateTransaction(requestModel);
    }

    public final b.b.i<ResponseEditManifestModel> postEditManifest(RequestEditManifestModel requestModel) {
        i.b(requestModel, "requestModel");
        return this.bisNetworkService.postEditManifest(requestModel);
    }

    public final b.b.i<ResponsePostTransferSeat> postTransferSeat(RequestPostTransferSeat requestModel) {
        i.b(requestModel, "requestModel");
        return this.bisNetworkService.postTransferSeat(requestModel);
    }

    public final b.b.i<ResponseRefreshToken> requestRefreshToken(RequestRefreshTokenModel requestRefreshTokenModel) {
        i.b(requestRefreshTokenModel, "requestRefreshTokenModel");
        return this.bisNetworkService.requestRefreshToken(requestRefreshTokenModel);
    }
}
