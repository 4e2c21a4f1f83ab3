/*
 * Lets the user choose a city, either by typing a name from a list the server supplies or by
 * taking the device's location. On view creation, setupViews binds the views and starts the city
 * request, then UiInteractions attaches the listeners. The request's answer, whether success or
 * failure, reveals uiLayout and hides progressBar. cityNames and zipcodes are parallel lists: the
 * position of a name in cityNames gives its zipcode in zipcodes. A confirmed city is written to
 * the shared Constants fields and appended to a comma-joined history in shared preferences; the
 * fragment then pops itself off the back stack, restoring the drawer toolbar when it was the only
 * entry.
 */
package com.evnenex.evnenex.Home_Folder.LocationSelector;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.evnenex.Branch.model.Cities;
import com.evnenex.evnenex.Branch.model.Service_List_model;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.Gps_enabled_or_not_Dialogue;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.evnenex.evnenex.Utility_Folder.SingleShotLocationProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSelectorFragment extends Fragment {


    /**
     * Parallel to zipcodes: index i here names the city whose zipcode is zipcodes.get(i).
     * callApiCity refills both lists in the same loop, so they keep the same length.
     */
    ArrayList<String> cityNames =new ArrayList<>() ;
    ArrayList<String> zipcodes=new ArrayList<>();
    /**
     * Static, so other classes can reach the field of the most recently created view; setupViews
     * rebinds it each time the view is created.
     */
    public static AutoCompleteTextView cityTextGen;
    public static LinearLayout gpsFrag;
    ListView historyList;
    RelativeLayout historyContainer;
    RelativeLayout uiLayout;
    ProgressBar progressBar;
    private APIService mAPIService;


    public LocationSelectorFragment() {
        // Required empty public constructor
    }


    /**
     * Needs setupViews to have bound cityTextGen, gpsFrag and rootView first, because both
     * listeners use them.
     */
    private void UiInteractions() {

        cityTextGen.setOnEditorActionListener(new AutoCompleteTextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; returning false below leaves every action,
                // including search, to the field's default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cityTextGen.getWindowToken(), 0);
                    // With no network the search is dropped silently, and no toast is shown.
                    if (Network_Related.network_ckeck(getContext())) {
                        // Only an exact, case-sensitive match with a name from the server list is
                        // accepted; any other text gets the toast below.
                        if (cityNames.contains(cityTextGen.getText().toString())) {

                            Constants.zipcodeChanged = true;
                            // Finds the first position of the typed name; since contains
                            // succeeded, the loop always breaks before index runs past the end.
                            // For example, cityNames [A, B, C] and typed text "B" stop at index 1,
                            // so zipcodes.get(1) is used.
                            int index = 0;
                            for (String city : cityNames) {
                                if (city.equals(cityTextGen.getText().toString()))
                                    break;
                                else index++;
                            }
                            Constants.universalZipcode = zipcodes.get(index);
                            Constants.universalCity = cityTextGen.getText().toString();

                            // History is kept as one comma-joined string, so it is split on commas
                            // with any surrounding whitespace trimmed.
                            String storedList = com.evnenex.evnenex.Utility_Folder.SharedPrefs.getStringList(getContext(), "cityListKey");
                            List<String> history = new ArrayList<String>();
                            // A stored history gets the city appended only when it is absent, so
                            // this path never adds a duplicate; without one, a one-item list is
                            // saved.
                            if (storedList != "") {
                                history.addAll(Arrays.asList(storedList.split("\\s*,\\s*")));
                                if (!history.contains(Constants.universalCity)) {
                                    history.add(Constants.universalCity);
                                    SharedPrefs.saveStringList(getContext(), "cityListKey", history);
                                }
                            } else {
                                history.add(Constants.universalCity);
                                SharedPrefs.saveStringList(getContext(), "cityListKey", history);
                            }

                            // A count of one means this fragment sits directly over the root
                            // screen. The app bar, toolbar image, drawer indicator and up button
                            // are therefore restored before popping; deeper stacks only pop and
                            // resync the toggle.
                            int count = ((Parent_drawerActivity) getContext()).getSupportFragmentManager().getBackStackEntryCount();
                            if (count == 1) {
                                Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                                Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                                Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                                Parent_drawerActivity.chipsInput.setVisibility(View.GONE);
                                try {
                                    // An unset user type defaults to "1". A personal user gets a
                                    // sticky "show" event and any other type gets "hide"; being
                                    // sticky, the event also reaches subscribers that register
                                    // later.
                                    if (SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE))
                                        EventBus.getDefault().postSticky(new HideEvent("show"));
                                    else EventBus.getDefault().postSticky(new HideEvent("hide"));
                                } catch (java.lang.Exception e) {
                                    e.printStackTrace();
                                }
                                ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                                Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                                Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                                Parent_drawerActivity.toggle.syncState();
                                ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();
                            } else {
                                ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();
                                Parent_drawerActivity.toggle.syncState();
                            }

                        } else Toast.makeText(getContext(), "Please enter correct city", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }});
        gpsFrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the fine-location permission is checked at run time. When it is
                // missing it is requested with code 200, and the location lookup does not start on
                // this tap.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission((Parent_drawerActivity) rootView.getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                    } else {
                        Log.v("TAG", "Permission is granted");
                        // With GPS off, a dialog offers the location settings instead of asking
                        // for a fix.
                        boolean result = Gps_enabled_or_not_Dialogue.isgpsonoroff(rootView.getContext());
                        if (result == true) {
                            firstloacation(rootView.getContext());
                        } else
                            Gps_enabled_or_not_Dialogue.gps_dialogue(rootView.getContext(), false, "Do you want to goto GPS setting to enable ?", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    }
                } else {
                    // Older releases grant permissions at install, so only the GPS state is
                    // checked.
                    boolean result = Gps_enabled_or_not_Dialogue.isgpsonoroff(rootView.getContext());
                    if (result == true) firstloacation(rootView.getContext());
                    else
                        Gps_enabled_or_not_Dialogue.gps_dialogue(rootView.getContext(), false, "Do you want to goto GPS setting to enable ?", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                }


            }
        });
    }

    /**
     * The city lists and adapters are only replaced when the response has at least one city. The
     * UI is shown and the spinner hidden in every outcome: success, empty data or failure. An
     * answer that comes after the screen is left is dropped.
     */
    private void callApiCity(){

        mAPIService.get_All_Services().enqueue(new Callback<Service_List_model>() {
            @Override
            public void onResponse(Call<Service_List_model> call, Response<Service_List_model> response) {
                // The screen was left before the answer came: there is nothing to fill.
                if (getContext() == null) return;
                // The data and cities links are checked for null before the list is read; an
                // unsuccessful or empty response goes straight to showing the UI.
                if (response.isSuccessful()&& response.body().getData()!=null && response.body().getData().getCities()!=null &&response.body().getData().getCities().size() != 0) {

                    // New lists are built so that the search adapter and the history adapter below
                    // both get this response's lists, filled in one loop so they stay parallel.
                    cityNames=new ArrayList<>();
                    zipcodes=new ArrayList<>();
                    for (Cities city: response.body().getData().getCities())
                    {
                        cityNames.add(city.getCity());
                        zipcodes.add(city.getZipcode());
                    }

                    ArrayAdapter cityAdapter = new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item
                            , cityNames);
                    cityTextGen.setAdapter(cityAdapter);
                    // This local shadows the field and holds only the saved history; the server
                    // list is reached below through LocationSelectorFragment.this.
                    ArrayList<String> cityNames = new ArrayList<>();
                    String storedList = com.evnenex.evnenex.Utility_Folder.SharedPrefs.getStringList(getContext(), "cityListKey");
                    if (storedList != "") {
                        cityNames.addAll(Arrays.asList(storedList.split("\\s*,\\s*")));
                        // New cities are appended to the end of the saved history, so reversing it
                        // shows the newest first.
                        HistoryAdapter adapter = new HistoryAdapter(getContext(), reverse(cityNames),LocationSelectorFragment.this.cityNames, zipcodes);
                        historyList.setAdapter(adapter);
                        historyContainer.setVisibility(View.VISIBLE);
                    }
                }
                uiLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);

            }
            @Override
            public void onFailure(Call<Service_List_model> call, Throwable t) {
                uiLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }



    /**
     * An empty locationName means no locality is cached. In that case one location fix is
     * requested and handed to initializeall; otherwise the cached name goes into the field with no
     * GPS call.
     */
    private void firstloacation(final Context context) {
        if (Constants.locationName.equals(""))
            SingleShotLocationProvider.requestSingleUpdate(context,
                    new SingleShotLocationProvider.LocationCallback() {
                        @Override
                        public void onNewLocationAvailable(SingleShotLocationProvider.GPSCoordinates location) {
                            Log.d("Location", "my location is " + location.latitude + " " + location.longitude);
                            // Longitude is passed first to match initializeall's parameter order.
                            initializeall(location.longitude, location.latitude);                         }
                    });
        else {
            cityTextGen.setText(Constants.locationName);

        }
    }

    /**
     * Reverse-geocodes the fix and caches the locality in Constants.locationName, so later taps
     * skip GPS. An IOException is only logged and, like finding no address, leaves the text
     * unchanged; an address without a locality is not cached.
     */
    private void initializeall(float longitude, float latitude) {
        Geocoder geocoder = new Geocoder(rootView.getContext(), Locale.getDefault());
        List<Address> addresses  = null;
        try {
            // Asks for at most one address; Geocoder takes latitude first, the reverse of this
            // method's parameter order.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // With no address found, the field is left as it was.
            if (addresses.isEmpty()) return;
            String cityName = addresses.get(0).getLocality();
            cityTextGen.setText(cityName);
            if (cityName != null) Constants.locationName=cityName;
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Assigned in onCreateView; the listeners and initializeall take their context from it.
     */
    View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views must be bound before UiInteractions attaches listeners to them.
        rootView = inflater.inflate(R.layout.fragment_location_selector, container, false);
        setupViews();
        UiInteractions();

        return rootView;
    }

    /**
     * Swaps items from both ends toward the middle, changing the list passed in and returning that
     * same list. For example, [A, B, C, D, E] swaps index 0 with 4 and 1 with 3; size/2 = 2 stops
     * the loop, leaving the middle C in place.
     */
    public ArrayList<String> reverse(ArrayList<String> arrayList)
    {
        for(int i = 0; i < arrayList.size()/2; i++)
        {
            String temp = arrayList.get(i);
            arrayList.set(i, arrayList.get(arrayList.size() - i - 1));
            arrayList.set(arrayList.size() - i - 1, temp);
        }
        return arrayList;
    }

    /**
     * Starts the city request last, once every view its callback touches has been found.
     */
    void setupViews() {
        mAPIService = ApiUtils.getAPIService();
        historyList = (ListView) rootView.findViewById(R.id.recentHistory);
        historyContainer = (RelativeLayout) rootView.findViewById(R.id.localHistoryContainer);
        cityTextGen = (AutoCompleteTextView) rootView.findViewById(R.id.searchLocationId);
        gpsFrag = (LinearLayout) rootView.findViewById(R.id.gpsContainer);
        uiLayout = (RelativeLayout) rootView.findViewById(R.id.layout_ui);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_locator);
        IconinEdittext.setSvgAutoCompleteTextViewDrawableLeft(cityTextGen, getContext(), R.drawable.ic_llocation);
        callApiCity();
    }


}
