// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK): app-activation logging, which does nothing here.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
