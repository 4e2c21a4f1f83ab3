package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;

/**
 * GPS switch check and the dialog that leads to the location settings.
 */
public class Gps_enabled_or_not_Dialogue {

    /** 1 when a location should be fetched on the next resume (GPS on, or back from settings). */
    public static int gpsflag;

    public static boolean isgpsonoroff(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Asks the message; yes opens the settings screen of the given action, no closes. */
    public static void gps_dialogue(final Context context, boolean cancelable, String message, final String action) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gpsflag = 1;
                        context.startActivity(new Intent(action));
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
