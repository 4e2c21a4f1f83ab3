/*
 * Hosts the two-page profile pager and fills it after fetching the signed-in user's profile.
 * onCreateView inflates the layout, then setupViews finds the pager and gets the API service. Only
 * when the network check passes does it call loadProfileData. That method posts a sticky hide
 * event and requests the profile by the stored user id. On a matching success message it copies
 * the user records into the static prolist and attaches a fresh adapter. onDestroy clears the
 * in-app signup flag, which the adapter reads to pick page 1.
 */
package com.evnenex.evnenex.Edit_Profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.evnenex.Edit_Profile.Model.ProfileAccess;
import com.evnenex.evnenex.Edit_Profile.Model.User_details_Pro;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePagerFragment  extends Fragment {


    /**
     * Static, so it outlives this fragment instance and is reassigned on every setupViews call.
     */
    public static ViewPager viewPager;

    /**
     * Shared static list that loadProfileData clears and refills in place, so anyone holding this
     * reference sees the new records rather than a new list.
     */
    public static List< User_details_Pro> prolist = new ArrayList<>();

    public static APIService mAPIService;

    View rootView;

    public ProfilePagerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_profile_pager, container, false);

        //initialize the layout
        setupViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the flag so the next pager built uses the default page-1 mapping instead of the
        // inverted one.
        Constants.createAccountWithInapp =0;

    }

    void setupViews()
    {
        viewPager = (ViewPager) rootView.findViewById(R.id.htab_viewpager);

        mAPIService = ApiUtils.getAPIService();

        // When the check fails no request is made and the pager never gets an adapter.
        if(Network_Related.network_ckeck(getContext()))
        {
            // api call for get profile data
            loadProfileData();
        }
    }





    void  loadProfileData()
    {
        // Posted as sticky, so a subscriber that registers after this call still receives it.
        EventBus.getDefault().postSticky(new HideEvent("hide"));

        mAPIService.getProfileData(SharedPrefs.getString(getContext(),Constants.USER_ID)).enqueue(new Callback<ProfileAccess>() {
            @Override
            public void onResponse(Call<ProfileAccess> call, Response<ProfileAccess> response) {

                // A screen already left has no pages to build.
                if (!isAdded())
                    return;
                if(response.isSuccessful())
                {
                    ProfileAccess profileAccess = response.body();

                    // Pages are built only when the message equals this exact text; any other
                    // message leaves the pager without an adapter.
                    if(profileAccess.getData().getMessage().equals("User details is retrieved Successfully")) {

                        if (Constants.social_login_flag == 1) {
                            // Social-login users see a Signup title instead of the tab card and
                            // toolbar image.
                            Parent_drawerActivity.toolbartittle.setText("Signup");
                            Parent_drawerActivity.cardtab.setVisibility(View.GONE);
                            Parent_drawerActivity.toolbartittle.setVisibility(View.VISIBLE);
                            Parent_drawerActivity.toolbarimage.setVisibility(View.GONE);
                        }


                        prolist.clear();
                        prolist.addAll(profileAccess.getData().getUser_details());

                        // A limit of 2 with two pages keeps both fragments alive while swiping
                        // between them.
                        viewPager.setOffscreenPageLimit(2);
                        ProfilePagerAdapter viewPagerAdapter = new ProfilePagerAdapter(rootView.getContext(),
                                getChildFragmentManager(), 2);
                        // Each successful load installs a new adapter on the child fragment
                        // manager, so the page fragments belong to this fragment.
                        viewPager.setAdapter(viewPagerAdapter);

                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileAccess> call, Throwable t) {

            }
        });


    }
}
