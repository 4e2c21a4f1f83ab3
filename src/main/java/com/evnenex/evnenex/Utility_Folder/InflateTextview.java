package com.evnenex.evnenex.Utility_Folder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one day of a branch's business hours. The hours are the JSON AddBranchFragment builds:
 * {"Mon":[" 9:30 am- 5:00 pm", ...], ..., "Sun":["Holiday"]}.
 */
public class InflateTextview {

    /**
     * Adds the day's name to the first layout and, to the second, one bordered text per opening
     * range ("9:30 am - 5:00 pm") or "Holiday" for a closed day. Malformed JSON throws.
     */
    public static void inflate_with_textview_with_border(String hours, Context context, LinearLayout from,
                                                         LinearLayout to, String day, Activity activity) throws JSONException {
        JSONArray ranges = new JSONObject(hours).getJSONArray(day);
        from.addView(text(context, day, false));
        if (ranges.length() > 0 && ranges.getString(0).contains("Holiday")) {
            to.addView(text(context, "Holiday", true));
            return;
        }
        for (int i = 0; i < ranges.length(); i++) {
            String[] times = ranges.getString(i).split("-");
            String shown = times.length == 2 ? times[0].trim() + " - " + times[1].trim() : ranges.getString(i).trim();
            to.addView(text(context, shown, true));
        }
    }

    private static TextView text(Context context, String value, boolean border) {
        TextView textView = new TextView(context);
        textView.setText(value);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(2 * pad, pad, 2 * pad, pad);
        if (border) {
            GradientDrawable background = new GradientDrawable();
            background.setStroke(Math.max(1, pad / 4), Color.GRAY);
            background.setCornerRadius(pad);
            textView.setBackground(background);
        }
        return textView;
    }
}
