/*
 * Shows the provider page of a profile pager and sends it to the server, either to update an
 * existing provider or to create a new one. newInstance stores the personal details from elsewhere
 * in static fields. onCreateView builds the form, and when Constants.edit_profile is 0 it fills
 * the form once from the first entry of ProfilePagerFragment.prolist. The next button checks the
 * network, then calls updateprovider when Constants.createAccountWithInapp is 0 and createprovider
 * otherwise. Each request combines the static details with the typed fields. On the server's exact
 * success message, results go to SharedPrefs and Constants, the drawer toolbar is restored and the
 * back stack is popped.
 */
package com.evnenex.evnenex.Edit_Profile.Provider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Privacy_Policy_Folder.PrivacyPolicyActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;
import com.evnenex.evnenex.Terms.TermsActivity;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.evnenex.evnenex.Utility_Folder.UnderlineText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All data and views are kept in static fields, so every instance shares them. The last
 * newInstance call and the last created view decide what any instance reads and sends.
 */
public class ProviderProfileFragment extends Fragment {
    /**
     * Replaced by each onCreateView. initlayout finds every view through it, so it must be
     * assigned before initlayout runs.
     */
    static View rootView;
    /**
     * These are set only by newInstance and are never read back from the form. Both requests send
     * them as they are, and updateprovider also writes several of them to SharedPrefs after
     * success.
     */
    static String profilePicUrl, firstName, lastName, email, address, zipCode, mobile, userName, countryCode, gender;
    /**
     * newInstance overwrites a link only when the new value is non-null, so a null argument keeps
     * the link from an earlier call.
     */
    static String facebookLink, instagramLink, twitterLink, linkedinLink;
    /**
     * These are static so that newInstance can push the social links into a form already on
     * screen. They stay null until initlayout runs for the first time.
     */
    static EditText emailEditText, firstNameEditText, lastNameEditText, passwordEditText,
            confirmPasswordEditText, address1EditText, address2EditText, cityEditText,
            stateEditText, companyNameEditText, parentCompanyEditText, licenceNoEditText, pincodeEditText,
            mobileEditText, websiteEditText, descriptionEditText,
            facebookEditText, twitterEditText, instagramEditText, linkedinEditText;


    TextView termsLink;
    TextView privacyLink;
    CheckBox termsCheckBox;
    /**
     * Written by the terms checkbox listener. Submission is gated by the enabled state of
     * nextButton, not by reading this field.
     */
    boolean termsAccepted = false;
    SwitchCompat licenceSwitch;
    /**
     * Always 0 or 1, matching the licence switch. Both requests send it as a string ("0" or "1").
     */
    int licenceFlag = 0;
    LinearLayout policyLayout;
    String pendingText = "";

    Button nextButton;

    /**
     * Only the returned object is new; every value goes into static fields. Example: calling with
     * facebook "fb" and then again with facebook null leaves facebookLink as "fb".
     */
    public static ProviderProfileFragment newInstance(String profilePicurl, String userName, String firstName, String lastName, String email, String address, String zipcode, String mobile, String countryCode, String gender, String facebook, String instagram, String twitter, String linked_in) {
        ProviderProfileFragment fragment = new ProviderProfileFragment();
        // Set to 2 here, and set back to 0 after either request succeeds.
        Constants.view_pager_flag_profile = 2;
        ProviderProfileFragment.profilePicUrl = profilePicurl;
        ProviderProfileFragment.firstName = firstName;
        ProviderProfileFragment.lastName = lastName;
        ProviderProfileFragment.email = email;
        ProviderProfileFragment.gender = gender;
        ProviderProfileFragment.address = address;
        ProviderProfileFragment.zipCode = zipcode;

        ProviderProfileFragment.mobile = mobile;
        ProviderProfileFragment.userName = userName;
        ProviderProfileFragment.countryCode = countryCode;

        if (facebook != null) {
            facebookLink = facebook;
        }
        if (twitter != null) {
            twitterLink = twitter;



        }
        if (instagram != null) {
            instagramLink = instagram;
        }
        if (linked_in != null) {
            linkedinLink = linked_in;
        }

        // Only facebookEditText is tested because initlayout assigns all four social fields
        // together. Once a view exists, the new links show at once, without waiting for a new
        // onCreateView.
        if (facebookEditText != null) {


            facebookEditText.setText(facebookLink);
            twitterEditText.setText(twitterLink);
            instagramEditText.setText(instagramLink);
            linkedinEditText.setText(linkedinLink);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_provider_profile, container, false);


        initlayout();
        return rootView;
    }


