/*
 * Builds the list of service cards on the provider home screen: each card binds an inner
 * four-column grid of BranchAdapterIn cells, filled by scanning the static
 * Provider_Home_Fragment.searchDetails list for entries whose service id equals the card's entry
 * in branchlist. A freshly bound card holds at most four people and shows an arrow only when more
 * match. Tapping the arrow refills the holder's own list with every match or back to four, flips
 * the shared Constants.arrow_branch flag read by BranchAdapterIn, and reattaches the inner adapter
 * so the grid redraws.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Branch_view_apadter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Provider_Home_Folder.Provider_Home_Fragment;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per service id in branchlist. Each card lists the people from
 * Provider_Home_Fragment.searchDetails whose service id equals that entry.
 */
public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.MyViewHolder> {

    View cardView;
    private Context context;
    String cardTag = "cardch";
    /**
     * Same list object the caller passed in, not a copy, so clear() empties the caller's list too.
     */
    public List<String> branchlist;
    HomeFragment homeFragment =new HomeFragment();
    /**
     * Shared by every card and click handler; each scan resets it to zero first, then counts all
     * matches, not just those added.
     */
    int matchCount =0;
    int serviceIndex;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,emptytext_profile;
        public RecyclerView recyclerView2;
        public CardView rel_lay;
        public ImageView arrow_img_profile_view;
        /**
         * Wraps branch_view_list_ins itself, so changing that list changes what the grid shows
         * once the adapter is set again.
         */
        public BranchAdapterIn mAdapter2;
        private List<Branch_view_list_in> branch_view_list_ins = new ArrayList<>();
        /**
         * 0 while the card shows at most four people, 1 while it shows all of them; each arrow tap
         * flips it.
         */
        public int arrow_flag = 0;

        public MyViewHolder(View view) {
            super(view);
            recyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view_branch_in);
            rel_lay = view.findViewById(R.id.branch_master_lay);
            arrow_img_profile_view = view.findViewById(R.id.more_click);
            emptytext_profile = view.findViewById(R.id.branch_empty);
            title = view.findViewById(R.id.branch_view_txt);
            mAdapter2 = new BranchAdapterIn(branch_view_list_ins);
            recyclerView2.setNestedScrollingEnabled(false);
            recyclerView2.setHasFixedSize(true);
            // Four columns match the four people a collapsed card keeps, so that view fills one
            // row.
            GridLayoutManager layoutManager2 = new GridLayoutManager(view.getContext(), 4);
            recyclerView2.setLayoutManager(layoutManager2);
        }
    }
    public BranchAdapter(List<String> branchlist) {
        this.branchlist = branchlist;
    }

    /**
     * Grows a view from zero to full size around its centre over 400 ms.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    /**
     * Size is read before clearing so notifyItemRangeRemoved reports the rows that existed; with 3
     * cards it reports positions 0 to 2.
     */
    public void clear() {

        int size = branchlist.size();
        branchlist.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        return branchlist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Holders are recycled, so the previous card's people are dropped before this card's are
        // gathered.
        holder.branch_view_list_ins.clear();
        holder.arrow_img_profile_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expanding: the arrow turns half a turn and every matching person is added, with
                // no limit.
                if (holder.arrow_flag==0) {
                    matchCount=0;
                    holder.arrow_flag=1;
                    holder.arrow_img_profile_view.setRotation(holder.arrow_img_profile_view.getRotation() + 180);
                    Constants.arrow_branch = 1;
                    holder.branch_view_list_ins.clear();
                    holder.recyclerView2.setAdapter(holder.mAdapter2);

                    for ( serviceIndex=0;serviceIndex<Provider_Home_Fragment.searchDetails.size();serviceIndex++){
                        // A searchDetails entry with a null service id would throw here; ids are
                        // compared with equals, not by identity.
                        if(Provider_Home_Fragment.searchDetails.get(serviceIndex).getService_id().equals(branchlist.get(position))) {
                            holder.branch_view_list_ins.add(new Branch_view_list_in(Provider_Home_Fragment.searchDetails.get(serviceIndex).getFirst_name(), Provider_Home_Fragment.searchDetails.get(serviceIndex).getUser_profile_url(), Provider_Home_Fragment.searchDetails.get(serviceIndex).getUser_id()));
                        }
                    }
                }
                else {
                    // Collapsing: only matches counted 1 to 4 are added, so seven matches leave
                    // four people.
                    matchCount=0;
                    holder.arrow_img_profile_view.setRotation(holder.arrow_img_profile_view.getRotation() + 180);
                    Constants.arrow_branch = 0;
                    holder.arrow_flag=0;
                    holder.branch_view_list_ins.clear();
                    holder.recyclerView2.setAdapter(holder.mAdapter2);

                    for ( serviceIndex=0;serviceIndex<Provider_Home_Fragment.searchDetails.size();serviceIndex++){
                        if(Provider_Home_Fragment.searchDetails.get(serviceIndex).getService_id().equals(branchlist.get(position))) {
                            matchCount++;

                            if(matchCount<5) {
                                holder.branch_view_list_ins.add(new Branch_view_list_in(Provider_Home_Fragment.searchDetails.get(serviceIndex).getFirst_name(), Provider_Home_Fragment.searchDetails.get(serviceIndex).getUser_profile_url(), Provider_Home_Fragment.searchDetails.get(serviceIndex).getUser_id()));
                            }
                        }
                    }
                }

                // Setting the adapter again makes the grid drop its cells and rebind from the
                // refilled list.
                holder.recyclerView2.setAdapter(holder.mAdapter2);
            }
        });

        matchCount=0;
        // Counts every match for this service but keeps only the first four; with 6 matches
        // matchCount ends at 6 and the list holds 4.
        for ( serviceIndex=0;serviceIndex<Provider_Home_Fragment.searchDetails.size();serviceIndex++){
            if(Provider_Home_Fragment.searchDetails.get(serviceIndex).getService_id().equals(branchlist.get(position))) {
                // serviceNames is read at this card's position, so it must line up with
                // branchlist. The city list must not be empty. The title is only set when at least
                // one person matches.
                holder.title.setText("People looking for " +Provider_Home_Fragment.serviceNames.get(position)+" in "+Provider_Home_Fragment.serviceCities.get(0));
                matchCount++;

                if(matchCount<5) {
                    holder.branch_view_list_ins.add(new Branch_view_list_in(Provider_Home_Fragment.searchDetails.get(serviceIndex).getFirst_name(), Provider_Home_Fragment.searchDetails.get(serviceIndex).getUser_profile_url(), Provider_Home_Fragment.searchDetails.get(serviceIndex).getUser_id()));
                }
            }
        }


        // A service with no matching people hides its whole card; one with people shows it again,
        // as the holder may come from a hidden card.
        if(holder.branch_view_list_ins.size() == 0) {
            holder.rel_lay.setVisibility(View.GONE);
        }

        else {
            holder.rel_lay.setVisibility(View.VISIBLE);
            Log.i("index ", "find "+matchCount);


            // The arrow shows only when more people match than a collapsed card holds: 5 matches
            // show it, 4 hide it.
            if(matchCount>4) {
                holder.arrow_img_profile_view.setVisibility(View.VISIBLE);
            }
            else {
                holder.arrow_img_profile_view.setVisibility(View.GONE);
            }
        }

        // Reattaching makes the inner grid rebind from the list just rebuilt.
        holder.recyclerView2.setAdapter(holder.mAdapter2);
    }

    @Override
    public BranchAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates one card; the latest inflated view and its context are kept in fields.
        cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.branch_lay_card, viewGroup, false);
        context = cardView.getContext();
        return new BranchAdapter.MyViewHolder(cardView);
    }
}
