/*
 * Shows the splash layout and opens MainActivity only after two separate steps have both finished.
 * The splash step always finishes after 3 seconds. The ad step finishes either when its own timer
 * runs out (wait time read from preferences) or earlier, when an AdActivity callback for a
 * splash-origin ad calls proceedToMainFromAdBase. Each step sets its own flag and then calls
 * proceedToMain, so the two steps can finish in any order.
 */
package acr.browser.lightning.activity;

import acr.browser.lightning.R;
import acr.browser.lightning.ad.AdActivity;
import acr.browser.lightning.ad.AdPreference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashScreenActivity extends AdActivity {
    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    private Context context = this;
    private boolean progressedToMain = false;
    private boolean splashDone = false;
    private boolean adStepDone = false;
    private Handler hAd;
    private Handler hSplash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_splash);

        // loadIntertialFb skips loading while the seen flag is true, so clearing it here makes
        // each splash start a fresh ad load.
        AdPreference.setAdSeen(context,false);

        // Storing the splash origin makes the AdActivity callbacks route load, error and AdMob
        // results to proceedToMainFromAdBase rather than the rate broadcast.
        loadIntertialFb(context,AdPreference.AD_FROM_SPLASH);


        SharedPreferences pref;
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);



        // This is the longest wait in milliseconds for the ad step. A stored empty string falls
        // back to "10000" (10 s), and a stored "5000" gives 5 s. The value must parse as an int.
        String s = (pref.getString("RC_ADS_REQUEST_MAX_TIME", "10000").equals("")) ? "10000" : pref.getString("RC_ADS_REQUEST_MAX_TIME", "10000");
        hAd = new Handler();
        int delay = Integer.parseInt(s);
        hAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                proceedToMainFromAd();
            }
        }, delay);

        hSplash = new Handler();
        // The splash step is fixed at 3000 ms, so MainActivity never opens sooner than this, even
        // when an ad loads at once.
        hSplash.postDelayed(new Runnable() {
            @Override
            public void run() {
                proceedToMainFromSplash();
            }
        }, 3 * 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left before its timers run opens nothing later.
        hAd.removeCallbacksAndMessages(null);
        hSplash.removeCallbacksAndMessages(null);
    }

    @Override
    public void proceedToMainFromSplashBase() {
        super.proceedToMainFromSplashBase();
        proceedToMainFromSplash();
    }

    @Override
    public void proceedToMainFromAdBase() {
        super.proceedToMainFromAdBase();
        proceedToMainFromAd();
    }

    private void proceedToMainFromSplash(){
        splashDone = true;

        proceedToMain();
    }

    private void proceedToMainFromAd(){
        adStepDone = true;

        proceedToMain();
    }


    private void proceedToMain(){

        // Both flags must be set. progressedToMain stops a second start, because the ad timer and
        // the ad callbacks can each mark the ad step done. An ad callback that comes after the
        // user has left the splash opens nothing.
        if(splashDone && adStepDone && !progressedToMain && !isFinishing())
        {
            progressedToMain = true;
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }

    }


}
