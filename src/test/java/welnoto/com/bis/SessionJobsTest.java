/*
 * Robolectric tests drive the login screen, the main screen's startup checks and the drawer logout
 * against the local backend held by the base class. Results are read back from four preference
 * singletons: session, general, filter and settings. Most tests sign in first, then change the
 * backend (version, stopped server, dropped settings) or tamper with stored tokens before opening
 * the main screen, so that the check it runs on start sees that state. Answers arrive
 * asynchronously, so assertions poll with waitUntil and read the latest toast through toast().
 */
package welnoto.com.bis;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import welnoto.com.bis.activity.LoginActivity;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.model.BISFilterPref;
import welnoto.com.bis.model.BISGeneralPref;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSettingPref;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 log in, J2 version check, J3 token refresh and user settings (the UserStates of the session check), J20 log out. */
public class SessionJobsTest extends AppTestBase {

    /**
     * Set only by the tests that build the login screen; shown() reads it, so it must be assigned
     * before the first call.
     */
    private LoginActivity login;

    /**
     * Returns one of the View visibility constants; it throws if login is unset or the id is not
     * in that layout.
     */
    private int shown(int id) {
        return login.findViewById(id).getVisibility();
    }

    /** The fetched image, cropped to the view's height, in place of the 48 px placeholder. */
    private static boolean loaded(ImageView view) {
        // A missing drawable counts as not loaded, so the poll keeps waiting instead of throwing.
        Drawable d = view.getDrawable();
        return d != null && d.getIntrinsicHeight() == view.getLayoutParams().height;
    }

    private static MainActivity openMain() {
        // Each call builds a new activity, so the startup checks run again on every open.
        return launch(MainActivity.class, new Intent());
    }

