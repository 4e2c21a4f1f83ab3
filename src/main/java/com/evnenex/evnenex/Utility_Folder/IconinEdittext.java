/*
 * Every public method goes through setDrawables, which loads each non-zero resource through
 * AppCompatResources and sets it as the field's left or right compound drawable.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Puts drawable resources (vector icons included) at the start and end of text fields.
 */
public class IconinEdittext {

    /**
     * Passes 0 for the right side, so any icon already on the right is removed.
     */
    public static void setSvgEdittextDrawableLeft(EditText editText, Context context, int left) {
        setDrawables(editText, context, left, 0);
    }

    public static void setSvgEdittextDrawableBoth(EditText editText, Context context, int left, int right) {
        setDrawables(editText, context, left, right);
    }

    /**
     * Same as the EditText version; EditText and AutoCompleteTextView are TextViews, so one helper
     * serves all three.
     */
    public static void setSvgTextViewDrawableLeft(TextView textView, Context context, int left) {
        setDrawables(textView, context, left, 0);
    }

    public static void setSvgTextViewDrawableBoth(TextView textView, Context context, int left, int right) {
        setDrawables(textView, context, left, right);
    }

    public static void setSvgAutoCompleteTextViewDrawableLeft(AutoCompleteTextView textView, Context context, int left) {
        setDrawables(textView, context, left, 0);
    }

    private static void setDrawables(TextView textView, Context context, int left, int right) {
        // A resource id of 0 leaves that side empty. AppCompatResources lets vector drawables load
        // on older platform versions. The top and bottom drawables are always cleared, and each
        // icon is drawn at its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(
                left == 0 ? null : AppCompatResources.getDrawable(context, left), null,
                right == 0 ? null : AppCompatResources.getDrawable(context, right), null);
    }
}
