/*
 * Shows a list of Review_list items in a RecyclerView, one inflated review_layout card per item
 * with name, rating text, a star bar and feedback. onCreateViewHolder inflates a card and
 * MyViewHolder looks up its views once. onBindViewHolder then fills those views from the list
 * entry at that position and plays a grow-in animation. The constructor keeps the caller's list
 * itself, so clear() empties that same list and reports the removal.
 */
package com.evnenex.evnenex.Provider_Review_Folder.Review_Adapter;

import android.content.Context;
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

import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.R;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.MyViewHolder> {
    private Context context;
    String cardTag="cardch";
    View itemView;
    /**
     * Backing list for getItemCount and onBindViewHolder; whoever changes it must also call a
     * notify method so the RecyclerView stays in step.
     */
    public List<Review_list> branchlist;
    HomeFragment homeFragment=new HomeFragment();


    public ReviewAdapter(List<Review_list> branchlist ) {

        this.branchlist = branchlist;

    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView title_2;
        public ImageView imagepic,imagepic_2;
        public ProgressBar spiimg;
        public RelativeLayout master;
        RatingBar ratingBar;
        public TextView feedback;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.review_desc_branch_name);
            title_2 = (TextView) view.findViewById(R.id.review_desc_branch_rate);
            feedback=(TextView)view.findViewById(R.id.feedback);
            imagepic = (ImageView) view.findViewById(R.id.review_photo);

            master=(RelativeLayout)view.findViewById(R.id.master_review);
            ratingBar=(RatingBar)view.findViewById(R.id.ratingBar_review);

        }
    }


    // Clean all elements of the recycler
    public void clear() {
        // The size is read before clearing because afterwards it is 0: with 5 items this reports
        // positions 0 to 4 as removed.
        int size = branchlist.size();
        branchlist.clear();
        notifyItemRangeRemoved(0, size);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.review_layout, parent, false);
        this.context = itemView.getContext();

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Review_list item = branchlist.get(position);
        holder.title.setText(item.getName());
        holder.title_2.setText(item.getRating());
        // The rating string must parse as a float; "4.5" shows as the text 4.5 and sets the bar to
        // 4.5 stars.
        holder.ratingBar.setRating(Float.valueOf(item.getRating()));
        holder.feedback.setText(item.getFeedback());
        holder.imagepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Runs on every bind, so cards scrolled back into view animate again.
        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return branchlist.size();
    }
    private void setScaleAnimation(View view) {
        // Grows from zero to full size in both axes about the view's own centre (pivot 0.5 of its
        // width and height) over 400 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }
}
