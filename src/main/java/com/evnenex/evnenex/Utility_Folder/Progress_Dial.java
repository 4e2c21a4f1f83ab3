/*
 * Holds at most one non-cancelable "Loading..." dialog in a static field that every caller shares.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared "Loading..." dialog.
 */
public class Progress_Dial {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        // Closes any dialog that is still showing, so a second show call replaces the first dialog
        // rather than stacking a new one on top.
        dismissProgressDialog(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so no finished dialog, and
        // its context, stays referenced.
        progressDialog = null;
    }
}
