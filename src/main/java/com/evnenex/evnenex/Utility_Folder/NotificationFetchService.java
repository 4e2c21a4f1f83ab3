package com.evnenex.evnenex.Utility_Folder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the chat notification check running for the logged-in user (Check_and_notify_chat).
 */
public class NotificationFetchService extends Service {

    public NotificationFetchService() {
    }

    /** Parent_drawerActivity creates one only to name the class it starts */
    public NotificationFetchService(Context applicationContext) {
        super();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        String userId = SharedPrefs.getString(this, Constants.USER_ID);
        if (userId != null && !userId.equals("")) {
            Check_and_notify_chat.check_chat_notification(this, userId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
