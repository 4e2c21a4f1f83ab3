/*
 * Shows a filter screen for choosing a minimum rating, a distance from 0 to 50 and services listed
 * in a grid. It keeps every choice in static fields of Constants rather than in the fragment.
 * onCreateView inflates the layout, then initlayout wires the views, starts the asynchronous
 * service request and restores any earlier rating and distance from Constants. The rating and
 * distance listeners write Constants as the controls move; apply sets filter_flag to 1 and marks
 * this visit applied, while clear zeroes the same fields. onDestroy uses filter_flag and the
 * applied field to keep the choices, reset them to zero, or roll them back to the snapshot taken
 * when the fragment was built.
 */
package com.evnenex.evnenex.Filter_Folder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.evnenex.Branch.model.ServicesList;
import com.evnenex.evnenex.Filter_Folder.Filter_Adapter.CustomList_Filter;
import com.evnenex.evnenex.Home_Folder.ServiceTabModel.TabServiceStart;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.Pop_back;
import com.evnenex.evnenex.Utility_Folder.UnderlineText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose filter state lives in Constants, so other screens can read it after this one is
 * gone; the view, list and adapter are also held in static fields that later callbacks use.
 */
public class FilterFragment extends Fragment {

    /**
     * Static, so initlayout, the click listeners, the service callback and onResume all reach the
     * view from the most recent onCreateView, and findViewById depends on it being inflated first.
     */
    public static View filterview;
    RatingBar ratingBar;
    /**
     * Eleven labels under the distance bar for the marks 0, 5, 10 … 50; exactly one of them is
     * bold at a time when the bar sits on a mark.
     */
    TextView ratingValueText, label00, label05, label10, label15, label20, label25, label30, label35, label40, label45, label50, clearFilterText;
    SeekBar distanceSeekBar;
    Typeface normalTypeface, boldTypeface;
    Button applyFilterButton;
    /**
     * Static adapter for the service grid, rebuilt on each initlayout around this instance's
     * serviceList.
     */
    public static CustomList_Filter mAdapter2;

    public FilterFragment() {
        // Required empty public constructor
    }

    /**
     * Filled in initlayout before loadServices uses it.
     */
    private static APIService mAPIService;
    public static RecyclerView recyclerView2;
    /**
     * Backing list for mAdapter2; loadServices appends the server's services to it.
     */
    private List<ServicesList> serviceList = new ArrayList<>();

    /**
     * The filter as this screen found it, put back by onDestroy when a filter applied earlier is
     * left without tapping apply again.
     */
    double appliedRating = Constants.rating_value;
    int appliedDistance = Constants.seekbarvalue;
    ArrayList<String> appliedServices = new ArrayList<>(Constants.filter_service_list);
    ArrayList<String> appliedServiceIds = new ArrayList<>(Constants.service_id_list);
    ArrayList<Integer> appliedOuter = new ArrayList<>(Constants.search_list_outer);
    /**
     * Set only by this instance's apply button and false on every new fragment, so a visit left by
     * going back keeps it false and onDestroy can tell the two apart.
     */
    boolean applied;

    /**
     * Must run after filterview is inflated, since every lookup goes through it. The order inside
     * matters: the adapter and API service are set before loadServices, and both listeners are
     * registered before the restore at the end, so the restore runs through them.
     */
    private void initlayout() {
        recyclerView2 = (RecyclerView) filterview.findViewById(R.id.recycler_view_filter);
        ratingBar = (RatingBar) filterview.findViewById(R.id.ratin_bar_filter);
        ratingValueText = (TextView) filterview.findViewById(R.id.rating_txt_value);
        distanceSeekBar = (SeekBar) filterview.findViewById(R.id.seek_dis);
        label00 = (TextView) filterview.findViewById(R.id.first_00);
        label05 = (TextView) filterview.findViewById(R.id.second_05);
        label10 = (TextView) filterview.findViewById(R.id.third_10);
        label15 = (TextView) filterview.findViewById(R.id.fourth_15);
        label20 = (TextView) filterview.findViewById(R.id.fifth_20);
        label25 = (TextView) filterview.findViewById(R.id.sixth_25);
        label30 = (TextView) filterview.findViewById(R.id.seventh_30);
        label35 = (TextView) filterview.findViewById(R.id.eigth_35);
        label40 = (TextView) filterview.findViewById(R.id.ninth_40);
        label45 = (TextView) filterview.findViewById(R.id.tenth_45);
        label50 = (TextView) filterview.findViewById(R.id.eleventh_50);
        clearFilterText = (TextView) filterview.findViewById(R.id.clear_filter);
        applyFilterButton = (Button) filterview.findViewById(R.id.apply_filter);

        // One bold and one normal default typeface, swapped between the distance labels to mark
        // the selected step.
        boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);


