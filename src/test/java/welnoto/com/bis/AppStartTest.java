/*
 * Checks the cold start of a signed-out user. The package's launcher intent resolves to
 * MainActivity, which on setup starts LoginActivity and finishes itself. The login screen it hands
 * over to then shows its user name, password and sign-in fields.
 */
package welnoto.com.bis;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import welnoto.com.bis.activity.LoginActivity;
import welnoto.com.bis.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherStartsAndLoggedOutUserLandsOnLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BISApp);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("welnoto.com.bis");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no user stored, MainActivity's setup alone queues the start of the login screen, so
        // the test reads that queued intent instead of waiting for anything to be shown.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The login screen is built from the very intent MainActivity sent, so whatever that
        // intent carries reaches it as on a device.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.login_username));
        assertNotNull((EditText) login.findViewById(R.id.login_password));
        assertNotNull((Button) login.findViewById(R.id.login_button_signin));
    }
}
