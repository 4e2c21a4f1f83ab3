/*
 * Shows each TabNames entry as a card with a circular photo, name and place, and on a tap opens
 * either a branch-detail screen or a branch edit screen, chosen by the stored user type.
 * onCreateViewHolder saves the inflated view and its context in fields that onBindViewHolder and
 * the click listener later read for preferences, the network check and navigation. Binding
 * therefore relies on at least one row having been created first. The list is kept by reference,
 * so clear and removeAt also change the caller's list.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Tab_Folder.Tab_Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Branch_Detail_Folder.BranchDetailFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.MyViewHolder> {

    public List<TabNames> tablist;
    String cardTag = "cardch";
    /**
     * Overwritten by every onCreateViewHolder call; afterwards only its context is used, for
     * preference reads and the network check.
     */
    View layoutView;
    /**
     * Shared by all rows and refilled on each personal-user tap as [branchId, count]; e.g. branch
     * "B7" with count 3 gives ["B7", "3"].
     */
    ArrayList<String> branchIds = new ArrayList<>();
    /**
     * Taken from the inflating parent; the edit path casts it, so it must be a
     * Parent_drawerActivity for that cast to succeed.
     */
    private Context context;
    private int  lastPosition = -1;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, placeView;
        ImageView photoView,arrowView;
        RelativeLayout masterLayout;
        CardView cardLayout;
        LinearLayout editLayout;
        public MyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tab_desc_branch_name);
            placeView =(TextView) view.findViewById(R.id.tab_desc_branch_place);
            photoView = (ImageView) view.findViewById(R.id.branch_photo);
            arrowView = (ImageView) view.findViewById(R.id.edit_or_arrow);
            masterLayout =(RelativeLayout) view.findViewById(R.id.master_branch);
            cardLayout = (CardView)view.findViewById(R.id.cardlayout_in_tab);
            editLayout = (LinearLayout)view.findViewById(R.id.edit_layout);
        }
    }


    public TabAdapter(List<TabNames> tablist) {
        this.tablist = tablist;
    }

    /**
     * Grows the row from zero to full size around its own centre over 400 ms; it runs on every
     * bind, so rows scrolled back into view animate again.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    public void clear() {
        // The size is read before clearing because afterwards it is zero and the removal range
        // would be empty.
        final int size = tablist.size();
        tablist.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tablist.size();
    }
    @Override
    public void onBindViewHolder(final TabAdapter.MyViewHolder holder, int position) {


        try {
            // Publishes the current list size to a shared static on every bind.
            Constants.view_page_flag_size = tablist.size();

            final TabNames tabName = tablist.get(position);


            GlideImageInsert.insert_image_circle_build(context, tabName.getPhotoUrl(), holder.photoView);


            holder.nameView.setText(tabName.getName());
            holder.placeView.setText(tabName.getPlace());

            // personal users only open the branch details; others get the edit layout
            if (SharedPrefs.getString(layoutView.getContext(),Constants.USER_TYPE).equals(Constants.USER_PERSONAL_TYPE)){
                holder.arrowView.setBackgroundResource(R.drawable.ic_arrow_2);
                holder.editLayout.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.VISIBLE);
            }else {
                holder.editLayout.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.GONE);
            }

            // A fresh listener is set on each bind so a recycled card acts on the row it now
            // shows, held in the captured tabName.
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the tap does nothing.
                    if (Network_Related.network_ckeck(layoutView.getContext())) {
                        if (SharedPrefs.getString(v.getContext(), Constants.USER_TYPE).equals(Constants.USER_PERSONAL_TYPE)) {
                            BranchDetailFragment fragment = new BranchDetailFragment();
                            Bundle args = new Bundle();
                            branchIds.clear();
                            branchIds.add(tabName.getBranchId());
                            branchIds.add(String.valueOf(tabName.getCount()));
                            args.putStringArrayList("branch_list", branchIds);
                            Fragment_Call.call_fragment_with_msg(fragment, args, context);
                        } else {
                            // The edit screen gets the row's id, while the detail path sends
                            // branchId and count.
                            AddBranchFragment addBranchEditFragment = AddBranchFragment.newInstance(tabName.getId());
                            // The transaction is kept in a static on the activity and added to the
                            // back stack, so Back returns to this list.
                            Parent_drawerActivity.ft = ((Parent_drawerActivity) context).getSupportFragmentManager().beginTransaction()
                                    .addToBackStack(null).setCustomAnimations(R.anim.anim_in, R.anim.anim_out);
                            Bundle args = new Bundle();
                            args.putString("id", tabName.getId());
                            Parent_drawerActivity.ft.replace(R.id.fream, addBranchEditFragment);
                            Parent_drawerActivity.ft.commit();
                        }
                    }

                }
            });
            setScaleAnimation(holder.itemView);

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

          layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_service_branch_layout, parent, false);
        context = layoutView.getContext();
        return new MyViewHolder(layoutView);

    }

    /**
     * List.remove throws for an index outside 0..size-1; after removal the rows from position
     * onward are rebound so their shown positions match the shifted list.
     */
    public void removeAt(int position) {
        tablist.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, tablist.size());
    }
}
