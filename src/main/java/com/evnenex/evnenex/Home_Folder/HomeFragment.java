/*
 * Shows the home screen of the drawer activity: a greeting with the user's place, a horizontal
 * strip of services, and a two-column grid of provider branches near a zip code. onResume chooses
 * the route. On the normal route, initlayout binds views and adapters, then gets the zip code
 * either from a single location update reverse-geocoded in initializeall (reached through
 * firstloacation) or from picked or stored values in whenGpsNotNeeded. Each path ends in
 * loadServices, which fills the service strip and then, depending on Constants.home_create_flag or
 * Constants.filter_flag, requests branches through getProvider or getProvider_by_main_filter.
 * Those static request methods rely on static fields (mAPIService, mAdapter, recyclerView,
 * emptyView, zipCode, userId) that initlayout or whenGpsNotNeeded must set first, and on filter
 * and zip state held in Constants.
 */
package com.evnenex.evnenex.Home_Folder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.evnenex.Branch.model.ServicesList;
import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Filter_Folder.FilterFragment;
import com.evnenex.evnenex.Home_Folder.Branch_Adapter_Folder.BranchAdapter;
import com.evnenex.evnenex.Home_Folder.Branch_Adapter_Folder.Branch_List;
import com.evnenex.evnenex.Home_Folder.Home_Pojo_2.Home_pojo_start_2;
import com.evnenex.evnenex.Home_Folder.Home_Pojo_2.Provider_branch;
import com.evnenex.evnenex.Home_Folder.List_Folder.CustomList;
import com.evnenex.evnenex.Home_Folder.ServiceTabModel.TabServiceStart;
import com.evnenex.evnenex.Intro_Acti.AppIntroActivity;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_Home_Folder.Provider_Home_Fragment;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Animator_custome;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.Gps_enabled_or_not_Dialogue;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.evnenex.evnenex.Utility_Folder.SingleShotLocationProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    /**
     * Branches from the most recent successful provider response; each of the three request
     * methods overwrites it before building rows.
     */
    static Provider_branch[] providerBranches;
    /**
     * Static so the static request methods can build their query. zipCode comes from the geocoder,
     * the cached Constants.locationZip, stored prefs or the picked universal zip, and is sent only
     * while Constants.zipcodeChanged is false. userId is read from SharedPrefs in onCreateView and
     * again in initlayout.
     */
    static String zipCode = "", userId = "";
    /**
     * Root view inflated in onCreateView; static so the listeners and static methods can reach its
     * context and child views.
     */
    public static View homeview;
    /**
     * recyclerView holds the branch grid and recyclerView2 the horizontal service strip;
     * initlayout and whenGpsNotNeeded assign both.
     */
    public static RecyclerView recyclerView, recyclerView2;
    public static CustomList mAdapter2;
    /**
     * Built on branchlist, so the rows the request callbacks append to branchlist are what the
     * grid shows.
     */
    public static BranchAdapter mAdapter;
    public static StaggeredGridLayoutManager _sGridLayoutManager;
    /**
     * Assigned in initlayout and whenGpsNotNeeded; it must be set before loadServices or any
     * getProvider method runs.
     */
    private static APIService mAPIService;
    /**
     * Shown in place of the grid whenever branchlist is empty after a provider response or
     * failure.
     */
    static TextView emptyView;
    /**
     * Backing list for mAdapter. It is static and never reassigned, so every fragment instance and
     * every adapter created here shares it.
     */
    private static List<Branch_List> branchlist = new ArrayList<>();
    TextView welcomeText, stateText;
    SwipeRefreshLayout refreshLayout;
    CardView kidsDetailCard;
    RelativeLayout homeContainer;
    Fragment profileFragment;
    /**
     * Backing list for mAdapter2; loadServices appends an "All" entry followed by the services
     * from the server.
     */
    private List<ServicesList> serviceList = new ArrayList<>();
    /**
     * Argument list reused by goto_from_search and cleared before each use.
     */
    ArrayList<String> providerList = new ArrayList<>();
    List<String> nameList = new ArrayList<>();
    List<String> idList = new ArrayList<>();


    /**
     * Requests branches for service_id near the current zip and rebuilds the grid, reading filter
     * values from Constants. Both -1 and 0 mean no filter and send an empty string. For example,
     * rating 3.5 and seek value 10 send "3.5" and "10", while rating -1.00 sends "".
     */
    public static void getProvider(String service_id) {
        String ratingval = "", seekbarval = "", zipcode_aftr_pick = "";

        if (Constants.rating_value != -1.00 && Constants.rating_value != 0.0) {
            ratingval = String.valueOf(Constants.rating_value);
        }
        if (Constants.seekbarvalue != -1 && Constants.seekbarvalue != 0) {
            seekbarval = String.valueOf(Constants.seekbarvalue);
        }

        // A zip picked elsewhere (Constants.zipcodeChanged) takes priority over the one found from
        // location or stored prefs.
        if (Constants.zipcodeChanged) {
            zipcode_aftr_pick = Constants.universalZipcode;
        } else {
            zipcode_aftr_pick = zipCode;
        }

        // The Retrofit call is asynchronous and its callback runs later on the main thread, so the
        // adapter and visibility updates below happen after this method has returned.
        mAPIService.getProviderByZipcode_2(userId, zipcode_aftr_pick, service_id, ratingval, seekbarval).enqueue(new Callback<Home_pojo_start_2>() {
            @Override
            public void onResponse(Call<Home_pojo_start_2> call, Response<Home_pojo_start_2> response) {
                // A non-2xx response falls through with no UI change, leaving the previous grid
                // and visibility as they were.
                if (response.isSuccessful()) {
                    Constants.crd_clr_flag = 0;
                    // The adapter is cleared before the new response's rows are appended to
                    // branchlist; reattaching it makes the grid rebind.
                    mAdapter.clear();
                    recyclerView.setAdapter(mAdapter);
                    String shop_image, name, rating, user_id, id;

                    // A null branch array skips the loop, and the empty-view check below then
                    // depends on whatever branchlist already holds.
                    if (response.body().getData().getProvider_branch() != null) {
                        int len = (response.body().getData().getProvider_branch()).length;
                        Branch_List list;
                        providerBranches = response.body().getData().getProvider_branch();

                        for (int i = 0; i < len; i++) {

                            // Missing fields get fallbacks so every branch still yields a row: a
                            // null name becomes "New Shop", and a null photo becomes a fixed
                            // placeholder string.
                            if (providerBranches[i].getName() != null) {
                                name = providerBranches[i].getName().toString();
                            } else {
                                name = "New Shop";
                            }

                            // Rating preference is the user's own rating, then the branch rating,
                            // then "0". Example: a null user rating with branch rating "4" gives
                            // "4".
                            if (providerBranches[i].getUser_rating() != null) {
                                rating = providerBranches[i].getUser_rating();
                            } else {
                                if (providerBranches[i].getRating() != null) {
                                    rating = providerBranches[i].getRating();
                                } else {
                                    rating = "0";
                                }
                            }

                            if (providerBranches[i].getPhoto_url1() != null) {
                                shop_image = providerBranches[i].getPhoto_url1().toString();
                            } else {
                                shop_image = "fdvd";
                            }
                            // toString is called on the user id directly, so the response has to
                            // supply one for every branch.
                            user_id = providerBranches[i].getUser_id().toString();
                            id = providerBranches[i].getId();

                            // Constructor order is image, name, rating, user id, branch id.
                            list = new Branch_List(shop_image, name, rating, user_id, id);
                            branchlist.add(list);
                            Constants.crd_clr_flag = 0;
                        }
                        recyclerView.setAdapter(mAdapter);
                    }

                    // Visibility follows branchlist rather than the response: an empty list shows
                    // emptyView and hides the grid, and otherwise the reverse.
                    if (branchlist.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Home_pojo_start_2> call, Throwable t) {
                // On a network failure the rows are left untouched and only the visibility is
                // recomputed from branchlist's current size.
                if (branchlist.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Same request and row building as getProvider, but the rating and seek value come from the
     * arguments instead of Constants. The same -1 and 0 rule turns them into empty strings.
     * loadServices and the refresh handler call it with a comma-joined service id list.
     */
    public static void getProvider_by_main_filter(String service_id, final double ratings, final int seekbarvalue) {
        String ratingval = "", seekbarval = "", zipcode_aftr_pick = "";

        if (ratings != -1.00 && ratings != 0.0) {
            ratingval = String.valueOf(ratings);
        }
        if (seekbarvalue != -1 && seekbarvalue != 0) {
            seekbarval = String.valueOf(seekbarvalue);
        }

        if (Constants.zipcodeChanged) {
            zipcode_aftr_pick = Constants.universalZipcode;
        } else {
            zipcode_aftr_pick = zipCode;
        }

        mAPIService.getProviderByZipcode_2(userId, zipcode_aftr_pick, service_id, ratingval, seekbarval).enqueue(new Callback<Home_pojo_start_2>() {
            @Override
            public void onResponse(Call<Home_pojo_start_2> call, Response<Home_pojo_start_2> response) {
                if (response.isSuccessful()) {
                    Log.i("Web_Test", " filter_main inside");
                    Constants.crd_clr_flag = 0;
                    // Like getProvider, the adapter is cleared and reattached before rows from
                    // this response are added.
                    mAdapter.clear();
                    recyclerView.setAdapter(mAdapter);
                    String shop_image, name, rating, user_id, id;

                    if (response.body().getData().getProvider_branch() != null) {
                        int len = (response.body().getData().getProvider_branch()).length;
                        Branch_List list;
                        providerBranches = response.body().getData().getProvider_branch();

                        for (int i = 0; i < len; i++) {

                            if (providerBranches[i].getName() != null) {
                                name = providerBranches[i].getName().toString();
                            } else {
                                name = "New Shop";
                            }

                            if (providerBranches[i].getUser_rating() != null) {
                                rating = providerBranches[i].getUser_rating();
                            } else {
                                if (providerBranches[i].getRating() != null) {
                                    rating = providerBranches[i].getRating();
                                } else {
                                    rating = "0";
                                }
                            }

                            if (providerBranches[i].getPhoto_url1() != null) {
                                shop_image = providerBranches[i].getPhoto_url1().toString();
                            } else {
                                shop_image = "fdvd";
                            }
                            user_id = providerBranches[i].getUser_id().toString();
                            id = providerBranches[i].getId();

                            list = new Branch_List(shop_image, name, rating, user_id, id);
                            branchlist.add(list);
                            Constants.crd_clr_flag = 0;
                        }
                        recyclerView.setAdapter(mAdapter);
                    }
                    // Visibility is derived from branchlist in the same way as in getProvider.
                    if (branchlist.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Home_pojo_start_2> call, Throwable t) {
                Log.i("Web_Test", " filter_main fail" + t.toString());
                if (branchlist.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Identical in request and handling to getProvider, reading filter values from Constants, with
     * log lines added for success and failure.
     */
    public static void getProvider_by_serviceid(String service_id) {
        String ratingval = "", seekbarval = "", zipcode_aftr_pick = "";

        if (Constants.rating_value != -1.00 && Constants.rating_value != 0.0) {
            ratingval = String.valueOf(Constants.rating_value);
        }
        if (Constants.seekbarvalue != -1 && Constants.seekbarvalue != 0) {
            seekbarval = String.valueOf(Constants.seekbarvalue);
        }

        if (Constants.zipcodeChanged) {
            zipcode_aftr_pick = Constants.universalZipcode;
        } else {
            zipcode_aftr_pick = zipCode;
        }

        mAPIService.getProviderByZipcode_2(userId, zipcode_aftr_pick, service_id, ratingval, seekbarval).enqueue(new Callback<Home_pojo_start_2>() {
            @Override
            public void onResponse(Call<Home_pojo_start_2> call, Response<Home_pojo_start_2> response) {
                if (response.isSuccessful()) {
                    Log.i("Web_Test", " inside");
                    Constants.crd_clr_flag = 0;
                    mAdapter.clear();
                    recyclerView.setAdapter(mAdapter);
                    String shop_image, name, rating, user_id, id;

                    if (response.body().getData().getProvider_branch() != null) {
                        int len = (response.body().getData().getProvider_branch()).length;
                        Branch_List list;
                        providerBranches = response.body().getData().getProvider_branch();

                        for (int i = 0; i < len; i++) {

                            if (providerBranches[i].getName() != null) {
                                name = providerBranches[i].getName().toString();
                            } else {
                                name = "New Shop";
                            }

                            if (providerBranches[i].getUser_rating() != null) {
                                rating = providerBranches[i].getUser_rating();
                            } else {
                                if (providerBranches[i].getRating() != null) {
                                    rating = providerBranches[i].getRating();
                                } else {
                                    rating = "0";
                                }
                            }

                            if (providerBranches[i].getPhoto_url1() != null) {
                                shop_image = providerBranches[i].getPhoto_url1().toString();
                            } else {
                                shop_image = "fdvd";
                            }
                            user_id = providerBranches[i].getUser_id().toString();
                            id = providerBranches[i].getId();

                            list = new Branch_List(shop_image, name, rating, user_id, id);
                            branchlist.add(list);
                            Constants.crd_clr_flag = 0;
                        }
                        recyclerView.setAdapter(mAdapter);
                    }
                    if (branchlist.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Home_pojo_start_2> call, Throwable t) {
                Log.i("Web_Test", " fail " + t.toString());
                if (branchlist.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Reverse-geocodes a location into the greeting, the locality text and zipCode, then loads
     * services. It takes longitude first, while Geocoder takes latitude first, and
     * firstloacation's callback passes location.longitude then location.latitude to match.
     */
    @SuppressLint("StaticFieldLeak")
    private void initializeall(float longitude, float latitude) {
        Geocoder geocoder;
        List<Address> addresses = null;
        // Uses the inflated view's context, so onCreateView must have set homeview before the
        // location arrives.
        geocoder = new Geocoder(homeview.getContext(), Locale.getDefault());

        try {
            // The Geocoder lookup blocks and can throw IOException, or find no address. In that
            // case the greeting, zip code and service list are all left unset.
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned
            if (addresses.isEmpty()) return;
            // Only the first result is used, and its locality becomes the displayed place name.
            String address = addresses.get(0).getLocality();
            String city = addresses.get(0).getAddressLine(1);
            String country = addresses.get(0).getAddressLine(2);
            // Caching the locality and zip in Constants lets firstloacation skip a second GPS fix
            // and lookup while this process lives. An address without a locality is not cached.
            if (address != null) Constants.locationName = address;

            // The title "Mrs." is chosen only for the exact stored gender "Female"; any other or
            // missing value gives "Mr.".
            if (SharedPrefs.getString(getContext(), Constants.GENDER, "").equals("Female")) {
                welcomeText.setText("Welcome Mrs. " + SharedPrefs.getString(getContext(), Constants.USER_NAME));
            } else {
                welcomeText.setText("Welcome Mr. " + SharedPrefs.getString(getContext(), Constants.USER_NAME));
            }

            stateText.setText(" " + address);
            // The postal code becomes zipCode and is cached in Constants.locationZip, which
            // firstloacation reuses once Constants.locationName is set.
            zipCode = addresses.get(0).getPostalCode();
            Constants.locationZip = zipCode;
            Animator_custome.start_custom_animation_for_time_visible(kidsDetailCard, 1200, R.anim.bounce, getContext());

            // Services, and so providers, are requested only when Network_Related reports a
            // connection; otherwise the screen keeps only the greeting.
            if (Network_Related.network_ckeck(getContext())) {
                loadServices();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the drawer header and both lists, installs the pull-to-refresh handler, then
     * decides how to get a zip code. onResume calls it on the normal route, and it must run before
     * any provider request because it assigns mAPIService, mAdapter and recyclerView.
     */
    private void initlayout() {

        GlideImageInsert.insert_image_circle(getContext(), Constants.USER_PIC, Parent_drawerActivity.left_menu_img);
        // Read here as well as in onCreateView, so requests use the id currently stored in
        // SharedPrefs.
        userId = SharedPrefs.getString(getContext(), Constants.USER_ID);

        if (!Constants.USER_PIC_SECONDARY.equals("") && !Constants.USER_PIC_SECONDARY.equals("pref_User_pic_second")) {
            GlideImageInsert.insert_image_circle(getContext(), Constants.USER_PIC_SECONDARY, Parent_drawerActivity.left_second_img);
        }

        Constants.chat_adapter_refresh = 0;
        Log.i("img", " 1 " + Constants.USER_PIC);
        Log.i("img", " 2 " + Constants.USER_PIC_SECONDARY);
        Parent_drawerActivity.cardtab.setVisibility(View.GONE);
        Parent_drawerActivity.navi_name.setText(SharedPrefs.getString(getContext(), Constants.FIRST_NAME));
        Parent_drawerActivity.navi_email.setText(SharedPrefs.getString(getContext(), Constants.EMAIL));
        Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
        refreshLayout = homeview.findViewById(R.id.pullToRefresh);
        welcomeText = homeview.findViewById(R.id.welcome_text);
        stateText = homeview.findViewById(R.id.state_text);
        emptyView = homeview.findViewById(R.id.emty_home);
        homeContainer = homeview.findViewById(R.id.home_container);

        recyclerView = homeview.findViewById(R.id.recycler_view_branch);
        recyclerView2 = homeview.findViewById(R.id.recycler_view_branch_service);
        kidsDetailCard = homeview.findViewById(R.id.kids_detail_card);

        // With nested scrolling off, both lists move with the page's scrolling parent instead of
        // scrolling on their own.
        recyclerView2.setNestedScrollingEnabled(false);
        // The service adapter is created here but attached to recyclerView2 only in loadServices,
        // after a successful response.
        mAdapter2 = new CustomList(serviceList);
        recyclerView2.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(llm);

        // Pull to refresh repeats the provider step of loadServices without reloading the service
        // list. Home mode calls getProvider, filter mode rewires the filter buttons and calls
        // getProvider_by_main_filter, and with neither flag at 1 nothing is requested.
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Constants.home_create_flag == 1) {
                            Parent_drawerActivity.fab.setVisibility(View.GONE);
                            getProvider(Constants.service_id);
                        } else if (Constants.filter_flag == 1) {
                            Parent_drawerActivity.fab.setVisibility(View.VISIBLE);
                            // The floating button toggles a two-option menu.
                            // Constants.filter_pop_up records whether it is open (1) or closed
                            // (0), and both the clear and the edit options close it and set it
                            // back to 0.
                            Parent_drawerActivity.fab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Constants.filter_pop_up == 0) {

                                        Parent_drawerActivity.fab_clear_opt.setVisibility(View.VISIBLE);
                                        Parent_drawerActivity.clear_fil.setVisibility(View.VISIBLE);

                                        Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.VISIBLE);
                                        Parent_drawerActivity.edit_fil.setVisibility(View.VISIBLE);

                                        Constants.filter_pop_up = 1;
                                    } else if (Constants.filter_pop_up == 1) {

                                        Parent_drawerActivity.fab_clear_opt.setVisibility(View.GONE);
                                        Parent_drawerActivity.clear_fil.setVisibility(View.GONE);

                                        Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.GONE);
                                        Parent_drawerActivity.edit_fil.setVisibility(View.GONE);

                                        Constants.filter_pop_up = 0;
                                    }
                                }
                            });
                            // Clearing returns to home mode: filter_flag becomes 0 and
                            // home_create_flag 1, and rating and seek value go to 0, which the
                            // request methods treat as unset. The service id lists are emptied and
                            // providers reload with an empty service id.
                            Parent_drawerActivity.fab_clear_opt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Parent_drawerActivity.fab_clear_opt.setVisibility(View.GONE);
                                    Parent_drawerActivity.clear_fil.setVisibility(View.GONE);

                                    Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.GONE);
                                    Parent_drawerActivity.edit_fil.setVisibility(View.GONE);

                                    Constants.filter_pop_up = 0;

                                    Toast.makeText(homeview.getContext(), "Filter is cleared..", Toast.LENGTH_SHORT).show();
                                    Constants.filter_flag = 0;
                                    Constants.home_create_flag = 1;
                                    Constants.rating_value = 0.00;
                                    Constants.seekbarvalue = 0;
                                    Constants.filter_service_list.clear();
                                    Constants.service_id_list.clear();
                                    Constants.service_id = "";
                                    Parent_drawerActivity.fab.setVisibility(View.GONE);

                                    // Constants.search_list_outer is reset to the single value 0
                                    // before the service strip redraws.
                                    Constants.search_list_outer.clear();
                                    Constants.search_list_outer.add(0);
                                    mAdapter2.notifyDataSetChanged();
                                    getProvider(Constants.service_id);
                                }
                            });
                            // Editing closes the menu and hides the button, shows "Filter" as the
                            // toolbar title, and opens FilterFragment. The current filter values
                            // in Constants are left as they are.
                            Parent_drawerActivity.fab_edit_filter_opt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Parent_drawerActivity.fab_clear_opt.setVisibility(View.GONE);
                                    Parent_drawerActivity.clear_fil.setVisibility(View.GONE);

                                    Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.GONE);
                                    Parent_drawerActivity.edit_fil.setVisibility(View.GONE);

                                    Constants.filter_pop_up = 0;
                                    Parent_drawerActivity.fab.setVisibility(View.GONE);

                                    // Posted sticky, so a subscriber that registers later still
                                    // receives the latest HideEvent.
                                    EventBus.getDefault().postSticky(new HideEvent("hide"));

                                    Parent_drawerActivity.toolbartittle.setVisibility(View.VISIBLE);
                                    Parent_drawerActivity.toolbarimage.setVisibility(View.GONE);
                                    Parent_drawerActivity.chipsInput.setVisibility(View.GONE);
                                    Parent_drawerActivity.toolbartittle.setText("Filter");

                                    Fragment_Call.call_fragment_without_msg(new FilterFragment(), getContext());
                                }
                            });

                            Constants.service_id = "";
                            // Joins the selected service ids into one comma-separated parameter;
                            // for example, ["3", "7"] becomes "3,7", and an empty list gives "".
                            Constants.service_id = TextUtils.join(",", Constants.service_id_list);
                            Log.d("service_id ", Constants.service_id);
                            getProvider_by_main_filter(Constants.service_id, Constants.rating_value, Constants.seekbarvalue);
                        }
                        // The request is asynchronous, so the spinner stops as soon as the request
                        // is enqueued, not when results arrive.
                        refreshLayout.setRefreshing(false);
                    }
                });

        recyclerView.setNestedScrollingEnabled(false);
        mAPIService = ApiUtils.getAPIService();
        mAdapter = new BranchAdapter(branchlist);
        recyclerView.setHasFixedSize(true);
        _sGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Lays the branch grid out in two spans: view type 0 takes both spans and fills a row, and
        // type 1 takes one, so two type-1 items share a row. Any other type, or a missing adapter,
        // returns -1.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (mAdapter != null) {
                    switch (mAdapter.getItemViewType(position)) {
                        case 0:
                            return 2;
                        case 1:
                            return 1;
                        default:
                            return -1;
                    }
                }

                return -1;
            }
        });

        recyclerView.setLayoutManager(manager);
        // Unlocks the drawer so it can be swiped open on this screen.
        Parent_drawerActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // Location is needed only when no zip has been picked; a picked zip
        // (Constants.zipcodeChanged) goes straight to whenGpsNotNeeded.
        if (!Constants.zipcodeChanged) {
            // Below API 23, location permission is granted at install, so only the GPS switch is
            // checked. When GPS is off, a dialog offering the location settings screen is shown
            // instead of requesting a location.
            if (Build.VERSION.SDK_INT < 23) {
                if (Gps_enabled_or_not_Dialogue.isgpsonoroff(homeview.getContext())) {

                    firstloacation(homeview.getContext());
                } else {
                    Gps_enabled_or_not_Dialogue.gps_dialogue(homeview.getContext(), false, "Do you want to goto GPS setting to enable ?", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                }
            } else {
                // On API 23 and up, the runtime permission is checked first; when it is granted,
                // the path matches the one for older versions.
                if (ContextCompat.checkSelfPermission(((Parent_drawerActivity) homeview.getContext()),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.v("TAG", "Permission is granted");

                    if (Gps_enabled_or_not_Dialogue.isgpsonoroff(homeview.getContext())) {
                        firstloacation(homeview.getContext());
                    } else {
                        Gps_enabled_or_not_Dialogue.gps_dialogue(homeview.getContext(), false, "Do you want to goto GPS setting to enable ?", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    }
                } else {

                    // Without the permission, the stored gps_permission_pref decides what happens.
                    // "off" uses stored values through whenGpsNotNeeded, an empty value requests
                    // the permission with request code 1, and any other value does nothing here.
                    if (!SharedPrefs.getString(getContext(), Constants.gps_permission_pref).equals("off")) {
                        if (SharedPrefs.getString(getContext(), Constants.gps_permission_pref, "").equals("")) {
                            Log.v("TAG", "Permission is revoked");
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        }
                    } else {
                        whenGpsNotNeeded();
                    }

                }
            }
        } else {
            whenGpsNotNeeded();
        }
    }

    /**
     * Sets up the screen without a location reading. It restores the home toolbar and drawer
     * toggle and rebinds the views and both adapters as initlayout does. It then takes the zip and
     * place name from the picked values in Constants or from stored prefs, and loads services when
     * online. initlayout calls it when a zip was picked or the permission pref is "off".
     */
    private void whenGpsNotNeeded() {
        Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
        Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
        Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
        Parent_drawerActivity.chipsInput.setVisibility(View.GONE);

        // The sticky "show" event is the counterpart of the "hide" posted when the filter editor
        // or profile pager opens.
        EventBus.getDefault().postSticky(new HideEvent("show"));
        ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // With the up arrow disabled and the drawer indicator enabled, the drawer icon returns;
        // syncState redraws it to match the drawer's current state.
        Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
        Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
        Parent_drawerActivity.toggle.syncState();

        GlideImageInsert.insert_image_circle(getContext(), Constants.USER_PIC, Parent_drawerActivity.left_menu_img);
        Parent_drawerActivity.navi_name.setText(SharedPrefs.getString(getContext(), Constants.USER_NAME));
        Parent_drawerActivity.navi_email.setText(SharedPrefs.getString(getContext(), Constants.EMAIL));
        if (!Constants.USER_PIC_SECONDARY.equals("")) {
            GlideImageInsert.insert_image_circle(getContext(), Constants.USER_PIC_SECONDARY, Parent_drawerActivity.left_second_img);
        }

        Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
        welcomeText = homeview.findViewById(R.id.welcome_text);
        stateText = homeview.findViewById(R.id.state_text);
        emptyView = homeview.findViewById(R.id.emty_home);
        homeContainer = homeview.findViewById(R.id.home_container);
        recyclerView = homeview.findViewById(R.id.recycler_view_branch);
        recyclerView2 = homeview.findViewById(R.id.recycler_view_branch_service);
        kidsDetailCard = homeview.findViewById(R.id.kids_detail_card);

        recyclerView2.setNestedScrollingEnabled(false);
        mAdapter2 = new CustomList(serviceList);
        recyclerView2.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(llm);

        recyclerView.setNestedScrollingEnabled(false);
        mAPIService = ApiUtils.getAPIService();
        // A new adapter over the same static branchlist replaces the one initlayout created, so
        // existing rows carry over.
        mAdapter = new BranchAdapter(branchlist);
        recyclerView.setHasFixedSize(true);
        _sGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (mAdapter != null) {
                    switch (mAdapter.getItemViewType(position)) {
                        case 0:
                            return 2;
                        case 1:
                            return 1;
                        default:
                            return -1;
                    }
                }

                return -1;
            }
        });

        recyclerView.setLayoutManager(manager);
        Parent_drawerActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        welcomeText = homeview.findViewById(R.id.welcome_text);
        stateText = homeview.findViewById(R.id.state_text);
        Animator_custome.start_custom_animation_for_time_visible(kidsDetailCard, 1200, R.anim.bounce, getContext());
        if (SharedPrefs.getString(getContext(), Constants.GENDER, "").equals("Female")) {
            welcomeText.setText("Welcome Mrs. " + SharedPrefs.getString(getContext(), Constants.USER_NAME));
        } else {
            welcomeText.setText("Welcome Mr. " + SharedPrefs.getString(getContext(), Constants.USER_NAME));
        }
        // A picked zip shows Constants.universalCity as the place name. Otherwise the zip and city
        // come from the SharedPrefs keys ZIP_CODE and CITY_NAME, and the city gets the same
        // leading space as the geocoded name.
        if (Constants.zipcodeChanged) {
            zipCode = Constants.universalZipcode;
            stateText.setText(Constants.universalCity);
        } else {
            zipCode = SharedPrefs.getString(getContext(), Constants.ZIP_CODE);
            stateText.setText(" " + SharedPrefs.getString(getContext(), Constants.CITY_NAME));
        }

        // As on the other paths, services and then providers load only when a connection is
        // reported.
        if (Network_Related.network_ckeck(getContext())) {
            loadServices();
        }

    }

    /**
     * Fills the greeting and zipCode from the device location, asking for one update only until a
     * locality is cached. While Constants.locationName is empty, it waits for
     * SingleShotLocationProvider and hands the coordinates to initializeall. After that, it reuses
     * Constants.locationName and Constants.locationZip straight away. Both paths end in
     * loadServices when online.
     */
    public void firstloacation(final Context context) {

        if (Constants.locationName.equals("")) {

            final SingleShotLocationProvider.LocationCallback myLocation = new SingleShotLocationProvider.LocationCallback() {

                @Override
                public void onNewLocationAvailable(SingleShotLocationProvider.GPSCoordinates location) {
                    Log.d("Location", "my location is " + location.latitude + " " + location.longitude);
                    // Passes longitude first to match initializeall's parameter order.
                    initializeall(location.longitude, location.latitude);
                }
            };

            SingleShotLocationProvider.requestSingleUpdate(context, myLocation);
        } else {

            if (SharedPrefs.getString(getContext(), Constants.GENDER, "").equals("Female")) {
                welcomeText.setText("Welcome Mrs. " + SharedPrefs.getString(getContext(), Constants.USER_NAME));
            } else {
                welcomeText.setText("Welcome Mr. " + SharedPrefs.getString(getContext(), Constants.USER_NAME));
            }

            // The cached zip is sent with requests only while Constants.zipcodeChanged is false.
            stateText.setText(" " + Constants.locationName);
            zipCode = Constants.locationZip;
            Animator_custome.start_custom_animation_for_time_visible(kidsDetailCard, 1200, R.anim.bounce, getContext());

            if (Network_Related.network_ckeck(getContext())) {
                loadServices();
            }
        }
    }

    /**
     * Opens the details screen for the provider whose values were left in Constants. Name, image,
     * rating and id are packed in that order into a string list stored under "provider_list".
     * home_flag is set to 1 and search_flag to 0 before navigating.
     */
    public void goto_from_search() {

        Constants.home_flag = 1;
        Constants.search_flag = 0;
        Provider_details_Fragment fragment = new Provider_details_Fragment();
        Bundle args = new Bundle();

        // Clearing first keeps the list at exactly four entries when this runs repeatedly.
        providerList.clear();
        providerList.add(Constants.name_to_pass);
        providerList.add(Constants.img_to_pass);
        providerList.add(Constants.rate_to_pass);
        providerList.add(Constants.id_to_pass);

        args.putStringArrayList("provider_list", providerList);
        Log.i("Find ", "what is inside " + providerList);
        Fragment_Call.call_fragment_with_msg(fragment, args, homeview.getContext());
    }

    /**
     * Inflates the layout into the static homeview and marks in Constants that the home page is
     * showing; view lookup and data loading wait until onResume.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        homeview = inflater.inflate(R.layout.fragment_home, container, false);
        Constants.in_home_page = 1;

        Constants.home_flag = 1;
        Constants.search_flag = 0;
        userId = SharedPrefs.getString(getContext(), Constants.USER_ID);

        // Chat registration runs once per setting of chat_flag. The flag is reset to 0 right after
        // Register.register_chat is called with the stored email, so later recreations skip
        // registration until the flag is set to 1 again.
        if (Constants.chat_flag == 1) {
            Register.register_chat(SharedPrefs.getString(getContext(), Constants.EMAIL), Constants.CHAT_PASSWORD, getContext(), "online");
            Constants.chat_flag = 0;
        }

        return homeview;
    }

    /**
     * Resets the shared filter state when the fragment is destroyed. Rating and seek value go back
     * to -1, which the request methods send as empty strings; the service id lists are emptied;
     * and in_home_page returns to 0. Constants.filter_flag and Constants.service_id are not
     * changed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Constants.crd_clr_flag = 0;
        Constants.row_index = 0;
        Constants.filter_service_list.clear();
        Constants.service_id_list.clear();
        Constants.rating_value = -1.00;
        Constants.seekbarvalue = -1;
        Constants.in_home_page = 0;

    }

    /**
     * Hides the floating filter button while the screen is paused; loadServices or a refresh shows
     * it again in filter mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        Constants.crd_clr_flag = 0;

        if (Constants.filter_flag == 1) {
            Parent_drawerActivity.fab.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one route per resume, in this order of priority. It first switches to the provider
     * home when the in-app account flag is set, clearing the flag so this happens once. Next, it
     * launches the intro activity when intro_flag is 1, then resumes the location lookup when the
     * GPS dialog flag is set. Finally, it builds the normal home layout when social_login_flag is
     * 0, and otherwise opens the profile pager.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Constants.createAccountWithInapp_profile == 1) {
            Constants.createAccountWithInapp_profile = 0;

            Parent_drawerActivity.cardtab.setVisibility(View.VISIBLE);
            Fragment_Call.call_fragment_without_msg_no_back_stack(new Provider_Home_Fragment(), getContext());
        } else if (Constants.intro_flag == 1) {
            startActivity(new Intent(getContext(), AppIntroActivity.class));
        } else if (Gps_enabled_or_not_Dialogue.gpsflag == 1) {

            Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
            Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
            Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
            Parent_drawerActivity.chipsInput.setVisibility(View.GONE);

            EventBus.getDefault().postSticky(new HideEvent("show"));
            ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
            Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
            Parent_drawerActivity.toggle.syncState();
            // The flag is cleared before the lookup, so the next resume does not repeat this
            // branch.
            Gps_enabled_or_not_Dialogue.gpsflag = 0;
            // This branch does not call initlayout; it relies on the views and adapters bound by
            // an earlier initlayout on this fragment.
            firstloacation(homeview.getContext());
        }

        // without a pending social login profile, set up the home layout
        else if (Constants.social_login_flag == 0) {
            Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
            Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
            Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
            Parent_drawerActivity.chipsInput.setVisibility(View.GONE);

            EventBus.getDefault().postSticky(new HideEvent("show"));
            ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
            Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
            Parent_drawerActivity.toggle.syncState();
            initlayout();
        } else {
            // The profile pager opens with a sticky "hide" event, the counterpart of the "show"
            // posted on the home routes.
            EventBus.getDefault().postSticky(new HideEvent("hide"));
            profileFragment = new ProfilePagerFragment();
            Fragment_Call.call_fragment_without_msg_view_pager(profileFragment, getContext());
        }
    }

    /**
     * Turns the app bar parallax off each time the fragment starts, before onResume picks its
     * route.
     */
    @Override
    public void onStart() {
        super.onStart();
        Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
    }

    /**
     * Fetches the service list, fills the horizontal strip with an "All" entry first, then starts
     * the provider request that matches the current mode. Every later step of the home screen
     * depends on this response.
     */
    void loadServices() {
        mAPIService.getServicelist().enqueue(new Callback<TabServiceStart>() {
            @Override
            public void onResponse(Call<TabServiceStart> call, Response<TabServiceStart> response) {

                if (response.isSuccessful()) {

                    // mAdapter2 is cleared before appending, and the "All" entry with an empty id
                    // is added on every successful response.
                    mAdapter2.clear();
                    recyclerView2.setAdapter(mAdapter2);
                    serviceList.add(new ServicesList("All",""));
                    // When the service array is null, the strip holds only the "All" entry.
                    if (response.body().getData().getServices() != null) {
                        serviceList.addAll(response.body().getData().getServices());
                        recyclerView2.setAdapter(mAdapter2);
                    }

                    // Home mode loads providers for Constants.service_id as it stands. Filter mode
                    // shows the floating button, wires its menu the same way the refresh handler
                    // does, and requests with the joined filter ids. With neither flag at 1, no
                    // provider request is made.
                    if (Constants.home_create_flag == 1) {
                        Parent_drawerActivity.fab.setVisibility(View.GONE);
                        getProvider(Constants.service_id);
                    } else if (Constants.filter_flag == 1) {
                        Parent_drawerActivity.fab.setVisibility(View.VISIBLE);
                        Parent_drawerActivity.fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Constants.filter_pop_up == 0) {

                                    Parent_drawerActivity.fab_clear_opt.setVisibility(View.VISIBLE);
                                    Parent_drawerActivity.clear_fil.setVisibility(View.VISIBLE);

                                    Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.VISIBLE);
                                    Parent_drawerActivity.edit_fil.setVisibility(View.VISIBLE);

                                    Constants.filter_pop_up = 1;
                                } else if (Constants.filter_pop_up == 1) {

                                    Parent_drawerActivity.fab_clear_opt.setVisibility(View.GONE);
                                    Parent_drawerActivity.clear_fil.setVisibility(View.GONE);

                                    Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.GONE);
                                    Parent_drawerActivity.edit_fil.setVisibility(View.GONE);

                                    Constants.filter_pop_up = 0;
                                }
                            }
                        });
                        // This clear action mirrors the one in the refresh handler, so a change to
                        // one has to be made in both.
                        Parent_drawerActivity.fab_clear_opt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Parent_drawerActivity.fab_clear_opt.setVisibility(View.GONE);
                                Parent_drawerActivity.clear_fil.setVisibility(View.GONE);

                                Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.GONE);
                                Parent_drawerActivity.edit_fil.setVisibility(View.GONE);

                                Constants.filter_pop_up = 0;

                                Toast.makeText(homeview.getContext(), "Filter is cleared..", Toast.LENGTH_SHORT).show();
                                Constants.filter_flag = 0;
                                Constants.home_create_flag = 1;
                                Constants.rating_value = 0.00;
                                Constants.seekbarvalue = 0;
                                Constants.filter_service_list.clear();
                                Constants.service_id_list.clear();
                                Constants.service_id = "";
                                Parent_drawerActivity.fab.setVisibility(View.GONE);

                                Constants.search_list_outer.clear();
                                Constants.search_list_outer.add(0);
                                mAdapter2.notifyDataSetChanged();

                                getProvider(Constants.service_id);
                            }

                        });

                        // As in the refresh handler, editing changes only the menu, the toolbar
                        // and the sticky event before FilterFragment opens.
                        Parent_drawerActivity.fab_edit_filter_opt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Parent_drawerActivity.fab_clear_opt.setVisibility(View.GONE);
                                Parent_drawerActivity.clear_fil.setVisibility(View.GONE);

                                Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.GONE);
                                Parent_drawerActivity.edit_fil.setVisibility(View.GONE);

                                Constants.filter_pop_up = 0;
                                Parent_drawerActivity.fab.setVisibility(View.GONE);

                                EventBus.getDefault().postSticky(new HideEvent("hide"));

                                Parent_drawerActivity.toolbartittle.setVisibility(View.VISIBLE);
                                Parent_drawerActivity.toolbarimage.setVisibility(View.GONE);
                                Parent_drawerActivity.chipsInput.setVisibility(View.GONE);
                                Parent_drawerActivity.toolbartittle.setText("Filter");

                                Fragment_Call.call_fragment_without_msg(new FilterFragment(), getContext());

                            }
                        });

                        // Uses the same comma join as the refresh handler; for example, ids ["2"]
                        // give "2".
                        Constants.service_id = "";
                        Constants.service_id = TextUtils.join(",", Constants.service_id_list);
                        Log.d("service_id ", Constants.service_id);
                        getProvider_by_main_filter(Constants.service_id, Constants.rating_value, Constants.seekbarvalue);
                    }
                }
            }

            // A failed service request leaves both lists as they were and starts no provider
            // request.
            @Override
            public void onFailure(Call<TabServiceStart> call, Throwable t) {
            }
        });
    }
}
