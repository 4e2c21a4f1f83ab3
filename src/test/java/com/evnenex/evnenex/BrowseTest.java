/*
 * Exercises a parent's browsing screens under Robolectric: the home grid with its service strip
 * and pull-to-refresh, the filter, the location selector, search, provider details, branch
 * details, the photo gallery, rating and calling. Each test works through a BrowseFixture that is
 * seeded before it and closed after it, and checks both what the screens show and what the server
 * then returns. Helpers set up GPS and the geocoder's answer, or wait until a screen's view is
 * ready and return it. Asynchronous results are awaited with Server.until conditions before
 * anything is asserted. Tests that change static or JVM-wide state restore it in finally blocks.
 */
package com.evnenex.evnenex;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.evnenex.evnenex.Branch_Detail_Folder.BranchDetailFragment;
import com.evnenex.evnenex.Filter_Folder.FilterFragment;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Home_Folder.LocationSelector.LocationSelectorFragment;
import com.evnenex.evnenex.ProductGallery.Adapter.MyAdapter;
import com.evnenex.evnenex.ProductGallery.GalleryActivity;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.Search_Folder.SearchActivity;
import com.evnenex.evnenex.Utility_Folder.Common_Dialogue;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.google.gson.JsonObject;
import com.pchmn.materialchips.ChipsInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import static com.evnenex.evnenex.BrowseFixture.click;
import static com.evnenex.evnenex.BrowseFixture.rows;
import static com.evnenex.evnenex.BrowseFixture.tabPage;
import static com.evnenex.evnenex.BrowseFixture.tabs;
import static com.evnenex.evnenex.BrowseFixture.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1-P10: a logged-in parent browsing from Parent_drawerActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowseFixture.PlaceGeocoder.class)
public class BrowseTest {

    /**
     * JUnit 4 creates a new instance for every test method, so each test gets its own fixture.
     */
    final BrowseFixture app = new BrowseFixture();

    @Before
    public void seed() {
        // Runs before every test, so any login, home or openProvider call inside a test sees the
        // seeded data.
        app.seed();
    }

    @After
    public void close() {
        // JUnit runs @After even when a test fails, so the fixture is closed after every test.
        app.close();
    }

    static Application context() {
        // Robolectric's application is the target for the permission, location-service and
        // preferences shadows used below.
        return RuntimeEnvironment.getApplication();
    }

    /** GPS on and location granted; the fix is answered by the geocoder with the given place. */
    static LocationManager gps(String city, String zip) {
        // Granted on the application's shadow, so the app's own permission check passes without a
        // dialog.
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // Both switches are needed: location must be enabled overall, and the GPS provider must
        // also be enabled.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // PlaceGeocoder.place is static, so every later lookup gets this place until a test
        // replaces it, as several tests do partway through.
        BrowseFixture.PlaceGeocoder.place = BrowseFixture.place(city, zip);
        return lm;
    }

    static Location fix() {
        // Every reading has the same coordinates, so only PlaceGeocoder.place decides which city
        // and zip the app resolves.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7216);
        fix.setLongitude(-74.0475);
        // Stamped with the current time so the reading is fresh each time it is built.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void homeFromAGpsFixListsTheBranchesThereAndRefreshes() throws Exception {
        // GPS is set up before login so that location is available when home first starts.
        LocationManager lm = gps("Jersey City", "07302");
        app.login("");
        // A reading is sent on every round rather than once, so one arrives whenever the app's
        // location listener becomes registered.
        Server.until(() -> {
            shadowOf(lm).simulateLocation(fix());
            return app.grid() != null && app.grid().getAdapter() != null && app.grid().getAdapter().getItemCount() > 0;
        });
        assertEquals("[Sunny Harbor]", titles(app.grid()).toString());
        // The leading space is part of the text that home writes for a GPS-derived city.
        assertEquals(" Jersey City", ((TextView) app.activity.findViewById(R.id.state_text)).getText().toString());
        assertEquals("Welcome Mrs. Maria", ((TextView) app.activity.findViewById(R.id.welcome_text)).getText().toString());

        // Adds a second branch in the same zip after the first load, so it can only reach the grid
        // through the refresh below.
        BrowseFixture.branch(app.tune, "Tune Harbor", "4", "07302", "", "", "", "", "");
        // SwipeRefreshLayout keeps its listener in the private field mListener; reflection reads
        // it so onRefresh can be called without a swipe gesture. If the field were absent,
        // getDeclaredField would throw, and the test declares throws Exception.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(app.activity.findViewById(R.id.pullToRefresh))).onRefresh();
        // After the refresh both branches are expected, in this order.
        Server.until(() -> titles(app.grid()).equals(Arrays.asList("Sunny Harbor", "Tune Harbor")));
    }

