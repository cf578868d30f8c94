/*
 * Declares the backend endpoints as a Retrofit interface whose methods return RxJava Single
 * values, each emitting one parsed response or an error. Paths carry no leading slash, so Retrofit
 * resolves them under the base URL's path. A request is only sent once a caller subscribes. Most
 * responses map to a model class, while the seat price call returns a raw Gson JsonObject.
 */
package welnoto.com.bis.network;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

/**
 * The backend's calls, relative to BISNetworkConfig.BASE_URL. Calls taking a request model POST
 * it as a JSON body; the others are GETs with query parameters named as in BISDataSource.
 */
public interface BISNetworkService {
  /**
   * The login model is serialized by the converter set on the Retrofit instance that built this
   * service.
   */
  @POST("login")
  Single<ResponseLoginModel> doLogin(@Body RequestLoginModel loginModel);

  @GET("app/version")
  Single<ResponseCheckVersion> getAppVersion();

  @POST("token/refresh")
  Single<ResponseRefreshToken> requestRefreshToken(@Body RequestRefreshTokenModel requestRefreshTokenModel);

  /**
   * The token is a query parameter here, so it is part of the URL of each call that takes it.
   */
  @GET("user/config")
  Single<ResponseConfigModel> getUserConfig(@Query("token") String token);

  @GET("onboard/image")
  Single<ResponseOnboardImage> getOnboardImage();

  @GET("server/time")
  Single<ResponseServerTimeModel> getServerTime();

  @GET("filter")
  Single<ResponseFilterModel> getFilterBasedOnDate(@Query("departureDate") String departureDate);

  /**
   * fromRow and limitRow page the armada list. As ints they are always sent, while a null String
   * filter is left out of the URL by Retrofit.
   */
  @GET("armada")
  Single<ResponseArmadaModel> getArmada(
      @Query("departureDate") String departureDate,
      @Query("cityCodeOrigin") String cityCodeOrigin,
      @Query("cityCodeDestination") String cityCodeDestination,
      @Query("fleetStatus") String fleetStatus,
      @Query("fleetCode") String fleetCode,
      @Query("fromRow") int fromRow,
      @Query("limitRow") int limitRow);

  /**
   * Here the paging values are Strings, so a null one is left out of the query rather than sent.
   */
  @GET("boarding")
  Single<ResponseBoardingBusModel> getBoardingForBus(
      @Query("departureDate") String departureDate,
      @Query("tripId") int tripId,
      @Query("fromRow") String fromRow,
      @Query("limitRow") String limitRow);

  @GET("route/boarding")
  Single<ResponseRouteBoardingModel> getRoutePerBoarding(
      @Query("departureDate") String departureDate,
      @Query("fromRow") int tripId,
      @Query("limitRow") int bpId);

  /**
   * Returns the JSON untouched as a JsonObject. Callers read its fields themselves, so no model
   * class catches a change in the response shape.
   */
  @GET("seat/price")
  Single<JsonObject> getBusSeatPrice(
      @Query("departureDate") String departureDate,
      @Query("routeId") String routeId,
      @Query("token") String token);

  @GET("route/detail")
  Single<ResponseDetailRouteModel> getRouteDetail(
      @Query("departureDate") String departureDate, @Query("routeId") String routeId);

  /**
   * This call and the other POST calls send their request model as the whole JSON body; none of
   * them add query parameters.
   */
  @POST("transaction")
  Single<ResponseCreateTransactionModel> postCreateTransaction(@Body RequestCreateTransactionModel requestModel);

  @GET("manifest")
  Single<ResponseManifestModel> getManifest(
      @Query("tripId") int tripId,
      @Query("departureDate") String departureDate,
      @Query("token") String token);

  @POST("manifest/edit")
  Single<ResponseEditManifestModel> postEditManifest(@Body RequestEditManifestModel requestModel);

  @GET("cancellation")
  Single<ResponseCancellationModel> cancellation(
      @Query("bookingCode") String bookingCode,
      @Query("token") String token,
      @Query("reasonId") int transactionId);

  /**
   * bookingCode is the only parameter of this QR check and of the PDF call below.
   */
  @GET("manifest/qr")
  Single<ResponseCheckManifestModel> checkManifestQR(@Query("bookingCode") String bookingCode);

  @GET("ticket/pdf")
  Single<ResponsePrintModel> getTicketPDF(@Query("bookingCode") String bookingCode);

  @GET("report")
  Single<ResponseReportModel> getReport(@Query("departureDate") String departureDate);

  /**
   * The same path serves this GET, which reads transfer data, and the POST below, which submits a
   * transfer; only the HTTP method tells them apart.
   */
  @GET("seat/transfer")
  Single<ResponseSeatTransferGet> getSeatTransfer(
      @Query("tripId") int tripId, @Query("departureDate") String departureDate);

  @POST("seat/transfer")
  Single<ResponsePostTransferSeat> postTransferSeat(@Body RequestPostTransferSeat requestModel);
}
