/*
 * Lets a parent edit a list of kids and then sends that list, with the profile values given to
 * newInstance, either as an update of the current account or as a new account request. newInstance
 * stores the values in static fields, the rows live in the static kidslist passed to KidsAdapter,
 * and the sign-up button turns the adapter's rows into a kid_data JSON payload.
 * Constants.createAccountWithInapp picks the path: 0 calls updateparent, any other value calls
 * createparent. Ids queued in Constants.kids_del are deleted on the server first, and only the
 * last successful deletion sends the account request. On success both paths save values to
 * SharedPrefs, reset shared Constants flags, restore the drawer toolbar and pop the back stack.
 */
package com.evnenex.evnenex.Edit_Profile.Parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Edit_Profile.Delete_kids_Pojo.Delete_kid_Start;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Privacy_Policy_Folder.PrivacyPolicyActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.KidsAdapter;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.KidsList;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;
import com.evnenex.evnenex.Terms.TermsActivity;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Date_Conversion;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.evnenex.evnenex.Utility_Folder.UnderlineText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KidsFragment extends Fragment {
    public static int pos_of_kid;
    public static String kids_id, name_of_kid, age_of_kid, gen_of_kid;
    private static int PROFILE_PIC_COUNT;
    public static ImageView upload_phot0_parent;
    /**
     * Static, so every instance shares it; it is passed to KidsAdapter, and the add buttons and
     * loadKidsList add rows to it and then set the adapter again.
     */
    public static List<KidsList> kidslist = new ArrayList<>();
    View rootView;
    /**
     * Static and replaced each time initViews runs.
     */
    public static RecyclerView recyclerView;
    Button signUpButton;
    CheckBox termsCheckBox;
    LinearLayout policyLayout;
    TextView termsLink, privacyLink;
    TextView addTextButton;
    ImageView addKidsButton;

    /**
     * Set by newInstance and sent unchanged in the create and update requests; after a successful
     * update, updateparent also saves several of them to SharedPrefs.
     */
    static String email, address, profilePicUrl, zipCode, gender, mobile, firstName, lastName, state, userName, countryCode, city;

    public static KidsAdapter mAdapter;
    /**
     * Set to 1 by the add buttons when a row has an empty name or age; a new blank row is added
     * only while it reads 0.
     */
    public static int add_view_flag;
    public static int checktrue;
    /**
     * Rebuilt on every submit: kidData wraps kidsArray under "kid_data" and is read again, as a
     * string, by the request sent after the deletions finish.
     */
    JSONArray kidsArray;
    JSONObject kidData;
    boolean termsAccepted = false;
    /**
     * Counter shared by the deletion callbacks: the enqueue loop raises it to the number of queued
     * deletions and each successful deletion lowers it by one.
     */
    int deleteIndex;

    /**
     * Values are kept in static fields rather than an arguments bundle, so they must be set
     * through this method before the fragment's view is created. It also sets
     * view_pager_flag_profile to 2.
     */
    public static KidsFragment newInstance(String profilePicUrl, String userName, String firstName, String lastName, String email, String address
            , String zipCode, String mobile, String state, String countryCode, String city, String gender) {
        KidsFragment fragment = new KidsFragment();
        Constants.view_pager_flag_profile = 2;
        KidsFragment.profilePicUrl = profilePicUrl;
        KidsFragment.firstName = firstName;
        KidsFragment.lastName = lastName;
        KidsFragment.email = email;
        KidsFragment.address = address;
        KidsFragment.zipCode = zipCode;
        KidsFragment.gender = gender;
        KidsFragment.mobile = mobile;
        KidsFragment.state = state;
        KidsFragment.userName = userName;
        KidsFragment.countryCode = countryCode;
        KidsFragment.city = city;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated anew each time, but initViews reloads rows only when
        // Constants.edit_profile is 0, so later recreations show the rows already in the static
        // kidslist.
        rootView = inflater.inflate(R.layout.fragment_kids, container, false);
        initViews();
        return rootView;
    }

    /**
     * Finds the views and sets their listeners, sets the button state for the create path, then
     * loads the kids once per edit session.
     */
    void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view_sign_up);
        termsCheckBox = rootView.findViewById(R.id.terms_privacy_chck_box);
        addKidsButton = rootView.findViewById(R.id.add_kids_button);
        signUpButton = rootView.findViewById(R.id.sign_up_button);
        addTextButton = rootView.findViewById(R.id.add_txt_click);
        termsLink = rootView.findViewById(R.id.terms_hyper);
        privacyLink = rootView.findViewById(R.id.privacy_hyper);
        // Underlines the two link labels; the click handlers below open the terms and privacy
        // screens.
        UnderlineText.uderline_text("Terms and Conditions ", termsLink);
        UnderlineText.uderline_text("Privacy Policy ", privacyLink);
        policyLayout = rootView.findViewById(R.id.chk_policy_layout);

        // A new adapter is built on every view creation, but it is given the same static kidslist,
        // so earlier rows come back.
        mAdapter = new KidsAdapter(kidslist);
        // Fixed size is off because the add buttons and loadKidsList change the number of rows at
        // runtime.
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent without a network connection. createAccountWithInapp equal to 0
                // sends updateparent's request; any other value sends createparent's.
                if (Network_Related.network_ckeck(getContext())) {
                    if (Constants.createAccountWithInapp == 0) {
                        updateparent();
                    } else
                        createparent();
                }
            }
        });
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), TermsActivity.class));
            }
        });
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),PrivacyPolicyActivity.class));
            }
        });
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button is enabled only while the box is checked, and its background drawable
                // follows so the disabled state shows.
                termsAccepted = isChecked;
                signUpButton.setEnabled(isChecked);
                if (isChecked)
                    signUpButton.setBackgroundResource(R.drawable.buttongreen);
                else
                    signUpButton.setBackgroundResource(R.drawable.button_disable);
            }
        });
        // Only when the flag is exactly 1 must the terms box be ticked first: the policy layout is
        // shown and the button starts disabled until the checkbox listener enables it. With any
        // other value the button is left enabled.
        if (Constants.createAccountWithInapp == 1) {
            policyLayout.setVisibility(View.VISIBLE);
            signUpButton.setEnabled(false);
            signUpButton.setBackgroundResource(R.drawable.button_disable);
        }

        addKidsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans for an unfinished row: the first row with an empty age or name sets
                // add_view_flag to 1 and stops the scan. Example: rows ("Ann", a filled dob) and
                // ("", "") set the flag, so no third row is added and the adapter is only set
                // again, showing the incomplete row.
                if (Network_Related.network_ckeck(getContext())) {
                    int i;
                    for (i = 0; i < kidslist.size(); i++) {
                        if (kidslist.get(i).getKidsage().equals("") || kidslist.get(i).getKidsname().equals("")) {
                            add_view_flag = 1;
                            break;
                        }
                    }
                    if (add_view_flag == 0) {
                        add_view_flag = 0;
                        // A blank row has empty name, dob, media URL and id, and gender "Male";
                        // its empty id is what the payload sends for it.
                        KidsList kid = new KidsList("", "", "Male", "", "");
                        kidslist.add(kid);
                        // Setting the adapter again makes the RecyclerView bind the grown list,
                        // and scrolling to count minus 1 brings the new blank row into view.
                        recyclerView.setAdapter(mAdapter);
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    } else {
                        recyclerView.setAdapter(mAdapter);
                    }
                }
            }
        });
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as addKidsButton, so the text and the icon both add a row.
                if (Network_Related.network_ckeck(getContext())) {
                    int i;
                    for (i = 0; i < kidslist.size(); i++) {
                        if (kidslist.get(i).getKidsage().equals("") || kidslist.get(i).getKidsname().equals("")) {
                            add_view_flag = 1;
                            break;
                        }
                    }
                    if (add_view_flag == 0) {
                        add_view_flag = 0;
                        KidsList kid = new KidsList("", "", "Male", "", "");
                        kidslist.add(kid);
                        recyclerView.setAdapter(mAdapter);
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    } else {
                        recyclerView.setAdapter(mAdapter);
                    }
                }
            }
        });

        // Runs once per edit session: kids_del is emptied so no earlier deletions are sent, the
        // rows are loaded from the profile, and edit_profile becomes 1 so later view recreations
        // keep the current rows. Both success paths set edit_profile back to 0.
        if (Constants.edit_profile == 0) {
            Constants.kids_del.clear();
            loadKidsList();
            Constants.edit_profile = 1;
        }
    }

    /**
     * Fills the list from the kids of the first ProfilePagerFragment.prolist entry, or with one
     * blank row when that entry has none.
     */
    void loadKidsList() {
        // The adapter is cleared and set before the rows are copied in.
        mAdapter.clear();
        recyclerView.setAdapter(mAdapter);
        // A profile without kids still opens with one blank row to fill.
        if (ProfilePagerFragment.prolist.get(0).getKids_details().size() != 0) {
            for (int i = 0; i < ProfilePagerFragment.prolist.get(0).getKids_details().size(); i++) {
                // The constructor arguments are name, dob, gender, media URL and id, in that
                // order.
                KidsList kid = new KidsList(ProfilePagerFragment.prolist.get(0).getKids_details().get(i).getName(),
                        ProfilePagerFragment.prolist.get(0).getKids_details().get(i).getDob(),
                        ProfilePagerFragment.prolist.get(0).getKids_details().get(i).getGender(),
                        ProfilePagerFragment.prolist.get(0).getKids_details().get(i).getMedia_url(),
                        ProfilePagerFragment.prolist.get(0).getKids_details().get(i).getId());
                kidslist.add(kid);
            }
        } else {
            // Same defaults as the rows the add buttons create.
            KidsList kid = new KidsList("", "", "Male", "", "");
            kidslist.add(kid);
        }
        // Setting the adapter after the loop makes the list show the copied rows.
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Builds the kid_data payload from the adapter's rows, then either sends createNewParentAcc at
     * once or, when Constants.kids_del has ids, deletes those kids first and sends it from the
     * last deletion callback. On success it stores user_details[0] and user_details[1] of the
     * response under two sets of SharedPrefs keys and registers both emails for chat.
     */
    private void createparent() {
        int i, size = mAdapter.getItemCount();
        kidsArray = new JSONArray();
        for (i = 0; i < size; i++) {
            JSONObject obj;
            try {
                obj = new JSONObject();
                // Each row becomes an object with id, name, dob, gender and media_url; a row that
                // throws while being read is logged and left out, so the array can be shorter than
                // the adapter.
                KidsList kid = mAdapter.getItemByposition(i);
                obj.put("id", kid.getId());
                obj.put("name", kid.getKidsname());
                // An empty dob is sent as the empty string; only a filled one goes through
                // Date_Conversion.date_to_yyyy_mm_dd.
                if (kid.getKidsage().equals(""))
                    obj.put("dob", kid.getKidsage());
                else {
                    obj.put("dob", Date_Conversion.date_to_yyyy_mm_dd(kid.getKidsage()));
                    Log.i("Find out", " date format " + Date_Conversion.date_to_yyyy_mm_dd(kid.getKidsage()));
                }
                obj.put("gender", kid.getKidsgender());
                obj.put("media_url", kid.getImage());
                kidsArray.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        kidData = new JSONObject();
        try {
            // The payload has the shape {"kid_data": [...]} and is sent as a string.
            kidData.put("kid_data", kidsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (Constants.kids_del.size() != 0) {
            deleteIndex = 0;
            // This loop only enqueues the calls and advances deleteIndex straight away. The
            // callbacks run after it has finished and count it back down, so only the last
            // deletion sends the account request.
            while (deleteIndex  < Constants.kids_del.size()) {
                // Each call takes its id from kids_del at the moment it is enqueued, before
                // deleteIndex moves on.
                ProfilePagerFragment.mAPIService.deleteKid(Constants.kids_del.get(deleteIndex)).enqueue(new Callback<Delete_kid_Start>() {
                    @Override
                    public void onResponse(Call<Delete_kid_Start> call, Response<Delete_kid_Start> response) {
                        // The answer to a screen already left has nowhere to go.
                        if (getContext() == null)
                            return;
                        // isSuccessful is true only for HTTP 2xx codes; other codes are passed
                        // over without a message.
                        if (response.isSuccessful()) {
                            Delete_kid_Start start = response.body();
                            // Only this exact message counts as a deletion; any other message is
                            // shown in a Toast and leaves the count as it was.
                            if (start.getData().getMessage().equals("kid delete Successfully")) {
                                Log.i("index ", "value " + deleteIndex);
                                // Example: with three ids the loop leaves deleteIndex at 3, and
                                // successful callbacks lower it to 2, 1 and 0; only the one
                                // reaching 0 sends createNewParentAcc. A deletion that fails or
                                // returns another message does not lower it, so the count stays
                                // above 0 and the request is not sent.
                                if (--deleteIndex == 0) {
                                    Log.i("index ", "inside " + deleteIndex);
                                    // Read just before the request so the current USER_SOCIAL
                                    // value is sent; after registration it is saved as "0".
                                    String isSocialUser = SharedPrefs.getString(getContext(), Constants.USER_SOCIAL, "0");

                                    // kidData is the field built when the button was pressed, so
                                    // the rows sent are those of that moment.
                                    ProfilePagerFragment.mAPIService.createNewParentAcc("addnew", userName, email,
                                            "1", gender, mobile, firstName, lastName, "", address,
                                            zipCode, city, state, "", profilePicUrl, kidData.toString(), countryCode, isSocialUser).enqueue(new Callback<SignUpModel>() {
                                        @Override
                                        public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                                            if (getContext() == null)
                                                return;
                                            if (response.isSuccessful()) {
                                                SignUpModel signUpModel = response.body();
                                                // Only this exact message counts as success; any
                                                // other message or a failed response leaves the
                                                // screen, flags and prefs as they were.
                                                if (signUpModel.getData().getMessage().equals("User Registered Successfully")) {

                                                    // With createAccountWithInapp back at 0, a later
                                                    // press of the sign-up button calls updateparent.
                                                    Constants.createAccountWithInapp  = 0;
                                                    Constants.createAccountWithInapp_profile = 1;
                                                    Constants.social_email_empty = 0;
                                                    // user_details[0] fills the *_SECOND keys and
                                                    // USER_PIC_SECONDARY and user_details[1] fills the
                                                    // main keys below, so the response must hold at
                                                    // least two user details.
                                                    SharedPrefs.saveString(getContext(), Constants.USER_ID_SECONDARY, signUpModel.getData().getUser_details()[0].getId());
                                                    Constants.USER_PIC_SECONDARY = signUpModel.getData().getUser_details()[0].getUser_profile_url();
                                                    SharedPrefs.saveString(getContext(), Constants.USER_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                                                    SharedPrefs.saveString(getContext(), Constants.GENDER_SECOND, signUpModel.getData().getUser_details()[0].getGender());
                                                    SharedPrefs.saveString(getContext(), Constants.FIRST_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                                                    SharedPrefs.saveString(getContext(), Constants.ZIP_CODE_SECOND, signUpModel.getData().getUser_details()[0].getZipcode());
                                                    // EMAIL_SECOND takes the username field of
                                                    // user_details[0], while the chat registration below
                                                    // uses its email field.
                                                    SharedPrefs.saveString(getContext(), Constants.EMAIL_SECOND, signUpModel.getData().getUser_details()[0].getUsername());
                                                    SharedPrefs.saveString(getContext(), Constants.STATE_NAME_SECOND, signUpModel.getData().getUser_details()[0].getState());
                                                    SharedPrefs.saveString(getContext(), Constants.CITY_NAME_SECOND, signUpModel.getData().getUser_details()[0].getCity());

                                                    String chatEmailParr = signUpModel.getData().getUser_details()[0].getEmail();

                                                    /*Register parent account for chat*/
                                                    // before USER_ID changes: register_chat writes under the USER_ID of its call
                                                    Register.register_chat(chatEmailParr, Constants.CHAT_PASSWORD, getContext(), "offline");

                                                    // USER_ID comes from the top-level data id, not from
                                                    // either user detail.
                                                    SharedPrefs.saveString(getContext(), Constants.USER_ID, signUpModel.getData().getId());
                                                    SharedPrefs.saveString(getContext(), Constants.GENDER, signUpModel.getData().getUser_details()[1].getGender());
                                                    SharedPrefs.saveString(getContext(), Constants.USER_TYPE, signUpModel.getData().getUser_details()[1].getUsertype_id());
                                                    SharedPrefs.saveString(getContext(), Constants.USER_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());
                                                    SharedPrefs.saveString(getContext(), Constants.ZIP_CODE, signUpModel.getData().getUser_details()[1].getZipcode());
                                                    SharedPrefs.saveString(getContext(), Constants.EMAIL, signUpModel.getData().getUser_details()[1].getEmail());
                                                    SharedPrefs.saveString(getContext(), Constants.FIRST_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());
                                                    Constants.USER_PIC = signUpModel.getData().getUser_details()[1].getUser_profile_url();

                                                    // The new account is stored as not social, after
                                                    // isSocialUser was already sent with the request.
                                                    SharedPrefs.saveString(getContext(), Constants.USER_SOCIAL, "0");

                                                    SharedPrefs.saveString(getContext(), Constants.STATE_NAME, signUpModel.getData().getUser_details()[1].getState());
                                                    SharedPrefs.saveString(getContext(), Constants.CITY_NAME, signUpModel.getData().getUser_details()[1].getCity());

                                                    /*Register personal account for chat*/
                                                    String chatEmailPersonl = signUpModel.getData().getUser_details()[1].getEmail();
                                                    Register.register_chat(chatEmailPersonl, Constants.CHAT_PASSWORD, getContext(), "online"); // personal register

                                                    // Ends the edit session: edit_profile at 0 makes the
                                                    // next view reload kids from the profile, and
                                                    // view_pager_flag_profile goes from the 2
                                                    // newInstance set back to 0. intro_flag is raised
                                                    // only after a social login, and social_login_flag
                                                    // is then cleared.
                                                    Constants.edit_profile = 0;
                                                    Constants.view_pager_flag_profile = 0;
                                                    if (Constants.social_login_flag == 1)
                                                        Constants.intro_flag = 1;
                                                    Constants.social_login_flag = 0;

                                                    // Restores the drawer activity's toolbar through its
                                                    // static views: the app bar gets parallax mode
                                                    // "none", the image shows, and the title and chips
                                                    // input hide.
                                                    Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                                                    Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                                                    Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                                                    Parent_drawerActivity.chipsInput.setVisibility(View.GONE);


                                                    try {
                                                        // USER_TYPE was just saved from user_details[1], so
                                                        // it decides the event: the personal type posts
                                                        // "show", any other type posts "hide". Posting it
                                                        // sticky lets a subscriber that registers later
                                                        // still receive it.
                                                        String user_type = SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1");
                                                        if (user_type.equals(Constants.USER_PERSONAL_TYPE))
                                                            EventBus.getDefault().postSticky(new HideEvent("show"));
                                                        else
                                                            EventBus.getDefault().postSticky(new HideEvent("hide"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                                                    // Turns the up arrow back into the drawer indicator
                                                    // and removes the toolbar navigation listener before
                                                    // syncState redraws the icon; popBackStack then
                                                    // leaves this screen.
                                                    Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                                                    Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                                                    Parent_drawerActivity.toggle.syncState();
                                                    ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();


                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<SignUpModel> call, Throwable t) {

                                        }
                                    });

                                }
                            } else {
                                Toast.makeText(getContext(), start.getData().getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Delete_kid_Start> call, Throwable t) {

                    }
                });
                deleteIndex ++;
            }
        } else {
            // With nothing to delete, the request goes out at once with the payload built above.
            String isSocialUser = SharedPrefs.getString(getContext(), Constants.USER_SOCIAL, "0");
            ProfilePagerFragment.mAPIService.createNewParentAcc("addnew", userName, email,
                    "1", gender, mobile, firstName, lastName, "", address,
                    zipCode, city, state, "", profilePicUrl, kidData.toString(), countryCode, isSocialUser).enqueue(new Callback<SignUpModel>() {
                @Override
                public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                    if (getContext() == null)
                        return;
                    if (response.isSuccessful()) {
                        SignUpModel signUpModel = response.body();
                        // Same saves in the same order as in the deletion path: user_details[0] to
                        // the *_SECOND keys and the "offline" chat registration, then USER_ID and
                        // user_details[1] to the main keys and the "online" registration.
                        if (signUpModel.getData().getMessage().equals("User Registered Successfully")) {
                            Constants.social_email_empty = 0;
                            Constants.createAccountWithInapp = 0;
                            Constants.createAccountWithInapp_profile = 1;
                            SharedPrefs.saveString(getContext(), Constants.USER_ID_SECONDARY, signUpModel.getData().getUser_details()[0].getId());
                            Constants.USER_PIC_SECONDARY = signUpModel.getData().getUser_details()[0].getUser_profile_url();
                            SharedPrefs.saveString(getContext(), Constants.USER_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                            SharedPrefs.saveString(getContext(), Constants.FIRST_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                            SharedPrefs.saveString(getContext(), Constants.ZIP_CODE_SECOND, signUpModel.getData().getUser_details()[0].getZipcode());
                            SharedPrefs.saveString(getContext(), Constants.EMAIL_SECOND, signUpModel.getData().getUser_details()[0].getUsername());
                            SharedPrefs.saveString(getContext(), Constants.GENDER_SECOND, signUpModel.getData().getUser_details()[0].getGender());
                            SharedPrefs.saveString(getContext(), Constants.STATE_NAME_SECOND, signUpModel.getData().getUser_details()[0].getState());
                            SharedPrefs.saveString(getContext(), Constants.CITY_NAME_SECOND, signUpModel.getData().getUser_details()[0].getCity());

                            String chatEmailParr = signUpModel.getData().getUser_details()[0].getEmail();

                            /*Register parent account for chat*/
                            // before USER_ID changes: register_chat writes under the USER_ID of its call
                            Register.register_chat(chatEmailParr, Constants.CHAT_PASSWORD, getContext(), "offline");

                            SharedPrefs.saveString(getContext(), Constants.USER_ID, signUpModel.getData().getId());
                            SharedPrefs.saveString(getContext(), Constants.GENDER, signUpModel.getData().getUser_details()[1].getGender());
                            SharedPrefs.saveString(getContext(), Constants.USER_TYPE, signUpModel.getData().getUser_details()[1].getUsertype_id());
                            SharedPrefs.saveString(getContext(), Constants.USER_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());
                            SharedPrefs.saveString(getContext(), Constants.ZIP_CODE, signUpModel.getData().getUser_details()[1].getZipcode());
                            SharedPrefs.saveString(getContext(), Constants.EMAIL, signUpModel.getData().getUser_details()[1].getEmail());
                            SharedPrefs.saveString(getContext(), Constants.FIRST_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());
                            Constants.USER_PIC = signUpModel.getData().getUser_details()[1].getUser_profile_url();

                            SharedPrefs.saveString(getContext(), Constants.USER_SOCIAL, "0");
                            SharedPrefs.saveString(getContext(), Constants.STATE_NAME, signUpModel.getData().getUser_details()[1].getState());
                            SharedPrefs.saveString(getContext(), Constants.CITY_NAME, signUpModel.getData().getUser_details()[1].getCity());

                            /*Register personal account for chat*/
                            String chatEmailPersonl = signUpModel.getData().getUser_details()[1].getEmail();
                            Register.register_chat(chatEmailPersonl, Constants.CHAT_PASSWORD, getContext(), "online"); // personal register

                            // Ends the edit session and resets the flags exactly as in the
                            // deletion path, then restores the toolbar and leaves the screen.
                            Constants.edit_profile = 0;
                            Constants.view_pager_flag_profile = 0;
                            if (Constants.social_login_flag == 1)
                                Constants.intro_flag = 1;
                            Constants.social_login_flag = 0;

                            Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                            Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                            Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                            Parent_drawerActivity.chipsInput.setVisibility(View.GONE);


                            try {
                                String user_type = SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1");
                                if (user_type.equals(Constants.USER_PERSONAL_TYPE))
                                    EventBus.getDefault().postSticky(new HideEvent("show"));
                                else
                                    EventBus.getDefault().postSticky(new HideEvent("hide"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                            Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                            Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                            Parent_drawerActivity.toggle.syncState();
                            ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();


                        }
                    }
                }

                @Override
                public void onFailure(Call<SignUpModel> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Sends the same kid_data payload as createparent, but to updateParent under the stored
     * USER_ID, again deleting kids_del first. Only the message of the response is read; on success
     * the fragment's own static values are saved to SharedPrefs.
     */
    private void updateparent() {
        int i, size = mAdapter.getItemCount();
        kidsArray = new JSONArray();
        for (i = 0; i < size; i++) {
            JSONObject obj;
            try {
                obj = new JSONObject();
                KidsList kid = mAdapter.getItemByposition(i);
                obj.put("id", kid.getId());
                obj.put("name", kid.getKidsname());
                // Same row mapping as createparent: an empty dob is sent as is, a filled one is
                // converted.
                if (kid.getKidsage().equals(""))
                    obj.put("dob", kid.getKidsage());
                else {
                    obj.put("dob", Date_Conversion.date_to_yyyy_mm_dd(kid.getKidsage()));
                    Log.i("Find out", " date format " + Date_Conversion.date_to_yyyy_mm_dd(kid.getKidsage()));
                }
                obj.put("gender", kid.getKidsgender());
                obj.put("media_url", kid.getImage());
                kidsArray.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        kidData = new JSONObject();
        try {
            kidData.put("kid_data", kidsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same counting as in createparent, except that a deletion answered with another message
        // shows no Toast here; it only keeps the count above 0.
        if (Constants.kids_del.size() != 0) {
            deleteIndex = 0;
            // Enqueue-only loop. deleteIndex reaches kids_del.size() before any callback runs;
            // each deletion's callback counts it down and the last one sends the update.
            while (deleteIndex  < Constants.kids_del.size()) {
                ProfilePagerFragment.mAPIService.deleteKid(Constants.kids_del.get(deleteIndex)).enqueue(new Callback<Delete_kid_Start>() {
                    @Override
                    public void onResponse(Call<Delete_kid_Start> call, Response<Delete_kid_Start> response) {
                        if (getContext() == null)
                            return;
                        if (response.isSuccessful()) {
                            Delete_kid_Start start = response.body();
                            if (start.getData().getMessage().equals("kid delete Successfully")) {
                                Log.i("index ", "value " + deleteIndex);
                                // Example: with two ids, the callbacks lower 2 to 1 and then 1 to
                                // 0, and the second one sends updateParent.
                                if (--deleteIndex == 0) {
                                    Log.i("index ", "inside " + deleteIndex);

                                    // USER_ID is read from SharedPrefs when the last deletion
                                    // answers, not when the button was pressed.
                                    ProfilePagerFragment.mAPIService.updateParent(SharedPrefs.getString(getContext(), Constants.USER_ID),
                                            userName, email, gender, "1", mobile, firstName, lastName, "",
                                            address, zipCode, city, state, "",
                                            profilePicUrl, kidData.toString(), countryCode).enqueue(new Callback<SignUpModel>() {
                                        @Override
                                        public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                                            if (getContext() == null)
                                                return;
                                            if (response.isSuccessful()) {
                                                SignUpModel signUpModel = response.body();
                                                // Only this exact message counts as success; then
                                                // the local values are stored, with USER_NAME and
                                                // FIRST_NAME both set to firstName and USER_PIC set
                                                // to the profilePicUrl given to newInstance.
                                                if (signUpModel.getData().getMessage().equals("User details updated Successfully")) {

                                                    Toast.makeText(getContext(), "Details updated successfully", Toast.LENGTH_SHORT).show();
                                                    Constants.social_email_empty = 0;
                                                    SharedPrefs.saveString(getContext(), Constants.USER_NAME, firstName);
                                                    SharedPrefs.saveString(getContext(), Constants.FIRST_NAME, firstName);
                                                    SharedPrefs.saveString(getContext(), Constants.ZIP_CODE, zipCode);
                                                    SharedPrefs.saveString(getContext(), Constants.EMAIL, email);
                                                    SharedPrefs.saveString(getContext(), Constants.STATE_NAME, state);
                                                    SharedPrefs.saveString(getContext(), Constants.CITY_NAME, city);
                                                    SharedPrefs.saveString(getContext(), Constants.GENDER, gender);

                                                    Constants.USER_PIC = profilePicUrl;


                                                    // Same session reset and toolbar restore as after
                                                    // registration. USER_TYPE is not written on this
                                                    // path, so the HideEvent follows the type already
                                                    // stored, or "1" when none is.
                                                    Constants.edit_profile = 0;
                                                    Constants.view_pager_flag_profile = 0;
                                                    if (Constants.social_login_flag == 1)
                                                        Constants.intro_flag = 1;
                                                    Constants.social_login_flag = 0;

                                                    Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                                                    Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                                                    Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                                                    Parent_drawerActivity.chipsInput.setVisibility(View.GONE);


                                                    try {
                                                        String user_type = SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1");
                                                        if (user_type.equals(Constants.USER_PERSONAL_TYPE))
                                                            EventBus.getDefault().postSticky(new HideEvent("show"));
                                                        else
                                                            EventBus.getDefault().postSticky(new HideEvent("hide"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                                                    Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                                                    Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                                                    Parent_drawerActivity.toggle.syncState();
                                                    ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();


                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<SignUpModel> call, Throwable t) {

                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Delete_kid_Start> call, Throwable t) {

                    }
                });
                deleteIndex ++;
            }
        } else {

            // No deletions queued: the update goes out at once with the current USER_ID and the
            // payload just built.
            ProfilePagerFragment.mAPIService.updateParent(SharedPrefs.getString(getContext(), Constants.USER_ID),
                    userName, email, gender, "1", mobile, firstName, lastName, "",
                    address, zipCode, city, state, "",
                    profilePicUrl, kidData.toString(), countryCode).enqueue(new Callback<SignUpModel>() {
                @Override
                public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                    if (getContext() == null)
                        return;
                    if (response.isSuccessful()) {
                        SignUpModel signUpModel = response.body();
                        // Same handling as the update sent after deletions: a toast, local values
                        // saved to SharedPrefs, the session reset, the toolbar restored and the
                        // back stack popped.
                        if (signUpModel.getData().getMessage().equals("User details updated Successfully")) {

                            Toast.makeText(getContext(), "Details updated successfully", Toast.LENGTH_SHORT).show();
                            Constants.social_email_empty = 0;
                            SharedPrefs.saveString(getContext(), Constants.USER_NAME, firstName);
                            SharedPrefs.saveString(getContext(), Constants.FIRST_NAME, firstName);
                            SharedPrefs.saveString(getContext(), Constants.ZIP_CODE, zipCode);
                            SharedPrefs.saveString(getContext(), Constants.EMAIL, email);
                            SharedPrefs.saveString(getContext(), Constants.STATE_NAME, state);
                            SharedPrefs.saveString(getContext(), Constants.CITY_NAME, city);
                            SharedPrefs.saveString(getContext(), Constants.GENDER, gender);

                            Constants.USER_PIC = profilePicUrl;


                            Constants.edit_profile = 0;
                            Constants.view_pager_flag_profile = 0;
                            if (Constants.social_login_flag == 1)
                                Constants.intro_flag = 1;
                            Constants.social_login_flag = 0;

                            Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                            Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                            Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                            Parent_drawerActivity.chipsInput.setVisibility(View.GONE);


                            try {
                                String user_type = SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1");
                                if (user_type.equals(Constants.USER_PERSONAL_TYPE))
                                    EventBus.getDefault().postSticky(new HideEvent("show"));
                                else
                                    EventBus.getDefault().postSticky(new HideEvent("hide"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                            Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                            Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                            Parent_drawerActivity.toggle.syncState();
                            ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();


                        }
                    }
                }

                @Override
                public void onFailure(Call<SignUpModel> call, Throwable t) {

                }
            });


        }

    }


}
