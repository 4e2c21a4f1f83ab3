/*
 * Logs the signed-in account into the chat and sends replies typed into a chat notification. A
 * login click fetches the whole users map over HTTP, checks that the stored user id is a key whose
 * password equals the shared Constants.CHAT_PASSWORD, then sets UserDetails.username and opens
 * Users. onResume chooses the path. With Constants.loginflagchat at 1 it first creates the user's
 * entry if absent and then clicks login. With a notification intent it loads the sender from
 * Constants.chat_noti_list, and if a reply was typed it writes it through send_message and
 * finishes. UserDetails.chatWith and username must be set before send_message or msg_status run,
 * because every path they build uses both.
 */
package com.evnenex.evnenex.Chat_Folder;

import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Check_and_notify_chat;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    NotificationManager notificationManager;
    TextView registerLink;
    EditText usernameInput, passwordInput;
    Button loginButton;
    String email,chatPassword ;
    String placeholder = "";
    /**
     * Display name of the chat partner, filled from the notification list in onResume and passed
     * to send_message as the name of the sender's own history entry.
     */
    String chatName = "";

    /**
     * Key under which RemoteInput stores the typed reply; getResultsFromIntent only finds text
     * filed under this same key.
     */
    private static final String KEY_TEXT_REPLY = "key_text_reply";


    // Returns the inline reply typed into a notification, or null if there is none.
    private CharSequence getMessageText(Intent intent) {
        Bundle remoteInput = null;
        // RemoteInput results exist only from API 20 (KITKAT_WATCH); on older devices remoteInput
        // stays null and the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            remoteInput = RemoteInput.getResultsFromIntent(intent);
        }

        if (remoteInput != null) {
            return remoteInput.getCharSequence(KEY_TEXT_REPLY);
        }
        return null;
    }


    /**
     * Created only on the notification-reply path of onResume, so msg_status needs messageQueueRef
     * assigned before it is called.
     */
    Firebase myMessagesRef, chatMessagesRef, messageQueueRef, historyRef;

    /**
     * Reads the unread state under messageQueueRef/chatWith/username once, then rewrites it.
     * Example: a stored count of "2" and list "a\nb" become "3" and "a\nb\n" plus the message.
     */
    public void msg_status(final String message) {
        messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // First unread message: the count starts at "1" and the list holds only this
                // message.
                if (!dataSnapshot.hasChild("msg_not_read")) {

                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read").setValue("1");
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read_list").setValue(message);


                } else {
                    // The count is stored as a string, so it is parsed, incremented and written
                    // back as a string; a value that is not a number makes Integer.valueOf throw.
                    int notReadCount = Integer.valueOf(dataSnapshot.child("msg_not_read").getValue(String.class));
                    String notread = dataSnapshot.child("msg_not_read_list").getValue(String.class);


                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read").setValue("" + (notReadCount + 1));
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read_list").setValue("" + notread + "\n" + message);
                }

                // Both account types write the sender's first name and Constants.USER_PIC.
                if ((SharedPrefs.getString(Login.this, Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE))) {
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("sender_name").setValue(SharedPrefs.getString(Login.this, Constants.FIRST_NAME));
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("sender_img").setValue(Constants.USER_PIC);
                } else {
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("sender_name").setValue(SharedPrefs.getString(Login.this, Constants.FIRST_NAME));
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("sender_img").setValue(Constants.USER_PIC);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Partner picture taken from the notification intent's from_img extra; send_message stores it
     * as the pic of the username_chatWith history entry.
     */
    String pic;

    /**
     * sends text from UserDetails.username to UserDetails.chatWith: both message lists, both
     * chat_histroy entries and both message_queue entries (the notification reply and Chat send it)
     */
    static void send_message(final Context context, final String text, String chatName, String pic, Firebase myMessagesRef,
                             Firebase chatMessagesRef, final Firebase messageQueueRef, final Firebase historyRef) {
        // One message record, pushed under a fresh key into the message lists of both directions.
        final Map map = new HashMap();


        final Calendar cal = Calendar.getInstance();
        // 12-hour clock with an AM/PM marker, so 14:05 becomes "02:05 PM"; no date is stored with
        // the message.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String time = sdf.format(cal.getTime());


        map.put("message", text);
        map.put("user", UserDetails.username);
        map.put("time", time);


        // Pushing to both per-direction paths gives each side its own copy of the conversation.
        myMessagesRef.push().setValue(map);
        chatMessagesRef.push().setValue(map);


        // History keys read "owner_other": the chatWith_username entry is the partner's view, so
        // it shows this user's name and Constants.USER_PIC.
        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("name").setValue(SharedPrefs.getString(context, Constants.USER_NAME));
        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("pic").setValue(Constants.USER_PIC);

        // The sender's own entry shows the partner's name and picture that the caller passes in.
        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("name").setValue(chatName);


        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("pic").setValue(pic);

        // Sending counts as reading, so the sender's unread count and list for this partner are
        // reset.
        messageQueueRef.child(UserDetails.username).child(UserDetails.chatWith).child("msg_not_read").setValue("0");
        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("msg_not_read").setValue("0");


        messageQueueRef.child(UserDetails.username).child(UserDetails.chatWith).child("msg_not_read_list").setValue("");


        // Both entries get the same send time, so each side sees it as the latest activity.
        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("time").setValue(time);

        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("time").setValue(time);


        // id_to_chat_with holds the other party's key, so each entry points at its partner.
        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("id_to_chat_with").setValue(UserDetails.chatWith);
        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("id_to_chat_with").setValue(UserDetails.username);

        // Read-then-write increment of the partner's unread count in history; the read completes
        // asynchronously after send_message has returned.
        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                if (!dataSnapshot.hasChild("msg_not_read")) {
                    historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("msg_not_read").setValue("1");


                } else {
                    int notReadCount = Integer.valueOf(dataSnapshot.child("msg_not_read").getValue(String.class));


                    historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("msg_not_read").setValue("" + (notReadCount + 1));
                }


            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        // The same increment for the partner's message_queue entry, which also appends the text to
        // its unread list.
        messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override

            public void onDataChange(final DataSnapshot dataSnapshot) {


                if (!dataSnapshot.hasChild("msg_not_read")) {

                    // notified is reset to "no" on every send, in both branches.
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("notified").setValue("no");
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read").setValue("1");
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read_list").setValue("" + text);


                } else {
                    int notReadCount = Integer.valueOf(dataSnapshot.child("msg_not_read").getValue(String.class));
                    String notread = dataSnapshot.child("msg_not_read_list").getValue(String.class);

                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("notified").setValue("no");
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read").setValue("" + (notReadCount + 1));

                    // An empty list takes the text alone, so no newline leads it: "" plus "hi"
                    // gives "hi", while "hi" plus "ok" gives "hi\nok".
                    if (!notread.equals("")) {
                        messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read_list").setValue("" + notread + "\n" + text);
                    } else {
                        messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("msg_not_read_list").setValue("" + text);
                    }

                }

                // Both account types write the sender's first name and Constants.USER_PIC.
                if ((SharedPrefs.getString(context, Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE))) {
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("sender_name").setValue(SharedPrefs.getString(context, Constants.FIRST_NAME));

                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("sender_img").setValue(Constants.USER_PIC);
                } else {
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("sender_name").setValue(SharedPrefs.getString(context, Constants.FIRST_NAME));
                    messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).child("sender_img").setValue(Constants.USER_PIC);
                }


            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_chat);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        registerLink = (TextView) findViewById(R.id.register);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.loginButton);




        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Register.class));
            }
        });


        // Login compares the entry for the stored user id, not the text typed into the fields,
        // against the shared chat password.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                email = SharedPrefs.getString(Login.this,Constants.EMAIL);
                chatPassword = Constants.CHAT_PASSWORD;

                // Volley GET of users.json under ApiUtils.CHAT_URL; the body is one JSON object
                // holding all users, or the text null when there are none.
                StringRequest request = new StringRequest(Request.Method.GET, ApiUtils.CHAT_URL + "users.json", new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {

                        // The literal body "null" means no users exist at all.
                        if (s.equals("null")) {
                            Toast.makeText(Login.this, "user not found", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                JSONObject users = new JSONObject(s);

                                if (!users.has(SharedPrefs.getString(Login.this,Constants.USER_ID))) {
                                    Toast.makeText(Login.this, "user not found", Toast.LENGTH_LONG).show();
                                } else if (users.getJSONObject(SharedPrefs.getString(Login.this,Constants.USER_ID)).getString("password").equals(chatPassword)) {

                                    // Match: set the chat identity, clear loginflagchat so later
                                    // resumes do not log in again, and replace this screen with
                                    // Users.
                                    UserDetails.username = SharedPrefs.getString(Login.this,Constants.USER_ID);
                                    UserDetails.password = chatPassword;
                                    Constants.loginflagchat = 0;
                                    finish();
                                    startActivity(new Intent(Login.this, Users.class));
                                } else {
                                    Toast.makeText(Login.this, "incorrect password", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged; the user sees no message.
                                e.printStackTrace();
                            }
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("" + volleyError);
                    }
                });

                // A new request queue is created on every click.
                RequestQueue rQueue = Volley.newRequestQueue(Login.this);
                rQueue.add(request);
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();

        // When loginflagchat is 1, the user's entry is ensured and login then runs without any
        // input from the user.
        if (Constants.loginflagchat == 1) {

            Log.i("Chat_testing", " beta_1.1");
            Firebase.setAndroidContext(this);

            // Creates the chat user entry when it does not exist yet, then logs in.
            final String userId = SharedPrefs.getString(Login.this, Constants.USER_ID);
            final String password = Constants.CHAT_PASSWORD;
            final String status = "online";

            StringRequest request = new StringRequest(Request.Method.GET, ApiUtils.CHAT_URL + "users.json", new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {


                    Firebase _reference = new Firebase("https://PROJECT_ID.firebaseio.com//users");

                    // No users at all: only the password is written here, with no status, unlike
                    // the missing-key branch below.
                    if (s.equals("null")) {

                        _reference.child(userId).child("password").setValue(password);

                    } else {
                        try {
                            JSONObject users = new JSONObject(s);

                            if (!users.has(userId)) {
                                _reference.child(userId).child("password").setValue(password);
                                _reference.child(userId).child("status").setValue(status);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // the lookup runs once the writes queued before this read are done
                    _reference.child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Success and cancel both end in a login click, so a failed read still
                            // attempts the login.
                            loginButton.performClick();
                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {
                            loginButton.performClick();
                        }
                    });
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    System.out.println("" + volleyError);
                }
            });

            RequestQueue rQueue = Volley.newRequestQueue(Login.this);
            rQueue.add(request);
            // Returning here keeps the performClick at the end of onResume from firing before the
            // entry has been written.
            return;
        } else if (Constants.chat_flag_noti == 1 && getIntent().hasExtra("from_notify_list_index")) { // only a notification's intent
            Firebase.setAndroidContext(this);
            Intent intent = getIntent();
            // Personal accounts keep the partner in the PRO_ constants and the others in PAR_;
            // otherwise both branches take the same steps.
            if (SharedPrefs.getString(Login.this, Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE)) {
                // The intent extras are read first, but all of them except pic are overwritten
                // below from chat_noti_list at the index the intent carries.
                Constants.PRO_EMAIL = intent.getStringExtra("from");//chatwieth
                Constants.PRO_IMG = intent.getStringExtra("from_img");
                pic = Constants.PRO_IMG;
                Constants.PRO_NAME = intent.getStringExtra("from_name");
                Constants.NOTI_ID = intent.getStringExtra("from_id");//Noti Id

                Constants.NOTIFICATON_INDEX = intent.getStringExtra("from_notify_list_index");

                Log.i("Find ", "what " + Constants.NOTIFICATON_INDEX);

                // NOTIFICATON_INDEX must parse as an int within chat_noti_list, or parseInt or get
                // throws. Example: index "2" selects the third stored notification.
                Constants.PRO_EMAIL = Constants.chat_noti_list.get(Integer.parseInt(Constants.NOTIFICATON_INDEX)).getEmail();//chatwieth
                Constants.PRO_IMG = Constants.chat_noti_list.get(Integer.parseInt(Constants.NOTIFICATON_INDEX)).getImg();
                Constants.PRO_NAME = Constants.chat_noti_list.get(Integer.parseInt(Constants.NOTIFICATON_INDEX)).getName();
                Constants.NOTI_ID = Constants.chat_noti_list.get(Integer.parseInt(Constants.NOTIFICATON_INDEX)).getId();//Noti Id


                // The partner's email from the list becomes the chat key that send_message builds
                // its paths from.
                UserDetails.chatWith = Constants.PRO_EMAIL;
                chatName = Constants.PRO_NAME;

                Log.i("Chat_testing", " beta_1.2 " + Constants.PRO_EMAIL);
            } else {
                Constants.PAR_EMAIL = intent.getStringExtra("from");//chatwieth
                Constants.PAR_IMG = intent.getStringExtra("from_img");
                pic = Constants.PAR_IMG;
                Constants.PAR_NAME = intent.getStringExtra("from_name");
                Constants.NOTI_ID = intent.getStringExtra("from_id");//Noti Id


                Constants.NOTIFICATON_INDEX = intent.getStringExtra("from_notify_list_index");

                // NOTIFICATON_INDEX must parse as an int within chat_noti_list, or parseInt or get
                // throws.
                Constants.PAR_EMAIL = Constants.chat_noti_list.get(Integer.parseInt(Constants.NOTIFICATON_INDEX)).getEmail();//chatwieth
                Constants.PAR_IMG = Constants.chat_noti_list.get(Integer.parseInt(Constants.NOTIFICATON_INDEX)).getImg();
                Constants.PAR_NAME = Constants.chat_noti_list.get(Integer.parseInt(Constants.NOTIFICATON_INDEX)).getName();
                Constants.NOTI_ID = Constants.chat_noti_list.get(Integer.parseInt(Constants.NOTIFICATON_INDEX)).getId();//Noti Id


                UserDetails.chatWith = Constants.PAR_EMAIL;
                chatName = Constants.PAR_NAME;
                Log.i("Chat_testing", " beta_1.3 " + Constants.NOTI_ID);
            }


            // A typed reply means the user answered from the notification; without one, this path
            // ends in the login click.
            CharSequence reply = getMessageText(getIntent());

            if (reply != null) {

                Log.i("Chat_testing", " beta_1.4 ");

                // getMessageText is called again, and String.valueOf turns its CharSequence into
                // the text that is sent.
                String replyText = String.valueOf(getMessageText(getIntent()));
                Log.d("Show ", "reply " + replyText);


                // Closes the notification shade after the inline reply.
                sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));


                // NOTI_ID must be numeric, since Integer.valueOf parses it to pick the
                // notification to clear.
                Check_and_notify_chat.clearNotification(Integer.valueOf(Constants.NOTI_ID));


                // username is set here because this path skips login, and send_message builds
                // every path from it.
                UserDetails.username = SharedPrefs.getString(Login.this, Constants.USER_ID);

                // Per-direction message lists named owner_other, matching the history key scheme.
                myMessagesRef = new Firebase("https://PROJECT_ID.firebaseio.com/messages/" + UserDetails.username + "_" + UserDetails.chatWith);
                chatMessagesRef = new Firebase("https://PROJECT_ID.firebaseio.com/messages/" + UserDetails.chatWith + "_" + UserDetails.username);


                messageQueueRef = new Firebase("https://PROJECT_ID.firebaseio.com/message_queue");
                historyRef = new Firebase("https://PROJECT_ID.firebaseio.com/chat_histroy");


                // Firebase writes run in the background; finish follows without waiting for them.
                send_message(this, replyText, chatName, pic, myMessagesRef, chatMessagesRef, messageQueueRef, historyRef);


                Toast.makeText(this, "Messege sent to " + chatName, Toast.LENGTH_SHORT).show();
                finish();
                return;

            } else {

                // No reply: control falls out of the if chain to the login click at the end.
                Log.i("Chat_testing", " beta_1.5 ");

            }


        } else {
            // Neither flag is set, so nothing runs on resume.
            return;
        }

        // Reached only from the notification path when no reply was typed; opens the chat through
        // the normal login.
        loginButton.performClick();

    }
}
