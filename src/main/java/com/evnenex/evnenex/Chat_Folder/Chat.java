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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The conversation between UserDetails.username and UserDetails.chatWith: the messages of
 * messages/<me>_<them>, a text box and a send button. Sending writes what Login's notification
 * reply writes: both message lists, both chat_histroy entries and both message_queue entries.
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
            chatName = Constants.PRO_NAME;
            pic = Constants.PRO_IMG;
        } else {
            chatName = Constants.PAR_NAME;
            pic = Constants.PAR_IMG;
        }
        nameText.setText(chatName);

        myMessagesRef = new Firebase(ApiUtils.CHAT_URL + "messages/" + UserDetails.username + "_" + UserDetails.chatWith);
        chatMessagesRef = new Firebase(ApiUtils.CHAT_URL + "messages/" + UserDetails.chatWith + "_" + UserDetails.username);
        messageQueueRef = new Firebase(ApiUtils.CHAT_URL + "message_queue");
        historyRef = new Firebase(ApiUtils.CHAT_URL + "chat_histroy");

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageText = messageInput.getText().toString();
                if (!messageText.trim().equals("")) {
                    send(messageText);
                    messageInput.setText("");
                }
            }
        });

        myMessagesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                messagesLayout.removeAllViews();
                if (dataSnapshot.getValue() instanceof Map) {
                    // push keys grow with time, so key order is sending order
                    Map<String, Object> messages = new TreeMap<>((Map<String, Object>) dataSnapshot.getValue());
                    for (Object value : messages.values()) {
                        Map message = (Map) value;
                        addMessage(String.valueOf(message.get("message")), String.valueOf(message.get("time")),
                                UserDetails.username.equals(message.get("user")));
                    }
                }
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
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        params.gravity = mine ? Gravity.END : Gravity.START;
        messagesLayout.addView(item, params);
    }

    void send(final String messageText) {
        final Map map = new HashMap();

        final Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String time = sdf.format(cal.getTime());

        map.put("message", messageText);
        map.put("user", UserDetails.username);
        map.put("time", time);

        myMessagesRef.push().setValue(map);
        chatMessagesRef.push().setValue(map);

        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("name").setValue(SharedPrefs.getString(Chat.this, Constants.USER_NAME));
        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("pic").setValue(Constants.USER_PIC);

        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("name").setValue(chatName);
        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("pic").setValue(pic);

        messageQueueRef.child(UserDetails.username).child(UserDetails.chatWith).child("msg_not_read").setValue("0");
        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("msg_not_read").setValue("0");

        messageQueueRef.child(UserDetails.username).child(UserDetails.chatWith).child("msg_not_read_list").setValue("");

        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("time").setValue(time);
        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("time").setValue(time);

        historyRef.child(UserDetails.username + "_" + UserDetails.chatWith).child("id_to_chat_with").setValue(UserDetails.chatWith);
        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("id_to_chat_with").setValue(UserDetails.username);

        historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.hasChild("msg_not_read")) {
                    historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("msg_not_read").setValue("1");
                } else {
                    int green = Integer.valueOf(dataSnapshot.child("msg_not_read").getValue(String.class));
                    historyRef.child(UserDetails.chatWith + "_" + UserDetails.username).child("msg_not_read").setValue("" + (green + 1));
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Firebase queue = messageQueueRef.child(UserDetails.chatWith).child(UserDetails.username);
                if (!dataSnapshot.hasChild("msg_not_read")) {
                    queue.child("notified").setValue("no");
                    queue.child("msg_not_read").setValue("1");
                    queue.child("msg_not_read_list").setValue(messageText);
                } else {
                    int green = Integer.valueOf(dataSnapshot.child("msg_not_read").getValue(String.class));
                    String notread = dataSnapshot.child("msg_not_read_list").getValue(String.class);

                    queue.child("notified").setValue("no");
                    queue.child("msg_not_read").setValue("" + (green + 1));

                    if (!notread.equals("")) {
                        queue.child("msg_not_read_list").setValue(notread + "\n" + messageText);
                    } else {
                        queue.child("msg_not_read_list").setValue(messageText);
                    }
                }

                queue.child("sender_name").setValue(SharedPrefs.getString(Chat.this, Constants.FIRST_NAME));
                queue.child("sender_img").setValue(Constants.USER_PIC);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }
}
