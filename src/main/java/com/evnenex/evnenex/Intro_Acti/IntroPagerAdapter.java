/*
 * Supplies the intro fragments to the pager by position, creating FirstFragment through
 * FifthFragment for positions 0 to 4 and reporting pageCount as the page total.
 */
package com.evnenex.evnenex.Intro_Acti;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

public class IntroPagerAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int pageCount;
    Fragment currentFragment;

    public IntroPagerAdapter(Context context, FragmentManager fm, int pageCount) {
        super(fm);
        this.myContext = context;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("dfdsf ", "dfs " + position);

        // These are separate ifs; a position outside 0–4 leaves currentFragment unchanged,
        // returning the last one built, or null before any.
        if (position == 0) {
            currentFragment = new FirstFragment();
        }
        if (position == 1) {
            currentFragment = new SecondFragment();
        }
        if (position == 2) {
            currentFragment = new ThirdFragment();
        }
        if (position == 3) {
            currentFragment = new FourthFragment();
        }
        if (position == 4) {
            currentFragment = new FifthFragment();
        }

        return currentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every item as changed, so notifyDataSetChanged
        // rebuilds all pages.
        return POSITION_NONE;
    }
}
