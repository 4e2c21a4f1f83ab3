/*
 * Supplies zoomable image pages to a ViewPager, one page for each image name in the given list.
 * Each page is inflated from the slide layout and gets pinch-zoom through a PhotoView attacher.
 * Glide then fetches its image from the upload base address. The page view itself is the key that
 * ViewPager uses to match pages and remove them.
 */
package com.evnenex.evnenex.ProductGallery.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;

import java.util.ArrayList;

public class MyAdapter extends PagerAdapter{


  private ArrayList<String> images;
  private LayoutInflater inflater;
  private Context context;
  /**
   * This field is static and is overwritten on every instantiateItem call, so it refers to the
   * last page built. Because ViewPager builds neighbouring pages ahead of time, that need not be
   * the page on screen.
   */
  public static ImageView myImage;
  public int pic_flag=0;



  public MyAdapter(Context context, ArrayList<String> images) {
    this.context = context;
    this.images=images;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public Object instantiateItem(ViewGroup view, int position) {
    View myImageLayout = inflater.inflate(R.layout.slideimage, view, false);
    myImage = (ImageView) myImageLayout
        .findViewById(R.id.image);
    PhotoViewAttacher pAttacher;
    pAttacher = new PhotoViewAttacher(myImage);
    pAttacher.update();

    // The name is appended to the upload base address, e.g. "a.jpg" loads <base>/a.jpg.
    // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
    Glide.with(view.getContext())
        .load(ApiUtils.UPLOAD_URL + images.get(position))
        .apply(new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter())

        .into(myImage);


    view.addView(myImageLayout, 0);


    return myImageLayout;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // This check works because instantiateItem returns the inflated layout as the page key, and
    // destroyItem removes that same view from the container.
    return view.equals(object);
  }

}
