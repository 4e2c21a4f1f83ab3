/*
 * Fourth intro slide: picks slider_4 or pro_4 by stored user type and jumps the shared pager to
 * the final page on tap.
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

public class FourthFragment extends Fragment {
    AppCompatImageView slideImage;
    AppCompatImageView nextButton;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the pager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_fourth, container, false);
        slideImage = (AppCompatImageView) rootView.findViewById(R.id.slide4_img);
        nextButton = (AppCompatImageView) rootView.findViewById(R.id.nxt_page);

        // An absent USER_TYPE reads as "1"; only an exact match with USER_PERSONAL_TYPE selects
        // the slider_ image.
        if (SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE))
            GlideImageInsert.insert_image_from_drawable_no_circle_crop(getContext(), R.drawable.slider_4, slideImage);
        else
            GlideImageInsert.insert_image_from_drawable_no_circle_crop(getContext(), R.drawable.pro_4, slideImage);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 4 is the last of the five pages, FifthFragment per
                // IntroPagerAdapter.getItem; this uses the static pager set by
                // AppIntroActivity.onCreate.
                AppIntroActivity.viewPager.setCurrentItem(4);
            }
        });


        return rootView;
    }
}
