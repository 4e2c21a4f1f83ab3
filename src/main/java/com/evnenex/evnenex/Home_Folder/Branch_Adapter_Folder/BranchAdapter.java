/*
 * Binds Branch_List entries into home_grid_layout cards, setting each card's name, a rating
 * rounded to one decimal and an image. Every fifth position (4, 9, 14, ...) uses the full-width
 * views and a fixed colour. Other positions use the half-width views and take their card colour
 * from the shared static counter Constants.crd_clr_flag, which advances on each such bind and is
 * reset to 0 by the full-width case. Because of that, a card's colour follows the order in which
 * cards are bound. A tap on a card, when the network check passes, either opens
 * Provider_details_Fragment with the branch's fields or stores them in Constants and finishes
 * SearchActivity.
 */
package com.evnenex.evnenex.Home_Folder.Branch_Adapter_Folder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Search_Folder.SearchActivity;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.Network_Related;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.MyViewHolder> {
    private Context context;
    View currentView;
    String cardTag = "cardch";
    /**
     * One list shared by all cards. A click clears and refills it before it is put into the
     * fragment's arguments.
     */
    ArrayList<String> selectedItems = new ArrayList<>();

    /**
     * Grows the view from zero to full size around its own centre over 400 ms. It is called at the
     * end of every bind, so a card animates each time it is bound again after scrolling.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,title_2,rating_1,rating_2;
        public ProgressBar spiimg;
        public RelativeLayout layout_full,layout_half,master;
        public ImageView imagepic,imagepic_2;
        CardView card;
        RatingBar ratingBarOne,ratingBarTwo;

        /**
         * Looks up the views of both the half-width and full-width layouts in every holder,
         * whatever its view type. onBindViewHolder decides which set to fill and show.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.titile_home);
            imagepic = (ImageView) view.findViewById(R.id.thumbnail_home);
            title_2 = (TextView) view.findViewById(R.id.titile_home_2);
            imagepic_2 = (ImageView) view.findViewById(R.id.thumbnail_home_2);
            spiimg = (ProgressBar) view.findViewById(R.id.progressBar_home);
            layout_full = (RelativeLayout) view.findViewById(R.id.lay_full);
            layout_half = (RelativeLayout) view.findViewById(R.id.lay_half);
            master = (RelativeLayout) view.findViewById(R.id.master_lay_home);
            card = (CardView) view.findViewById(R.id.cardlayout_home);
            ratingBarOne = (RatingBar) view.findViewById(R.id.ratingBar_home);
            ratingBarTwo = (RatingBar) view.findViewById(R.id.ratingBar_home_2);
            rating_1 = (TextView)view.findViewById(R.id.rating1);
            rating_2 = (TextView)view.findViewById(R.id.rating2);
        }
    }

    public void clear() {
        // The count is taken before clearing so notifyItemRangeRemoved removes as many rows as
        // were displayed. The list is the caller's own object, so the caller sees it emptied too.
        int size = this.branchlist.size();
        this.branchlist.clear();
        notifyItemRangeRemoved(0, size);
    }


    public List<Branch_List> branchlist;

    public BranchAdapter(List<Branch_List> branchlist) {
        this.branchlist = branchlist;

    }

    @Override
    public int getItemCount() {
        return branchlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the full-width test in onBindViewHolder: zero-based positions 4, 9 and 14 give
        // 0, and every other position gives 1.
        return ((position + 1) % 5 == 0) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Branch_List branch = branchlist.get(position);
        // Every fifth item is shown as a full-width card
        if ((position + 1) % 5 == 0) {
            holder.card.setBackgroundColor(ContextCompat.getColor(currentView.getContext(),R.color.home_crd_5));
            // Resetting the counter here makes the next half-width card bound after this one start
            // again at home_crd_1.
            Constants.crd_clr_flag = 0;
            holder.title_2.setText(branch.getName());
            // Rounds the rating text to one decimal, e.g. "3.46" becomes "3.5" and then 3.5f.
            // getRating() must be numeric; null or non-numeric text throws. Formatted in
            // Locale.US so the text parses back whatever the device's decimal separator.
            String roundedRating = String.format(Locale.US, "%.1f",Float.valueOf(branch.getRating()));
            // The bar and the label both take the rounded value. String.valueOf on the Float turns
            // a whole-number rating such as "4" into the label "4.0".
            holder.ratingBarTwo.setRating(Float.valueOf(roundedRating));
            holder.rating_2.setText(String.valueOf(Float.valueOf(roundedRating)));
            // When getImg() is null, no image is loaded and the spinner and layout visibility keep
            // whatever state the recycled view already had.
            if (branch.getImg() != null) {
                holder.spiimg.setVisibility(View.GONE);
                holder.layout_full.setVisibility(View.VISIBLE);
                holder.layout_half.setVisibility(View.GONE);
                GlideImageInsert.insert_image_withiout_progress_crop_build_white(context, branch.getImg(), holder.imagepic_2);
            }
        } else {
            // The counter runs 0→1→2→3→4. At 4 no branch matches, so the card keeps its previous
            // background until a full-width bind resets the counter. If binding runs in order,
            // positions 0 to 3 get home_crd_1 to home_crd_4.
            if (Constants.crd_clr_flag == 0) {
                holder.card.setBackgroundColor(ContextCompat.getColor(currentView.getContext(), R.color.home_crd_1));
                Constants.crd_clr_flag = Constants.crd_clr_flag + 1;
            } else if (Constants.crd_clr_flag == 1) {
                holder.card.setBackgroundColor(ContextCompat.getColor(currentView.getContext(), R.color.home_crd_2));
                Constants.crd_clr_flag = Constants.crd_clr_flag + 1;
            } else if (Constants.crd_clr_flag == 2) {
                holder.card.setBackgroundColor(ContextCompat.getColor(currentView.getContext(), R.color.home_crd_3));
                Constants.crd_clr_flag = Constants.crd_clr_flag + 1;
            } else if (Constants.crd_clr_flag == 3) {
                holder.card.setBackgroundColor(ContextCompat.getColor(currentView.getContext(), R.color.home_crd_4));
                Constants.crd_clr_flag = Constants.crd_clr_flag + 1;
            }
            holder.title.setText(branch.getName());
            // Same one-decimal rounding as the full-width case, written to the first rating bar
            // and label.
            String roundedRating = String.format(Locale.US, "%.1f",Float.valueOf(branch.getRating()));
            holder.ratingBarOne.setRating(Float.valueOf(roundedRating));
            holder.rating_1.setText(String.valueOf(Float.valueOf(roundedRating)));
            if (branch.getImg() != null) {
                holder.spiimg.setVisibility(View.GONE);
                // The mirror of the full-width case: the half layout is shown and the full one
                // hidden.
                holder.layout_full.setVisibility(View.GONE);
                holder.layout_half.setVisibility(View.VISIBLE);
                GlideImageInsert.insert_image_withiout_progress_crop_build_white(context, branch.getImg(), holder.imagepic);
            }
        }

        // A new listener is set on each bind and captures this position's branch, so a recycled
        // view always opens the entry it currently shows.
        holder.master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // When the network check fails, the tap does nothing.
                    if (Network_Related.network_ckeck(currentView.getContext())) {
                        // home_flag is tested first, so if both flags are 1 the home path runs. If
                        // neither flag is 1, the tap has no effect.
                        if (Constants.home_flag == 1) {
                            // Hides the drawer activity's floating buttons and filter views, which
                            // are reached through static fields, before the details fragment
                            // replaces the list.
                            Parent_drawerActivity.fab_clear_opt.setVisibility(View.GONE);
                            Parent_drawerActivity.clear_fil.setVisibility(View.GONE);
                            Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.GONE);
                            Parent_drawerActivity.edit_fil.setVisibility(View.GONE);
                            Parent_drawerActivity.fab.setVisibility(View.GONE);
                            Constants.filter_pop_up = 0;
                            Provider_details_Fragment fragment = new Provider_details_Fragment();
                            Bundle args = new Bundle();
                            selectedItems.clear();
                            selectedItems.add(branch.getName());    //0-Name
                            selectedItems.add(branch.getImg());    //1-Img
                            selectedItems.add(branch.getRating());    //2-Rating
                            selectedItems.add(branch.getId());    //3-Prov ID
                            // The string list is read by position, so the order name, image,
                            // rating, id is part of the contract with whatever reads
                            // "provider_list".
                            args.putStringArrayList("provider_list", selectedItems);
                            Fragment_Call.call_fragment_with_msg(fragment, args, context);
                        }else if (Constants.search_flag == 1) {
                            // The values go into static Constants fields so they are still
                            // available after the activity finishes. The cast below requires the
                            // cards to have been inflated in a SearchActivity; any other context
                            // throws ClassCastException.
                            Constants.name_to_pass = branch.getName();
                            Constants.img_to_pass = branch.getImg();
                            Constants.rate_to_pass = branch.getRating();
                            Constants.id_to_pass = branch.getId();
                            ((SearchActivity) context).finish();
                        }
                    }
            }
        });

        setScaleAnimation(holder.itemView);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every new holder overwrites currentView and context. Colour lookups and the network
        // check read currentView.getContext(), so they use the context of the latest inflated
        // card.
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_grid_layout,
                parent, false);
        context = currentView.getContext();
        return new MyViewHolder(currentView);
    }
}