    private void initlayout() {
        termsCheckBox = rootView.findViewById(R.id.terms_privacy_chck_box);

        termsLink = rootView.findViewById(R.id.terms_hyper);

        privacyLink = rootView.findViewById(R.id.privacy_hyper);

        // The link labels are set in code rather than taken from the layout.
        UnderlineText.uderline_text("Terms and Conditions ", termsLink);
        UnderlineText.uderline_text("Privacy Policy ", privacyLink);


        firstNameEditText = rootView.findViewById(R.id.name_edit_text_sign_up);
        lastNameEditText = rootView.findViewById(R.id.last_name_edit_text_sign_up);
        parentCompanyEditText = rootView.findViewById(R.id.par_comp_nam_edt_txt_sign_up);
        companyNameEditText = rootView.findViewById(R.id.company_name_edit_text_sign_up);
        emailEditText = rootView.findViewById(R.id.email_edit_text_sign_up);
        passwordEditText = rootView.findViewById(R.id.pass_edit_text_sign_up);
        confirmPasswordEditText = rootView.findViewById(R.id.conf_pass_edit_text_sign_up);
        address1EditText = rootView.findViewById(R.id.add1_edit_text_sign_up);
        address2EditText = rootView.findViewById(R.id.add2_edit_text_sign_up);
        cityEditText = rootView.findViewById(R.id.city_edit_text_sign_up);
        stateEditText = rootView.findViewById(R.id.state_edit_text_sign_up);
        pincodeEditText = rootView.findViewById(R.id.pincode_edit_text_sign_up);
        licenceNoEditText = rootView.findViewById(R.id.licence_no_edit_text_sign_up);
        mobileEditText = rootView.findViewById(R.id.mobile_edit_text_sign_up);
        websiteEditText = rootView.findViewById(R.id.web_address__edit_text_sign_up);
        facebookEditText = rootView.findViewById(R.id.facebook__edit_text_sign_up);
        twitterEditText = rootView.findViewById(R.id.twitter__edit_text_sign_up);
        instagramEditText = rootView.findViewById(R.id.instagram__edit_text_sign_up);
        linkedinEditText = rootView.findViewById(R.id.linkedin__edit_text_sign_up);
        licenceSwitch = rootView.findViewById(R.id.licence_switch_btn);
        descriptionEditText = rootView.findViewById(R.id.description_edit_text_sign_up);
        nextButton = rootView.findViewById(R.id.sign_up_next_button);
        policyLayout = rootView.findViewById(R.id.chk_policy_layout);


        // Adds a left-hand icon to each field. Each call needs the fragment's context, which
        // exists here because the method runs from onCreateView.
        IconinEdittext.setSvgEdittextDrawableLeft(emailEditText, this.getContext(), R.drawable.ic_mail);
        IconinEdittext.setSvgEdittextDrawableLeft(firstNameEditText, this.getContext(), R.drawable.ic_user);
        IconinEdittext.setSvgEdittextDrawableLeft(companyNameEditText, this.getContext(), R.drawable.ic_company_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(parentCompanyEditText, this.getContext(), R.drawable.ic_company_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(passwordEditText, this.getContext(), R.drawable.ic_password);
        IconinEdittext.setSvgEdittextDrawableLeft(confirmPasswordEditText, this.getContext(), R.drawable.ic_password);
        IconinEdittext.setSvgEdittextDrawableLeft(cityEditText, this.getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(stateEditText, this.getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(pincodeEditText, this.getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(address1EditText, this.getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(address2EditText, this.getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(mobileEditText, this.getContext(), R.drawable.ic_mobile_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(licenceNoEditText, this.getContext(), R.drawable.ic_licence_number);
        IconinEdittext.setSvgEdittextDrawableLeft(descriptionEditText, this.getContext(), R.drawable.ic_description_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(websiteEditText, this.getContext(), R.drawable.ic_websiteaddress);

        IconinEdittext.setSvgEdittextDrawableLeft(linkedinEditText, this.getContext(), R.drawable.ic_linkedin);
        IconinEdittext.setSvgEdittextDrawableLeft(twitterEditText, this.getContext(), R.drawable.ic_twitter);
        IconinEdittext.setSvgEdittextDrawableLeft(facebookEditText, this.getContext(), R.drawable.ic_facebook);
        IconinEdittext.setSvgEdittextDrawableLeft(instagramEditText, this.getContext(), R.drawable.ic_instagram);

        // Fills the social fields from the static links, so they show the last values newInstance
        // kept.
        facebookEditText.setText(facebookLink);
        twitterEditText.setText(twitterLink);
        instagramEditText.setText(instagramLink);
        linkedinEditText.setText(linkedinLink);

        // Fills the form only once. Setting the flag to 1 stops a later onCreateView from
        // overwriting what the user has typed. A successful request sets it back to 0, so the next
        // opening fills the form again.
        if (Constants.edit_profile == 0) {
            getprovidersapi();


            Constants.edit_profile = 1;
        }
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TermsActivity.class);
                startActivity(intent);
            }
        });

        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When network_ckeck returns false, nothing is sent and the listener does nothing
                // else.
                if (Network_Related.network_ckeck(getContext())) {


                    // 0 means an existing provider, updated under the stored USER_ID. Any other
                    // value registers a new provider.
                    if (Constants.createAccountWithInapp == 0) {
                        updateprovider();

                    } else {
                        createprovider();

                    }

                }
            }
        });

        // In create mode the terms section is shown and the button starts disabled. The checkbox
        // listener is registered below, so no change event overrides this starting state. In
        // update mode the button stays as the layout defines it.
        if (Constants.createAccountWithInapp == 1) {

            policyLayout.setVisibility(View.VISIBLE);

            nextButton.setEnabled(false);

            nextButton.setBackgroundResource(R.drawable.button_disable);

        }

        // Enables the button and sets its background whenever the box changes, so checking the box
        // re-enables the button and unchecking disables it again.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                termsAccepted = isChecked;
                nextButton.setEnabled(isChecked);

                if (isChecked) {
                    nextButton.setBackgroundResource(R.drawable.buttongreen);
                } else {

                    nextButton.setBackgroundResource(R.drawable.button_disable);
                }
            }
        });

