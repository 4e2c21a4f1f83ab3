/*
 * Builds the app's alert dialogs and the rating network calls behind them, sharing state through
 * static fields here and in Constants. get_rating fetches the cumulative rating for
 * Constants.provider_id_rate and writes it into Parent_drawerActivity's static text view and
 * rating bar. give_rating posts one rating and, on success, calls get_rating and closes the
 * dialog. The dual-login dialog decides which of two returned accounts is primary and saves both
 * to SharedPrefs before opening Parent_drawerActivity. The rating dialog fills a branch spinner
 * and hands the chosen branch and star value to give_rating, and every builder except
 * normal_dialogue_btn_click reads and flips Constants.close_dialogue_animation_flag so consecutive
 * dialogs alternate between two styles.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.evnenex.evnenex.Home_Folder.ratingModel.GetRatingHeader;
import com.evnenex.evnenex.Home_Folder.ratingModel.RatingHeader;
import com.evnenex.evnenex.Login_Folder.LoginActivity;
import com.evnenex.evnenex.Login_Folder.Normal_Login_Service.Login_Acess;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Branch_details;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Common_Dialogue {

    /**
     * Index into the login user array of the account that the par_di button saves under the
     * unsuffixed preference keys; normal_dialogue_dual_login sets it again on every call.
     */
    static int primaryUserIndex;
    /**
     * Index of the other account, which par_di saves under the *_SECOND keys; it stays the
     * opposite of primaryUserIndex, either 1 and 0 or 0 and 1.
     */
    static int secondaryUserIndex = 1;

    /**
     * Branch id picked in the rating dialog's spinner, where "" means the placeholder row is
     * selected; being static, a value from an earlier dialog lasts until the spinner listener
     * writes it again.
     */
    static String selectedBranchId = "";
    /**
     * Star value from the rating dialog's bar, overwritten on each bar change and reset to 0
     * whenever a branch is picked.
     */
    static float selectedRating;
    //this method will get rating of provider and display on screen
    public static void get_rating(){

        // Constants.provider_id_rate must be set before this call, since it is the only input to
        // the request and defaults to "".
        ApiUtils.getAPIService().getRating(Constants.provider_id_rate).enqueue(new Callback<GetRatingHeader>() {
            @Override
            public void onResponse(Call<GetRatingHeader> call, Response<GetRatingHeader> response) {

                // A non-2xx response changes nothing on screen, and so does a null cum_rating
                // below, so the views keep whatever they showed before.
                if(response.isSuccessful()) {

                    if(response.body().getData().getCum_rating() != null) {

                        // The rating is formatted to one decimal and parsed back so the text and
                        // the stars show the same value, e.g. "3.456" becomes "3.5" in both, in
                        // Locale.US so a decimal comma never reaches Float.valueOf.
                        String rating = String.format(Locale.US, "%.1f",Float.valueOf(response.body().getData().getCum_rating()));

                        // Parent_drawerActivity's static ratin_txt and rateb must already be
                        // initialised when the callback runs, because they are written without any
                        // check.
                        Parent_drawerActivity.ratin_txt.setText(rating);

                        Parent_drawerActivity.rateb.setRating(Float.valueOf(rating));
                        // The bar is shown only after a rating has been set, so it is never made
                        // visible with an unset value.
                        Parent_drawerActivity.rateb.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A network failure is dropped without a retry, and the previous rating stays on
            // screen.
            @Override
            public void onFailure(Call<GetRatingHeader> call, Throwable t) {

            }
        });
    }
    //this method will submit rating to server, retrying on failure.
    public static void give_rating(final Context context, final float selectedRating, final String selectedBranchId, final AlertDialog dialog, final String userId){

        // The rating travels as a string built by float concatenation, e.g. 3.5f becomes "3.5" and
        // 4f becomes "4.0".
        ApiUtils.getAPIService().giveRating(userId,selectedBranchId ,
                selectedRating+"").enqueue(new Callback<RatingHeader>() {
            @Override
            public void onResponse(Call<RatingHeader> call, Response<RatingHeader> response) {

                // Refreshing before dismissing updates the drawer's rating display while the
                // dialog closes; a non-2xx response leaves the dialog open and sends nothing
                // again.
                if(response.isSuccessful()) {

                    get_rating();
                    dialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<RatingHeader> call, Throwable t) {

                // Each transport failure immediately enqueues the same request again, with no
                // counter or delay, so a dismissed dialog only happens after some attempt
                // succeeds.
                give_rating(context,selectedRating,selectedBranchId,dialog,userId);
            }
        });
    }
    //this method will show pop up after login whether user want to login as personal or provider
    public static void normal_dialogue_dual_login(final Context context, Boolean cancelable, String message, final Login_Acess loginData){

        AlertDialog.Builder alert_builder = null;
        // Flag 0 picks MyCustomTheme_1 and sets it to 1, flag 1 picks MyCustomTheme_2 and sets it
        // to 0, so two dialogs in a row never share a style.
        if (Constants.close_dialogue_animation_flag == 0) {
            alert_builder = new AlertDialog.Builder(context,R.style.MyCustomTheme_1);
            Constants.close_dialogue_animation_flag = 1;

        } else {
            alert_builder = new AlertDialog.Builder(context,R.style.MyCustomTheme_2);
            Constants.close_dialogue_animation_flag = 0;
        }

        final LayoutInflater inflater = ((LoginActivity)context).getLayoutInflater();
        // The layout is inflated with no parent, because the dialog supplies its own container
        // once setView attaches it.
        View promptsView = inflater.inflate(R.layout.login_diolgue_layout, null);
        alert_builder.setView(promptsView);

        final AppCompatButton par_di = (AppCompatButton) promptsView.findViewById(R.id.par_di);
        final AppCompatButton prov_di = (AppCompatButton) promptsView.findViewById(R.id.prov_di);

        // Index 0 is primary only when its type is Constants.USER_PERSONAL_TYPE. Any other type at
        // index 0 makes index 1 primary without checking it.
        if(loginData.getData().getUser()[0].getUsertype_id().equals(Constants.USER_PERSONAL_TYPE)){

            primaryUserIndex = 0;
            secondaryUserIndex = 1;
        }else{

            // Example: user types ["2", "1"] give primaryUserIndex 1 and secondaryUserIndex 0, so
            // the par_di button saves the account at index 1 as the main one.
            primaryUserIndex = 1;
            secondaryUserIndex = 0;
        }

        // par_di makes the primary account the active one: its fields go under the plain keys and
        // the other account's go under the *_SECOND keys.
        par_di.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marks in preferences that the app has been launched with a logged-in user.
                SharedPrefs.saveString(context, "prefuser_launch_or_not", "Launched");
                SharedPrefs.saveString(context, Constants.USER_ID, loginData.getData().getUser()[primaryUserIndex].getId());
                SharedPrefs.saveString(context, Constants.USER_ID_SECONDARY, loginData.getData().getUser()[secondaryUserIndex].getId());

                SharedPrefs.saveString(context, Constants.USER_NAME, loginData.getData().getUser()[primaryUserIndex].getFirst_name());
                SharedPrefs.saveString(context, Constants.USER_TYPE, loginData.getData().getUser()[primaryUserIndex].getUsertype_id());

                SharedPrefs.saveString(context, Constants.FIRST_NAME, loginData.getData().getUser()[primaryUserIndex].getFirst_name());
                SharedPrefs.saveString(context, Constants.ZIP_CODE, loginData.getData().getUser()[primaryUserIndex].getZipcode());
                SharedPrefs.saveString(context, Constants.EMAIL, loginData.getData().getUser()[primaryUserIndex].getUsername());
                SharedPrefs.saveString(context, Constants.CITY_NAME, loginData.getData().getUser()[primaryUserIndex].getCity());
                SharedPrefs.saveString(context, Constants.GENDER, loginData.getData().getUser()[primaryUserIndex].getGender());
                SharedPrefs.saveString(context, Constants.STATE_NAME, loginData.getData().getUser()[primaryUserIndex].getState());

                SharedPrefs.saveString(context, Constants.USER_NAME_SECOND, loginData.getData().getUser()[secondaryUserIndex].getFirst_name());
                SharedPrefs.saveString(context, Constants.FIRST_NAME_SECOND, loginData.getData().getUser()[secondaryUserIndex].getFirst_name());
                SharedPrefs.saveString(context, Constants.ZIP_CODE_SECOND, loginData.getData().getUser()[secondaryUserIndex].getZipcode());
                SharedPrefs.saveString(context, Constants.EMAIL_SECOND, loginData.getData().getUser()[secondaryUserIndex].getUsername());
                SharedPrefs.saveString(context, Constants.STATE_NAME_SECOND, loginData.getData().getUser()[secondaryUserIndex].getState());
                SharedPrefs.saveString(context, Constants.CITY_NAME_SECOND, loginData.getData().getUser()[secondaryUserIndex].getCity());
                SharedPrefs.saveString(context, Constants.GENDER_SECOND, loginData.getData().getUser()[secondaryUserIndex].getGender());

                // These assignments put profile URLs into static fields that start out holding key
                // strings, and they live only in memory until the process ends.
                Constants.USER_PIC = loginData.getData().getUser()[primaryUserIndex].getUser_profile_url();
                Constants.USER_PIC_SECONDARY = loginData.getData().getUser()[secondaryUserIndex].getUser_profile_url();

                ((LoginActivity)context).finishAffinity();
                Intent drawerIntent = new Intent(context, Parent_drawerActivity.class);
                context.startActivity(drawerIntent);
            }
        });
        // prov_di mirrors par_di with the two indexes swapped, so USER_ID, USER_TYPE and the other
        // plain keys describe the secondary account and USER_ID_SECONDARY points back at the
        // primary.
        prov_di.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPrefs.saveString(context, "prefuser_launch_or_not", "Launched");
                SharedPrefs.saveString(context, Constants.USER_ID, loginData.getData().getUser()[secondaryUserIndex].getId());
                SharedPrefs.saveString(context, Constants.USER_ID_SECONDARY, loginData.getData().getUser()[primaryUserIndex].getId());
                SharedPrefs.saveString(context, Constants.USER_NAME, loginData.getData().getUser()[secondaryUserIndex].getFirst_name());
                SharedPrefs.saveString(context, Constants.USER_TYPE, loginData.getData().getUser()[secondaryUserIndex].getUsertype_id());

                SharedPrefs.saveString(context, Constants.FIRST_NAME,  loginData.getData().getUser()[secondaryUserIndex].getFirst_name());
                SharedPrefs.saveString(context, Constants.ZIP_CODE,  loginData.getData().getUser()[secondaryUserIndex].getZipcode());
                SharedPrefs.saveString(context, Constants.EMAIL,  loginData.getData().getUser()[secondaryUserIndex].getUsername());
                SharedPrefs.saveString(context, Constants.CITY_NAME,  loginData.getData().getUser()[secondaryUserIndex].getCity());
                SharedPrefs.saveString(context, Constants.GENDER,  loginData.getData().getUser()[secondaryUserIndex].getGender());
                SharedPrefs.saveString(context, Constants.STATE_NAME,  loginData.getData().getUser()[secondaryUserIndex].getState());

                SharedPrefs.saveString(context, Constants.USER_NAME_SECOND, loginData.getData().getUser()[primaryUserIndex].getFirst_name());
                SharedPrefs.saveString(context, Constants.FIRST_NAME_SECOND, loginData.getData().getUser()[primaryUserIndex].getFirst_name());
                SharedPrefs.saveString(context, Constants.ZIP_CODE_SECOND, loginData.getData().getUser()[primaryUserIndex].getZipcode());
                SharedPrefs.saveString(context, Constants.EMAIL_SECOND, loginData.getData().getUser()[primaryUserIndex].getUsername());
                SharedPrefs.saveString(context, Constants.CITY_NAME_SECOND, loginData.getData().getUser()[primaryUserIndex].getCity());
                SharedPrefs.saveString(context, Constants.GENDER_SECOND, loginData.getData().getUser()[primaryUserIndex].getGender());
                SharedPrefs.saveString(context, Constants.STATE_NAME_SECOND, loginData.getData().getUser()[primaryUserIndex].getState());

                Constants.USER_PIC = loginData.getData().getUser()[secondaryUserIndex].getUser_profile_url();
                Constants.USER_PIC_SECONDARY = loginData.getData().getUser()[primaryUserIndex].getUser_profile_url();

                ((LoginActivity)context).finishAffinity();
                // finishAffinity runs first so that Parent_drawerActivity starts with the login
                // activity and its stack gone.
                Intent drawerIntent = new Intent(context, Parent_drawerActivity.class);
                context.startActivity(drawerIntent);
            }
        });

        // The dialog object is not kept: each button's handler closes the login activity itself
        // instead of dismissing it.
        alert_builder
                .setCancelable(cancelable)
                .show();
    }
    //this method will show if user want to logout
    public static void normal_dialogue_logout(final Context context, Boolean cancelable, String message){

        // Uses the same two-theme alternation as the login dialog, so it shares and flips the one
        // global flag.
        AlertDialog.Builder alert_builder = null;
        if (Constants.close_dialogue_animation_flag == 0) {
            alert_builder = new AlertDialog.Builder(context,R.style.MyCustomTheme_1);
            Constants.close_dialogue_animation_flag = 1;

        } else {
            alert_builder = new AlertDialog.Builder(context,R.style.MyCustomTheme_2);
            Constants.close_dialogue_animation_flag = 0;
        }

        alert_builder
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // logout_flag is raised and the secondary picture cleared before
                        // DeleteCache.deleteCache runs, so these in-memory values are already
                        // updated by then.
                        Constants.logout_flag = 1;
                        Constants.USER_PIC_SECONDARY = "";
                        DeleteCache.deleteCache(context);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing no only closes the dialog and leaves every flag and preference
                        // untouched.
                        dialog.dismiss();
                    }
                })
                .show();
    }
    //this method will show when user want give rating to provider
    public static void ratingDialogue(final Context context, Boolean cancelable, ArrayList<String> name_list, ArrayList<String> image_list, String message, Branch_details[] branch_details_list){


        AlertDialog.Builder alert_builder = null;
        if (Constants.close_dialogue_animation_flag == 0) {
            // Uses the same alternation as the other dialogs but with the *_Ra rating styles.
            alert_builder = new AlertDialog.Builder(context,R.style.MyCustomTheme_1_Ra);
            Constants.close_dialogue_animation_flag = 1;

        } else {
            alert_builder = new AlertDialog.Builder(context,R.style.MyCustomTheme_2_Ra);
            Constants.close_dialogue_animation_flag = 0;
        }

        final LayoutInflater inflater = ((Parent_drawerActivity)context).getLayoutInflater();
        View promptsView = inflater.inflate(R.layout.rating_dialogue, null);
        alert_builder.setView(promptsView);

        final AppCompatButton cancelRate = (AppCompatButton) promptsView.findViewById(R.id.cancelRate);
        final AppCompatButton subRate = (AppCompatButton) promptsView.findViewById(R.id.subRate);
        final Spinner branch_spinner = (Spinner) promptsView.findViewById(R.id.itemspibranch);
        final RatingBar ratingBranch = (RatingBar)promptsView.findViewById(R.id.ratingBranch);
        final LinearLayout but_con = (LinearLayout)promptsView.findViewById(R.id.but_con);

        final ArrayList<String> nameList = new ArrayList<>();
        final ArrayList<String> idList = new ArrayList<>();

        // The placeholder makes spinner position 0 mean no branch, so every real branch sits one
        // position after its id in idList.
        nameList.add("Select Branch");

        // Branches with a null name are skipped, and for a repeated name only the first id is
        // kept, which keeps nameList[i+1] and idList[i] paired. Example: A(7), null(9), A(11),
        // B(12) give names [Select Branch, A, B] and ids [7, 12].
        for(int i = 0; i < branch_details_list.length; i++){

            if(branch_details_list[i].getName() != null) {
                if (!nameList.contains(branch_details_list[i].getName())) {

                    nameList.add(branch_details_list[i].getName());
                    idList.add(branch_details_list[i].getId());
                }
            }
        }
        ArrayAdapter adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, nameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        branch_spinner.setAdapter(adapter);

        // The dialog is shown before the listeners are attached, and this reference lets the
        // cancel button and give_rating close it.
        AlertDialog alert_dialoge = alert_builder
                .setCancelable(cancelable)
                .show();

        ratingBranch.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Only the latest bar value is kept; nothing is sent until submit is pressed.
                selectedRating = rating;
            }
        });
        cancelRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alert_dialoge.dismiss();
            }
        });
        subRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Submitting needs a chosen branch; otherwise a toast asks for one and no request
                // is made.
                if(selectedBranchId!="") {

                    // The rater's id comes from the USER_ID preference saved at login, and if the
                    // bar was never touched after the last branch change, the value sent is 0.
                    give_rating(context,selectedRating,selectedBranchId,alert_dialoge,SharedPrefs.getString(context,Constants.USER_ID));
                }else{

                    Toast.makeText(context,"Select a branch first..",Toast.LENGTH_SHORT).show();
                }
            }
        });
        branch_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 is the placeholder row, so it clears the choice instead of reading
                // idList.
                if(position==0){

                    selectedBranchId = "";
                }else{

                    // The spinner offset is removed, e.g. position 2 reads idList[1].
                    selectedBranchId = idList.get(position-1);
                }
                // Clearing the bar and the stored value on each branch change keeps a rating
                // picked for one branch from being submitted for another.
                ratingBranch.setRating(0);
                selectedRating = 0;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    //this method will show alert pop up
    public void normal_dialogue(final Context context, Boolean cancelable, String message){

        AlertDialog.Builder alert_builder = null;
        if (Constants.close_dialogue_animation_flag == 0) {
            alert_builder = new AlertDialog.Builder(context,R.style.MyCustomTheme_1);
            Constants.close_dialogue_animation_flag = 1;

        } else {
            alert_builder = new AlertDialog.Builder(context,R.style.MyCustomTheme_2);
            Constants.close_dialogue_animation_flag = 0;
        }

        alert_builder
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Confirming hands off to DeleteCache.deleteCache_exit after the dialog is
                        // closed.
                        DeleteCache.deleteCache_exit(context);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    //this method will ask to confirm and then perform the given button's click.
    public void normal_dialogue_btn_click(final Context context, Boolean cancelable, String message, final Button button){

        AlertDialog.Builder alert_builder = new AlertDialog.Builder(context,R.style.DialogTheme_slide_left_to_right);

        alert_builder
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // performClick runs the button's own click listener as if the user had
                        // tapped it, so the action takes place only after confirmation.
                        button.performClick();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
