package welnoto.com.bis;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.BISBackend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import welnoto.com.bis.activity.BoardingActivity;
import welnoto.com.bis.activity.LoginActivity;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.adapter.ArmadaAdapter;
import welnoto.com.bis.model.BISFilterPref;
import welnoto.com.bis.model.BISGeneralPref;
import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSettingPref;
import welnoto.com.bis.model.request.RequestArmadaModel;
import welnoto.com.bis.model.response.ArmadaRow;
import welnoto.com.bis.model.response.ArmadaRowType;
import welnoto.com.bis.model.response.ArmadaRowTypeDate;
import welnoto.com.bis.repository.BISRepository;
import welnoto.com.bis.viewmodel.ArmadaViewModel;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in on a free loopback port for each test, with the app's base-URL
 * setting pointed at it before the Application's network graph is first used.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The day of the stand-in's trips that the tests book and open. */
    protected static final String DATE = "2024-05-01";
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

    /** Fills the login screen's user name and password and presses its sign-in button. */
    protected static void typeLogin(Activity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button_signin).performClick();
    }

    /**
     * Signs in through the login screen, then opens the main screen and waits for its session check (version, token
     * refresh, user settings) to store the user's flags; the activities started so far are taken from the main screen's
     * queue. Users are in stubs/backend/data.json.
     */
    protected MainActivity signIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        typeLogin(login, userName, password);
        waitUntil(() -> BISPrefModel.INSTANCE.isUserLoggedIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> BISSettingPref.INSTANCE.getUserActive());
        while (shadowOf(main).getNextStartedActivity() != null) ;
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

    /**
     * Starts an activity as on a device, where its window is laid out before the answers to its first requests come
     * in (the stand-in answers before Robolectric has laid it out): the app's io work waits until then.
     */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        CountDownLatch laidOut = new CountDownLatch(1);
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(work -> new Thread(() -> {
            try {
                laidOut.await();
            } catch (InterruptedException e) {
                return;
            }
            work.run();
        }).start()));
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            laidOut.countDown();
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /**
     * Holds the app's requests (its io work started from now on) until the returned action runs, as a slow network would.
     * The action lets them run, waits for them, delivers their answers on the main looper and fails when one of those
     * crashed the app (an error that RxJava hands on to the thread, which on a device ends the app).
     */
    protected static Runnable holdRequests() {
        CountDownLatch answer = new CountDownLatch(1);
        List<Thread> held = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(work -> {
            Thread thread = new Thread(() -> {
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    return;
                }
                work.run();
            });
            held.add(thread);
            thread.start();
        }));
        return () -> {
            RxJavaPlugins.setIoSchedulerHandler(null);
            List<Throwable> crashes = new CopyOnWriteArrayList<>();
            RxJavaPlugins.setErrorHandler(crashes::add);
            try {
                answer.countDown();
                for (Thread thread : held) thread.join(30000);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            } finally {
                RxJavaPlugins.setErrorHandler(null);
            }
            assertTrue("the app crashed: " + crashes, crashes.isEmpty());
        };
    }

    /**
     * Books one seat for the signed-in user straight at the stand-in, with the body the app's purchase posts; fails on an
     * error answer, else returns the booking code.
     */
    protected String book(int routeId, String date, String seat, String name, String phone) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "transaction").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("client-id", BISPrefModel.INSTANCE.getClientId());
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"routeId\":" + routeId + ",\"departureDate\":\"" + date + "\",\"isPickup\":0,\"pickupAddress\":\"\",\"dropOffAddress\":\"\","
                        + "\"passengers\":[{\"name\":\"" + name + "\",\"phone\":\"" + phone + "\",\"isMeal\":0,\"seatNumber\":\"" + seat + "\"}]}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertFalse(answer.toString(), answer.get("error").getAsBoolean());
            return answer.getAsJsonObject("result").getAsJsonArray("passengers").get(0).getAsJsonObject().get("bookingCode").getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's repository, as the main screen's view models hold it. */
    protected static BISRepository repository(MainActivity main) {
        return ViewModelProviders.of(main, main.getViewModelFactory()).get(ArmadaViewModel.class).getBisRepository();
    }

    /** Opens trip 1 as FragmentArmada does, with the first row of the stand-in's getArmada answer for DATE. */
    protected static BoardingActivity openTrip(MainActivity main) {
        ArmadaRow row = repository(main).getArmada(new RequestArmadaModel(DATE, "", "", "", "", 0, 20)).blockingGet().getResult().getRows().get(0);
        Intent intent = new Intent(main, BoardingActivity.class).putExtra("ArmadaRowTypeDate",
                (Parcelable) new ArmadaRowTypeDate(DATE, new ArmadaRowType(ArmadaAdapter.ITEM_VIEW_TYPE_CONTENT, row)));
        return Robolectric.buildActivity(BoardingActivity.class, intent).setup().get();
    }

    /** Types a booking code into the booking search and presses enter. */
    protected static void enterBookingCode(Activity main, String code) {
        EditText et = main.findViewById(R.id.kode_booking_et);
        et.setText(code);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Waits for the booking detail dialog to show and returns it. */
    protected static Dialog waitForBookingDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.manifest_detail_booking_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Steps a drawer's or pager's settle animation. Robolectric draws no frames, so it is stepped frame by frame (as the
     * display would) until it has ended, then the looper is idled.
     */
    protected static void settle(View view) {
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures the view and lays it out at width x height (a list then binds the rows that fit); returns it. */
    protected static <T extends View> T layout(T view, int width, int height) {
        view.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** Lays the list out at 1080 x 1920 and returns the row at the position. */
    protected static View row(RecyclerView rv, int position) {
        return layout(rv, 1080, 1920).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The latest toast's text ("null" when none was shown). */
    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
