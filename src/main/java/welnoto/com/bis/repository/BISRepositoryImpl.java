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

/**
 * Adds no logic of its own: every method passes its arguments unchanged to bisDataSource and
 * returns that call's result as is.
 */
public final class BISRepositoryImpl implements BISRepository {
    private final BISDataSource bisDataSource;

    /**
     * The data source is fixed at construction; all methods share this one instance.
     */
    public BISRepositoryImpl(BISDataSource bisDataSource) {
        i.b(bisDataSource, "bisDataSource");
        this.bisDataSource = bisDataSource;
    }

    @Override
    public b.b.i<ResponseCancellationModel> cancellation(String bookingCode, String token, int cancelType) {
        i.b(bookingCode, "bookingCode");
        i.b(token, "token");
        return bisDataSource.cancellation(bookingCode, token, cancelType);
    }

    @Override
    public b.b.i<ResponseCheckVersion> checkAppVersion() {
        return bisDataSource.checkAppVersion();
    }

    @Override
    public b.b.i<ResponseCheckManifestModel> checkManifestQR(String bookingCode) {
        i.b(bookingCode, "bookingCode");
        return bisDataSource.checkManifestQR(bookingCode);
    }

    @Override
    public b.b.i<ResponseLoginModel> doLogin(RequestLoginModel loginModel) {
        i.b(loginModel, "loginModel");
        return bisDataSource.doLogin(loginModel);
    }

    @Override
    public b.b.i<ResponseArmadaModel> getArmada(RequestArmadaModel dataRequest) {
        i.b(dataRequest, "dataRequest");
        return bisDataSource.getArmada(dataRequest);
    }

    @Override
    public b.b.i<ResponseBoardingBusModel> getBoardingForBus(RequestBoardingBusModel dataReq) {
        i.b(dataReq, "dataReq");
        return bisDataSource.getBoardingForBus(dataReq);
    }

    @Override
    public b.b.i<o> getBusSeatPrice(String departureDate, String routeId, String token) {
        i.b(departureDate, "departureDate");
        i.b(routeId, "routeId");
        i.b(token, "token");
        return bisDataSource.getBusSeatPrice(departureDate, routeId, token);
    }

    @Override
    public b.b.i<ResponseFilterModel> getFilterBasedOnDate(String dateReq) {
        i.b(dateReq, "dateReq");
        return bisDataSource.getFilterBasedOnDate(dateReq);
    }

    @Override
    public b.b.i<ResponseManifestModel> getManifest(int armadaType, String departureDate, String token) {
        i.b(departureDate, "departureDate");
        i.b(token, "token");
        return bisDataSource.getManifest(armadaType, departureDate, token);
    }

    @Override
    public b.b.i<ResponseOnboardImage> getOnboardImage() {
        return bisDataSource.getOnboardImage();
    }

    @Override
    public b.b.i<ResponseReportModel> getReport(String departureDate) {
        i.b(departureDate, "departureDate");
        return bisDataSource.getReport(departureDate);
    }

    @Override
    public b.b.i<ResponseDetailRouteModel> getRouteDetail(String departureDate, String routeId) {
        i.b(departureDate, "departureDate");
        i.b(routeId, "routeId");
        return bisDataSource.getRouteDetail(departureDate, routeId);
    }

    @Override
    public b.b.i<ResponseRouteBoardingModel> getRouteForBoarding(String departureDate, int page, int size) {
        i.b(departureDate, "departureDate");
        return bisDataSource.getRouteForBoarding(departureDate, page, size);
    }

    @Override
    public b.b.i<ResponseSeatTransferGet> getSeatTransfer(int armadaId, String departureDate) {
        i.b(departureDate, "departureDate");
        return bisDataSource.getSeatTransfer(armadaId, departureDate);
    }

    @Override
    public b.b.i<ResponseServerTimeModel> getServerTime() {
        return bisDataSource.getServerTime();
    }

    @Override
    public b.b.i<ResponsePrintModel> getTicketPDF(String bookingCode) {
        i.b(bookingCode, "bookingCode");
        return bisDataSource.getTicketPDF(bookingCode);
    }

    @Override
    public b.b.i<ResponseConfigModel> getUserSetting(String token) {
        i.b(token, "token");
        return bisDataSource.getUserSetting(token);
    }

    @Override
    public b.b.i<ResponseCreateTransactionModel> postCreateTransaction(RequestCreateTransactionModel requestModel) {
        i.b(requestModel, "requestModel");
        return bisDataSource.postCreateTransaction(requestModel);
    }

    @Override
    public b.b.i<ResponseEditManifestModel> postEditManifest(RequestEditManifestModel requestModel) {
        i.b(requestModel, "requestModel");
        return bisDataSource.postEditManifest(requestModel);
    }

    @Override
    public b.b.i<ResponsePostTransferSeat> postTransferSeat(RequestPostTransferSeat requestModel) {
        i.b(requestModel, "requestModel");
        return bisDataSource.postTransferSeat(requestModel);
    }

    @Override
    public b.b.i<ResponseRefreshToken> requestRefreshToken(RequestRefreshTokenModel model) {
        i.b(model, "model");
        return bisDataSource.requestRefreshToken(model);
    }
}