        // Created before loadServices so the asynchronous response always finds an adapter to
        // fill.
        mAdapter2 = new CustomList_Filter(serviceList);

        mAPIService = ApiUtils.getAPIService();

        // The grid does not run nested scrolling on its own. setHasFixedSize tells RecyclerView
        // that item changes do not alter its own size.
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setHasFixedSize(true);
        // Services are laid out three per row.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView2.setLayoutManager(mLayoutManager);


        UnderlineText.uderline_text("Clear Filter", clearFilterText);

        distanceSeekBar.setMax(50); // labels mark every 5 units up to 50


        // Only starts the request; the response arrives later on the main thread, after initlayout
        // has returned.
        loadServices();


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is stored at once, not on apply. onDestroy resets it if the filter is
                // never applied, and puts the applied one back if this visit does not apply.
                ratingValueText.setText(String.valueOf(rating));
                Constants.rating_value = rating;
            }
        });

        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the network check fails nothing happens: no toast, no flag and the screen
                // stays open.
                if (Network_Related.network_ckeck(getContext()) == true) {
                    Toast.makeText(filterview.getContext(), "Filter is applied..", Toast.LENGTH_SHORT).show();
                    // filter_flag 1 with applied true is what makes onDestroy keep the current
                    // rating, distance and services. Both are set before the view is handed to
                    // Pop_back, so they are in place when the fragment is torn down.
                    Constants.filter_flag = 1;
                    applied = true;
                    // Apply sets home_create_flag to 0 and resets row_index, while clear and an
                    // unapplied exit set home_create_flag to 1.
                    Constants.home_create_flag = 0;
                    Constants.row_index = 0;
                    Pop_back.fragment_pop_action(filterview);
                }
            }
        });

        clearFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing sets filter_flag to 0 even when a filter was applied on an earlier
                // visit, so onDestroy resets to zero instead of restoring the snapshot.
                Toast.makeText(filterview.getContext(), "Filter is cleared..", Toast.LENGTH_SHORT).show();
                Constants.filter_flag = 0;
                Constants.home_create_flag = 1;
                Constants.rating_value = 0;
                Constants.seekbarvalue = 0;
                // These calls fire the listeners above, which write 0 back into Constants, show
                // "0.0" for the rating and bold the 0 label.
                ratingBar.setRating(0);
                distanceSeekBar.setProgress(0);
                Constants.filter_service_list.clear();
                Constants.service_id_list.clear();
                // Setting the same adapter again makes the grid rebind its rows after the service
                // lists above were emptied.
                recyclerView2.setAdapter(mAdapter2);
                Constants.service_id = "";
                Constants.filter_pop_up = 0;
                // search_list_outer is emptied here as well, in addition to the lists above.
                Constants.search_list_outer.clear();


            }
        });


        // Stores every progress change, including those made from code by clear and by the restore
        // below, not only by the user.
        distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The bar moves in steps of 1, but only multiples of 5 have a case. A value such
                // as 7 matches none, so whichever label was bold stays bold while 7 is still
                // stored below.
                switch (progress) {
                    case 0:
                        label00.setTypeface(boldTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 5:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(boldTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 10:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(boldTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 15:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(boldTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 20:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(boldTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 25:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(boldTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 30:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(boldTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 35:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(boldTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 40:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(boldTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 45:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(boldTypeface);
                        label50.setTypeface(normalTypeface);
                        break;
                    case 50:
                        label00.setTypeface(normalTypeface);
                        label05.setTypeface(normalTypeface);
                        label10.setTypeface(normalTypeface);
                        label15.setTypeface(normalTypeface);
                        label20.setTypeface(normalTypeface);
                        label25.setTypeface(normalTypeface);
                        label30.setTypeface(normalTypeface);
                        label35.setTypeface(normalTypeface);
                        label40.setTypeface(normalTypeface);
                        label45.setTypeface(normalTypeface);
                        label50.setTypeface(boldTypeface);
                        break;



                }

                // Stored on every call, whether or not a case matched. With a value of 23,
                // Constants.seekbarvalue becomes 23 and the labels keep their previous styles.
                Constants.seekbarvalue = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // A rating_value of -1 skips the restore and leaves the bar at its layout default. Any
        // other value, including 0 after a clear, is shown.
        if (Constants.rating_value != -1) {

            // setRating calls the rating listener registered above, which stores the value back as
            // a float and sets the text. The setText below then writes the same number from the
            // stored double; 3.5 shows "3.5" either way.
            ratingBar.setRating((float) Constants.rating_value);
            ratingValueText.setText(String.valueOf(Constants.rating_value));

        }

        if (Constants.seekbarvalue != -1) {

            // setProgress clamps to the 0..50 range set above and calls the listener only if the
            // progress actually changes. When the bar already sits at the stored value no callback
            // runs, so the switch below bolds the label itself.
            distanceSeekBar.setProgress(Constants.seekbarvalue);

            // Same mapping as the listener: a multiple of 5 from 0 to 50 bolds its label, and any
            // other value leaves the label styles untouched.
            switch (Constants.seekbarvalue) {
                case 0:
                    label00.setTypeface(boldTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 5:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(boldTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 10:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(boldTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 15:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(boldTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 20:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(boldTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 25:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(boldTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 30:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(boldTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 35:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(boldTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 40:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(boldTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 45:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(boldTypeface);
                    label50.setTypeface(normalTypeface);
                    break;
                case 50:
                    label00.setTypeface(normalTypeface);
                    label05.setTypeface(normalTypeface);
                    label10.setTypeface(normalTypeface);
                    label15.setTypeface(normalTypeface);
                    label20.setTypeface(normalTypeface);
                    label25.setTypeface(normalTypeface);
                    label30.setTypeface(normalTypeface);
                    label35.setTypeface(normalTypeface);
                    label40.setTypeface(normalTypeface);
                    label45.setTypeface(normalTypeface);
                    label50.setTypeface(boldTypeface);
                    break;

            }

        }


    }

    /**
     * Switches the app bar parallax to "none" and locks the drawer closed before inflating. The
     * inflate must come before initlayout, which looks up every view through filterview.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);


        // Inflate the layout for this fragment
        filterview = inflater.inflate(R.layout.fragment_filter, container, false);

        // Locked closed, so the drawer cannot be opened while the filter screen is showing.
        Parent_drawerActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        // For identifying the particular Id and Setting their properties
        initlayout();

        return filterview;
    }

    /**
     * Runs after the view exists, so the rating bar and seek bar fields set by initlayout are
     * still there to reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset on every exit, whichever branch below runs.
        Constants.row_index_2 = -1;
        // A filter_flag of 0 means the filter was never applied or was cleared. Leaving the screen
        // then throws away the chosen rating, distance and services. A filter applied on this
        // visit keeps them for the next visit, where initlayout restores them; one applied on an
        // earlier visit gets back the values this screen found.
        if (Constants.filter_flag == 0) {

            Constants.home_create_flag = 1;
            Constants.rating_value = 0;
            Constants.seekbarvalue = 0;
            // These calls fire the listeners as well, which store 0 again and bold the 0 label.
            ratingBar.setRating(0);
            distanceSeekBar.setProgress(0);
            Constants.filter_service_list.clear();
            Constants.service_id_list.clear();
            Constants.filter_pop_up = 0;

        } else if (!applied) {
            // A worked case: an earlier visit applied rating 4 and distance 20. This visit moves
            // them to 2 and 35, then leaves without applying. filter_flag is still 1 and applied
            // is false, so 4 and 20 are written back.
            Constants.rating_value = appliedRating;
            Constants.seekbarvalue = appliedDistance;
            Constants.filter_service_list.clear();
            // The lists are cleared and refilled in place rather than replaced, so the list
            // objects in Constants stay the same and only their contents go back to the snapshot.
            Constants.filter_service_list.addAll(appliedServices);
            Constants.service_id_list.clear();
            Constants.service_id_list.addAll(appliedServiceIds);
            Constants.search_list_outer.clear();
            Constants.search_list_outer.addAll(appliedOuter);
        }

    }

    /**
     * Sets the toolbar title after a short delay and registers the back handling for this view.
     */
    @Override
    public void onResume() {
        // The Handler is created on the main thread here, so the delayed title change runs on the
        // UI thread one second (1000 ms) after each resume.
        super.onResume();


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Parent_drawerActivity.toolbartittle.setText("Filter");
            }
        }, 1000);

        // Registered on every resume, with the current static view.
        Pop_back.fragment_back(filterview);

    }


    /**
     * Fetches the service list asynchronously and fills the grid. A failed call or an unsuccessful
     * response leaves the grid as it was.
     */
    void loadServices() {

        mAPIService.getServicelist().enqueue(new Callback<TabServiceStart>() {
            @Override
            public void onResponse(Call<TabServiceStart> call, Response<TabServiceStart> response) {

                if (response.isSuccessful()) {
                    // The adapter is emptied and reattached before anything is added. If the
                    // response carries no services, the grid stays attached but empty.
                    mAdapter2.clear();
                    recyclerView2.setAdapter(mAdapter2);
                    if (response.body().getData().getServices() != null) {
                        // New items go into serviceList, the list given to the adapter in
                        // initlayout. Setting the adapter again makes the grid redraw with them.
                        serviceList.addAll(response.body().getData().getServices());
                        recyclerView2.setAdapter(mAdapter2);
                    }
                }
            }

            @Override
            public void onFailure(Call<TabServiceStart> call, Throwable t) {

            }
        });


    }


}
