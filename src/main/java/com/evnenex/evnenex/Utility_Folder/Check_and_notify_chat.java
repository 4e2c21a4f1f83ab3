/*
 * Watches the current user's chat message queue in a Firebase database and turns each unread entry
 * into a system notification and a count on the drawer badge. check_chat_notification stores the
 * user id, clears the shared lists and builds the queue references. It then calls call_direct,
 * whose listener rereads the user's own queue on every queue change and hands the result to
 * collectQueueEntries. That method refills the parallel static lists and calls
 * generateNotification for each entry that qualifies. A second path reads the same queue as JSON
 * over HTTP through Volley: call_msg_qu_api, doOnSuccess, call_msg_qu_api_user,
 * doOnSuccess_msg_que. All state is static and shared by both paths.
 */
package com.evnenex.evnenex.Utility_Folder;

import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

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
import com.evnenex.evnenex.Chat_Folder.ChatFragment;
import com.evnenex.evnenex.Chat_Folder.Login;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Checks the message queue of the user and if a new message is found
 * it sends a notification to the user.*/

public class Check_and_notify_chat {

    /**
     * queueRef covers the whole queue and is also used to write each entry's notified flag;
     * userQueueRef is replaced each time a read of one user's queue starts.
     */
    static Firebase queueRef,usersRef,userQueueRef;
    /**
     * loopIndex drives the key-matching loops, entryCount is the current slot in the parallel
     * lists (and the count of keys read on the JSON path), and unreadTotal sums unread messages
     * for the badge.
     */
    static int loopIndex,entryCount,unreadTotal;
    /**
     * Decimal string giving the slot in Constants.chat_noti_list that the next notification will
     * take; generateNotification advances it and collectQueueEntries resets it to "0".
     */
    static String notifyListIndex="0";
    static String userId = "";
    /**
     * The seven lists from here to notifiedFlags are parallel: index n in each describes the same
     * queue entry, so they are cleared and filled together.
     */
    static ArrayList<String> queueKeys=new ArrayList<>();
    static ArrayList<String> unreadCounts=new ArrayList<>();
    static ArrayList<String> senderNames=new ArrayList<>();
    static ArrayList<String> senderImages=new ArrayList<>();
    static ArrayList<String> unreadLists=new ArrayList<>();
    static ArrayList<String> entryIndices=new ArrayList<>();
    static ArrayList<String> notifiedFlags=new ArrayList<>();
    static ArrayList<String> spareList=new ArrayList<>();
    /**
     * A one-slot array, so the value can be assigned from inside the anonymous listener.
     */
    static String[] notReadHolder = new String[]{""};

    /**
     * Assigned by generateNotification, so clearNotification only works after at least one
     * notification has been built.
     */
    public static NotificationManager mNotificationManager;
    /**
     * Key under which the text typed into the notification's reply field is returned.
     */
    private static final String KEY_TEXT_REPLY = "key_text_reply";

    //check for new messages
    public static void check_chat_notification(final Context context,final String userId_get) {
        // Must be set before call_direct, whose listener builds the user's queue path from userId.
        userId = userId_get;
        // Firebase needs an Android context before any reference is created.
        Firebase.setAndroidContext(context);

        //clear the arrays with existing values
        queueKeys.clear();
        unreadCounts.clear();
        senderNames.clear();
        senderImages.clear();
        unreadLists.clear();
        entryIndices.clear();
        notifiedFlags.clear();

        queueRef=new Firebase("https://chat-backend.example/message_queue");
        usersRef=new Firebase("https://chat-backend.example//users");
        call_direct(context);
    }

