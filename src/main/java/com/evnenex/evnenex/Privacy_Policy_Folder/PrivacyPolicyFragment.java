/*
 * Shows the privacy policy inside the drawer host by inflating the layout, posting a sticky hide
 * event and setting the host's shared toolbar title.
 */
package com.evnenex.evnenex.Privacy_Policy_Folder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.HideEvent;

import org.greenrobot.eventbus.EventBus;

public class PrivacyPolicyFragment extends Fragment {

  View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView=  inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    // The event is posted as sticky, so a subscriber that registers after this fragment is created
    // still receives the hide request.
    EventBus.getDefault().postSticky(new HideEvent("hide"));
    Parent_drawerActivity.toolbartittle.setText("Privacy Policy");
    return rootView;
  }
}
