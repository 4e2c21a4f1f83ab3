/*
 * Shows a list of CollapseServiceList names in a RecyclerView, one title per row, with a scale-up
 * animation on each bind and a bounce when a row is tapped. onCreateViewHolder inflates the row
 * and loads the bounce animation from resources, keeping both in fields. onBindViewHolder sets the
 * title and a click listener that plays that shared bounce animation and clears it one second
 * later.
 */
package com.evnenex.evnenex.Collapse_Toolbar_Recycler_view_Folder;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.R;

import java.util.List;

@SuppressWarnings("ALL")
public class ColllapseAdapter extends RecyclerView.Adapter<ColllapseAdapter.MyViewHolder> {

    public List<CollapseServiceList> branchlist;
    public List<String> serviceid;
    private Context context;
    View rootView;
    /**
     * One Animation object, reloaded on each onCreateViewHolder call, is shared by the click
     * listeners of all rows bound after that call.
     */
    Animation bounceAnimation;
    String cardTag = "cardch";
    HomeFragment homeFragment = new HomeFragment();

    public ColllapseAdapter(List<CollapseServiceList> branchlist) {
        this.branchlist = branchlist;
    }

    @Override
    public int getItemCount() {
        return branchlist.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, title_2;

        RelativeLayout bounceLayout;

        public ImageView imagepic, imagepic_2;

        public RelativeLayout master;

        public ProgressBar spiimg;


        public MyViewHolder(View view) {

            super(view);
            title = (TextView) view.findViewById(R.id.txt_ser_coll);
            // Only title and bounceLayout are looked up here; the other holder fields stay null.
            bounceLayout = view.findViewById(R.id.collapse_bounce);

        }

    }

    /**
     * The size is read before clearing so the removal notice covers every row that was shown; an
     * empty list gives a zero-length range.
     */
    public void clear() {

        int size = branchlist.size();
        branchlist.clear();
        notifyItemRangeRemoved(0, size);


    }
    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size around its own centre over 400 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collapse_service_layout, parent, false);
        context = rootView.getContext();
        // The animation is loaded from the inflated row's context, so it is ready before any row
        // is bound.
        bounceAnimation = AnimationUtils.loadAnimation(context,R.anim.bounce);
        return new MyViewHolder(rootView);

    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        CollapseServiceList item = branchlist.get(position);
        holder.title.setText(item.getName());
        holder.bounceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.bounceLayout.startAnimation(bounceAnimation);
                // Handler() binds to the Looper of the thread running onClick, the main thread, so
                // after 1000 ms the Runnable runs there and clearAnimation stops the bounce if it
                // is still playing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.bounceLayout.clearAnimation();
                    }
                },1000);
            }
        });
        // Plays on every bind, so rows rebound while scrolling scale in again.
        setScaleAnimation(holder.itemView);
    }
}
