/*
 * Builds the gallery in onCreate. It switches the window to full screen, copies the static names
 * into a list and hands that list to MyAdapter on the pager. It then binds the dot indicator and
 * scrolls to the requested page.
 */
package com.evnenex.evnenex.ProductGallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.evnenex.evnenex.ProductGallery.Adapter.MyAdapter;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Full-screen pager over the image names in the static photos array, opening at the page index in
 * Constants.padeindi.
 */
public class GalleryActivity extends AppCompatActivity {

  /**
   * Must be filled before the activity starts, because init copies it only once, so later changes
   * do not reach a gallery that is already open.
   */
  public static String[] photos = {};
  private static ViewPager mPager;
  private static int currentPage = 0;
  private ArrayList<String> photoList = new ArrayList<String>();




  private void init() {

    for (int i = 0; i < photos.length; i++) {
      photoList.add(photos[i]);
    }

    mPager = (ViewPager) findViewById(R.id.pager);
    mPager.setAdapter(new MyAdapter(this, photoList));

    CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
    // The indicator is bound after setAdapter so that it can read the page count from the adapter.
    indicator.setViewPager(mPager);


    mPager.setCurrentItem(Constants.padeindi, true);




  }



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_gallery);


    init();
  }
}
