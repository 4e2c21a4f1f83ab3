/*
 * Third intro slide: loads slider_3 or pro_3 according to stored user type and advances the shared
 * pager to page 3 on its button tap.
 */
package com.evnenex.evnenex.Intro_Acti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

public class ThirdFragment extends Fragment {
    AppCompatImageView slideImage;
    AppCompatImageView nextButton;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The returned view is kept in rootView and handed to the pager, which attaches it, hence
        // attachToRoot false.
        rootView = inflater.inflate(R.layout.fragment_third, container, false);
        slideImage = (AppCompatImageView) rootView.findViewById(R.id.slide3_img);
        nextButton = (AppCompatImageView) rootView.findViewById(R.id.nxt_page);

        // With no stored USER_TYPE the default "1" is compared; a mismatch with USER_PERSONAL_TYPE
        // shows pro_3.
        if (SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE))
            GlideImageInsert.insert_image_from_drawable_no_circle_crop(getContext(), R.drawable.slider_3, slideImage);
        else
            GlideImageInsert.insert_image_from_drawable_no_circle_crop(getContext(), R.drawable.pro_3, slideImage);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 3 maps to FourthFragment in IntroPagerAdapter.getItem; this reads the
                // static AppIntroActivity.viewPager.
                AppIntroActivity.viewPager.setCurrentItem(3);
            }
        });


        return rootView;
    }
}
