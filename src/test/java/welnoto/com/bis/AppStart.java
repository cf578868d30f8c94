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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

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
            typeLogin(screen, login.substring(0, login.indexOf('/')), login.substring(login.indexOf('/') + 1));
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

    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }
}
