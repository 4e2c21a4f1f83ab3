/*
 * Supplies the pages of the profile pager. Page 0 is always the parent profile form. Page 1 is
 * either a kids page or a provider page, chosen from the stored user type and the in-app signup
 * flag each time the page is built.
 */
package com.evnenex.evnenex.Edit_Profile;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.evnenex.evnenex.Edit_Profile.Parent.KidsFragment;
import com.evnenex.evnenex.Edit_Profile.Parent.ProfileParentFragment;
import com.evnenex.evnenex.Edit_Profile.Provider.ProviderProfileFragment;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

public class ProfilePagerAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int pageCount;
    /**
     * Holds the last fragment built. getItem returns it unchanged for any position other than 0 or
     * 1.
     */
    Fragment currentFragment;

    public ProfilePagerAdapter(Context context, FragmentManager fm, int count) {
        super(fm);

        this.myContext = context;
        this.pageCount = count;
    }

    @Override
    public int getCount() {

        return pageCount;
    }
    @Override
    public Fragment getItem(int i) {

        Log.d("dfdsf ","dfs "+i);


        if (i == 0 ) {
            currentFragment = new ProfileParentFragment();
        }

        if (i == 1) {

            // This flag inverts the mapping. With flag 0, user type "1" gets KidsFragment and any
            // other type gets ProviderProfileFragment. With any other flag value, type "1" gets
            // ProviderProfileFragment and the rest get KidsFragment.
            if (Constants.createAccountWithInapp == 0)
            {

                if (SharedPrefs.getString(myContext,Constants.USER_TYPE).equals("1"))
                {

                    currentFragment = new KidsFragment();

                }else {

                    currentFragment = new ProviderProfileFragment();

                }
            }
            else {

                if (SharedPrefs.getString(myContext,Constants.USER_TYPE).equals("1")) {

                    currentFragment = new ProviderProfileFragment();

                } else {

                    currentFragment = new KidsFragment();
                }
            }



        }

        return currentFragment;
    }


    /**
     * POSITION_NONE makes the pager treat every page as gone when the data set changes, so pages
     * are rebuilt through getItem and page 1 can switch type.
     */
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
