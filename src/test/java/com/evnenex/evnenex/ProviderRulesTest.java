/*
 * Robolectric tests of the rules behind the provider screens: business-hour JSON read into time
 * rows and written back, one tab per service, people grids that show four and then all, search
 * cards that are bound again when reused, substring extraction, and the empty views. Each test
 * starts from ProviderTest.reset, seeds data with the shared signUp, addBranch or Server.post
 * helpers, and opens the drawer activity with open. It then waits with Server.until for the
 * asynchronous loads before asserting. The row, firstBranchRow and shown helpers read views of
 * whichever fragment is current, so they only work after open has run.
 */
package com.evnenex.evnenex;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Provider_Home_Folder.Branch_View_Model.Search_details;
import com.evnenex.evnenex.Provider_Home_Folder.Branch_view_apadter.BranchAdapter;
import com.evnenex.evnenex.Provider_Home_Folder.Provider_Home_Fragment;
import com.evnenex.evnenex.Provider_Branch_View_Folder.ProviderBranchFragment;
import com.evnenex.evnenex.Provider_Review_Folder.ProviderReviewFragment;
import com.evnenex.evnenex.Utility_Folder.ExtractStr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static com.evnenex.evnenex.ProviderTest.a;
import static com.evnenex.evnenex.ProviderTest.addBranch;
import static com.evnenex.evnenex.ProviderTest.branches;
import static com.evnenex.evnenex.ProviderTest.current;
import static com.evnenex.evnenex.ProviderTest.names;
import static com.evnenex.evnenex.ProviderTest.open;
import static com.evnenex.evnenex.ProviderTest.openMyBranches;
import static com.evnenex.evnenex.ProviderTest.providerId;
import static com.evnenex.evnenex.ProviderTest.setTime;
import static com.evnenex.evnenex.ProviderTest.signUp;
import static com.evnenex.evnenex.ProviderTest.tabs;
import static com.evnenex.evnenex.ProviderTest.text;
import static com.evnenex.evnenex.ProviderTest.view;
import static com.evnenex.evnenex.ProviderTest.visibleBranchNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the provider jobs rest on: business hours, tabs per service, four-then-all, reused cards, empty views. */
@RunWith(RobolectricTestRunner.class)
public class ProviderRulesTest {

    @Before
    public void setUp() {
        // The same reset as ProviderTest, so both classes start from a server holding only the
        // provider and from zeroed statics; a static such as AddBranchFragment.id left over from
        // an earlier test would otherwise carry into this one.
        ProviderTest.reset();
    }

    /**
     * Joins a row's am and pm texts with "-", so " 9:30 am" and " 1:00 pm" read " 9:30 am- 1:00
     * pm", the same form each range takes in the stored business-hour JSON.
     */
    static String row(LinearLayout day, int i) {
        View r = day.getChildAt(i);
        return ((TextView) r.findViewById(R.id.am_Id)).getText() + "-" + ((TextView) r.findViewById(R.id.pm_id)).getText();
    }

    /** the first branch row of the shown service tab, once the list is there */
    static View firstBranchRow() {
        // Null until the shown page has inflated its list, and getChildAt gives null while the
        // list has no rows, so Server.until can poll on it either way.
        RecyclerView list = ((View) view(R.id.ptab_viewpager)).findViewById(R.id.recycler_view_tab);
        return list == null ? null : list.getChildAt(0);
    }

    /**
     * Fails with a NullPointerException when the index is past the last row, so callers check
     * getChildCount first.
     */
    static boolean shown(LinearLayout day, int i, int control) {
        return day.getChildAt(i).findViewById(control).getVisibility() == View.VISIBLE;
    }

