/*
 * Drives the launch in one-second steps of the paused main looper. After each step it drops the
 * activities that are finishing and opens, through full setup, every activity the app asked to
 * start. A chain of screens therefore plays out without a device, each line stamped by say with
 * the seconds since launch. Log output, including the analytics events, goes to standard output as
 * well.
 */
package acr.browser.lightning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its host would, with Robolectric as that host, and prints each screen that
 * opens and finishes over 12 seconds of the app's clock. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final List<Activity> open = new ArrayList<>();
    private long start;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        start = SystemClock.uptimeMillis();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int second = 0; second < 12; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Iterates over a copy because activities are removed from open inside the loop.
            for (Activity activity : new ArrayList<>(open)) {
                if (activity.isFinishing()) {
                    say("finished " + activity.getClass().getSimpleName());
                    open.remove(activity);
                }
            }
            // Each call removes the intent it returns, so the loop ends once every start is
            // handled. A screen opened here that starts another at once is picked up by this same
            // loop.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                open(next);
            }
        }
        say("open: " + open.stream().map(activity -> activity.getClass().getSimpleName()).toList());
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        say("opening " + screen.getSimpleName());
        open.add(Robolectric.buildActivity(screen, intent).setup().get());
    }

    private void say(String what) {
        // For example, 3020 ms after start prints [3.0 s].
        System.out.printf("[%.1f s] %s%n", (SystemClock.uptimeMillis() - start) / 1000.0, what);
    }
}
