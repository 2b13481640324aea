/*
 * Both fakes override the InterstitialAd classes in this build, whose loadAd posts a failure to
 * the listener. Their own loadAd only counts, so no callback ever follows a load, and an ad left
 * unloaded never answers. Tests plant them in AdActivity's static slots before the app reads them.
 */
package acr.browser.lightning;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Test-only ads that count what is done with them. They report themselves loaded (the Facebook
 * one while {@code loaded} is set), so that tests reach the app's branches for a loaded ad.
 */
class LoadedAds {

    static class Facebook extends com.facebook.ads.InterstitialAd {
        /**
         * Tests clear this to keep an ad that is still loading and never answers.
         */
        boolean loaded = true;
        /**
         * Lets a test see that the app dropped this ad rather than reusing it.
         */
        boolean destroyed;
        int loads;
        int shows;

        Facebook(Context context) {
            super(context, "");
        }

        @Override
        public void loadAd() {
            loads++;
        }

        @Override
        public boolean isAdLoaded() {
            return loaded;
        }

        @Override
        public boolean show() {
            shows++;
            // Reports the show as done.
            return true;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    static class AdMob extends com.google.android.gms.ads.InterstitialAd {
        int loads;
        int shows;

        AdMob(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            // Counts only, so a planted ready AdMob ad is never replaced by a failed load.
            loads++;
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shows++;
        }
    }
}
