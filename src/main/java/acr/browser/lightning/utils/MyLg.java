/*
 * Passes a tag and message straight to Android's error-level log.
 */
package acr.browser.lightning.utils;

import android.util.Log;

/**
 * The app's log helper.
 */
public class MyLg {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
