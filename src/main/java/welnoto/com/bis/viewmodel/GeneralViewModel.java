/*
 * Holds the app-wide startup and lookup calls that screens share: session restore, a chained
 * version, token and settings check, and filter, server-time and daily-report fetches. Each fetch
 * runs on the io scheduler, delivers on the main thread, and reports back through a Kotlin
 * function callback rather than observable state. The preference singletons are the shared state:
 * isUserLoggedIn reads them and then either primes BISNetworkConfig or wipes them, and
 * checkAppTokenAndSetting writes fresh tokens and feature settings into them. The last filter
 * response and a filter flag are the only state kept per instance.
 */
package welnoto.com.bis.viewmodel;

import android.arch.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

import welnoto.com.bis.model.BISFilterPref;
import welnoto.com.bis.model.BISGeneralPref;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSettingPref;
import welnoto.com.bis.model.request.RequestRefreshTokenModel;
import welnoto.com.bis.model.response.ResponseCheckVersion;
import welnoto.com.bis.model.response.ResponseConfigModel;
import welnoto.com.bis.model.response.ResponseFilterModel;
import welnoto.com.bis.model.response.ResponseOnboardImage;
import welnoto.com.bis.model.response.ResponseRefreshToken;
import welnoto.com.bis.model.response.ResponseServerTimeModel;
import welnoto.com.bis.model.response.ResultConfigModel;
import welnoto.com.bis.model.response.ResultDevice;
import welnoto.com.bis.model.response.ResultRefreshTokenModel;
import welnoto.com.bis.model.response.ResultReport;
import welnoto.com.bis.network.BISNetworkConfig;
import welnoto.com.bis.repository.BISRepository;
import welnoto.com.bis.util.BISLog;
import welnoto.com.bis.util.UserState;

public final class GeneralViewModel extends ViewModel {

    /**
     * Every network call in this class goes through this injected repository.
     */
    private final BISRepository bisRepository;

    /**
     * Holds the last response from getFilterBasedOnDate, stored before that method's callback
     * runs. A network error leaves the previous value in place.
     */
    private ResponseFilterModel responseFilterModel;
    /**
     * Nothing in this class reads or sets this except its accessors; it starts false.
     */
    private boolean shouldDoFilter;

    public GeneralViewModel(BISRepository bisRepository) {
        this.bisRepository = bisRepository;
    }

    public final BISPrefModel getBISPrefModel() {
        return BISPrefModel.INSTANCE;
    }

    public final BISRepository getBisRepository() {
        return bisRepository;
    }

    public final BISGeneralPref getGeneralPrefModel() {
        return BISGeneralPref.INSTANCE;
    }

    /**
     * Returns the stored logged-in flag, with side effects either way. When true, it copies the
     * stored client id and key into BISNetworkConfig so later requests carry them. When false, it
     * clears all four preference stores so no partial session data remains.
     */
    public final boolean isUserLoggedIn() {
        boolean isUserLoggedIn = BISPrefModel.INSTANCE.isUserLoggedIn();

        if (isUserLoggedIn) {
            BISNetworkConfig.Companion.setCLIENT_ID(BISPrefModel.INSTANCE.getClientId());
            BISNetworkConfig.Companion.setCLIENT_KEY(BISPrefModel.INSTANCE.getClientKey());
            return true;
        }

        BISPrefModel.INSTANCE.clearAll();
        BISSettingPref.INSTANCE.clearAll();
        BISFilterPref.INSTANCE.clearAll();
        BISGeneralPref.INSTANCE.clearAll();
        return false;
    }

