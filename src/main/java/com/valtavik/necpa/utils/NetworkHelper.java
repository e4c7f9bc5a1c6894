/*
 * Reports whether the device has an active network that is connected or still connecting.
 */
package com.valtavik.necpa.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility to help manage network related tasks
 */
public class NetworkHelper {

    public static boolean hasNetworkAccess(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = false;
        try {
            // A null result means there is no active network, which leaves the flag false.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                isNetworkAvailable = true;
            }
        } catch (Exception ex) {
            // Any failure in the lookup is only logged, and the method then reports no access.
            ex.printStackTrace();
        }
        return isNetworkAvailable;
    }
}