    /** All four pref stores cleared, the login screen started and this screen finished. */
    private static void assertLoggedOut(MainActivity main) {
        assertFalse(BISPrefModel.INSTANCE.isUserLoggedIn());
        // The five strings are joined, so the result equals "" only when every one of them is
        // empty.
        assertEquals("", BISPrefModel.INSTANCE.getToken() + BISPrefModel.INSTANCE.getUserCompany() + BISGeneralPref.INSTANCE.getLoginImage()
                + BISGeneralPref.INSTANCE.getMenuHeaderImage() + BISFilterPref.INSTANCE.getFleetCode());
        assertFalse(BISSettingPref.INSTANCE.getUserActive() || BISSettingPref.INSTANCE.getManifest());
        // getNextStartedActivity consumes the recorded intent, so a second call would see the next
        // one or null.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void j1WarningsInOrderThenLoginStoresSessionAndOpensMain() {
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist before typing.
        login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // Whitespace counts as filled: " " passes, and only an empty field fails.
        assertTrue(login.getLoginViewModel().isLoginValid(" ", " "));
        assertFalse(login.getLoginViewModel().isLoginValid("agen1", "") || login.getLoginViewModel().isLoginValid("", "rahasia1"));
        // The username is checked before the password, so two empty fields give only the username
        // warning.
        typeLogin(login, "", "");
        assertEquals("Harap isi username", toast());
        typeLogin(login, "agen1", "");
        assertEquals("Harap isi password", toast());
        // Neither warning may lead anywhere; no intent must have been started.
        assertNull(shadowOf(login).getNextStartedActivity());

        ImageView image = login.findViewById(R.id.login_image);
        // The onboarding image URLs are written to general prefs by the same fetch that fills the
        // view, so waiting on the view covers both asserts below.
        waitUntil(() -> loaded(image));
        assertEquals(backend.baseUrl() + "images/onboard_login.png", BISGeneralPref.INSTANCE.getLoginImage());
        assertEquals(backend.baseUrl() + "images/onboard_menu.png", BISGeneralPref.INSTANCE.getMenuHeaderImage());

        typeLogin(login, "agen1", "rahasia1");
        // While the request is in flight the button is INVISIBLE, not GONE, so the layout keeps
        // its space.
        assertEquals(View.VISIBLE, shown(R.id.login_progress));
        assertEquals(View.INVISIBLE, shown(R.id.login_button_signin));
        waitUntil(() -> BISPrefModel.INSTANCE.isUserLoggedIn());
        // Joining with '|' lets one assertion compare all five session fields and show them
        // together on failure.
        assertEquals("agen1|Agen Pulo Gebang|client-11|1|11", BISPrefModel.INSTANCE.getUserName() + "|" + BISPrefModel.INSTANCE.getUserCompany()
                + "|" + BISPrefModel.INSTANCE.getClientId() + "|" + BISPrefModel.INSTANCE.getSubPOId() + "|" + BISPrefModel.INSTANCE.getUserId());
        assertTrue(BISPrefModel.INSTANCE.getToken().length() > 1 && BISPrefModel.INSTANCE.getRefreshToken().length() > 1);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginErrorAnswerAndFailedRequestShowTheirMessageAndGiveTheButtonBack() {
        login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        typeLogin(login, "agen1", "salah");
        // The sign-in button coming back is the only sign that the failed request has finished.
        waitUntil(() -> shown(R.id.login_button_signin) == View.VISIBLE);
        assertEquals("Username atau password salah", toast());
        assertEquals(View.GONE, shown(R.id.login_progress));

        // With the server stopped the connection itself fails, and the toast carries that error
        // text, which names the local address.
        backend.stop();
        typeLogin(login, "agen1", "rahasia1");
        waitUntil(() -> shown(R.id.login_button_signin) == View.VISIBLE);
        assertTrue(toast(), toast().contains("127.0.0.1"));
        assertEquals(View.GONE, shown(R.id.login_progress));
        assertFalse(BISPrefModel.INSTANCE.isUserLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void j2UpdateDialogWhenServerVersionIsAboveTheAppsAndBeforeAnyOtherState() {
        signIn("agen1", "rahasia1");
        // Version 99 is above the app's, and the refresh token "unknown" cannot pass the session
        // check. The dialog still appearing while the session is kept shows that the version check
        // comes first.
        backend.setAndroidVersion(99);
        BISPrefModel.INSTANCE.setRefreshToken("unknown");
        MainActivity main = openMain();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button opens the store page of this package through a market URI and leaves
        // the main screen open.
        assertEquals("market://details?id=welnoto.com.bis", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
        assertTrue(BISPrefModel.INSTANCE.isUserLoggedIn());
    }

    @Test
    public void j3SessionCheckStoresFlagsRotatesTokensAndFillsDrawerHeader() {
        signIn("agen2", "rahasia2");
        BISSettingPref s = BISSettingPref.INSTANCE;
        // The second account's flags are stored at sign-in: four granted, three refused.
        assertTrue(s.getTicketSales() && s.getManifest() && s.getQuickManifest() && s.getQrScan());
        assertFalse(s.getSeatTransfer() || s.getTripFinancing() || s.getTicketCancellation());

        String token = BISPrefModel.INSTANCE.getToken(), refresh = BISPrefModel.INSTANCE.getRefreshToken();
        MainActivity main = openMain();
        TextView company = main.findViewById(R.id.left_side_header_name);
        // The header is filled by the session check, so both the company name and the loaded image
        // are needed before the token checks.
        waitUntil(() -> "Agen Terboyo".equals(company.getText().toString()) && loaded(main.findViewById(R.id.left_side_header_image)));
        // The session check replaces the access token and the refresh token alike.
        assertNotEquals(token, BISPrefModel.INSTANCE.getToken());
        assertNotEquals(refresh, BISPrefModel.INSTANCE.getRefreshToken());
    }

    @Test
    public void rotatedRefreshTokenOrInactiveUserLogsOut() {
        signIn("agen1", "rahasia1");
        String used = BISPrefModel.INSTANCE.getRefreshToken();
        openMain();
        // The first open rotates the refresh token; putting the old one back makes the next check
        // present a refresh token that is already used.
        waitUntil(() -> !used.equals(BISPrefModel.INSTANCE.getRefreshToken()));
        BISPrefModel.INSTANCE.setRefreshToken(used);
        // A non-empty fleet code lets assertLoggedOut prove that the filter prefs are cleared too.
        BISFilterPref.INSTANCE.setFleetCode("X");
        MainActivity main = openMain();
        waitUntil(main::isFinishing);
        assertEquals(main.getString(R.string.invalid_session), toast());
        assertLoggedOut(main);

        login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // The third account signs in fine, but its session check ends in the same logout.
        typeLogin(login, "agen3", "rahasia3");
        waitUntil(() -> BISPrefModel.INSTANCE.isUserLoggedIn());
        // Clears the invalid_session toast of the first half, so the assertion below can only pass
        // on a new one.
        ShadowToast.reset();
        main = openMain();
        waitUntil(main::isFinishing);
        assertEquals(main.getString(R.string.invalid_session), toast());
        assertLoggedOut(main);
    }

    @Test
    public void invalidConfigIsToastedAndKeepsTheSession() {
        signIn("agen1", "rahasia1");
        // Without the user's settings the check answers with invalid_config instead of logging
        // out.
        backend.dropSettings("agen1");
        MainActivity main = openMain();
        waitUntil(() -> main.getString(R.string.invalid_config).equals(toast()));
        assertFalse(main.isFinishing());
        assertTrue(BISPrefModel.INSTANCE.isUserLoggedIn());
    }

    @Test
    public void j20LogoutFromDrawerClearsEverythingAndOpensLogin() {
        MainActivity main = signIn("agen1", "rahasia1");
        BISFilterPref.INSTANCE.setFleetCode("X");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so one idle of the main looper leaves the drawer fully open
        // before the menu action.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(getMainLooper()).idle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(BISPrefModel.INSTANCE.isUserLoggedIn()); // nothing happens before the drawer has closed
        settle(drawer); // the closing animation
        assertLoggedOut(main);
    }

    @Test
    public void failedSessionCheckIsToastedAndKeepsTheSession() {
        signIn("agen1", "rahasia1");
        // With the server gone, the session check fails, and that failure is reported with the
        // invalid_config text.
        backend.stop();
        MainActivity main = openMain();
        // the failed onboard-image and list requests toast too, in no fixed order
        waitUntil(() -> ShadowToast.showedToast(main.getString(R.string.invalid_config)));
        // A failed check keeps the user signed in and the screen open.
        assertFalse(main.isFinishing());
        assertTrue(BISPrefModel.INSTANCE.isUserLoggedIn());
    }
}