    // Checks the app version, then refreshes the token, then loads the user settings.
    public final void checkAppTokenAndSetting(int versionCode, Function1<? super UserState, Unit> callback) {

        // Both Singles are built here, but the refresh Single is subscribed only after the version
        // check emits, inside the first flatMap. The refresh request uses the refresh token saved
        // at login or by the previous refresh.
        RequestRefreshTokenModel request = new RequestRefreshTokenModel(BISPrefModel.INSTANCE.getRefreshToken());

        final io.reactivex.Single<ResponseRefreshToken> refreshTokenSingle = getBisRepository().requestRefreshToken(request);
        io.reactivex.Single<ResponseCheckVersion> checkVersionSingle = getBisRepository().checkAppVersion();

        // These Kotlin Ref holders let the stage lambdas set flags that the final subscriber
        // reads, because captured plain locals would have to be effectively final. Both start
        // false, so a missing result means no update is needed and the token counts as valid.
        final Ref.BooleanRef isNeedUpdateApp = new Ref.BooleanRef();
        isNeedUpdateApp.element = false;
        final Ref.BooleanRef isTokenInvalid = new Ref.BooleanRef();
        isTokenInvalid.element = false;

        checkVersionSingle
                .flatMap((Function<ResponseCheckVersion, io.reactivex.Single<ResponseRefreshToken>>) version -> {
                    // For example, versionCode 12 against a server value of 14 sets the update
                    // flag, while 14 or higher does not. An error response or a null result leaves
                    // the flag false, and the chain goes on to the token refresh in every case.
                    if (!version.getError()) {
                        ResultDevice result = version.getResult();
                        if (result != null) {
                            if (versionCode < result.getAndroid()) {
                                isNeedUpdateApp.element = true;
                            }
                        }
                    }

                    return refreshTokenSingle;
                })
                .flatMap((Function<ResponseRefreshToken, io.reactivex.Single<ResponseConfigModel>>) token -> {
                    // A refresh error marks the session invalid, yet settings are still fetched
                    // with the old stored token. That settings response is then ignored, because
                    // the invalid flag is checked before it.
                    if (token.getError()) {
                        isTokenInvalid.element = true;
                    } else {
                        ResultRefreshTokenModel result = token.getResult();
                        // The new tokens are saved before getUserSetting runs, so the settings
                        // request below reads the refreshed token. A non-error response with a
                        // null result keeps the old tokens and leaves the flag false.
                        if (result != null) {
                            isTokenInvalid.element = false;

                            BISPrefModel.INSTANCE.setToken(result.getToken());
                            BISPrefModel.INSTANCE.setTokenValidTime(result.getTokenValidTime());
                            BISPrefModel.INSTANCE.setRefreshToken(result.getRefreshToken());
                            BISPrefModel.INSTANCE.setRefreshTokenValidTime(result.getRefreshTokenValidTime());
                        }
                    }

                    return getBisRepository().getUserSetting(BISPrefModel.INSTANCE.getToken());
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setting -> {
                    // An update need takes priority over an invalid session, which takes priority
                    // over anything the settings say. Only an active user with a non-null config
                    // reaches NONE.
                    if (isNeedUpdateApp.element) {
                        callback.invoke(UserState.UPDATE_APP);
                    } else if (isTokenInvalid.element) {
                        callback.invoke(UserState.SESSION_INVALID);
                    } else if (!setting.getError()) {
                        ResultConfigModel result = setting.getResult();
                        if (result != null) {
                            // An inactive user gets USER_INACTIVE, and the stored settings are
                            // left as they were.
                            if (!result.getUserActive()) {
                                callback.invoke(UserState.USER_INACTIVE);
                            } else {
                                // Every feature switch is stored before NONE is reported, so the
                                // receiver can read BISSettingPref immediately.
                                BISSettingPref.INSTANCE.setManifest(result.getManifest());
                                BISSettingPref.INSTANCE.setQrScan(result.getQrScan());
                                BISSettingPref.INSTANCE.setQuickManifest(result.getQuickManifest());
                                BISSettingPref.INSTANCE.setSeatTransfer(result.getSeatTransfer());
                                BISSettingPref.INSTANCE.setTicketCancellation(result.getTicketCancellation());
                                BISSettingPref.INSTANCE.setTicketSales(result.getTicketSales());
                                BISSettingPref.INSTANCE.setTripFinancing(result.getTripFinancing());
                                BISSettingPref.INSTANCE.setUserActive(result.getUserActive());
                                callback.invoke(UserState.NONE);
                            }
                        } else {
                            callback.invoke(UserState.INVALID_CONFIG);
                        }
                    } else {
                        callback.invoke(UserState.INVALID_CONFIG);
                    }
                }, error -> {
                    // A failure is logged and reported as INVALID_CONFIG: the settings could not be
                    // loaded, and the session is kept.
                    BISLog.INSTANCE.showLog("GENERAL VIEW MODEL", (error != null && error.getLocalizedMessage() != null) ? error.getLocalizedMessage() : "");
                    callback.invoke(UserState.INVALID_CONFIG);
                });

    }

    /**
     * Passes the date string to the repository unchanged. The callback gets the server message, or
     * an empty string when there is none, plus the response. On a failure it gets the error text,
     * or "Unknown Error", and a null model.
     */
    public final void getFilterBasedOnDate(String requestDate,
                                     Function2<? super String, ? super ResponseFilterModel, Unit> callback) {

        getBisRepository().getFilterBasedOnDate(requestDate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    setResponseFilterModel(response);
                    if (response != null && response.getMessage() != null) {
                        callback.invoke(response.getMessage(), response
                        );
                    } else {
                        callback.invoke("", response);
                    }
                }, error -> {
                    BISLog.INSTANCE.showLog("GENERALVM", error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "");
                    callback.invoke(error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "Unknown Error", null);
                });

    }


