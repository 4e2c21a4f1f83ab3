/*
 * Robolectric tests of what a logged-in provider does from the drawer activity: the home's viewers
 * and searchers, the tabbed branch list, adding, editing and deleting a branch with hours, phone,
 * photos and services, and the reviews list. The class also holds the static helpers that
 * ProviderRulesTest imports. The statics providerId and a carry the provider account and the
 * running activity to every helper, so reset has to run before the server helpers and open before
 * any view lookup. view, text and the other readers always look inside the fragment currently in
 * R.id.fream, so they follow each screen change. Server.post seeds and reads data, and
 * Server.until polls while the UI loads asynchronously.
 */
package com.evnenex.evnenex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Provider_Branch_View_Folder.ProviderBranchFragment;
import com.evnenex.evnenex.Provider_Review_Folder.ProviderReviewFragment;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Provider jobs V1-V5, from Parent_drawerActivity of a logged-in provider, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    /**
     * Set by reset to the id the server returns for the provider's sign-up; addBranch, branches,
     * open and the seeding posts all read it.
     */
    static String providerId;
    /**
     * The activity built by the latest open; until open runs, current and view have nothing to
     * look in.
     */
    static Parent_drawerActivity a;

    @Before
    public void setUp() {
        reset();
    }

    /** an empty server with one provider (Paula, zip 10001) and the app's static state as at launch */
    static void reset() {
        // The server is emptied first so that the provider's sign-up which follows is the only
        // account and its id is fresh.
        Server.reset();
        providerId = signUp("paula", "2", "Paula");
        // These Constants fields are static and outlive any activity, so each test sets them back
        // to zero; AddBranchFragment.id, the id of the branch being edited, is emptied too.
        Constants.intro_flag = 0;
        Constants.createAccountWithInapp_profile = 0;
        Constants.view_page_flag = 0;
        Constants.view_page_flag_delete = 0;
        Constants.tab_flag = 0;
        AddBranchFragment.id = "";
    }

    /**
     * type is the usertype_id: "2" for the provider, "1" for the parents these tests create. Every
     * account gets zip 10001 and city New York, which is why the search cards read "in New York".
     * Returns data.id from the response.
     */
    static String signUp(String name, String type, String first) {
        JsonObject r = Server.post("users1/user_sign_up_12", "username", name + "@mail.example", "password", "pw",
                "email", name + "@mail.example", "usertype_id", type, "first_name", first, "last_name", "L",
                "zipcode", "10001", "city", "New York", "state", "NY", "mobile_no", "+12015550123", "country_code", "US",
                "company_name", "Acme " + first);
        // A response without data throws here, so a sign-up that failed stops the test at once.
        return r.getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * services is a comma-separated id list such as "1,2", and hours is the business-hour JSON
     * passed as a string. main_branch is "0" and the first photo is a generated picture; returns
     * the new branch's id.
     */
    static String addBranch(String name, String services, String hours) {
        return Server.post("branch/add_branch", "user_id", providerId, "name", name, "service_id", services,
                "bussiness_hour", hours, "address", "1 Main St", "city", "Jersey City", "state", "NJ", "zipcode", "07302",
                "country", "United States", "description", "Nice", "latitude", "", "longitude", "", "main_branch", "0",
                "mobile_no", "+12015550123", "country_code", "US", "photo_url1", Server.picture(0xff5e35b1))
                .getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Each weekday has the same range, padded to width with a leading space (" 9:30 am"), and the
     * weekend days are holidays.
     */
    static final String WEEK = "{\"Mon\":[\" 9:30 am- 5:00 pm\"],\"Tue\":[\" 9:30 am- 5:00 pm\"],\"Wed\":[\" 9:30 am- 5:00 pm\"],"
            + "\"Thu\":[\" 9:30 am- 5:00 pm\"],\"Fri\":[\" 9:30 am- 5:00 pm\"],\"Sat\":[\"Holiday\"],\"Sun\":[\"Holiday\"]}";

    /** the provider logged in as LoginActivity saves it, on the drawer activity (provider home) */
    static Parent_drawerActivity open(Intent intent) {
        // Writes the preferences the app reads for a logged-in provider, then builds the activity;
        // setup() takes it through create, start and resume. A null intent is a plain launch.
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefs.saveString(c, "prefuser_launch_or_not", "Launched");
        SharedPrefs.saveString(c, Constants.USER_ID, providerId);
        SharedPrefs.saveString(c, Constants.USER_TYPE, "2");
        SharedPrefs.saveString(c, Constants.USER_NAME, "Paula");
        SharedPrefs.saveString(c, Constants.FIRST_NAME, "Paula");
        SharedPrefs.saveString(c, Constants.ZIP_CODE, "10001");
        SharedPrefs.saveString(c, Constants.EMAIL, "paula@mail.example");
        SharedPrefs.saveString(c, Constants.CITY_NAME, "New York");
        SharedPrefs.saveString(c, Constants.GENDER, "Female");
        SharedPrefs.saveString(c, Constants.USER_SOCIAL, "0");
        SharedPrefs.saveString(c, Constants.STATE_NAME, "NY");
        a = Robolectric.buildActivity(Parent_drawerActivity.class, intent).setup().get();
        // setup can return before the first fragment is attached and has a view, so the helpers
        // wait for both.
        Server.until(() -> current() != null && current().getView() != null);
        return a;
    }

    /** the provider's "My services" tab, once its branches are loaded */
    static void openMyBranches() {
        // The wait ends on either the empty-list add button or at least one visible branch name,
        // which covers providers with no branches and providers with some.
        a.findViewById(R.id.services_click).performClick();
        Server.until(() -> current() instanceof ProviderBranchFragment
                && (view(R.id.add_branch_when_empty).isShown() || !visibleBranchNames().isEmpty()));
    }

    /**
     * The fragment held by the container R.id.fream; null before any fragment has been added.
     */
    static Fragment current() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fream);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(int id) {
        return (T) current().getView().findViewById(id);
    }

    static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static void idle() {
        // Advances the main looper by 200 ms so that posted work, such as a dialog being shown,
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** a second passes: the closed editor's exit animation ends (its onDestroy clears the edited id) */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Hours are 24-hour values: 18 and 0 show as " 6:00 pm". The first idle lets the picker appear
     * before it is read as the latest dialog; the second lets the field take the chosen time.
     */
    static void setTime(View field, int hour, int minute) {
        field.performClick();
        idle();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** picks the item of the latest list dialog whose text starts with the prefix */
    static void choose(String prefix) {
        // Only the first matching item is clicked; when nothing matches, nothing is clicked and no
        // error is raised.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(prefix)) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        idle();
    }

    /** the services picker that the add form opens: checks the named services, then Done */
    static void pickServices(String... names) {
        // The picker is found by the tag "dialog" in the current fragment's child manager, and the
        // wait is for its six service boxes to load. A box is checked only when its text equals a
        // name exactly, so names that match no box are ignored.
        final DialogFragment picker = (DialogFragment) current().getChildFragmentManager().findFragmentByTag("dialog");
        Server.until(() -> picker.getView() != null
                && ((ViewGroup) picker.getView().findViewById(R.id.select_service_list)).getChildCount() == 6);
        ViewGroup boxes = picker.getView().findViewById(R.id.select_service_list);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            for (String n : names) if (box.getText().toString().equals(n)) box.setChecked(true);
        }
        picker.getView().findViewById(R.id.select_service_done).performClick();
        idle();
    }

    static JsonArray branches() {
        // The branches the server holds for providerId; tests that add one branch read it at index
        // 0.
        return Server.post("branch/get_branch_userid", "user_id", providerId).getAsJsonObject("data").getAsJsonArray("branch");
    }

    static JsonObject hoursOf(JsonObject branch) {
        // bussiness_hour is stored as a JSON string, so it is parsed again into an object keyed by
        // day.
        return new JsonParser().parse(branch.get("bussiness_hour").getAsString()).getAsJsonObject();
    }

    /**
     * Each tab title is followed by ';': one tab gives "Day Care;", no tabs give "".
     */
    static String tabs() {
        TabLayout tabs = view(R.id.ptab_tabs);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) s.append(tabs.getTabAt(i).getText()).append(';');
        return s.toString();
    }

    /** the branch names the pages of the tab pager show */
    static String visibleBranchNames() {
        // The TreeSet sorts names and drops duplicates, so a branch on several held pages counts
        // once and the result is alphabetical, such as "Alpha;Beta". Pages that have no list yet
        // are skipped.
        TreeSet<String> names = new TreeSet<>();
        ViewPager pager = view(R.id.ptab_viewpager);
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView rv = pager.getChildAt(p).findViewById(R.id.recycler_view_tab);
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tab_desc_branch_name)).getText().toString());
            }
        }
        return String.join(";", names);
    }

    /** the names in a grid of people (profile views or a search card) */
    static String names(RecyclerView grid) {
        // Keeps the grid's child order and puts ';' after every name; only rows that are currently
        // laid out are counted.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            s.append(((TextView) grid.getChildAt(i).findViewById(R.id.profile_name)).getText()).append(';');
        }
        return s.toString();
    }

    // V1
    @Test
    public void homeShowsWhoViewedTheProfileAndWhoLooksForItsServices() {
        // The first parent gets a profile photo and views the profile; the second searches service
        // 2, so both halves of the home have one entry.
        String ann = signUp("ann", "1", "Ann"), bob = signUp("bob", "1", "Bob"), annPhoto = Server.picture(0xff6d4c41);
        Server.post("users1/update_user_details_12", "id", ann, "user_profile_url", annPhoto);
        Server.post("users1/add_profileview", "user_id", ann, "provider_id", providerId);
        Server.post("services/add_search_service", "user_id", bob, "provider_id", providerId, "service_id", "2");
        open(null);
        Server.until(() -> ((RecyclerView) view(R.id.recycler_view_profile)).getChildCount() == 1);

        assertEquals("Ann;", names(view(R.id.recycler_view_profile)));
        Server.shows(((RecyclerView) view(R.id.recycler_view_profile)).getChildAt(0).findViewById(R.id.profile_pro_img), annPhoto);
        // One viewer is fewer than four, so the arrow is hidden.
        assertFalse(((View) view(R.id.group)).findViewById(R.id.more_click).isShown());
        assertFalse(view(R.id.profile_empty).isShown());
        RecyclerView cards = view(R.id.recycler_view_branch_out);
        assertEquals(1, cards.getChildCount());
        View card = cards.getChildAt(0);
        assertEquals("People looking for Tutoring in New York", ((TextView) card.findViewById(R.id.branch_view_txt)).getText().toString());
        assertEquals("Bob;", names(card.findViewById(R.id.recycler_view_branch_in)));

        // back on the home after Ann searched Day Care: each card keeps its own service's title
        Server.post("services/add_search_service", "user_id", ann, "provider_id", providerId, "service_id", "1");
        // Going to reviews and then back to the home reloads it, now with the first parent's new
        // search for service 1.
        a.findViewById(R.id.review_click).performClick();
        Server.until(() -> current() instanceof ProviderReviewFragment);
        a.findViewById(R.id.customer_click).performClick();
        Server.until(() -> ((RecyclerView) view(R.id.recycler_view_branch_out)).getChildCount() == 2);
        cards = view(R.id.recycler_view_branch_out);
        assertEquals("People looking for Day Care in New York", ((TextView) cards.getChildAt(0).findViewById(R.id.branch_view_txt)).getText().toString());
        assertEquals("Ann;", names(cards.getChildAt(0).findViewById(R.id.recycler_view_branch_in)));
        assertEquals("People looking for Tutoring in New York", ((TextView) cards.getChildAt(1).findViewById(R.id.branch_view_txt)).getText().toString());
    }

    // V2
    @Test
    public void myBranchesShowATabPerServiceWithItsBranches() {
        addBranch("Sunrise Care", "1", WEEK);
        open(null);
        openMyBranches();

        assertEquals("Day Care;", tabs());
        assertEquals("Sunrise Care", visibleBranchNames());
        // With one branch, the empty text and the add button of the empty list are both hidden.
        assertFalse(view(R.id.empty_branch).isShown());
        assertFalse(view(R.id.add_branch_when_empty).isShown());
    }

    // V3 (starts from the empty list's add button)
    @Test
    public void addBranchWithServicesHoursMobileAndPhotos() throws Exception {
        open(null);
        openMyBranches();
        assertTrue(view(R.id.empty_branch).isShown());
        view(R.id.add_branch_when_empty).performClick();
        Server.until(() -> current() instanceof AddBranchFragment && current().getView() != null);

        type(R.id.branchName, "Sunrise Care");
        type(R.id.addressName1, "1 Main St");
        type(R.id.Address2, "Suite 4");
        type(R.id.city, "Jersey City");
        type(R.id.state_edit_text_sign_up, "NJ");
        type(R.id.zipcode, "07302");
        type(R.id.description_edit_text, "Warm and friendly");
        view(R.id.ccp_id).performClick();
        idle();
        // The country list is matched by prefix, and the country field then shows only the name.
        choose("United States (US)");
        assertEquals("United States", text(R.id.country_edit_id));
        // The number is typed without a country code; the US choice makes it "+12015550199" once
        // saved.
        type(R.id.mobile_number_edit, "2015550199");

        // Monday gets a second range 6:00 pm-8:15 pm, Tuesday's added row is deleted again,
        // Wednesday becomes a holiday and Sunday is opened
        LinearLayout monday = view(R.id.monday_time_view);
        // Add on Monday's first row appends a second row, and 18:00 to 20:15 becomes " 6:00 pm-
        // 8:15 pm".
        monday.getChildAt(0).findViewById(R.id.add_btn_id).performClick();
        setTime(monday.getChildAt(1).findViewById(R.id.am_Id), 18, 0);
        setTime(monday.getChildAt(1).findViewById(R.id.pm_id), 20, 15);
        LinearLayout tuesday = view(R.id.tusday_time_view);
        tuesday.getChildAt(0).findViewById(R.id.add_btn_id).performClick();
        tuesday.getChildAt(1).findViewById(R.id.delete_buttonId).performClick();
        assertEquals(1, tuesday.getChildCount());
        ((CheckBox) view(R.id.wed_day_check_id)).setChecked(false);
        ((CheckBox) view(R.id.sun_day_check_id)).setChecked(true);

        // photo 1 from the camera, once the user grants the permissions the form asks for
        ShadowActivity sa = shadowOf(a);
        // The first photo click asks for permissions; granting them and passing an all-zero result
        // array, zero being PERMISSION_GRANTED, lets the chooser open.
        view(R.id.photo_url_1).performClick();
        ShadowActivity.PermissionsRequest asked = sa.getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
        choose("Take Photo");
        Intent camera = sa.getNextStartedActivityForResult().intent;
        // The camera result carries a 16 by 16 bitmap under "data"; the add button coming back
        // enabled marks the end of the upload.
        sa.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        Server.until(() -> view(R.id.add_branch_btn_id).isEnabled());

        // photo 2 from the gallery
        view(R.id.photo_url_2).performClick();
        idle();
        choose("Choose from Library");
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        sa.receiveResult(pick, Activity.RESULT_OK, ProfileScreens.picked(0xff33aa66));
        Server.until(() -> view(R.id.add_branch_btn_id).isEnabled());

        // no service yet: submit opens the picker
        view(R.id.add_branch_btn_id).performClick();
        idle();
        pickServices("Day Care");
        // Each chosen service name is followed by two spaces in the services field.
        assertEquals("Day Care  ", text(R.id.services_edit_text));

        view(R.id.add_branch_btn_id).performClick();
        Server.until(() -> current() instanceof ProviderBranchFragment && visibleBranchNames().equals("Sunrise Care"));
        assertEquals("Day Care;", tabs());

        JsonObject b = branches().get(0).getAsJsonObject();
        assertEquals("Sunrise Care", b.get("name").getAsString());
        assertEquals("1", b.get("service_id").getAsString());
        assertEquals("+12015550199", b.get("mobile_no").getAsString());
        assertEquals("US", b.get("country_code").getAsString());
        assertEquals("Suite 4", b.get("address2").getAsString());
        assertEquals("07302", b.get("zipcode").getAsString());
        assertEquals("United States", b.get("country").getAsString());
        JsonObject hours = hoursOf(b);
        // Wednesday, unchecked, is saved as Holiday, and Sunday, checked, gets the default range;
        // Saturday stays a holiday.
        assertEquals("[\" 9:30 am- 5:00 pm\",\" 6:00 pm- 8:15 pm\"]", hours.get("Mon").toString());
        assertEquals("[\" 9:30 am- 5:00 pm\"]", hours.get("Tue").toString());
        assertEquals("[\"Holiday\"]", hours.get("Wed").toString());
        assertEquals("[\"Holiday\"]", hours.get("Sat").toString());
        assertEquals("[\" 9:30 am- 5:00 pm\"]", hours.get("Sun").toString());
        assertTrue(ProfileScreens.isPng(b.get("photo_url1").getAsString()));
        assertTrue(ProfileScreens.isPng(b.get("photo_url2").getAsString()));
    }

    // V3: a gallery pick that can't be read is ignored; one that is no picture fails its upload and the form stays usable
    @Test
    public void unreadableOrRefusedPhotoLeavesTheFormUsable() throws Exception {
        open(null);
        openMyBranches();
        view(R.id.add_branch_when_empty).performClick();
        Server.until(() -> current() instanceof AddBranchFragment && current().getView() != null);
        // Granting permissions up front means the photo click goes straight to the chooser, with
        // no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity sa = shadowOf(a);

        view(R.id.photo_url_1).performClick();
        idle();
        choose("Choose from Library");
        Intent gone = ProfileScreens.picked(0xff33aa66);
        // The picture file is deleted after the intent was built, so the pick can't be read; the
        // form must stay enabled.
        ProfileScreens.Gallery.image.delete();
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, gone);
        idle();
        assertTrue(view(R.id.add_branch_btn_id).isEnabled());

        view(R.id.photo_url_1).performClick();
        idle();
        choose("Choose from Library");
        Intent notPicture = ProfileScreens.picked(0xff33aa66);
        // The file now holds text, so the upload is refused, the progress dialog is dismissed and
        // the toast reports it.
        Files.write(ProfileScreens.Gallery.image.toPath(), "not a picture".getBytes());
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, notPicture);
        Server.until(() -> view(R.id.add_branch_btn_id).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No file uploaded", ShadowToast.getTextOfLatestToast());
    }

    // V3, once: a blank name
    @Test
    public void blankBranchNameIsRefused() {
        open(null);
        openMyBranches();
        view(R.id.add_branch_when_empty).performClick();
        Server.until(() -> current() instanceof AddBranchFragment && current().getView() != null);
        // A name of spaces counts as blank: the field gets an error and the server keeps no
        // branch.
        type(R.id.branchName, "  ");
        view(R.id.add_branch_btn_id).performClick();
        idle();
        assertEquals("Please fill branch name", ((EditText) view(R.id.branchName)).getError().toString());
        assertEquals(0, branches().size());
    }

    // V3: a provider who just signed up lands on the form pre-filled as the main branch
    @Test
    public void newProviderAddsMainBranchFromPrefilledForm() {
        // what SignUp_Provider_Activity keeps from the account it created
        Constants.mBranch_name = "Acme Paula";
        // Values as a fresh provider sign-up leaves them; they must be set before open, which
        // fills the form from them.
        Constants.address_branch = "5 Oak Ave";
        Constants.city_branch = "New York";
        Constants.state_branch = "NY";
        Constants.zip_branch = "10001";
        Constants.coun_branch = "United States";
        Constants.des_branch = "Since 1999";
        Constants.mobile_branch = "+12015550123";
        Constants.counry_code = "US";
        // The isSignUpProvide extra opens the add form directly instead of the home.
        open(new Intent(RuntimeEnvironment.getApplication(), Parent_drawerActivity.class).putExtra("isSignUpProvide", true));
        Server.until(() -> current() instanceof AddBranchFragment && current().getView() != null);

        assertEquals("Acme Paula", text(R.id.branchName));
        assertEquals("5 Oak Ave", text(R.id.addressName1));
        // The stored "+12015550123" is split into the code "+1" and the local number.
        assertEquals("2015550123", text(R.id.mobile_number_edit));
        assertEquals("+1", text(R.id.ccp_id));
        view(R.id.add_branch_btn_id).performClick();
        idle();
        pickServices("Music");
        view(R.id.add_branch_btn_id).performClick();
        Server.until(() -> branches().size() == 1);

        JsonObject b = branches().get(0).getAsJsonObject();
        assertEquals("Acme Paula", b.get("name").getAsString());
        assertEquals("+12015550123", b.get("mobile_no").getAsString());
        // A branch added from the sign-up form is saved as the main branch, and the service named
        // Music has id "4".
        assertEquals("1", b.get("main_branch").getAsString());
        assertEquals("4", b.get("service_id").getAsString());
    }

    // V4
    @Test
    public void editBranchThenDeleteIt() {
        addBranch("Sunrise Care", "1", WEEK);
        open(null);
        openMyBranches();
        RecyclerView rows = ((View) view(R.id.ptab_viewpager)).findViewById(R.id.recycler_view_tab);
        rows.getChildAt(0).performClick();
        Server.until(() -> current() instanceof AddBranchFragment && text(R.id.branchName).equals("Sunrise Care"));

        assertEquals("2015550123", text(R.id.mobile_number_edit));
        assertEquals("+1", text(R.id.ccp_id));
        assertEquals("Jersey City", text(R.id.city));
        assertEquals("Day Care  ", text(R.id.services_edit_text));
        assertTrue(((CheckBox) view(R.id.monday_check_id)).isChecked());
        // The saved first photo is loaded into its view when the branch is edited.
        Server.shows(view(R.id.photo_url_1), branches().get(0).getAsJsonObject().get("photo_url1").getAsString());
        assertFalse(((CheckBox) view(R.id.sat_day_check_id)).isChecked());
        type(R.id.branchName, "Sunset Care");
        view(R.id.add_branch_btn_id).performClick();
        Server.until(() -> current() instanceof ProviderBranchFragment);
        JsonObject b = branches().get(0).getAsJsonObject();
        assertEquals("Sunset Care", b.get("name").getAsString());
        assertEquals("+12015550123", b.get("mobile_no").getAsString());
        assertEquals("1", b.get("service_id").getAsString());
        // Hours that were not touched are saved back exactly as WEEK.
        assertEquals(WEEK, b.get("bussiness_hour").getAsString());

        // the branch opens again with what was saved, and is deleted after Yes
        settle();
        Server.until(() -> ((RecyclerView) ((View) view(R.id.ptab_viewpager)).findViewById(R.id.recycler_view_tab)).getChildCount() == 1);
        rows = ((View) view(R.id.ptab_viewpager)).findViewById(R.id.recycler_view_tab);
        rows.getChildAt(0).performClick();
        Server.until(() -> current() instanceof AddBranchFragment && text(R.id.branchName).equals("Sunset Care"));
        view(R.id.del_layout).performClick();
        idle();
        // The delete confirmation is a support-library AlertDialog, and Yes is its positive
        // button.
        android.support.v7.app.AlertDialog sure = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the only branch is deleted, the list shows its empty state.
        Server.until(() -> current() instanceof ProviderBranchFragment && view(R.id.add_branch_when_empty).isShown());
        assertEquals(0, branches().size());
        assertTrue(view(R.id.empty_branch).isShown());
    }

    // V5
    @Test
    public void myReviewsShowReviewerStarsAndFeedback() {
        String branch = addBranch("Sunrise Care", "1", WEEK);
        // Two parents rate the branch, with 4 and 2.5 stars.
        Server.post("rating/add_branch_rating", "user_id", signUp("ann", "1", "Ann"), "branch_id", branch, "rating", "4");
        Server.post("rating/add_branch_rating", "user_id", signUp("bob", "1", "Bob"), "branch_id", branch, "rating", "2.5");
        open(null);
        a.findViewById(R.id.review_click).performClick();
        Server.until(() -> current() instanceof ProviderReviewFragment
                && ((RecyclerView) view(R.id.recycler_view_review)).getChildCount() == 2);

        RecyclerView list = view(R.id.recycler_view_review);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Ann", ((TextView) first.findViewById(R.id.review_desc_branch_name)).getText().toString());
        // The rating is shown as a float, so "4" reads "4.0".
        assertEquals("4.0", ((TextView) first.findViewById(R.id.review_desc_branch_rate)).getText().toString());
        assertEquals(4.0f, ((RatingBar) first.findViewById(R.id.ratingBar_review)).getRating(), 0.01);
        // A rating posted without feedback shows an empty feedback text.
        assertEquals("", ((TextView) first.findViewById(R.id.feedback)).getText().toString());
        assertEquals("Bob", ((TextView) second.findViewById(R.id.review_desc_branch_name)).getText().toString());
        assertEquals(2.5f, ((RatingBar) second.findViewById(R.id.ratingBar_review)).getRating(), 0.01);
        assertFalse(view(R.id.empty_reviiew).isShown());
    }
}
