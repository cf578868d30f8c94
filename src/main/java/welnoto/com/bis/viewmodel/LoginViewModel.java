/*
 * Checks login input and performs the login call, saving the returned session into BISPrefModel.
 * doLogin runs the request on the io scheduler and delivers on the main thread. It writes the
 * session values before it invokes the callback, so the receiver can rely on the stored state. The
 * stored logged-in flag, client id and client key are what GeneralViewModel.isUserLoggedIn later
 * reads to restore a session.
 */
package welnoto.com.bis.viewmodel;

import android.arch.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.request.RequestLoginModel;
import welnoto.com.bis.model.response.ResultLoginModel;
import welnoto.com.bis.repository.BISRepository;

public final class LoginViewModel extends ViewModel {

    private final BISRepository bisRepository;

    public LoginViewModel(BISRepository bisRepository) {
        this.bisRepository = bisRepository;
    }

    public final BISRepository getBisRepository() {
        return bisRepository;
    }

    /**
     * True only when both strings are non-empty. Whitespace counts as content, so " " passes, and
     * a null argument throws when length() is called.
     */
    public final boolean isLoginValid(String userName, String password) {
        return !(userName.length() == 0 || password.length() == 0);
    }

    public final void doLogin(String userName,
                 String password,
                 Function3<? super Boolean, ? super String, ? super ResultLoginModel, Unit> callback) {
        RequestLoginModel model = new RequestLoginModel(userName, password);

        getBisRepository().doLogin(model)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // A non-null response always reaches the callback with its own error flag,
                    // message and result. Preferences are written only when that flag is false.
                    if (response != null) {
                        if (!response.getError()) {
                            BISPrefModel.INSTANCE.setUserLoggedIn(true);
                            // Each stored field falls back to an empty string, or to 0 for the
                            // numeric values, when the result or the field is null. A success with
                            // no result therefore still marks the user logged in, with blank
                            // values.
                            BISPrefModel.INSTANCE.setUserId(response.getResult() != null ? response.getResult().getUserId() : 0);
                            BISPrefModel.INSTANCE.setClientId(response.getResult() != null && response.getResult().getClientId() != null ? response.getResult().getClientId() : "");
                            BISPrefModel.INSTANCE.setClientKey(response.getResult() != null && response.getResult().getClientKey() != null ? response.getResult().getClientKey() : "");
                            BISPrefModel.INSTANCE.setToken(response.getResult() != null && response.getResult().getToken() != null ? response.getResult().getToken() : "");
                            BISPrefModel.INSTANCE.setTokenValidTime(response.getResult() != null && response.getResult().getTokenValidTime() != null ? response.getResult().getTokenValidTime() : "");
                            BISPrefModel.INSTANCE.setRefreshToken(response.getResult() != null && response.getResult().getRefreshToken() != null ? response.getResult().getRefreshToken() : "");
                            BISPrefModel.INSTANCE.setRefreshTokenValidTime(response.getResult() != null && response.getResult().getRefreshTokenValidTime() != null ? response.getResult().getRefreshTokenValidTime() : "");
                            BISPrefModel.INSTANCE.setSubPOId(response.getResult() != null && response.getResult().getSubPoId() != null ? response.getResult().getSubPoId() : "");
                            BISPrefModel.INSTANCE.setUserAccess(response.getResult() != null && response.getResult().getUserAccess() != null ? response.getResult().getUserAccess() : "");
                            BISPrefModel.INSTANCE.setUserCompany(response.getResult() != null && response.getResult().getUserCompany() != null ? response.getResult().getUserCompany() : "");
                            BISPrefModel.INSTANCE.setUserName(response.getResult() != null && response.getResult().getUserName() != null ? response.getResult().getUserName() : "");
                            BISPrefModel.INSTANCE.setUserStatus(response.getResult() != null ? response.getResult().getUserStatus() : 0);

                        }

                        callback.invoke(response.getError(), response.getMessage(), response.getResult());
                    } else {
                        // A null response is reported as an error with a fixed message and no
                        // result.
                        callback.invoke(true, "Unknown Response", null);
                    }
                }, error -> {
                    // A network failure reports an error with the throwable's text, or "Unknown
                    // Error" when it has none, and stores nothing.
                    if (error != null) {
                        callback.invoke(true, error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "Unknown Error", null);
                    }
                });

    }
}