    /** Sends fixes until the geocoder has looked one more up. */
    static void lookedUp(LocationManager lm) {
        // Taken before any reading is sent, so only lookups made after this call count.
        int before = BrowseFixture.PlaceGeocoder.asked;
        Server.until(() -> {
            shadowOf(lm).simulateLocation(fix());
            // asked is a static counter, so the loop ends once at least one new lookup has
            // happened, whatever the place answered.
            return BrowseFixture.PlaceGeocoder.asked > before;
        });
    }

    @Test
    public void homeFromAFixWithNoAddressOrNoCityAsksAgainOnResume() {
        LocationManager lm = gps("Jersey City", "07302");
        // A null place means the first lookup finds no address at all.
        BrowseFixture.PlaceGeocoder.place = null;
        app.login("");
        lookedUp(lm);
        // an address with a zip but no locality: the zip's branches, and no city kept for the next resume
        BrowseFixture.PlaceGeocoder.place = BrowseFixture.place(null, "07302");
        // Pausing and resuming home triggers another lookup; it only happens because no city was
        // kept from the first attempt.
        app.controller.pause().resume();
        lookedUp(lm);
        // The zip alone is enough to list that zip's branches.
        Server.until(() -> titles(app.grid()).equals(Arrays.asList("Sunny Harbor")));
        // A third lookup after another resume shows that the zip-only address still left no city
        // saved.
        app.controller.pause().resume();
        lookedUp(lm);
    }

    @Test
    public void aServiceFromTheStripNarrowsTheGrid() {
        app.home();
        // With no location set, home lists the branches of the seeded default area.
        assertEquals("[Sunny Downtown, Tune Midtown]", titles(app.grid()).toString());
        RecyclerView strip = app.activity.findViewById(R.id.recycler_view_branch_service);
        // The strip starts with All, then one entry per service.
        assertEquals("[All, Day Care, Tutoring, Swimming, Music, Dance, Sports]", rows(strip, R.id.txt).toString());
        // Server.shows checks that the view displays the named image once it has loaded.
        Server.shows(strip.getChildAt(1).findViewById(R.id.img), "day_care.png");
        Server.shows(app.grid().getChildAt(0).findViewById(R.id.thumbnail_home), app.photo1);
        Server.shows(Parent_drawerActivity.left_menu_img, app.parentPhoto);
        // click takes the text-view id, the label of the row to find, and the id of the view in
        // that row to click.
        click(strip, R.id.txt, "Music", R.id.master_service);
        Server.until(() -> titles(app.grid()).equals(Arrays.asList("Tune Midtown")));
        // Choosing All brings back the unfiltered list.
        click(strip, R.id.txt, "All", R.id.master_service);
        Server.until(() -> titles(app.grid()).equals(Arrays.asList("Sunny Downtown", "Tune Midtown")));
    }

    /**
     * Returns the filter's service list only once it holds 6 entries, the strip's 7 entries minus
     * All, so callers can read rows at once.
     */
    RecyclerView filterServices() {
        Server.until(() -> {
            // Each step is guarded, because the shown fragment may not be a FilterFragment yet or
            // may not have a view yet.
            RecyclerView list = app.shown() instanceof FilterFragment && app.shown().getView() != null
                    ? app.shown().getView().findViewById(R.id.recycler_view_filter) : null;
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 6;
        });
        // Looked up again after the wait, since the lambda's local variable is not visible here.
        return app.shown().getView().findViewById(R.id.recycler_view_filter);
    }

