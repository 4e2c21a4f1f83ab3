/*
 * Shows a service provider's home tab: a list of the provider's branch ids and a four-column grid
 * of reviewer profile pictures. It also drives the shared drawer activity's tabs, toolbar and
 * drawer header. onResume first checks one-shot flags in Constants that can send the user to the
 * profile pager, the intro activity, the home fragment or the add-branch screen. Only when none of
 * those apply does initViews bind views, adapters and the API service and start loading. Loading
 * is chained: loadBranches fetches branches for the stored user id and zip code, then calls
 * loadLimitedProfiles, whose empty-state logic checks both lists. The arrow switches between
 * loadLimitedProfiles and loadAllProfiles, which fetch the same endpoint.
 */
package com.evnenex.evnenex.Provider_Home_Folder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Intro_Acti.AppIntroActivity;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_Branch_View_Folder.ProviderBranchFragment;
import com.evnenex.evnenex.Provider_Home_Folder.Branch_View_Model.Branch_view_get_Access;
import com.evnenex.evnenex.Provider_Home_Folder.Branch_View_Model.Search_details;
import com.evnenex.evnenex.Provider_Home_Folder.Branch_view_apadter.BranchAdapter;
import com.evnenex.evnenex.Provider_Home_Folder.Profile_Adapter.ProfileAdapter;
import com.evnenex.evnenex.Provider_Home_Folder.Profile_Adapter.Profile_view_list;
import com.evnenex.evnenex.Provider_Home_Folder.Profile_View_Model.Profile_View_Start;
import com.evnenex.evnenex.Provider_Home_Folder.Profile_View_Model.Provider_reviews;
import com.evnenex.evnenex.Provider_Home_Folder.Profile_View_Model.User_details;
import com.evnenex.evnenex.Provider_Review_Folder.ProviderReviewFragment;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Convert_string_for_firebase;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Provider_Home_Fragment extends Fragment {
    /**
     * These public static views and adapters are reassigned by onCreateView or initViews of
     * whichever instance ran last, so other classes reach that instance's views through them.
     */
    public static RecyclerView branch_view_recycle, recyclerView2;
    View rootView;
    TextView profileEmptyView;
    public static ProfileAdapter mAdapter2;
    public static RelativeLayout home_profile;
    public static BranchAdapter branchAdapter;
    /**
     * Static, so these lists outlive this fragment and are shared with other classes. loadBranches
     * clears them on each response before refilling them.
     */
    public static ArrayList<Search_details> searchDetails = new ArrayList<Search_details>();
    public static ArrayList<String> serviceNames = new ArrayList<String>();
    public static ArrayList<String> serviceCities = new ArrayList<String>();
    public static ImageView arrow_img_profile_view;
    /**
     * reviewCount is the 1-based position of the review being read in the current response.
     * expandState is 0 while the grid shows the limited set and 1 while it shows every reviewer;
     * only the arrow click flips it.
     */
    int reviewCount = 0, expandState = 0;
    /**
     * Both hold the arrays from the latest profile response and are overwritten on each one.
     */
    Provider_reviews[] providerReviews;
    User_details[] userDetails;
    /**
     * Static and assigned only in initViews here, so every load method needs initViews to have run
     * first.
     */
    private static APIService mAPIService;

    public Provider_Home_Fragment() {
        // Required empty public constructor
    }

    /**
     * profilelist is handed to the ProfileAdapter and branch_view_lists to the BranchAdapter in
     * initViews. Response handlers append to these lists and read their sizes to decide what is
     * visible.
     */
    private List<Profile_view_list> profilelist = new ArrayList<>();
    private List<String> branch_view_lists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation and the arrow listener happen here. View lookups, adapters and network
        // loads wait until onResume reaches initViews.
        rootView = inflater.inflate(R.layout.fragment_provider__home_, container, false);
        // Marks the customer tab as the selected one and resets the other two tabs to the plain
        // tab colour.
        Parent_drawerActivity.cardtab.setVisibility(View.VISIBLE);
        Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
        Parent_drawerActivity.customer.setBackgroundResource(R.drawable.line_for_home_service);
        Parent_drawerActivity.myservice.setBackgroundResource(R.color.home_tab);
        Parent_drawerActivity.myreview.setBackgroundResource(R.color.home_tab);


        arrow_img_profile_view = (ImageView) rootView.findViewById(R.id.more_click);
        arrow_img_profile_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click adds 180 degrees, so the arrow alternates direction. For example,
                // rotation goes from 0 to 180 when expanding and from 180 to 360 when collapsing,
                // and each click reloads the grid in the matching mode.
                if (expandState == 0) {
                    arrow_img_profile_view.setRotation(arrow_img_profile_view.getRotation() + 180);
                    expandState = 1;
                    loadAllProfiles();

                } else {   //== 1
                    arrow_img_profile_view.setRotation(arrow_img_profile_view.getRotation() + 180);
                    expandState = 0;
                    loadLimitedProfiles();
                }


            }
        });

        return rootView;
    }

    // Shows the reviewers of the first four reviews only
    void loadLimitedProfiles() {
        // The try covers only building and enqueuing the call. The callback runs later, outside
        // it.
        try {

            // Relies on mAPIService, mAdapter2, recyclerView2, profileEmptyView and home_profile,
            // all set in initViews.
            mAPIService.getProfileView(SharedPrefs.getString(getContext(), Constants.USER_ID)).enqueue(new Callback<Profile_View_Start>() {
                @Override
                public void onResponse(Call<Profile_View_Start> call, Response<Profile_View_Start> response) {
                    // The grid is cleared and reattached before the success check. A
                    // non-successful response therefore leaves it cleared, with the empty-state
                    // views unchanged.
                    mAdapter2.clear();
                    recyclerView2.setAdapter(mAdapter2);
                    if (response.isSuccessful()) {

                        if (response.body().getData().getProvider_reviews() != null) {
                            reviewCount = 0;
                            int reviewLength = response.body().getData().getProvider_reviews().length;
                            providerReviews = response.body().getData().getProvider_reviews();

                            // Traced with six reviews: for reviews 1 to 4, the first user is added
                            // and the inner loop breaks. Reviews 5 and 6 add nothing, so at most
                            // four entries are added. A review with no user details still uses up
                            // a position.
                            for (Provider_reviews providerReview : providerReviews) {
                                reviewCount++;
                                userDetails = providerReview.getUser_details();
                                for (User_details user : userDetails) {
                                    String name = "", pic = "";
                                    if (user.getFirst_name() != null) {
                                        name = user.getFirst_name().toString();
                                    }
                                    if (user.getUser_profile_url() != null) {
                                        pic = user.getUser_profile_url().toString();
                                    }
                                    // The id is read before the position test, so it is also read
                                    // for reviews after the fourth.
                                    String id = user.getId().toString();
                                    if (reviewCount < 5) {
                                        profilelist.add(new Profile_view_list(name, pic, id));
                                        break;
                                    }
                                }
                            }

                            // The arrow appears only when the response has more than four reviews.
                            // With 5 reviews it is shown; with 4 it is hidden.
                            if (reviewLength > 4) {
                                arrow_img_profile_view.setVisibility(View.VISIBLE);
                            } else {
                                arrow_img_profile_view.setVisibility(View.GONE);
                            }
                            recyclerView2.setAdapter(mAdapter2);
                            // Three cases. If both lists are empty, the empty text shows and the
                            // profile group hides. If only the profiles are empty, the group hides
                            // and the empty text keeps its state. Otherwise the group shows.
                            // Because loadBranches fills branch_view_lists before calling this,
                            // the branch result decides whether the empty text appears.
                            if (profilelist.size() == 0 && branch_view_lists.size() == 0) {
                                profileEmptyView.setVisibility(View.VISIBLE);
                                home_profile.setVisibility(View.GONE);
                            } else if (profilelist.size() == 0) {
                                home_profile.setVisibility(View.GONE);
                            } else {
                                profileEmptyView.setVisibility(View.GONE);
                                home_profile.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The same visibility rules apply when the response carries no reviews
                            // array.
                            if (profilelist.size() == 0 && branch_view_lists.size() == 0) {
                                profileEmptyView.setVisibility(View.VISIBLE);
                                home_profile.setVisibility(View.GONE);
                            } else if (profilelist.size() == 0) {
                                home_profile.setVisibility(View.GONE);
                            } else {
                                profileEmptyView.setVisibility(View.GONE);
                                home_profile.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Network failures are ignored, so the grid and visibilities stay as they were.
                @Override
                public void onFailure(Call<Profile_View_Start> call, Throwable t) {

                }
            });
        } catch (Exception in) {

        }

    }

    /**
     * Unlike the limited load, this adds every user of every review and leaves the arrow
     * visibility alone, so the arrow stays available to collapse the grid again.
     */
    void loadAllProfiles() {
        mAPIService.getProfileView(SharedPrefs.getString(getContext(), Constants.USER_ID)).enqueue(new Callback<Profile_View_Start>() {
            @Override
            public void onResponse(Call<Profile_View_Start> call, Response<Profile_View_Start> response) {
                mAdapter2.clear();
                recyclerView2.setAdapter(mAdapter2);

                if (response.isSuccessful()) {

                    if (response.body().getData().getProvider_reviews() != null) {
                        reviewCount = 0;
                        providerReviews = response.body().getData().getProvider_reviews();

                        for (Provider_reviews providerReview : providerReviews) {

                            reviewCount++;
                            userDetails = providerReview.getUser_details();

                            for (User_details user : userDetails) {
                                String name = "", pic = "";

                                if (user.getFirst_name() != null) {
                                    name = user.getFirst_name().toString();
                                }
                                if (user.getUser_profile_url() != null) {
                                    pic = user.getUser_profile_url().toString();
                                }

                                String id = user.getId().toString();

                                // No position limit applies here. For example, two reviews with
                                // three and one users add four entries.
                                profilelist.add(new Profile_view_list(name, pic, id));
                            }
                        }
                        recyclerView2.setAdapter(mAdapter2);
                        // Uses the same three-way visibility rule as the limited load.
                        if (profilelist.size() == 0 && branch_view_lists.size() == 0) {
                            profileEmptyView.setVisibility(View.VISIBLE);
                            home_profile.setVisibility(View.GONE);
                        } else if (profilelist.size() == 0) {
                            home_profile.setVisibility(View.GONE);
                        } else {
                            profileEmptyView.setVisibility(View.GONE);
                            home_profile.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (profilelist.size() == 0 && branch_view_lists.size() == 0) {
                            profileEmptyView.setVisibility(View.VISIBLE);
                            home_profile.setVisibility(View.GONE);
                        } else if (profilelist.size() == 0) {
                            home_profile.setVisibility(View.GONE);
                        } else {
                            profileEmptyView.setVisibility(View.GONE);
                            home_profile.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Profile_View_Start> call, Throwable t) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The chat registration runs before any of the redirects below and resets its own flag, so
        // it happens once per setting of the flag.
        if (Constants.chat_flag == 1) {
            Register.register_chat(Convert_string_for_firebase.convert_email(SharedPrefs.getString(getContext(), Constants.EMAIL)), Constants.CHAT_PASSWORD, getContext(), "online");
            Constants.chat_flag = 0;
        }
        // This flag is not reset in this method, so each resume while it is 1 posts the sticky
        // event and opens the profile pager again.
        if(Constants.social_login_flag==1) {
            EventBus.getDefault().postSticky(new HideEvent("hide"));
            Fragment_Call.call_fragment_without_msg_view_pager(new ProfilePagerFragment(), getContext());
            return;
        } else  if (Constants.intro_flag == 1) {
            Intent introIntent=new Intent(getContext(), AppIntroActivity.class);
            startActivity(introIntent);
            return;
        }else if(Constants.createAccountWithInapp_profile==1){
            Constants.createAccountWithInapp_profile=0;
            Parent_drawerActivity.cardtab.setVisibility(View.GONE);
            Fragment_Call.call_fragment_without_msg_no_back_stack(new HomeFragment(),getContext());
            return;
        } else {

            // After sign-up, main_branch is set to 1, the service tab is highlighted and the
            // add-branch screen replaces the container. initViews does not run on this path.
            if (Parent_drawerActivity.isSignUp == true) {
                Constants.main_branch = 1;

                Parent_drawerActivity.myservice.setBackgroundResource(R.drawable.line_for_home_service);
                Parent_drawerActivity.customer.setBackgroundResource(R.color.home_tab);
                Parent_drawerActivity.myreview.setBackgroundResource(R.color.home_tab);


                // The transaction is stored in the activity's static ft field. It is added to the
                // back stack, with custom animations, before the replace and commit.
                Parent_drawerActivity.ft =
                        ((Parent_drawerActivity) getContext()).getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.anim_in, R.anim.anim_out);
                Parent_drawerActivity.ft.replace(R.id.fream, new AddBranchFragment());
                Parent_drawerActivity.ft.commit();

            } else {
                Parent_drawerActivity.isSignUp = false;
                // main_branch is 0 on the normal home path and 1 on the sign-up path above.
                Constants.main_branch = 0;

                // Restores the home toolbar: the image replaces the title, and the drawer
                // indicator replaces the up arrow. Clearing the navigation listener and calling
                // syncState redraw the indicator.
                Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                Parent_drawerActivity.toggle.syncState();

                // Runs on every resume that reaches here, so views, adapters and the API service
                // are rebuilt and the data is fetched again each time.
                initViews();
            }
        }

    }


    /**
     * Binds this fragment's views, builds both adapters and the API service, and sets up the
     * drawer and tab listeners. These steps come before loadBranches because its callbacks use all
     * of them.
     */
    void initViews() {
        Parent_drawerActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        Constants.chat_adapter_refresh = 0;
        branch_view_recycle = (RecyclerView) rootView.findViewById(R.id.recycler_view_branch_out);
        recyclerView2 = (RecyclerView) rootView.findViewById(R.id.recycler_view_profile);
        profileEmptyView = (TextView) rootView.findViewById(R.id.profile_empty);
        home_profile = (RelativeLayout) rootView.findViewById(R.id.group);

        // The adapter is built over the fragment's own profilelist, which the response handlers
        // append to.
        mAdapter2 = new ProfileAdapter(profilelist);
        mAPIService = ApiUtils.getAPIService();

        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setHasFixedSize(true);
        // Four columns, so the collapsed load (at most four reviewers) fits in a single row.
        GridLayoutManager mLayoutManager2 = new GridLayoutManager(getActivity(), 4);
        recyclerView2.setLayoutManager(mLayoutManager2);

        branchAdapter = new BranchAdapter(branch_view_lists);

        branch_view_recycle.setNestedScrollingEnabled(false);
        branch_view_recycle.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        branch_view_recycle.setLayoutManager(mLayoutManager3);

        GlideImageInsert.insert_image_circle(getContext(), Constants.USER_PIC, Parent_drawerActivity.left_menu_img);

        // The secondary picture is loaded only when the value is neither empty nor the literal
        // pref_User_pic_second.
        if (Constants.USER_PIC_SECONDARY.equals("") || Constants.USER_PIC_SECONDARY.equals("pref_User_pic_second")) {
        } else {
            GlideImageInsert.insert_image_circle(getContext(), Constants.USER_PIC_SECONDARY, Parent_drawerActivity.left_second_img);
        }

        Log.i("img", " 1 " + Constants.USER_PIC);
        Log.i("img", " 2 " + Constants.USER_PIC_SECONDARY);

        Parent_drawerActivity.navi_name.setText(SharedPrefs.getString(getContext(), Constants.USER_NAME));
        Parent_drawerActivity.navi_email.setText(SharedPrefs.getString(getContext(), Constants.EMAIL));

        // Sticky, so EventBus also delivers this HideEvent to subscribers that register after it
        // is posted.
        EventBus.getDefault().postSticky(new HideEvent("hide"));

        // These listeners go on the activity's shared tab views, replacing any earlier listeners.
        // Each tab sets inside_serive_tab before the network check, so the flag changes even when
        // being offline blocks the navigation.
        Parent_drawerActivity.myservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new ProviderBranchFragment();
                Constants.inside_serive_tab = 1;
                if (Network_Related.network_ckeck(getContext()) == true) {
                    Fragment_Call.call_fragment_without_msg_no_back_stack(fragment, getContext());
                }
            }
        });
        Parent_drawerActivity.myreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.inside_serive_tab = 0;

                Fragment fragment = new ProviderReviewFragment();
                if (Network_Related.network_ckeck(getContext()) == true) {
                    Fragment_Call.call_fragment_without_msg_no_back_stack(fragment, getContext());
                }
            }
        });
        // The customer tab is this screen itself, so clicking it does nothing.
        Parent_drawerActivity.customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Without network, neither branches nor profiles load, because the profile load is only
        // started from the branch response.
        if (Network_Related.network_ckeck(getContext()) == true) {
            loadBranches();
        }


    }
    /**
     * Fetches the provider's branches for the stored user id and zip code. It fills the branch
     * list and the shared static lists, then starts the limited profile load.
     */
    void loadBranches(){
        try {

            mAPIService.getSeenBranchbyProvider(SharedPrefs.getString(getContext(), Constants.USER_ID), SharedPrefs.getString(getContext(), Constants.ZIP_CODE)).enqueue(new Callback<Branch_view_get_Access>() {
                @Override
                public void onResponse(Call<Branch_view_get_Access> call, Response<Branch_view_get_Access> response) {
                    // The adapter and the three static lists are cleared on every response,
                    // including unsuccessful ones. An unsuccessful response stops here and
                    // loadLimitedProfiles is not called.
                    branchAdapter.clear();
                    searchDetails.clear();
                    serviceNames.clear();
                    serviceCities.clear();
                    branch_view_recycle.setAdapter(branchAdapter);
                    if (response.isSuccessful()) {

                        // Only the first entry of get_service_view is read, and only when there
                        // is one and its search details are present and non-empty.
                        if (response.body().getData().getGet_service_view() != null && !response.body().getData().getGet_service_view().isEmpty() && response.body().getData().getGet_service_view().get(0).getSearch_details() != null && !response.body().getData().getGet_service_view().get(0).getSearch_details().isEmpty()) {
                            // service_id holds comma-separated branch ids. When it is missing or
                            // empty, the recycler hides and no details, names or city are added.
                            if (response.body().getData().getGet_service_view().get(0).getService_id() != null && !response.body().getData().getGet_service_view().get(0).getService_id().equals("")) {
                                // The regex splits on commas together with any surrounding
                                // whitespace. For example, "12 , 15,20" becomes ["12", "15",
                                // "20"].
                                List<String> myList = new ArrayList<String>(Arrays.asList(response.body().getData().getGet_service_view().get(0).getService_id().split("\\s*,\\s*")));
                                List<String> branchlists = new ArrayList<String>();
                                branchlists.clear();
                                // Copies the split ids one by one in order, so branchlists ends up
                                // equal to myList.
                                for (int j = 0; j < myList.size(); j++) {
                                    branchlists.add(j, myList.get(j));
                                }

                                searchDetails.addAll(response.body().getData().getGet_service_view().get(0).getSearch_details());
                                // One service name is added per entry of services, in order, while
                                // exactly one city is added per response.
                                for (int searchcount = 0; searchcount < response.body().getData().getGet_service_view().get(0).getServices().size(); searchcount++) {
                                    serviceNames.add(response.body().getData().getGet_service_view().get(0).getServices().get(searchcount).getService_name());
                                }
                                Log.i("City name ", "kl " + response.body().getData().getGet_service_view().get(0).getCity());
                                serviceCities.add(response.body().getData().getGet_service_view().get(0).getCity());
                                // The ids are appended to the list behind branchAdapter. On this
                                // path the recycler visibility is left as it was.
                                branch_view_lists.addAll(branchlists);

                            }else{
                                branch_view_recycle.setVisibility(View.GONE);
                            }


                        } else if (branch_view_lists.size() != 0) {
                            branch_view_recycle.setVisibility(View.VISIBLE);
                        } else {
                            branch_view_recycle.setVisibility(View.GONE);
                        }
                        branch_view_recycle.setAdapter(branchAdapter);
                        // Profiles load only after a successful branch response, so their
                        // empty-state check sees the branch result.
                        loadLimitedProfiles();

                    }


                }

                // Failures are ignored, and the profile load is not started.
                @Override
                public void onFailure(Call<Branch_view_get_Access> call, Throwable t) {

                }
            });
        } catch (Exception in) {

        }
    }

}
