package com.evnenex.evnenex.Chat_Folder;

import com.android.volley.Response;
import com.firebase.client.Firebase;

import org.json.JSONException;
import org.json.JSONObject;

// Creates the chat user entry when it does not exist yet.
class Login$5 implements Response.Listener<String> {
    String status, userId, password;

    @Override
    public void onResponse(String s) {


        Firebase _reference = new Firebase("https://PROJECT_ID.firebaseio.com//users");

        if (s.equals("null")) {

            _reference.child(userId).child("password").setValue(password);

        } else {
            try {
                JSONObject obj = new JSONObject(s);

                if (!obj.has(userId)) {
                    _reference.child(userId).child("password").setValue(password);
                    _reference.child(userId).child("status").setValue(status);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
