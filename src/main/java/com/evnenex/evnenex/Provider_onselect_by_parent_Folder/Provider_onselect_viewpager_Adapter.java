/*
 * Supplies the provider screen's pager with a new TabFragment for each page, using a page count
 * fixed when the adapter is built.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Tab_Folder.TabFragment;

public class Provider_onselect_viewpager_Adapter extends FragmentPagerAdapter {
    private Context myContext;
    /**
     * Set once in the constructor; tabs added later do not change getCount.
     */
    int pageCount;

    public Provider_onselect_viewpager_Adapter(Context context, FragmentManager fm, int pages) {
        super(fm);
        myContext = context;
        pageCount = pages;

    }

    @Override
    public Fragment getItem(int position) {
        Log.d("dfdsf ",""+"dfs "+position);
        // Every position gets a fresh TabFragment with no arguments, so the position itself is not
        // passed to the page.
        return new TabFragment();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Reporting every page as gone on each notifyDataSetChanged keeps the pager from reusing page
     * positions.
     */
    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }
}
