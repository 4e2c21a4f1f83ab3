/*
 * Builds a search screen on which the user picks suggestion chips and sees matching branches in a
 * two-column grid. On setup, one API call loads services, provider companies and branches, and
 * their names are merged into a chip suggestion list with duplicate names dropped. Tapping the
 * search icon joins the selected chip labels with commas and sends them, with the stored user id
 * and zip code, to the search endpoint, whose three result groups are merged by branch id into the
 * shared branchlist. Views, the API service, the adapter and the lists are static so the static
 * network methods can reach them, which means setupViews (run from onCreate) must finish before
 * either network method is called.
 */
package com.evnenex.evnenex.Search_Folder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnenex.evnenex.Branch.model.Branch_details;
import com.evnenex.evnenex.Branch.model.Provider_details;
import com.evnenex.evnenex.Branch.model.ServicesList;
import com.evnenex.evnenex.Home_Folder.Branch_Adapter_Folder.BranchAdapter;
import com.evnenex.evnenex.Home_Folder.Branch_Adapter_Folder.Branch_List;
import com.evnenex.evnenex.Home_Folder.ServiceTabModel.TabServiceStart;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Search_Folder.Chips_Adapter.ContactChip;
import com.evnenex.evnenex.Search_Folder.Search_Model.Branch_details_in_pro;
import com.evnenex.evnenex.Search_Folder.Search_Model.Branch_name_ser;
import com.evnenex.evnenex.Search_Folder.Search_Model.Provider_name_ser;
import com.evnenex.evnenex.Search_Folder.Search_Model.Search_Start;
import com.evnenex.evnenex.Search_Folder.Search_Model.Service_available_branch;
import com.evnenex.evnenex.Search_Folder.Search_Model.Services_details_ser;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    static ArrayList<ServicesList> services;
    static ArrayList<Provider_details> providers;
    static ArrayList<Branch_details> branchDetails;
    /**
     * Shared by every duplicate scan in this class: a scan sets it to 1 on a match and the code
     * that follows resets it to 0, so it is 0 again before the next candidate is checked.
     */
    static int duplicateFlag = 0;
    /**
     * These arrays hold pieces of the latest search response and are overwritten on each
     * successful search that returns the matching group.
     */
    public static Services_details_ser[] service_data;
    public static Branch_name_ser[] branch_data;
    public static Branch_details_in_pro[] branch_details_in_pros;
    public static Service_available_branch[] service_avai_data;
    public static Provider_name_ser[] provider_data;
    /**
     * These views are static so the static network callbacks can update them; setupViews reassigns
     * them each time the activity is created.
     */
    public static ChipsInput chipsInput;
    public static LinearLayout lin;
    ImageView searchIcon;
    static TextView emptyView;
    private static APIService mAPIService;
    /**
     * Replaced with the chip input's selected list whenever a chip is added; the search-icon click
     * reads its labels.
     */
    List<ContactChip> selectedChips = new ArrayList<>();
    /**
     * Suggestion chips for the chip input, rebuilt from scratch on each successful service-list
     * response.
     */
    static List<ContactChip> filterChips = new ArrayList<>();
    static List<ContactChip> contactChips = new ArrayList<>();
    public static RecyclerView recyclerView;
    public static Toolbar toolbar_lite;


    /**
     * Backing list of the grid adapter. The search-icon click clears it, and getSearchResult
     * appends to it, keeping branch ids unique within one search.
     */
    private static List<Branch_List> branchlist = new ArrayList<>();
    public static BranchAdapter mAdapter;
    /**
     * Read from SharedPrefs in setupViews and passed with every search request.
     */
    static String userId = "", zipCode = "";
    static ProgressBar progressBar;


    /**
     * Binds the views, reads the user id and zip code, and creates the API service and adapter
     * before the filter request starts. That request touches progressBar, mAPIService, chipsInput
     * and lin straight away, so those assignments must come first.
     */
    void setupViews() {
        lin = (LinearLayout) findViewById(R.id.group_search);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        chipsInput = (ChipsInput) findViewById(R.id.chips_input);
        emptyView = (TextView) findViewById(R.id.empty_serach);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_branch_search);
        toolbar_lite = (Toolbar) findViewById(R.id.toolbar);
        progressBar=(ProgressBar)findViewById(R.id.prog_bar);
        setSupportActionBar(toolbar_lite);
        userId = SharedPrefs.getString(SearchActivity.this, Constants.USER_ID);
        zipCode = SharedPrefs.getString(SearchActivity.this, Constants.ZIP_CODE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAPIService = ApiUtils.getAPIService();
        // The adapter wraps branchlist itself, so entries appended later show up once the adapter
        // is set on the RecyclerView.
        mAdapter = new BranchAdapter(branchlist);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Column counts per view type: type 0 spans both grid columns as a full-width row, and
        // type 1 takes one column, so two type-1 items sit side by side.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter != null) {
                    switch (mAdapter.getItemViewType(position)) {
                        case 0:
                            return 2;
                        case 1:
                            return 1;
                        default:
                            return -1;
                    }
                }
                return -1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs only when the network check passes; otherwise the click has no
                // effect.
                if (Network_Related.network_ckeck(SearchActivity.this)) {
                    // Rebuilt from the selected chip labels on each click. For example, chips
                    // "Spa" and "Salon" give the request text "Spa,Salon".
                    Constants.search_list.clear();
                    for (int i = 0; i < selectedChips.size(); i++) {
                        Constants.search_list.add(selectedChips.get(i).getLabel());
                    }
                    // Cleared before the request so the new results are not merged with, or
                    // deduplicated against, the previous search's branches.
                    branchlist.clear();
                    Log.d("service_id ", TextUtils.join(",", Constants.search_list));
                    getSearchResult(TextUtils.join(",", Constants.search_list));
                }
            }
        });

        //for filter purpose
        getProvider_by_main_filter();

        // Only chip additions update selectedChips; removal and text changes have empty handlers.
        chipsInput.addChipsListener(new ChipsInput.ChipsListener() {
            @Override
            public void onChipAdded(ChipInterface chip, int newSize) {
                // The cast depends on the filterable list containing only ContactChip objects,
                // which getProvider_by_main_filter builds.
                selectedChips = (List<ContactChip>) chipsInput.getSelectedChipList();
            }

            @Override
            public void onChipRemoved(ChipInterface chip, int newSize) {

            }

            @Override
            public void onTextChanged(CharSequence text) {

            }

        });
    }

    /**
     * Fetches the service list and turns service names, provider company names and branch names,
     * in that order, into one suggestion list. A name that is null becomes "New Shop", and a name
     * already present is skipped, so the first group to supply a label keeps it.
     */
    public static void getProvider_by_main_filter() {
        progressBar.setVisibility(View.VISIBLE);
        mAPIService.getServicelist().enqueue(new Callback<TabServiceStart>() {
            @Override
            public void onResponse(Call<TabServiceStart> call, Response<TabServiceStart> response) {
                // An unsuccessful response only hides the progress bar, so the chip suggestions
                // and the visibility of the search group are left as they were.
                if (response.isSuccessful()) {
                    filterChips.clear();
                    // A successful response is expected to carry a body with data; each of the
                    // three groups is processed only if its list is non-null.
                    if (response.body().getData().getServices() != null) {
                        int size = response.body().getData().getServices().size();
                        services = response.body().getData().getServices();
                        for (int i = 0; i < size; i++) {
                            String name = "New Shop";
                            if (services.get(i).getName() != null) {
                                name = services.get(i).getName().toString();
                            }
                            // Linear scan by exact label. For example, a service named "Spa"
                            // followed by a provider company named "Spa" yields a single "Spa"
                            // chip.
                            for (int j = 0; j < filterChips.size(); j++) {
                                if (filterChips.get(j).getLabel().equals(name)) {
                                    duplicateFlag = 1;
                                    break;
                                }
                            }
                            if (duplicateFlag == 0) {
                                // Chips are created with an empty first argument and the display
                                // name as the label; that label is what the search later sends.
                                filterChips.add(new ContactChip("", name));
                            } else {
                                duplicateFlag = 0;
                            }
                        }
                    }
                    // Provider company names are compared against the service chips added just
                    // before, so any name already present is not added again.
                    if (response.body().getData().getProvider_details() != null) {
                        int size = response.body().getData().getProvider_details().size();
                        providers = response.body().getData().getProvider_details();
                        for (int i = 0; i < size; i++) {
                            String name = "New Shop";
                            if (providers.get(i).getCompany_name() != null) {
                                name = providers.get(i).getCompany_name().toString();
                            }
                            for (int j = 0; j < filterChips.size(); j++) {
                                if (filterChips.get(j).getLabel().equals(name)) {
                                    duplicateFlag = 1;
                                    break;
                                }
                            }
                            if (duplicateFlag == 0) {
                                filterChips.add(new ContactChip("", name));
                            } else {
                                duplicateFlag = 0;
                            }
                        }
                    }
                    // Branch names come last, so a branch that shares a name with a service or
                    // provider adds no chip of its own.
                    if (response.body().getData().getBranch_details() != null) {
                        int size = response.body().getData().getBranch_details().size();
                        branchDetails = response.body().getData().getBranch_details();
                        for (int i = 0; i < size; i++) {
                            String name = "New Shop";
                            if (branchDetails.get(i).getBranch_name() != null) {
                                name = branchDetails.get(i).getBranch_name().toString();
                            }
                            for (int j = 0; j < filterChips.size(); j++) {
                                if (filterChips.get(j).getLabel().equals(name)) {
                                    duplicateFlag = 1;
                                    break;
                                }
                            }
                            if (duplicateFlag == 0) {
                                filterChips.add(new ContactChip("", name));
                            } else {
                                duplicateFlag = 0;
                            }
                        }
                    }
                    // The search group is made visible only after a successful load, once the chip
                    // input has its suggestions.
                    chipsInput.setFilterableList(filterChips);
                    lin.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TabServiceStart> call, Throwable t) {
                // On a failed call only the progress bar is hidden, and the suggestion list keeps
                // whatever it held before.
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    /**
     * searchText is the comma-joined chip labels. Results come in three groups, added in this order:
     * branches under matched providers, directly matched branches, and branches under matched
     * services. A branch id already in branchlist is skipped, so an entry from an earlier group
     * wins over a later one.
     */
    public static void getSearchResult(String searchText) {
        progressBar.setVisibility(View.VISIBLE);
        // searchText, userId and zipCode go to the search endpoint, and the response is handled on
        // the callback.
        mAPIService.getSearch(searchText, userId, zipCode).enqueue(new Callback<Search_Start>() {
            @Override
            public void onResponse(Call<Search_Start> call, Response<Search_Start> response) {
                Branch_List mBranch;
                if (response.isSuccessful()) {
                    // The adapter is cleared and reattached before the merge; if the response is
                    // unsuccessful, nothing is merged and the visibility block below decides the
                    // view.
                    mAdapter.clear();
                    recyclerView.setAdapter(mAdapter);
                    if (response.body().getData().getProvider_name() != null) {
                        int size = response.body().getData().getProvider_name().length;
                        provider_data = response.body().getData().getProvider_name();

                        for (int i = 0; i < size; i++) {
                            // Each matched provider carries its own array of branches, which must
                            // be non-null because its length is read directly.
                            int branch_size = provider_data[i].getBranch_details().length;
                            branch_details_in_pros = provider_data[i].getBranch_details();
                            for (int j = 0; j < branch_size; j++) {
                                String name = "New Shop";
                                if (branch_details_in_pros[j].getName() != null) {
                                    name = branch_details_in_pros[j].getName().toString();
                                }
                                // The rating is chosen in order: user_rating if present, else
                                // rating, else "0". For example, a null user_rating with rating
                                // "4" gives "4".
                                String user_rating = "0";
                                if (branch_details_in_pros[j].getUser_rating() != null) {
                                    user_rating = branch_details_in_pros[j].getUser_rating();
                                } else if (branch_details_in_pros[j].getRating() != null) {
                                    user_rating = branch_details_in_pros[j].getRating();
                                }
                                // This group falls back to "New Shop" and a fixed placeholder
                                // photo string, while the other two groups fall back to empty
                                // strings for name and photo.
                                String photo_url = "fdvd";
                                if (branch_details_in_pros[j].getPhoto_url1() != null) {
                                    photo_url = branch_details_in_pros[j].getPhoto_url1().toString();
                                }
                                // The user id is converted with toString and so must be non-null
                                // for every returned branch.
                                String user_id = branch_details_in_pros[j].getUser_id().toString();
                                String branch_id = branch_details_in_pros[j].getId();
                                // A branch id already in branchlist, whether from this group or an
                                // earlier one, is skipped by the continue below. When the list is
                                // empty the scan is skipped, and both paths build the same entry.
                                if (branchlist.size() != 0) {
                                    for (int k = 0; k < branchlist.size(); k++) {
                                        if (branch_id.equals(branchlist.get(k).getBranch_id())) {
                                            duplicateFlag = 1;
                                            break;
                                        }
                                    }
                                    if (duplicateFlag != 0) {
                                        duplicateFlag = 0;
                                        continue;
                                    }
                                    mBranch = new Branch_List(photo_url, name, user_rating, user_id, branch_id);
                                } else {
                                    mBranch = new Branch_List(photo_url, name, user_rating, user_id, branch_id);
                                }
                                branchlist.add(mBranch);
                                // Reset to 0 after each added entry.
                                Constants.crd_clr_flag = 0;


                            }
                        }
                    }
                    // Directly matched branches are checked against the provider-group entries
                    // already added, so a branch returned by both groups appears once, with the
                    // provider group's fields.
                    if (response.body().getData().getBranch_name() != null) {
                        int branch_size = response.body().getData().getBranch_name().length;
                        branch_data = response.body().getData().getBranch_name();
                        for (int k = 0; k < branch_size; k++) {
                            String name = "";
                            if (branch_data[k].getName() != null) {
                                name = branch_data[k].getName().toString();
                            }
                            String user_rating = "0";
                            if (branch_data[k].getUser_rating() != null) {
                                user_rating = branch_data[k].getUser_rating();
                            } else if (branch_data[k].getRating() != null) {
                                user_rating = branch_data[k].getRating();
                            }
                            String photo_url = "";
                            if (branch_data[k].getPhoto_url1() != null) {
                                photo_url = branch_data[k].getPhoto_url1().toString();
                            }
                            String user_id = branch_data[k].getUser_id().toString();
                            String branch_id = branch_data[k].getId();
                            if (branchlist.size() != 0) {
                                for (int l = 0; l < branchlist.size(); l++) {
                                    if (branch_id.equals(branchlist.get(l).getBranch_id())) {
                                        duplicateFlag = 1;
                                        break;
                                    }
                                }
                                if (duplicateFlag != 0) {
                                    duplicateFlag = 0;
                                    continue;
                                }
                                mBranch = new Branch_List(photo_url, name, user_rating, user_id, branch_id);
                            } else {
                                mBranch = new Branch_List(photo_url, name, user_rating, user_id, branch_id);
                            }
                            branchlist.add(mBranch);
                            Constants.crd_clr_flag = 0;

                        }
                    }

                    // Each matched service lists the branches offering it; these are merged last
                    // and skipped if their id came in through either earlier group.
                    if (response.body().getData().getServices_details() != null) {
                        int ser_size = response.body().getData().getServices_details().length;
                        service_data = response.body().getData().getServices_details();
                        for (int i = 0; i < ser_size; i++) {
                            // The nested branch array for each service must be non-null because
                            // its length is read directly.
                            int service_avail = service_data[i].getService_available_branch().length;
                            service_avai_data = service_data[i].getService_available_branch();
                            for (int j = 0; j < service_avail; j++) {
                                String name = "";
                                if (service_avai_data[j].getName() != null) {
                                    name = service_avai_data[j].getName().toString();
                                }
                                String user_rating = "0";
                                if (service_avai_data[j].getUser_rating() != null) {
                                    user_rating = service_avai_data[j].getUser_rating();
                                } else if (service_avai_data[j].getRating() != null) {
                                    user_rating = service_avai_data[j].getRating();
                                }
                                String photo_url = "";
                                if (service_avai_data[j].getPhoto_url1() != null) {
                                    photo_url = service_avai_data[j].getPhoto_url1().toString();
                                }
                                String user_id = service_avai_data[j].getUser_id().toString();
                                String branch_id = service_avai_data[j].getId();
                                if (branchlist.size() != 0) {
                                    for (int l = 0; l < branchlist.size(); l++) {
                                        if (branch_id.equals(branchlist.get(l).getBranch_id())) {
                                            duplicateFlag = 1;
                                            break;
                                        }
                                    }
                                    if (duplicateFlag != 0) {
                                        duplicateFlag = 0;
                                        continue;
                                    }
                                    mBranch = new Branch_List(photo_url, name, user_rating, user_id, branch_id);
                                } else {
                                    mBranch = new Branch_List(photo_url, name, user_rating, user_id, branch_id);
                                }
                                branchlist.add(mBranch);
                                Constants.crd_clr_flag = 0;


                            }
                        }
                        // The progress bar is hidden and the adapter reattached here only when the
                        // services group exists; the visibility block below hides the progress bar
                        // in every case anyway.
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setAdapter(mAdapter);
                    }
                }
                // No merged results shows the empty view and hides the grid. An unsuccessful
                // answer adds nothing, and ends here as onFailure does.
                if (branchlist.size() == 0) {
                    // The progress bar is hidden in both branches because this block runs whether
                    // or not the services group was present.
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailure(Call<Search_Start> call, Throwable t) {
                // After a search-icon click branchlist starts empty, so a failed call then shows
                // the empty view. When entries remain from an earlier call, the grid stays
                // visible.
                if (branchlist.size() == 0) {
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public void finish_act(String fname, String email, String phno, String dob) {
    }

    @Override
    public void onBackPressed() {
        // Reverses the flags set in onCreate before the default back handling closes the screen.
        Constants.home_flag = 1;
        Constants.search_flag = 0;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The flags are set before setupViews, so they are already in place when the filter
        // request starts.
        Constants.search_flag = 1;
        Constants.home_flag = 0;
        setupViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so the flags are reset just as
            // they are for the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