    @Test
    public void businessHoursAreReadBackIntoRowsAndSavedAsTheSameJson() {
        // Monday has two ranges, Tuesday and Sunday are holidays, and Saturday's range has
        // two-digit hours and no leading space; the exact string is compared after saving, so
        // spacing and key order both matter.
        String hours = "{\"Mon\":[\" 9:30 am- 1:00 pm\",\" 2:00 pm- 6:00 pm\"],\"Tue\":[\"Holiday\"],\"Wed\":[\" 8:00 am- 4:00 pm\"],"
                + "\"Thu\":[\" 9:30 am- 5:00 pm\"],\"Fri\":[\" 9:30 am- 5:00 pm\"],\"Sat\":[\"10:00 am-12:30 pm\"],\"Sun\":[\"Holiday\"]}";
        addBranch("Sunrise Care", "1", hours);
        open(null);
        openMyBranches();
        Server.until(() -> firstBranchRow() != null);
        firstBranchRow().performClick();
        // Waiting for the branch name as well as the fragment type makes sure the form has been
        // filled from the branch, not just created.
        Server.until(() -> current() instanceof AddBranchFragment && text(R.id.branchName).equals("Sunrise Care"));

        // two ranges on Monday: only the last row carries add and delete
        LinearLayout monday = view(R.id.monday_time_view);
        assertEquals(2, monday.getChildCount());
        assertEquals(" 9:30 am- 1:00 pm", row(monday, 0));
        assertEquals(" 2:00 pm- 6:00 pm", row(monday, 1));
        assertFalse(shown(monday, 0, R.id.add_btn_id));
        assertTrue(shown(monday, 1, R.id.add_btn_id) && shown(monday, 1, R.id.delete_buttonId));
        // a holiday: the day unchecked, its label shown
        assertFalse(((CheckBox) view(R.id.tusday_check_id)).isChecked());
        assertTrue(view(R.id.tus_holi_txt).isShown());
        // Saturday's unpadded "10:00 am-12:30 pm" must come back with no space added.
        assertEquals("10:00 am-12:30 pm", row((LinearLayout) view(R.id.sat_day_time_view), 0));

        // saved unchanged, the same JSON goes back
        view(R.id.add_branch_btn_id).performClick();
        Server.until(() -> current() instanceof ProviderBranchFragment);
        // branches() reads from the server, so this checks that the stored string equals the input
        // exactly.
        assertEquals(hours, branches().get(0).getAsJsonObject().get("bussiness_hour").getAsString());

        // the picker's 24-hour times become 12-hour text; a deleted last row gives its controls back
        ProviderTest.settle();
        Server.until(() -> firstBranchRow() != null);
        firstBranchRow().performClick();
        Server.until(() -> current() instanceof AddBranchFragment && text(R.id.branchName).equals("Sunrise Care"));
        LinearLayout wednesday = view(R.id.wed_day_time_view);
        // The picker takes 24-hour values: 0:05 becomes "12:05 am" and 12:30 becomes "12:30 pm".
        // Both have two-digit hours, so the saved range has no leading space.
        setTime(wednesday.getChildAt(0).findViewById(R.id.am_Id), 0, 5);
        setTime(wednesday.getChildAt(0).findViewById(R.id.pm_id), 12, 30);
        monday = view(R.id.monday_time_view);
        // With Monday's second row deleted, the single row left must show add and hide delete, as
        // the next asserts check.
        monday.getChildAt(1).findViewById(R.id.delete_buttonId).performClick();
        assertEquals(1, monday.getChildCount());
        assertTrue(shown(monday, 0, R.id.add_btn_id));
        assertFalse(shown(monday, 0, R.id.delete_buttonId));
        view(R.id.add_branch_btn_id).performClick();
        Server.until(() -> current() instanceof ProviderBranchFragment);
        // The expected JSON is the input with Wednesday's range replaced and Monday's second range
        // removed together with its comma, leaving Mon as [" 9:30 am- 1:00 pm"].
        assertEquals(hours.replace("\" 8:00 am- 4:00 pm\"", "\"12:05 am-12:30 pm\"").replace(",\" 2:00 pm- 6:00 pm\"", ""),
                branches().get(0).getAsJsonObject().get("bussiness_hour").getAsString());
    }

