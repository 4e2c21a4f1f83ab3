// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In): the
// account handed back in the sign-in result's extras under the EXTRA_* keys.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    private final String id, givenName, familyName, email, photoUrl;

    /**
     * Reads each field from the result extras, and a missing key gives null; the library creates
     * accounts itself and offers no such public constructor.
     */
    public GoogleSignInAccount(Bundle extras) {
        id = extras.getString(EXTRA_ID);
        givenName = extras.getString(EXTRA_GIVEN_NAME);
        familyName = extras.getString(EXTRA_FAMILY_NAME);
        email = extras.getString(EXTRA_EMAIL);
        photoUrl = extras.getString(EXTRA_PHOTO_URL);
    }

    public String getId() {
        return id;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(EXTRA_ID, id).put(EXTRA_GIVEN_NAME, givenName).put(EXTRA_FAMILY_NAME, familyName)
                    .put(EXTRA_EMAIL, email).put(EXTRA_PHOTO_URL, photoUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
