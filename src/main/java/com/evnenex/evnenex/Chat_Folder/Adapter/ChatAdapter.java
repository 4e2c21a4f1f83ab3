/*
 * Binds a list of Chat_list rows into a RecyclerView of chat cards, each showing a name, the last
 * message, a normalized time, a round avatar and an unread-count badge. onCreateViewHolder
 * inflates a row and stores it in rootView, and the bind and click code later take their Context
 * from it. onBindViewHolder fills the holder and plays a scale-up animation on every bind. Tapping
 * a card copies that row's image, name and email into static fields on Constants and UserDetails,
 * chosen by the stored user type, and then starts the Chat activity.
 */
package com.evnenex.evnenex.Chat_Folder.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnenex.evnenex.Chat_Folder.Chat;
import com.evnenex.evnenex.Chat_Folder.UserDetails;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so clear() empties the caller's list too.
     */
    public List<Chat_list> chat_lists;
    private Context context;
    /**
     * Overwritten by each onCreateViewHolder call, so it points at the most recently inflated row;
     * it is used only as a source of a Context.
     */
    View rootView;
    String cardTag = "cardch";
    HomeFragment homeFragment = new HomeFragment();

    public ChatAdapter(List<Chat_list> chat_lists) {
        this.chat_lists = chat_lists;
    }

    @Override
    public int getItemCount() {
        return chat_lists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, message, time,msg_count;

        CardView cardLayout;

        public ImageView imagepic, imagepic_2;

        public MyViewHolder(View view) {

            super(view);
            title = (TextView) view.findViewById(R.id.chat_name);
            message = (TextView) view.findViewById(R.id.chat_msg);
            imagepic = (ImageView) view.findViewById(R.id.chat_photo);
            cardLayout = (CardView) view.findViewById(R.id.cardlayout_in_chat);
            time=(TextView) view.findViewById(R.id.chat_time);
            msg_count=(TextView) view.findViewById(R.id.chat_msg_count);

        }

    }

    /**
     * The size is read before clearing so the removal notice covers every row that was shown; an
     * empty list gives a zero-length range.
     */
    public void clear() {
        int size = chat_lists.size();
        chat_lists.clear();
        notifyItemRangeRemoved(0, size);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size around its own centre (0.5 of its width and
        // height) over 400 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_recycle_layout, parent, false);
        context = rootView.getContext();
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Position must lie within chat_lists; item is final so the click listener below keeps
        // this row's data and not a later one.
        final Chat_list item = chat_lists.get(position);
        holder.title.setText(item.getName());
        holder.message.setText(item.getMessage());
        // Normalize the AM/PM marker to lowercase "am"/"pm"
        String shownTime="";
        // Every check reads the original time, not shownTime, so the last matching check wins. For
        // example, "3:05 p.m." becomes "3:05 pm". A time with none of these markers shows an empty
        // string, and getTime() must not be null.
        if (item.getTime().contains("p.m.")){
            shownTime=item.getTime().replace("p.m.","pm");
        }
        if (item.getTime().contains("a.m.")){
            shownTime=item.getTime().replace("a.m.","am");
        }
        if (item.getTime().contains("PM")){
            shownTime=item.getTime().replace("PM","pm");
        }
        if (item.getTime().contains("AM")){
            shownTime=item.getTime().replace("AM","am");
        }
        if (item.getTime().contains("pm")){
            shownTime=item.getTime().replace("pm","pm");
        }
        if (item.getTime().contains("am")){
            shownTime=item.getTime().replace("am","am");
        }
        holder.time.setText(shownTime);
        // A null image is passed as an empty string, so the loader is called on every bind and the
        // recycled ImageView is always given a new request.
        if(item.getImage()!=null)
        GlideImageInsert.insert_image_circle_black_uuser(
                rootView.getContext(),
                item.getImage(),
                holder.imagepic);
        else
            GlideImageInsert.insert_image_circle_black_uuser(
                    rootView.getContext(),
                    "",
                    holder.imagepic);
        holder.msg_count.setVisibility(View.GONE); // a recycled row may still show another row's badge
        // The badge shows only for a count that is non-null, not the text "null", not empty and
        // not zero. For example "0" keeps it hidden and "5" shows "5"; non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        if(item.getMsgCount()!=null&&!item.getMsgCount().equals("null")&&!item.getMsgCount().equals("")) {
            if (Integer.valueOf(item.getMsgCount()) != 0) {
                holder.msg_count.setVisibility(View.VISIBLE);
                holder.msg_count.setText(item.getMsgCount());
            }
        }
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user type comes from SharedPrefs with "1" as the default; when it equals
                // USER_PERSONAL_TYPE the partner goes into the PRO_ fields, otherwise into the
                // PAR_ fields.
                if (SharedPrefs.getString(rootView.getContext(),Constants.USER_TYPE,"1").equals(Constants.USER_PERSONAL_TYPE)){
                    Constants.PRO_IMG=item.getImage();
                    Constants.PRO_NAME=item.getName();
                    Constants.PRO_EMAIL=item.getEmail();
                }
                else{
                    Constants.PAR_IMG=item.getImage();
                    Constants.PAR_NAME=item.getName();
                    Constants.PAR_EMAIL=item.getEmail();
                }
                // These statics are written before startActivity so the Chat activity can read the
                // current user and the partner email when it starts.
                UserDetails.username = SharedPrefs.getString(rootView.getContext(),Constants.USER_ID);
                UserDetails.chatWith = item.getEmail();
                Constants.chatwith=item.getEmail();
                rootView.getContext().startActivity(new Intent(rootView.getContext(), Chat.class));
            }
        });
        // Runs on every bind, including rows that are rebound while scrolling, so each row scales
        // in again.
        setScaleAnimation(holder.itemView);
    }
}
