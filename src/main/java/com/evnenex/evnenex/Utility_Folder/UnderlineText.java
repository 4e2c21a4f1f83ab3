/*
 * Wraps the string in a SpannableString with one UnderlineSpan from 0 to its length, so the whole
 * text shows underlined in the view.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class UnderlineText {

    /** Shows the text underlined in the given view. */
    public static void uderline_text(String text, TextView textView) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }
}
