/*
 * Reports whether any network known to ConnectivityManager is in the CONNECTED state. It uses
 * getAllNetworks on Lollipop and later and getAllNetworkInfo on older versions.
 */
package com.ixdevo.listening.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                // getNetworkInfo can return null for a network that is no longer valid, hence the
                // null check. The loop stops at the first connected network.
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    connected = true;
                    break;
                }
            }
        } else {
            NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo networkInfo : networks) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                    break;
                }
            }
        }
        // False when no networks are listed or none is CONNECTED; a network that is still
        // connecting counts as not connected.
        return connected;
    }

}
