/*
 * Drives Parent_drawerActivity under Robolectric against the test server. setUp signs up and signs
 * in a fresh user through ChatTest helpers and builds the home activity, keeping its controller so
 * that a test can end its lifecycle. select and shown drive the drawer and read the fragment it
 * places in R.id.fream. The logout and exit tests poll the chat database through Server.until and
 * Server.chat, and networkDown changes process-wide proxy properties, which must be undone before
 * the next test.
 */
package com.evnenex.evnenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Login_Folder.LoginActivity;
import com.evnenex.evnenex.Navigation_fragment.About_fragment;
import com.evnenex.evnenex.Navigation_fragment.FAQ_Fragment;
import com.evnenex.evnenex.Privacy_Policy_Folder.PrivacyPolicyActivity;
import com.evnenex.evnenex.Privacy_Policy_Folder.PrivacyPolicyFragment;
import com.evnenex.evnenex.Sign_Up_Folder.SignUpActivity;
import com.evnenex.evnenex.Terms.TermsActivity;
import com.evnenex.evnenex.Terms.TermsFragment;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.evnenex.evnenex.ChatTest.app;
import static com.evnenex.evnenex.ChatTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1-D3: the drawer's screens, rate and share the app, log out and exit, from Parent_drawerActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * User id from sign-up. It forms the chat path users/<id>/status and is compared with the
     * stored USER_ID preference.
     */
    String pam;
    ActivityController<Parent_drawerActivity> controller;
    Parent_drawerActivity home;

    @Before
    public void setUp() {
        ChatTest.quiet();
        // Empties the server store before each test, so the users node holds only this test's
        // user; the logout test depends on that when it expects exactly one key.
        Server.reset();
        ChatTest.resetState();
        pam = ChatTest.signUp("pam@mail.example", "1", "Pam");
        ChatTest.signedIn(pam, "1", "Pam");
        // The controller is kept so that logoutClearsTheUserAndOpensLogin can pause, stop and
        // destroy the finished home itself.
        controller = ChatTest.homeController();
        home = controller.get();
    }

    @After
    public void tearDown() {
        ChatTest.quiet();
    }

    void select(int item) {
        ChatTest.drawer(home, item);
    }

    /**
     * Whatever fragment the drawer last placed in the R.id.fream container.
     */
    Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fream);
    }

    /**
     * Builds just enough of a ResolveInfo for the shadow package manager to treat an intent as
     * resolvable; for example, "com.store.example" gets the activity name
     * "com.store.example.Main".
     */
    static ResolveInfo resolver(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // The three arrays are parallel and indexed together, so their order must match. For
        // example, at i = 1 the test selects nav_faq and expects FAQ_Fragment with the toolbar
        // title "FAQ".
        int[] items = {R.id.nav_about, R.id.nav_faq, R.id.nav_terms_and_cond, R.id.nav_privacy_policy};
        Class<?>[] screens = {About_fragment.class, FAQ_Fragment.class, TermsFragment.class, PrivacyPolicyFragment.class};
        String[] titles = {"About", "FAQ", "Terms and Conditions", "Privacy Policy"};
        for (int i = 0; i < items.length; i++) {
            select(items[i]);
            assertEquals(screens[i], shown().getClass());
            assertEquals(titles[i], Parent_drawerActivity.toolbartittle.getText().toString());
            assertEquals(View.VISIBLE, Parent_drawerActivity.toolbartittle.getVisibility());
        }
        select(R.id.nav_home);
        assertTrue(shown() instanceof HomeFragment);

        // the sign-up screen's links
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, new Intent().putExtra("email", "new@mail.example")).setup().get();
        // Each link click starts a screen; the intent that started returns is then built and set
        // up, so the screen is checked to open without errors.
        signUp.findViewById(R.id.terms_hyper).performClick();
        Robolectric.buildActivity(TermsActivity.class, started(TermsActivity.class)).setup();
        signUp.findViewById(R.id.privacy_hyper).performClick();
        Robolectric.buildActivity(PrivacyPolicyActivity.class, started(PrivacyPolicyActivity.class)).setup();
    }

    /** a permission request that was interrupted answers with no results, and nothing is taken from it */
    @Test
    public void interruptedPermissionRequestIsIgnored() {
        // Empty permission and result arrays are what an interrupted request delivers; the GPS
        // preference must stay "off" and the home fragment must stay shown.
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("off", SharedPrefs.getString(app(), Constants.gps_permission_pref));
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void rateAndShareTheApp() {
        // With activity checking on, starting an intent that no activity resolves throws, which is
        // why both the market and the web intents get resolvers first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evnenex.evnenex"));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.evnenex.evnenex"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, resolver("com.store.example"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, resolver("com.browser.example"));
        select(R.id.nav_rate_the_app);
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());

        // no store app: the web page
        shadowOf(app().getPackageManager()).removeResolveInfosForIntent(market, "com.store.example");
        // With the store resolver removed, the market URI no longer resolves, so the second
        // selection must start the web URL instead.
        select(R.id.nav_rate_the_app);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

        // Checking is turned off because the ACTION_SEND share intent has no registered resolver
        // and would otherwise throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        select(R.id.nav_share_the_app);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out my app at: https://play.google.com/store/apps/details?id=com.evnenex.evnenex",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws InterruptedException {
        // Waiting for "online" first ensures that the later "offline" result comes from the logout
        // and not from the starting state.
        Server.until(() -> Server.chat("users/" + pam + "/status").contains("online"));
        select(R.id.nav_logout);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Logout ?", message(d));
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted to the main looper before the results are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", SharedPrefs.getString(app(), Constants.USER_ID));
        started(LoginActivity.class);
        assertTrue(home.isFinishing());
        Server.until(() -> Server.chat("users/" + pam + "/status").contains("offline"));

        // the finished home is destroyed with no account left: the chat users stay the user ids
        controller.pause().stop().destroy();
        // For two seconds after the destroy, the main looper is idled and the users node is
        // checked on every 20 ms round, so an entry written late by the destroyed home would fail
        // the test; a single check could miss it.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singleton(pam), new JsonParser().parse(Server.chat("users")).getAsJsonObject().keySet());
        }
    }

    @Test
    public void backOnHomeAsksAndExits() {
        // As in the logout test, "online" must be seen first so that the final "offline" proves
        // the exit changed it.
        Server.until(() -> Server.chat("users/" + pam + "/status").contains("online"));
        home.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit ?", message(d));
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.isFinishing());
        // Unlike logout, exit keeps the stored user id; only the chat status goes offline.
        assertEquals(pam, SharedPrefs.getString(app(), Constants.USER_ID));
        Server.until(() -> Server.chat("users/" + pam + "/status").contains("offline"));
    }

    /** every connection goes through a proxy nobody answers at, as when the network is gone */
    static void networkDown(boolean down) {
        if (down) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "9");
            System.setProperty("http.nonProxyHosts", "");
        } else {
            // These are JVM-wide system properties, so they must be cleared or every later request
            // in the run would fail.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    @Test
    public void logoutCompletesWhenTheChatServerCannotBeReached() {
        Server.until(() -> Server.chat("users/" + pam + "/status").contains("online"));
        select(R.id.nav_logout);
        // The network goes down only after the dialog is open and before the confirm, so only the
        // requests made by the logout itself fail.
        networkDown(true);
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", SharedPrefs.getString(app(), Constants.USER_ID));
            started(LoginActivity.class);
            assertTrue(home.isFinishing());
        } finally {
            // Restoring in finally keeps the network usable for the rest of this test and for
            // later tests even when an assertion above fails.
            networkDown(false);
        }

        // a later Google sign-up on the login screen registers its chat user from there
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.google_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // Answers the captured sign-in request with RESULT_OK and account extras keyed by the
        // GoogleSignInAccount constants, as a completed Google sign-in would.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, "g-77").putExtra(GoogleSignInAccount.EXTRA_GIVEN_NAME, "Gia")
                .putExtra(GoogleSignInAccount.EXTRA_FAMILY_NAME, "Roe").putExtra(GoogleSignInAccount.EXTRA_EMAIL, "gia@mail.example"));
        // Polls because the dialog holding R.id.par_di only appears once the server has answered.
        Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.par_di) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.par_di).performClick();
        started(Parent_drawerActivity.class);
        // The new user id is read only after Parent_drawerActivity has started; the test then
        // waits for its chat status to turn online.
        final String gia = SharedPrefs.getString(app(), Constants.USER_ID);
        Server.until(() -> Server.chat("users/" + gia + "/status").contains("online"));
        assertEquals(gia, SharedPrefs.getString(app(), Constants.USER_ID));
        // The new id must differ from pam's, so the logged-out account is not reused.
        assertTrue(!gia.equals(pam));
    }
}
