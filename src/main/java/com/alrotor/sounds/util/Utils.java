/*
 * Loads the ndkmain native library when the class is first used, declares its two native lookups,
 * and loads a banner ad with a default request.
 */
package com.alrotor.sounds.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Utils {
    private static final String TAG = "Utils";

    static {
        // If the library cannot be loaded, class initialisation fails, and loadAd cannot be used
        // either.
        System.loadLibrary("ndkmain");
    }

    public static native String getBaseApiUrl();

    public static native String getApiKey(String key);

    public static void loadAd(Context context, AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
