/*
 * Fills a RecyclerView with rows from one of two static arrays owned by other fragments. Only
 * entries whose comma separated service ids contain the id at Constants.tab_flag in that
 * fragment's services_id list are kept. The user type in SharedPrefs picks the source array and
 * whether the add button shows. Views, adapter and lists are static, so rework acts on whichever
 * instance inflated last, and it needs onCreateView and initViews to have bound them first.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Tab_Folder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_Branch_View_Folder.ProviderBranchFragment;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Tab_Folder.Tab_Adapter.TabAdapter;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Tab_Folder.Tab_Adapter.TabNames;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Test_Folder.Test_Adapter.TestAdapter;
import com.evnenex.evnenex.Test_Folder.Test_Adapter.Test_List;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabFragment extends Fragment {
    /**
     * Static and public, so every instance and any outside caller share one adapter; initViews
     * replaces it each time a view is created.
     */
    public static TabAdapter mAdapter2;

    private static TestAdapter adapter;
    static ListView listView;
    static ArrayList<Test_List> testList;
    /**
     * Backing list handed to each new TabAdapter; being static, the list object outlives any
     * single fragment instance.
     */
    public static List<TabNames> tablist = new ArrayList<>();
    /**
     * Cleared and appended in the same steps as tablist, so row n's branch id is at position n.
     */
    public static List<String> srviceidlist = new ArrayList<>();
    public static RecyclerView recyclerView;
    static TextView tabDescView;
    static Button addBranchButton;
    int selectedIndex = -1;
    public static View tabview;


    /**
     * rework is called before the new fragment has a view, so it redraws the last inflated tab. If
     * none exists yet, the null adapter throws and rework's catch absorbs it.
     */
    public static TabFragment newInstance(int position, String title) {
        TabFragment f = new TabFragment();
        Bundle b = new Bundle();
        b.putInt("someInt", position);
        b.putString("someTitle", title);
        f.setArguments(b);
        rework();
        return f;
    }

    /**
     * Empties the id list, appends matching entries in array order, then reattaches and notifies
     * the adapter. Any exception, such as a null service id, view or stored user type, stops the
     * rebuild midway and is only printed, leaving the rows added so far.
     */
    public static void rework(){
        try{

        mAdapter2.clear();
        srviceidlist.clear();
        recyclerView.setAdapter(mAdapter2);



        // Personal users read Provider_details_Fragment's array with the add button hidden; every
        // other user type reads ProviderBranchFragment's array.
        if (SharedPrefs.getString(tabview.getContext(), Constants.USER_TYPE).equals(Constants.USER_PERSONAL_TYPE)) {
            int length = Provider_details_Fragment.temp_storaage.length;

            addBranchButton.setVisibility(View.GONE);

            for (int i = 0; i < length; i++) {

                // Service ids come as a comma separated list, possibly quoted
                String service_list = Provider_details_Fragment.temp_storaage[i].getService_id().toString().replaceAll("'", "");
                // Quotes are stripped before splitting, so "'3','7'" becomes 3 and 7. Spaces are
                // kept, so "3, 7" gives " 7", which the exact contains match below will not find.
                String[] separated = service_list.split(",");
                List<String> listofidService = new ArrayList<String>(Arrays.asList(separated));

                // k is not used: the check is the same on every pass, and the break makes a
                // matching entry add exactly one row.
                for (int k = 0; k < separated.length; k++) {
                    if (listofidService.contains(Provider_details_Fragment.services_id.get(Constants.tab_flag))) {

                        String heading="";
                        String address="";
                        String image="";
                        String description="";
                        String id="";

                        // The raw id is stored even when null, while the row below gets an empty
                        // string, so the two lists can differ for such an entry.
                        srviceidlist.add(Provider_details_Fragment.temp_storaage[i].getId());
                        if (Provider_details_Fragment.temp_storaage[i].getName() != null) {
                            heading = Provider_details_Fragment.temp_storaage[i].getName();
                        }
                        // Address is set only when city and state are both present, e.g. CityA and
                        // StateB give "CityA - StateB"; if either is null, the address stays
                        // empty.
                        if ((Provider_details_Fragment.temp_storaage[i].getCity() != null) && (Provider_details_Fragment.temp_storaage[i].getState() != null)) {
                            address = Provider_details_Fragment.temp_storaage[i].getCity() + " - " + Provider_details_Fragment.temp_storaage[i].getState();
                        }
                        if (Provider_details_Fragment.temp_storaage[i].getPhoto_url1() != null) {
                            image = Provider_details_Fragment.temp_storaage[i].getPhoto_url1();
                        }
                        if (Provider_details_Fragment.temp_storaage[i].getId() != null) {
                            id = Provider_details_Fragment.temp_storaage[i].getId();
                        }
                        if (Provider_details_Fragment.temp_storaage[i].getDescription() != null) {
                            description = Provider_details_Fragment.temp_storaage[i].getDescription();
                        }
                        // i is the index into the source array, not the row position, because
                        // skipped entries leave gaps. For example, matches at 0 and 2 give rows
                        // carrying 0 and 2 at positions 0 and 1.
                        TabNames row = new TabNames(image, heading, address, id, description, i);
                        tablist.add(row);
                        break;
                    }
                }
            }

        } else{

            int length = ProviderBranchFragment.temp_storaage.length;


            for (int i = 0; i < length; i++) {
                // Visibility is set inside the loop, so an empty source array leaves the button in
                // whatever state it had.
                addBranchButton.setVisibility(View.VISIBLE);

                String service_list = ProviderBranchFragment.temp_storaage[i].getService_id().toString().replaceAll("'", "");
                String[] separated = service_list.split(",");
                List<String> listofidService = new ArrayList<String>(Arrays.asList(separated));
                Log.i("List ", "of Id dszf "+listofidService);
                if (listofidService.contains(ProviderBranchFragment.services_id.get(Constants.tab_flag))) {
                    String heading="";
                    String address="";
                    String image="";
                    String description="";
                    String id="";

                    srviceidlist.add(ProviderBranchFragment.temp_storaage[i].getId());

                    if (ProviderBranchFragment.temp_storaage[i].getName() != null) {
                        heading = ProviderBranchFragment.temp_storaage[i].getName();
                    }
                    if ((ProviderBranchFragment.temp_storaage[i].getCity() != null) && (ProviderBranchFragment.temp_storaage[i].getState() != null)) {
                        address = ProviderBranchFragment.temp_storaage[i].getCity() + " - " + ProviderBranchFragment.temp_storaage[i].getState();
                    }
                    if (ProviderBranchFragment.temp_storaage[i].getPhoto_url1() != null) {
                        image = ProviderBranchFragment.temp_storaage[i].getPhoto_url1();
                    }
                    if (ProviderBranchFragment.temp_storaage[i].getId() != null) {
                        id = ProviderBranchFragment.temp_storaage[i].getId();
                    }
                    if (ProviderBranchFragment.temp_storaage[i].getDescription() != null) {
                        description = ProviderBranchFragment.temp_storaage[i].getDescription();
                    }
                    TabNames row = new TabNames(image, heading, address, id, description, i);
                    tablist.add(row);
                }
            }
        }

        recyclerView.setAdapter(mAdapter2);

        mAdapter2.notifyDataSetChanged();
    }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view goes into a static field that initViews and rework read, so it must be
        // set before initViews runs.
        tabview = inflater.inflate(R.layout.fragment_tab, container, false);
        initViews();


        return tabview;

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    void initViews() {
        tabDescView = tabview.findViewById(R.id.tab_desc);
        recyclerView = tabview.findViewById(R.id.recycler_view_tab);
        listView = tabview.findViewById(R.id.list);
        addBranchButton = tabview.findViewById(R.id.add_branch_id);

        testList = new ArrayList<>();
        mAdapter2 = new TabAdapter(tablist);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.setNestedScrollingEnabled(false);

        addBranchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when the network check passes; otherwise the tap does
                // nothing.
                if (Network_Related.network_ckeck(getContext())) {
                    // The cast throws ClassCastException if the host is any other activity. The
                    // transaction is kept in the static ft field and added to the back stack, so
                    // Back returns to this tab.
                    Parent_drawerActivity.ft = ((Parent_drawerActivity) getContext()).getSupportFragmentManager().beginTransaction().addToBackStack(null);
                    Parent_drawerActivity.ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out);
                    Parent_drawerActivity.ft.replace(R.id.fream, new AddBranchFragment());
                    Parent_drawerActivity.ft.commit();
                }
            }
        });

       rework();


    }


}
