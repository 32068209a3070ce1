package backend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taltanix.daijia.consumer.bangnipaotuiclient.view.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the app's host (a phone): runs the app under Robolectric as the host does. App is
 * created from the manifest, the launcher screen opens for the logged-in user (-Dphone,
 * -DpassengerId) against the back-end stand-in, and what the screen shows is printed.
 * Start: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Runs the main looper, as the host would, until done holds (at most ten seconds). */
    public static void loopUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        BackendStub.shared();
        Context app = RuntimeEnvironment.getApplication();
        // what the login screen leaves behind for a logged-in user
        app.getSharedPreferences("em", Context.MODE_PRIVATE).edit().putBoolean("isAgreed", true)
                .putBoolean("login", true).putString("phone", System.getProperty("phone", "13800000000"))
                .putLong("passengerId", Long.getLong("passengerId", 1001)).apply();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends BaseActivity> screen =
                (Class<? extends BaseActivity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        loopUntil(() -> list.getCount() > 0 || ShadowToast.getLatestToast() != null);
        System.out.println("screen: " + screen.getSimpleName());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
