/*
 * Stores small counters and the last sync day in one private SharedPreferences file behind a
 * singleton. getInstance returns null until init has run. Each setter commits immediately, writing
 * synchronously, and the sync check compares today against the stored day.
 */
package com.alrotor.sounds.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Preferences {
    private static String TAG = Preferences.class.getSimpleName();
    private static Preferences instance;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private Preferences(Context applicationContext) {
        if (prefs == null) {
            prefs = applicationContext.
                    getSharedPreferences("com.example.motivationalsounds", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    public static Preferences getInstance() {
        return instance;
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new Preferences(context);
        }
    }

    private int getLastSyncDate() {
        return prefs.getInt("lastSyncDate", 0);
    }

    public void setWallpaperCount(int wallpaperCount) {
        editor.putInt("setWallpaperCount", wallpaperCount).commit();
    }

    /**
     * Starts from 0 when no counter is stored yet, so the first increment stores 1.
     */
    public void incrementAdCounter() {
        editor.putInt("adCounter", getAdCounter() + 1).commit();
    }

    public void setAdCounter(int adCounter) {
        editor.putInt("adCounter", adCounter).commit();
    }

    public int getAdCounter() {
        return prefs.getInt("adCounter", 0);
    }

    public void saveLastSyncDate() {
        editor.putInt("lastSyncDate", Integer.parseInt(DATE_FORMAT.format(new Date()))).commit();
    }


    // dates are compared as yyyyMMdd integers
    public boolean isSyncNeeded() {
        int currentDate = Integer.parseInt(DATE_FORMAT.format(new Date()));
        // With nothing stored, the default 0 makes the difference huge, so the first check returns
        // true. Syncs on consecutive days inside one month differ by 1 and return false, but at a
        // month end the integers jump, so ...31 to ...01 differs by 70 and counts as more than
        // one.
        return currentDate - getLastSyncDate() > 1;
    }
}
