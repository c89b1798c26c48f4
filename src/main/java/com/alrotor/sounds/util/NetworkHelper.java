/*
 * Answers whether a connected network is active, using a ConnectivityManager that the first
 * getInstance call caches in a static field. isNetworkAvailable is static and returns false until
 * getInstance has run, because the manager is null until then.
 */
package com.alrotor.sounds.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
    private static String TAG = NetworkHelper.class.getSimpleName();
    private static NetworkHelper instance;
    private static ConnectivityManager connectivityManager;
    private Context context;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    public static NetworkHelper getInstance(Context context) {
        // The instance and the manager are set only on the first call; contexts passed to later
        // calls are ignored.
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                instance = new NetworkHelper(context);
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        return instance;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }
}