    /**
     * Follows the same message-or-empty pattern as getFilterBasedOnDate, but the response is not
     * cached. A failure without text gives an empty message and a null model.
     */
    public final void getServerTime(Function2<? super String, ? super ResponseServerTimeModel, Unit> callback) {

        getBisRepository().getServerTime()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getMessage() != null) {
                        callback.invoke(response.getMessage(), response
                        );
                    } else {
                        callback.invoke("", response);
                    }
                }, error -> {
                    callback.invoke(error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "", null);
                });

    }


    /**
     * The callback receives an error flag, a message and the result. A null response is reported
     * as an error with an empty message, and a failure as an error with its text or an empty
     * string. In every branch the log line is written after the callback.
     */
    public final void getDailyReport(String date,
                               kotlin.jvm.functions.Function3<? super Boolean, ? super String, ? super ResultReport, Unit> callback) {

        getBisRepository().getReport(date)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        callback.invoke(response.getError(), response.getMessage(),
                                response.getResult());

                        BISLog.INSTANCE.showLog("GENERAL REPORT", response.toString());

                    } else {
                        callback.invoke(true, "", null);
                    }
                }, error -> {
                    callback.invoke(true,
                            error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "",
                            null);

                    BISLog.INSTANCE.showLog("GENERAL REPORT",
                            error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "");

                });

    }

    public final boolean getShouldDoFilter() {
        return shouldDoFilter;
    }

    /**
     * Returns the repository Single without scheduling or subscribing it, so the caller picks the
     * threads, unlike the callback-based methods here.
     */
    public final io.reactivex.Single<ResponseOnboardImage> getOnboardImage() {
        return bisRepository.getOnboardImage();
    }

    public final void setShouldDoFilter(boolean shouldDoFilter) {
        this.shouldDoFilter = shouldDoFilter;
    }

    /**
     * Wipes only the filter preferences and leaves the session, settings and general stores
     * intact, unlike the logged-out path of isUserLoggedIn.
     */
    public final void clearFilterPref() {
        BISFilterPref.INSTANCE.clearAll();
    }

    public final ResponseFilterModel getResponseFilterModel() {
        return responseFilterModel;
    }

    /**
     * The success path of getFilterBasedOnDate also calls this, which replaces whatever a caller
     * set earlier.
     */
    public final void setResponseFilterModel(ResponseFilterModel responseFilterModel) {
        this.responseFilterModel = responseFilterModel;
    }

    /**
     * Returns the raw Single, like getOnboardImage. Nothing here saves the returned tokens, unlike
     * the refresh step inside checkAppTokenAndSetting.
     */
    public final io.reactivex.Single<ResponseRefreshToken> requestRefreshToken(RequestRefreshTokenModel model) {
        return bisRepository.requestRefreshToken(model);
    }
}
