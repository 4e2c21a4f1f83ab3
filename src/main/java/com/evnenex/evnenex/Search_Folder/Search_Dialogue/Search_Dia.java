package com.evnenex.evnenex.Search_Folder.Search_Dialogue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Search_Folder.Chips_Adapter.ContactChip;
import com.pchmn.materialchips.ChipsInput;

import java.util.ArrayList;
import java.util.List;

/*==========================================================================================
                            THIS CLASS IS USED TO PRESENT SEARCH OPERATION
===========================================================================================*/

public class Search_Dia extends DialogFragment
{
    /**
     * Static, so one value is shared by every instance and outlives any single dialog.
     */
    public static String promodisco = "";
 public static int promofla;
    /**
     * Reassigned in each onCreateView, so it holds the chips view of this dialog's current view.
     */
    public ChipsInput chipsInput;
    List<ContactChip> contactChips = new ArrayList<>();
    int selectedIndex = 0;

    //METHOD USED FOR ANIMATION

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog was built in onCreateDialog, so getDialog() is non-null here. The style
        // applies when the window is shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogTheme_slide_left_to_right;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Placeholder content. The view returned by onCreateView replaces it when the fragment
        // attaches it to the dialog.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // creating the dialog without a title, sized to its content
        final Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, or Android throws an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.activity_saerch_dialogue, container, false);
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();

        // Overrides the WRAP_CONTENT width set in onCreateDialog. Height stays wrapped.
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        // In pixels, and read as an offset from the gravity position, not as an absolute
        // coordinate.
        wmlp.x = 200;

        // Writes the edited attributes back so the window picks them up.
        getDialog().getWindow().setAttributes(wmlp);

        chipsInput = rootview.findViewById(R.id.chips_input);

        // These six entries are the whole list the chips input filters against. The list is
        // cleared first, so a view created again on the same instance holds them once.
        contactChips.clear();
        contactChips.add(new ContactChip("","maru"));

        contactChips.add(new ContactChip("", "goku"));
        contactChips.add(new ContactChip("", "veg"));
contactChips.add(new ContactChip("","bulma"));
        contactChips.add(new ContactChip("", "chi chi"));
        contactChips.add(new ContactChip("", "gohan"));

        chipsInput.setFilterableList(contactChips);

        return rootview;
    }
}
