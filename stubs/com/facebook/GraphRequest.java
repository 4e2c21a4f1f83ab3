// Stand-in for com.facebook.GraphRequest (Facebook SDK): the "me" request answers, on the main
// looper, with the token's profile fields, restricted to the "fields" parameter when given.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Builds the answer from the token's stored profile, with no network call, and returns
     * nothing; the SDK sends the request to the Graph API and returns a task.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                Bundle profile = accessToken.getProfile();
                String fields = parameters.getString("fields");
                List<String> wanted = fields == null ? null : Arrays.asList(fields.replace(" ", "").split(","));
                for (String key : profile.keySet()) {
                    if (wanted == null || wanted.contains(key)) {
                        try {
                            json.put(key, profile.get(key));
                        } catch (JSONException e) {
                            throw new FacebookException(e.getMessage());
                        }
                    }
                }
                callback.onCompleted(json, new GraphResponse(json));
            }
        });
    }
}
