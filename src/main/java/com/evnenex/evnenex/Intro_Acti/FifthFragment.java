/*
 * Last intro slide: shows an image chosen by user type, and its button closes the intro. When
 * Constants.intro_flag is 0 it opens Parent_drawerActivity, adding the isSignUpProvide extra for
 * non-personal users. Otherwise it resets the flag and only finishes.
 */
package com.evnenex.evnenex.Intro_Acti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

public class FifthFragment extends Fragment {
    TextView nextButton;
    AppCompatImageView slideImage;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fifth, container, false);
        slideImage = (AppCompatImageView) rootView.findViewById(R.id.slide5_img);
        nextButton = (TextView) rootView.findViewById(R.id.nxt_page);
        // A missing USER_TYPE defaults to "1" before comparing with USER_PERSONAL_TYPE; a match
        // shows slider_5, anything else pro_5.
        if (SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE))
            GlideImageInsert.insert_image_from_drawable_no_circle_crop(getContext(), R.drawable.slider_5, slideImage);
        else
            GlideImageInsert.insert_image_from_drawable_no_circle_crop(getContext(), R.drawable.pro_5, slideImage);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getContext() is cast to AppIntroActivity in both branches, so this fragment must
                // be hosted there or the click throws ClassCastException.
                if (Constants.intro_flag == 0) {
                    ((AppIntroActivity) getContext()).finish();
                    Intent intent = new Intent(getContext(), Parent_drawerActivity.class);

                    // Only non-personal users get isSignUpProvide set to true; personal users
                    // start the drawer with no extra.
                    if (!SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE))
                        intent.putExtra("isSignUpProvide", true);

                    startActivity(intent);
                } else {
                    // Resetting before finish leaves the flag at 0 for the next intro launch,
                    // matching what onBackPressed and onDestroy do.
                    Constants.intro_flag = 0;
                    ((AppIntroActivity) getContext()).finish();
                }
            }
        });

        return rootView;
    }
}
