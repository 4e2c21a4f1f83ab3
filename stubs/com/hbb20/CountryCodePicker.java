// Stand-in for com.hbb20.CountryCodePicker (the CountryCodePicker library, served only for AndroidX):
// a TextView showing the selected dial code; a click opens a list to pick another country.
// Dial codes come from libphonenumber, country names from java.util.Locale.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A TextView in this stub, while the library's picker is a RelativeLayout; the library's ccp_ XML
 * attributes, such as ccp_defaultNameCode, are not read here, so every picker starts at IN.
 */
public class CountryCodePicker extends TextView {

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private String nameCode = "IN";
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getSelectedCountryCodeWithPlus());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(nameCode);
    }

    public String getSelectedCountryName() {
        return nameOf(nameCode);
    }

    public String getSelectedCountryNameCode() {
        return nameCode;
    }

    /** Selects the country with this ISO code (e.g. "IN"); an unknown code is ignored. */
    public void setCountryForNameCode(String code) {
        if (code == null) {
            return;
        }
        code = code.trim().toUpperCase(Locale.ROOT);
        if (PhoneNumberUtil.getInstance().getSupportedRegions().contains(code)) {
            select(code);
        }
    }

    /** Text size in pixels, as the library's setTextSize(int). */
    public void setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    private void select(String code) {
        nameCode = code;
        setText(getSelectedCountryCodeWithPlus());
        if (listener != null) {
            listener.onCountrySelected();
        }
    }

    private static String nameOf(String code) {
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }

    /**
     * A plain list dialog without a search field in this stub, whereas the library's picker dialog
     * lets the user search the country list.
     */
    private void showPicker() {
        final List<String> codes = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());
        Collections.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return nameOf(a).compareToIgnoreCase(nameOf(b));
            }
        });
        String[] items = new String[codes.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = nameOf(codes.get(i)) + " (" + codes.get(i) + ") +"
                    + PhoneNumberUtil.getInstance().getCountryCodeForRegion(codes.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(codes.get(which));
                    }
                })
                .show();
    }
}
