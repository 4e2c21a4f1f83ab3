/*
 * Answers whether the device currently has a connected active network, according to
 * ConnectivityManager.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network_Related {

    /** true when the active network is connected */
    public static boolean network_ckeck(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service counts the same as having no active network, so the method
        // returns false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
