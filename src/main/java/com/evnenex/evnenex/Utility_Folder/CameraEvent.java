package com.evnenex.evnenex.Utility_Folder;

import android.content.Intent;

/**
 * EventBus event asking the sign-up screen to take or pick a kid's photo; the message is the
 * request code (3 camera, 4 gallery).
 */
public class CameraEvent {

    private final Intent intent;

    private final int message;

    private final String name;

    private final String dob;

    private final String gender;

    private final int position;

    public CameraEvent(Intent intent, int message, String name, String dob, String gender, int position) {
        this.intent = intent;
        this.message = message;
        this.name = name;
        this.dob = dob;
        this.gender = gender;
        this.position = position;
    }

    public int getMessage() {
        return message;
    }
}
