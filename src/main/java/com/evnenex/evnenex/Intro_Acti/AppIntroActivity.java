/*
 * Hosts the five-page intro pager and publishes it in a static field so the slide fragments can
 * page forward. Leaving by back press or by destruction resets Constants.intro_flag to 0.
 */
package com.evnenex.evnenex.Intro_Acti;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;

public class AppIntroActivity extends AppCompatActivity {

    public static ViewPager viewPager;

    @Override
    public void onBackPressed() {
        Constants.intro_flag=0;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);

        viewPager = findViewById(R.id.view_pager_intro);
        // A limit of 5 keeps every other page's fragment alive instead of recreating it on swipes.
        viewPager.setOffscreenPageLimit(5);
        IntroPagerAdapter adapter = new IntroPagerAdapter(AppIntroActivity.this, getSupportFragmentManager(), 5);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.intro_flag=0;
    }
}
