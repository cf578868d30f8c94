package welnoto.com.bis;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSettingPref;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"; not a test): starts the backend stand-in on loopback, runs the app from its
 * launcher activity and follows it to the screen it lands on, then writes that screen to a PNG and prints its path.
 * -Dbis.login=user/password signs in on the login screen first and shows the main screen with its drawer open.
 * -Dbis.png sets the PNG's path (default target/app-start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("welnoto.com.bis");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        Activity screen = follow(launch.setComponent(new ComponentName(info.packageName, info.name)));
        String login = System.getProperty("bis.login", "");
        if (!login.isEmpty()) {
            ((EditText) screen.findViewById(R.id.login_username)).setText(login.substring(0, login.indexOf('/')));
            ((EditText) screen.findViewById(R.id.login_password)).setText(login.substring(login.indexOf('/') + 1));
            screen.findViewById(R.id.login_button_signin).performClick();
            waitUntil(() -> BISPrefModel.INSTANCE.isUserLoggedIn());
            screen = follow(shadowOf(screen).getNextStartedActivity());
            waitUntil(() -> BISSettingPref.INSTANCE.getUserActive());
            ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        }
        pause(3000); // lets the images and lists arrive
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("bis.png", "target/app-start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + screen.getClass().getSimpleName() + ": " + png);
    }

    /** Starts the intent's activity, then each activity it starts in turn, and returns the one that stays. */
    private static Activity follow(Intent intent) throws Exception {
        while (true) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = launch(type, intent);
            pause(500);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || !activity.isFinishing()) return activity;
            intent = next;
        }
    }

    /**
     * Starts an activity as on a device, where its window is laid out before the answers to its first requests come
     * in (the stand-in answers before Robolectric has laid it out): the app's io work waits until then.
     */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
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

    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }
}
