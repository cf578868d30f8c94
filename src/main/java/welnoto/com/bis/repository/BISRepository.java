/*
 * Declares the BIS data operations, each returning an RxJava Single of a response model or, in one
 * case, a raw JsonObject. The method set, names and parameter order match BISDataSource one for
 * one, so an implementation can delegate each call directly. The interface says nothing about
 * threading, caching or error mapping. Callers learn of success or failure only by subscribing to
 * the returned Single.
 */
package welnoto.com.bis.repository;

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

public interface BISRepository {

    /**
     * Takes a token parameter. cancellation, getBusSeatPrice, getManifest and getUserSetting are
     * the only methods here that take one.
     */
    io.reactivex.Single<ResponseCancellationModel> cancellation(String bookingCode, String token, int transactionId);

    /**
     * One of three methods with no parameters, along with getOnboardImage and getServerTime.
     */
    io.reactivex.Single<ResponseCheckVersion> checkAppVersion();

    io.reactivex.Single<ResponseCheckManifestModel> checkManifestQR(String bookingCode);

    io.reactivex.Single<ResponseLoginModel> doLogin(RequestLoginModel loginModel);

    /**
     * Filters and the fromRow/limitRow paging values travel inside the request model rather than
     * as separate arguments. getBoardingForBus follows the same pattern.
     */
    io.reactivex.Single<ResponseArmadaModel> getArmada(RequestArmadaModel dataReq);

    io.reactivex.Single<ResponseBoardingBusModel> getBoardingForBus(RequestBoardingBusModel dataReq);

    /**
     * This is the only method whose result type is JsonObject rather than a Response model.
     */
    io.reactivex.Single<JsonObject> getBusSeatPrice(String departureDate, String routeId, String token);

    io.reactivex.Single<ResponseFilterModel> getFilterBasedOnDate(String departureDate);

    /**
     * tripId comes before departureDate here and in getSeatTransfer. getRouteForBoarding puts
     * departureDate first, so check the order at each call site.
     */
    io.reactivex.Single<ResponseManifestModel> getManifest(int tripId, String departureDate, String token);

    io.reactivex.Single<ResponseOnboardImage> getOnboardImage();

    io.reactivex.Single<ResponseReportModel> getReport(String departureDate);

    io.reactivex.Single<ResponseDetailRouteModel> getRouteDetail(String departureDate, String routeId);

    /**
     * tripId and bpId are plain ints, passed on without a range check.
     */
    io.reactivex.Single<ResponseRouteBoardingModel> getRouteForBoarding(String departureDate, int tripId, int bpId);

    io.reactivex.Single<ResponseSeatTransferGet> getSeatTransfer(int tripId, String departureDate);

    io.reactivex.Single<ResponseServerTimeModel> getServerTime();

    io.reactivex.Single<ResponsePrintModel> getTicketPDF(String bookingCode);

    io.reactivex.Single<ResponseConfigModel> getUserSetting(String token);

    /**
     * The three post methods and requestRefreshToken each take a single request object and return
     * a Single of the matching response type.
     */
    io.reactivex.Single<ResponseCreateTransactionModel> postCreateTransaction(RequestCreateTransactionModel requestModel);

    io.reactivex.Single<ResponseEditManifestModel> postEditManifest(RequestEditManifestModel requestModel);

    io.reactivex.Single<ResponsePostTransferSeat> postTransferSeat(RequestPostTransferSeat requestModel);

    io.reactivex.Single<ResponseRefreshToken> requestRefreshToken(RequestRefreshTokenModel requestRefreshTokenModel);
}
