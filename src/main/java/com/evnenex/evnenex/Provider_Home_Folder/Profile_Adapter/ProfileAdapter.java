/*
 * Binds a list of Profile_view_list entries to RecyclerView rows that each show a name and a round
 * picture. onCreateViewHolder inflates a row and remembers its context. onBindViewHolder reads the
 * entry at the bound position and sets the name. It then loads the picture from the entry's URL
 * through GlideImageInsert, or a placeholder drawable when the URL is null or empty, and plays a
 * scale-in animation on the row. The adapter keeps the caller's list object itself, so clear()
 * empties that same list.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Profile_Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {


    private Context context;
    View rowView;
    /**
     * The size is read before clearing because it drops to 0 afterwards; with 5 rows this reports
     * positions 0 through 4 as removed.
     */
    public void clear() {
        int size = this.branchlist.size();
        this.branchlist.clear();
        notifyItemRangeRemoved(0, size);
    }
    HomeFragment homeFragment = new HomeFragment();
    String cardKey = "cardch";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar spiimg;
        public ImageView imagepic, imagepic_2;
        public TextView title, title_2;

        public RelativeLayout master;

        /**
         * Only title, imagepic and master are looked up here; the other view fields stay null.
         */
        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.profile_name);
            imagepic = (ImageView) view.findViewById(R.id.profile_pro_img);

            master = (RelativeLayout) view.findViewById(R.id.profile_in_provider_master);

        }
    }


    public List<Profile_view_list> branchlist;

    public ProfileAdapter(List<Profile_view_list> branchlist) {
        this.branchlist = branchlist;

    }

    /**
     * Grows the view from zero to full size around its own center over 400 ms; every bind calls
     * it, so rows animate again whenever they are rebound while scrolling.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rowView holds the most recently inflated row; onBindViewHolder only reads its context.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profilr_view_layout, parent, false);
        context = rowView.getContext();
        return new MyViewHolder(rowView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Profile_view_list viewer = branchlist.get(position);

        holder.title.setText(viewer.getName());
        if (viewer.getImg() != null && !viewer.getImg().equals("")) {

            GlideImageInsert.insert_image_circle_black_uuser(context, viewer.getImg(), holder.imagepic);

        } else {
            Glide.with(rowView.getContext()).load(R.drawable.ic_user_emty_image_black).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()).into(holder.imagepic);

        }
       holder.imagepic.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           }
       });
        setScaleAnimation(holder.itemView);
    }


    @Override
    public int getItemCount() {
        return branchlist.size();
    }
}
