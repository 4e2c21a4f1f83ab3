/*
 * Shows a provider's branches grouped by service as tabs over a pager, and wires up the drawer
 * host's three tab buttons. onCreateView resets the add/edit branch state. If a pending in-app
 * account flag is set, it redirects to HomeFragment; otherwise it calls loadBranches, but only
 * when inside_serive_tab is 1. loadBranches fetches the user's branches asynchronously, fills the
 * static service lists and hands off to setupTabs. setupTabs builds one tab per service name,
 * attaches listeners and, driven by the view_page flags in Constants, moves the pager so its pages
 * refresh after an edit or delete.
 */
package com.evnenex.evnenex.Provider_Branch_View_Folder;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_Home_Folder.Provider_Home_Fragment;
import com.evnenex.evnenex.Provider_Review_Folder.ProviderReviewFragment;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Branch_details;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Povider_onselect_start;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Service_details;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_viewpager_Adapter;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.evnenex.evnenex.Utility_Folder.Constants.USER_ID;
import static com.evnenex.evnenex.Utility_Folder.Constants.USER_PIC;
import static com.evnenex.evnenex.Utility_Folder.Constants.USER_PIC_SECONDARY;
import static com.evnenex.evnenex.Utility_Folder.Constants.add_branch;
import static com.evnenex.evnenex.Utility_Folder.Constants.inside_serive_tab;
import static com.evnenex.evnenex.Utility_Folder.Constants.tab_flag;
import static com.evnenex.evnenex.Utility_Folder.Constants.update_branch;
import static com.evnenex.evnenex.Utility_Folder.Constants.view_page_flag;
import static com.evnenex.evnenex.Utility_Folder.Constants.view_page_flag_delete;
import static com.evnenex.evnenex.Utility_Folder.Constants.view_page_flag_size;

public class ProviderBranchFragment extends Fragment {

  View rootView;
  TabLayout tabLayout;
  public static ViewPager viewPager;
  Button addBranchButton;
  /**
   * These static lists are shared with other screens, and loadBranches clears all four of them on
   * every successful response.
   */
  public static ArrayList<String> description = new ArrayList<>();
  public static ArrayList<String> photos = new ArrayList<>();
  public static ArrayList<String> services = new ArrayList<>();
  public static ArrayList<String> services_id = new ArrayList<>();
  Branch_details[] branchDetails;
  private APIService mAPIService;
  Service_details[] serviceDetails;
  TextView emptyBranchText;

  /**
   * Holds the branch array from the most recent non-empty response.
   */
  public static Branch_details[] temp_storaage;
  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment

    rootView = inflater.inflate(R.layout.fragment_provider_branch, container, false);

    Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
    Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
    GlideImageInsert.insert_image_circle(getContext(), USER_PIC, Parent_drawerActivity.left_menu_img);
    // The secondary picture is loaded only when the value is neither empty nor the literal default
    // "pref_User_pic_second".
    if(!Constants.USER_PIC_SECONDARY.equals("")&&!Constants.USER_PIC_SECONDARY.equals("pref_User_pic_second")){
      GlideImageInsert.insert_image_circle(getContext(), USER_PIC_SECONDARY, Parent_drawerActivity.left_second_img);
    }


    // Leaves add/edit mode by clearing the flags the tab buttons check and the id of the branch
    // being edited.
    update_branch=0;
    add_branch =0;
    AddBranchFragment.id="";

    // This is a one-shot flag: it is cleared before redirecting so that a later visit shows
    // branches normally, and the card tab is hidden for the home screen.
    if (Constants.createAccountWithInapp_profile == 1) {
      Constants.createAccountWithInapp_profile = 0;

      Parent_drawerActivity.cardtab.setVisibility(View.GONE);
      Fragment_Call.call_fragment_without_msg_no_back_stack(new HomeFragment(), getContext());


    } else {

      // Branches load only in service-tab mode; otherwise the views stay unbound and the inflated
      // layout is returned as it is.
      if(inside_serive_tab==1){

        Parent_drawerActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        Parent_drawerActivity.cardtab.setVisibility(View.VISIBLE);
        Parent_drawerActivity.myservice.setBackgroundResource(R.drawable.line_for_home_service);
        Parent_drawerActivity.customer.setBackgroundResource(R.color.home_tab);
        Parent_drawerActivity.myreview.setBackgroundResource(R.color.home_tab);
        Constants.provider_indentifier =2;

        loadBranches();
      }

    }