    @Test
    public void filterAppliedEditedAndClearedFromTheFab() {
        app.home();
        shadowOf(app.activity).clickMenuItem(R.id.action_filter);
        RecyclerView services = filterServices();
        // The list is laid out before its children are read with getChildAt.
        BrowseFixture.lay(services);
        Server.shows(services.getChildAt(0).findViewById(R.id.filter_img), "day_care.png");
        ((SeekBar) app.shown().getView().findViewById(R.id.seek_dis)).setProgress(10);
        click(services, R.id.filter_service_txt, "Swimming", R.id.service_in_filter_master);
        app.shown().getView().findViewById(R.id.apply_filter).performClick();
        assertEquals("Filter is applied..", ShadowToast.getTextOfLatestToast());
        // Swimming within 10 km of 10001: Jersey City's branch is about 5 km away
        Server.until(() -> titles(app.grid()).equals(Arrays.asList("Sunny Downtown", "Sunny Harbor")));
        // The FAB is visible only while a filter is applied.
        assertEquals(View.VISIBLE, Parent_drawerActivity.fab.getVisibility());

        // The FAB is clicked first to bring up its edit and clear options.
        Parent_drawerActivity.fab.performClick();
        Parent_drawerActivity.fab_edit_filter_opt.performClick();
        filterServices();
        // Reopening for editing restores the applied distance of 10.
        assertEquals(10, ((SeekBar) app.shown().getView().findViewById(R.id.seek_dis)).getProgress());
        // Leaving with back keeps the applied filter, so the grid still shows the filtered
        // branches.
        app.activity.onBackPressed();
        Server.until(() -> titles(app.grid()).equals(Arrays.asList("Sunny Downtown", "Sunny Harbor")));

        Parent_drawerActivity.fab.performClick();
        Parent_drawerActivity.fab_clear_opt.performClick();
        assertEquals("Filter is cleared..", ShadowToast.getTextOfLatestToast());
        Server.until(() -> titles(app.grid()).equals(Arrays.asList("Sunny Downtown", "Tune Midtown")));
        // Clearing hides the FAB again and restores the unfiltered grid.
        assertEquals(View.GONE, Parent_drawerActivity.fab.getVisibility());
    }

    @Test
    public void filterEditedButLeftWithoutApplyKeepsTheAppliedOne() {
        app.home();
        shadowOf(app.activity).clickMenuItem(R.id.action_filter);
        filterServices();
        ((SeekBar) app.shown().getView().findViewById(R.id.seek_dis)).setProgress(10);
        app.shown().getView().findViewById(R.id.apply_filter).performClick();
        // Two passes: the first changes rating to 4 and distance to 50 and leaves without Apply;
        // the second then still finds rating 0 and distance 10, proving the unapplied edits were
        // dropped.
        for (int visit = 0; visit < 2; visit++) {
            // the home's filtered request is sent when the FAB shows again
            Server.until(() -> Parent_drawerActivity.fab.getVisibility() == View.VISIBLE);
            Parent_drawerActivity.fab.performClick();
            Parent_drawerActivity.fab_edit_filter_opt.performClick();
            filterServices();
            assertEquals(0f, ((RatingBar) app.shown().getView().findViewById(R.id.ratin_bar_filter)).getRating(), 0f);
            assertEquals(10, ((SeekBar) app.shown().getView().findViewById(R.id.seek_dis)).getProgress());
            ((RatingBar) app.shown().getView().findViewById(R.id.ratin_bar_filter)).setRating(4);
            ((SeekBar) app.shown().getView().findViewById(R.id.seek_dis)).setProgress(50);
            // Back without Apply, so the edits must not replace the applied filter.
            app.activity.onBackPressed();
        }
    }

    LocationSelectorFragment openLocation() {
        // The menu item opens the location selector in the drawer's fragment container.
        shadowOf(app.activity).clickMenuItem(R.id.action_set_location);
        // layout_ui becoming visible is taken as the sign that the selector's view is ready for
        // input.
        Server.until(() -> app.shown() instanceof LocationSelectorFragment && app.shown().getView() != null
                && app.shown().getView().findViewById(R.id.layout_ui).getVisibility() == View.VISIBLE);
        return (LocationSelectorFragment) app.shown();
    }

