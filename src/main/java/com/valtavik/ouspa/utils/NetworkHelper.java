/*
 * Reports whether the device has an active network that is connected or connecting, and answers
 * false whenever the lookup throws.
 */
package com.valtavik.ouspa.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
    public static boolean hasNetworkAccess(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try{
            NetworkInfo networkInfo=cm.getActiveNetworkInfo();
            // A null result means no default network is active.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
