/*
 * Robolectric end-to-end tests of the account screens: password and dual login, Google and
 * Facebook login, parent and provider sign-up, forgot password and the intro tour. Each test
 * starts from fresh(), which empties Server and zeroes the app's static flags. Screens are driven
 * through their views with type() and click(), started activities are taken with next(), and
 * results for startActivityForResult are delivered with answer(). Outcomes are then checked in
 * SharedPrefs through pref() and on the server through login() and Server.post. The static helpers
 * are shared with AccountRulesTest, and stepOne() and home() share the step field, so home() needs
 * step set first.
 */
package com.evnenex.evnenex;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Forgot_Password_Folder.Forgot_Password_Activity;
import com.evnenex.evnenex.Intro_Acti.AppIntroActivity;
import com.evnenex.evnenex.Login_Folder.LoginActivity;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Retrofit_Folder.RetrofitClient;
import com.evnenex.evnenex.Sign_Up_Folder.SignUpActivity;
import com.evnenex.evnenex.Sign_Up_Folder.SignUp_Provider_Activity;
import com.evnenex.evnenex.Sign_Up_Folder.Signup_step1_Activity;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1-A9: login, dual login, Google and Facebook, sign-up (step 1, parent, provider), forgot password, intro. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    static { Server.reset(); }

    @Before
    public void clean() {
        fresh();
    }

    /** an empty server and the app's static flags as at launch */
    static void fresh() {
        // Server.reset() comes first, so accounts from an earlier test cannot be found by the next
        // one.
        Server.reset();
        // These are static fields, which can keep values from an earlier test in the same run, and
        // screens choose their path from them; each goes back to 0.
        Constants.sign_up_flag = 0;
        Constants.IF_USER_LOGIN = 0;
        Constants.intro_flag = 0;
        Constants.forgot_pass_flag = 0;
        Constants.save_state_parent = 0;
        Constants.save_state_provider = 0;
        Constants.social_email_empty = 0;
        SignUpActivity.add_view_flag = 0;
    }

    // ---- helpers ----

    /** an account made on the server (as a sign-up screen would), its id */
    static String seed(String username, String password, String type, String firstName) {
        // The username doubles as the email; data.id of the reply is the new account's id.
        return Server.post("users1/user_sign_up_12", "username", username, "email", username, "password", password,
                "usertype_id", type, "first_name", firstName, "zipcode", "10001", "city", "New York")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** the accounts the server lets in with this username and password (password login) */
    static JsonObject login(String username, String password) {
        // login_flag username selects password login; the social tests send social with a
        // social_media_id instead.
        return Server.post("users1/login", "login_flag", "username", "username", username, "password", password)
                .getAsJsonObject("data");
    }

    static JsonObject user(JsonObject loginData, int i) {
        // Entry i of the data's user array; most tests read entry 0 after a single-account login.
        return loginData.getAsJsonArray("user").get(i).getAsJsonObject();
    }

    static String pref(String key) {
        // Reads the application's SharedPrefs, where the screens store the logged-in user.
        return SharedPrefs.getString(RuntimeEnvironment.getApplication(), key);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs everything that falls due, including
        // delayed posts and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** waits for the next activity the given one starts, and takes it */
    static Intent next(Activity a) {
        // Peeking while waiting leaves the queue intact; only the final getNextStartedActivity
        // removes the intent, so each started activity is taken once.
        Server.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static ActivityController<LoginActivity> loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** answers the activity's pending startActivityForResult with RESULT_OK and these extras */
    static void answer(Activity a, Intent result) {
        // ShadowActivity keeps the for-result list and the started list as separate queues;
        // popping both and asserting they match keeps a later next() from returning this intent
        // again.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(asked.intent, shadowOf(a).getNextStartedActivity());
        // receiveResult matches the recorded intent to its request code and calls onActivityResult
        // with it.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    static Intent photo() {
        // A 40x30 bitmap under data, the shape a camera thumbnail result takes.
        return new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** the API's requests go through a proxy at this port (9: nobody answers, as when the network is gone), or straight with 0 */
    static void proxy(int port) {
        // ShellTest is told whether requests are diverted, and the proxy port is set only for a
        // nonzero port; then the shared OkHttp client's connection pool is emptied so no idle
        // connection opened before the switch carries the next request.
        ShellTest.networkDown(port != 0);
        if (port != 0) System.setProperty("http.proxyPort", String.valueOf(port));
        ((OkHttpClient) RetrofitClient.getClient(ApiUtils.BASE_URL).callFactory()).connectionPool().evictAll();
    }

    /**
     * Created on first use, reused by every later test and never stopped.
     */
    private static HttpServer failing;

    /** a proxy answering every request with 500, as a failing server does; its port */
    static synchronized int failingServer() throws IOException {
        if (failing == null) {
            // Port 0 lets the system pick a free port, read back from the address on return.
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            failing.createContext("/", ex -> {
                // A length of -1 means no response body, so every request gets a bare 500.
                ex.sendResponseHeaders(500, -1);
                ex.close();
            });
            failing.start();
        }
        return failing.getAddress().getPort();
    }

    /**
     * Step-1 controller kept between stepOne() and home(), which pauses and resumes it.
     */
    ActivityController<Signup_step1_Activity> step;

    /** from the login screen's link, step 1 filled and submitted with the given button; the sign-up screen it opens */
    Intent stepOne(LoginActivity login, int link, int submit, String username) {
        click(login, link);
        step = Robolectric.buildActivity(Signup_step1_Activity.class, next(login)).setup();
        Signup_step1_Activity s = step.get();
        // Step 1 opens the intro tour first; taking that intent here leaves next(s) below for the
        // sign-up screen.
        assertOpens(AppIntroActivity.class, next(s));
        // No email is typed; in the parent test the server later holds the username as the email.
        type(s, R.id.usename_edit_text_sign_up, username);
        type(s, R.id.name_edit_text_sign_up, "Ann");
        type(s, R.id.last_name_edit_text_sign_up, "Lee");
        type(s, R.id.pass_edit_text_sign_up, "secret1");
        type(s, R.id.conf_pass_edit_text_sign_up, "secret1");
        type(s, R.id.mobile_edit_text_sign_up, "2125550100");
        // The submit button, parent or provider, decides which sign-up screen opens.
        click(s, submit);
        return next(s);
    }

    /** after a sign-up screen finished: step 1 closes itself and the login screen opens the home */
    Intent home(ActivityController<LoginActivity> login) {
        // pause() before resume() makes the controller pass through onResume again; the test
        // expects step 1 to finish itself there, and the login screen then to start the home
        // screen.
        step.pause().resume();
        assertTrue(step.get().isFinishing());
        login.pause().resume();
        Intent home = next(login.get());
        assertOpens(Parent_drawerActivity.class, home);
        return home;
    }

    // ---- A1 ----

    @Test
    public void passwordLoginOpensHomeWithUserStored() {
        String id = seed("ann@example.com", "secret1", "1", "Ann");
        LoginActivity a = loginScreen().get();
        type(a, R.id.name_edit_text, "ann@example.com");
        type(a, R.id.email_edit_text, "secret1");
        click(a, R.id.login_button);

        assertOpens(Parent_drawerActivity.class, next(a));
        assertEquals(id, pref(Constants.USER_ID));
        assertEquals("1", pref(Constants.USER_TYPE));
        assertEquals("Ann", pref(Constants.FIRST_NAME));
        assertEquals("ann@example.com", pref(Constants.EMAIL));
        // USER_SOCIAL is 0 after a password login; the Google test expects 1.
        assertEquals("0", pref(Constants.USER_SOCIAL));
    }

    // ---- A2 ----

    @Test
    public void dualLoginOpensChooserAndKeepsTheOtherAccount() {
        // Two accounts share username and password, parent seeded first; prov_di below makes the
        // provider the main account and keeps the parent as secondary.
        String parent = seed("sam@example.com", "secret1", "1", "Sam");
        String provider = seed("sam@example.com", "secret1", "2", "Sam");
        LoginActivity a = loginScreen().get();
        type(a, R.id.name_edit_text, "sam@example.com");
        type(a, R.id.email_edit_text, "secret1");
        click(a, R.id.login_button);

        // The role chooser is a dialog; the wait ends once it is showing.
        Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.prov_di).performClick();

        assertOpens(Parent_drawerActivity.class, next(a));
        assertEquals(provider, pref(Constants.USER_ID));
        assertEquals("2", pref(Constants.USER_TYPE));
        assertEquals(parent, pref(Constants.USER_ID_SECONDARY));
        assertEquals("sam@example.com", pref(Constants.EMAIL_SECOND));
    }

    // ---- A3 ----

    @Test
    public void googleNewUserSignsUpAsParent() {
        ActivityController<LoginActivity> c = loginScreen();
        LoginActivity a = c.get();
        click(a, R.id.google_login);
        // A new Google id, g-77, has no account yet, so a role chooser opens; the wait is for a
        // dialog containing par_di.
        answer(a, new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, "g-77").putExtra(GoogleSignInAccount.EXTRA_GIVEN_NAME, "Gia")
                .putExtra(GoogleSignInAccount.EXTRA_FAMILY_NAME, "Roe").putExtra(GoogleSignInAccount.EXTRA_EMAIL, "gia@example.com"));

        Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.par_di) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.par_di).performClick();

        assertOpens(Parent_drawerActivity.class, next(a));
        assertTrue(a.isFinishing());
        // login_flag social with the Google id reads back what the sign-up stored.
        JsonObject held = user(Server.post("users1/login", "login_flag", "social", "social_media_id", "g-77",
                "username", "gia@example.com", "password", "12345").getAsJsonObject("data"), 0);
        assertEquals("1", held.get("usertype_id").getAsString());
        assertEquals("Gia", held.get("first_name").getAsString());
        assertEquals("Roe", held.get("last_name").getAsString());
        assertEquals(held.get("id").getAsString(), pref(Constants.USER_ID));
        assertEquals("1", pref(Constants.USER_SOCIAL));
        // The test also waits until Server.chat for users/<id> contains the account's email.
        Server.until(() -> Server.chat("users/" + held.get("id").getAsString()).contains("gia@example.com"));
    }

    // ---- A4 ----

    @Test
    public void facebookNewUserWithoutEmailSignsUpAsProvider() {
        LoginActivity a = loginScreen().get();
        click(a, R.id.facebook_login);
        // peek keeps the request for answer(); its code must be LoginManager.REQUEST_CODE so the
        // Facebook login manager receives the result.
        ShadowActivity.IntentForResult asked = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(LoginManager.REQUEST_CODE, asked.requestCode);
        // The profile has no email, so the username the server holds is built from the Facebook id
        // fb9 instead.
        answer(a, new Intent().putExtra("id", "fb9").putExtra("name", "Finn Cole").putExtra("first_name", "Finn")
                .putExtra("last_name", "Cole").putExtra("gender", "male"));

        Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.prov_di) != null);
        // prov_di makes the new social account a provider, so type 2 is stored on the server and
        // in the preferences.
        ShadowDialog.getLatestDialog().findViewById(R.id.prov_di).performClick();

        assertOpens(Parent_drawerActivity.class, next(a));
        JsonObject held = user(Server.post("users1/login", "login_flag", "social", "social_media_id", "fb9",
                "username", "", "password", "12345").getAsJsonObject("data"), 0);
        assertEquals("facebookfb9@mail.example", held.get("username").getAsString());
        assertEquals("2", held.get("usertype_id").getAsString());
        assertEquals("Finn", held.get("first_name").getAsString());
        assertEquals("2", pref(Constants.USER_TYPE));
        assertEquals(held.get("id").getAsString(), pref(Constants.USER_ID));
    }

    // ---- A5 ----

    /** the platform geocoder, answering with one street in New York */
    @Implements(Geocoder.class)
    public static class NewYorkGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, "350 5th Ave");
            a.setAdminArea("NY");
            a.setLocality("New York");
            a.setPostalCode("10001");
            return Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = NewYorkGeocoder.class)
    public void stepOneOpensParentSignUpWithItsExtras() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The permission and enabled GPS let step 1 request a location; the update at 40.75,
        // -73.99 is then turned by NewYorkGeocoder into the address, city, state and zipcode
        // extras checked at the end.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LoginActivity login = loginScreen().get();
        click(login, R.id.sign_up2);
        Intent start = next(login);
        assertEquals(Constants.USER_PERSONAL_TYPE, start.getStringExtra("type"));
        Signup_step1_Activity s = Robolectric.buildActivity(Signup_step1_Activity.class, start).setup().get();
        assertOpens(AppIntroActivity.class, next(s));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.75);
        here.setLongitude(-73.99);
        shadowOf(lm).simulateLocation(here);
        // idle(100) lets the update be delivered before the form is filled.
        idle(100);

        ((CountryCodePicker) s.findViewById(R.id.ccp_id)).setCountryForNameCode("US");
        // With US picked, a ten-digit username is copied into the mobile field, and the extras
        // later carry it as +12125550100 with coun_code US.
        type(s, R.id.usename_edit_text_sign_up, "2125550100");
        assertEquals("2125550100", ((EditText) s.findViewById(R.id.mobile_edit_text_sign_up)).getText().toString());
        type(s, R.id.name_edit_text_sign_up, "Ann");
        type(s, R.id.last_name_edit_text_sign_up, "Lee");
        type(s, R.id.email_edit_text_sign_up, "ann@example.com");
        type(s, R.id.pass_edit_text_sign_up, "secret1");
        type(s, R.id.conf_pass_edit_text_sign_up, "secret1");
        // One tap on gender gives Female in the extras; the provider button stays hidden on the
        // personal path.
        click(s, R.id.gender_text_view);
        assertEquals(View.GONE, s.findViewById(R.id.sign_up_provider_button).getVisibility());
        click(s, R.id.sign_up_button);

        Intent i = next(s);
        assertOpens(SignUpActivity.class, i);
        assertEquals("2125550100", i.getStringExtra("username"));
        assertEquals("ann@example.com", i.getStringExtra("email"));
        assertEquals("secret1", i.getStringExtra("password"));
        assertEquals("Ann", i.getStringExtra("name_editt"));
        assertEquals("Lee", i.getStringExtra("lastname"));
        assertEquals("+12125550100", i.getStringExtra("mobile"));
        assertEquals("US", i.getStringExtra("coun_code"));
        assertEquals("Female", i.getStringExtra("gender"));
        assertEquals("350 5th Ave", i.getStringExtra("addresse"));
        assertEquals("New York", i.getStringExtra("city"));
        assertEquals("NY", i.getStringExtra("state"));
        assertEquals("10001", i.getStringExtra("zipcode"));
    }

    // ---- A6 ----

    static View row(SignUpActivity a, int i) {
        // The 50 ms idle lets the RecyclerView lay out recent changes first;
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder.
        RecyclerView rv = a.findViewById(R.id.recycler_view_sign_up);
        idle(50);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Fills row i: the name, then the date through the row's DatePickerDialog, whose month is
     * zero-based, so (2018, 4, 20) is stored as 2018-05-20.
     */
    static void kid(SignUpActivity a, int i, String name, int year, int month, int day) {
        ((EditText) row(a, i).findViewById(R.id.kids_name)).setText(name);
        row(a, i).findViewById(R.id.kids_dob).performClick();
        // The dob click makes the date dialog the latest dialog shown.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    @Test
    public void parentSignsUpWithKidsAndPhotos() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<LoginActivity> login = loginScreen();
        // The parent path: parent_signup on the login screen, then sign_up_button in step 1.
        Intent form = stepOne(login.get(), R.id.parent_signup, R.id.sign_up_button, "ann@example.com");
        assertOpens(SignUpActivity.class, form);
        ActivityController<SignUpActivity> c = Robolectric.buildActivity(SignUpActivity.class, form).setup();
        SignUpActivity a = c.get();
        idle(600);

        click(a, R.id.upload_photo);
        // Item 1 is the gallery; the wait is for the upload's success toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(a, ProfileScreens.picked(0xffcc3366));
        Server.until(() -> "Submited Successfully".equals(ShadowToast.getTextOfLatestToast()));

        kid(a, 0, "Mia", 2018, 4, 20);
        row(a, 0).findViewById(R.id.gender_text_view).performClick();
        // Clearing toasts first makes the next wait see the kid photo's toast, not the one left by
        // the profile photo with the same text.
        ShadowToast.reset();
        row(a, 0).findViewById(R.id.upload_photo_kid).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(a, ProfileScreens.picked(0xffcc3366));
        Server.until(() -> "Submited Successfully".equals(ShadowToast.getTextOfLatestToast()));

        click(a, R.id.add_kids_button);
        kid(a, 1, "Leo", 2020, 0, 2);
        // Leo's row is added and deleted, so only Mia reaches the server; idle(1000) lets the
        // removal finish.
        row(a, 1).findViewById(R.id.delete_bin_button).performClick();
        idle(1000);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_view_sign_up)).getAdapter().getItemCount());

        // Zipcode and city are typed on this screen, into its own fields.
        type(a, R.id.zipcode_edit_text_sign_up_unique, "10001");
        type(a, R.id.city_edit_text_sign_up_unique, "New York");
        ((CheckBox) a.findViewById(R.id.terms_privacy_chck_box)).setChecked(true);
        click(a, R.id.sign_up_button);
        Server.until(a::isFinishing);

        JsonObject held = user(login("ann@example.com", "secret1"), 0);
        String id = held.get("id").getAsString();
        assertEquals("1", held.get("usertype_id").getAsString());
        assertEquals("Ann", held.get("first_name").getAsString());
        assertEquals("Lee", held.get("last_name").getAsString());
        assertEquals("ann@example.com", held.get("email").getAsString());
        // No country was picked in stepOne, and the stored number carries the +91 prefix with
        // country code IN.
        assertEquals("+912125550100", held.get("mobile_no").getAsString());
        // The parent's gender was never tapped and Male is stored, while Mia's one tap gives
        // Female.
        assertEquals("Male", held.get("gender").getAsString());
        assertEquals("IN", held.get("country_code").getAsString());
        assertEquals("10001", held.get("zipcode").getAsString());
        assertEquals("New York", held.get("city").getAsString());
        assertTrue(ProfileScreens.isPng(held.get("user_profile_url").getAsString()));
        JsonObject kids = Server.post("users1/get_user_details_by_id", "user_id", id).getAsJsonObject("data")
                .getAsJsonArray("user_details").get(0).getAsJsonObject();
        assertEquals(1, kids.getAsJsonArray("kids_details").size());
        JsonObject mia = kids.getAsJsonArray("kids_details").get(0).getAsJsonObject();
        assertEquals("Mia", mia.get("name").getAsString());
        assertEquals("2018-05-20", mia.get("dob").getAsString());
        assertEquals("Female", mia.get("gender").getAsString());
        assertTrue(ProfileScreens.isPng(mia.get("media_url").getAsString()));
        assertEquals(id, pref(Constants.USER_ID));
        Server.until(() -> Server.chat("users/" + id).contains("ann@example.com"));

        // For a parent account, isSignUpProvide is false on the home intent.
        assertFalse(home(login).getBooleanExtra("isSignUpProvide", false));
    }

    // ---- A7 ----

    @Test
    public void providerSignsUpWithLicenceAndPhotoThenAddsFirstBranch() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<LoginActivity> login = loginScreen();
        // The provider path: provider_signup, then sign_up_provider_button in step 1.
        Intent form = stepOne(login.get(), R.id.provider_signup, R.id.sign_up_provider_button, "pat@example.com");
        assertOpens(SignUp_Provider_Activity.class, form);
        SignUp_Provider_Activity a = Robolectric.buildActivity(SignUp_Provider_Activity.class, form).setup().get();

        click(a, R.id.upload_photo);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        answer(a, photo());
        Server.until(() -> "Submited Successfully".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.company_name_edit_text_sign_up, "Little Steps");
        type(a, R.id.par_comp_nam_edt_txt_sign_up, "Steps Group");
        type(a, R.id.add1_edit_text_sign_up, "12 Grove St");
        type(a, R.id.add2_edit_text_sign_up, "Suite 4");
        type(a, R.id.city_edit_text_sign_up, "Jersey City");
        type(a, R.id.state_edit_text_sign_up, "NJ");
        type(a, R.id.pincode_edit_text_sign_up, "07302");
        // The licence switch reveals the licence number field, and the server then holds
        // is_licence 1.
        click(a, R.id.licence_switch_btn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.licence_no_edit_text_sign_up).getVisibility());
        type(a, R.id.licence_no_edit_text_sign_up, "LIC-42");
        type(a, R.id.web_address__edit_text_sign_up, "steps.example.com");
        ((CheckBox) a.findViewById(R.id.terms_privacy_chck_box)).setChecked(true);
        click(a, R.id.sign_up_next_button);
        Server.until(a::isFinishing);

        JsonObject held = user(login("pat@example.com", "secret1"), 0);
        assertEquals("2", held.get("usertype_id").getAsString());
        assertEquals("Little Steps", held.get("company_name").getAsString());
        assertEquals("Steps Group", held.get("parent_company").getAsString());
        assertEquals("12 Grove St", held.get("address").getAsString());
        assertEquals("Suite 4", held.get("address2").getAsString());
        assertEquals("07302", held.get("zipcode").getAsString());
        assertEquals("1", held.get("is_licence").getAsString());
        assertEquals("LIC-42", held.get("licence_no").getAsString());
        assertEquals("steps.example.com", held.get("website").getAsString());
        assertEquals("Ann", held.get("first_name").getAsString());
        assertEquals("Lee", held.get("last_name").getAsString());
        assertEquals("+912125550100", held.get("mobile_no").getAsString());
        assertEquals("IN", held.get("country_code").getAsString());
        assertTrue(ProfileScreens.isPng(held.get("user_profile_url").getAsString()));
        String id = held.get("id").getAsString();
        assertEquals(id, pref(Constants.USER_ID));
        // The company name is also kept in Constants.mBranch_name.
        assertEquals("Little Steps", Constants.mBranch_name);
        Server.until(() -> Server.chat("users/" + id).contains("pat@example.com"));

        Intent home = home(login);
        // With isSignUpProvide true, the drawer puts AddBranchFragment into R.id.fream once it is
        // set up.
        assertTrue(home.getBooleanExtra("isSignUpProvide", false));
        Parent_drawerActivity d = Robolectric.buildActivity(Parent_drawerActivity.class, home).setup().get();
        Server.until(() -> d.getSupportFragmentManager().findFragmentById(R.id.fream) instanceof AddBranchFragment);
    }

    // ---- A8 ----

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() {
        seed("ann@example.com", "old-pass", "1", "Ann");
        LoginActivity login = loginScreen().get();
        click(login, R.id.forgot_pass);
        Intent i = next(login);
        assertOpens(Forgot_Password_Activity.class, i);
        Forgot_Password_Activity a = Robolectric.buildActivity(Forgot_Password_Activity.class, i).setup().get();
        TextView button = a.findViewById(R.id.forgot_button);

        type(a, R.id.email_edit_text_forgot, "ann@example.com");
        button.performClick();
        Server.until(() -> "Verify".contentEquals(button.getText()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.auth_edit_text_forgot).getVisibility());
        String mailedCode = StandInServer.mailedCode("ann@example.com");
        type(a, R.id.auth_edit_text_forgot, mailedCode);
        button.performClick();
        // The button turns to Finish at once with no server wait; the code is only checked on the
        // final submit, as AccountRulesTest shows with a wrong one.
        assertEquals("Finish", button.getText().toString());

        type(a, R.id.pass_edit_text_forgot, "new-pass");
        type(a, R.id.conf_pass_edit_text_forgot, "new-pass");
        button.performClick();
        // The success dialog's positive button closes the screen.
        Server.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Password has been changed successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.until(a::isFinishing);

        assertEquals("Login Successfully", login("ann@example.com", "new-pass").get("message").getAsString());
        // After the change the old password is refused.
        assertEquals("Invalid EmailID or Password", login("ann@example.com", "old-pass").get("message").getAsString());
    }

    // ---- A9 ----

    @Test
    public void introTourPagesThroughAndReturnsToSignUp() {
        LoginActivity login = loginScreen().get();
        click(login, R.id.provider_signup);
        step = Robolectric.buildActivity(Signup_step1_Activity.class, next(login)).setup();
        Signup_step1_Activity s = step.get();
        // Opening step 1 from provider_signup stores the provider type in the preferences.
        assertEquals(Constants.USER_PROVIDER_TYPE, pref(Constants.USER_TYPE));
        ActivityController<AppIntroActivity> c = Robolectric.buildActivity(AppIntroActivity.class, next(s)).setup();
        // next(s) already took the intro intent; clearing any others makes the assertNull below
        // see only activities started on return.
        shadowOf(s).clearNextStartedActivities();
        AppIntroActivity intro = c.get();
        ViewPager pager = intro.findViewById(R.id.view_pager_intro);
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            assertEquals(page, pager.getCurrentItem());
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so each
            // page's fragment is found by position.
            View current = intro.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page).getView();
            current.findViewById(R.id.nxt_page).performClick();
            // idle(400) lets the page change settle before the next page is checked.
            idle(400);
        }
        // Next on the fifth page finishes the tour.
        assertTrue(intro.isFinishing());
        c.pause().stop().destroy();
        // Resuming step 1 after the tour starts nothing and shows the provider button again, so
        // the user is back on the form they left.
        step.pause().resume();
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(s.findViewById(R.id.sign_up_provider_button).isShown());
    }
}
