/*
 * Builds the parent-profile form for a pager of profile pages. It fills the form from the first
 * entry of ProfilePagerFragment.prolist and lets the user change the photo and gender. On submit
 * it validates the fields, hands the values to KidsFragment.newInstance and
 * ProviderProfileFragment.newInstance, then turns the pager to item 1. Views and several values
 * sit in static fields so the static populateProfile can reach them, which means initViews must
 * bind the views before populateProfile runs. Photo capture and picking are started on the hosting
 * Parent_drawerActivity, so their results arrive in that activity, not in this fragment.
 */
package com.evnenex.evnenex.Edit_Profile.Parent;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Edit_Profile.Provider.ProviderProfileFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.CommonValidations;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;

public class ProfileParentFragment extends Fragment {

    /**
     * These static view references are replaced every time onCreateView runs, so they always point
     * at the most recently built form; populateProfile and the listeners read them from here.
     */
    static EditText usernameField, firstNameField, lastNameField, emailField, addressField,cityField,
            zipcodeField, mobileField,stateField;
    public static ImageView photo_uploade;
    Button signUpButton;
    View rootView;
    static Context context;
    static CountryCodePicker countryCodePicker;
    /**
     * Holds the dialling prefix: it starts as "+91" and is only updated by the country picker
     * listener. populateProfile strips this prefix from the stored mobile number, so it uses
     * whatever value is current when that method runs.
     */
    static String countryCode = "+91";
    /**
     * This is the two-letter country code handed on to the next fragments. It stays "IN" unless
     * the user picks another country.
     */
    String countryNameCode = "IN";
    public static TextView gender_text_view;
    TextInputLayout stateLayout,cityLayout;
    /**
     * Stays empty until populateProfile finds a non-null profile URL, and is then passed on as the
     * first argument to both newInstance calls.
     */
    public static String user_profile_url = "";
    /**
     * These social links are not shown on this form. They are copied from the profile and carried
     * unchanged into ProviderProfileFragment. Being static, a value from an earlier profile stays
     * if the new one is null.
     */
    static String facebookUrl = "", twitterUrl = "", linkedinUrl = "", instagramUrl = "";
    /**
     * The permission request is made through the activity, so this code identifies the result in
     * the activity's onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 223;
    private static String[] PERMISSIONS_ALL = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Copies each non-null field of prolist.get(0) into the bound views; a null field leaves the
     * view's current text as it is. prolist must be non-empty and the views must already be bound,
     * or the first get(0) or setText throws.
     */
    static void populateProfile(Context context) {


        if (ProfilePagerFragment.prolist.get(0).getCountry_code() != null) {
            countryCodePicker.setCountryForNameCode(ProfilePagerFragment.prolist.get(0).getCountry_code());
        }

        if (ProfilePagerFragment.prolist.get(0).getUser_profile_url() != null) {
            user_profile_url = ProfilePagerFragment.prolist.get(0).getUser_profile_url();
        }
        // The photo is only loaded for a non-empty URL. An empty URL still overwrites
        // user_profile_url above, but the image view keeps its layout drawable.
        if (ProfilePagerFragment.prolist.get(0).getUser_profile_url() != null && !ProfilePagerFragment.prolist.get(0).getUser_profile_url().equals("")) {
            GlideImageInsert.insert_image_circle(ProfileParentFragment.context,ProfilePagerFragment.prolist.get(0).getUser_profile_url(),photo_uploade);
        }

        if (ProfilePagerFragment.prolist.get(0).getFirst_name() != null) {
            firstNameField.setText(ProfilePagerFragment.prolist.get(0).getFirst_name());
        }
        if (ProfilePagerFragment.prolist.get(0).getLast_name() != null) {
            lastNameField.setText(ProfilePagerFragment.prolist.get(0).getLast_name());
        }

        if (ProfilePagerFragment.prolist.get(0).getUsername() != null) {
            usernameField.setText(ProfilePagerFragment.prolist.get(0).getUsername());
        }
        // Email addresses containing "facebook" are not shown, so the field stays empty and the
        // submit check will ask the user for a real address.
        if (ProfilePagerFragment.prolist.get(0).getEmail() != null && !ProfilePagerFragment.prolist.get(0).getEmail().contains("facebook")) {
            emailField.setText(ProfilePagerFragment.prolist.get(0).getEmail());
        }
        if (ProfilePagerFragment.prolist.get(0).getAddress() != null) {
            addressField.setText(ProfilePagerFragment.prolist.get(0).getAddress());
        }
        // A zipcode of "0" is treated as absent, so the field stays empty and the submit check
        // will demand one.
        if (ProfilePagerFragment.prolist.get(0).getZipcode() != null && !ProfilePagerFragment.prolist.get(0).getZipcode().equals("0")) {

            zipcodeField.setText(ProfilePagerFragment.prolist.get(0).getZipcode());
        }



        if (ProfilePagerFragment.prolist.get(0).getMobile_no() != null) {
            // replace removes every occurrence of the prefix. For example, "+919876543210" with
            // countryCode "+91" becomes "9876543210". A number stored with a different prefix is
            // shown in full.
            mobileField.setText(ProfilePagerFragment.prolist.get(0).getMobile_no().replace(countryCode, ""));
        }
        if (ProfilePagerFragment.prolist.get(0).getState() != null) {
            stateField.setText(ProfilePagerFragment.prolist.get(0).getState());
        }
        if (ProfilePagerFragment.prolist.get(0).getCity() != null) {
            cityField.setText(ProfilePagerFragment.prolist.get(0).getCity());
        }
       // Only the exact string "Female" selects Female; null, "Male" or any other value shows Male
       // with the male icon.
       if(ProfilePagerFragment.prolist.get(0).getGender()!=null && ProfilePagerFragment.prolist.get(0).getGender().equals("Female"))
       {
           gender_text_view.setText("Female");
           IconinEdittext.setSvgTextViewDrawableBoth(gender_text_view, context, R.drawable.ic_gender,R.drawable.ic_femeal_icon);
       }
       else
       {
           gender_text_view.setText("Male");
           IconinEdittext.setSvgTextViewDrawableBoth(gender_text_view, context, R.drawable.ic_gender,R.drawable.ic_meal_icon);
       }
        if (ProfilePagerFragment.prolist.get(0).getFacebook_url() != null) {
            facebookUrl = ProfilePagerFragment.prolist.get(0).getFacebook_url();
        }
        if (ProfilePagerFragment.prolist.get(0).getTwitter_url() != null) {
            twitterUrl = ProfilePagerFragment.prolist.get(0).getTwitter_url();
        }
        if (ProfilePagerFragment.prolist.get(0).getLinkedin_url() != null) {
            linkedinUrl = ProfilePagerFragment.prolist.get(0).getLinkedin_url();
        }
        if (ProfilePagerFragment.prolist.get(0).getInstagram_url() != null) {
            instagramUrl = ProfilePagerFragment.prolist.get(0).getInstagram_url();
        }


    }
    /**
     * Shows a three-item chooser. Camera and gallery intents are started on the activity with
     * request codes 1 and 2, so the static context must be a Parent_drawerActivity or the cast
     * throws.
     */
    private void choose_File()
    {

        Log.v("TAG","Permission is granted");

        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so a changed label in items must be
                // changed in these comparisons too.
                if (items[item].equals("Take Photo")) {
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ((Parent_drawerActivity) context).startActivityForResult(takePicture, 1);
                } else if (items[item].equals("Choose from Library")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    ((Parent_drawerActivity) context).startActivityForResult(pickPhoto, 2);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();



    }
    /**
     * Inflates the form and stores its context in the static field before initViews runs.
     * initViews needs both rootView and that context.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_profile_parent, container, false);
        context = rootView.getContext();
        initViews();


        return rootView;
    }

    /**
     * Runs in a fixed order: permission check, view binding, visibility and icons, listeners, then
     * either populateProfile or the defaults. Loading data before binding would hit null fields.
     */
    void initViews()
    {
        ArrayList<String> permissions= new ArrayList<>();
        boolean allGranted =true;
        // Collects only the permissions not yet granted. If all three are granted, no request is
        // made.
        for(String perm:PERMISSIONS_ALL){
            if (ActivityCompat.checkSelfPermission(getContext(),perm)!= PackageManager.PERMISSION_GRANTED){
                permissions.add(perm);
                allGranted =false;
            }
        }
        // The request is asynchronous: initViews carries on building the form without waiting for
        // the user's answer.
        if(!allGranted){

            // toArray(str) fills and returns str itself, because str already has the list's size,
            // so the same array is passed.
            String[] str =permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions((Parent_drawerActivity)getContext(), permissions.toArray(str), PERMISSION_REQUEST_CODE);
        }

        Constants.view_pager_flag_profile = 1;
        countryCodePicker = rootView.findViewById(R.id.ccp_id);
        gender_text_view = rootView.findViewById(R.id.gender_text_view);
        cityField = rootView.findViewById(R.id.city_edit_text_sign_up_unique);
        usernameField = rootView.findViewById(R.id.username_edit_text_sign_up);
        firstNameField = rootView.findViewById(R.id.name_edit_text_sign_up);
        lastNameField = rootView.findViewById(R.id.last_name_edit_text_sign_up);
        emailField = rootView.findViewById(R.id.email_edit_text_sign_up);
        addressField = rootView.findViewById(R.id.pass_edit_text_sign_up);
        zipcodeField = rootView.findViewById(R.id.conf_pass_edit_text_sign_up);
        mobileField = rootView.findViewById(R.id.mobile_edit_text_sign_up);
        photo_uploade = rootView.findViewById(R.id.photo_upload);
        stateField = rootView.findViewById(R.id.state_edit_id);
        stateLayout = rootView.findViewById(R.id.state_lay);
        cityLayout = rootView.findViewById(R.id.citylay);
        signUpButton= rootView.findViewById(R.id.sign_up_button);

        // USER_TYPE "1" shows the state and city inputs. For other types they are hidden, but
        // their text is still read and passed to KidsFragment on submit.
        if (SharedPrefs.getString(context, Constants.USER_TYPE).equals("1")) {
            stateLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
        } else {
            stateLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
        }

        IconinEdittext.setSvgEdittextDrawableLeft(usernameField,getContext(),R.drawable.ic_email_or_mobile_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(emailField,getContext(),R.drawable.ic_mail);
        IconinEdittext.setSvgEdittextDrawableLeft(firstNameField,getContext(),R.drawable.ic_user);
        IconinEdittext.setSvgEdittextDrawableLeft(lastNameField,getContext(),R.drawable.ic_user);
        IconinEdittext.setSvgEdittextDrawableLeft(addressField,getContext(),R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(zipcodeField,getContext(),R.drawable.ic_pincode_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(mobileField,getContext(),R.drawable.ic_mobile_icon);
        IconinEdittext.setSvgTextViewDrawableLeft(stateField,getContext(),R.drawable.ic_address);
        IconinEdittext.setSvgTextViewDrawableLeft(cityField,getContext(),R.drawable.ic_address);


        // The username input is only visible when social_email_empty is 1. When hidden, its text
        // is still read and validated first on submit.
        if(Constants.social_email_empty ==1){

            usernameField.setVisibility(View.VISIBLE);
        }
        else {

            usernameField.setVisibility(View.GONE);
        }
        // Toggles between the two labels with their icons. Any text other than "Male" becomes
        // "Male".
        gender_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gender_text_view.getText().toString().equals("Male")){
                    gender_text_view.setText("Female");
                    IconinEdittext.setSvgTextViewDrawableBoth(gender_text_view, getContext(), R.drawable.ic_gender,R.drawable.ic_femeal_icon);

                }
                else
                {
                    gender_text_view.setText("Male");
                    IconinEdittext.setSvgTextViewDrawableBoth(gender_text_view, getContext(), R.drawable.ic_gender,R.drawable.ic_meal_icon);
                }
            }
        });


        // Mirrors the username into other fields on each change. All digits, as in "98765", copies
        // it to mobile. A valid email copies it to email, unless it contains "facebook". Anything
        // else, as in "abc", clears both mobile and email, even text the user typed there.
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (usernameField.getText().toString().matches("[0-9]+")) {
                    // Input is digits
                    mobileField.setText(usernameField.getText().toString());
                } else {
                    // Input contains characters

                    if (!CommonValidations.validateEmail(usernameField.getText().toString())) {
                        mobileField.setText("");
                        emailField.setText("");
                    } else {
                        if(usernameField.getText().toString().contains("facebook"))
                        {
                            return;
                        }
                        emailField.setText(usernameField.getText().toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        countryCodePicker.setTextSize(25);
        // Picking a country updates both the dialling prefix and the name code. It also clears the
        // mobile field, because a number typed for the old country no longer matches.
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {


                countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
                countryNameCode = countryCodePicker.getSelectedCountryNameCode();
                mobileField.setText("");
                Log.d("Country Code", countryCodePicker.getSelectedCountryNameCode());
            }
        });

        // Checks run in a fixed order and stop at the first failure: username, first name, last
        // name, email present, email format, mobile, zipcode. The failing field gets the error,
        // and all but the mobile field also take focus. Address, state and city are not checked.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusField;
                String error;

                String username = usernameField.getText().toString();
                String emailid = emailField.getText().toString();
                String zipcode= zipcodeField.getText().toString();
                String first_name = firstNameField.getText().toString();
                String last_name = lastNameField.getText().toString();
                // Only the bare field text is checked, as it is the handed-on mobile value; with
                // the country code in front it would never be empty.
                String mobile_no = mobileField.getText().toString();
                String gender = gender_text_view.getText().toString();

                if (!CommonValidations.validateObjectValuesUsername(username)) {
                    focusField = usernameField;
                    focusField.requestFocus();
                    error = getString(R.string.forget_pwd_username_val_msg);
                } else if (!CommonValidations.validateObjectValues(first_name)) {
                    focusField = firstNameField;
                    focusField.requestFocus();
                    error = getString(R.string.signup_full_name_val_msg);
                } else if (!CommonValidations.validateObjectValues(last_name)) {
                    focusField = lastNameField;
                    focusField.requestFocus();
                    error = getString(R.string.signup_full_name_val_msg_1);
                } else if (!CommonValidations.validateObjectValues(emailid)) {
                    focusField = emailField;
                    focusField.requestFocus();
                    error = getString(R.string.forget_pwd_enter_email);
                } else if (!CommonValidations.validateEmail(emailid)) {
                    focusField = emailField;
                    focusField.requestFocus();
                    error = getString(R.string.forget_pwd_email_val_msg);
                } else if (mobile_no.equals("")) {

                    if (mobile_no.equals("")) {
                        focusField = mobileField;
                        error = "Mobile number is missing";
                    } else {
                        return;
                    }

                } else if (zipcode.equals("")) {
                    focusField = zipcodeField;
                    focusField.requestFocus();
                    error = "Zipcode is misssing";
                } else {

                    // Both branches make the same two calls with the same arguments and differ
                    // only in their order. KidsFragment receives state and city, while
                    // ProviderProfileFragment receives the four social links instead.
                    if (SharedPrefs.getString(context, Constants.USER_TYPE).equals("1")) {
                        KidsFragment.newInstance(user_profile_url, username, firstNameField.getText().toString(), lastNameField.getText().toString(),
                                emailField.getText().toString(), addressField.getText().toString(),
                                zipcodeField.getText().toString(),
                                mobileField.getText().toString(),stateField.getText().toString(), countryNameCode,
                                cityField.getText().toString(),gender);

                        ProviderProfileFragment.newInstance(user_profile_url, username, firstNameField.getText().toString(), lastNameField.getText().toString(),
                                emailField.getText().toString(), addressField.getText().toString(),
                                zipcodeField.getText().toString(),
                                mobileField.getText().toString(), countryNameCode,
                                gender,facebookUrl,instagramUrl,twitterUrl,linkedinUrl);

                    } else {

                        ProviderProfileFragment.newInstance(user_profile_url, username, firstNameField.getText().toString(), lastNameField.getText().toString(),
                                emailField.getText().toString(), addressField.getText().toString(),
                                zipcodeField.getText().toString(),
                                mobileField.getText().toString(), countryNameCode,
                                gender,facebookUrl,instagramUrl,twitterUrl,linkedinUrl);


                        KidsFragment.newInstance(user_profile_url, username, firstNameField.getText().toString(), lastNameField.getText().toString(),
                                emailField.getText().toString(), addressField.getText().toString(),
                                zipcodeField.getText().toString(),
                                mobileField.getText().toString(),stateField.getText().toString(), countryNameCode,
                                cityField.getText().toString(),gender);

                    }
                    // Smooth-scrolls the pager to item 1. The return is needed because focusField
                    // is never assigned in this branch, so falling through to setError would not
                    // compile.
                    ProfilePagerFragment.viewPager.setCurrentItem((1), true);
                    return;
                }
                // Reached only on a validation failure; shows the message chosen above on the
                // failing field.
                focusField.setError(error);

            }
        });



        // Tapping the photo opens the chooser whether or not the camera and storage permissions
        // were granted.
        photo_uploade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                choose_File();


            }
        });

        // edit_profile 0 loads the stored profile. Any other value leaves the fields empty and
        // defaults gender to Male with its icon.
        if (Constants.edit_profile == 0) {
            populateProfile(getContext());
        } else {

            IconinEdittext.setSvgTextViewDrawableBoth(gender_text_view, getContext(), R.drawable.ic_gender,R.drawable.ic_meal_icon);
            gender_text_view.setText("Male");
        }

        // For in-app account creation, email and mobile cannot be edited by touch. Their text can
        // still change through the username watcher and the country listener, which call setText.
        if(Constants.createAccountWithInapp==1){
            emailField.setFocusable(false);
            emailField.setFocusableInTouchMode(false);
            emailField.setClickable(false);
            mobileField.setFocusable(false);
            mobileField.setFocusableInTouchMode(false);
            mobileField.setClickable(false);
        }

    }
}
