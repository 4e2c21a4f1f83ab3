/*
 * Shows one provider's detail screen inside Parent_drawerActivity: name, address, photo and rating
 * in a collapsing app bar, and one pager tab per service that the provider's branches offer.
 * onCreateView inflates the layout and starts load_details. That method requests the branches by
 * the key at index 3 of the "provider_list" argument, fills the static lists and the activity's
 * header views, and then calls recordProfileView. setup_tab builds the tabs and registers the app
 * bar listener only when that call succeeds, and each expansion of the bar then calls get_rating.
 * onResume switches the shared toolbar into detail mode, and onDestroy and the back handler undo
 * it.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnenex.evnenex.Collapse_Toolbar_Recycler_view_Folder.CollapseServiceList;
import com.evnenex.evnenex.Home_Folder.ratingModel.GetRatingHeader;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Branch_details;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Povider_onselect_start;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Provider_details;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Service_details;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_visited_pojo.Provider_visited_start;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.AppBarStateChangeListener;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Provider_details_Fragment extends Fragment {
    ViewPager viewPager;
    TabLayout tabLayout;

    //the following parameter are used to store data and sharing it across the fragments
    public static View detailsView=null;
    public static String provider_id="";
    public static String toolbarname="";
    /**
     * These static lists are replaced on each successful load, so they always reflect the provider
     * loaded last.
     */
    public static ArrayList<String> photos= new ArrayList<String>();
    public static ArrayList<String> description= new ArrayList<String>();
    public static String provider_name="";
    /**
     * services holds distinct service names in first-seen order and fixes the tab order and count;
     * services_id holds distinct ids, and each list is deduplicated on its own.
     */
    public static ArrayList<String> services= new ArrayList<String>();
    public static ArrayList<String> services_id= new ArrayList<String>();
    /**
     * After a load with branch details, this holds that response's branch array.
     */
    public static Branch_details[] temp_storaage;
    private APIService mAPIService;

    Branch_details branch_details[];
    Service_details service_details[];
    /**
     * Stays null until a successful response arrives with provider details.
     */
    Provider_details provider_details_[]=null;

    /**
     * Built in load_details and applied again on each expansion of the app bar.
     */
    String addressText="";

    TextView empty_branch;

    /**
     * Kept so that this exact listener object can later be removed from the shared app bar.
     */
    AppBarStateChangeListener appBarListener;

    //function load provider details
    void load_details(){

        // The request is asynchronous: its callback runs after onCreateView has returned, so view
        // lookups there go through the static detailsView.
        mAPIService = ApiUtils.getAPIService();
        // Needs an argument list named "provider_list" with at least four entries; without it this
        // throws, and onCreateView's catch only prints the trace, leaving the screen unfilled.
        mAPIService.getProviderBranchById(getArguments().getStringArrayList("provider_list").get(3)).enqueue(new Callback<Povider_onselect_start>() {
            @Override
            public void onResponse(Call<Povider_onselect_start> call, Response<Povider_onselect_start> response) {
                // The user may have left the screen before the answer came.
                if(!isAdded()) return;
                if(response.isSuccessful()){


                    // The lists are emptied only inside a successful response, so a failed request
                    // leaves the previous provider's data in place.
                    description.clear();
                    photos.clear();
                    services.clear();
                    services_id.clear();
                        int providerCount =0;

                        // With no provider details, providerCount stays 0 and the loop is skipped.
                        if(response.body().getData().getProvider_details()!=null) {
                            providerCount = response.body().getData().getProvider_details().length;

                        provider_details_=response.body().getData().getProvider_details();

                        // Each provider entry overwrites the same statics and header views, so
                        // with several entries the last one is what stays shown.
                        for (int i = 0; i < providerCount; i++) {

                            provider_name=provider_details_[i].getCompany_name();

                            // PRO_EMAIL gets the request key from the arguments, not a field of
                            // the response, and chat_with_check gets the same value.
                            Constants.PRO_EMAIL=getArguments().getStringArrayList("provider_list").get(3);
                            Constants.chat_with_check=Constants.PRO_EMAIL;
                            Constants.PRO_NAME=provider_details_[i].getFirst_name();
                            Constants.PRO_IMG=provider_details_[i].getUser_profile_url();


                            // A missing field stays an empty string, so the header never shows the
                            // word null.
                            String address="",state="",city="",zipcode="",profile="",mobile="";
                            if(provider_details_[i].getAddress()!=null){
                                address=provider_details_[i].getAddress().toString();
                            }
                            if(provider_details_[i].getState()!=null) {
                                state=provider_details_[i].getState().toString();

                            }
                            if(provider_details_[i].getCity()!=null) {
                                city=provider_details_[i].getCity().toString();
                            }
                            if(provider_details_[i].getZipcode()!=null) {
                                zipcode=provider_details_[i].getZipcode().toString();

                            }
                            if(provider_details_[i].getMobile_no()!=null) {
                                mobile=provider_details_[i].getMobile_no().toString();
                            }
                            Constants.callnownumber=mobile;
                            // Example: address "12 Main St", state "CA", city "Fresno" gives "12
                            // Main St, CA - Fresno"; with all three absent only the separators
                            // remain.
                            addressText=address+", "+state+" - "+city;
                            Log.i("address ","is "+addressText);
                            Parent_drawerActivity.view_address.setText(addressText);
                            if(provider_details_[i].getUser_profile_url()!=null) {
                                profile=provider_details_[i].getUser_profile_url();
                            }
                            // With no profile URL, the image loader gets an empty string.
                            GlideImageInsert.insert_image_circle(getContext(),profile,Parent_drawerActivity.profile_img_provider);


                            Parent_drawerActivity.view_tille.setText(provider_name);
                            toolbarname=provider_name;

                        }
                        }

                    // Without branch details the lists stay empty, and neither the tabs nor the
                    // empty message is changed here.
                    if(response.body().getData().getBranch_details()!=null) {
                        int branchCount = response.body().getData().getBranch_details().length;
                        branch_details = response.body().getData().getBranch_details();
                        for (int i = 0; i < branchCount; i++) {
                            temp_storaage=branch_details;
                            // A branch without services adds no tab. The tabs give way to the empty
                            // message only when the last branch is reached and no branch had any.
                            if(branch_details[i].getService_details()==null || branch_details[i].getService_details().length==0){
                                // Example: branches [none, none] show the message at i = 1;
                                // branches [none, with services] never show it, because
                                // services_id is no longer empty at the last branch.
                                if(i==branchCount-1 && services_id.isEmpty()) {
                                    tabLayout = (TabLayout) detailsView.findViewById(R.id.htab_tabs);
                                    viewPager = (ViewPager) detailsView.findViewById(R.id.htab_viewpager);
                                    empty_branch=(TextView) detailsView.findViewById(R.id.empty_branch);

                                    //setting tab to invisible
                                    tabLayout.setVisibility(View.GONE);
                                    viewPager.setVisibility(View.GONE);
                                    empty_branch.setVisibility(View.VISIBLE);
                                }
                            } else {
                                int serviceCount = branch_details[i].getService_details().length;
                                service_details = branch_details[i].getService_details();
                                for (int j = 0; j < serviceCount; j++) {

                                    // The contains check keeps one copy of each id in first-seen
                                    // order, so a service offered by two branches is added once.
                                    if(!services_id.contains(service_details[j].getId())) {
                                        services_id.add(service_details[j].getId());
                                        Log.d("removecommaSSS","removecommaSSSS"+ services_id);
                                    }
                                    if(!services.contains(service_details[j].getName())) {
                                        services.add(service_details[j].getName());
                                    }

                                }
                            }
                            }

                    }

                // Called after every successful response, even when no service was found; the tabs
                // are built only in this call's own callback.
                recordProfileView();

                }
            }
            @Override
            public void onFailure(Call<Povider_onselect_start> call, Throwable t)
            {

            }
        });
    }

    //function to load the provider's rating into the toolbar
    public void get_rating(final Context context){

        // Saved before the request, so it is set even when the request fails.
        Constants.provider_id_rate=getArguments().getStringArrayList("provider_list").get(3);

        ApiUtils.getAPIService().getRating(getArguments().getStringArrayList("provider_list").get(3)).enqueue(new Callback<GetRatingHeader>() {
            @Override
            public void onResponse(Call<GetRatingHeader> call, Response<GetRatingHeader> response) {

                if (response.isSuccessful()) {
                    String averageOfRating;

                    // The server's cum_rating wins when it is above 0. Otherwise the argument at
                    // index 2 is shown unless it is exactly "0", and when neither gives a value
                    // the stars are hidden and "No Rating" shows.
                    if(response.body().getData().getCum_rating()!=null) {
                        // Both the cum_rating text and the argument at index 2 must parse as
                        // floats.
                        if ((Float.valueOf(response.body().getData().getCum_rating()) <= 0)) {
                          if(!getArguments().getStringArrayList("provider_list").get(2).equals("0")) {

                              Parent_drawerActivity.rateb.setVisibility(View.VISIBLE);
                              // Example: cum_rating "0" with argument "3.75" shows "3.8".
                              // Locale.US keeps a dot as the decimal separator, so Float.valueOf
                              // can read the text back for the star bar.
                              averageOfRating = String.format(java.util.Locale.US, "%.1f", Float.valueOf(getArguments().getStringArrayList("provider_list").get(2)));
                              Parent_drawerActivity.ratin_txt.setText(averageOfRating);
                              Parent_drawerActivity.rateb.setRating(Float.valueOf(averageOfRating));

                          }
                          else{
                              Parent_drawerActivity.rateb.setVisibility(View.GONE);
                              Parent_drawerActivity.ratin_txt.setText("No Rating");
                          }
                        } else {

                            Parent_drawerActivity.rateb.setVisibility(View.VISIBLE);
                            averageOfRating = String.format(java.util.Locale.US, "%.1f", Float.valueOf(response.body().getData().getCum_rating()));
                            Parent_drawerActivity.ratin_txt.setText(averageOfRating);
                            Parent_drawerActivity.rateb.setRating(Float.valueOf(averageOfRating));
                        }
                    }
                    else if(!getArguments().getStringArrayList("provider_list").get(2).equals("0")){
                        Parent_drawerActivity.rateb.setVisibility(View.VISIBLE);
                        averageOfRating = String.format(java.util.Locale.US, "%.1f", Float.valueOf(getArguments().getStringArrayList("provider_list").get(2)));
                        Parent_drawerActivity.ratin_txt.setText(averageOfRating);
                        Parent_drawerActivity.rateb.setRating(Float.valueOf(averageOfRating));
                    }
                    else{
                        Parent_drawerActivity.rateb.setVisibility(View.GONE);
                        Parent_drawerActivity.ratin_txt.setText("No Rating");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetRatingHeader> call, Throwable t) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept in a static field so that the asynchronous callbacks and setup_tab can reach this
        // view.
        detailsView = inflater.inflate(R.layout.fragment_provider_details_, container, false);
        Parent_drawerActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Constants.provider_indentifier=1;
        // The catch covers only the synchronous part, such as reading the arguments; errors inside
        // the later callbacks are not caught here.
        try {
            load_details();

        }catch (Exception e){
            e.printStackTrace();
        }

        return detailsView;

    }

    public Provider_details_Fragment() {
        // Required empty public constructor
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the selected tab index and Constants.to to 0, turns parallax off and detaches
        // this fragment's app bar listener, so the shared activity views no longer call into a
        // destroyed fragment.
        Constants.tab_flag=0;
        Constants.to =0;
        Disable_or_enable_parallax.parallax_toggle("none",Parent_drawerActivity._appbar);
        Parent_drawerActivity._appbar.removeOnOffsetChangedListener(appBarListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swaps the toolbar image for the title and replaces the drawer icon with an up arrow; the
        // navigation click below reverses this.
        Parent_drawerActivity.toolbarimage.setVisibility(View.GONE);
        Parent_drawerActivity.toolbartittle.setVisibility(View.VISIBLE);
        Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(false);
        ((Parent_drawerActivity)getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Parent_drawerActivity.toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When this screen is the only back stack entry, popping leaves the stack empty.
                // The toolbar is therefore first reset to its home state: image shown, title and
                // chips hidden, parallax off, drawer icon back and this handler removed.
                int count = ((Parent_drawerActivity) getContext()).getSupportFragmentManager().getBackStackEntryCount();
                if (count == 1) {
                    Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                    Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                    Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                    Parent_drawerActivity.chipsInput.setVisibility(View.GONE);

                    try {
                        // EventBus keeps a sticky event for subscribers that register later; a
                        // personal user type gets "show", any other type gets "hide".
                        if(SharedPrefs.getString(getContext(), Constants.USER_TYPE,"1").equals(Constants.USER_PERSONAL_TYPE)){
                            EventBus.getDefault().postSticky(new HideEvent("show"));
                        }
                        else{
                            EventBus.getDefault().postSticky(new HideEvent("hide"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

                    Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                    Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                    Parent_drawerActivity.toggle.syncState();

                    ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();
                } else {
                    ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();
                    // With a deeper back stack only the pop happens, and the toolbar stays in
                    // detail mode.
                    Parent_drawerActivity.toggle.syncState();
                }

            }
        });
        // Runs on every resume, including a return from a deeper screen, re-enabling parallax
        // after the handler is set.
        Disable_or_enable_parallax.parallax_toggle("parallax", Parent_drawerActivity._appbar);
        EventBus.getDefault().postSticky(new HideEvent("hide"));
    }

    //function tab setup
    void setup_tab(){

        // Needs detailsView from onCreateView and the services list filled by load_details; it is
        // reached only through recordProfileView's callback.
        tabLayout = (TabLayout) detailsView.findViewById(R.id.htab_tabs);
        viewPager = (ViewPager) detailsView.findViewById(R.id.htab_viewpager);
        empty_branch = (TextView) detailsView.findViewById(R.id.empty_branch);

        // mAdapter2 is cleared and set again around the loop that appends one CollapseServiceList
        // per service name to serviceList.
        Parent_drawerActivity.mAdapter2.clear();
        Parent_drawerActivity.recyclerView2.setAdapter(Parent_drawerActivity.mAdapter2);

        // Tab order follows services: names ["Wash", "Cut"] give tab 0 Wash and tab 1 Cut.
        for(int i = 0;i<services.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(services.get(i)));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            CollapseServiceList collapseServiceList=new CollapseServiceList(services.get(i));
            Parent_drawerActivity.serviceList.add(collapseServiceList);

        }
        Parent_drawerActivity.recyclerView2.setAdapter(Parent_drawerActivity.mAdapter2);

        // The page count is read from the tab count after the loop, so pages match tabs one to
        // one; tabs added afterwards would add no pages.
        Provider_onselect_viewpager_Adapter adapter = new Provider_onselect_viewpager_Adapter(detailsView.getContext(), getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The chosen index is stored in Constants.tab_flag, and notifyDataSetChanged
                // together with the adapter's POSITION_NONE makes the pager rebuild its pages.
                viewPager.setCurrentItem(tab.getPosition());
                Constants.tab_flag=tab.getPosition();
                viewPager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Index 1 of the argument list is the image URL for the parallax header.
        GlideImageInsert.insert_image_withiout_progress_crop_build(getContext(),getArguments().getStringArrayList("provider_list").get(1),Parent_drawerActivity.parallax_view_img);

        // Expanded shows the name, rating and address over a transparent toolbar. Collapsed shows
        // the name on a solid colour. The shared app bar keeps one listener of this fragment: the
        // one of an earlier view goes, and onDestroy removes the last.
        Parent_drawerActivity._appbar.removeOnOffsetChangedListener(appBarListener);
        Parent_drawerActivity._appbar.addOnOffsetChangedListener(appBarListener=new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                Log.d("STATE", state.name() );
                // The state is compared by its name; any state other than these two changes
                // nothing.
                if (state.name().equals("EXPANDED")) {

                    Parent_drawerActivity.toolbartittle.setText("");
                    Parent_drawerActivity.view_tille.setText(provider_name);

                        // Every expansion sends a new rating request.
                        get_rating(getContext());
                        Parent_drawerActivity.view_address.setText(addressText);
                    Parent_drawerActivity.recyclerViewtxtAdd.setAdapter(Parent_drawerActivity.mAddApapt);
                    Parent_drawerActivity.toolbar.setBackgroundResource(R.drawable.full_transparent);

                } else  if (state.name().equals("COLLAPSED")) {
                    Parent_drawerActivity.toolbartittle.setText(provider_name);
                    // The collapsed toolbar uses a fixed solid colour, which the next expansion
                    // replaces with the transparent drawable.
                    Parent_drawerActivity.toolbar.setBackgroundColor(Color.parseColor("#30c88b"));

                }
            }
        });

    }

    void recordProfileView(){
        // The static provider_id is set before the request, whatever its result.
        provider_id=getArguments().getStringArrayList("provider_list").get(3);
        mAPIService = ApiUtils.getAPIService();
        mAPIService.addProfileView(SharedPrefs.getString(getContext(), Constants.USER_ID),getArguments().getStringArrayList("provider_list").get(3)).enqueue(new Callback<Provider_visited_start>() {
            @Override
            public void onResponse(Call<Provider_visited_start> call, Response<Provider_visited_start> response) {
                // Stops if the fragment was detached while waiting, because setup_tab reads its
                // arguments, context and child fragment manager.
                if(!isAdded()) return;
                if(response.isSuccessful()){
                    // Tabs are built only when the reply message matches this exact text; any
                    // other message, an unsuccessful code or a failure leaves the screen without
                    // tabs.
                    if(response.body().getData().getMessage().equals("profile_view added Successfully")){

                        setup_tab();

                    }
                }
            }

            @Override
            public void onFailure(Call<Provider_visited_start> call, Throwable t) {

            }
        });
    }



}
