/*
 * Shows one editable card per KidsList entry, with a name field, a date-of-birth field filled from
 * a date picker, a gender label that toggles between Male and Female, a photo and a delete button,
 * and writes the user's edits back into the same list. onBindViewHolder fills each card in one of
 * two modes, chosen by the static add_view_flag of SignUpActivity and KidsFragment; the validation
 * mode marks empty name and birth date fields in red. Text watchers copy edits into the list only
 * while travelFlag equals the list size plus one, which binding the last row sets and a deletion
 * resets. Photo picks go through sticky EventBus CameraEvent posts when no user id is stored, and
 * otherwise through startActivityForResult on the hosting Parent_drawerActivity, with the row's
 * values parked in static fields of the matching screen.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Edit_Profile.Parent.KidsFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Sign_Up_Folder.SignUpActivity;
import com.evnenex.evnenex.Utility_Folder.CameraEvent;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Date_Conversion;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class KidsAdapter extends RecyclerView.Adapter<KidsAdapter.MyViewHolder> {

    /**
     * Holds the row view inflated most recently by onCreateViewHolder; the listeners of every row
     * take their context from it rather than from their own holder.
     */
    public static View itemView;

    /**
     * The list is read and edited in place: watchers, the gender toggle and deletions replace or
     * remove its entries, so the caller's list reference sees every change.
     */
    public List<KidsList> kidslist;

    /**
     * One animation object, reloaded each time a holder is built and shared by all rows that shake
     * an empty field.
     */
    Animation shakeAnimation;
    /**
     * A single calendar shared by all rows; each bind resets it to now, and the date picker both
     * opens at it and writes into it, so the picker starts at whichever date the last bind or pick
     * left there.
     */
    Calendar calendar;
    private Context context;
   
    
    /**
     * Gate for the text watchers: they write back only when this equals kidslist.size() + 1, a
     * value set once the last position is bound; delView sets it to another value so edits are not
     * copied until the list is rebound.
     */
    int travelFlag = 0;
    int deleteFlag = 0;
    /**
     * Request codes for the camera and the gallery pick, passed both in CameraEvent and to
     * startActivityForResult, and stored in checktrue of the receiving screen.
     */
    private static final int REQUEST_CAMERA = 3, SELECT_FILE = 4 ;
    /**
     * Keeps the given list itself, not a copy, so changes made by the adapter land in the caller's
     * list.
     */
    public KidsAdapter(List<KidsList> kidslist) {
        this.kidslist = kidslist;

    }

    /**
     * Holds the views of one kid card; the name and date fields get a left icon, and the date and
     * gender fields also a right one, when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sample;
        public EditText kidsname, kidsdob;
        public TextView gender_txt;
        public ImageView image_kid, delete_bin;
        public LinearLayout layout_kids;
        public RelativeLayout layout_kids_rel;
        public CardView kidscard;
        // the watchers of the current bind, removed when the holder is bound again
        TextWatcher nameWatcher, dobWatcher;

        public MyViewHolder(View view) {
            super(view);
            delete_bin = view.findViewById(R.id.delete_bin_button);
            sample = view.findViewById(R.id.sam);
            gender_txt = view.findViewById(R.id.gender_text_view);
            kidscard = view.findViewById(R.id.kids_detail_card);
            layout_kids_rel = view.findViewById(R.id.rel_kids);
            kidsdob = view.findViewById(R.id.kids_dob);
            kidsname = view.findViewById(R.id.kids_name);
            // Assigns the adapter-wide shake animation, so each new holder replaces the one object
            // that all rows use.
            shakeAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.shake);
            image_kid = view.findViewById(R.id.upload_photo_kid);

            IconinEdittext.setSvgEdittextDrawableBoth(kidsdob, view.getContext(), R.drawable.ic_date_of_birth, R.drawable.ic_calendar);
            IconinEdittext.setSvgEdittextDrawableLeft(kidsname, view.getContext(), R.drawable.ic_kidname);
            IconinEdittext.setSvgTextViewDrawableBoth(gender_txt, view.getContext(), R.drawable.ic_gender, R.drawable.ic_meal_icon);
        }
    }

    // method which is used to handle the animations data from list and remove the card
    private void collapse(final View v, final int p) {

        // Records the height before any frame changes it, since every frame computes the new
        // height from this starting value rather than from the current one.
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame removes the item instead of setting a zero height; earlier
                // frames cut the height in proportion, e.g. at interpolatedTime 0.25 a 200 pixel
                // card becomes 200 - 50 = 150 pixels.
                if (interpolatedTime == 1) {

                    delView(p);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The duration in milliseconds equals the height in density-independent pixels, so taller
        // cards take longer: 300 pixels at density 2.0 run for 150 ms.
        anim.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(anim);
    }

// this deletes the viewholder and its entire views which are present at that position


    private void delView(int p) {
        // Removes item p and tells the RecyclerView; the final notifyDataSetChanged rebinds the
        // rows, and binding the last one sets travelFlag back to size + 1. Before removing,
        // travelFlag is moved off that value so the watchers stop writing while positions shift.
        // Any exception from the removal or the notifications is printed and swallowed.
        deleteFlag = 1;
        try {
            // p equal to the size points one past the last entry; in that case travelFlag becomes
            // size - 1, otherwise 0, and neither equals size + 1.
            if (p == kidslist.size()) {
                Log.i("*#@is it last", " yes ");
                travelFlag = kidslist.size() - 1;
            } else {
                Log.i("*#@is it last", " no ");
                travelFlag = 0;
            }

            kidslist.remove(p);
            notifyItemRemoved(p);
            notifyItemRangeChanged(p, kidslist.size());
            notifyDataSetChanged();
            Log.i("*#@elem in list", " is " + kidslist.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grows the view from nothing to full size about its own center over 400 ms.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    // tasks which needs be done while updating the label
    private String updateLabel(MyViewHolder holder) {
        // Formats the shared calendar, as set by the date picker, into the dd-MM-yyyy form that
        // setDobText parses.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = sdf.format(calendar.getTime()).toString();
        return setDobText(holder, date);
    }

    /**
     * Parses dobString as dd-MM-yyyy, checks that it is not in the future and works out the age in
     * whole years, then writes the string into the row's date field and returns it unchanged. A
     * string that fails to parse is logged and still written. A future date throws
     * IllegalArgumentException, which is not caught here and reaches the caller before any text is
     * set.
     */
    String setDobText(MyViewHolder holder, String dobString) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dobString);

            Calendar today = Calendar.getInstance();
            Calendar dob = Calendar.getInstance();

            dob.setTime(date);

            if (dob.after(today)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }

            int year1 = today.get(Calendar.YEAR);
            int year2 = dob.get(Calendar.YEAR);
            // The age starts as the difference of years and drops by one when this year's birthday
            // is still ahead: a birth month of 8 with today in month 5 gives the year difference
            // minus one, as does the same month with a later day.
            int age = year1 - year2;

            int month1 = today.get(Calendar.MONTH);
            int month2 = dob.get(Calendar.MONTH);
            if (month2 > month1) {
                age--;
            } else if (month1 == month2) {
                int day1 = today.get(Calendar.DAY_OF_MONTH);
                int day2 = dob.get(Calendar.DAY_OF_MONTH);
                if (day2 > day1) {
                    age--;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }

// select the corresponding date from calendar onto DOB EDITTEXT
        holder.kidsdob.setText(dobString);
        return dobString;

    }


    // plays the given exit animation, then removes the item at pos
    void startDeleteAnimation(View view, int pos, Context context, int anim_res) {
        // Loads the given exit animation and runs delView for pos only in onAnimationEnd, so the
        // card finishes sliding out before the list and the adapter change. pos is the position
        // captured when the row was bound.
        Animation exitAnimation = AnimationUtils.loadAnimation(context, anim_res);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                delView(pos);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(exitAnimation);
    }

    public void clear() {
        // The size is read before clearing because notifyItemRangeRemoved needs the count of
        // removed rows.
        final int size = kidslist.size();
        kidslist.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Returns the entry at position directly from the backing list, including any edits that the
     * watchers or the gender toggle wrote into it.
     */
    public KidsList getItemByposition(int position) {
        return kidslist.get(position);
    }

    @Override
    public int getItemCount() {
        return kidslist.size();
    }

    /**
     * Fills a new or recycled holder from kidslist at position and attaches its listeners, each
     * capturing this position and kid. The old watchers are removed first and the new ones added
     * only after the fields are filled, so the setText calls of the bind do not write back into
     * the list.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final KidsList kid = kidslist.get(position);
        // Removing the previous watchers keeps a recycled holder from still writing into the
        // position it showed before.
        holder.kidsname.removeTextChangedListener(holder.nameWatcher);
        holder.kidsdob.removeTextChangedListener(holder.dobWatcher);

        // Resetting the shared calendar to now on each bind means the date picker of any row opens
        // at today unless a date was picked after the last bind.
        calendar = Calendar.getInstance();

        // Normal mode runs only when neither screen has set add_view_flag to 1; otherwise the
        // validation branch below marks missing fields.
        if (SignUpActivity.add_view_flag != 1 && KidsFragment.add_view_flag != 1) {
            holder.kidsname.setText(kid.getKidsname());

            // An empty birth date is shown as empty; only non-empty values go through
            // Date_Conversion.
            if (kid.getKidsage().equals("")) {
                holder.kidsdob.setText(kid.getKidsage());

            } else {
                holder.kidsdob.setText(Date_Conversion.date_to_dd_mm_yyyy(kid.getKidsage()));
            }

            holder.gender_txt.setText(kid.getKidsgender());

            // Any gender text other than "Male", including an empty one, gets the female icon.
            if (holder.gender_txt.getText().toString().equals("Male")) {

                IconinEdittext.setSvgTextViewDrawableBoth(holder.gender_txt, itemView.getContext(), R.drawable.ic_gender, R.drawable.ic_meal_icon);

            } else {
                IconinEdittext.setSvgTextViewDrawableBoth(holder.gender_txt, itemView.getContext(), R.drawable.ic_gender, R.drawable.ic_femeal_icon);
            }


            // A non-empty image string is loaded as a circle through GlideImageInsert; an empty
            // one gets the default circular image.
            if (!kid.getImage().equals("")) {
                Log.i("img ", "data " + kid.getImage());

                GlideImageInsert.insert_image_circle(itemView.getContext(), kid.getImage(), holder.image_kid);
            } else {


                GlideImageInsert.insert_image_circle_default(itemView.getContext(), holder.image_kid);
            }
        } else {

            // Validation mode: an empty name shakes, turns the field red and shows a red hint,
            // while a filled one is shown as in normal mode; the date of birth below is handled
            // the same way.
            if (kid.getKidsname().equals("")) {
                holder.kidsname.startAnimation(shakeAnimation);

                holder.kidsname.setBackgroundResource(R.drawable.edittextred);
                holder.kidsname.setHintTextColor(Color.RED);
                holder.kidsname.setHint("Enter name please");
            } else {
                holder.kidsname.setText(kid.getKidsname());
            }

            if (kid.getKidsage().equals("")) {
                holder.kidsdob.startAnimation(shakeAnimation);

                holder.kidsdob.setBackgroundResource(R.drawable.edittextred);
                holder.kidsdob.setHintTextColor(Color.RED);
                holder.kidsdob.setHint("Enter DOB please");
            } else {
                holder.kidsdob.setText(Date_Conversion.date_to_dd_mm_yyyy(kid.getKidsage()));
            }

            holder.gender_txt.setText(kid.getKidsgender());

            if (holder.gender_txt.getText().toString().equals("Male")) {

                IconinEdittext.setSvgTextViewDrawableBoth(holder.gender_txt, itemView.getContext(), R.drawable.ic_gender, R.drawable.ic_meal_icon);

            } else {
                IconinEdittext.setSvgTextViewDrawableBoth(holder.gender_txt, itemView.getContext(), R.drawable.ic_gender, R.drawable.ic_femeal_icon);
            }

            if (!kid.getImage().equals("")) {
                GlideImageInsert.insert_image_circle(itemView.getContext(), kid.getImage(), holder.image_kid);

            } else {
                GlideImageInsert.insert_image_circle_default(itemView.getContext(), holder.image_kid);
            }


            // Once the last position has been bound in validation mode, both screens' flags drop
            // back to 0, so later binds, such as those during scrolling, use normal mode.
            if (kidslist.size() - 1 == position) {
                SignUpActivity.add_view_flag = 0;
                KidsFragment.add_view_flag = 0;
            }

        }

        //  kids name edittext text changed listener for validations

        holder.kidsname.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Writes back only when travelFlag equals size + 1: it first restores the normal
                // background and grey hint, then replaces the entry at the bound position with a
                // new KidsList built from the row's current name, date and gender text, the old
                // image and the kid's id. The id also goes into KidsFragment.kids_id, which the
                // new entry reads back.
                if (travelFlag == kidslist.size() + 1) {
                    holder.kidsname.setBackgroundResource(R.drawable.edittext);
                    holder.kidsname.setHintTextColor(Color.parseColor("#69696a"));
                    holder.kidsname.setHint("Kid's Name");
                    KidsFragment.kids_id = kid.getId();
                    kidslist.remove(position);
                    KidsList updatedKid = new KidsList(holder.kidsname.getText().toString(), holder.kidsdob.getText().toString(), holder.gender_txt.getText().toString(), kid.getImage(), KidsFragment.kids_id);
                    kidslist.add(position, updatedKid);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //  kids age edittext text changed listener for validations
        holder.kidsdob.addTextChangedListener(holder.dobWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same write-back as the name watcher, so a date set by the picker or typed in
                // lands in the list together with the current name and gender.
                if (travelFlag == kidslist.size() + 1) {
                    holder.kidsdob.setBackgroundResource(R.drawable.edittext);
                    holder.kidsdob.setHintTextColor(Color.parseColor("#69696a"));
                    holder.kidsdob.setHint("Date of Birth");
                    KidsFragment.kids_id = kid.getId();

                    kidslist.remove(position);
                    KidsList updatedKid = new KidsList(holder.kidsname.getText().toString(), holder.kidsdob.getText().toString(), holder.gender_txt.getText().toString(), kid.getImage(), KidsFragment.kids_id);
                    kidslist.add(position, updatedKid);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        Log.i("*#@List size", " is " + kidslist.size());

        // once the last item is bound, the text watchers start writing edits back into the list
        if (position == kidslist.size() - 1) {
            // With three kids, binding position 2 sets travelFlag to 4, which matches size + 1 in
            // the watchers; after a deletion leaves two kids, the rows stay idle until position 1
            // is bound and sets 3.
            travelFlag = kidslist.size() + 1;
            Log.i("*#Travel Flag", " is " + travelFlag);
        }


 //   on delete button click listener
        holder.delete_bin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The global kids_card_delete_animation alternates between 0 and 1 across clicks,
                // so successive deletions slide out to the left and to the right in turn.
                if (Constants.kids_card_delete_animation == 0) {

                    Constants.kids_card_delete_animation = 1;
                    startDeleteAnimation(holder.layout_kids_rel, position, itemView.getContext(), R.anim.exit_to_left);

                } else {
                    Constants.kids_card_delete_animation = 0;
                    startDeleteAnimation(holder.layout_kids_rel, position, itemView.getContext(), R.anim.exit_to_right);

                }

                // Only kids with a non-empty id are recorded in Constants.kids_del; a card that
                // was never given an id is just dropped from the list.
                if (!kid.getId().equals("")) {
                    Constants.kids_del.add(kid.getId());
                }
            }
        });

// kid image editing
        holder.image_kid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen item is matched by its text, so renaming an entry here means changing
                // the comparisons below too.
                final CharSequence[] items = {"Take Photo", "Choose from Library",
                        "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            {

                                // An empty stored USER_ID selects the sign-up path: the row's
                                // values and position go into SignUpActivity's static fields, the
                                // context is registered with EventBus, and a sticky CameraEvent
                                // carrying the camera intent and code 3 is posted, so a subscriber
                                // that registers later still receives it.
                                if (SharedPrefs.getString(itemView.getContext(), Constants.USER_ID).equals("")) {
                                    Intent cameraIntent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    SignUpActivity.name_of_kid = holder.kidsname.getText().toString();
                                    SignUpActivity.age_of_kid = holder.kidsdob.getText().toString();
                                    SignUpActivity.gen_of_kid = holder.gender_txt.getText().toString();
                                    SignUpActivity.pos_of_kid = position;
                                    SignUpActivity.checktrue = REQUEST_CAMERA;
                                    EventBus.getDefault().register(itemView.getContext());
                                    EventBus.getDefault().postSticky(new CameraEvent(cameraIntent, REQUEST_CAMERA, holder.kidsname.getText().toString(),
                                            holder.kidsdob.getText().toString(), holder.gender_txt.getText().toString(),position));

                                } else {
                                    // With a user id, the values, position and kid id go into
                                    // KidsFragment's static fields, and the camera is started for
                                    // a result from the context, which must be a
                                    // Parent_drawerActivity for the cast to succeed.
                                    Intent cameraIntent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    KidsFragment.name_of_kid = holder.kidsname.getText().toString();
                                    KidsFragment.age_of_kid = holder.kidsdob.getText().toString();
                                    KidsFragment.gen_of_kid = holder.gender_txt.getText().toString();
                                    KidsFragment.pos_of_kid = position;
                                    KidsFragment.kids_id = kid.getId();
                                    KidsFragment.checktrue = REQUEST_CAMERA;
                                    ((Parent_drawerActivity) (itemView.getContext())).startActivityForResult(cameraIntent, KidsFragment.checktrue);
                                }


                            }

                        } else if (items[item].equals("Choose from Library")) {

                            // The gallery pick follows the same two paths as the camera, with an
                            // ACTION_PICK intent on external images and code 4.
                            if (SharedPrefs.getString(itemView.getContext(), Constants.USER_ID).equals("")) {

                                Intent galleryIntent = new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                Log.i("(()Pos_give", " is " + position);

                                SignUpActivity.name_of_kid = holder.kidsname.getText().toString();
                                SignUpActivity.age_of_kid = holder.kidsdob.getText().toString();
                                SignUpActivity.gen_of_kid = holder.gender_txt.getText().toString();
                                SignUpActivity.pos_of_kid = position;
                                SignUpActivity.checktrue = SELECT_FILE;
                                EventBus.getDefault().register(itemView.getContext());
                                EventBus.getDefault().postSticky(new CameraEvent(galleryIntent, SELECT_FILE, holder.kidsname.getText().toString(),
                                        holder.kidsdob.getText().toString(), holder.gender_txt.getText().toString(),position));

                            } else {
                                Intent galleryIntent = new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                KidsFragment.name_of_kid = holder.kidsname.getText().toString();
                                KidsFragment.age_of_kid = holder.kidsdob.getText().toString();
                                KidsFragment.gen_of_kid = holder.gender_txt.getText().toString();
                                KidsFragment.pos_of_kid = position;
                                KidsFragment.kids_id = kid.getId();
                                KidsFragment.checktrue = SELECT_FILE;

                                ((Parent_drawerActivity) (itemView.getContext())).startActivityForResult(galleryIntent, KidsFragment.checktrue);
                            }

                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();

            }
        });

        //date picker control in calendar ui form
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Writes the picked day into the shared calendar, then updateLabel formats it and
                // fills the field; the text is set twice, once in setDobText and once here, and
                // each set passes through the date watcher.
                calendar.set(Calendar.YEAR, year);

                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                holder.kidsdob.setText(updateLabel(holder));

            }

        };

//setting or picking up kid's gender information
        holder.gender_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between "Male" and "Female", with any other text becoming "Male", and
                // swaps the icon. Unlike the watchers, it writes the row's current values into the
                // list without checking travelFlag.
                if (holder.gender_txt.getText().toString().equals("Male")) {
                    holder.gender_txt.setText("Female");
                    IconinEdittext.setSvgTextViewDrawableBoth(holder.gender_txt, itemView.getContext(), R.drawable.ic_gender, R.drawable.ic_femeal_icon);

                    KidsFragment.kids_id = kid.getId();
                    kidslist.remove(position);
                    KidsList updatedKid = new KidsList(holder.kidsname.getText().toString(), holder.kidsdob.getText().toString(), holder.gender_txt.getText().toString(), kid.getImage(), KidsFragment.kids_id);
                    kidslist.add(position, updatedKid);

                } else {
                    holder.gender_txt.setText("Male");
                    KidsFragment.kids_id = kid.getId();
                    kidslist.remove(position);
                    IconinEdittext.setSvgTextViewDrawableBoth(holder.gender_txt, itemView.getContext(), R.drawable.ic_gender, R.drawable.ic_meal_icon);
                    KidsList updatedKid = new KidsList(holder.kidsname.getText().toString(), holder.kidsdob.getText().toString(), holder.gender_txt.getText().toString(), kid.getImage(), KidsFragment.kids_id);
                    kidslist.add(position, updatedKid);
                }


            }
        });


        // on kids dob click listener
        holder.kidsdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the shared calendar's date, and its maximum is set to the
                // current time so a future birth date cannot be picked.
                DatePickerDialog dialog = new DatePickerDialog(itemView.getContext(), date,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                long now = System.currentTimeMillis() ;
                dialog.getDatePicker().setMaxDate(now);
                dialog.show();


            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new row view is stored in the static itemView and its context in context; the
        // listeners bound later use itemView's context.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kids_sign_up_recyle, parent, false);
        context = itemView.getContext();
        return new MyViewHolder(itemView);


    }

    /**
     * Replaces the list reference and rebinds everything; the new list is then edited in place
     * like the old one.
     */
    public void swapItems(List<KidsList> items) {
        this.kidslist = items;
        notifyDataSetChanged();
    }


}
