package com.evnenex.evnenex.Utility_Folder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;

/**
 * Back handling for a fragment's root view.
 */
public class Pop_back {

    /** Makes the back key on this view leave the screen through fragment_pop_action. */
    public static void fragment_back(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    fragment_pop_action(v);
                }
                return true;
            }
        });
    }

    /**
     * Leaves the current screen as the back button does: the activity pops its fragment back
     * stack (Parent_drawerActivity also restores its toolbar on the way).
     */
    public static void fragment_pop_action(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
