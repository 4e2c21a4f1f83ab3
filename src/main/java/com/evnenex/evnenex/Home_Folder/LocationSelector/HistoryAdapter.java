/*
 * Lists previously chosen cities and, on a tap, makes the tapped city the app-wide location. The
 * adapter shows cityTitles but resolves a tap by finding the same text in cities and taking the
 * zipcode at that index, so cities and zipcodes must be parallel lists. Selecting stores the
 * zipcode and city in Constants, adds the city to a comma-separated history in SharedPrefs if
 * absent, then pops the fragment back stack and restores the toolbar. The tapped view's Context
 * must be a Parent_drawerActivity, because selectCity casts it to one.
 */
package com.evnenex.evnenex.Home_Folder.LocationSelector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> cityTitles = new ArrayList<>();
    ArrayList<String> cities = new ArrayList<>();
    ArrayList<String> zipcodes = new ArrayList<>();
    LayoutInflater inflater;

    public HistoryAdapter(Context context, ArrayList<String> cityTitles, ArrayList<String> cities, ArrayList<String> zipcodes) {
        this.context = context;
        this.cityTitles = cityTitles;
        this.cities = cities;
        this.zipcodes = zipcodes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cityTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        view = inflater.inflate(R.layout.history_list, null);
        final TextView title = view.findViewById(R.id.listTitle);
        LinearLayout cityContainer = view.findViewById(R.id.cityContainer);
        // Only the title text is shown, and this same text is what the click later matches against
        // cities.
        title.setText(cityTitles.get(position));
        cityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity(v.getContext(),cities,zipcodes,(title.getText().toString()));
            }
        });
        return view;
    }


    /**
     * Matching is by exact string equality. For example, with cities [Pune, Delhi] and zipcodes
     * [z1, z2], choosing Delhi stops the loop at i = 1 and stores z2.
     */
    void selectCity(Context context, ArrayList<String> citiesOriginal,ArrayList<String> zipcodesOriginal  ,String selectedCity) {
        if (Network_Related.network_ckeck(context)) {
            // Set before any other step so later screens can tell the location changed.
            Constants.zipcodeChanged = true;
            int i = 0;
            for (String city : citiesOriginal) {
                if (city.equals(selectedCity)) {
                    break;
                }else {
                    i++;
                }
            }
            Constants.universalZipcode = zipcodesOriginal.get(i);
            Constants.universalCity = selectedCity;
            String cityListString = SharedPrefs.getStringList(context, "cityListKey");
            List<String> citiesList = new ArrayList<>();
            if(cityListString != "") {
                // The stored history is one string; splitting on a comma with any surrounding
                // whitespace turns "A , B" into [A, B].
                citiesList.addAll(Arrays.asList(cityListString.split("\\s*,\\s*")));
                // A city already in the history is not added again, so the stored list holds no
                // duplicates from this path.
                if (!(citiesList.contains(Constants.universalCity))) {
                    citiesList.add(Constants.universalCity);
                    SharedPrefs.saveStringList(context, "cityListKey", citiesList);
                }
            }else{
                citiesList.add(Constants.universalCity);
                SharedPrefs.saveStringList(context, "cityListKey", citiesList);
            }
            Parent_drawerActivity activity = ((Parent_drawerActivity) context);
            // One back-stack entry means popping returns to the home screen, so the home toolbar
            // and drawer state are restored before the pop.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 1) {


                Disable_or_enable_parallax.parallax_toggle("none",Parent_drawerActivity._appbar);
                Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                Parent_drawerActivity.chipsInput.setVisibility(View.GONE);
                try {
                    // The user type defaults to "1" when none is saved, and only the personal type
                    // gets "show". The event is sticky, so subscribers that register after the
                    // post still receive it.
                    if (SharedPrefs.getString(context, com.evnenex.evnenex.Utility_Folder.Constants.USER_TYPE, "1").equals(com.evnenex.evnenex.Utility_Folder.Constants.USER_PERSONAL_TYPE)) {
                        EventBus.getDefault().postSticky(new HideEvent("show"));
                    } else {
                        EventBus.getDefault().postSticky(new HideEvent("hide"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Turning off the up arrow and re-enabling the drawer indicator restores the
                // hamburger icon, and syncState applies it to the toolbar.
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                Parent_drawerActivity.toggle.syncState();
                activity.getSupportFragmentManager().popBackStack();
            } else {
                activity.getSupportFragmentManager().popBackStack();
                Parent_drawerActivity.toggle.syncState();
            }
        }
    }
}
