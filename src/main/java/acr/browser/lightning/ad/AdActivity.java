/*
 * Loads interstitial ads from Facebook Audience Network and AdMob, keeps them in static fields
 * shared by every instance, and routes each outcome by the origin tag stored in AdPreference.
 * loadIntertialFb starts a Facebook load, and initAds loads AdMob as a fallback after a Facebook
 * error. For the splash origin, the callbacks call the overridable proceedToMainFromAdBase hook;
 * for the main origin, they send a "rate" broadcast and log Firebase events. Each public entry
 * point first stores its context and origin, which the listeners and cls read later when callbacks
 * arrive.
 */
package acr.browser.lightning.ad;

import acr.browser.lightning.R;
import acr.browser.lightning.utils.MyLg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdActivity extends AppCompatActivity {

    private static final String TAG = AdActivity.class.getSimpleName();
    /**
     * Both ad objects are static, so an ad loaded while the splash is showing can still be shown
     * by a later showAds call from another activity.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;
    public static InterstitialAd admobInterstitialAds;
    /**
     * Each public entry point overwrites this field; listeners read it when they fire, so they use
     * the most recently stored context.
     */
    Context context;
    /**
     * Set when an ad is shown, or when AdMob is ready after a Facebook error; in this class it is
     * only read in a log message.
     */
    public boolean isShowAdsStartApp = false;

    /**
     * Firebase events are logged only when this field is set.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    protected String tag = "ADFLOW ";


    /**
     * Marks the ad as seen, so later loadIntertialFb calls skip loading, then sends a broadcast
     * with action "rate" through the stored context.
     */
    private void showRateBroadCast(Context ctx){
        AdPreference.setAdSeen(context,true);

        MyLg.e(TAG, tag+cls(context)+"showRateBroadCast called");
        Intent local = new Intent();
        local.setAction("rate");
        context.sendBroadcast(local);
    }

    public void loadIntertialFb(Context context1,String fromAd) {
        context = context1;
        AdPreference.setAdFrom(context,fromAd);

        // While an ad counts as seen, nothing is created or loaded, and only a log line is
        // written.
        if(AdPreference.isAdSeen(context) == false) {

            MyLg.e(TAG, tag+cls(context)+"=======================");
            MyLg.e(TAG, tag+cls(context)+"adload loadIntertialFb start");


            // The Facebook ad is created lazily, once, and then reused on later calls.
            if (interstitialAd == null) {
                MyLg.e(TAG, tag+cls(context)+"adload loadIntertialFb NULL so reinitiate");
                interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial_id));
            }

            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    MyLg.e(TAG, tag+cls(context)+"adload : Splash FB AD ALREADY LOADED.");

                } else if (admobInterstitialAds != null && admobInterstitialAds.isLoaded()) {
                    MyLg.e(TAG, tag+cls(context)+"adload : Splash ADMOB AD ALREADY LOADED.");
                } else {
                    MyLg.e(TAG, tag+cls(context)+"adload : Splash. Both not loaded, so proceed.");
                }
            }

            // The listener is attached and a load started only when no ad is loaded yet, so an ad
            // that is already loaded keeps its earlier listener.
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded() == false) {


                    interstitialAd.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            MyLg.e(TAG, tag+cls(context)+"adload fbAd dismissed : " + ad + " , firbs anylytc :" + mFirebaseAnalytics);

                            // On dismissal, only the main origin reacts, by sending the rate
                            // broadcast; the splash origin does nothing here.
                            if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_MAIN)) {
                                showRateBroadCast(context);
                            }else if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_SPLASH)) {

                            }


                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                            MyLg.e(TAG, tag+cls(context)+"adload fbAd error:  , " + adError.getErrorMessage());
                            // Main origin: if AdMob is already loaded, the flag is set but nothing
                            // is shown here; otherwise an AdMob load starts. Splash origin: a
                            // loaded AdMob ad finishes the ad step at once; otherwise initAds
                            // finishes it later, on AdMob load or failure.
                            if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_MAIN)) {
                                if (admobInterstitialAds != null && admobInterstitialAds.isLoaded()) {

                                    isShowAdsStartApp = true;
                                    MyLg.e(TAG, tag+cls(context)+"adload admobInterstitialAds show, fbad error");
                                } else {
                                    MyLg.e(TAG, tag+cls(context)+"adload admob initAds ");

                                    initAds(context);
                                }
                            }else if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_SPLASH)) {

                                if (admobInterstitialAds != null && admobInterstitialAds.isLoaded()) {
                                    MyLg.e(TAG, tag+cls(context)+"adload admobInterstitialAds proceedToMainFromAdBase");
                                    proceedToMainFromAdBase();

                                } else {
                                    MyLg.e(TAG, tag+cls(context)+"adload admob initAds ");
                                    initAds(context);
                                }
                            }

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            MyLg.e(TAG, tag+cls(context)+"adload fbAd onAdLoaded: " + ad);


                            // For the main origin, the show event is logged and the rate broadcast
                            // sent, but the ad is not shown in this callback.
                            if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_MAIN)) {
                                if (interstitialAd != null) {
                                    if (mFirebaseAnalytics != null)
                                        mFirebaseAnalytics.logEvent("facebook_ads_show", null);


                                    showRateBroadCast(context);

                                    MyLg.e(TAG, tag+cls(context)+"adload fbAd onAdLoaded show: " + ad);
                                }
                            }else if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_SPLASH)) {

                                // A loaded Facebook ad ends the splash's ad step.
                                if(ad!=null){
                                    proceedToMainFromAdBase();
                                }

                            }

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_MAIN)) {
                                if (mFirebaseAnalytics != null)
                                    mFirebaseAnalytics.logEvent("facebook_ads_clicked", null);
                            }else if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_SPLASH)) {

                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // The load is asynchronous, and its outcome arrives in the listener above.
                    interstitialAd.loadAd();

                }
            }
        }else{
            MyLg.e(TAG, tag+cls(context)+"Ad was already shown");

        }

    }

    /**
     * Builds a log prefix from the first ten characters of the stored context's class name plus
     * the origin. For example, SplashScreenActivity with the splash origin gives "SplashScre
     * splash_ad ".
     */
    private String cls(Context ctx){
        String clsName = context.getClass().getSimpleName();

        return clsName.substring(0,10)
                +" "+
                AdPreference.getAdFrom(context)
                +" ";
    }

    /**
     * Creates the AdMob ad once, then replaces its listener and requests a load on every call. For
     * the splash origin, both load and failure call proceedToMainFromAdBase, so the ad step always
     * ends. For the main origin, closing or failing sends the rate broadcast.
     */
    void initAds(Context ctx) {
        MyLg.e(TAG, tag+cls(context)+"LATER adload admobad initAds");


        if (admobInterstitialAds == null) {
            admobInterstitialAds = new InterstitialAd(context);
            admobInterstitialAds.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_id));
            MyLg.e(TAG, tag+cls(context)+"LATER adload ADMOB NULL so reinitiate");
        }


        admobInterstitialAds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MyLg.e(TAG, tag+cls(context)+"LATER adload admobad onAdClosed");
                if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_MAIN)) {
                    showRateBroadCast(context);
                }else if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_SPLASH)) {

                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                MyLg.e(TAG, tag+cls(context)+"LATER admobad Interstitial: onAdFailedToLoad - " + errorCode);
                if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_MAIN)) {
                    showRateBroadCast(context);
                }else if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_SPLASH)) {
                    proceedToMainFromAdBase();
                }
            }

            @Override
            public void onAdLeftApplication() {
                MyLg.e(TAG, tag+cls(context)+"LATER admobad Interstitial: onAdLeftApplication ");
                if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_MAIN)) {
                    if (mFirebaseAnalytics != null)
                        mFirebaseAnalytics.logEvent("admob_ads_clicked", null);
                }else if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_SPLASH)) {

                }

            }

            @Override
            public void onAdLoaded() {
                MyLg.e(TAG, tag+cls(context)+"LATER admobad: onAdLoaded --- isShowAdsOnStart = " + isShowAdsStartApp);
                if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_MAIN)) {
                    if (mFirebaseAnalytics != null)
                        mFirebaseAnalytics.logEvent("admob_ads_show", null);
                }else if(AdPreference.getAdFrom(context).equals(AdPreference.AD_FROM_SPLASH)) {
                    proceedToMainFromAdBase();
                }

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")

                .build();

        // The result comes back asynchronously to the listener set just above.
        admobInterstitialAds.loadAd(adRequest);
    }


    /**
     * These hooks are empty here; subclasses override them to act on ad results.
     */
    public void proceedToMainFromSplashBase(){

    }
    public void proceedToMainFromAdBase(){

    }
    public void proceedToMainFomHomeListLoadBase(){

    }








    /**
     * Shows the Facebook ad if it is loaded, otherwise the AdMob ad if loaded, and sends the rate
     * broadcast after either, which marks the ad seen. When neither is ready, it starts a Facebook
     * reload instead.
     */
    public void showAds(Context context1,String fromAd) {
        context = context1;
        AdPreference.setAdFrom(context,fromAd);
        if ( interstitialAd != null && interstitialAd.isAdLoaded()) {

            isShowAdsStartApp = true;
            if (mFirebaseAnalytics != null)
                mFirebaseAnalytics.logEvent("facebook_ads_show", null);
            interstitialAd.show();

            showRateBroadCast(context);
            MyLg.e(TAG, tag+cls(context)+"adload fbAdLoaded show ");
        } else if (admobInterstitialAds != null && admobInterstitialAds.isLoaded()) {
            isShowAdsStartApp = true;
            if (mFirebaseAnalytics != null)
                mFirebaseAnalytics.logEvent("admob_ads_show", null);
            admobInterstitialAds.show();
            showRateBroadCast(context);
            MyLg.e(TAG, tag+cls(context)+"adload admobAdLoaded show ");
        } else {
            loadAds(context,fromAd);
        }
    }

    /**
     * Destroys any existing Facebook ad and replaces it with a new instance before loading; unlike
     * loadIntertialFb, this method attaches no listener.
     */
    public void loadAds(Context context1,String fromAd) {
        context = context1;
        AdPreference.setAdFrom(context,fromAd);

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }



        interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial_id));




        interstitialAd.loadAd();




    }



}
