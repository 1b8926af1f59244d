package com.fenvifen.sanjaypatel.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Network state checks made before a screen calls the web API.
 */
public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * True when there is an active network and it is connected. Any failure reads as offline.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            Log.e(TAG, "isNetworkConnected", e);
            return false;
        }
    }
}
