package com.evnenex.evnenex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnenex.evnenex.Chat_Folder.Chat;
import com.evnenex.evnenex.Chat_Folder.Login;
import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Chat_Folder.Users;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.NotificationFetchService;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import server.StandInServer;

import static com.evnenex.evnenex.ChatTest.app;
import static com.evnenex.evnenex.ChatTest.chatPut;
import static com.evnenex.evnenex.ChatTest.chatUser;
import static com.evnenex.evnenex.ChatTest.signUp;
import static com.evnenex.evnenex.ChatTest.signedIn;
import static com.evnenex.evnenex.ChatTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the chat jobs rest on: who chat Login lets in, whom chat now opens, unread counting, the queue update for a reply. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Before
    public void setUp() {
        ChatTest.quiet();
        Server.reset();
        ChatTest.resetState();
    }

    @After
    public void tearDown() {
        ChatTest.quiet();
    }

    static void toast(String text) {
        Server.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** the provider's home with the notification service running for him */
    static void serviceFor(String id, String firstName) {
        signedIn(id, "2", firstName);
        ChatTest.home();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationFetchService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NotificationFetchService.class, service).create().startCommand(0, 1);
    }

    static Notification notification(String title) {
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    /** types a reply into the notification and sends it */
    static Login reply(Notification n, String text) {
        Intent intent = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence("key_text_reply", text);
        RemoteInput.addResultsToIntent(n.actions[0].getRemoteInputs(), intent, typed);
        return Robolectric.buildActivity(Login.class, intent).setup().get();
    }

    static void send(Chat c, String text) {
        ((EditText) c.findViewById(R.id.chat_message_input)).setText(text);
        c.findViewById(R.id.chat_send_button).performClick();
    }

    @Test
    public void chatLoginChecksTheUserAndChatNowAddsAMissingOne() {
        signedIn("7", "1", "Pam");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.loginButton).performClick();
        toast("user not found");

        chatPut("users/7", "{\"password\":\"something else\"}");
        login.findViewById(R.id.loginButton).performClick();
        toast("incorrect password");

        // from "chat now" the chat login first adds a user the chat database lacks
        signedIn("8", "1", "Paula");
        Constants.loginflagchat = 1;
        Robolectric.buildActivity(Login.class).setup();
        started(Users.class);
        assertEquals("{\"password\":\"" + Constants.CHAT_PASSWORD + "\",\"status\":\"online\"}", Server.chat("users/8"));
        assertEquals(0, Constants.loginflagchat);
    }

    @Test
    public void registerScreenRegistersTheUserChatLoginLooksUp() {
        signedIn("7", "1", "Pam");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Register register = Robolectric.buildActivity(Register.class, started(Register.class)).setup().get();
        register.findViewById(R.id.registerButton).performClick();
        toast("registration successful");
        assertTrue(register.isFinishing());
        Server.until(() -> Server.chat("users/7").contains("\"password\":\"" + Constants.CHAT_PASSWORD + "\""));

        register = Robolectric.buildActivity(Register.class).setup().get();
        register.findViewById(R.id.registerButton).performClick();
        toast("username already exists");

        // a notification shown earlier leaves its flag; a chat login without one still works
        Constants.chat_flag_noti = 1;
        register.findViewById(R.id.login).performClick();
        login = Robolectric.buildActivity(Login.class, started(Login.class)).setup().get();
        login.findViewById(R.id.loginButton).performClick();
        started(Users.class);
    }

    @Test
    public void chatNowNeedsAnotherUserWhoCanChat() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        String paul = signUp("paul@mail.example", "2", "Paul");
        String pete = signUp("pete@mail.example", "2", "Pete");
        chatUser(paul);
        signedIn(pam, "1", "Pam");
        SharedPrefs.saveString(app(), Constants.USER_ID_SECONDARY, paul); // Pam's provider account is Paul
        Parent_drawerActivity home = ChatTest.home();

        Fragment_Call.call_fragment_with_msg(new Provider_details_Fragment(), ChatTest.providerList(paul), home);
        Server.until(() -> Constants.chat_with_check.equals(paul));
        Parent_drawerActivity.chatnow.performClick();
        assertEquals("You cannot chat with yourself", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Pete has never opened the chat
        Fragment_Call.call_fragment_with_msg(new Provider_details_Fragment(), ChatTest.providerList(pete), home);
        Server.until(() -> Constants.chat_with_check.equals(pete));
        Parent_drawerActivity.chatnow.performClick();
        Robolectric.buildActivity(Login.class, started(Login.class)).setup();
        Users users = Robolectric.buildActivity(Users.class, started(Users.class)).setup().get();
        toast("This user is not available to chat");
        assertTrue(users.isFinishing());
    }

    @Test
    public void usersListClosesItsLoadingDialogWhenTheServerCannotBeReached() throws Exception {
        signedIn("7", "1", "Pam");
        int port = URI.create(System.getProperty("evnenex.server")).getPort();
        StandInServer.stop(); // the network is down
        try {
            Robolectric.buildActivity(Users.class).setup();
            Server.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInServer.start(port);
        }
    }

    @Test
    public void unreadMessagesAreCountedPerSenderAndInTheBadge() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        String paul = signUp("paul@mail.example", "2", "Paul");
        String pete = signUp("pete@mail.example", "1", "Pete");
        signedIn(pam, "1", "Pam");
        Chat c = ChatTest.chat(pam, paul);
        send(c, "Hi");
        ChatTest.settle();
        send(c, "Are you open on Monday?");
        ChatTest.settle();
        signedIn(pete, "1", "Pete");
        send(ChatTest.chat(pete, paul), "Hello");
        Server.until(() -> Server.chat("message_queue/" + paul + "/" + pam + "/msg_not_read").equals("\"2\"")
                && Server.chat("message_queue/" + paul + "/" + pete + "/sender_name").equals("\"Pete\""));
        assertEquals("\"Hi\\nAre you open on Monday?\"", Server.chat("message_queue/" + paul + "/" + pam + "/msg_not_read_list"));
        assertEquals("\"2\"", Server.chat("chat_histroy/" + paul + "_" + pam + "/msg_not_read"));
        chatPut("message_queue/" + paul + "/9", "{\"msg_not_read\":\"0\",\"msg_not_read_list\":\"\",\"sender_name\":\"Zed\"}");

        serviceFor(paul, "Paul");
        Server.until(() -> shadowOf(notifications()).size() == 2 && "3".equals(Parent_drawerActivity.chat_nav_notify.getText().toString()));
        notification("Pam (2 messages)");
        notification("Pete (1 messages)");
    }

    @Test
    public void aNotifiedConversationIsNotifiedAgainOnlyForANewMessage() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        String paul = signUp("paul@mail.example", "2", "Paul");
        String pete = signUp("pete@mail.example", "1", "Pete");
        chatPut("message_queue/" + paul + "/" + pam, "{\"msg_not_read\":\"1\",\"msg_not_read_list\":\"Hi\",\"notified\":\"no\",\"sender_name\":\"Pam\",\"sender_img\":\"\"}");
        serviceFor(paul, "Paul");
        Server.until(() -> shadowOf(notifications()).size() == 1);
        ChatTest.settle();
        notifications().cancelAll(); // Paul swipes it away

        // a message between two others changes the queue
        signedIn(pete, "1", "Pete");
        send(ChatTest.chat(pete, pam), "Hello");
        Server.until(() -> Server.chat("message_queue/" + pam + "/" + pete + "/sender_name").equals("\"Pete\""));
        ChatTest.settle();
        assertEquals(0, shadowOf(notifications()).size());

        signedIn(pam, "1", "Pam");
        send(ChatTest.chat(pam, paul), "Are you open?");
        Server.until(() -> shadowOf(notifications()).size() == 1);
        notification("Pam (2 messages)");
    }

    @Test
    public void replyToEachNotificationGoesToItsSender() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        String paul = signUp("paul@mail.example", "2", "Paul");
        String pete = signUp("pete@mail.example", "1", "Pete");
        chatPut("message_queue", "{\"" + paul + "\":{"
                + "\"" + pam + "\":{\"msg_not_read\":\"1\",\"msg_not_read_list\":\"Hi\",\"notified\":\"no\",\"sender_name\":\"Pam\",\"sender_img\":\"\"},"
                + "\"" + pete + "\":{\"msg_not_read\":\"1\",\"msg_not_read_list\":\"Hello\",\"notified\":\"no\",\"sender_name\":\"Pete\",\"sender_img\":\"\"}},"
                + "\"" + pam + "\":{\"" + paul + "\":{\"msg_not_read\":\"1\",\"msg_not_read_list\":\"Earlier\",\"notified\":\"yes\",\"sender_name\":\"Paul\",\"sender_img\":\"\"}}}");
        serviceFor(paul, "Paul");
        Server.until(() -> shadowOf(notifications()).size() == 2);
        ChatTest.settle();

        reply(notification("Pam (1 messages)"), "Thanks");
        Server.until(() -> Server.chat("message_queue/" + pam + "/" + paul + "/msg_not_read_list").equals("\"Earlier\\nThanks\"")
                && Server.chat("message_queue/" + paul + "/" + pam + "/msg_not_read").equals("\"0\""));
        assertEquals("\"2\"", Server.chat("message_queue/" + pam + "/" + paul + "/msg_not_read"));
        assertEquals("\"no\"", Server.chat("message_queue/" + pam + "/" + paul + "/notified"));
        assertTrue(Server.chat("messages/" + pam + "_" + paul).contains("Thanks"));
        ChatTest.settle();

        Login second = reply(notification("Pete (1 messages)"), "See you");
        assertEquals("Messege sent to Pete", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
        Server.until(() -> Server.chat("messages/" + pete + "_" + paul).contains("See you")
                && Server.chat("message_queue/" + pete + "/" + paul + "/msg_not_read").equals("\"1\""));
        assertTrue(!Server.chat("messages/" + pam + "_" + paul).contains("See you"));
        Server.until(() -> shadowOf(notifications()).size() == 0);
    }

    @Test
    public void chatsListShowsACountOnlyOnRowsWithUnreadMessages() {
        String pam = signUp("pam@mail.example", "1", "Pam");
        signedIn(pam, "1", "Pam");
        StringBuilder history = new StringBuilder("{");
        for (int i = 10; i < 30; i++) {
            if (i > 10) history.append(',');
            history.append("\"").append(pam).append("_").append(i).append("\":{\"name\":\"User ").append(i)
                    .append("\",\"pic\":\"\",\"time\":\"10:15 AM\",\"msg_not_read\":\"").append(i % 2 == 0 ? "3" : "0")
                    .append("\",\"id_to_chat_with\":\"").append(i).append("\"}");
        }
        chatPut("chat_histroy", history.append("}").toString());
        Parent_drawerActivity home = ChatTest.home();
        ChatTest.drawer(home, R.id.nav_chat);
        Server.until(() -> home.findViewById(R.id.chat_list_recycler) != null
                && ((RecyclerView) home.findViewById(R.id.chat_list_recycler)).getAdapter().getItemCount() == 20
                && ((RecyclerView) home.findViewById(R.id.chat_list_recycler)).getChildCount() > 0);
        RecyclerView list = home.findViewById(R.id.chat_list_recycler);

        for (int scrolled = 0; scrolled < 20; scrolled++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String name = ((TextView) row.findViewById(R.id.chat_name)).getText().toString();
                boolean unread = Integer.parseInt(name.substring(5)) % 2 == 0;
                assertEquals(name, unread ? View.VISIBLE : View.GONE, row.findViewById(R.id.chat_msg_count).getVisibility());
            }
            list.scrollBy(0, 150);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
    }
}
