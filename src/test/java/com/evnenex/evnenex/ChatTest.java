package com.evnenex.evnenex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Chat_Folder.Chat;
import com.evnenex.evnenex.Chat_Folder.ChatFragment;
import com.evnenex.evnenex.Chat_Folder.Login;
import com.evnenex.evnenex.Chat_Folder.UserDetails;
import com.evnenex.evnenex.Chat_Folder.Users;
import com.evnenex.evnenex.Login_Folder.LoginActivity;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.NotificationFetchService;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1-C5: chat accounts, chat now, history, messages and notifications between a parent and a provider. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        quiet();
        Server.reset();
        resetState();
    }

    @After
    public void tearDown() {
        quiet();
    }

    /**
     * Lets the chat writes under way finish, then drops the chat listeners of this test's screens and
     * service: the stand-in keeps them for the whole run, and a later test's app is a new one.
     */
    static void quiet() {
        Server.chat(""); // the server runs and the app is pointed at it before ApiUtils reads the setting
        settle();
        try {
            Field registrations = Firebase.class.getDeclaredField("listeners");
            registrations.setAccessible(true);
            List<?> listeners = (List<?>) registrations.get(null);
            synchronized (listeners) {
                listeners.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** waits until the chat writes queued so far are done and their listeners called (the stand-in runs them in order) */
    static void settle() {
        for (int round = 0; round < 2; round++) {
            final boolean[] done = new boolean[1];
            new Firebase(ApiUtils.CHAT_URL).child("settle").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    done[0] = true;
                }

                @Override
                public void onCancelled(FirebaseError error) {
                    done[0] = true;
                }
            });
            Server.until(() -> done[0]);
        }
    }

    /** the process-wide chat state the app keeps in statics */
    static void resetState() {
        Constants.loginflagchat = 0;
        Constants.chat_flag_noti = 0;
        Constants.chat_noti_list.clear();
        Constants.chatwith = "";
        Constants.chat_with_check = "";
        Constants.logout_flag = 0;
        Constants.start_event_bus = 0;
        Constants.PRO_EMAIL = Constants.PRO_NAME = Constants.PRO_IMG = "";
        Constants.PAR_EMAIL = Constants.PAR_NAME = Constants.PAR_IMG = "";
        UserDetails.username = UserDetails.chatWith = "";
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** an account on the server (password "secret1"); its id */
    static String signUp(String username, String type, String firstName) {
        return Server.post("users1/user_sign_up_12", "username", username, "email", username, "password", "secret1",
                "usertype_id", type, "first_name", firstName, "zipcode", "10001", "city", "New York")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** stores what a login stores for this account (and a location permission declined before) */
    static void signedIn(String id, String type, String firstName) {
        SharedPrefs.saveString(app(), Constants.USER_ID, id);
        SharedPrefs.saveString(app(), Constants.USER_TYPE, type);
        SharedPrefs.saveString(app(), Constants.FIRST_NAME, firstName);
        SharedPrefs.saveString(app(), Constants.USER_NAME, firstName);
        SharedPrefs.saveString(app(), Constants.EMAIL, firstName.toLowerCase() + "@mail.example");
        SharedPrefs.saveString(app(), Constants.ZIP_CODE, "10001");
        SharedPrefs.saveString(app(), Constants.gps_permission_pref, "off"); // location declined earlier: the home uses the zip
    }

    /** the drawer activity of the signed-in account, once its home is shown */
    static Parent_drawerActivity home() {
        return homeController().get();
    }

    /** as home(), with the activity's controller */
    static ActivityController<Parent_drawerActivity> homeController() {
        final ActivityController<Parent_drawerActivity> c = Robolectric.buildActivity(Parent_drawerActivity.class).setup();
        Server.until(() -> c.get().getSupportFragmentManager().findFragmentById(R.id.fream) != null);
        return c;
    }

    /** waits for the app to start an activity of this class (others started meanwhile are skipped); its intent */
    static Intent started(Class<?> activity) {
        final Intent[] found = new Intent[1];
        Server.until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** writes a value into the chat database (PUT <path>.json) */
    static void chatPut(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("evnenex.server") + "chat/" + path + ".json").openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            assertEquals(200, c.getResponseCode());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** a chat user as register_chat writes it */
    static void chatUser(String id) {
        chatPut("users/" + id, "{\"email\":\"u" + id + "@mail.example\",\"password\":\"" + Constants.CHAT_PASSWORD + "\",\"status\":\"online\"}");
    }

    static Chat chat(String me, String them) {
        UserDetails.username = me;
        UserDetails.chatWith = them;
        return Robolectric.buildActivity(Chat.class).setup().get();
    }

    static int shownMessages(Chat c) {
        return ((LinearLayout) c.findViewById(R.id.chat_messages_layout)).getChildCount();
    }

    static String message(Chat c, int i) {
        View item = ((LinearLayout) c.findViewById(R.id.chat_messages_layout)).getChildAt(i);
        return ((TextView) item.findViewById(R.id.message_text)).getText().toString();
    }

    @Test
    public void loginRegistersChatUserAndChatLoginOpensUsers() {
        final String pam = signUp("pam@mail.example", "1", "Pam");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name_edit_text)).setText("pam@mail.example");
        ((EditText) login.findViewById(R.id.email_edit_text)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        Robolectric.buildActivity(Parent_drawerActivity.class, started(Parent_drawerActivity.class)).setup();

        Server.until(() -> Server.chat("users/" + pam + "/status").contains("online"));
        assertTrue(Server.chat("users/" + pam).contains("\"password\":\"" + Constants.CHAT_PASSWORD + "\""));

        Login chatLogin = Robolectric.buildActivity(Login.class).setup().get();
        chatLogin.findViewById(R.id.loginButton).performClick();
        started(Users.class);
        assertTrue(chatLogin.isFinishing());
    }

    @Test
    public void chatNowOnProviderPageOpensChatWithProvider() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        String paul = signUp("paul@mail.example", "2", "Paul");
        chatUser(paul);
        signedIn(pam, "1", "Pam");
        Parent_drawerActivity home = home();

        Fragment_Call.call_fragment_with_msg(new Provider_details_Fragment(), providerList(paul), home);
        Server.until(() -> Constants.chat_with_check.equals(paul));
        Parent_drawerActivity.chatnow.performClick();

        Robolectric.buildActivity(Login.class, started(Login.class)).setup();
        Robolectric.buildActivity(Users.class, started(Users.class)).setup();
        Chat chat = Robolectric.buildActivity(Chat.class, started(Chat.class)).setup().get();
        assertEquals("Paul", ((TextView) chat.findViewById(R.id.chat_with_name)).getText().toString());
        assertEquals(pam, UserDetails.username);
        assertEquals(paul, UserDetails.chatWith);
    }

    static Bundle providerList(String providerId) {
        Bundle b = new Bundle();
        b.putStringArrayList("provider_list", new ArrayList<>(Arrays.asList("Paul's Place", "", "0", providerId)));
        return b;
    }

    @Test
    public void chatsListsConversationsAndOpensOne() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        signedIn(pam, "1", "Pam");
        String paulPhoto = Server.picture(0xff00897b);
        chatPut("chat_histroy", "{\"" + pam + "_40\":{\"name\":\"Paul\",\"pic\":\"" + paulPhoto + "\",\"time\":\"10:15 AM\",\"msg_not_read\":\"2\",\"id_to_chat_with\":\"40\"},"
                + "\"40_" + pam + "\":{\"name\":\"Pam\",\"pic\":\"\",\"time\":\"10:15 AM\",\"msg_not_read\":\"0\",\"id_to_chat_with\":\"" + pam + "\"}}");
        Parent_drawerActivity home = home();

        drawer(home, R.id.nav_chat);
        Server.until(() -> ((RecyclerView) home.findViewById(R.id.chat_list_recycler)).getChildCount() == 1);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fream);
        assertTrue(shown instanceof ChatFragment);
        assertEquals("Chats", Parent_drawerActivity.toolbartittle.getText().toString());
        View row = ((RecyclerView) home.findViewById(R.id.chat_list_recycler)).getChildAt(0);
        assertEquals("Paul", ((TextView) row.findViewById(R.id.chat_name)).getText().toString());
        assertEquals("10:15 am", ((TextView) row.findViewById(R.id.chat_time)).getText().toString());
        TextView count = row.findViewById(R.id.chat_msg_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
        Server.shows(row.findViewById(R.id.chat_photo), paulPhoto);

        row.findViewById(R.id.cardlayout_in_chat).performClick();
        started(Chat.class);
        assertEquals("40", UserDetails.chatWith);
        assertEquals("Paul", Constants.PRO_NAME);
    }

    /** taps a drawer item */
    static void drawer(Parent_drawerActivity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageSentInChatReachesTheOtherUser() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        String paul = signUp("paul@mail.example", "2", "Paul");
        signedIn(pam, "1", "Pam");
        Constants.PRO_NAME = "Paul";
        final Chat pamChat = chat(pam, paul);
        ((EditText) pamChat.findViewById(R.id.chat_message_input)).setText("Is Monday free?");
        pamChat.findViewById(R.id.chat_send_button).performClick();
        Server.until(() -> shownMessages(pamChat) == 1 && Server.chat("message_queue/" + paul + "/" + pam).contains("sender_name"));

        assertTrue(Server.chat("chat_histroy/" + paul + "_" + pam).contains("\"msg_not_read\":\"1\""));
        assertTrue(Server.chat("chat_histroy/" + paul + "_" + pam).contains("\"name\":\"Pam\""));
        assertTrue(Server.chat("chat_histroy/" + pam + "_" + paul).contains("\"msg_not_read\":\"0\""));
        String queue = Server.chat("message_queue/" + paul + "/" + pam);
        assertTrue(queue, queue.contains("\"msg_not_read\":\"1\"") && queue.contains("\"msg_not_read_list\":\"Is Monday free?\"")
                && queue.contains("\"notified\":\"no\"") && queue.contains("\"sender_name\":\"Pam\""));

        // the provider opens the conversation and answers
        signedIn(paul, "2", "Paul");
        Constants.PAR_NAME = "Pam";
        final Chat paulChat = chat(paul, pam);
        Server.until(() -> shownMessages(paulChat) == 1);
        assertEquals("Is Monday free?", message(paulChat, 0));
        ((EditText) paulChat.findViewById(R.id.chat_message_input)).setText("Yes, 9 am");
        paulChat.findViewById(R.id.chat_send_button).performClick();
        Server.until(() -> shownMessages(pamChat) == 2);
        assertEquals("Yes, 9 am", message(pamChat, 1));
        Server.until(() -> Server.chat("message_queue/" + paul + "/" + pam).contains("\"msg_not_read\":\"0\""));
    }

    @Test
    public void serviceNotifiesUnreadSenderAndReplyIsSent() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        final String paul = signUp("paul@mail.example", "2", "Paul");
        chatPut("message_queue/" + paul + "/" + pam, "{\"msg_not_read\":\"2\",\"msg_not_read_list\":\"Hi\\nIs Monday free?\","
                + "\"notified\":\"no\",\"sender_name\":\"Pam\",\"sender_img\":\"\"}");
        signedIn(paul, "2", "Paul");
        home();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationFetchService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NotificationFetchService.class, service).create().startCommand(0, 1);
        final NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Server.until(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Pam (2 messages)", shadowOf(n).getContentTitle().toString());
        assertEquals(Notification.PRIORITY_HIGH, n.priority);
        assertEquals("2", Parent_drawerActivity.chat_nav_notify.getText().toString());
        Server.until(() -> Server.chat("message_queue/" + paul + "/" + pam + "/notified").contains("yes"));
        settle();

        // the reply typed into the notification
        Intent reply = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence("key_text_reply", "See you Monday");
        RemoteInput.addResultsToIntent(n.actions[0].getRemoteInputs(), reply, typed);
        Login login = Robolectric.buildActivity(Login.class, reply).setup().get();
        assertEquals("Messege sent to Pam", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        Server.until(() -> Server.chat("messages/" + pam + "_" + paul).contains("See you Monday")
                && Server.chat("message_queue/" + pam + "/" + paul).contains("\"msg_not_read\":\"1\"")
                && Server.chat("message_queue/" + paul + "/" + pam).contains("\"msg_not_read\":\"0\""));
        Server.until(() -> shadowOf(nm).size() == 0 && Parent_drawerActivity.chat_nav_notify.getText().toString().isEmpty());
    }
}
