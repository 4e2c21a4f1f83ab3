/*
 * Swaps fragments into the R.id.fream container of a Parent_drawerActivity and switches its
 * toolbar between the drawer icon and a back arrow. Each method casts the context to
 * Parent_drawerActivity and builds its transaction in the shared static Parent_drawerActivity.ft,
 * overwriting it on every call. The back-stack variants install a navigation listener that pops
 * one entry per press. When only one entry is left, the listener restores the home toolbar, posts
 * a sticky HideEvent chosen by user type and puts the drawer indicator back before popping it. The
 * view-pager variant first steps a profile pager back using Constants.view_pager_flag_profile.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;

import org.greenrobot.eventbus.EventBus;

import static com.evnenex.evnenex.Parent_drawerActivity.chipsInput;
import static com.evnenex.evnenex.Parent_drawerActivity.drawer;
import static com.evnenex.evnenex.Parent_drawerActivity.ft;
import static com.evnenex.evnenex.Parent_drawerActivity.toggle;
import static com.evnenex.evnenex.Parent_drawerActivity.toolbarimage;
import static com.evnenex.evnenex.Parent_drawerActivity.toolbartittle;
import static com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax.parallax_toggle;

public class Fragment_Call {



    /**
     * Like call_fragment_without_msg, but it attaches bundle as the fragment's arguments and
     * leaves the toolbar logo, title, chips and drawer lock as they are.
     */
    public static void call_fragment_with_msg(Fragment fragemnt, Bundle bundle, final Context context) {


         Parent_drawerActivity activity = (Parent_drawerActivity) context;
       // setCustomAnimations applies only to operations added after it, so it must precede
       // replace; the four animations cover enter, exit and the reverse pair played on pop.
       ft = activity.getSupportFragmentManager().beginTransaction()
                 .addToBackStack(null).
                         setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right
                        );
        // Arguments are set before commit so they are in place when the transaction runs.
        fragemnt.setArguments(bundle);
        ft.replace(R.id.fream, fragemnt);
        ft.commit();


        // Hiding the drawer indicator and enabling home-as-up shows the back arrow, and toolbar
        // navigation clicks then reach the listener below instead of opening the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any count other than 1 just pops, e.g. 3 becomes 2 and the arrow stays; a count
                // of 1 means this pop returns to the base screen, so the home toolbar is restored
                // first.
                if (((Parent_drawerActivity)context).getSupportFragmentManager().getBackStackEntryCount() != 1) {
                    ((Parent_drawerActivity)context).getSupportFragmentManager().popBackStack();
                     toggle.syncState();
                } else {

                    // The toolbar is reset before the final pop, so the restored screen appears
                    // with parallax off, the logo visible and the chips hidden.
                    parallax_toggle("none",Parent_drawerActivity._appbar);

                   toolbarimage.setVisibility(View.VISIBLE);
                   toolbartittle.setVisibility(View.GONE);
                    chipsInput.setVisibility(View.GONE);

                    try {
                        // USER_TYPE defaults to "1" when unset; only the personal type gets a
                        // "show" HideEvent and any other value gets "hide". Posting sticky keeps
                        // the last event for subscribers that register later.
                        if (SharedPrefs.getString(context,Constants.USER_TYPE,"1").equals(Constants.USER_PERSONAL_TYPE))
                        {
                            EventBus.getDefault().postSticky(new HideEvent("show"));
                        }
                        else
                        {
                            EventBus.getDefault().postSticky(new HideEvent("hide"));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }





                    ((Parent_drawerActivity)context).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    toggle.setDrawerIndicatorEnabled(true);

                    // Clearing the listener and re-enabling the indicator hands navigation clicks
                    // back to the drawer toggle, and syncState redraws the icon.
                    toggle.setToolbarNavigationClickListener(null);
                    toggle.syncState();

                    ((Parent_drawerActivity)context).getSupportFragmentManager().popBackStack();


                }
            }
        });
    }



    /**
     * Pushes the fragment onto the back stack, shows the title instead of the logo, hides the
     * chips, posts a sticky "hide" HideEvent and locks the drawer closed while the back arrow is
     * shown.
     */
    public static void call_fragment_without_msg(Fragment fragemnt,Context context) {


         Parent_drawerActivity activity = (Parent_drawerActivity) context;
              ft = activity.getSupportFragmentManager().beginTransaction()
                   .addToBackStack(null).
                          setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right
                  );
        ft.replace(R.id.fream, fragemnt);
         ft.commit();

        toolbarimage.setVisibility(View.GONE);
        toolbartittle.setVisibility(View.VISIBLE);
        chipsInput.setVisibility(View.GONE);

        EventBus.getDefault().postSticky(new HideEvent("hide"));


         drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toggle.setDrawerIndicatorEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (((Parent_drawerActivity)context).getSupportFragmentManager().getBackStackEntryCount() != 1) {
                    ((Parent_drawerActivity)context).getSupportFragmentManager().popBackStack();
                     toggle.syncState();
                } else {

                    parallax_toggle("none",Parent_drawerActivity._appbar);
                    toolbarimage.setVisibility(View.VISIBLE);
                    toolbartittle.setVisibility(View.GONE);
                    chipsInput.setVisibility(View.GONE);
                    try {
                        if (SharedPrefs.getString(context,Constants.USER_TYPE,"1").equals(Constants.USER_PERSONAL_TYPE))
                        {
                            EventBus.getDefault().postSticky(new HideEvent("show"));
                        }
                        else
                        {
                            EventBus.getDefault().postSticky(new HideEvent("hide"));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }



                    ((Parent_drawerActivity)context).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    toggle.setDrawerIndicatorEnabled(true);
                    toggle.setToolbarNavigationClickListener(null);
                    toggle.syncState();

                    ((Parent_drawerActivity)context).getSupportFragmentManager().popBackStack();

                }
            }
        });
    }

    /**
     * Replaces the current fragment with no back-stack entry and no animation, so back does not
     * return to the replaced fragment; toolbar and drawer state are untouched.
     */
    public static void call_fragment_without_msg_no_back_stack(Fragment fragemnt,Context context) {


        Parent_drawerActivity activity = (Parent_drawerActivity) context;
         ft = activity.getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.fream, fragemnt);
        ft.commit();
    }

    /**
     * Only pops the most recent back-stack entry of the activity's fragment manager; nothing is
     * added.
     */
    public static void call_fragment_without_msg_no_back_stack_and_pop(Fragment fragemnt,Context context) {


        Parent_drawerActivity activity = (Parent_drawerActivity) context;

        activity.getSupportFragmentManager().popBackStack();

    }



    /**
     * Same setup as call_fragment_without_msg; only its navigation listener differs, checking
     * Constants.view_pager_flag_profile before the back stack.
     */
    public static void call_fragment_without_msg_view_pager(Fragment fragemnt,Context context) {


         Parent_drawerActivity activity = (Parent_drawerActivity) context;
              ft = activity.getSupportFragmentManager().beginTransaction()
                   .addToBackStack(null).
                           setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right
                  );
        ft.replace(R.id.fream, fragemnt);
        ft.commit();

        toolbarimage.setVisibility(View.GONE);
        toolbartittle.setVisibility(View.VISIBLE);
        chipsInput.setVisibility(View.GONE);

        EventBus.getDefault().postSticky(new HideEvent("hide"));


        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toggle.setDrawerIndicatorEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flag 1 leaves the profile: edit_profile, view_pager_flag_profile and
                // social_login_flag are zeroed, the home toolbar is restored and one entry is
                // popped.
                if (Constants.view_pager_flag_profile==1)
                {
                    Constants.edit_profile=0;
                    Constants.view_pager_flag_profile=0;
                    Constants.social_login_flag=0;
                    parallax_toggle("none",Parent_drawerActivity._appbar);
                    toolbarimage.setVisibility(View.VISIBLE);
                    toolbartittle.setVisibility(View.GONE);
                    chipsInput.setVisibility(View.GONE);
                    try {
                        if (SharedPrefs.getString(context,Constants.USER_TYPE,"1").equals(Constants.USER_PERSONAL_TYPE))
                        {
                            EventBus.getDefault().postSticky(new HideEvent("show"));
                        }
                        else
                        {
                            EventBus.getDefault().postSticky(new HideEvent("hide"));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    ((Parent_drawerActivity)context).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    toggle.setDrawerIndicatorEnabled(true);
                    toggle.setToolbarNavigationClickListener(null);
                    toggle.syncState();

                    ((Parent_drawerActivity)context).getSupportFragmentManager().popBackStack();

                }
                else if (Constants.view_pager_flag_profile==2)
                {
                    Constants.view_pager_flag_profile=1;

                    ProfilePagerFragment.viewPager.setCurrentItem(0,true);
                }
                else if (((Parent_drawerActivity)context).getSupportFragmentManager().getBackStackEntryCount() != 1) {
                    ((Parent_drawerActivity)context).getSupportFragmentManager().popBackStack();
                    toggle.syncState();
                } else {

                    parallax_toggle("none",Parent_drawerActivity._appbar);
                    toolbarimage.setVisibility(View.VISIBLE);
                    toolbartittle.setVisibility(View.GONE);
                    chipsInput.setVisibility(View.GONE);
                    try {
                        if (SharedPrefs.getString(context,Constants.USER_TYPE,"1").equals(Constants.USER_PERSONAL_TYPE))
                        {
                            EventBus.getDefault().postSticky(new HideEvent("show"));
                        }
                        else
                        {
                            EventBus.getDefault().postSticky(new HideEvent("hide"));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }



                    ((Parent_drawerActivity)context).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    toggle.setDrawerIndicatorEnabled(true);
                    toggle.setToolbarNavigationClickListener(null);
                    toggle.syncState();

                    ((Parent_drawerActivity)context).getSupportFragmentManager().popBackStack();

                }
            }
        });
    }
}
