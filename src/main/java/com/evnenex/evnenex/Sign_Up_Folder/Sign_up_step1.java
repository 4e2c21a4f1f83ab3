/*
 * Collects the first sign-up step in a fragment, checks the fields in a fixed order and, once
 * every check passes, starts either the provider or the personal second-step activity with the
 * values as intent extras. The "Type" argument set by newInstance decides which sign-up button
 * shows and which branch getInputs takes. When the view is ready it wires the listeners and, if
 * permission and GPS allow, asks for one location fix. That fix is reverse-geocoded into the
 * address fields that are sent along. Static flags coordinate with the host activity: onResume
 * acts on intro_flag, and on gpsflag set after a permission grant.
 */
package com.evnenex.evnenex.Sign_Up_Folder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.evnenex.evnenex.Intro_Acti.AppIntroActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.CommonValidations;
import com.evnenex.evnenex.Utility_Folder.Gps_enabled_or_not_Dialogue;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.evnenex.evnenex.Utility_Folder.SingleShotLocationProvider;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
import static com.evnenex.evnenex.Utility_Folder.Constants.USER_PERSONAL_TYPE;
import static com.evnenex.evnenex.Utility_Folder.Constants.USER_PROVIDER_TYPE;
import static com.evnenex.evnenex.Utility_Folder.Constants.USER_TYPE;
import static com.evnenex.evnenex.Utility_Folder.Constants.gps_permission_pref;
import static com.evnenex.evnenex.Utility_Folder.Constants.intro_flag;
import static com.evnenex.evnenex.Utility_Folder.Constants.save_state_parent;
import static com.evnenex.evnenex.Utility_Folder.Constants.save_state_provider;

public class Sign_up_step1 extends Fragment {
    /**
     * Bound in initilizelayouts and read by getInputs and the listeners.
     */
    EditText usernameEditText, nameEditText, lastNameEditText, emailEditText, passwordEditText, confirmPasswordEditText, mobileEditText;
    /**
     * Read from the "Type" argument in onCreate. It picks the visible buttons in initilizelayouts
     * and is the value onResume saves under USER_TYPE.
     */
    String userType;
    private ScrollView sign_scroll;
    private Toolbar toolbar;
    private TextView toolbartittle;
    private Button sign_up_button, provider_signUp_btn;
    private TextView provider_Button;
    CountryCodePicker countryCodePicker;
    /**
     * Defaults until the picker reports a change. phoneCodeWithPlus is prefixed to the typed
     * number, and countryNameCode is sent as "coun_code".
     */
    String phoneCodeWithPlus = "+91", countryName = "India", countryNameCode = "IN";
    private TextView gender_text_view;


    public Sign_up_step1() {
    }

