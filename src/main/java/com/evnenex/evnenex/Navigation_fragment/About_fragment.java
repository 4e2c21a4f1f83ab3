/*
 * Inflates the About page for the drawer and posts a sticky HideEvent("hide"), which subscribers
 * get even if they register later. It then sets the shared toolbar title.
 * Parent_drawerActivity.toolbartittle must already be set when this view is created.
 */
package com.evnenex.evnenex.Navigation_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.HideEvent;

import org.greenrobot.eventbus.EventBus;

public class About_fragment extends Fragment {

  View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_about, container, false);
    EventBus.getDefault().postSticky(new HideEvent("hide"));
    Parent_drawerActivity.toolbartittle.setText("About");
    return rootView;
  }
}
