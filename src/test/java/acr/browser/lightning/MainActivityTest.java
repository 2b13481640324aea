/*
 * Robolectric tests of MainActivity's ad behaviour, run through AdActivity's static ad slots and
 * the AdPreference store. Each test plants a LoadedAds fake in interstitialAd or
 * admobInterstitialAds and opens MainActivity through its full create, start and resume setup. It
 * then checks the shows, loads and destroys the fake counted, and the broadcasts, log lines and
 * preferences left behind. The slots are static, so they outlive every activity and are emptied
 * before each test.
 */
package acr.browser.lightning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.activity.MainActivity;
import acr.browser.lightning.ad.AdActivity;
import acr.browser.lightning.ad.AdPreference;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noAdsYet() {
        AdActivity.interstitialAd = null;
        AdActivity.admobInterstitialAds = null;
    }

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainShowsTheLoadedFacebookAdMarksItSeenAndBroadcastsRate() {
        LoadedAds.Facebook ad = new LoadedAds.Facebook(app);
        AdActivity.interstitialAd = ad;
        openMain();
        assertEquals(1, ad.shows);
        assertTrue(AdPreference.isAdSeen(app));
        assertEquals("rate", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The analytics class in this build writes events to the log under this tag, so the event
        // is found by reading the log.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("facebook_ads_show"));
    }

    @Test
    public void showAdsShowsTheAdMobAdElseStartsANewFacebookLoad() {
        LoadedAds.AdMob admob = new LoadedAds.AdMob(app);
        AdActivity.admobInterstitialAds = admob;
        MainActivity main = openMain();
        assertEquals(1, admob.shows);
        assertEquals("rate", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // With no AdMob ad and a Facebook ad that is not loaded, showAds destroys that ad and puts
        // a different one in the slot, as the two checks below prove.
        AdActivity.admobInterstitialAds = null;
        LoadedAds.Facebook old = new LoadedAds.Facebook(app);
        old.loaded = false;
        AdActivity.interstitialAd = old;
        main.showAds(main, AdPreference.AD_FROM_MAIN);
        assertTrue(old.destroyed);
        assertNotSame(old, AdActivity.interstitialAd);
    }

    @Test
    public void loadIntertialFbLoadsNothingWhileTheAdIsMarkedSeen() {
        MainActivity main = openMain();
        LoadedAds.Facebook ad = new LoadedAds.Facebook(app);
        ad.loaded = false;
        AdActivity.interstitialAd = ad;
        // While the seen mark is set, loadIntertialFb leaves the ad alone, and once it is cleared
        // exactly one load reaches the fake.
        AdPreference.setAdSeen(main, true);
        main.loadIntertialFb(main, AdPreference.AD_FROM_MAIN);
        assertEquals(0, ad.loads);
        AdPreference.setAdSeen(main, false);
        main.loadIntertialFb(main, AdPreference.AD_FROM_MAIN);
        assertEquals(1, ad.loads);
    }

    @Test
    public void adStateOutlivesTheActivityAndClearEmptiesIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AdPreference.setAdSeen(main.get(), true);
        // The origin stored by showAds and the seen mark must survive the activity being torn
        // down.
        main.pause().stop().destroy();
        assertEquals(AdPreference.AD_FROM_MAIN, AdPreference.getAdFrom(app));
        assertTrue(AdPreference.isAdSeen(app));
        assertEquals(2, app.getSharedPreferences("AdPreference", Context.MODE_PRIVATE).getAll().size());
        assertTrue(AdPreference.clear(app));
        assertEquals("", AdPreference.getAdFrom(app));
        assertFalse(AdPreference.isAdSeen(app));
    }
}
