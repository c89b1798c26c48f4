/*
 * Sets up app-wide state once per process, before any activity starts: network checks, the content
 * store, preferences, the media cache and the ads SDK.
 */
package com.alrotor.sounds.util;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.alrotor.sounds.storage.ContentStore;

public class MyApplication extends Application {
    public static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkHelper.getInstance(getApplicationContext());
        ContentStore.getOrCreate(this);
        Preferences.init(getApplicationContext());
        MediaUtils.init(getApplicationContext());
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
    }
}
