/*
 * Shows one grid cell per person in the list it is given: the person's name and a circular image,
 * loaded from the image URL through GlideImageInsert or, when the URL is null or empty, from a
 * bundled drawable chosen by Constants.arrow_branch. BranchAdapter hands each card holder's own
 * list to one of these adapters and refills that list before reattaching it, so this adapter reads
 * whatever the list holds at bind time. Tapping an image only logs the person's id.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Branch_view_apadter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;

import java.util.List;

public class BranchAdapterIn extends RecyclerView.Adapter<BranchAdapterIn.MyViewHolder> {

    /**
     * Last inflated cell view; onBindViewHolder borrows its context for Glide, so a bind relies on
     * onCreateViewHolder having run at least once.
     */
    View cardView;
    private Context context;
    String cardTag = "cardch";
    /**
     * Same list object the card holder owns, not a copy.
     */
    public List<Branch_view_list_in> branchlist;
    HomeFragment homeFragment = new HomeFragment();

    public BranchAdapterIn(List<Branch_view_list_in> branchlist) {
        this.branchlist = branchlist;
    }

    /**
     * Scales a view from nothing to full size around its centre over 400 ms.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,title_2;
        public ImageView imagepic,imagepic_2;
        public RelativeLayout master;
        public ProgressBar spiimg;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.profile_name);
            imagepic = view.findViewById(R.id.profile_pro_img);
            master = view.findViewById(R.id.profile_in_provider_master);
        }
    }

    /**
     * Old size is taken before clearing so every removed row is reported.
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
        // Final so the click listener below reads this bind's person, not a later one.
        final Branch_view_list_in person = branchlist.get(position);
        // Every row gets its person's name and image: the list holds four people in a collapsed
        // card, but may hold all of an expanded card while another card's arrow collapsed the mode.
        holder.title.setText(person.getName());

        // A null or empty image shows a circle-cropped placeholder. The collapsed view
        // (arrow_branch 0) uses the black empty-user icon and the expanded view uses the avatar.
        if (person.getImg() == null || person.getImg().equals("")) {
            RequestBuilder<Drawable> placeholderRequest = Glide.with(cardView.getContext())
                    .load(Constants.arrow_branch == 0 ? R.drawable.ic_user_emty_image_black : R.drawable.avatar);
            RequestOptions options = new RequestOptions();
            // The placeholder is cached on disk and cropped to a circle before it fills the image
            // view.
            placeholderRequest.apply(options.diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()).into(holder.imagepic);
        }
        else {
            GlideImageInsert.insert_image_circle_black_uuser(context, person.getImg(), holder.imagepic);
        }

        // A new listener on each bind, so a recycled cell logs the id of the person it now shows.
        holder.imagepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ShowCase ","id "+person.getId());
            }
        });
        // Runs on every bind, so each reattach by BranchAdapter replays the grow-in for all
        // visible cells.
        setScaleAnimation(holder.itemView);
    }

    @Override
    public BranchAdapterIn.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.branc_view_lay, viewGroup, false);
        context = cardView.getContext();
        return new BranchAdapterIn.MyViewHolder(cardView);
    }
}
