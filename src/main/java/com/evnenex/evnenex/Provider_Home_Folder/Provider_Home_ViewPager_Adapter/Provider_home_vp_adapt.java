package com.evnenex.evnenex.Provider_Home_Folder.Provider_Home_ViewPager_Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.evnenex.evnenex.Provider_Branch_View_Folder.ProviderBranchFragment;
import com.evnenex.evnenex.Provider_Review_Folder.ProviderReviewFragment;

/**
 * Supplies fragments to a ViewPager. getItem builds a new ProviderBranchFragment for positions 0
 * and 1 and a ProviderReviewFragment for position 2, and remembers the result in currentFragment.
 * getCount reports the page count fixed at construction.
 */
public class Provider_home_vp_adapt extends FragmentPagerAdapter {

    private Context myContext;
    int pageCount;
    Fragment currentFragment;

    public Provider_home_vp_adapt(Context context, FragmentManager fm, int pageCount) {
        super(fm);
        myContext = context;
        this.pageCount =pageCount;
    }

    /**
     * Returning POSITION_NONE makes the ViewPager treat every page as removed on
     * notifyDataSetChanged, so it detaches and re-adds each page instead of keeping it in place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public Fragment getItem(int position) {
        Log.d("dfdsf ", "dfs "+position);
        // The checks are independent, but each position matches at most one of them.
        if (position == 0) {
            currentFragment = new ProviderBranchFragment();
        }
        if (position == 1) {
            currentFragment = new ProviderBranchFragment();
        }
        if (position == 2) {
            currentFragment = new ProviderReviewFragment();
        }
        return currentFragment;
    }

    @Override
    public int getCount() {
        // This comes from the constructor. Above 3, getItem hands back the fragment it built last.
        return pageCount;
    }
}