    // Replaces any earlier listener with one that does nothing, since this fragment already is the
    // service tab.
    Parent_drawerActivity.myservice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });


    Parent_drawerActivity.myreview.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {



        // If an add or edit branch screen was opened from here, the flags are cleared and that
        // screen is popped before switching tabs.
        if(add_branch==1||update_branch==1){
          add_branch=0;
          update_branch=0;
          inside_serive_tab=0;
          AddBranchFragment.id="";
          ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();



        }

        ProviderReviewFragment provider_Review_Fragment = new ProviderReviewFragment();


        // The switch happens only when the network check passes, but the back-stack pop above has
        // already run either way.
        if (Network_Related.network_ckeck(getContext())) {
          Fragment_Call.call_fragment_without_msg_no_back_stack(provider_Review_Fragment, getContext());


        }


      }
    });


    Parent_drawerActivity.customer.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {



        // Performs the same cleanup as the review tab before switching to the customer screen.
        if(add_branch==1||update_branch==1){
          add_branch=0;
          update_branch=0;
          AddBranchFragment.id="";
          inside_serive_tab=0;

          ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();



        }

        Provider_Home_Fragment provider_home = new Provider_Home_Fragment();


        if (Network_Related.network_ckeck(getContext())) {
          Fragment_Call.call_fragment_without_msg_no_back_stack(provider_home, getContext());


        }


      }
    });


    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Resets the shared selected-tab index to the first tab.
    Constants.tab_flag = 0;
    Constants.to=0;
  }

  @Override
  public void onResume() {
    super.onResume();
  }



  /**
   * Binds the tab views, then requests the branches for the user id stored in shared preferences.
   * Retrofit delivers the callback on the main thread, so views can be changed there. The failure
   * callback leaves the screen as it is.
   */
  void loadBranches() {



    addBranchButton = (Button) rootView.findViewById(R.id.add_branch_when_empty);
    tabLayout = (TabLayout) rootView.findViewById(R.id.ptab_tabs);
    viewPager = (ViewPager) rootView.findViewById(R.id.ptab_viewpager);
    emptyBranchText = (TextView) rootView.findViewById(R.id.empty_branch);


    mAPIService = ApiUtils.getAPIService();
    mAPIService.getProviderBranchById(SharedPrefs.getString(getContext(), USER_ID)).enqueue(new Callback<Povider_onselect_start>() {
      @Override
      public void onResponse(Call<Povider_onselect_start> call, Response<Povider_onselect_start> response) {
        if (response.isSuccessful()) {

          description.clear();
          photos.clear();
          services.clear();
          services_id.clear();

          // When the branch array is null, both the tab setup and the empty-state setup are
          // skipped, but setupTabs still runs below.
          if (response.body().getData().getBranch_details() != null) {
            int countRow = response.body().getData().getBranch_details().length;


            if (countRow != 0) {

              tabLayout.setVisibility(View.VISIBLE);
              viewPager.setVisibility(View.VISIBLE);
              addBranchButton.setVisibility(View.GONE);
              branchDetails = response.body().getData().getBranch_details();
              // Merges service names across all branches; for example, branch A with services X, Y
              // and branch B with Y, Z give services = X, Y, Z in that order.
              for (int i = 0; i < countRow; i++) {


                temp_storaage = branchDetails;

                if ((branchDetails[i].getService_details() != null) && (branchDetails[i].getService_details().length != 0)) {
                  int countRowSer = branchDetails[i].getService_details().length;
                  serviceDetails = branchDetails[i].getService_details();

                  for (int j = 0; j < countRowSer; j++) {

                    // services_id is appended in the same loop, guarded by its own contains check.
                    if (!services_id.contains(serviceDetails[j].getId())) {

                      services_id.add(serviceDetails[j].getId().toString());
                      Log.d("removecomma", "removecomma" + services_id);

                    }
                    if (!services.contains(serviceDetails[j].getName().toString())) {
                      services.add(serviceDetails[j].getName().toString());
                    }

                  }
                }

              }


            } else {
              // With no branches, the tabs and pager are hidden and the add button and empty-state
              // text are shown.
              addBranchButton = (Button) rootView.findViewById(R.id.add_branch_when_empty);
              tabLayout = (TabLayout) rootView.findViewById(R.id.ptab_tabs);
              viewPager = (ViewPager) rootView.findViewById(R.id.ptab_viewpager);
              emptyBranchText = (TextView) rootView.findViewById(R.id.empty_branch);
              tabLayout.setVisibility(View.GONE);
              viewPager.setVisibility(View.GONE);
              addBranchButton.setVisibility(View.VISIBLE);
              emptyBranchText.setVisibility(View.VISIBLE);
            }


          }


          // Runs for every successful response, so when there are no services the adapter is built
          // with a tab count of zero.
          setupTabs();


        }
      }
      @Override
      public void onFailure(Call<Povider_onselect_start> call, Throwable t) {
      }
    });









  }





  /**
   * Adds one tab per entry in services and gives the adapter the resulting tab count. Tabs and
   * pager are kept in sync in both directions: the page-change listener moves the tab strip, and
   * the tab listener moves the pager.
   */
  void setupTabs() {
    // Any exception while building the tabs or the adapter is caught here, so the listener and
    // button wiring below still run.
    try {
      for (int i = 0; i < services.size(); i++) {
        tabLayout.addTab(tabLayout.newTab().setText(services.get(i)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
      }
      Provider_onselect_viewpager_Adapter adapter = new Provider_onselect_viewpager_Adapter(rootView.getContext(),
          getChildFragmentManager(), tabLayout.getTabCount());
      viewPager.setAdapter(adapter);
      viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


    }
    catch(Exception e){}


    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
       // Stores the position in the shared tab_flag, which the refresh code at the end of this
       // method reads; notifyDataSetChanged then asks the adapter to rebuild its pages.
       Constants.tab_flag = tab.getPosition();
        viewPager.setCurrentItem(tab.getPosition());
        viewPager.getAdapter().notifyDataSetChanged();


      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    addBranchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {


        if (Network_Related.network_ckeck(getContext())) {

          // Opens AddBranchFragment in the host container with a back-stack entry, so pressing
          // back returns here; the transaction is kept in the host's static ft field.
          Parent_drawerActivity.ft = ((Parent_drawerActivity) getContext()).getSupportFragmentManager().beginTransaction().addToBackStack(null);
          Parent_drawerActivity.ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out);
          Parent_drawerActivity.ft.replace(R.id.fream, new AddBranchFragment());
           Parent_drawerActivity.ft.commit();


        }
      }
    });





    // After a delete, when both flags are set, the flags are reset and the pager is moved so that
    // its pages refresh.
    if(view_page_flag_size==1&&view_page_flag_delete==1) {
      Log.i("in_del", " te");
      view_page_flag_delete=0;
      view_page_flag=0;

if(tabLayout.getTabCount()!=1) {
  // Runs 100 ms later; the task flips tab_flag between 0 and 1 (0 becomes 1, and any other value
  // becomes 0) and shows that page.
  new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {

      tab_flag = (tab_flag == 0) ? 1 : 0;
      viewPager.setCurrentItem(tab_flag);

      viewPager.getAdapter().notifyDataSetChanged();
    }


  }, 100);

} else {
  // With a single tab there is nowhere to move, so page 0 is shown and the adapter is refreshed at
  // once.
  viewPager.setCurrentItem(0);
  viewPager.getAdapter().notifyDataSetChanged();
} }

else  if(view_page_flag==1){
      // After an edit (view_page_flag set on its own), this clears the flag. With more than one
      // tab, it moves to one side of tab_flag now and to the other side 100 ms later, reading
      // tab_flag when the task runs.
      view_page_flag = 0;
      Log.i("in"," side");
      if(tabLayout.getTabCount()!=1) {

        // For example, with tab_flag 0 the pager goes to page 1 now and asks for page tab_flag - 1
        // later. With tab_flag 2 it goes to page 1 now and page 3 later.
        if ((tab_flag - 1) < 0) {

          Log.i("1","tabed ");
          viewPager.setCurrentItem(tab_flag + 1);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


              viewPager.setCurrentItem(tab_flag - 1);

              viewPager.getAdapter().notifyDataSetChanged();
            }


          }, 100);


        } else {
          Log.i("2","tabed");
          viewPager.setCurrentItem(tab_flag - 1);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              viewPager.setCurrentItem(tab_flag + 1);

              viewPager.getAdapter().notifyDataSetChanged();
            }


          }, 100);

        }
      }else {
        // With a single tab, the pager is reset to page 0 at once, as in the delete case.
        viewPager.setCurrentItem(0);
        viewPager.getAdapter().notifyDataSetChanged();

      }


      }




  }




}
