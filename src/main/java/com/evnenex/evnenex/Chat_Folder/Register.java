/*
 * Creates chat user entries keyed by the stored user id, through a Volley GET of users.json
 * followed by Firebase writes. register_chat is a static helper that overwrites email, password
 * and status for the current account. When Constants.logout_flag is 1 it also clears the prefs and
 * closes the Parent_drawerActivity task. The activity's register button writes only the password,
 * and only when the key is missing. onResume clicks that button automatically when
 * Constants.loginflagchat is 1.
 */
package com.evnenex.evnenex.Chat_Folder;

import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.client.Firebase;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity {

    EditText usernameInput, passwordInput;
    Button registerButton;
    TextView loginLink;
    String username, password;

    /**
     * Writes email, password and status for the user id read at call time, overwriting any
     * existing entry; the answer to the GET only decides when the writes happen.
     */
    public static void register_chat(final String email, final String password, final Context context, final String status) {
        Firebase.setAndroidContext(context);
        // the account as it is now: a logout or an account swap changes the prefs before the answer comes
        final String userId = SharedPrefs.getString(context, Constants.USER_ID);

        StringRequest request = new StringRequest(Request.Method.GET, ApiUtils.CHAT_URL + "users.json", new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {

                if (userId.isEmpty()) return; // no logged-in account: nothing to mark
                Firebase _reference = new Firebase("https://PROJECT_ID.firebaseio.com//users");

                // Both branches write the same three fields; the else branch differs only in that
                // a body which is not valid JSON skips the writes and shows the parse error.
                if (s.equals("null")) {

                    _reference.child(userId).child("email").setValue(email);
                    _reference.child(userId).child("password").setValue(password);
                    _reference.child(userId).child("status").setValue(status);

                } else {
                    try {
                        JSONObject users = new JSONObject(s);
                        _reference.child(userId).child("email").setValue(email);
                        _reference.child(userId).child("password").setValue(password);
                        _reference.child(userId).child("status").setValue(status);


                    } catch (JSONException e) {
                        e.printStackTrace();

                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("" + volleyError);
            }
        });

        RequestQueue rQueue = Volley.newRequestQueue(context);
        rQueue.add(request);

        // logout completes here, not in the answer, which a network error never brings
        if (Constants.logout_flag == 1){
            // The flag is reset first so that a later call does not log out again.
            Constants.logout_flag = 0;

            // userId was read before this clear, so the later answer still writes the status to
            // the account that logged out; the context must be a Parent_drawerActivity here, or
            // the cast below throws.
            SharedPrefs.clear(context);

            ((Parent_drawerActivity) context).finishAffinity();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_chat);

        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        registerButton = (Button) findViewById(R.id.registerButton);
        loginLink = (TextView) findViewById(R.id.login);

        // Initialises the Firebase client before the click handler writes through it.
        Firebase.setAndroidContext(this);

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Register.this, Login.class));
            }
        });


        // Registration uses the stored user id, not the text fields, with the shared chat
        // password.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Firebase keys may not contain these characters
                username = SharedPrefs.getString(Register.this,Constants.USER_ID); // the key chat Login looks up
                // Example: "a.b#1" becomes "a_b_1".
                username = username.replace("#", "_");
                username = username.replace(".", "_");
                username = username.replace("$", "_");
                username = username.replace("[", "_");
                username = username.replace("]", "_");
                password = Constants.CHAT_PASSWORD;


                // The dialog is dismissed in both the answer and the error callback.
                final ProgressDialog pd = new ProgressDialog(Register.this);
                pd.setMessage("Loading...");
                pd.show();

                StringRequest request = new StringRequest(Request.Method.GET, ApiUtils.CHAT_URL + "users.json", new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {


                        Firebase _reference = new Firebase("https://PROJECT_ID.firebaseio.com//users");

                        // An empty users node means this user is new, so only the password field
                        // is written.
                        if (s.equals("null")) {
                            _reference.child(username).child("password").setValue(password);
                            Toast.makeText(Register.this, "registration successful", Toast.LENGTH_LONG).show();
                            finish();

                        } else {
                            try {
                                JSONObject users = new JSONObject(s);

                                if (!users.has(username)) {
                                    _reference.child(username).child("password").setValue(password);
                                    Toast.makeText(Register.this, "registration successful", Toast.LENGTH_LONG).show();
                                    finish();

                                } else {
                                    // Existing key: nothing is written and the screen stays open.
                                    Toast.makeText(Register.this, "username already exists", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // A parse error still reaches pd.dismiss below, since the catch
                                // does not return.
                                e.printStackTrace();
                            }
                        }
                        pd.dismiss();
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("" + volleyError);
                        pd.dismiss();
                    }
                });

                RequestQueue rQueue = Volley.newRequestQueue(Register.this);
                rQueue.add(request);
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();

        if (Constants.loginflagchat == 1) {
            // The same flag that makes Login log in by itself triggers a register click here on
            // resume.
            registerButton.performClick();
        } else
            return;
    }
}
