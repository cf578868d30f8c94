package welnoto.com.bis;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;

import backend.BISBackend;
import welnoto.com.bis.activity.LoginActivity;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.model.BISFilterPref;
import welnoto.com.bis.model.BISGeneralPref;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSettingPref;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in on a free loopback port for each test, with the app's base-URL
 * setting pointed at it before the Application's network graph is first used.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BISBackend backend;

    /** Kotpref keeps the first test's preference store for the whole JVM, so each test starts from cleared stores. */
    @Before
    public void startBackend() {
        BISPrefModel.INSTANCE.clearAll();
        BISSettingPref.INSTANCE.clear();
        BISGeneralPref.INSTANCE.clearAll();
        BISFilterPref.INSTANCE.clearAll();
        backend = BISBackend.start(0);
        System.setProperty("bis.baseUrl", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Signs in through the login screen, then opens the main screen and waits for its session check (version, token
     * refresh, user settings) to store the user's flags. Users are in stubs/backend/data.json.
     */
    protected MainActivity signIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button_signin).performClick();
        waitUntil(() -> BISPrefModel.INSTANCE.isUserLoggedIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> BISSettingPref.INSTANCE.getUserActive());
        return main;
    }

    /** Runs the paused main looper until the condition holds (Rx answers arrive from io threads), at most 30 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
