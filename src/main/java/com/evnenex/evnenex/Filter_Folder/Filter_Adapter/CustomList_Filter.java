/*
 * Shows the services as tappable cards and lets the user toggle which ones are picked for
 * filtering. The adapter does not keep the selection itself. Each tap adds or removes the row's
 * position, the service id and position+1 in three shared lists on Constants, then rebinds every
 * row. onBindViewHolder reads the position list to paint a card as selected (green background,
 * white text, white icon) or unselected (black border, black text, normal icon). Images come from
 * the server through Glide or the GlideImageInsert helper, and every bind replays a grow-in
 * animation.
 */
package com.evnenex.evnenex.Filter_Folder.Filter_Adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;

import java.util.ArrayList;
import java.util.List;

public class CustomList_Filter extends RecyclerView.Adapter<CustomList_Filter.MyViewHolder> {

    /**
     * Held by reference, not copied, so clear() also empties the list the caller passed in.
     */
    public List<ServicesList> serviceList;
    View inflatedView;
    public List<String> serviceid;




    String cardTag = "cardch";

    private Context context;

    HomeFragment homeFragment = new HomeFragment();



    /**
     * Caches the card's views from filter_layout so binding avoids repeated lookups; only title,
     * imagepic, master and imagepic_2 are looked up here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView title_2;
        public ImageView imagepic;
        public ImageView imagepic_2;
        public CardView master;
        public ProgressBar spiimg;

        public MyViewHolder(View view) {
            super(view);


            title = (TextView) view.findViewById(R.id.filter_service_txt);

            imagepic = (ImageView) view.findViewById(R.id.filter_img);

            master = (CardView) view.findViewById(R.id.service_in_filter_master);

            imagepic_2 = (ImageView) view.findViewById(R.id.temp_img_white);

        }
    }
    /**
     * Grows the view from zero to full size around its own centre over 400 ms. It runs on every
     * bind, so the notifyDataSetChanged after a tap replays it on every visible card.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    public CustomList_Filter(ArrayList<ServicesList> servicesListArrayList, ArrayList<ServicesList> list) {
        // The first list is the one shown; the second is not used
        this.serviceList = servicesListArrayList;
    }

    public void clear(){
        // The count is read before clearing so the removal notice covers the old rows: 5 items
        // give notifyItemRangeRemoved(0, 5), while reading it afterwards would give 0.
        final int size = serviceList.size();
        serviceList.clear();
        notifyItemRangeRemoved(0, size);
    }

    public CustomList_Filter(List<ServicesList> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_layout, parent, false);
        // The context is taken from the inflated view, which carries the parent's context.
        context = inflatedView.getContext();
        return new MyViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ServicesList service = serviceList.get(position);

        holder.title.setText(service.getName());

        // Images are only requested when the service has a logo path; otherwise imagepic is left
        // to the selection branch further down.
        if(service.getServices_log()!=null) {

            GlideImageInsert.insert_image_withiout_progress(inflatedView.getContext(), service.getServices_white(), holder.imagepic_2);

            // The logo path is joined to ApiUtils.UPLOAD_URL. The result is cached on disk in both
            // its original and transformed forms and fitted inside the view.
            Glide.with(inflatedView.getContext()).load(ApiUtils.UPLOAD_URL + service.getServices_log())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The fallback upload-photo icon is loaded through a posted Runnable,
                            // so that load starts after this failure callback has returned rather
                            // than inside it.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                    Glide.with(inflatedView.getContext()).load(R.drawable.ic_upload_photo_large).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                                            .into(holder.imagepic);
                                }
                            });

                            // Returning false lets Glide go on with its own failure handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false leaves it to Glide to set the loaded drawable on
                            // imagepic.
                            return false;
                        }
                    })
                    .into(holder.imagepic);
        }

        holder.master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // search_list_outer holds Integers, so contains(0) checks for an entry equal to
                // zero. This adapter never adds one, since it stores position+1; if such an entry
                // is present, the whole list is emptied before the toggle.
                if(Constants.search_list_outer.contains(0)){
                    Constants.search_list_outer.clear();
                }

                // A position already picked is removed from all three lists; otherwise it is added
                // to all three. For example, tapping the card at position 2 adds "2", that
                // service's id and 3, and tapping it again removes them.
                if(Constants.filter_service_list.contains(String.valueOf(position))){
                    Constants.filter_service_list.remove(String.valueOf(position));
                    Constants.service_id_list.remove(service.getId());
                    // Integer.valueOf makes remove() delete the element equal to position+1; an
                    // int argument would remove by index instead.
                    Constants.search_list_outer.remove(Integer.valueOf(position+1));

                }
                else{
                    Constants.filter_service_list.add(String.valueOf(position));
                    Constants.service_id_list.add(service.getId());
                    Constants.search_list_outer.add(Integer.valueOf(position+1));
                }

                // Rebinding every row lets each card repaint from the updated shared list.
                notifyDataSetChanged();
            }
        });

        setScaleAnimation(holder.itemView);

        // The selected state is read from the shared list on each bind. It therefore survives view
        // recycling and also follows whatever other code puts in Constants.filter_service_list.
        if(Constants.filter_service_list.contains(String.valueOf(position))){
            holder.master.setBackgroundResource(R.drawable.button_green_rectangle);
            holder.title.setTextColor(Color.parseColor("#ffffff"));

            GlideImageInsert.insert_image_withiout_progress(inflatedView.getContext(),service.getServices_white(),holder.imagepic);
        }
        else{
            holder.master.setBackgroundResource(R.drawable.border_black);
            holder.title.setTextColor(Color.parseColor("#000000"));

            GlideImageInsert.insert_image_withiout_progress(inflatedView.getContext(),service.getServices_log(),holder.imagepic);
        }
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }


}
