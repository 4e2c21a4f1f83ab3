/*
 * Base class that every profile test extends. It runs under Robolectric, resets the server and the
 * app-wide static flags before each test, and takes the activity down afterwards. Helpers seed
 * accounts through the server's sign-up route, write the login preferences and build
 * Parent_drawerActivity, then drive it: taps and drawer picks each followed by advancing the main
 * looper, pages of the profile pager found among the home fragment's children, rows of the kids
 * list, and the date picker. Gallery and picked serve a generated PNG from a temporary file as a
 * content Uri, and isPng reads an upload back over HTTP. login must run before any helper that
 * touches activity or controller.
 */
package com.evnenex.evnenex;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnenex.evnenex.Edit_Profile.Parent.KidsFragment;
import com.evnenex.evnenex.Edit_Profile.Parent.ProfileParentFragment;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the profile tests: accounts seeded on the server, the drawer screen logged in, the profile pages. */
@RunWith(RobolectricTestRunner.class)
public abstract class ProfileScreens {

    /**
     * Three kids, each with a yyyy-MM-dd date and an empty media_url, sent as the kids_details
     * field of Ann's sign-up.
     */
    static final String KIDS = "{\"kid_data\":[{\"name\":\"Tom\",\"dob\":\"2015-01-02\",\"gender\":\"Male\",\"media_url\":\"\"},"
            + "{\"name\":\"Sue\",\"dob\":\"2016-03-04\",\"gender\":\"Female\",\"media_url\":\"\"},"
            + "{\"name\":\"Bob\",\"dob\":\"2017-05-06\",\"gender\":\"Male\",\"media_url\":\"\"}]}";