    public static void call_direct(final Context context)
    {
        // This listener stays registered and fires for changes anywhere under the queue, not only
        // under this user's entries.
        queueRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                userQueueRef = new Firebase("https://chat-backend.example/message_queue/" + userId);
                // A single read of just this user's subtree, taken fresh on each outer change.
                userQueueRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                         // An empty queue leaves the lists, the badge and the notifications as
                         // they were.
                         if(dataSnapshot.hasChildren())
                         {
                             // The chat list is rebuilt only when it is on screen and refreshing
                             // has not been suppressed.
                             if (ChatFragment.inside_chat_list == 1 && Constants.chat_avoid_refresh == 0) {
                                 Log.i("callec ", "now");
                                 ChatFragment.init_layout();
                             }
                             // The map's keys are sender ids, and each value is a map of that
                             // entry's fields.
                             collectQueueEntries((Map<String, Object>) dataSnapshot.getValue(), context);
                         }
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Rebuilds all slots from one snapshot, then decides per entry whether to notify and what the
     * badge shows.
     */
    public static void collectQueueEntries(Map<String,Object> map, final Context context)
    {
        queueKeys.clear();
        unreadCounts.clear();
        senderNames.clear();
        senderImages.clear();
        unreadLists.clear();
        entryIndices.clear();
        notifiedFlags.clear();
        // Cleared together with the lists because generateNotification appends one holder per
        // notification, and its position has to match notifyListIndex.
        Constants.chat_noti_list.clear();

        entryCount = 0;
        notifyListIndex = "0";
        unreadTotal = 0;

        // Each entry takes the next slot in the order the map yields it, and entryCount is that
        // slot's number.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Map singleUsers = (Map) entry.getValue();
            unreadCounts.add((String) singleUsers.get("msg_not_read"));
            senderNames.add((String) singleUsers.get("sender_name"));
            senderImages.add((String) singleUsers.get("sender_img"));
            unreadLists.add((String) singleUsers.get("msg_not_read_list"));
            entryIndices.add(String.valueOf(entryCount));
            queueKeys.add(entry.getKey());
            notifiedFlags.add((String) singleUsers.get("notified"));
            Log.i("inside ", "find_total_user_start " + entryCount);

            // The badge style is reapplied for every entry; its text is set after the entry has
            // been counted.
            if(Parent_drawerActivity.chat_nav_notify != null)
            {
                Parent_drawerActivity.chat_nav_notify.setTextColor(context.getResources().getColor(R.color.purewhite));
                Parent_drawerActivity.chat_nav_notify.setBackgroundResource(R.drawable.circle_msg_count_left_drawer);
                Parent_drawerActivity.chat_nav_notify.setTypeface(null, Typeface.BOLD);
                Parent_drawerActivity.chat_nav_notify.setPadding(5,5,5,5);
                Parent_drawerActivity.chat_nav_notify.setTextSize(10);
                Parent_drawerActivity.chat_nav_notify.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                Parent_drawerActivity.chat_nav_notify.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams (
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                Parent_drawerActivity.chat_nav_notify.setLayoutParams(lp);

            }

            // An entry counts only when a user is logged in, the sender is not the one currently
            // chatted with, and msg_not_read, which must be a decimal string, is above zero.
            if (!SharedPrefs.getString(context,Constants.USER_ID).equals("") && !Constants.chatwith.equals(queueKeys.get(entryCount)) && Integer.valueOf(unreadCounts.get(entryCount)) > 0) {
                // For example, two other senders with "2" and "3" unread give unreadTotal 5, and
                // the badge reads "5".
                unreadTotal = unreadTotal + Integer.valueOf(unreadCounts.get(entryCount));
                // The remote flag is written here, but generateNotification still receives the old
                // local value, so this pass posts the notification and later passes only refresh
                // its intent.
                if (!"yes".equals(notifiedFlags.get(entryCount)))
                    queueRef.child(userId).child(queueKeys.get(entryCount)).child("notified").setValue("yes");
                generateNotification(context, unreadCounts.get(entryCount), queueKeys.get(entryCount), senderNames.get(entryCount),
                        senderImages.get(entryCount), entryIndices.get(entryCount), unreadLists.get(entryCount), notifiedFlags.get(entryCount));
            }

            if(Parent_drawerActivity.chat_nav_notify != null)
            {
                // Set after each entry, so the badge holds the running sum and ends with the
                // total; a total of zero hides it by clearing the text and the background.
                if(unreadTotal!=0)
                    Parent_drawerActivity.chat_nav_notify.setText(String.valueOf(unreadTotal));
                else{
                    Parent_drawerActivity.chat_nav_notify.setText("");
                    Parent_drawerActivity.chat_nav_notify.setBackgroundResource(R.color.transparent);
                }
            }
            // The slot number also becomes the notification id through entryIndices.
            entryCount = entryCount + 1;
        }
    }

    /**
     * Handles the whole queue as JSON: it appends every top-level key to queueKeys without
     * clearing the list, then looks for the current user's converted id among them.
     */
    public static void doOnSuccess(String s, final Context context) {
        try {
            JSONObject messageQueue = new JSONObject(s);
            Iterator i = messageQueue.keys();
            String key = "";
            while (i.hasNext()) {
                key = i.next().toString();
                queueKeys.add(key);
                entryCount = entryCount + 1;
            }
        } catch (JSONException e) {
            // On malformed JSON the keys read so far stay, and the search below still runs over
            // them.
            e.printStackTrace();
        }

        String convert_username = Convert_string_for_firebase.convert_email(userId);

        // If no key matches, the loop ends and nothing more is fetched.
        loopIndex = 0;

        while(loopIndex < queueKeys.size())
        {
             if(queueKeys.get(loopIndex).equals(convert_username))
             {
                 // Cleared so that doOnSuccess_msg_que fills the list only with the sender keys
                 // from this user's own queue.
                 queueKeys.clear();
                 entryCount = 0;
                 call_msg_qu_api_user(context);
                 return;
             }
            loopIndex = loopIndex + 1;
        }
    }

    /**
     * Collects the sender keys of this user's queue, then registers a listener that reads
     * msg_not_read for each key on every change.
     */
    public static void doOnSuccess_msg_que(String s,final Context context)
    {
        try {
            JSONObject messageQueue = new JSONObject(s);
            Iterator i = messageQueue.keys();
            String key = "";
            while (i.hasNext()) {
                key = i.next().toString();
                queueKeys.add(key);
                entryCount = entryCount + 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        userQueueRef = new Firebase("https://chat-backend.example/message_queue/" + userId);
        // A persistent listener, so each call to this method adds another one on the same path.
        userQueueRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                loopIndex = 0;
                while (loopIndex < queueKeys.size()) {

                    // Reads the value as a String, the form in which msg_not_read is stored.
                    notReadHolder[0] = dataSnapshot.child(queueKeys.get(loopIndex)).child("msg_not_read").getValue(String.class);
                    Log.i("notify","check_infi "+notReadHolder[0]);
                    if(notReadHolder[0].equals("1")) {
                        if(Constants.chat_flag_sent == 1)
                        {
                        }

                    }
                    loopIndex = loopIndex + 1;
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    public static void call_msg_qu_api(final Context context)
    {
        // GET of the whole queue as JSON; a successful body goes to doOnSuccess, and errors are
        // only printed.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiUtils.CHAT_URL + "message_queue.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        doOnSuccess(response,context);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("" + error);
                    }
                }
        );
        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(stringRequest);
    }

    public static void call_msg_qu_api_user(final Context context)
    {
        // Builds the path from userId as stored by check_chat_notification, and the response goes
        // to doOnSuccess_msg_que.
        String url = ApiUtils.CHAT_URL + "message_queue/"+userId+".json";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        doOnSuccess_msg_que(response,context);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("" + error);
                    }
                }
        );
        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(stringRequest);
    }

    //generate the notifaction
    private static void generateNotification(Context context, String number, String user_id,String name,String img,String notificationId,String items,String notified) {

        // Marks that a chat notification has been built.
        Constants.chat_flag_noti = 1;

        // Tapping opens Login with the sender's details; from_notify_list_index names the
        // chat_noti_list slot holding the same details, "0" for the first qualifying sender and
        // "1" for the second.
        Intent intent = new Intent(context, Login.class);
        Log.i("Chat_testing"," beta_0.1 "+user_id);
        intent.putExtra("from", user_id);
        intent.putExtra("from_name", name);
        intent.putExtra("from_img", img);
        intent.putExtra("from_id", notificationId);
        intent.putExtra("from_notify_list_index", notifyListIndex);

        Log.i("inside ", "find_noti_index " + notifyListIndex);
        Constants.chat_noti_list.add(new Hold_notification_details(user_id,name,img,notificationId));
        // Advances the slot, for example from "0" to "1", so it stays equal to chat_noti_list's
        // size.
        notifyListIndex = String.valueOf(Integer.valueOf(notifyListIndex)+1);

        // Reuses an existing Login instance at the top of the stack instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The entry's slot number is the request code, so each sender gets its own PendingIntent,
        // and FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same code.
        PendingIntent pIntent = PendingIntent.getActivity(context, Integer.parseInt(notificationId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = null;

        // On O and above the channel is created and a reply action is added; on N up to O only the
        // reply action is added; below N the notification has no reply action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "evnenex_2018";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "evnenex",NotificationManager.IMPORTANCE_DEFAULT);

            // Text typed into the reply field comes back under KEY_TEXT_REPLY through the same
            // pIntent that a tap sends.
            String replyLabel = context.getString(R.string.reply_label);
            RemoteInput remoteInput = new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(replyLabel)
                    .build();
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(android.R.drawable.ic_menu_send, replyLabel, pIntent)
                    .addRemoteInput(remoteInput)
                    .setAllowGeneratedReplies(true)
                    .build();

            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(name + " (" + number + " messages)")
                    .setContentIntent(pIntent)
                    .addAction(action)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentText("You have " + number + " new message")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(items))
                    .setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From O on, a notification needs an existing channel, so the channel is registered
            // before notify.
            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            String replyLabel = context.getString(R.string.reply_label);
            RemoteInput remoteInput = new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(replyLabel)
                    .build();
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(android.R.drawable.ic_menu_send, replyLabel, pIntent)
                    .addRemoteInput(remoteInput)
                    .setAllowGeneratedReplies(true)
                    .build();

            // Below O the platform has no channels, so this id has no effect there.
            builder = new NotificationCompat.Builder(context, "evnenex_2018")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(name + " (" + number + " messages)")
                    .setContentIntent(pIntent)
                    .addAction(action)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentText("You have " + number + " new message")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(items))
                    .setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        }
        else{
            builder = new NotificationCompat.Builder(context, "evnenex_2018")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(name + " (" + number + " messages)")
                    .setContentIntent(pIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentText("You have " + number + " new message")
                    .setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(items))
                    .setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        }
        // one already notified ("yes" until a new message sets "no") is not posted again: only its intent is brought up to date above
        if (!"yes".equals(notified))
            mNotificationManager.notify(Integer.parseInt(notificationId), builder.build());
    }

    /**
     * not_id is the id that generateNotification passed to notify, which is the entry's slot
     * number.
     */
    public static void clearNotification(int not_id)
    {
        mNotificationManager.cancel(not_id);
    }
}
