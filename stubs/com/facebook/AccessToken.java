// Stand-in for com.facebook.AccessToken (Facebook SDK): the signed-in Facebook user, holding the
// profile fields handed back in the login result.
package com.facebook;

import android.os.Bundle;

public class AccessToken {
    private static AccessToken current;
    private final Bundle profile;

    public AccessToken(Bundle profile) {
        this.profile = new Bundle(profile);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return profile.getString("id");
    }

    Bundle getProfile() {
        return profile;
    }
}
