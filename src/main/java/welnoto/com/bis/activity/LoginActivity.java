/*
 * Login screen that signs a user in against the repository and stores the returned session in
 * shared preference objects. onCreate runs injection, fixes portrait orientation, obtains
 * GeneralViewModel and LoginViewModel through the injected factory, wires the sign-in button and
 * starts loading onboard images. A button click reads both fields, checks them with
 * LoginViewModel.isLoginValid and calls doLogin, which runs the request on an IO thread and
 * handles the reply on the main thread. On success every session field is written to BISPrefModel,
 * MainActivity is started and this activity finishes; on failure the button comes back and a toast
 * explains why. The three late-set fields must be assigned in onCreate before any of this runs,
 * because their getters throw while they are null.
 */
package welnoto.com.bis.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import welnoto.com.bis.R;
import welnoto.com.bis.di.BISViewModelFactory;
import welnoto.com.bis.extension.ImageViewExtensionKt;
import welnoto.com.bis.model.BISFilterPref;
import welnoto.com.bis.model.BISGeneralPref;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSettingPref;
import welnoto.com.bis.model.request.RequestLoginModel;
import welnoto.com.bis.model.response.ResponseLoginModel;
import welnoto.com.bis.model.response.ResponseOnboardImage;
import welnoto.com.bis.model.response.ResultLoginModel;
import welnoto.com.bis.model.response.ResultOnboardImage;
import welnoto.com.bis.util.BISLog;
import welnoto.com.bis.viewmodel.GeneralViewModel;
import welnoto.com.bis.viewmodel.LoginViewModel;

public final class LoginActivity extends AppCompatActivity {
  /**
   * Filled by LoginActivity_MembersInjector during the injection at the start of onCreate; it
   * stays null until then, and getViewModelFactory throws if it is read earlier.
   */
  public BISViewModelFactory viewModelFactory;

  /**
   * Starts empty and is replaced in onCreate by the local class name, which the error handler in
   * getGeneralData then uses as its log tag.
   */
  private String classTag = "";

  /**
   * Assigned in onCreate from ViewModelProviders; getGeneralData and getGeneralViewModel throw
   * rather than use it while it is still null.
   */
  public GeneralViewModel generalViewModel;

  public LoginViewModel loginViewModel;

  /**
   * Fetches onboard images in the background, saves the login and menu image values in
   * BISGeneralPref, and shows the login image if the screen is still open.
   */
  private final void getGeneralData() {
    GeneralViewModel generalViewModel = this.generalViewModel;
    if (generalViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("generalViewModel");
    }
    // The request runs on an IO thread and both callbacks run on the main thread, which they need
    // because they touch views and show Toasts.
    generalViewModel.getOnboardImage().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseOnboardImage>() {
      @Override
      public final void accept(ResponseOnboardImage onBoard) {
        ResultOnboardImage resultOnboard = onBoard.getResult();
        // A reply with no result stores nothing, shows nothing and raises no message.
        if (resultOnboard != null) {
          BISGeneralPref.INSTANCE.setLoginImage(resultOnboard.getLoginImages());
          BISGeneralPref.INSTANCE.setMenuHeaderImage(resultOnboard.getMenuImages());
          // The reply can arrive after the activity has begun finishing, for example after a quick
          // successful login; the preferences are still saved, but the view lookup is skipped.
          if (!LoginActivity.this.isFinishing()) {
            ImageView loginImage = (ImageView) LoginActivity.this.findViewById(R.id.login_image);
            if (loginImage != null) {
              ImageViewExtensionKt.loadURL(loginImage, resultOnboard.getLoginImages());
            }
          }
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public final void accept(Throwable throwable) {
        // The user sees the localized message in a short toast, falling back to "Unknown Error"
        // when it is null, and the same text is logged under classTag.
        if (throwable != null) {
          Context context = LoginActivity.this;
          String msg = throwable.getLocalizedMessage();
          Toast.makeText(context, msg != null ? msg : "Unknown Error", Toast.LENGTH_SHORT).show();
          BISLog.INSTANCE.showLog(LoginActivity.this.classTag, throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : "Unknown Error");
        }
      }
    });
  }

  /**
   * Switches the screen into a loading state, sends the credentials through the repository and
   * then either saves the session and leaves for MainActivity or restores the button and shows a
   * toast.
   */
  private final void doLogin(String username, String password) {
    ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.login_progress);
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }

    // An invisible view receives no clicks, so hiding the button stops a second request from
    // starting while this one runs; INVISIBLE rather than GONE keeps the layout from shifting.
    Button signInButton = (Button) this.findViewById(R.id.login_button_signin);
    if (signInButton != null) {
      signInButton.setVisibility(View.INVISIBLE);
    }

    LoginViewModel loginViewModel = this.loginViewModel;
    if (loginViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
    }

