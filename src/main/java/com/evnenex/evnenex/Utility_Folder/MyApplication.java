package com.evnenex.evnenex.Utility_Folder;

import android.app.Application;

import com.evnenex.evnenex.Login_Folder.LoginActivity;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The app's Application; hands the login screen its Google API client.
 */
public class MyApplication extends Application {

    /** A client managed by the login activity's lifecycle, for Google sign-in. */
    public GoogleApiClient getGoogleApiClient(LoginActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
        return new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, listener)
                .build();
    }
}
