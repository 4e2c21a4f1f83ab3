/*
 * Shows the fragment_search layout, and on every resume passes its root view to
 * Pop_back.fragment_back; initViews does nothing.
 */
package com.evnenex.evnenex.Search_Folder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Pop_back;

public class SearchFragment extends Fragment {
    View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews();

        return rootView;
    }

    void initViews() {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the view inflated in onCreateView, so it needs onCreateView to
        // have run first.
        Pop_back.fragment_back(rootView);
    }
}
