package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Animator_custome {

    /** Runs the animation resource for the given time on both pictures. */
    public static void start_custom_animation(ImageView view, int duration, int anim, Context context, ImageView second) {
        view.startAnimation(load(context, anim, duration));
        second.startAnimation(load(context, anim, duration));
    }

    /** Shows the view and runs the animation resource on it for the given time. */
    public static void start_custom_animation_for_time_visible(View view, int duration, int anim, Context context) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(load(context, anim, duration));
    }

    private static Animation load(Context context, int anim, int duration) {
        Animation animation = AnimationUtils.loadAnimation(context, anim);
        animation.setDuration(duration);
        return animation;
    }
}