    /**
     * Runs the checks in order. The first failing check focuses its field, shows its error and
     * stops, so only one error shows at a time. Navigation happens only when every check passes.
     * Because the match check comes before the length check, a matching pair like "ab"/"ab" passes
     * the match and then fails the length check.
     */
    private void getInputs(String user_type) {
        String username = "", email = "", password = "", conf_password = "", name = "", lastname = "", mobile = "";
        username = usernameEditText.getText().toString();
        email = emailEditText.getText().toString();
        password = passwordEditText.getText().toString();
        conf_password = confirmPasswordEditText.getText().toString();
        name = nameEditText.getText().toString();
        lastname = lastNameEditText.getText().toString();
        // The picker code is prefixed here, e.g. "+91" + "9876543210" gives "+919876543210". The
        // later emptiness check reads the raw field, because this combined string is never empty.
        mobile = phoneCodeWithPlus + mobileEditText.getText().toString();

        if (!CommonValidations.validateObjectValuesUsername(username)) {
            usernameEditText.requestFocus();
            usernameEditText.setError(getString(R.string.forget_pwd_username_val_msg));
        } else if (!CommonValidations.validateObjectValues(name)) {
            nameEditText.requestFocus();
            nameEditText.setError(getString(R.string.signup_full_name_val_msg));
        } else if (!CommonValidations.validateObjectValues(lastname)) {
            lastNameEditText.requestFocus();
            lastNameEditText.setError(getString(R.string.signup_full_name_val_msg_1));
        } else if (!CommonValidations.validateObjectValues(email)) {
            emailEditText.requestFocus();
            emailEditText.setError(getString(R.string.forget_pwd_enter_email));
        } else if (!CommonValidations.validateEmail(email)) {
            emailEditText.requestFocus();
            emailEditText.setError(getString(R.string.forget_pwd_email_val_msg));
        } else if (!CommonValidations.validateObjectValues(password)) {
            passwordEditText.requestFocus();
            passwordEditText.setError(getString(R.string.http_login_invalid_pwd));
        } else if (!CommonValidations.validateObjectValues(conf_password)) {
            confirmPasswordEditText.requestFocus();
            confirmPasswordEditText.setError(getString(R.string.signup_confirm_password_val_msg));
        } else if (!conf_password.equals(password)) {
            passwordEditText.requestFocus();
            passwordEditText.setError(getString(R.string.signup_confirm_password_val_msg));
        } else if (password.trim().length() <= 2) {
            passwordEditText.requestFocus();
            passwordEditText.setError(getString(R.string.signup_min_password_lenth_msg));
        } else if (!CommonValidations.validateObjectValues(mobileEditText.getText().toString())) {
            mobileEditText.requestFocus();
            mobileEditText.setError(getString(R.string.http_login_invalid_phonenumber));
        } else {

            // Only USER_PROVIDER_TYPE goes to SignUp_Provider_Activity and sets
            // save_state_provider. Any other value, including the personal type, goes to
            // SignUpActivity and sets save_state_parent. Both branches send the same extra keys.
            if(USER_PROVIDER_TYPE.equals(user_type)){
                save_state_provider = 1;
                Intent intent = new Intent(getContext(), SignUp_Provider_Activity.class);

                intent.putExtra("username", username);
                intent.putExtra("email", email);
                intent.putExtra("password", password);
                intent.putExtra("name_editt", name);
                intent.putExtra("mobile", mobile);
                intent.putExtra("lastname", lastname);
                intent.putExtra("coun_code", countryNameCode);
                // The address values are whatever initializeall last stored, or "" if no geocoded
                // fix has arrived yet.
                intent.putExtra("addresse", addressLine);
                intent.putExtra("state", state);
                intent.putExtra("zipcode", zipCode);
                intent.putExtra("city", city);
                // Sends the toggle's current text, "Male" or "Female".
                intent.putExtra("gender",gender_text_view.getText().toString());
                startActivity(intent);

            }else {
                save_state_parent = 1;
                Intent intent = new Intent(getContext(), SignUpActivity.class);
                intent.putExtra("username", username);
                intent.putExtra("email", email);
                intent.putExtra("password", password);
                intent.putExtra("name_editt", name);
                intent.putExtra("mobile", mobile);
                intent.putExtra("lastname", lastname);
                intent.putExtra("coun_code", countryNameCode);
                intent.putExtra("addresse", addressLine);
                intent.putExtra("state", state);
                intent.putExtra("zipcode", zipCode);
                intent.putExtra("city", city);
                intent.putExtra("gender",gender_text_view.getText().toString());
                startActivity(intent);
            }
        }
    }

    /**
     * Start empty and are overwritten only by a successful geocoder lookup in initializeall.
     */
    String addressLine = "", state = "", zipCode = "", city = "";

