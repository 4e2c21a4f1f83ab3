/*
 * Wraps Glide calls for drawables, bitmaps and server images. Every String variant first runs the
 * value through address(), which adds the upload base to bare file names. Circle variants share
 * circle(), which adds a circle crop, full disk caching and one drawable used both while loading
 * and on failure. The "_build" variants also request a tenth-size thumbnail that shows first. The
 * other URL variants choose fitCenter or centerCrop with full disk caching.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;

/**
 * Image loading through Glide. "circle" crops to a circle; the placeholder (shown while loading
 * and when the load fails) is the avatar, or the black empty-user icon for *_black_uuser.
 */
public class GlideImageInsert {

    /**
     * Loads a drawable resource with no transformation or placeholder, at the view's own scaling.
     */
    public static void insert_image_from_drawable_no_circle_crop(Context context, int drawable, ImageView imageView) {
        Glide.with(context).load(drawable).into(imageView);
    }

    /**
     * fitCenter scales the whole drawable to fit inside the view, keeping its aspect ratio.
     */
    public static void insert_image_from_drawable_no_circle_noapp_compact(Context context, int drawable, ImageView imageView) {
        Glide.with(context).load(drawable).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /**
     * Crops an in-memory bitmap, such as a freshly taken photo, to a circle, with no placeholder.
     */
    public static void insert_image_circle_bitmap(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void insert_image_non_circle_bitmap(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap).into(imageView);
    }

    /**
     * A null url reaches Glide as a null model, which Glide treats as a failed load, so the avatar
     * stays shown.
     */
    public static void insert_image_circle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(address(url)).apply(circle(R.drawable.avatar)).into(imageView);
    }

    public static void insert_image_circle_build(Context context, String url, ImageView imageView) {
        // thumbnail(0.1f) first loads the same image at 10% of the target size, then swaps in the
        // full one.
        Glide.with(context).load(address(url)).thumbnail(0.1f).apply(circle(R.drawable.avatar)).into(imageView);
    }

    public static void insert_image_circle_black_uuser(Context context, String url, ImageView imageView) {
        // Same as insert_image_circle, but the placeholder and error image are the black
        // empty-user icon instead of the avatar.
        Glide.with(context).load(address(url)).apply(circle(R.drawable.ic_user_emty_image_black)).into(imageView);
    }

    /** A kid without a photo: the upload-photo picture in a circle. */
    public static void insert_image_circle_default(Context context, ImageView imageView) {
        // Uses the drawable directly rather than going through address(), since there is no URL.
        Glide.with(context).load(R.drawable.ic_upload_photo_large).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void insert_image_withiout_progress(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk.
        // fitCenter shows the whole picture inside the view.
        Glide.with(context).load(address(url)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()).into(imageView);
    }

    public static void insert_image_withiout_progress_crop(Context context, String url, ImageView imageView) {
        // centerCrop fills the view and trims whatever sticks out.
        Glide.with(context).load(address(url)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(imageView);
    }

    public static void insert_image_withiout_progress_crop_build(Context context, String url, ImageView imageView) {
        Glide.with(context).load(address(url)).thumbnail(0.1f)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(imageView);
    }

    /** As insert_image_withiout_progress_crop_build, on white while loading or when it fails. */
    public static void insert_image_withiout_progress_crop_build_white(Context context, String url, ImageView imageView) {
        Glide.with(context).load(address(url)).thumbnail(0.1f)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                        .placeholder(android.R.color.white).error(android.R.color.white)).into(imageView);
    }

    /** a value without a scheme is a name under the upload base; a full address stays as it is */
    private static String address(String url) {
        // For example, "kid12.jpg" becomes UPLOAD_URL followed by "kid12.jpg", while any value
        // holding "://" is loaded as given.
        return url == null || url.contains("://") ? url : ApiUtils.UPLOAD_URL + url;
    }

    private static RequestOptions circle(int placeholder) {
        // The same drawable is set as both placeholder and error, so a failed or empty load looks
        // the same as one still loading.
        return RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(placeholder);
    }
}
