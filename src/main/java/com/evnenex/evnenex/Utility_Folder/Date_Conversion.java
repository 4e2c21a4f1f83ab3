package com.evnenex.evnenex.Utility_Folder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates between the server form (yyyy-MM-dd) and the screen form (dd-MM-yyyy). A text not in the
 * expected form is returned unchanged, so a date already in the target form passes through.
 */
public class Date_Conversion {

    public static String date_to_dd_mm_yyyy(String date) {
        return convert(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    public static String date_to_yyyy_mm_dd(String date) {
        return convert(date, "dd-MM-yyyy", "yyyy-MM-dd");
    }

    private static String convert(String date, String from, String to) {
        SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat(to, Locale.US).format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