    @Test
    public void oneTabPerServiceInFirstSeenOrderListingTheBranchesOfferingIt() {
        // Alpha offers services 1 and 2 and Beta offers 2 and 3, so the tabs appear in first-seen
        // order 1, 2, 3, which are named Day Care, Tutoring and Swimming.
        addBranch("Alpha", "1,2", ProviderTest.WEEK);
        addBranch("Beta", "2,3", ProviderTest.WEEK);
        open(null);
        openMyBranches();

        assertEquals("Day Care;Tutoring;Swimming;", tabs());
        assertEquals("Alpha", visibleBranchNames());
        TabLayout tabs = view(R.id.ptab_tabs);
        tabs.getTabAt(1).select();
        // The Tutoring tab lists both branches; visibleBranchNames sorts them, so the order does
        // not depend on the server.
        Server.until(() -> visibleBranchNames().equals("Alpha;Beta"));
        tabs.getTabAt(2).select();
        Server.until(() -> visibleBranchNames().equals("Beta"));
    }

    @Test
    public void fourPeopleThenAllOnTheArrowThenFourAgain() {
        // Five parents each view the profile and search service 1. A sixth account searches only
        // service 3, so the home shows two search cards.
        for (int i = 1; i <= 5; i++) {
            String parent = signUp("p" + i, "1", "P" + i);
            Server.post("users1/add_profileview", "user_id", parent, "provider_id", providerId);
            Server.post("services/add_search_service", "user_id", parent, "provider_id", providerId, "service_id", "1");
        }
        Server.post("services/add_search_service", "user_id", signUp("sam", "1", "Sam"), "provider_id", providerId, "service_id", "3");
        open(null);
        final RecyclerView viewed = view(R.id.recycler_view_profile);
        // The viewer grid holds four people until it is expanded, so waiting for four means the
        // load is done.
        Server.until(() -> viewed.getChildCount() == 4);

        // who viewed the profile, latest first
        assertEquals("P5;P4;P3;P2;", names(viewed));
        // The arrow inside the group view shows because five viewers are more than four.
        View arrow = ((View) view(R.id.group)).findViewById(R.id.more_click);
        assertTrue(arrow.isShown());
        arrow.performClick();
        Server.until(() -> viewed.getChildCount() == 5);
        assertEquals("P5;P4;P3;P2;P1;", names(viewed));
        // A second click collapses the grid back to four.
        arrow.performClick();
        Server.until(() -> viewed.getChildCount() == 4);

        // one card per service searched, each titled with its own service
        RecyclerView cards = view(R.id.recycler_view_branch_out);
        assertEquals(2, cards.getChildCount());
        View swimming = cards.getChildAt(0), dayCare = cards.getChildAt(1);
        assertEquals("People looking for Swimming in New York", ((TextView) swimming.findViewById(R.id.branch_view_txt)).getText().toString());
        assertEquals("Sam;", names(swimming.findViewById(R.id.recycler_view_branch_in)));
        // The Swimming card has a single searcher, so its arrow stays hidden.
        assertFalse(swimming.findViewById(R.id.more_click).isShown());
        assertEquals("People looking for Day Care in New York", ((TextView) dayCare.findViewById(R.id.branch_view_txt)).getText().toString());
        final RecyclerView people = dayCare.findViewById(R.id.recycler_view_branch_in);
        assertEquals(4, people.getChildCount());
        // Each card expands and collapses on its own arrow, apart from the viewer grid.
        dayCare.findViewById(R.id.more_click).performClick();
        Server.until(() -> people.getChildCount() == 5);
        dayCare.findViewById(R.id.more_click).performClick();
        Server.until(() -> people.getChildCount() == 4);
    }