    static void search(LocationSelectorFragment f, String city) {
        // Typing and then sending IME_ACTION_SEARCH reaches the same editor-action handler as the
        // keyboard's search key.
        AutoCompleteTextView box = f.getView().findViewById(R.id.searchLocationId);
        box.setText(city);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static List<String> history(LocationSelectorFragment f) {
        // Each row is built with getView and a null convertView, so every adapter entry is read,
        // including rows not laid out on screen.
        ListView list = f.getView().findViewById(R.id.recentHistory);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.listTitle)).getText().toString());
        }
        return out;
    }

    @Test
    public void locationTypedOrPickedFromHistoryReloadsHome() {
        // One city is saved beforehand under the history key, so the history holds an older entry.
        SharedPrefs.saveString(context(), "cityListKey", "Jersey City");
        app.home();
        LocationSelectorFragment f = openLocation();
        search(f, "Gotham");
        // A city the server does not know only shows a toast and leaves the selector open.
        assertEquals("Please enter correct city", ShadowToast.getTextOfLatestToast());
        search(f, "Newark");
        // Newark has no seeded branches, so home returns and shows its empty state.
        Server.until(() -> app.shown() instanceof HomeFragment && app.emptyShown());
        assertEquals("Newark", ((TextView) app.activity.findViewById(R.id.state_text)).getText().toString());

        f = openLocation();
        // The newest city comes first, ahead of the one saved before the test.
        assertEquals("[Newark, Jersey City]", history(f).toString());
        ListView list = f.getView().findViewById(R.id.recentHistory);
        // Laid out so the history rows exist as child views that can be clicked.
        BrowseFixture.lay(list);
        // Finds the Jersey City row by its title and clicks its container, as a tap on that row
        // would.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.listTitle);
            if (title.getText().toString().equals("Jersey City")) list.getChildAt(i).findViewById(R.id.cityContainer).performClick();
        }
        // Picking the city from history reloads home with that city's branches.
        Server.until(() -> app.grid() != null && titles(app.grid()).equals(Arrays.asList("Sunny Harbor")));
    }

    @Test
    public void locationFromGpsFillsTheCity() {
        app.home();
        // GPS is set up only after home opens, so it serves just the selector's GPS button.
        LocationManager lm = gps("Newark", "07102");
        LocationSelectorFragment f = openLocation();
        // The GPS row asks for a location, which the geocoder turns into a city for the search
        // box.
        f.getView().findViewById(R.id.gpsContainer).performClick();
        AutoCompleteTextView box = f.getView().findViewById(R.id.searchLocationId);
        // Readings are sent until the box shows the geocoded city.
        Server.until(() -> {
            shadowOf(lm).simulateLocation(fix());
            return box.getText().toString().equals("Newark");
        });
    }

    @Test
    public void locationFromGpsWithNoCityLeavesTheBoxForTyping() {
        app.home();
        LocationManager lm = gps("Newark", "07102");
        // The place has a zip but no locality, so there is no city for the box.
        BrowseFixture.PlaceGeocoder.place = BrowseFixture.place(null, "07102");
        LocationSelectorFragment f = openLocation();
        View gpsTap = f.getView().findViewById(R.id.gpsContainer);
        gpsTap.performClick();
        lookedUp(lm);
        // no city was kept, so the next tap takes a new fix; this time the geocoder finds no address
        BrowseFixture.PlaceGeocoder.place = null;
        // This tap must take a new reading, since nothing was kept from the first.
        gpsTap.performClick();
        lookedUp(lm);
        // With no city from either lookup, the box stays empty for typing.
        assertEquals("", ((TextView) f.getView().findViewById(R.id.searchLocationId)).getText().toString());
    }

    @Test
    public void locationLeftBeforeItsCitiesArrive() {
        app.home();
        // The latch holds every request that goes through the intercepted client, for up to 10
        // seconds or until it is counted down.
        CountDownLatch answer = new CountDownLatch(1);
        OkHttpClient calls = BrowseFixture.intercept(chain -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An OkHttp interceptor may only throw IOException, so an interrupt is wrapped in
                // one.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        });
        shadowOf(app.activity).clickMenuItem(R.id.action_set_location);
        Server.until(() -> app.shown() instanceof LocationSelectorFragment);
        Fragment f = app.shown();
        // Back is pressed while the city request is still held.
        app.activity.onBackPressed();
        // A null context means the fragment is detached before any answer arrives.
        Server.until(() -> f.getContext() == null);
        // Releases the held request, so its answer reaches a fragment that is already gone.
        answer.countDown();
        // Waits until the client has no running calls, then drains the main looper so any posted
        // callbacks run before the check.
        Server.until(() -> calls.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The late answer must not change the screen: home is still shown.
        assertTrue(app.shown() instanceof HomeFragment);
    }

    @Test
    public void searchSuggestsChipsAndThePickedResultOpensTheProvider() {
        app.home();
        shadowOf(app.activity).clickMenuItem(R.id.action_search);
        // Robolectric only records started activities, so the intent is captured and
        // SearchActivity is built from it by hand.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // Home is paused, as it would be while another activity is in front.
        app.controller.pause();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity s = search.get();
        // group_search becoming visible is the condition for the search screen being ready.
        Server.until(() -> s.findViewById(R.id.group_search).getVisibility() == View.VISIBLE);
        ChipsInput chips = s.findViewById(R.id.chips_input);
        // "un" is typed so that suggestions appear for the matching names.
        chips.getEditText().setText("un");
        // suggestions: services, providers' company names and branch names
        LinearLayout suggestions = (LinearLayout) chips.getChildAt(2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < suggestions.getChildCount(); i++) shown.add(((TextView) suggestions.getChildAt(i)).getText().toString());
        assertEquals("[Sunny Kids, Tune Academy, Sunny Downtown, Sunny Harbor, Tune Midtown]", shown.toString());
        // The second suggestion is Tune Academy, which narrows the results to its branch.
        suggestions.getChildAt(1).performClick();
        s.findViewById(R.id.search_icon).performClick();
        RecyclerView results = s.findViewById(R.id.recycler_view_branch_search);
        Server.until(() -> titles(results).equals(Arrays.asList("Tune Midtown")));
        click(results, R.id.titile_home, "Tune Midtown", R.id.master_lay_home);
        // Picking a result finishes the search activity.
        assertTrue(s.isFinishing());
        // The search activity is torn down before home is resumed.
        search.pause().stop().destroy();

        app.controller.resume();
        // On resume, home shows the provider chosen in search.
        app.providerShown();
        assertEquals("Tune Academy", Parent_drawerActivity.view_tille.getText().toString());
    }

    @Test
    public void providerDetailsShowHeaderTabsRatingAndRecordTheVisit() {
        app.home();
        Provider_details_Fragment f = app.openProvider("Sunny Downtown");
        assertEquals("Sunny Kids", Parent_drawerActivity.view_tille.getText().toString());
        assertEquals("1 Main St, NY - New York", Parent_drawerActivity.view_address.getText().toString());
        Server.shows(Parent_drawerActivity.profile_img_provider, app.sunnyPhoto);
        TabLayout t = f.getView().findViewById(R.id.htab_tabs);
        // The provider's services each become one tab.
        assertEquals("[Day Care, Swimming]", tabs(t).toString());
        assertEquals("[Sunny Downtown]", rows(tabPage(f), R.id.tab_desc_branch_name).toString());
        t.getTabAt(1).select();
        // Selecting the second tab lists the branches that offer that service.
        Server.until(() -> rows(tabPage(f), R.id.tab_desc_branch_name).equals(Arrays.asList("Sunny Downtown", "Sunny Harbor")));
        Server.until(() -> "No Rating".equals(Parent_drawerActivity.ratin_txt.getText().toString()));
        // The profile view was recorded under the logged-in parent's id.
        JsonObject views = Server.post("users1/get_profileview_id", "provider_id", app.sunny).getAsJsonObject("data");
        assertEquals(app.parent, views.getAsJsonArray("provider_reviews").get(0).getAsJsonObject().get("user_id").getAsString());
    }

    /** Opens the branch from the provider's tab that offers it. */
    View openBranch(String provider, int tab, String branch) {
        // openBranch opens the provider, selects the given tab, waits for the branch row, clicks
        // its card, and returns the branch view once its description is filled in.
        Provider_details_Fragment f = app.openProvider(provider);
        ((TabLayout) f.getView().findViewById(R.id.htab_tabs)).getTabAt(tab).select();
        Server.until(() -> rows(tabPage(f), R.id.tab_desc_branch_name).contains(branch));
        click(tabPage(f), R.id.tab_desc_branch_name, branch, R.id.cardlayout_in_tab);
        // A non-empty description marks the branch data as loaded.
        Server.until(() -> app.shown() instanceof BranchDetailFragment
                && ((TextView) app.shown().getView().findViewById(R.id.branch_desciption)).getText().length() > 0);
        return app.shown().getView();
    }

    @Test
    public void branchDetailShowsItsDataAndRecordsTheSeenServices() {
        app.home();
        View v = openBranch("Sunny Downtown", 1, "Sunny Harbor");
        // A branch with no description shows this placeholder.
        assertEquals("No description found", ((TextView) v.findViewById(R.id.branch_desciption)).getText().toString());
        // With no photos, the gallery text is shown and the photo layout is hidden.
        assertEquals(View.VISIBLE, v.findViewById(R.id.gallery_text).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.gal_lay).getVisibility());
        assertEquals("Mon", ((TextView) ((LinearLayout) v.findViewById(R.id.maon_from_lay)).getChildAt(0)).getText().toString());
        // Opening hours are shown in 12-hour form with lower-case am and pm.
        assertEquals("9:30 am - 5:00 pm", ((TextView) ((LinearLayout) v.findViewById(R.id.maon_to_lay)).getChildAt(0)).getText().toString());
        // A day with no hours shows Holiday.
        assertEquals("Holiday", ((TextView) ((LinearLayout) v.findViewById(R.id.sun_to_lay)).getChildAt(0)).getText().toString());
        // the seen record carries Sunny Harbor's own service (Swimming), not the first branch's
        JsonObject seen = Server.post("services/get_service_view", "provider_id", app.sunny, "zipcode", "10001").getAsJsonObject("data");
        // The recorded service_id is the one the server stores for Swimming.
        assertEquals("3", seen.getAsJsonArray("get_service_view").get(0).getAsJsonObject().get("service_id").getAsString());
    }

    @Test
    public void galleryOpensOnTheTappedPhotoAndZooms() {
        app.home();
        View v = openBranch("Sunny Downtown", 0, "Sunny Downtown");
        assertEquals("Play all day", ((TextView) v.findViewById(R.id.branch_desciption)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.cony_2).getVisibility());
        Server.shows(v.findViewById(R.id.one), app.photo1);
        Server.shows(v.findViewById(R.id.three), app.photo3);
        Server.shows(v.findViewById(R.id.four), app.photo4);
        // Tapping the third photo opens the gallery on that photo.
        v.findViewById(R.id.three).performClick();
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = g.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // With photos 1, 3 and 4, photo 3 sits at pager index 1.
        assertEquals(1, pager.getCurrentItem()); // photo 3: the second of photos 1, 3 and 4
        assertEquals(3, ((LinearLayout) g.findViewById(R.id.indicator)).getChildCount());

        // the pages show the branch's uploaded photos
        Set<Integer> photos = new HashSet<>(Arrays.asList(Server.colour(app.photo1), Server.colour(app.photo3), Server.colour(app.photo4)));
        Server.until(() -> {
            Set<Integer> shown = new HashSet<>();
            // Server.centre gives the colour at each image's centre, matched against the colours
            // of the uploaded photos.
            for (int i = 0; i < pager.getChildCount(); i++) shown.add(Server.centre(pager.getChildAt(i).findViewById(R.id.image)));
            return shown.equals(photos);
        });
        // myImage is a static field of the adapter, set from the pages it has bound.
        ImageView photo = MyAdapter.myImage;
        long t = SystemClock.uptimeMillis();
        // A double tap: down at t, up at t+50, down at t+150 and up at t+200, all with down time
        // t, at point 100,100.
        for (long at : new long[]{t, t + 50, t + 150, t + 200}) {
            int action = at == t || at == t + 150 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            photo.dispatchTouchEvent(MotionEvent.obtain(t, at, action, 100, 100, 0));
        }
        float[] m = new float[9];
        photo.getImageMatrix().getValues(m);
        // After the double tap the image matrix has an X scale of 2, within 0.01.
        assertEquals(2f, m[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void rateABranchFromTheToolbar() {
        app.home();
        app.openProvider("Sunny Downtown");
        Parent_drawerActivity.ratenow.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Submitting before a branch is picked only shows a toast and keeps the dialog open.
        d.findViewById(R.id.subRate).performClick();
        assertEquals("Select a branch first..", ShadowToast.getTextOfLatestToast());
        ((Spinner) d.findViewById(R.id.itemspibranch)).setSelection(2);
        // Spinner selection callbacks are posted, so the main looper is idled before the rating is
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        ((RatingBar) d.findViewById(R.id.ratingBranch)).setRating(4);
        d.findViewById(R.id.subRate).performClick();
        // The dialog closes and the toolbar shows the new rating as 4.0.
        Server.until(() -> !d.isShowing() && "4.0".equals(Parent_drawerActivity.ratin_txt.getText().toString()));
        // The server stored the branch rating as 4.0.
        JsonObject branch = Server.post("branch/get_branch_branchid", "branch_id", app.harbor).getAsJsonObject("data");
        assertEquals("4.0", branch.getAsJsonArray("branch").get(0).getAsJsonObject().get("rating").getAsString());
        // the provider's reviews name the parent who rated
        JsonObject review = Server.post("users1/get_reviews_id", "provider_id", app.sunny).getAsJsonObject("data")
                .getAsJsonArray("provider_reviews").get(0).getAsJsonObject();
        assertEquals("Maria", review.get("reviewer_name").getAsString());
    }

    @Test
    public void toolbarRatingReadsTheSameWithADecimalComma() {
        app.home();
        // A rating of 3.5 is added directly on the server before the toolbar reads it.
        Server.post("rating/add_branch_rating", "user_id", app.sunny, "branch_id", app.downtown, "rating", "3.5");
        Locale locale = Locale.getDefault();
        // The German locale uses a decimal comma, so the check shows that 3.5 is still read and
        // shown as 3.5.
        Locale.setDefault(Locale.GERMANY);
        try {
            // get_rating reads the provider id from this static field, so it is set first.
            Constants.provider_id_rate = app.sunny;
            Common_Dialogue.get_rating();
            Server.until(() -> "3.5".equals(Parent_drawerActivity.ratin_txt.getText().toString()));
            assertEquals(3.5f, Parent_drawerActivity.rateb.getRating(), 0f);
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void callTheProviderAfterThePermission() {
        app.home();
        app.openProvider("Tune Midtown");
        Parent_drawerActivity.callnow.performClick();
        // The call button asks for the phone permission with request code 2.
        assertEquals(2, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        shadowOf(context()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver permission results itself, so the grant is passed to the
        // activity by hand.
        app.activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550202", call.getDataString());
    }

    @Test
    public void providerRatingShowsInACommaLocale() {
        // The rating is added before home opens, so the provider screen loads it.
        Server.post("rating/add_branch_rating", "user_id", app.tune, "branch_id", app.midtown, "rating", "4.5");
        app.home();
        java.util.Locale before = java.util.Locale.getDefault();
        // Set to the German locale so the provider screen formats the rating under a decimal
        // comma; restored in finally.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            app.openProvider("Tune Midtown");
            Server.until(() -> "4.5".equals(Parent_drawerActivity.ratin_txt.getText().toString()));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void providersOpenedInTurnLeaveOneAppBarListener() throws Exception {
        app.home();
        app.openProvider("Sunny Downtown");
        // Counts the app bar's listeners after the first provider opens.
        int one = BrowseFixture.appBarListeners();
        app.activity.onBackPressed();
        Server.until(() -> app.shown() instanceof HomeFragment && app.grid().getAdapter() != null && app.grid().getAdapter().getItemCount() > 0);
        app.openProvider("Tune Midtown");
        // After a second provider opens, the count is the same, so each opening leaves only one
        // listener.
        assertEquals(one, BrowseFixture.appBarListeners());
    }

    @Test
    public void leavingAProviderBeforeItLoads() throws Exception {
        app.home();
        titles(app.grid());
        // Holds the provider request until release is run, so the screen is left before its data
        // arrives.
        Runnable release = BrowseFixture.held("users1/get_provider_id");
        try {
            click(app.grid(), R.id.titile_home, "Sunny Downtown", R.id.master_lay_home);
            // Runs the pending transaction so the provider fragment is actually shown before it is
            // popped.
            app.activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(app.shown() instanceof Provider_details_Fragment);
            app.activity.getSupportFragmentManager().popBackStackImmediate();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the back animation ends, the screen is gone
        } finally {
            // Released in finally, so the endpoint is never left held after the test.
            release.run();
        }
        // The held answer arrives after the screen has gone; home must still be shown.
        Server.runForASecond(); // the provider's answer lands meanwhile
        assertTrue(app.shown() instanceof HomeFragment);
    }

    @Test
    public void aBranchWithoutServicesLeavesTheOtherBranchesTabs() {
        // A branch with an empty service field is added to the provider.
        BrowseFixture.branch(app.tune, "Tune Annex", "", "10001", "", "", "", "", "");
        app.home();
        Provider_details_Fragment f = app.openProvider("Tune Midtown");
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.htab_tabs).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.empty_branch).getVisibility());
        // Only the other branch's service becomes a tab; the branch without services adds none and
        // does not hide the tabs.
        assertEquals("[Music]", tabs(f.getView().findViewById(R.id.htab_tabs)).toString());
    }

    @Test
    public void tabRowsAndTheirBranchIdsStayInStep() {
        app.home();
        Provider_details_Fragment f = app.openProvider("Sunny Downtown");
        ((TabLayout) f.getView().findViewById(R.id.htab_tabs)).getTabAt(1).select();
        Server.until(() -> rows(tabPage(f), R.id.tab_desc_branch_name).equals(Arrays.asList("Sunny Downtown", "Sunny Harbor")));
        // TabFragment.srviceidlist is static and holds the listed branches' ids in row order.
        assertEquals(Arrays.asList(app.downtown, app.harbor),
                com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Tab_Folder.TabFragment.srviceidlist);
    }

    @Test
    public void galleryCountsTheBranchPhotosOnceAfterItsViewComesBack() {
        app.home();
        View v = openBranch("Sunny Downtown", 0, "Sunny Downtown");
        android.support.v4.app.FragmentManager fm = app.activity.getSupportFragmentManager();
        // A blank fragment replaces the branch screen and is popped at once, so the branch
        // fragment's view is destroyed and built again.
        fm.beginTransaction().replace(R.id.fream, new android.support.v4.app.Fragment()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();
        // Waits for a new view, different from v, whose description has loaded again.
        Server.until(() -> app.shown().getView() != v
                && ((TextView) app.shown().getView().findViewById(R.id.branch_desciption)).getText().length() > 0);
        app.shown().getView().findViewById(R.id.three).performClick();
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
        // Three photos are expected; adding them again when the view is rebuilt would give 6.
        assertEquals(3, ((ViewPager) g.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void branchShowsItsDataWhenTheSeenRecordFails() throws Exception {
        app.home();
        // Makes the seen-record endpoint fail until undo runs; undo is in finally so later tests
        // see it working.
        Runnable undo = BrowseFixture.failing("services/add_search_service");
        try {
            View v = openBranch("Sunny Downtown", 1, "Sunny Harbor");
            // The branch data still shows even though recording the seen service failed.
            assertEquals("No description found", ((TextView) v.findViewById(R.id.branch_desciption)).getText().toString());
        } finally {
            undo.run();
        }
    }
}