    /**
     * Set only by login; it stays null in a test that never logs in, which tearDown checks for.
     */
    ActivityController<Parent_drawerActivity> controller;
    Parent_drawerActivity activity;
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reset comes first so that each test's accounts start from an empty server.
        Server.reset();
        // All five permissions are granted up front so that the camera, gallery and location paths
        // run without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // app-wide flags left by other screens
        Constants.edit_profile = 0;
        Constants.view_pager_flag_profile = 0;
        Constants.createAccountWithInapp = 0;
        Constants.createAccountWithInapp_profile = 0;
        Constants.social_login_flag = 0;
        Constants.social_email_empty = 0;
        Constants.intro_flag = 0;
        // Deleted kids would otherwise carry over from an earlier test into the next update.
        Constants.kids_del.clear();
        KidsFragment.add_view_flag = 0;
        // Tests compare this static against the loaded or uploaded picture name, so it is cleared
        // to a known empty value.
        ProfileParentFragment.user_profile_url = "";
    }

    @After
    public void tearDown() {
        // pause, stop, then destroy, in that lifecycle order, releases the activity built by
        // login.
        if (controller != null) controller.pause().stop().destroy();
    }

    // ---- helpers ----

    /** a sign-up through the server; the account created (the last of user_details) */
    static JsonObject seed(String... fields) {
        JsonObject d = Server.post("users1/user_sign_up_12", fields).getAsJsonObject("data");
        JsonArray users = d.getAsJsonArray("user_details");
        // With an empty user_details array, index -1 throws, so a failed sign-up fails the test
        // here.
        return users.get(users.size() - 1).getAsJsonObject();
    }

    static JsonObject ann() {
        return seed("username", "ann@x.com", "email", "ann@x.com", "password", "pw", "usertype_id", "1",
                "first_name", "Ann", "last_name", "Lee", "zipcode", "10001", "city", "New York", "state", "NY",
                "mobile_no", "5551234", "gender", "Female", "country_code", "US", "user_profile_url", "ann.png",
                "kids_details", KIDS);
    }

    static JsonObject pat() {
        return seed("username", "pat@x.com", "email", "pat@x.com", "password", "pw", "usertype_id", "2",
                "first_name", "Pat", "last_name", "Kim", "zipcode", "07102", "city", "Newark", "state", "NJ",
                "mobile_no", "5559876", "gender", "Male", "country_code", "US", "company_name", "Old Co",
                "address", "1 Main St", "description", "Day care", "user_profile_url", "pat.png");
    }

    /**
     * A missing key throws a NullPointerException, because get returns null and getAsString is
     * then called on it.
     */
    static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    /** the prefs as LoginActivity saves them, and with a second account as the dual-login chooser adds them */
    void login(JsonObject user, JsonObject second) {
        // Every preference is written before the activity is built, so it starts with the account
        // already in place.
        SharedPrefs.saveString(app, Constants.USER_ID, s(user, "id"));
        SharedPrefs.saveString(app, Constants.USER_NAME, s(user, "first_name"));
        SharedPrefs.saveString(app, Constants.USER_TYPE, s(user, "usertype_id"));
        SharedPrefs.saveString(app, Constants.FIRST_NAME, s(user, "first_name"));
        SharedPrefs.saveString(app, Constants.ZIP_CODE, s(user, "zipcode"));
        SharedPrefs.saveString(app, Constants.EMAIL, s(user, "username"));
        SharedPrefs.saveString(app, Constants.CITY_NAME, s(user, "city"));
        SharedPrefs.saveString(app, Constants.GENDER, s(user, "gender"));
        SharedPrefs.saveString(app, Constants.USER_SOCIAL, "0");
        SharedPrefs.saveString(app, Constants.STATE_NAME, s(user, "state"));
        Constants.USER_PIC = s(user, "user_profile_url");
        // USER_PIC_SECONDARY is a static, so it is cleared on every login; otherwise an earlier
        // test's second picture would survive.
        Constants.USER_PIC_SECONDARY = "";
        // Secondary keys are written only when a second account is given. There is no secondary
        // USER_TYPE among them.
        if (second != null) {
            SharedPrefs.saveString(app, Constants.USER_ID_SECONDARY, s(second, "id"));
            SharedPrefs.saveString(app, Constants.USER_NAME_SECOND, s(second, "first_name"));
            SharedPrefs.saveString(app, Constants.FIRST_NAME_SECOND, s(second, "first_name"));
            SharedPrefs.saveString(app, Constants.ZIP_CODE_SECOND, s(second, "zipcode"));
            SharedPrefs.saveString(app, Constants.EMAIL_SECOND, s(second, "username"));
            SharedPrefs.saveString(app, Constants.STATE_NAME_SECOND, s(second, "state"));
            SharedPrefs.saveString(app, Constants.CITY_NAME_SECOND, s(second, "city"));
            SharedPrefs.saveString(app, Constants.GENDER_SECOND, s(second, "gender"));
            Constants.USER_PIC_SECONDARY = s(second, "user_profile_url");
        }
        // setup takes the activity through create, start, resume and visible before it is used.
        controller = Robolectric.buildActivity(Parent_drawerActivity.class).setup();
        activity = controller.get();
        // The test continues only once the frame holds a fragment, meaning the first screen has
        // been chosen.
        Server.until(() -> home() != null);
    }

    Fragment home() {
        // The screens are fragments placed in the container with id fream, so this returns
        // whichever screen is current.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fream);
    }

    String pref(String key) {
        return SharedPrefs.getString(app, key);
    }

    void idle(int ms) {
        // Advances the main looper's clock by ms, running posted and delayed tasks that fall due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void tap(View v) {
        // Each click is followed by 300 ms of idle so that handlers and short delays it posts have
        // run before the next step.
        v.performClick();
        idle(300);
    }

    void drawerItem(int id) {
        // The selection listener is called directly, so the drawer never has to be opened.
        activity.onNavigationItemSelected(Parent_drawerActivity.navigationView.getMenu().findItem(id));
        idle(300);
    }

    /** the view of a page of the open profile editor, once the profile has loaded */
    View page(Class<? extends Fragment> type) {
        // The pager's adapter is only set once the profile has loaded, so this condition covers
        // both the open editor and the loaded data.
        Server.until(() -> home() instanceof ProfilePagerFragment && ProfilePagerFragment.viewPager.getAdapter() != null);
        idle(300);
        // Returns the first child fragment of the requested type; if the pager holds none, the
        // test fails with the page's class name.
        for (Fragment f : home().getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** runs the steps while the server holds back its REST answers (its handler is synchronized on its class) */
    static void beforeAnswers(Runnable steps) throws ClassNotFoundException {
        // Holding this class's monitor blocks the server's synchronized handler until steps
        // return. Class.forName throws if server.Backend is not on the classpath.
        synchronized (Class.forName("server.Backend")) {
            steps.run();
        }
    }

    static EditText field(View page, int id) {
        return page.findViewById(id);
    }

    /** the kid row at a position, scrolled into view */
    View row(View kids, int position) {
        RecyclerView rv = kids.findViewById(R.id.recycler_view_sign_up);
        // Scrolling first makes the row bound; findViewHolderForAdapterPosition returns null for
        // an unbound position, which would fail on itemView.
        rv.scrollToPosition(position);
        idle(300);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    void pickDob(View row, int year, int month, int day) {
        tap(row.findViewById(R.id.kids_dob));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so a 1-based month such as 6 is passed as 5 for June.
        d.getDatePicker().updateDate(year, month - 1, day);
        // The positive button delivers the chosen date to the app's listener, not only the picker.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    static JsonObject details(String id) {
        // The first element of user_details is the requested account.
        return Server.post("users1/get_user_details_by_id", "user_id", id).getAsJsonObject("data")
                .getAsJsonArray("user_details").get(0).getAsJsonObject();
    }

    static List<String> kidNames(JsonObject user) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < user.getAsJsonArray("kids_details").size(); i++)
            names.add(s(user.getAsJsonArray("kids_details").get(i).getAsJsonObject(), "name"));
        return names;
    }

    /** the gallery's content provider, serving the picked image */
    public static class Gallery extends ContentProvider {
        /**
         * Set by picked and read by openFile, so the Uri always opens the most recently created
         * image.
         */
        static File image;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens whatever file image currently names, read only. If that file was deleted,
            // FileNotFoundException reaches the reader.
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** the gallery's answer: a solid PNG of this colour behind a content Uri */
    static Intent picked(int color) throws IOException {
        // A fresh temporary file is made on each call, so one test's image never overwrites
        // another's.
        Gallery.image = File.createTempFile("picked", ".png");
        Files.write(Gallery.image.toPath(), png(color));
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        // The provider is registered under the authority media, so the content Uri below resolves
        // to it; openFile ignores the path.
        Robolectric.buildContentProvider(Gallery.class).create(media);
        return new Intent().setData(Uri.parse("content://media/external/images/media/7"));
    }

    static byte[] png(int color) {
        // A 20 by 20 bitmap filled with the one colour.
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** the uploaded file, as the server serves it back, is a PNG image */
    static boolean isPng(String name) throws Exception {
        // The property is concatenated directly with "uploads/", so its value must end with a
        // slash.
        try (InputStream in = new URL(System.getProperty("evnenex.server") + "uploads/" + name).openStream()) {
            byte[] head = new byte[4];
            // Bytes 1 to 3 of the PNG signature are 'P', 'N', 'G'. A single read that returns
            // fewer than 4 bytes counts as not a PNG.
            return in.read(head) == 4 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        }
    }
}
