package com.evnenex.evnenex;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Retrofit_Folder.RetrofitClient;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Gps_enabled_or_not_Dialogue;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Browsing tests' shared setup: a parent and two providers with branches on the stand-in server,
 * the parent logged in on Parent_drawerActivity, and readers of what the screens show.
 */
final class BrowseFixture {

    static final String HOURS = "{\"Mon\":[\" 9:30 am- 5:00 pm\"],\"Tue\":[\" 9:30 am- 5:00 pm\"],\"Wed\":[\" 9:30 am- 5:00 pm\"],"
            + "\"Thu\":[\" 9:30 am- 5:00 pm\"],\"Fri\":[\" 9:00 am- 1:00 pm\",\" 2:00 pm- 6:00 pm\"],\"Sat\":[\" 10:00 am- 2:00 pm\"],"
            + "\"Sun\":[\"Holiday\"]}";

    /** The geocoder's answer for any fix (Robolectric's own geocoder shadow answers per instance). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static Address place;
        /** how many fixes were looked up */
        static int asked;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            asked++;
            return place == null ? new ArrayList<Address>() : Collections.singletonList(place);
        }
    }

    ActivityController<Parent_drawerActivity> controller;
    Parent_drawerActivity activity;
    String parent, sunny, tune, downtown, harbor, midtown;
    /** uploaded pictures: the parent's and Sunny Kids' profile photos, Sunny Downtown's photos 1, 3 and 4 */
    String parentPhoto, sunnyPhoto, photo1, photo3, photo4;

    /** Sunny Kids: Sunny Downtown (10001, Day Care + Swimming, photos 1, 3, 4), Sunny Harbor
     * (07302, Swimming); Tune Academy: Tune Midtown (10001, Music). */
    void seed() {
        Server.reset();
        // other tests in the same run may leave the app's static state behind
        Constants.zipcodeChanged = false;
        Constants.universalZipcode = "";
        Constants.locationName = "";
        Constants.filter_flag = 0;
        Constants.home_create_flag = 1;
        Constants.rating_value = -1;
        Constants.seekbarvalue = -1;
        Constants.service_id = "";
        Constants.service_id_list.clear();
        Constants.filter_service_list.clear();
        Constants.search_flag = 0;
        Constants.social_login_flag = 0;
        Constants.intro_flag = 0;
        Constants.createAccountWithInapp_profile = 0;
        Constants.view_pager_flag_profile = 0;
        Constants.start_event_bus = 0;
        Gps_enabled_or_not_Dialogue.gpsflag = 0;
        PlaceGeocoder.place = null;
        parentPhoto = Server.picture(0xffd81b60);
        sunnyPhoto = Server.picture(0xff8e24aa);
        photo1 = Server.picture(0xff1e88e5);
        photo3 = Server.picture(0xff43a047);
        photo4 = Server.picture(0xfffb8c00);
        parent = Server.post("users1/user_sign_up_12", "username", "maria", "password", "pw", "usertype_id", "1",
                "first_name", "Maria", "gender", "Female", "email", "maria@example.com", "zipcode", "10001", "city", "New York",
                "state", "New York", "user_profile_url", parentPhoto).getAsJsonObject("data").get("id").getAsString();
        sunny = provider("sunny", "Sunny Kids", "5550101", sunnyPhoto);
        tune = provider("tune", "Tune Academy", "5550202", "");
        downtown = branch(sunny, "Sunny Downtown", "1,3", "10001", "Play all day", photo1, "", photo3, photo4);
        harbor = branch(sunny, "Sunny Harbor", "3", "07302", "", "", "", "", "");
        midtown = branch(tune, "Tune Midtown", "4", "10001", "Piano", "", "", "", "");
    }

    static String provider(String user, String company, String phone, String photo) {
        return Server.post("users1/user_sign_up_12", "username", user, "password", "pw", "usertype_id", "2", "first_name", user,
                "company_name", company, "mobile_no", phone, "address", "1 Main St", "state", "NY", "city", "New York",
                "zipcode", "10001", "user_profile_url", photo).getAsJsonObject("data").get("id").getAsString();
    }

    static String branch(String owner, String name, String services, String zip, String desc, String p1, String p2, String p3, String p4) {
        return Server.post("branch/add_branch", "user_id", owner, "name", name, "service_id", services, "zipcode", zip,
                "city", "New York", "state", "NY", "description", desc, "bussiness_hour", HOURS,
                "photo_url1", p1, "photo_url2", p2, "photo_url3", p3, "photo_url4", p4).getAsJsonObject("data").get("id").getAsString();
    }

    static Address place(String city, String zip) {
        Address a = new Address(Locale.US);
        a.setLocality(city);
        a.setPostalCode(zip);
        return a;
    }

    /** The parent's prefs as LoginActivity saves them, then the drawer activity. */
    void login(String gpsPermissionPref) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefs.saveString(c, Constants.USER_ID, parent);
        SharedPrefs.saveString(c, Constants.USER_NAME, "Maria");
        SharedPrefs.saveString(c, Constants.USER_TYPE, "1");
        SharedPrefs.saveString(c, Constants.FIRST_NAME, "Maria");
        SharedPrefs.saveString(c, Constants.ZIP_CODE, "10001");
        SharedPrefs.saveString(c, Constants.EMAIL, "maria");
        SharedPrefs.saveString(c, Constants.CITY_NAME, "New York");
        SharedPrefs.saveString(c, Constants.GENDER, "Female");
        SharedPrefs.saveString(c, Constants.STATE_NAME, "New York");
        SharedPrefs.saveString(c, Constants.gps_permission_pref, gpsPermissionPref);
        controller = Robolectric.buildActivity(Parent_drawerActivity.class).setup();
        activity = controller.get();
    }

    /** Logged in without location permission ("off": the stored zip) and the grid loaded. */
    void home() {
        login("off");
        Server.until(() -> grid() != null && grid().getAdapter() != null && grid().getAdapter().getItemCount() > 0);
    }

    void close() {
        if (controller != null) controller.pause().stop().destroy();
        clients().remove(ApiUtils.BASE_URL);
    }

    /** The app's Retrofit per base URL, as RetrofitClient keeps them. */
    @SuppressWarnings("unchecked")
    static Map<String, Retrofit> clients() {
        try {
            Field f = RetrofitClient.class.getDeclaredField("clients");
            f.setAccessible(true);
            return (Map<String, Retrofit>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's API calls made from now on go through this interceptor (close() goes back to the plain client). */
    static OkHttpClient intercept(Interceptor interceptor) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        clients().put(ApiUtils.BASE_URL, new Retrofit.Builder().baseUrl(ApiUtils.BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build());
        return client;
    }

    RecyclerView grid() {
        return activity.findViewById(R.id.recycler_view_branch);
    }

    boolean emptyShown() {
        return activity.findViewById(R.id.emty_home).getVisibility() == View.VISIBLE && grid().getVisibility() == View.GONE;
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fream);
    }

    /** The names on the cards of a branch grid (every fifth card is the full-width one). */
    static List<String> titles(RecyclerView grid) {
        lay(grid);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            out.add(((TextView) card.findViewById((i + 1) % 5 == 0 ? R.id.titile_home_2 : R.id.titile_home)).getText().toString());
        }
        return out;
    }

    /** The texts of the given id in each row of a list. */
    static List<String> rows(RecyclerView list, int id) {
        lay(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    static void lay(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Clicks the clickId view of the row whose textId text is text. */
    static void click(RecyclerView list, int textId, String text, int clickId) {
        lay(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    /** Taps a card of the home grid and waits for the provider's tabs. */
    Provider_details_Fragment openProvider(String card) {
        titles(grid());
        click(grid(), R.id.titile_home, card, R.id.master_lay_home);
        return providerShown();
    }

    Provider_details_Fragment providerShown() {
        Server.until(() -> shown() instanceof Provider_details_Fragment && shown().getView() != null
                && ((TabLayout) shown().getView().findViewById(R.id.htab_tabs)).getTabCount() > 0);
        return (Provider_details_Fragment) shown();
    }

    /** The list of the provider's tab page being shown. */
    static RecyclerView tabPage(Provider_details_Fragment f) {
        ViewPager pager = f.getView().findViewById(R.id.htab_viewpager);
        Fragment page = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.htab_viewpager + ":" + pager.getCurrentItem());
        return page.getView().findViewById(R.id.recycler_view_tab);
    }

    static List<String> tabs(TabLayout t) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < t.getTabCount(); i++) out.add(String.valueOf(t.getTabAt(i).getText()));
        return out;
    }

    /** How many listeners the shared app bar holds. */
    static int appBarListeners() throws Exception {
        java.lang.reflect.Field f = android.support.design.widget.AppBarLayout.class.getDeclaredField("listeners");
        f.setAccessible(true);
        List<?> listeners = (List<?>) f.get(Parent_drawerActivity._appbar);
        return listeners == null ? 0 : listeners.size();
    }

    /** Until the returned undo runs, the app's requests to this API path fail as a dropped connection does. */
    static Runnable failing(String path) {
        return intercepting(path, () -> {
            throw new java.io.IOException("connection dropped");
        });
    }

    /** The answers to this API path wait, as on a slow network, until the returned release runs (which also undoes this). */
    static Runnable held(String path) {
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        Runnable undo = intercepting(path, () -> {
            latch.await(10, java.util.concurrent.TimeUnit.SECONDS);
            return null;
        });
        return () -> {
            undo.run();
            latch.countDown();
        };
    }

    private static Runnable intercepting(String path, java.util.concurrent.Callable<Void> before) {
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/" + path)) {
                try {
                    before.call();
                } catch (java.io.IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return chain.proceed(chain.request());
        });
        return () -> clients().remove(ApiUtils.BASE_URL);
    }
}
