/*
 * Shows a list of TxtAdd entries in a RecyclerView, one add_re_layout row per entry, putting each
 * entry's text into the row's add_line TextView. The adapter keeps the caller's list by reference,
 * so clear() empties that same list object and tells the RecyclerView which rows went away. Each
 * onCreateViewHolder call stores the newly inflated row and its context in fields, so those fields
 * always refer to the most recently created row.
 */
package com.evnenex.evnenex.Home_Folder.AddressAdapter;

import android.content.Context;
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

import com.evnenex.evnenex.R;

import java.util.ArrayList;
import java.util.List;

public class AddAdapter extends RecyclerView.Adapter<AddAdapter.MyViewHolder> {

    private Context context;
    View currentView;
    String cardTag = "cardch";
    ArrayList<String> selectedItems = new ArrayList<>();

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

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.add_line);
        }
    }

    public void clear() {
        // The size is read before clearing because after clear() it would be 0. Passing that count
        // to notifyItemRangeRemoved removes exactly the rows that were shown. For example, 7
        // entries removes positions 0 through 6.
        int size = this.addressList.size();
        this.addressList.clear();
        notifyItemRangeRemoved(0, size);
    }


    public List<TxtAdd> addressList;

    public AddAdapter(List<TxtAdd> addressList) {
        this.addressList = addressList;

    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every fifth zero-based position gets type 0 and all others get 1. For example, position
        // 4 gives (4+1)%5 == 0 and returns 0, while position 5 gives 6%5 == 1 and returns 1.
        return ((position + 1) % 5 == 0) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Expects 0 <= position < addressList.size(); the list must not shrink without a matching
        // notify call.
        final TxtAdd address = addressList.get(position);
        holder.title.setText(address.getText());
        Log.i("Inside>,"," "+address.getText());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_re_layout,
                parent, false);
        context = currentView.getContext();
        return new MyViewHolder(currentView);
    }
}