        // Turning the switch off hides the number field and clears it. Both requests send the
        // field's text, so this sends an empty number alongside flag 0.
        licenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    licenceFlag = 1;
                    licenceNoEditText.setVisibility(View.VISIBLE);
                } else {
                    licenceFlag = 0;
                    licenceNoEditText.setVisibility(View.GONE);
                    licenceNoEditText.setText("");


                }
            }
        });
    }

    /**
     * Registers a new provider. The user_details array in the response must hold at least two
     * entries: index 0 is read for the secondary account and index 1 for the provider.
     */
    private void createprovider() {
        // Defaults to "0" when nothing is stored. After a successful registration the stored value
        // is reset to "0".
        String isSocialUser = SharedPrefs.getString(getContext(), Constants.USER_SOCIAL, "0");


        // The request mixes static values from newInstance (email, names, zip code, picture URL,
        // and page 0's address and mobile number) with what was typed here. licenceFlag + ""
        // sends "0" or "1".
        ProfilePagerFragment.mAPIService.createNewProvider("addnew", userName, email, "2", mobile,
                gender, firstName, lastName, parentCompanyEditText.getText().toString(),
                companyNameEditText.getText().toString()

                , licenceFlag + "", licenceNoEditText.getText().toString(), address, "",
                websiteEditText.getText().toString(), facebookEditText.getText().toString(),
                twitterEditText.getText().toString(), instagramEditText.getText().toString(),
                linkedinEditText.getText().toString(), zipCode, cityEditText.getText().toString()
                , stateEditText.getText().toString()

                , descriptionEditText.getText().toString(), profilePicUrl, "",
                "", countryCode, isSocialUser).enqueue(new Callback<SignUpModel>() {
            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {

                // The answer to a screen already left has nowhere to go.
                if (getContext() == null)
                    return;
                // An unsuccessful HTTP response is dropped without any message to the user.
                if (response.isSuccessful()) {

                    SignUpModel signUpModel = response.body();


                    // Success is recognised only by this exact message text. Any other message is
                    // shown as a short toast and nothing is saved.
                    if (signUpModel.getData().getMessage().equals("User Registered Successfully")) {
                        // Setting createAccountWithInapp to 0 makes the next opening of this form
                        // use updateprovider instead of registering again.
                        Constants.createAccountWithInapp = 0;
                        Constants.createAccountWithInapp_profile = 1;
                        Parent_drawerActivity.isSignUp = true;

                        // user_details[1] is the provider account, user_details[0] the secondary account
                        Constants.mBranch_name = signUpModel.getData().getUser_details()[1].getCompany_name();
                        Constants.address_branch = signUpModel.getData().getUser_details()[1].getAddress();
                        Constants.city_branch = signUpModel.getData().getUser_details()[1].getCity();
                        Constants.state_branch = signUpModel.getData().getUser_details()[1].getState();
                        Constants.zip_branch = signUpModel.getData().getUser_details()[1].getZipcode();
                        Constants.coun_branch = signUpModel.getData().getUser_details()[1].getCountry();
                        Constants.des_branch = signUpModel.getData().getUser_details()[1].getDescription();
                        Constants.mobile_branch = signUpModel.getData().getUser_details()[1].getMobile_no();
                        Constants.counry_code = countryCode;
                        // The secondary account is saved under the *_SECOND keys and
                        // USER_ID_SECONDARY. These writes must stay separate from the provider
                        // keys saved further down.
                        SharedPrefs.saveString(getContext(), Constants.USER_ID_SECONDARY, signUpModel.getData().getUser_details()[0].getId());

                        Constants.USER_PIC_SECONDARY = signUpModel.getData().getUser_details()[0].getUser_profile_url();


                        SharedPrefs.saveString(getContext(), Constants.USER_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                        SharedPrefs.saveString(getContext(), Constants.GENDER_SECOND, signUpModel.getData().getUser_details()[0].getGender());
                        SharedPrefs.saveString(getContext(), Constants.FIRST_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                        SharedPrefs.saveString(getContext(), Constants.ZIP_CODE_SECOND, signUpModel.getData().getUser_details()[0].getZipcode());
                        SharedPrefs.saveString(getContext(), Constants.EMAIL_SECOND, signUpModel.getData().getUser_details()[0].getUsername());
                        SharedPrefs.saveString(getContext(), Constants.STATE_NAME_SECOND, signUpModel.getData().getUser_details()[0].getState());
                        SharedPrefs.saveString(getContext(), Constants.CITY_NAME_SECOND, signUpModel.getData().getUser_details()[0].getCity());

                        // The secondary account at index 0 is registered "offline" before USER_ID
                        // changes, as register_chat writes under the USER_ID of its call.
                        Register.register_chat(signUpModel.getData().getUser_details()[0].getEmail(), Constants.CHAT_PASSWORD, getContext(), "offline");

                        // The new USER_ID comes from the top-level data id, not from an entry of
                        // user_details.
                        SharedPrefs.saveString(getContext(), Constants.USER_ID, signUpModel.getData().getId());
                        SharedPrefs.saveString(getContext(), Constants.GENDER, signUpModel.getData().getUser_details()[1].getGender());
                        SharedPrefs.saveString(getContext(), Constants.USER_TYPE, signUpModel.getData().getUser_details()[1].getUsertype_id());

                        SharedPrefs.saveString(getContext(), Constants.CITY_NAME, signUpModel.getData().getUser_details()[1].getCity());
                        SharedPrefs.saveString(getContext(), Constants.USER_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());

                        SharedPrefs.saveString(getContext(), Constants.ZIP_CODE, signUpModel.getData().getUser_details()[1].getZipcode());
                        SharedPrefs.saveString(getContext(), Constants.EMAIL, signUpModel.getData().getUser_details()[1].getEmail());
                        SharedPrefs.saveString(getContext(), Constants.FIRST_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());


                        Constants.USER_PIC = signUpModel.getData().getUser_details()[1].getUser_profile_url();
                        // Marks the session as not a social user, the same value that isSocialUser
                        // defaults to.
                        SharedPrefs.saveString(getContext(), Constants.USER_SOCIAL, "0");


                        SharedPrefs.saveString(getContext(), Constants.STATE_NAME, signUpModel.getData().getUser_details()[1].getState());


                        String chatEmail = signUpModel.getData().getUser_details()[1].getEmail();


                        // The provider at index 1 is registered "online" under its new USER_ID.
                        Register.register_chat(chatEmail, Constants.CHAT_PASSWORD, getContext(), "online");
                        // Resetting these flags means the next profile visit fills the form from
                        // prolist again and the pager leaves provider mode.
                        Constants.edit_profile = 0;


                        Constants.view_pager_flag_profile = 0;
                        // Restores the main drawer toolbar (image shown, title and chips hidden)
                        // before this screen is left.
                        Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                        Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                        Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                        Parent_drawerActivity.chipsInput.setVisibility(View.GONE);

                        try {
                            // USER_TYPE was just saved from user_details[1], and "1" is used if
                            // nothing is stored. A personal type posts "show"; any other type
                            // posts "hide". Because the event is sticky, subscribers that register
                            // later still receive it.
                            if (SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE)) {
                                EventBus.getDefault().postSticky(new HideEvent("show"));
                            } else {
                                EventBus.getDefault().postSticky(new HideEvent("hide"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        // The drawer indicator comes back and the navigation click is cleared
                        // before popBackStack removes this screen. This relies on the context
                        // being a Parent_drawerActivity.
                        Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                        Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                        Parent_drawerActivity.toggle.syncState();
                        ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();

                    } else
                        Toast.makeText(getContext(), signUpModel.getData().getMessage(), Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {


            }
        });
    }

    /**
     * Updates the provider stored under USER_ID in SharedPrefs. The argument order differs from
     * createNewProvider: gender comes before email, and no social-user flag is sent.
     */
    private void updateprovider() {



        ProfilePagerFragment.mAPIService.updateProvider(SharedPrefs.getString(getContext(),
                Constants.USER_ID), userName, gender, email, "2", mobile,
                firstName, lastName, parentCompanyEditText.getText().toString(),
                companyNameEditText.getText().toString(), licenceFlag + "",
                licenceNoEditText.getText().toString(), address, "",
                websiteEditText.getText().toString(), facebookEditText.getText().toString(),
                twitterEditText.getText().toString(), instagramEditText.getText().toString(),
                linkedinEditText.getText().toString(), zipCode, cityEditText.getText().toString(),
                stateEditText.getText().toString(), descriptionEditText.getText().toString(), profilePicUrl,
                "", "", countryCode).enqueue(new Callback<SignUpModel>() {
            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                // Returns early when the fragment no longer has a context, since every step after
                // this needs one.
                if (getContext() == null)
                    return;
                if (response.isSuccessful()) {
                    SignUpModel signUpModel = response.body();
                    String message = signUpModel.getData().getMessage();
                    // Only this exact message counts as success. Any other message is shown as a
                    // long toast and nothing is saved.
                    if (message.equals("User details updated Successfully")) {

                        Toast.makeText(getContext(), "Details updated successfully", Toast.LENGTH_SHORT).show();
                        // SharedPrefs are updated from the values that were just sent, not from
                        // the response body. The first name is stored both as USER_NAME and as
                        // FIRST_NAME.
                        SharedPrefs.saveString(getContext(), Constants.GENDER, gender);
                        SharedPrefs.saveString(getContext(), Constants.USER_NAME, firstName);
                        SharedPrefs.saveString(getContext(), Constants.FIRST_NAME, firstName);
                        SharedPrefs.saveString(getContext(), Constants.ZIP_CODE, zipCode);
                        SharedPrefs.saveString(getContext(), Constants.EMAIL, email);
                        SharedPrefs.saveString(getContext(), Constants.CITY_NAME, cityEditText.getText().toString());
                        SharedPrefs.saveString(getContext(), Constants.STATE_NAME, stateEditText.getText().toString());

                        // The in-memory picture URL becomes the one sent in the request.
                        Constants.USER_PIC = profilePicUrl;


                        Constants.social_email_empty = 0;

                        // Only after a social login are the branch values filled from this form.
                        // The country is fixed to "India". The address and the bare mobile number
                        // come from page 0; the branch form adds the dial code of countryCode, an
                        // ISO code, itself.
                        if (Constants.social_login_flag == 1) {

                            Constants.intro_flag = 1;
                            Parent_drawerActivity.isSignUp = true;
                            Constants.mBranch_name = companyNameEditText.getText().toString();
                            Constants.address_branch = address;
                            Constants.city_branch = cityEditText.getText().toString();
                            Constants.state_branch = stateEditText.getText().toString();
                            Constants.zip_branch = zipCode;
                            Constants.coun_branch = "India";
                            Constants.des_branch = descriptionEditText.getText().toString();
                            Constants.mobile_branch = mobile;
                            Constants.counry_code = countryCode;


                        }
                        // social_login_flag is cleared whether or not the branch values were
                        // filled. edit_profile returns to 0 so the next visit fills the form from
                        // prolist again.
                        Constants.social_login_flag = 0;
                        Constants.edit_profile = 0;

                        Constants.view_pager_flag_profile = 0;
                        Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                        Parent_drawerActivity.toolbarimage.setVisibility(View.VISIBLE);
                        Parent_drawerActivity.toolbartittle.setVisibility(View.GONE);
                        Parent_drawerActivity.chipsInput.setVisibility(View.GONE);

                        // Same visibility event as after registration, this time using the
                        // USER_TYPE already stored, since an update does not change it.
                        try {
                            if (SharedPrefs.getString(getContext(), Constants.USER_TYPE, "1").equals(Constants.USER_PERSONAL_TYPE)) {
                                EventBus.getDefault().postSticky(new HideEvent("show"));
                            } else {
                                EventBus.getDefault().postSticky(new HideEvent("hide"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((Parent_drawerActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        Parent_drawerActivity.toggle.setDrawerIndicatorEnabled(true);
                        Parent_drawerActivity.toggle.setToolbarNavigationClickListener(null);
                        Parent_drawerActivity.toggle.syncState();
                        ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();

                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {

            }
        });

    }

    /**
     * Fills the form from the provider list that was already loaded; no request is made here.
     * ProfilePagerFragment.prolist must hold at least one entry, or get(0) throws.
     */
    private void getprovidersapi() {


        parentCompanyEditText.setText(ProfilePagerFragment.prolist.get(0).getParent_company());

        companyNameEditText.setText(ProfilePagerFragment.prolist.get(0).getCompany_name());
        descriptionEditText.setText(ProfilePagerFragment.prolist.get(0).getDescription());
        websiteEditText.setText(ProfilePagerFragment.prolist.get(0).getWebsite());
        cityEditText.setText(ProfilePagerFragment.prolist.get(0).getCity());
        stateEditText.setText(ProfilePagerFragment.prolist.get(0).getState());

        // Example: is_licence "1" turns the switch on and shows the stored number; "0", any other
        // value or null turns it off and clears the number.
        if (ProfilePagerFragment.prolist.get(0).getIs_licence() != null) {

            if (ProfilePagerFragment.prolist.get(0).getIs_licence().equals("1")) {
                // This runs before initlayout registers the switch listener, so setChecked fires
                // nothing here. licenceFlag and the field's visibility must therefore be set by
                // hand in each branch.
                licenceSwitch.setChecked(true);
                licenceNoEditText.setText(ProfilePagerFragment.prolist.get(0).getLicence_no());
                licenceFlag = 1;
                licenceNoEditText.setVisibility(View.VISIBLE);

            } else {
                licenceSwitch.setChecked(false);
                licenceFlag = 0;
                licenceNoEditText.setVisibility(View.GONE);
                licenceNoEditText.setText("");

            }

        } else {
            licenceSwitch.setChecked(false);
            licenceFlag = 0;
            licenceNoEditText.setVisibility(View.GONE);
            licenceNoEditText.setText("");
        }


    }


}
