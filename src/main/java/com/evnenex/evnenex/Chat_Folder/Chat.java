/*
 * Draws a live conversation: a Firebase value listener on the user's own message path rebuilds
 * every bubble on each change, in push-key order. Each bubble is aligned right or left by whether
 * its user matches UserDetails.username. The partner's display name and picture come from
 * Constants, picked by the stored user type. Sending hands the text and the four Firebase
 * references to Login.send_message. onDestroy clears Constants.chatwith.
 */
package com.evnenex.evnenex.Chat_Folder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.Map;
import java.util.TreeMap;

/**
 * The conversation between UserDetails.username and UserDetails.chatWith: the messages of
 * messages/<me>_<them>, a text box and a send button. Sending goes through Login.send_message, as
 * the notification reply does: both message lists, both chat_histroy and message_queue entries.
 */
public class Chat extends AppCompatActivity {

    LinearLayout messagesLayout;
    ScrollView scrollView;
    EditText messageInput;
    Button sendButton;
    TextView nameText;
    String chatName = "";
    String pic = "";

    Firebase myMessagesRef, chatMessagesRef, messageQueueRef, historyRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Firebase.setAndroidContext(this);

        messagesLayout = findViewById(R.id.chat_messages_layout);
        scrollView = findViewById(R.id.chat_scroll);
        messageInput = findViewById(R.id.chat_message_input);
        sendButton = findViewById(R.id.chat_send_button);
        nameText = findViewById(R.id.chat_with_name);

        // The partner's name and picture are where ChatAdapter, Users and Login keep them.
        if (SharedPrefs.getString(Chat.this, Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE)) {
            // A personal user talks to a provider, so the provider's fields are shown; any other
            // type, or the default "1" when none is stored and it differs, gets the parent's
            // fields.
            chatName = Constants.PRO_NAME;
            pic = Constants.PRO_IMG;
        } else {
            chatName = Constants.PAR_NAME;
            pic = Constants.PAR_IMG;
        }
        nameText.setText(chatName);

        // The two paths mirror each other: for users a and b, this side listens on messages/a_b
        // while the partner's copy is messages/b_a.
        myMessagesRef = new Firebase(ApiUtils.CHAT_URL + "messages/" + UserDetails.username + "_" + UserDetails.chatWith);
        chatMessagesRef = new Firebase(ApiUtils.CHAT_URL + "messages/" + UserDetails.chatWith + "_" + UserDetails.username);
        messageQueueRef = new Firebase(ApiUtils.CHAT_URL + "message_queue");
        historyRef = new Firebase(ApiUtils.CHAT_URL + "chat_histroy");

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageText = messageInput.getText().toString();
                // Text that is empty or only whitespace is not sent and stays in the box.
                if (!messageText.trim().equals("")) {
                    send(messageText);
                    messageInput.setText("");
                }
            }
        });

        myMessagesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The whole list is redrawn on every change, so old bubbles must go first or each
                // message would appear again.
                messagesLayout.removeAllViews();
                // With no messages yet the value is not a map, and the list stays empty.
                if (dataSnapshot.getValue() instanceof Map) {
                    // push keys grow with time, so key order is sending order
                    Map<String, Object> messages = new TreeMap<>((Map<String, Object>) dataSnapshot.getValue());
                    for (Object value : messages.values()) {
                        Map message = (Map) value;
                        // A missing field shows as the text "null", since String.valueOf turns a
                        // null into that word.
                        addMessage(String.valueOf(message.get("message")), String.valueOf(message.get("time")),
                                UserDetails.username.equals(message.get("user")));
                    }
                }
                // Posting defers the scroll until the new bubbles are laid out, so it reaches the
                // real bottom.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the conversation is closed: its partner's messages are notified again (Check_and_notify_chat)
        Constants.chatwith = "";
    }

    void addMessage(String message, String time, boolean mine) {
        View item = LayoutInflater.from(this).inflate(R.layout.message_item, messagesLayout, false);
        ((TextView) item.findViewById(R.id.message_text)).setText(message);
        ((TextView) item.findViewById(R.id.message_time)).setText(time);
        // Inflating with messagesLayout as parent gives LinearLayout params, which the cast
        // depends on; mine puts the bubble at END, else START.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        params.gravity = mine ? Gravity.END : Gravity.START;
        messagesLayout.addView(item, params);
    }

    void send(final String messageText) {
        // chatName and pic are the partner's, chosen in onCreate.
        Login.send_message(this, messageText, chatName, pic, myMessagesRef, chatMessagesRef, messageQueueRef, historyRef);
    }
}