    /**
     * Parameters come longitude first, while getFromLocation takes latitude first; firstloacation
     * passes them in this method's order. On an IOException from the geocoder the previous field
     * values stay in place.
     */
    private void initializeall(float longitude, float latitude) {
        Geocoder geocoder;
        List<Address> addresses;

        // the fix can arrive after the user has left this screen
        if (getContext() == null) {
            return;
        }
        try {
            geocoder = new Geocoder(getContext(), Locale.getDefault());

            // Asks for at most one result, so only the best match is used.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            Log.i("getting ", "address " + addresses);

            // No match leaves the address fields as they were.
            if (addresses == null || addresses.isEmpty()) {
                return;
            }

            addressLine = addresses.get(0).getAddressLine(0);
            state = addresses.get(0).getAdminArea();
            city = addresses.get(0).getLocality();
            zipCode = addresses.get(0).getPostalCode();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from onViewCreated. It binds every view and sets the toolbar as the action bar. It
     * then chooses the buttons by userType, registers the listeners and finally starts the
     * location flow. userType must already be set by onCreate.
     */
    private void initilizelayouts(View view) {


        gender_text_view=view.findViewById(R.id.gender_text_view);
        usernameEditText = view.findViewById(R.id.usename_edit_text_sign_up);
        nameEditText = view.findViewById(R.id.name_edit_text_sign_up);
        lastNameEditText = view.findViewById(R.id.last_name_edit_text_sign_up);
        emailEditText = view.findViewById(R.id.email_edit_text_sign_up);
        passwordEditText = view.findViewById(R.id.pass_edit_text_sign_up);
        confirmPasswordEditText = view.findViewById(R.id.conf_pass_edit_text_sign_up);
        mobileEditText = view.findViewById(R.id.mobile_edit_text_sign_up);
        countryCodePicker = (CountryCodePicker) view.findViewById(R.id.ccp_id);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_sign_up);
        toolbartittle = (TextView) view.findViewById(R.id.toolbar_title_sign_up);
        sign_scroll = view.findViewById(R.id.scroll_sign_up_page);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sign_up_button = view.findViewById(R.id.sign_up_button);
        provider_signUp_btn = view.findViewById(R.id.sign_up_provider_button);
        provider_Button = view.findViewById(R.id.provider_Button);


        // Underlined blue text makes this TextView look like a link.
        SpannableString providerLinkText = new SpannableString("Signup as Provider");
        providerLinkText.setSpan(new UnderlineSpan(), 0, providerLinkText.length(), 0);
        providerLinkText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, providerLinkText.length(), 0);
        provider_Button.setText(providerLinkText);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        IconinEdittext.setSvgEdittextDrawableLeft(usernameEditText, getContext(), R.drawable.ic_email_or_mobile_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(emailEditText, getContext(), R.drawable.ic_mail);
        IconinEdittext.setSvgEdittextDrawableLeft(nameEditText, getContext(), R.drawable.ic_user);
        IconinEdittext.setSvgEdittextDrawableLeft(lastNameEditText, getContext(), R.drawable.ic_user);
        IconinEdittext.setSvgEdittextDrawableLeft(passwordEditText, getContext(), R.drawable.ic_password);
        IconinEdittext.setSvgEdittextDrawableLeft(confirmPasswordEditText, getContext(), R.drawable.ic_password);
        IconinEdittext.setSvgEdittextDrawableLeft(mobileEditText, getContext(), R.drawable.ic_mobile_icon);
        IconinEdittext.setSvgTextViewDrawableBoth(gender_text_view,getContext(),R.drawable.ic_gender,R.drawable.ic_meal_icon);
        // The default "Male" is also the exact text the toggle listener compares against.
        gender_text_view.setText("Male");

        // The personal type shows only sign_up_button. Any other type hides that button and the
        // link, shows the provider button and retitles the toolbar.
        if (userType.equals(USER_PERSONAL_TYPE)) {
            provider_Button.setVisibility(View.GONE);
            provider_signUp_btn.setVisibility(View.GONE);
        }  else {
            sign_up_button.setVisibility(View.GONE);
            provider_Button.setVisibility(View.GONE);
            provider_signUp_btn.setVisibility(View.VISIBLE);
            toolbartittle.setText("Signup as Provider");
        }

        sign_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getInputs(USER_PERSONAL_TYPE);
            }
        });

        // Opens a provider-type instance of this fragment through start_Fragment.
        provider_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start_Fragment();
            }
        });


        provider_signUp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getInputs(USER_PROVIDER_TYPE);
            }
        });


        gender_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two values. Any text other than exactly "Male" switches to
                // "Male", and the right-hand icon follows the text.
                if(gender_text_view.getText().toString().equals("Male")){
                    gender_text_view.setText("Female");
                    IconinEdittext.setSvgTextViewDrawableBoth(gender_text_view,getContext(),R.drawable.ic_gender,R.drawable.ic_femeal_icon);
                }else{
                    gender_text_view.setText("Male");
                    IconinEdittext.setSvgTextViewDrawableBoth(gender_text_view,getContext(),R.drawable.ic_gender,R.drawable.ic_meal_icon);
                }




            }
        });

        // Prefills the mobile or e-mail field from what is typed as username.
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every keystroke. An all-digit username such as "12345" is copied into
                // the mobile field, and a username that passes the e-mail check is copied into the
                // e-mail field. Anything else clears both, wiping values the user typed there
                // directly.
                if (usernameEditText.getText().toString().matches("[0-9]+")) {
                    mobileEditText.setText(usernameEditText.getText().toString());
                } else if (CommonValidations.validateEmail(usernameEditText.getText().toString())) {

                    emailEditText.setText(usernameEditText.getText().toString());

                } else {
                    mobileEditText.setText("");
                    emailEditText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Stores the picked country's code, name and name code for getInputs. It also clears the
        // mobile field so a number is not kept under a different country code.
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                phoneCodeWithPlus = countryCodePicker.getSelectedCountryCodeWithPlus();
                countryName = countryCodePicker.getSelectedCountryName();
                countryNameCode = countryCodePicker.getSelectedCountryNameCode();
                mobileEditText.setText("");
                Log.d("Country Code", countryCodePicker.getSelectedCountryNameCode());

            }
        });

        countryCodePicker.setTextSize(25);

        // From API 23, location is a runtime permission. If it is missing and no earlier denial is
        // recorded, it is requested with request code 1, which the host activity handles. If it is
        // granted, a fix is fetched when GPS is on; otherwise the settings dialog is shown. Below
        // API 23 only the GPS check applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Casting the view's context to Signup_step1_Activity means this fragment must be
            // hosted by that activity, or the cast throws.
            int permissionCheck = ContextCompat.checkSelfPermission((Signup_step1_Activity) view.getContext(), ACCESS_FINE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // An empty stored value means no denial was recorded. The host activity stores
                // "off" on denial, after which this fragment stops asking.
                if (SharedPrefs.getString(getContext(), gps_permission_pref, "").equals("")) {
                    Log.v("TAG", "Permission is revoked");

                    ActivityCompat.requestPermissions(getActivity(), new String[]{ACCESS_FINE_LOCATION}, 1);

                }
            } else {
                Log.v("TAG", "Permission is granted");
                if (Gps_enabled_or_not_Dialogue.isgpsonoroff(view.getContext())) {
                    firstloacation(getContext());
                } else {
                    Gps_enabled_or_not_Dialogue.gps_dialogue(view.getContext(), false, "Do you want to goto GPS setting to enable ?", ACTION_LOCATION_SOURCE_SETTINGS);
                }
            }
        } else if (Gps_enabled_or_not_Dialogue.isgpsonoroff(view.getContext())) {
            firstloacation(getContext());
        } else {

            Gps_enabled_or_not_Dialogue.gps_dialogue(view.getContext(), false, "Do you want to goto GPS setting to enable ?", ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }


    /**
     * Stores the type under "Type", the key onCreate reads back.
     */
    public static Sign_up_step1 newInstance(String type) {

        Bundle args = new Bundle();

        Sign_up_step1 signUp_step1 = new Sign_up_step1();
        args.putString("Type", type);
        signUp_step1.setArguments(args);
        return signUp_step1;
    }

    /**
     * Sets intro_flag before the swap, so the provider instance's onResume saves its type and
     * starts AppIntroActivity. The instance replaces the current content of R.id.fream and is
     * added to the back stack, so back returns to this screen.
     */
    private void start_Fragment() {
        intro_flag = 1;
        Sign_up_step1 provider_step1 = Sign_up_step1.newInstance(USER_PROVIDER_TYPE);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_in, R.anim.anim_out)
                .addToBackStack(null)
                .replace(R.id.fream, provider_step1)
                .commit();

    }


    /**
     * Requests one location update. The callback hands longitude first, matching initializeall's
     * parameter order.
     */
    public void firstloacation(Context context) {
        SingleShotLocationProvider.requestSingleUpdate(context,
                new SingleShotLocationProvider.LocationCallback() {
                    @Override
                    public void onNewLocationAvailable(SingleShotLocationProvider.GPSCoordinates location) {
                        // Logs the fix's latitude and longitude.
                        Log.d("Location", "my location is " + location.latitude + " " + location.longitude);
                        initializeall(location.longitude, location.latitude);
                    }
                });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userType = getArguments().getString("Type");
        }
        // Needed so the toolbar's home click reaches onOptionsItemSelected.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_sign_frag_view, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // The home arrow acts like back: it pops the provider fragment if one is stacked,
            // otherwise the activity handles it.
            case android.R.id.home:
                // toolbar up button: go back
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by start_Fragment: saves this fragment's type under USER_TYPE, then launches the
        // intro.
        if(intro_flag==1){
            SharedPrefs.saveString(getContext(),USER_TYPE,userType);
            Intent intent = new Intent(getContext(), AppIntroActivity.class);
            startActivity(intent);

        }
        // Set by the host activity after a permission grant while GPS is on. It is cleared before
        // fetching so one grant triggers one fetch.
        if(Gps_enabled_or_not_Dialogue.gpsflag==1){
            Gps_enabled_or_not_Dialogue.gpsflag=0;
            firstloacation(getContext());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layout setup waits until here because the views exist only after onCreateView has
        // inflated them.
        initilizelayouts(view);
    }
}
