/*
 * Keeps two ad values in the private preferences file "AdPreference": the origin tag (main or
 * splash) and whether an ad was seen. AdActivity reads both to decide what its callbacks do. Every
 * write uses commit, which saves synchronously and returns whether the save succeeded.
 */
package acr.browser.lightning.ad;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreference
{
    public static final String AD_FROM_MAIN = "main_ad";
    public static final String AD_FROM_SPLASH = "splash_ad";
    private static final String KEY = "AdPreference";
    private static final String AD_FROM = "ad_from";
    private static final String AD_SEEN = "ad_seen";

    private static SharedPreferences getSharedPreference(Context context)
    {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /**
     * Removes both keys at once, so the origin reads as empty and the seen flag as false
     * afterwards.
     */
    public static boolean clear(Context context) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.clear();
        return editor.commit();
    }
    
    public static String getAdFrom(Context context){
        // An origin that was never set reads as empty, which matches neither constant, so origin
        // checks in AdActivity take no branch.
        return getSharedPreference(context).getString(AD_FROM, "");
    }

    public static boolean setAdFrom(Context context, String adFrom) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putString(AD_FROM, adFrom);
        return editor.commit();
    }

    public static boolean isAdSeen(Context context){
        // Defaults to false, so on first run an ad load is allowed.
        return getSharedPreference(context).getBoolean(AD_SEEN, false);
    }

    public static boolean setAdSeen(Context context, boolean isAdSeen) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putBoolean(AD_SEEN, isAdSeen);
        return editor.commit();
    }

}
