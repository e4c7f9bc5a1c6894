/*
 * Reports whether the device has an active network that is connected or still connecting, by
 * asking ConnectivityManager for the active NetworkInfo; any exception while querying is printed
 * and counted as no access.
 */
package com.valtavik.kufcs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    public static boolean hasNetworkAccess(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Test if there is access to the network and/or internet:
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no active network exists, when it is neither connected nor connecting, or
        // after an exception.
        return false;
    }
}
