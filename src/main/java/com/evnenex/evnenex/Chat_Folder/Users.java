/*
 * Fetches users.json from the chat base URL with Volley, collects every top-level key except the
 * current username, and then tries to open a chat with one chosen partner. onCreate shows a
 * progress dialog, queues the request and sets a list click handler. doOnSuccess parses the reply,
 * shows either a no-users message or the list, and looks for the partner email stored earlier in
 * Constants, PRO_EMAIL for personal users and PAR_EMAIL otherwise. On a match it writes the
 * partner to UserDetails.chatWith and Constants.chatwith and starts Chat; without one it shows a
 * toast and finishes.
 */
package com.evnenex.evnenex.Chat_Folder;

import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Users extends AppCompatActivity {

    ListView usersListView;
    ArrayList<String> userNames;
    ProgressDialog progressDialog;
    TextView noUsersText;
    /**
     * Stays 0 until a collected name equals the partner email, then becomes 1; reset to 0 in
     * onCreate.
     */
    int userFound;

    public void doOnSuccess(String s) {
        try {
            // Only the keys of the top-level object are used as user names and their values are
            // ignored; a parse error is printed and keeps whatever names were collected before it.
            JSONObject jsonObject = new JSONObject(s);
            Iterator i = jsonObject.keys();
            String key = "";
            while (i.hasNext()) {
                key = i.next().toString();
                if (!key.equals(UserDetails.username)) {
                    userNames.add(key);
                }
                // Counts every key, including the current user's. For example, keys "a" and "b"
                // with "a" as the current user give userCount 2 and userNames ["b"].
                userCount++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Chat_testing"," beta_2.1 ");
        // With one key or none, the list is hidden and the no-users text is shown, and no partner
        // lookup takes place.
        if (userCount <= 1) {
            noUsersText.setVisibility(View.VISIBLE);
            usersListView.setVisibility(View.GONE);
        } else if (SharedPrefs.getString(Users.this, Constants.USER_TYPE,"1").equals(Constants.USER_PERSONAL_TYPE)){
            noUsersText.setVisibility(View.GONE);
            usersListView.setVisibility(View.VISIBLE);
            usersListView.setAdapter(new ArrayAdapter<String>(Users.this,
                    android.R.layout.simple_list_item_1, userNames));
            String email=Constants.PRO_EMAIL;
            // Compares each collected name with the stored partner email exactly, case included.
            for(int k=0;k<userNames.size();k++){
                if (userNames.get(k).equals(email)){
                    userFound=1;
                    UserDetails.chatWith = userNames.get(k);
                    Constants.chatwith = userNames.get(k);
                    Log.i("Chat_testing"," beta_2.2 "+Constants.chatwith);
                    finish();
                    startActivity(new Intent(Users.this,Chat.class));
                }
            }
            if(userFound==0){
                Toast.makeText(getApplicationContext(),"This user is not available to chat",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        else{
            noUsersText.setVisibility(View.GONE);
            usersListView.setVisibility(View.VISIBLE);
            usersListView.setAdapter(new ArrayAdapter<String>(Users.this,
                    android.R.layout.simple_list_item_1, userNames));
            String email=Constants.PAR_EMAIL;
            for(int k=0;k<userNames.size();k++){
                if (userNames.get(k).equals(email)){
                    userFound=1;
                    UserDetails.chatWith = userNames.get(k);
                    Constants.chatwith = userNames.get(k);
                    Log.i("Chat_testing", " beta_2.3 "+Constants.chatwith);
                    finish();
                    startActivity(new Intent(Users.this,Chat.class));
                }
            }
            if(userFound==0){
                Toast.makeText(getApplicationContext(),"This user is not available to chat",Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        // Dismissed after whichever branch ran, including the branches that already called
        // finish().
        progressDialog.dismiss();

    }

    /**
     * An instance field, so it starts at 0 for each activity and is increased only in doOnSuccess.
     */
    int userCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        userFound=0;
        usersListView = findViewById(R.id.usersList);
        userNames = new ArrayList<>();
        noUsersText = findViewById(R.id.noUsersText);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();


        String url = ApiUtils.CHAT_URL + "users.json";

        // Volley delivers both callbacks on the main thread, so doOnSuccess can change views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                doOnSuccess(s);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On failure only the dialog is closed; the activity stays open and no user list
                // is shown.
                System.out.println("" + volleyError);
                progressDialog.dismiss();
            }
        });

        RequestQueue rQueue = Volley.newRequestQueue(Users.this);
        rQueue.add(stringRequest);

        usersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tapped row becomes the partner by its list position, and only
                // UserDetails.chatWith is set before Chat starts.
                UserDetails.chatWith = userNames.get(position);
                startActivity(new Intent(Users.this, Chat.class));
            }
        });
    }
}
