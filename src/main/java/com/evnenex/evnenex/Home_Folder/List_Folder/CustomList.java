/*
 * RecyclerView adapter that shows a row of service tiles on the home screen and lets the user pick
 * one to filter providers. Binding loads each tile's icon with Glide and then repaints the tile as
 * selected or unselected, judged by whether its position is in the shared selection list. Tapping
 * a tile when the network is up and no filter is active replaces that selection, records the
 * chosen service id in Constants, asks HomeFragment for matching providers and resets the shared
 * filter state. A full data-set refresh after the tap moves the highlight, because every visible
 * row is rebound against the new selection.
 */
package com.evnenex.evnenex.Home_Folder.List_Folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evnenex.evnenex.Branch.model.ServicesList;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.Network_Related;

import java.util.List;

/**
 * Adapter over serviceList. Position 0 is the "all" entry, and the selected row's position is kept
 * in Constants.search_list_outer.
 */
public class CustomList extends RecyclerView.Adapter<CustomList.MyViewHolder> {

    public List<String> serviceid;
    /**
     * Reassigned each time onCreateViewHolder inflates a row, and binding reads its Context and
     * Resources from it. Binding therefore relies on at least one view holder having been created
     * first, which RecyclerView does before any bind.
     */
    View rootView;
    public List<ServicesList> serviceList;
    private Context context;
    String cardTag = "cardch";


    HomeFragment homeFragment = new HomeFragment();


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, title_2;
        public ImageView imagepic;
        public CardView master;
        public ImageView imagepic_2;
        public ProgressBar spiimg;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt);

            imagepic = view.findViewById(R.id.img);
            master = view.findViewById(R.id.master_service);
            imagepic_2 = view.findViewById(R.id.img_green_tmp);


        }
    }


    /**
     * Keeps the caller's list object itself, so clear() also empties the list the caller passed
     * in.
     */
    public CustomList(List<ServicesList> serviceList) {
        this.serviceList = serviceList;
    }


    /**
     * Grows the view from nothing to full size around its own centre (pivot 0.5 of its width and
     * height) over 400 ms.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }


    public void clear() {
        // The size is read before clearing so the removal notice covers every old row; an empty
        // list gives a range of 0.
        int size = serviceList.size();
        serviceList.clear();
        notifyItemRangeRemoved(0, size);
    }


    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The row index is also the selection key: position 0 is treated as the all-services
        // entry, not as a real service.
        final ServicesList service = serviceList.get(position);
        holder.title.setText(service.getName());
        if (position == 0) {
            Glide.with(rootView.getContext()).load(R.drawable.ic_all_icon_gre)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(holder.imagepic);
        } else {
            // Tiles without a log image get no icon load here and rely only on the selection block
            // below.
            if (service.getServices_log() != null) {
                // The green variant goes into the second image view, while the main image view
                // gets the remote icon built from ApiUtils.UPLOAD_URL plus the log path.
                GlideImageInsert.insert_image_withiout_progress(rootView.getContext(), service.getServices_green(), holder.imagepic_2);
                Glide.with(rootView.getContext()).load(ApiUtils.UPLOAD_URL + service.getServices_log())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Fall back to the placeholder image when the service icon cannot be loaded
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Posting through a Handler defers the placeholder load until this
                                // failure callback has returned, since Glide does not accept
                                // starting a new load from inside a request callback.
                                Glide.with(rootView.getContext())
                                        .load(R.drawable.ic_upload_photo_large)
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                                        .into(holder.imagepic);
                            }
                        });

                        // Returning false leaves Glide's normal failure handling in place instead
                        // of marking the event as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.imagepic);
            }

        }

        // The listener captures the position and service from this bind, so a tap acts on the row
        // as it was last bound.
        holder.master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (Network_Related.network_ckeck(rootView.getContext())) {
                    // Taps are ignored while a filter is active, meaning filter_flag is not 0, so
                    // a tile cannot override an applied filter.
                    if (Constants.filter_flag == 0) {
                        // Clearing before adding keeps at most one selected position, which gives
                        // single-choice selection.
                        Constants.search_list_outer.clear();
                        Constants.search_list_outer.add(position);

                        String serviceId = "";
                        // The all entry stores an empty service id, so the provider request at 199
                        // gets an empty string rather than a real id.
                        if (position == 0) {
                            Constants.service_id = "";
                            serviceId = "";
                        } else {
                            Constants.service_id = service.getId();
                            serviceId = service.getId();

                        }
                        HomeFragment.getProvider_by_serviceid(serviceId);
                        // Rebinding every row lets the highlight block below repaint both the old
                        // and the new selection.
                        notifyDataSetChanged();
                        // The filter clear and edit controls are hidden because the tile choice
                        // replaces any filter.
                        Parent_drawerActivity.fab_clear_opt.setVisibility(View.GONE);
                        Parent_drawerActivity.clear_fil.setVisibility(View.GONE);
                        Parent_drawerActivity.fab_edit_filter_opt.setVisibility(View.GONE);
                        Parent_drawerActivity.edit_fil.setVisibility(View.GONE);
                        // The filter fields are reset to their defaults (rating 0.0, seek bar 0,
                        // empty lists) so the next filter starts from scratch.
                        Constants.filter_pop_up = 0;
                        Constants.filter_flag = 0;
                        Constants.home_create_flag = 1;
                        Constants.rating_value = 0.0;
                        Constants.seekbarvalue = 0;
                        Constants.filter_service_list.clear();
                        Constants.service_id_list.clear();
                        Parent_drawerActivity.fab.setVisibility(View.GONE);

                    }
                }
            }


        });


        // Runs on every bind, so scrolling a row back into view replays the grow animation.
        setScaleAnimation(holder.itemView);

        // This block runs after the icon loads above and also targets the main image view,
        // choosing the green icon for a selected tile and the normal icon otherwise.
        if (Constants.search_list_outer.contains(position)) {
            holder.master.setBackgroundResource(R.drawable.line_for_home_service);

            if (position == 0) {
                GlideImageInsert.insert_image_from_drawable_no_circle_noapp_compact(rootView.getContext(), R.drawable.ic_all_icon_green, holder.imagepic);
            } else {
                GlideImageInsert.insert_image_withiout_progress(rootView.getContext(), service.getServices_green(), holder.imagepic);

            }


        } else {
            // Unselected tiles are explicitly reset to a white background, because a recycled row
            // may still carry the selected background from a different position.
            holder.master.setBackgroundColor(rootView.getResources().getColor(R.color.purewhite));
            if (position == 0) {
                GlideImageInsert.insert_image_from_drawable_no_circle_noapp_compact(rootView.getContext(), R.drawable.ic_all_icon_gre, holder.imagepic);

            } else {
                GlideImageInsert.insert_image_withiout_progress(rootView.getContext(), service.getServices_log(), holder.imagepic);


            }

        }


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without attaching it to the parent, as RecyclerView needs, and the
        // adapter keeps it for its Context.
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_home, parent, false);
        context = rootView.getContext();

        return new MyViewHolder(rootView);
    }
}
