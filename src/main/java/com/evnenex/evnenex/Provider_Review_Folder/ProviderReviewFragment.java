/*
 * Shows the reviews fetched for the user id stored in SharedPrefs and wires the drawer activity's
 * tab bar for switching screens. onCreateView only inflates the layout. onResume either sends the
 * user to HomeFragment once, when a flag is set, or runs initi, which binds views, builds the
 * adapter and API service, sets the tab listeners and finally calls get_review. get_review turns
 * each fetched review into a Review_list row in reviewList and switches between the list and an
 * empty message. recyclerView2, mAdapter2 and mAPIService are static, so all instances share them.
 */
package com.evnenex.evnenex.Provider_Review_Folder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_Branch_View_Folder.ProviderBranchFragment;
import com.evnenex.evnenex.Provider_Home_Folder.Provider_Home_Fragment;
import com.evnenex.evnenex.Provider_Review_Folder.Review_Adapter.ReviewAdapter;
import com.evnenex.evnenex.Provider_Review_Folder.Review_Adapter.Review_list;
import com.evnenex.evnenex.Provider_Review_Folder.Review_View_Model.Provider_reviews;
import com.evnenex.evnenex.Provider_Review_Folder.Review_View_Model.Review_Start;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProviderReviewFragment extends Fragment {
    View rootView;
    public static RecyclerView recyclerView2;
    public static ReviewAdapter mAdapter2;
    private static APIService mAPIService;
    Provider_reviews[] reviewItems;

    TextView emptyText;
  /**
   * Passed to ReviewAdapter in initi; get_review appends rows to this list.
   */
  private   List<Review_list> reviewList= new ArrayList<>();
    /**
     * Needs initi to have set mAPIService, mAdapter2, recyclerView2 and emptyText first, because
     * the request and its callbacks use them.
     */
    public void get_review(){
        mAPIService.getReview(SharedPrefs.getString(getContext(), Constants.USER_ID)).enqueue(new Callback<Review_Start>() {
            @Override
            public void onResponse(@NonNull Call<Review_Start> call, @NonNull Response<Review_Start> response) {

                if (response.isSuccessful()) {
                  mAdapter2.clear();
                    // Reattaching the adapter makes the RecyclerView refresh its rows from the
                    // adapter.
                    recyclerView2.setAdapter(mAdapter2);
                    // A null reviews array skips the loop and goes straight to the empty-state
                    // check.
                    if (response.body().getData().getProvider_reviews()!=null) {
                        reviewItems = response.body().getData().getProvider_reviews();

                        for (Provider_reviews review : reviewItems) {
                          // Each field falls back to a fixed literal when the server leaves it
                          // null, so a partial review still becomes a row; a rating whose text is
                          // "4" with no reviewer name gives rate "4" and username "New Shop".
                          String rate="New Shop",username="New Shop",feedback="fdvd";
                            if(review.getRating()!=null)
                             rate=review.getRating().toString();
                            if(review.getReviewer_name()!=null)
                              username=review.getReviewer_name().toString();
                            if(review.getFeedback()!=null)
                              feedback=review.getFeedback().toString();
                              review.getId().toString();


                            // Review_list takes the rating, then the feedback, then the name.
                            reviewList.add(new Review_list(rate, feedback, username));

                        }

                        // No notify call follows the appends, so this reattach is what refreshes
                        // the list on screen.
                        recyclerView2.setAdapter(mAdapter2);


                    }

                    // An empty reviewList shows emptyText and hides the list; otherwise the
                    // reverse.
                    if(reviewList.size()==0){
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView2.setVisibility(View.GONE);
                    }
                    else{
                        emptyText.setVisibility(View.GONE);
                        recyclerView2.setVisibility(View.VISIBLE);
                    }


                }
            }

            @Override
            public void onFailure(@NonNull Call<Review_Start> call, @NonNull Throwable t)

            {

                // A failed request leaves reviewList untouched, so rows from an earlier load keep
                // the list visible.
                if(reviewList.size()==0){
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);
                }
                else{
                    emptyText.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);
                }

            }

        });

    }
    /**
     * Runs on every resume, so views, adapter, API service and tab listeners are rebuilt and
     * reviews refetched each time the fragment comes back to the foreground.
     */
    public void initi(){
        GlideImageInsert.insert_image_circle(getContext(),Constants.USER_PIC, Parent_drawerActivity.left_menu_img);
        // The secondary picture is loaded only when its value is neither empty nor that literal.
        if (!Constants.USER_PIC_SECONDARY.equals("") && !Constants.USER_PIC_SECONDARY.equals("pref_User_pic_second")) {
        GlideImageInsert.insert_image_circle(getContext(),Constants.USER_PIC_SECONDARY, Parent_drawerActivity.left_second_img);
        }


        Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
        Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);

        recyclerView2 = rootView.findViewById(R.id.recycler_view_review);
        emptyText = rootView.findViewById(R.id.empty_reviiew);

        // A new adapter over the same reviewList is built on each call, while the list itself
        // lasts as long as the fragment.
        mAdapter2 = new ReviewAdapter( reviewList);
        mAPIService = ApiUtils.getAPIService();

       // Keeps the list out of nested scrolling with its parent.
       recyclerView2.setNestedScrollingEnabled(false);


        recyclerView2.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView2.setLayoutManager(mLayoutManager);


        // Unlocks the drawer, shows the tab card and underlines the review tab, while the other
        // two tabs get the plain tab color.
        Parent_drawerActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        Parent_drawerActivity.cardtab.setVisibility(View.VISIBLE);
        Parent_drawerActivity.myreview.setBackgroundResource(R.drawable.line_for_home_service);
        Parent_drawerActivity.myservice.setBackgroundResource(R.color.home_tab);
        Parent_drawerActivity.customer.setBackgroundResource(R.color.home_tab);
        // inside_serive_tab is set before the check, so it changes even when network_ckeck returns
        // false and no switch follows.
        Parent_drawerActivity.myservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.inside_serive_tab=1;
                ProviderBranchFragment fragment=new ProviderBranchFragment();
                if(Network_Related.network_ckeck(getContext())) {
                    Fragment_Call.call_fragment_without_msg_no_back_stack(fragment, getContext());
                }
            }
        });
        // This is the tab highlighted above; tapping it does nothing.
        Parent_drawerActivity.myreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Same pattern as the service tab, with flag 0 and Provider_Home_Fragment.
        Parent_drawerActivity.customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.inside_serive_tab=0;
                Provider_Home_Fragment fragment=new Provider_Home_Fragment();
                if(Network_Related.network_ckeck(getContext())) {
                    Fragment_Call.call_fragment_without_msg_no_back_stack(fragment, getContext());
                }
            }
        });
   // Called last because the request callbacks rely on the views and adapter set above.
   get_review();
    }
    /**
     * The flag is reset before switching, so the redirect to HomeFragment happens once; otherwise
     * the normal setup runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(Constants.createAccountWithInapp_profile==1){
            Constants.createAccountWithInapp_profile=0;
            Parent_drawerActivity.cardtab.setVisibility(View.GONE);
            HomeFragment fragment=new HomeFragment();
            Fragment_Call.call_fragment_without_msg_no_back_stack(fragment,getContext());
        }
        else{
      initi();
    }
    }




      /**
       * Only inflates and stores rootView; the view lookups wait for initi, which onResume calls.
       */
      @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_provider_review, container, false);

        return rootView;
    }

}
