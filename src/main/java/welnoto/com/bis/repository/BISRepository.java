package welnoto.com.bis.repository;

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
 * Declares the same twenty-one methods as BISDataSource, with the same parameter lists and result
 * types. BISDataSource does not declare that it implements this interface, so the compiler does
 * not tie the two together. A signature change in one must be copied to the other by hand.
 */
public interface BISRepository {

    /**
     * Only cancellation, getBusSeatPrice, getManifest and getUserSetting take a token parameter.
     */
    b.b.i<ResponseCancellationModel> cancellation(String bookingCode, String token, int reasonId);

    b.b.i<ResponseCheckVersion> checkAppVersion();

    b.b.i<ResponseCheckManifestModel> checkManifestQR(String bookingCode);

    b.b.i<ResponseLoginModel> doLogin(RequestLoginModel loginModel);

    /**
     * The request models carry the query fields. BISDataSource unpacks them into positional
     * service arguments.
     */
    b.b.i<ResponseArmadaModel> getArmada(RequestArmadaModel dataReq);

    b.b.i<ResponseBoardingBusModel> getBoardingForBus(RequestBoardingBusModel dataReq);

    /**
     * This is the only method whose result type is o rather than a Response model.
     */
    b.b.i<o> getBusSeatPrice(String departureDate, String routeId, String token);

    b.b.i<ResponseFilterModel> getFilterBasedOnDate(String departureDate);

    b.b.i<ResponseManifestModel> getManifest(int tripId, String departureDate, String token);

    b.b.i<ResponseOnboardImage> getOnboardImage();

    b.b.i<ResponseReportModel> getReport(String departureDate);

    b.b.i<ResponseDetailRouteModel> getRouteDetail(String departureDate, String routeId);

    /**
     * fromRow and limitRow are plain ints, passed on without a range check.
     */
    b.b.i<ResponseRouteBoardingModel> getRouteForBoarding(String departureDate, int fromRow, int limitRow);

    b.b.i<ResponseSeatTransferGet> getSeatTransfer(int tripId, String departureDate);

    b.b.i<ResponseServerTimeModel> getServerTime();

    b.b.i<ResponsePrintModel> getTicketPDF(String bookingCode);

    b.b.i<ResponseConfigModel> getUserSetting(String token);

    b.b.i<ResponseCreateTransactionModel> postCreateTransaction(RequestCreateTransactionModel requestModel);

    b.b.i<ResponseEditManifestModel> postEditManifest(RequestEditManifestModel requestModel);

    b.b.i<ResponsePostTransferSeat> postTransferSeat(RequestPostTransferSeat requestModel);

    b.b.i<ResponseRefreshToken> requestRefreshToken(RequestRefreshTokenModel requestRefreshTokenModel);
}