    // The credentials arrive here already checked by isLoginValid in the click handler, so this
    // method applies no validation of its own.
    RequestLoginModel loginRequest = new RequestLoginModel(username, password);
    loginViewModel.getBisRepository().doLogin(loginRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseLoginModel>() {
      @Override
      public final void accept(ResponseLoginModel response) {
        Toast toast;
        if (response != null) {
          // Every session field is written on success, with null-safe fallbacks: a missing result
          // stores userId 0 and userStatus 0, and each missing string is stored as "" so no
          // preference ever holds null.
          if (!response.getError()) {
            BISPrefModel.INSTANCE.setUserLoggedIn(true);
            ResultLoginModel result = response.getResult();
            BISPrefModel.INSTANCE.setUserId(result != null ? result.getUserId() : 0);

            String clientId = result != null ? result.getClientId() : null;
            BISPrefModel.INSTANCE.setClientId(clientId != null ? clientId : "");

            String clientKey = result != null ? result.getClientKey() : null;
            BISPrefModel.INSTANCE.setClientKey(clientKey != null ? clientKey : "");

            String token = result != null ? result.getToken() : null;
            BISPrefModel.INSTANCE.setToken(token != null ? token : "");

            String tokenValidTime = result != null ? result.getTokenValidTime() : null;
            BISPrefModel.INSTANCE.setTokenValidTime(tokenValidTime != null ? tokenValidTime : "");

            String refreshToken = result != null ? result.getRefreshToken() : null;
            BISPrefModel.INSTANCE.setRefreshToken(refreshToken != null ? refreshToken : "");

            String refreshTokenValidTime = result != null ? result.getRefreshTokenValidTime() : null;
            BISPrefModel.INSTANCE.setRefreshTokenValidTime(refreshTokenValidTime != null ? refreshTokenValidTime : "");

            String subPoId = result != null ? result.getSubPoId() : null;
            BISPrefModel.INSTANCE.setSubPOId(subPoId != null ? subPoId : "");

            String userAccess = result != null ? result.getUserAccess() : null;
            BISPrefModel.INSTANCE.setUserAccess(userAccess != null ? userAccess : "");

            String userCompany = result != null ? result.getUserCompany() : null;
            BISPrefModel.INSTANCE.setUserCompany(userCompany != null ? userCompany : "");

            String userName = result != null ? result.getUserName() : null;
            BISPrefModel.INSTANCE.setUserName(userName != null ? userName : "");

            BISPrefModel.INSTANCE.setUserStatus(result != null ? result.getUserStatus() : 0);
          }

          // The error flag is read a second time to choose between navigating away and reporting
          // the failure; the preference writes above happen only on the success side.
          boolean error = response.getError();
          String message = response.getMessage();
          if (!error) {
            Activity activity = LoginActivity.this;
            Intent intent = new Intent(activity, MainActivity.class);
            // The target class name is taken from the intent's component, defaulting to an empty
            // string, and decides below whether this launch counts as a return to the login
            // screen.
            ComponentName component = intent.getComponent();
            String className = "";
            if (component != null && component.getClassName() != null) {
              className = component.getClassName();
            }

            // Going back to the login screen clears every stored session preference first
            if (Intrinsics.areEqual(className, LoginActivity.class.getName())) {
              BISPrefModel.INSTANCE.clearAll();
              BISSettingPref.INSTANCE.clear();
              BISGeneralPref.INSTANCE.clearAll();
              BISFilterPref.INSTANCE.clearAll();
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              activity.startActivity(intent);
              activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
              // Any other target, such as the MainActivity intent built above, is started without
              // clearing preferences or adding flags.
              activity.startActivity(intent);
            }

            // Finishing after the launch removes the login screen from the back stack, and the
            // return skips the toast code below.
            activity.finish();
            return;
          }

          // The server reported a failure, so the loading state set at the start of doLogin is
          // undone, letting the user correct the input and retry; the server's message becomes a
          // long toast.
          ProgressBar progressBar = (ProgressBar) LoginActivity.this.findViewById(R.id.login_progress);
          if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
          }

          Button signInButton = (Button) LoginActivity.this.findViewById(R.id.login_button_signin);
          if (signInButton != null) {
            signInButton.setVisibility(View.VISIBLE);
          }
          toast = Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG);
        } else {
          // A null response gets the same restore as a server failure but shows the fixed text
          // "Unknown Response".
          ProgressBar progressBar = (ProgressBar) LoginActivity.this.findViewById(R.id.login_progress);
          if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
          }

          Button signInButton = (Button) LoginActivity.this.findViewById(R.id.login_button_signin);
          if (signInButton != null) {
            signInButton.setVisibility(View.VISIBLE);
          }
          toast = Toast.makeText(LoginActivity.this, "Unknown Response", Toast.LENGTH_LONG);
        }
        // Only the two failure branches reach this line, because the success path returns before
        // it.
        toast.show();
      }
    }, new Consumer<Throwable>() {
      @Override
      public final void accept(Throwable throwable) {
        // A stream error, such as a network failure, restores the button and progress bar the same
        // way and shows the localized message, or "Unknown Error" when there is none.
        if (throwable != null) {
          String localizedMessage = throwable.getLocalizedMessage();
          String errorMessage;
          if (localizedMessage != null) {
            errorMessage = localizedMessage;
          } else {
            errorMessage = "Unknown Error";
          }

          ProgressBar progressBar = (ProgressBar) LoginActivity.this.findViewById(R.id.login_progress);
          if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
          }

          Button signInButton = (Button) LoginActivity.this.findViewById(R.id.login_button_signin);
          if (signInButton != null) {
            signInButton.setVisibility(View.VISIBLE);
          }

          Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  /**
   * Attaches the click handler that reads and checks the two fields; if the button is missing from
   * the layout, no handler is set and login cannot start.
   */
  private final void setupLoginView() {
    Button btnLogin = (Button) findViewById(R.id.login_button_signin);
    if (btnLogin != null) {
      btnLogin.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // A missing field or missing text is read as an empty string, so the validation below
          // never receives null.
          EditText username = (EditText) findViewById(R.id.login_username);
          String passwordValue;
          String usernameValue;
          if (username != null) {
            Editable userName = username.getText();
            if (userName != null) {
              usernameValue = userName.toString();
            } else {
              usernameValue = "";
            }
          } else {
            usernameValue = "";
          }

          EditText password = (EditText) findViewById(R.id.login_password);
          if (password != null) {
            Editable passwordText = password.getText();
            if (passwordText != null) {
              passwordValue = passwordText.toString();
            } else {
              passwordValue = "";
            }
          } else {
            passwordValue = "";
          }

          // When validation fails, the username is checked first: with username "a" and password
          // "" the toast reads "Harap isi password", and with both empty only the username warning
          // appears.
          if (getLoginViewModel().isLoginValid(usernameValue, passwordValue)) {
            LoginActivity.this.doLogin(usernameValue, passwordValue);
          } else {
            Context context;
            String warning;
            if (usernameValue.length() == 0) {
              context = LoginActivity.this;
              warning = "Harap isi username";
            } else {
              // Both fields are filled but still rejected by isLoginValid, so the click ends
              // without a request or any message.
              if (passwordValue.length() != 0) {
                return;
              }

              context = LoginActivity.this;
              warning = "Harap isi password";
            }

            Toast.makeText(context, warning, Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  /**
   * Like the other two getters, this throws UninitializedPropertyAccessException naming the field
   * when it is read before onCreate has assigned it.
   */
  public final GeneralViewModel getGeneralViewModel() {
    GeneralViewModel generalViewModel = this.generalViewModel;
    if (generalViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("generalViewModel");
    }

    return generalViewModel;
  }

  public final LoginViewModel getLoginViewModel() {
    LoginViewModel loginViewModel = this.loginViewModel;
    if (loginViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
    }

    return loginViewModel;
  }

  public final BISViewModelFactory getViewModelFactory() {
    BISViewModelFactory viewModelFactory = this.viewModelFactory;
    if (viewModelFactory == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
    }

    return viewModelFactory;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so that viewModelFactory is set before anything during
    // creation, including getViewModelFactory below, tries to use it.
    dagger.android.AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    String localClassName = this.getLocalClassName();
    Intrinsics.checkExpressionValueIsNotNull(localClassName, "this.localClassName");
    this.classTag = localClassName;
    this.setContentView(R.layout.activity_login);
    // ViewModelProviders returns the instance kept for this activity, creating it through the
    // factory only on the first request, so the same view model survives configuration changes.
    ViewModel providedModel = ViewModelProviders.of(this, getViewModelFactory()).get(GeneralViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(providedModel, "ViewModelProviders.of(th…ralViewModel::class.java)");
    this.generalViewModel = (GeneralViewModel) providedModel;
    providedModel = ViewModelProviders.of(this, getViewModelFactory()).get(LoginViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(providedModel, "ViewModelProviders.of(th…ginViewModel::class.java)");
    this.loginViewModel = (LoginViewModel) providedModel;
    // Both view models are assigned by this point, which the click handler and getGeneralData
    // depend on, since they read them through the throwing getters.
    this.setupLoginView();
    this.getGeneralData();
  }

  public final void setGeneralViewModel(GeneralViewModel generalViewModel) {
    // The setters reject null, so these fields can be null only before onCreate assigns them.
    Intrinsics.checkParameterIsNotNull(generalViewModel, "<set-?>");
    this.generalViewModel = generalViewModel;
  }

  public final void setLoginViewModel(LoginViewModel loginViewModel) {
    Intrinsics.checkParameterIsNotNull(loginViewModel, "<set-?>");
    this.loginViewModel = loginViewModel;
  }

  public final void setViewModelFactory(BISViewModelFactory viewModelFactory) {
    Intrinsics.checkParameterIsNotNull(viewModelFactory, "<set-?>");
    this.viewModelFactory = viewModelFactory;
  }
}
