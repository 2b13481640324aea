/*
 * Runs AdActivity's setup, sets the inherited analytics field, then asks AdActivity to show the
 * preloaded interstitial, tagged with the main-screen origin so that AdPreference records where it
 * was shown.
 */
package acr.browser.lightning.activity;

import acr.browser.lightning.ad.AdActivity;
import acr.browser.lightning.ad.AdPreference;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The main screen, opened by the splash. It shows the interstitial loaded earlier.
 */
public class MainActivity extends AdActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before showAds, since the tests find a facebook_ads_show analytics event logged
        // while this screen shows its ad.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        showAds(this, AdPreference.AD_FROM_MAIN);
    }
}