    @Test
    public void anExpandedCardRebindsAllItsPeopleAfterAnotherCardCollapses() {
        // Every parent searches both services, so both cards have five people and both show an
        // arrow.
        for (int i = 1; i <= 5; i++) {
            String parent = signUp("p" + i, "1", "P" + i);
            Server.post("services/add_search_service", "user_id", parent, "provider_id", providerId, "service_id", "1");
            Server.post("services/add_search_service", "user_id", parent, "provider_id", providerId, "service_id", "2");
        }
        open(null);
        final RecyclerView cards = view(R.id.recycler_view_branch_out);
        Server.until(() -> cards.getChildCount() == 2);
        View first = cards.getChildAt(0), second = cards.getChildAt(1);
        final RecyclerView people = second.findViewById(R.id.recycler_view_branch_in);
        // The second card is expanded; the first is then expanded and collapsed, and that collapse
        // must not take back the second card's expanded state.
        second.findViewById(R.id.more_click).performClick();
        first.findViewById(R.id.more_click).performClick();
        first.findViewById(R.id.more_click).performClick();
        Server.until(() -> ((RecyclerView) first.findViewById(R.id.recycler_view_branch_in)).getChildCount() == 4);

        // its rows bound again from other holders, as recycling does
        people.setAdapter(people.getAdapter());
        Server.until(() -> people.getChildCount() == 5);
        assertEquals("P5;P4;P3;P2;P1;", names(people));
    }

    @Test
    public void aCardReusedFromAServiceNobodySearchedShowsItsPeople() {
        // BranchAdapter is tested outside the activity by filling the static lists of
        // Provider_Home_Fragment directly: one searcher for service 2, two service names and one
        // city.
        Search_details bob = new Search_details();
        bob.setFirst_name("Bob");
        bob.setService_id("2");
        Provider_Home_Fragment.searchDetails.clear();
        Provider_Home_Fragment.searchDetails.add(bob);
        Provider_Home_Fragment.serviceNames.clear();
        Provider_Home_Fragment.serviceNames.addAll(Arrays.asList("Day Care", "Tutoring"));
        Provider_Home_Fragment.serviceCities.clear();
        Provider_Home_Fragment.serviceCities.add("New York");
        // Card positions 0 and 1 stand for service ids "1" and "2"; only service 2 has a searcher.
        BranchAdapter cards = new BranchAdapter(new ArrayList<>(Arrays.asList("1", "2")));
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // One holder is bound to both positions in turn, as happens when a card is recycled.
        BranchAdapter.MyViewHolder holder = cards.onCreateViewHolder(parent, 0);

        cards.onBindViewHolder(holder, 0);
        // Service 1 has no searchers, so its rel_lay is hidden.
        assertEquals(View.GONE, holder.rel_lay.getVisibility());
        // Binding the same holder to service 2 must make rel_lay visible again and title it with
        // serviceNames index 1 and the single city.
        cards.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.rel_lay.getVisibility());
        assertEquals("People looking for Tutoring in New York", holder.title.getText().toString());
    }

    @Test
    public void extractedTextEndingPastTheStringIsTheStringWhole() {
        // Start 1 and end 4 in "abcdef" give indices 1 to 3, "bcd", so the third argument works as
        // an end index. An end of 4 past "abc", which has length 3, gives the whole string "abc"
        // rather than failing, even with start 2.
        assertEquals("bcd", ExtractStr.extract_string_with_length("abcdef", 1, 4));
        assertEquals("abc", ExtractStr.extract_string_with_length("abc", 2, 4));
    }

    @Test
    public void emptyViewsWhenNobodyViewedOrSearchedAndNoReviews() {
        // With no viewers and no searches, the empty profile view shows while the viewer group and
        // the cards list stay hidden.
        open(null);
        Server.until(() -> view(R.id.profile_empty).isShown());
        assertFalse(view(R.id.group).isShown());
        assertFalse(view(R.id.recycler_view_branch_out).isShown());

        // The review tab is a button on the activity, not on the fragment, so it is found through
        // a.
        a.findViewById(R.id.review_click).performClick();
        Server.until(() -> current() instanceof ProviderReviewFragment && view(R.id.empty_reviiew).isShown());
        assertFalse(view(R.id.recycler_view_review).isShown());
    }
}
