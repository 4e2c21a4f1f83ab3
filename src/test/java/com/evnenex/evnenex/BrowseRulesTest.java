/*
 * Checks the rules browsing depends on: which branches each home-grid request returns, how search
 * results merge, and how business hours are laid out. Each test seeds a fresh server and static
 * state through BrowseFixture, and tears it down afterwards. Most tests call the app's static
 * request methods directly (HomeFragment.getProvider_by_main_filter, HomeFragment.getProvider,
 * SearchActivity.getSearchResult), then wait with Server.until until the screen matches. The hours
 * test needs no server: it inflates the branch detail layout and calls InflateTextview itself.
 */
package com.evnenex.evnenex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Search_Folder.SearchActivity;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.InflateTextview;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.evnenex.evnenex.BrowseFixture.HOURS;
import static com.evnenex.evnenex.BrowseFixture.rows;
import static com.evnenex.evnenex.BrowseFixture.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The rules the browsing jobs rest on: which branches a request brings, the search merge, the hours. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own fixture fields (ids,
     * controller, activity).
     */
    final BrowseFixture app = new BrowseFixture();

    @Before
    public void seed() {
        // Resets the server and the app's static Constants before every test, so filters or zips
        // set by an earlier test cannot change which branches load.
        app.seed();
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * With no names, waits for the empty view. Otherwise waits until the grid is visible and its
     * card titles equal the names in exactly that order.
     */
    void gridShows(String... names) {
        if (names.length == 0) Server.until(app::emptyShown);
        else Server.until(() -> !app.emptyShown() && titles(app.grid()).equals(Arrays.asList(names)));
    }

    @Test
    public void gridFollowsTheServicesAndTheDistanceAroundTheZip() {
        app.home();
        // the filter's request: comma-joined service ids, rating, distance (-1 and 0 mean none)
        HomeFragment.getProvider_by_main_filter("3", 0, 10);
        gridShows("Sunny Downtown", "Sunny Harbor");
        // With no distance limit, only branches in the parent's own zip 10001 are expected, so
        // Harbor drops out even though it offers service 3.
        HomeFragment.getProvider_by_main_filter("3,4", -1, 0);
        gridShows("Sunny Downtown", "Tune Midtown");
        HomeFragment.getProvider_by_main_filter("4", 0, 50);
        gridShows("Tune Midtown");
        // No branch offers service 2, so the empty view must replace the grid.
        HomeFragment.getProvider_by_main_filter("2", 0, 50);
        gridShows();
    }

    @Test
    public void gridFollowsTheRatingAndThePickedZip() {
        // Ratings are posted before the grid first loads, so the initial cards already carry them:
        // Downtown 2.0, Midtown 4.5.
        Server.post("rating/add_branch_rating", "user_id", app.tune, "branch_id", app.midtown, "rating", "4.5");
        Server.post("rating/add_branch_rating", "user_id", app.sunny, "branch_id", app.downtown, "rating", "2");
        app.home();
        assertEquals("[2.0, 4.5]", rows(app.grid(), R.id.rating1).toString());
        // A minimum of 4.0 keeps Midtown (4.5) and drops Downtown (2.0).
        HomeFragment.getProvider_by_main_filter("", 4.0, -1);
        gridShows("Tune Midtown");
        // Clears the rating filter and picks zip 07302, so getProvider must use the picked zip
        // instead of the stored 10001. Only Harbor lies there.
        Constants.rating_value = 0;
        Constants.zipcodeChanged = true;
        Constants.universalZipcode = "07302";
        HomeFragment.getProvider("");
        gridShows("Sunny Harbor");
    }

    @Test
    public void gridRatingsReadTheSameWithADecimalComma() {
        // Three more 10001 branches bring the grid to five cards, so the fifth uses the full-width
        // layout with its own rating view.
        for (String name : new String[]{"Sunny Park", "Sunny Bay", "Sunny Hill"}) BrowseFixture.branch(app.sunny, name, "1", "10001", "", "", "", "", "");
        Server.post("rating/add_branch_rating", "user_id", app.tune, "branch_id", app.midtown, "rating", "4.5");
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma. The assertions below require ratings to
        // keep a dot anyway.
        Locale.setDefault(Locale.GERMANY);
        try {
            app.home();
            // a half card, and the fifth card, full-width
            assertEquals("[Sunny Downtown, Tune Midtown, Sunny Park, Sunny Bay, Sunny Hill]", titles(app.grid()).toString());
            assertEquals("4.5", ((TextView) app.grid().getChildAt(1).findViewById(R.id.rating1)).getText().toString());
            // The fifth card is unrated, and its full-width rating view must read 0.0.
            assertEquals("0.0", ((TextView) app.grid().getChildAt(4).findViewById(R.id.rating2)).getText().toString());
        } finally {
            // Restores the default locale even when an assertion fails, so later tests format
            // numbers normally.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void searchResultsAreMergedByBranchId() {
        app.home();
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        SearchActivity s = c.get();
        // The search group becomes visible once the initial load finishes; only then are search
        // calls made.
        Server.until(() -> s.findViewById(R.id.group_search).getVisibility() == View.VISIBLE);
        RecyclerView results = s.findViewById(R.id.recycler_view_branch_search);
        // provider, branch and service matches of the same branches: each branch once, providers' first
        SearchActivity.getSearchResult("Swimming,Sunny Harbor,Sunny Kids");
        Server.until(() -> results.getVisibility() == View.VISIBLE && titles(results).equals(Arrays.asList("Sunny Downtown", "Sunny Harbor")));
        SearchActivity.getSearchResult("Music,Tune Midtown");
        Server.until(() -> titles(results).equals(Arrays.asList("Tune Midtown")));
        // A term that matches nothing must hide the list and show the empty view.
        SearchActivity.getSearchResult("Zumba");
        Server.until(() -> s.findViewById(R.id.empty_serach).getVisibility() == View.VISIBLE && results.getVisibility() == View.GONE);
        // The fixture's close only ends the drawer activity, so the search activity is torn down
        // here.
        c.pause().stop().destroy();
    }

    @Test
    public void searchRefusedByTheServerStopsItsSpinner() {
        app.home();
        // the stand-in server answers the services and the search with 200; here they get a 500
        BrowseFixture.intercept(chain -> chain.request().url().encodedPath().matches(".*/(lk_services/get_all_lk_services|search/get_search)")
                ? new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                        .body(ResponseBody.create(null, "")).build()
                : chain.proceed(chain.request()));
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        SearchActivity s = c.get();
        // Waits for the failed services load to hide the spinner before clicking, so the visible
        // spinner asserted next comes from the search itself.
        Server.until(() -> s.findViewById(R.id.prog_bar).getVisibility() == View.GONE);
        s.findViewById(R.id.search_icon).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.prog_bar).getVisibility());
        Server.until(() -> s.findViewById(R.id.prog_bar).getVisibility() == View.GONE
                && s.findViewById(R.id.empty_serach).getVisibility() == View.VISIBLE);
        c.pause().stop().destroy();
    }

    static List<String> texts(LinearLayout l) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getChildCount(); i++) out.add(((TextView) l.getChildAt(i)).getText().toString());
        return out;
    }

    /**
     * Counts every TextView in the tree whose text equals the given text. Views that are neither a
     * TextView nor a group count 0.
     */
    static int count(View v, String text) {
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        int n = 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    @Test
    public void hoursShowOncePerDayWithEachRangeOrHoliday() throws Exception {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_branch_detail, null);
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        int[][] ids = {{R.id.maon_from_lay, R.id.maon_to_lay}, {R.id.tue_from_lay, R.id.tue_to_lay}, {R.id.wed_from_lay, R.id.wed_to_lay},
                {R.id.thu_from_lay, R.id.thu_to_lay}, {R.id.fri_from_lay, R.id.fri_to_lay}, {R.id.sat_from_lay, R.id.sat_to_lay},
                {R.id.sun_from_lay, R.id.sun_to_lay}};
        for (int i = 0; i < days.length; i++) {
            // Each day fills its own from/to pair. A count of 1 afterwards means the label is not
            // repeated, even for Friday with its two ranges.
            InflateTextview.inflate_with_textview_with_border(HOURS, page.getContext(), page.findViewById(ids[i][0]), page.findViewById(ids[i][1]), days[i], null);
            assertEquals(days[i], 1, count(page, days[i]));
        }
        // The stored range " 9:30 am- 5:00 pm" must be shown trimmed, with spaces around the
        // hyphen: "9:30 am - 5:00 pm".
        assertEquals("[9:30 am - 5:00 pm]", texts(page.findViewById(R.id.maon_to_lay)).toString());
        assertEquals("[9:00 am - 1:00 pm, 2:00 pm - 6:00 pm]", texts(page.findViewById(R.id.fri_to_lay)).toString());
        assertEquals("[10:00 am - 2:00 pm]", texts(page.findViewById(R.id.sat_to_lay)).toString());
        assertEquals("[Holiday]", texts(page.findViewById(R.id.sun_to_lay)).toString());
        try {
            // "9-5" is not JSON, so the call must throw JSONException instead of filling the rows.
            InflateTextview.inflate_with_textview_with_border("9-5", page.getContext(), new LinearLayout(page.getContext()),
                    new LinearLayout(page.getContext()), "Mon", null);
            fail("hours that are not JSON are refused");
        } catch (JSONException expected) {
        }
    }
}
