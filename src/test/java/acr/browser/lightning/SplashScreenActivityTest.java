/*
 * Robolectric tests of the splash's timing. SplashScreenActivity opens MainActivity only once both
 * its three-second splash timer and its ad step are done. The ad step ends when the ads answer or
 * when the ad timer runs out. Time moves only when a test idles the paused main looper, which runs
 * the posted timers and the failure callbacks of the ad classes in this build. launch also checks
 * that the package's launch intent targets the splash.
 */
package acr.browser.lightning;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import acr.browser.lightning.activity.MainActivity;
import acr.browser.lightning.activity.SplashScreenActivity;
import acr.browser.lightning.ad.AdActivity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The clock reading taken just before setup, from which assertMainOpensAt measures.
     */
    private long launched;

    @Before
    public void noAdsYet() {
        AdActivity.interstitialAd = null;
        AdActivity.admobInterstitialAds = null;
    }

    private SplashScreenActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry is not the splash.
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        launched = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    private void assertMainOpened() {
        // getNextStartedActivity removes the intent it returns, so a later call sees only starts
        // made after this one.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Checks that nothing is started 1 ms before millis and that MainActivity starts at millis.
     * For example, with millis 3000 and 20 ms spent in setup, the first idle covers 2979 ms,
     * reaching launched + 2999.
     */
    private SplashScreenActivity assertMainOpensAt(long millis) {
        SplashScreenActivity splash = launch();
        // Starting the activity moves the clock on a little.
        idleMainLooper(launched + millis - 1 - SystemClock.uptimeMillis(), MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        idleMainLooper(1, MILLISECONDS);
        assertMainOpened();
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void launchShowsTheSplashAndOpensMainOnceAfterThreeSeconds() {
        SplashScreenActivity splash = assertMainOpensAt(3000);
        // The splash puts exactly one view into the content frame.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        // The ad timer marks the ad step done a second time.
        idleMainLooper(10, SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedFacebookAdGoesOnToAdMobWhoseOutcomeCompletesTheAdStep() {
        SplashScreenActivity splash = launch();
        // Runs the posted Facebook failure, after which the splash has created an AdMob ad. The
        // AdMob failure, posted at the same time, also runs within this idle.
        shadowOf(splash.getMainLooper()).idle();
        assertNotNull(AdActivity.admobInterstitialAds);
        // Calling the splash-timer step by hand stands in for the three seconds, and with the ad
        // step already done, main opens at once.
        splash.proceedToMainFromSplashBase();
        assertMainOpened();

        // With an AdMob ad already loaded, the Facebook error completes the ad step at once.
        LoadedAds.AdMob admob = new LoadedAds.AdMob(app);
        // Empties the static slots so that the second launch starts without the first one's ads.
        noAdsYet();
        AdActivity.admobInterstitialAds = admob;
        splash = launch();
        shadowOf(splash.getMainLooper()).idle();
        splash.proceedToMainFromSplashBase();
        assertMainOpened();
        // No load shows that the app did not request a new AdMob ad while one was ready.
        assertEquals(0, admob.loads);
    }

    @Test
    public void withAnAdThatNeverAnswersTheSplashWaitsForTheAdTimer() {
        LoadedAds.Facebook silent = new LoadedAds.Facebook(app);
        silent.loaded = false;
        AdActivity.interstitialAd = silent;
        SharedPreferences pref = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The ad timer's limit is read as a string from MyPref. Here 5000 moves the opening to 5
        // seconds, past the 3-second splash timer, and commit writes it before the launch.
        pref.edit().putString("RC_ADS_REQUEST_MAX_TIME", "5000").commit();
        assertMainOpensAt(5000);
        // An empty value gives a 10000 ms limit, as the next check shows.
        pref.edit().putString("RC_ADS_REQUEST_MAX_TIME", "").commit();
        assertMainOpensAt(10000);
    }

    @Test
    public void leavingTheSplashWithBackOpensNothingLater() {
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Its timers are gone with it.
        idleMainLooper();
        // Nothing is left scheduled on the main looper, so the destroyed splash left no timer to
        // fire.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        idleMainLooper(10, SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Left after the splash timer, while the ad still loads: the ad's answer opens nothing.
        LoadedAds.Facebook silent = new LoadedAds.Facebook(app);
        silent.loaded = false;
        AdActivity.interstitialAd = silent;
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Three seconds end the splash timer, but the silent ad keeps the ad step open.
        idleMainLooper(3, SECONDS);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        splash.get().proceedToMainFromAdBase();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
