/*
 * Runs a sign-up form for a parent account. It reads account details passed in the launching
 * Intent, collects address fields, an optional profile photo and a list of kid rows, and sends
 * them all through SignUpPresenter.saveSignUp. Each photo, from the camera or the gallery, is
 * written to a local PNG file and sent by uploadImage; the returned url goes into user_profile_url
 * or into the matching kid row. A kid photo starts from a sticky CameraEvent handled in onEvent,
 * which launches request codes 3 or 4 back into onActivityResult. Form values are copied to
 * Constants on back press and restored in onCreate when Constants.save_state_parent is 1.
 */
package com.evnenex.evnenex.Sign_Up_Folder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Privacy_Policy_Folder.PrivacyPolicyActivity;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.KidsAdapter;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.KidsList;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.DocumentModel;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.network.SignUpServiceControler;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.ui.SignUpPresenter;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.ui.SignUpView;
import com.evnenex.evnenex.Terms.TermsActivity;
import com.evnenex.evnenex.Utility_Folder.CameraEvent;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Date_Conversion;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.Progress_Dial;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.evnenex.evnenex.Utility_Folder.UnderlineText;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements SignUpView{

    /**
     * Request codes for the parent photo. Kid photos use 3 and 4, which onEvent passes through
     * unchanged from the CameraEvent message as request codes.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;

    private static final int PERMISSION_REQUEST_CODE = 223;

    /**
     * Permissions are checked together when the layout is set up and again before the photo
     * chooser opens; only the ones not yet granted are requested.
     */
    private static String[] PERMISSIONS_ALL = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Static so code outside this instance can reach the list and its adapter. uploadImage reads
     * pos_of_kid, name_of_kid, age_of_kid and gen_of_kid when a kid photo url arrives, to rebuild
     * the row at pos_of_kid.
     */
    public static RecyclerView recyclerView;
    public static KidsAdapter mAdapter;
    public static int pos_of_kid;
    public static String name_of_kid;
    public static String age_of_kid;
    public static String gen_of_kid;
    /**
     * Holds the last CameraEvent message. 3 starts the camera and 4 the gallery for a kid photo.
     */
    public static int checktrue;

    //specially for photo
    public static final String IMAGE_DIRECTORY = "ImageScalling";
    /**
     * decodeFile points savedFile at a second timestamped file, so the file later passed to
     * uploadImage is the downscaled copy, not the raw one written by copyFile.
     */
    File savedFile;
    File sourceFile;
    File imageDirectory;
    /**
     * Gives names such as img_yyyyMMdd_HHmmss.png. Two files named in the same second get the same
     * name, and the later one overwrites the earlier.
     */
    public static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
    private SimpleDateFormat dateFormatter;
    //
    private static int PROFILE_PIC_COUNT = 0;
    public static NestedScrollView sign_scroll;


    //view

    EditText emailEditText,nameEditText, lastNameEditText;
    EditText passwordEditText, confirmPasswordEditText, addressEditText, mobileEditText, zipcodeEditText,cityEditText, stateEditText;;


    static Button signUpButton;
    static Button providerButton;
    CheckBox termsCheckBox;
    TextView termsLink;
    TextView privacyLink;

    private ProgressBar login_progress, spinner;

    /**
     * Becomes 1 when an add-kid tap finds a row with an empty name or age. It is static and is set
     * back to 0 only by a successful sign-up, so while it is 1 the add handlers only rebind the
     * adapter.
     */
    public static int add_view_flag;

    Toolbar toolbar;
    ProgressDialog progressDialog;
    TextView addKidTextView;
    ImageView addKidsButton;

    String gender, username, email, password, name, lastName, mobile, countryCode;
    ImageView uploadPhotoView;

    SignUpPresenter presenter;

    // array list to save all records
    public List<KidsList> kidslist = new ArrayList<>();

    //data containers
    String photoBase64 = "";
    /**
     * Base64 of the last kid camera thumbnail. getFile turns it back into a file for upload.
     */
    String kidPhotoBase64 = "";
    /**
     * Url returned by the last successful parent photo upload, or the restored backup url. It is
     * sent to saveSignUp as it is and stays empty when no photo was uploaded.
     */
    private String user_profile_url="";

    /**
     * Rebuilt from the adapter's rows on every sign-up tap.
     */
    JSONArray kidsArray;
    JSONObject kidsJson;

    Bitmap cameraBitmap;
    Bitmap kidPhotoBitmap;

    /**
     * Mirrors the terms checkbox. After an upload, uploadImage re-enables the sign-up button only
     * when this is true, so an unchecked box keeps the button disabled.
     */
    boolean termsAccepted = false;

    /**
     * Reads the extras, builds the views and wires the photo and add-kid taps. It then either
     * restores a backed-up form or adds one empty kid row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        termsCheckBox = (CheckBox) findViewById(R.id.terms_privacy_chck_box);
        termsLink = (TextView) findViewById(R.id.terms_hyper);
        privacyLink = (TextView) findViewById(R.id.privacy_hyper);

        UnderlineText.uderline_text("Terms and Conditions ",termsLink);
        UnderlineText.uderline_text("Privacy Policy ",privacyLink);


        if(getIntent() != null) {
            // The four address fields are looked up here because the delayed runnables below need
            // them; initilizelayouts looks them up again.
            addressEditText = (EditText) findViewById(R.id.add_edit_text_sign_up_unique);
            cityEditText = (EditText) findViewById(R.id.city_edit_text_sign_up_unique);
            zipcodeEditText = (EditText) findViewById(R.id.zipcode_edit_text_sign_up_unique);
            stateEditText = (EditText) findViewById(R.id.state_id_sign_up_unique);
            // Each extra is read only when its key is present. An absent key leaves its field
            // null, and that null is what saveSignUp later receives.
            if (getIntent().getExtras().containsKey("coun_code")) {
                countryCode = (String) getIntent().getExtras().get("coun_code");
            }
            if (getIntent().getExtras().containsKey("gender")) {
                gender = (String) getIntent().getExtras().get("gender");
            }
            if (getIntent().getExtras().containsKey("username")) {
                username = (String) getIntent().getExtras().get("username");
            }
            if (getIntent().getExtras().containsKey("email")) {
                email = (String) getIntent().getExtras().get("email");
            }
            if (getIntent().getExtras().containsKey("password")) {
                password = (String) getIntent().getExtras().get("password");
            }
            if (getIntent().getExtras().containsKey("name_editt")) {
                name = (String) getIntent().getExtras().get("name_editt");
            }
            if (getIntent().getExtras().containsKey("mobile")) {
                mobile = (String) getIntent().getExtras().get("mobile");
            }
            if (getIntent().getExtras().containsKey("lastname")) {
                lastName = (String) getIntent().getExtras().get("lastname");
            }


            if (getIntent().getExtras().containsKey("addresse")) {
                // Address extras are written 500 ms later on the main thread, after onCreate has
                // returned. They therefore replace any value the backup restore below writes into
                // the same field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        addressEditText.setText((String) getIntent().getExtras().get("addresse"));

                    }
                }, 500);
            }
            if (getIntent().getExtras().containsKey("state")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        stateEditText.setText((String) getIntent().getExtras().get("state"));

                    }
                }, 500);
            }

            if (getIntent().getExtras().containsKey("zipcode")) {
                Log.i("Look ","inside "+(String) getIntent().getExtras().get("zipcode"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        zipcodeEditText.setText((String) getIntent().getExtras().get("zipcode"));

                    }
                }, 500);
            }

            if (getIntent().getExtras().containsKey("city")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        cityEditText.setText((String) getIntent().getExtras().get("city"));

                    }
                }, 500);
            }

        }

        // This activity is passed as the SignUpView, whose showWait, removeWait, onFailure and
        // getSignUpSuccess methods are implemented below.
        presenter = new SignUpPresenter(SignUpServiceControler.getSignUpServiceControler(),this);
        // Folder for copies of gallery images, created if absent.
        imageDirectory = new File(Environment.getExternalStorageDirectory()+ "/" + IMAGE_DIRECTORY);

        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs();
        }

        // initilizelayouts must run before the listeners below, because it assigns
        // uploadPhotoView, addKidTextView, addKidsButton and recyclerView.
        initilizelayouts();

        uploadPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below Android 6.0 permissions are granted at install, so the chooser opens at
                // once. Otherwise any missing permission is requested and the tap ends, so the
                // user must tap again after granting.
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {

                    ArrayList<String> permissions_list = new ArrayList<>();
                    boolean granted = true;

                    for (String permission : PERMISSIONS_ALL) {
                        if (ActivityCompat.checkSelfPermission(SignUpActivity.this, permission)
                                != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            permissions_list.add(permission);
                        }
                    }

                    if (!granted) {
                        ActivityCompat.requestPermissions(
                                SignUpActivity.this,
                                permissions_list.toArray(new String[permissions_list.size()]),
                                PERMISSION_REQUEST_CODE
                        );
                        return;
                    }
                }

                choose_File();
            }
        });


        addKidTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds an empty kid row, with gender preset to Male, only when the network check
                // passes and no existing row has an empty name or age. Example: with rows (Ann,
                // age set) and (empty name), the loop stops at the second row and sets the flag,
                // so no row is added.
                if(Network_Related.network_ckeck(SignUpActivity.this)) {
                    int count_kid=kidslist.size();
                    for(int i=0; i<count_kid; i++){
                        if (kidslist.get(i).getKidsage().equals("") || kidslist.get(i).getKidsname().equals("")){
                            add_view_flag=1;
                            break;
                        }
                    }

                    if(add_view_flag==0) {
                        add_view_flag=0;
                        kidslist.add(new KidsList("", "", "Male", "", ""));
                        // Resetting the adapter redraws every row; the scroll then brings the new
                        // last row into view.
                        recyclerView.setAdapter(mAdapter);
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    }else{
                        recyclerView.setAdapter(mAdapter);
                    }
                }

            }
        });

        addKidsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same steps as the text link above, so both add controls behave alike.
                if(Network_Related.network_ckeck(SignUpActivity.this)) {
                    int count_kid=kidslist.size();
                    for(int i=0; i<count_kid; i++){
                        if (kidslist.get(i).getKidsage().equals("") || kidslist.get(i).getKidsname().equals("")){
                            add_view_flag=1;
                            break;
                        }
                    }

                    if(add_view_flag==0) {
                        add_view_flag=0;
                        kidslist.add(new KidsList("", "", "Male", "", ""));
                        recyclerView.setAdapter(mAdapter);
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    }else{
                        recyclerView.setAdapter(mAdapter);
                    }
                }

            }
        });


        //restore the backed-up form values
        if(Constants.save_state_parent==1){
            // Restore runs only when save_state_parent is 1 on entry. This class never sets it to
            // 1; it sets it to 0 in onDestroy and after a successful sign-up.
            addressEditText.setText(Constants.backup_parent_address);
            stateEditText.setText(Constants.backup_parent_state);
            cityEditText.setText(Constants.backup_parent_city);
            zipcodeEditText.setText(Constants.backup_parent_pin);

            if (!Constants.backup_parent_photo.equals("")) {
                GlideImageInsert.insert_image_circle(this, Constants.backup_parent_photo, uploadPhotoView);
            }
            // The url is restored even when empty, which leaves user_profile_url as an empty
            // string.
            user_profile_url = Constants.backup_parent_photo;

            // When backed-up kids exist they replace the list and onCreate returns early, so no
            // extra empty row is added.
            kidslist.clear();
            if(Constants.kidslist_parent_backup.size()>0){
                kidslist.addAll(Constants.kidslist_parent_backup);
                recyclerView.setAdapter(mAdapter);
                return;
            }
        }

        // Reached on a fresh form or when the backup held no kids. A simulated tap starts the list
        // with one empty row, subject to the same network and blank-row checks.
        addKidsButton.performClick();


    }

    /**
     * Binds the views and sets up the toolbar, the terms checkbox, the recycler and the button
     * listeners. It also asks once at start-up for any permission still missing.
     */
    private void initilizelayouts(){

        // Because the dialog is created here, the null branch of showProgressDialog, which sets
        // the message and the cancelable flag, never runs for it.
        progressDialog = new ProgressDialog(this);

        nameEditText = (EditText) findViewById(R.id.name_edit_text_sign_up);
        lastNameEditText = (EditText) findViewById(R.id.last_name_edit_text_sign_up);
        emailEditText = (EditText) findViewById(R.id.email_edit_text_sign_up);
        passwordEditText = (EditText) findViewById(R.id.pass_edit_text_sign_up);
        confirmPasswordEditText = (EditText) findViewById(R.id.conf_pass_edit_text_sign_up);
        addressEditText = (EditText) findViewById(R.id.add_edit_text_sign_up_unique);
        cityEditText = (EditText) findViewById(R.id.city_edit_text_sign_up_unique);
        mobileEditText= (EditText) findViewById(R.id.mobile_edit_text_sign_up);
        zipcodeEditText= (EditText) findViewById(R.id.zipcode_edit_text_sign_up_unique);
        stateEditText = (EditText) findViewById(R.id.state_id_sign_up_unique);

        signUpButton = (Button) findViewById(R.id.sign_up_button);
        addKidsButton = (ImageView) findViewById(R.id.add_kids_button);
        uploadPhotoView = (ImageView) findViewById(R.id.upload_photo);


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_sign_up);
        login_progress = (ProgressBar) findViewById(R.id.progress_login);
        addKidTextView = (TextView) findViewById(R.id.add_txt_click);
        toolbar = (Toolbar) findViewById(R.id.toolbar_sign_up);

        sign_scroll=(NestedScrollView) findViewById(R.id.scroll_sign_up_page);

        providerButton = (Button) findViewById(R.id.provider_Button);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    //end toolbar section

        signUpButton.setEnabled(false);
        // The button starts disabled. Only checking the terms box enables it, or an upload that
        // finishes while the box is checked.
        signUpButton.setBackgroundResource(R.drawable.button_disable);

        // Terms and Privacy function
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                termsAccepted = isChecked;
                signUpButton.setEnabled(isChecked);
                if (isChecked){
                    signUpButton.setBackgroundResource(R.drawable.buttongreen);
                }else {
                    signUpButton.setBackgroundResource(R.drawable.button_disable);
                }
            }
        });

        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SignUpActivity.this, TermsActivity.class));
            }
        });
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SignUpActivity.this, PrivacyPolicyActivity.class));
            }
        });
        // end term section
        //icons in edittext
        IconinEdittext.setSvgEdittextDrawableLeft(emailEditText,getApplicationContext(),R.drawable.ic_mail);
        IconinEdittext.setSvgEdittextDrawableLeft(nameEditText,getApplicationContext(),R.drawable.ic_user);
        IconinEdittext.setSvgEdittextDrawableLeft(lastNameEditText,getApplicationContext(),R.drawable.ic_user);
        IconinEdittext.setSvgEdittextDrawableLeft(passwordEditText,getApplicationContext(),R.drawable.ic_password);
        IconinEdittext.setSvgEdittextDrawableLeft(confirmPasswordEditText,getApplicationContext(),R.drawable.ic_password);
        IconinEdittext.setSvgEdittextDrawableLeft(addressEditText,getApplicationContext(),R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(zipcodeEditText,getApplicationContext(),R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(mobileEditText,getApplicationContext(),R.drawable.ic_mobile_icon);
        IconinEdittext.setSvgTextViewDrawableLeft(stateEditText,getApplicationContext(),R.drawable.ic_address);
        IconinEdittext.setSvgTextViewDrawableLeft(cityEditText,getApplicationContext(),R.drawable.ic_address);

        //recycler setup new
        mAdapter = new KidsAdapter(kidslist);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.clear();
        recyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the list moves with the surrounding NestedScrollView rather
        // than scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
    //end recycler setup new


        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //setting json sending

                //kids section
                int kid_size = mAdapter.getItemCount();
                // Builds {"kid_data":[{"name","dob","gender","media_url"}, ...]} from the adapter
                // rows. A row that throws is skipped and the other rows still go in.
                kidsArray = new JSONArray();
                for (int i = 0; i < kid_size; i++) {

                    try {
                        JSONObject jsonObject = new JSONObject();
                        KidsList kidsListElement = mAdapter.getItemByposition(i);
                        jsonObject.put("name", kidsListElement.getKidsname());
                        String kidsAgeElement = kidsListElement.getKidsage();
                        // An empty age is sent as an empty string; only a non-empty one goes
                        // through Date_Conversion.date_to_yyyy_mm_dd.
                        if(!kidsAgeElement.equals("")) {
                            kidsAgeElement= Date_Conversion.date_to_yyyy_mm_dd(kidsAgeElement);
                        }

                        jsonObject.put("dob", kidsAgeElement);


                        jsonObject.put("gender", kidsListElement.getKidsgender());
                        jsonObject.put("media_url", kidsListElement.getImage());

                        kidsArray.put(jsonObject);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                kidsJson = new JSONObject();
                try {
                    kidsJson.put("kid_data", kidsArray);
                    Log.i("Json ","kids "+kidsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //end kids


                String zipCode = zipcodeEditText.getText().toString();
                // Zip code is the only field checked here. When it is empty no request is sent and
                // the field shows an error. The other account values come from the Intent extras
                // read in onCreate, and the kids go as one JSON string.
                if(!zipCode.equals("")){
                    presenter.saveSignUp(username, email, password, "1", mobile, name, lastName, gender, "",
                            addressEditText.getText().toString()
                            , zipcodeEditText.getText().toString(),
                            cityEditText.getText().toString(),
                            stateEditText.getText().toString(), "", "",
                            user_profile_url,
                            kidsJson.toString(), countryCode);

                }else {
                    zipcodeEditText.requestFocus();
                    zipcodeEditText.setError("Zipcode is missing");
                }
            }
        });


        providerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra of this screen's launching Intent is forwarded to the provider
                // sign-up screen.
                Intent intent = new Intent(SignUpActivity.this,SignUp_Provider_Activity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });

        //first init permission
        ArrayList<String> permissions_list = new ArrayList<>();
        // Same permission check as the photo tap, run once while the layout is set up. Its result
        // only produces a toast in onRequestPermissionsResult.
        boolean granted = true;

        for (String permission : PERMISSIONS_ALL) {
            if (ActivityCompat.checkSelfPermission(SignUpActivity.this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                permissions_list.add(permission);
            }
        }

        if (!granted) {
            ActivityCompat.requestPermissions(
                    SignUpActivity.this,
                    permissions_list.toArray(new String[permissions_list.size()]),
                    PERMISSION_REQUEST_CODE
            );
        }
        //end first init permission
    }

    /**
     * Shows the dialog, creating and configuring it only when none exists yet.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Dismisses only when a dialog exists and is showing, so a second call does nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Shows one toast at the first denied permission and stops looking. The photo tap that
        // triggered the request is not replayed after a grant.
        if (requestCode == PERMISSION_REQUEST_CODE) {

            for (int res = 0; res < grantResults.length; res++) {

                if (grantResults[res] != PackageManager.PERMISSION_GRANTED) {
                    String missingPermissions = "Permissions not granted: ";

                    Toast.makeText(
                            this,
                            missingPermissions,
                            Toast.LENGTH_LONG
                    ).show();
                    break;
                }
            }
        }

        // always call the super class as it forwards results to Fragments
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Offers camera, gallery or cancel. The first two start an activity whose result comes back to
     * onActivityResult with REQUEST_CAMERA or SELECT_FILE.
     */
    private void choose_File(){

        Log.v("TAG","Permission is granted");

        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is matched on label text, so the items array and these comparisons
                // must change together.
                if (items[item].equals("Take Photo")) {

                    // Set to 1 when a photo source is picked and back to 0 on Cancel.
                    PROFILE_PIC_COUNT=1;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_CAMERA);

                } else if (items[item].equals("Choose from Library")) {
                    PROFILE_PIC_COUNT=1;
                    Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, SELECT_FILE);

                } else if (items[item].equals("Cancel")) {
                    PROFILE_PIC_COUNT=0;
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles four request codes, and only for RESULT_OK: 1 parent camera, 2 parent gallery, 3 kid
     * camera, 4 kid gallery. Parent picks update the photo view and upload with isKidPhoto false;
     * kid picks upload with true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result call for the profile photo
        if (resultCode == AppCompatActivity.RESULT_OK) {

            if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {

                // The camera intent was started without an output file, so the "data" extra holds
                // only a small bitmap, and that is what is shown and uploaded.
                cameraBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                cameraBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                GlideImageInsert.insert_image_circle_bitmap(this,cameraBitmap,uploadPhotoView);

                // The PNG bytes go to Base64 and then back through getFile, which writes them to
                // external storage as a file uploadImage can send.
                photoBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                Log.i("photo", "showGoku_ui  " + photoBase64);
                uploadImage(getFile(photoBase64), false);

            }

            if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                uploadPhotoView.setImageURI(selectedImageUri);
                dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                // The picked content is first copied to a cache temp file, then copied again into
                // imageDirectory under a timestamped name.
                String path = getPathFromGooglePhotosUri(selectedImageUri);
                // an item that cannot be read is dropped like a cancelled pick
                if (path == null) {
                    return;
                }
                sourceFile = new File(path);
                savedFile = new File(imageDirectory, "img_" + dateFormatter.format(new Date()).toString() + ".png");
                try {
                    copyFile(sourceFile,savedFile);
                    // decodeFile returns the downscaled bitmap and also points savedFile at its
                    // re-encoded copy, so the upload below sends that copy.
                    Bitmap bitmap = decodeFile(savedFile);
                    uploadPhotoView.setBackgroundResource(R.color.transparent);
                    GlideImageInsert.insert_image_circle_bitmap(this,bitmap,uploadPhotoView);
                    uploadImage(savedFile,false);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //end photo work

            if (requestCode == 3) {

                // Same path as the parent camera case, but kept in the kid fields and uploaded
                // with isKidPhoto true.
                kidPhotoBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                kidPhotoBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                kidPhotoBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                Log.i("photo", "showGoku  " + kidPhotoBase64);

                uploadImage(getFile(kidPhotoBase64), true);
            }

            //for kids with gallery selection
            if (requestCode == 4) {
                Uri selectedImageUri = data.getData();
                dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                String path = getPathFromGooglePhotosUri(selectedImageUri);
                // an item that cannot be read is dropped like a cancelled pick
                if (path == null) {
                    return;
                }
                sourceFile = new File(path);
                savedFile = new File(imageDirectory, "img_" + dateFormatter.format(new Date()).toString() + ".png");
                try {
                    copyFile(sourceFile,savedFile);
                    // The bitmap is not shown here. decodeFile is called to write the downscaled
                    // file into savedFile, which is then uploaded.
                    Bitmap bitmap = decodeFile(savedFile);
                    uploadImage(savedFile,true);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //end kids gallery section

        }

    }

    /**
     * Copies the address fields, the photo url and all kid rows into static Constants fields
     * before leaving, for onCreate to restore.
     */
    @Override
    public void onBackPressed() {

        Constants.backup_parent_address=addressEditText.getText().toString();
        Constants.backup_parent_state=stateEditText.getText().toString();
        Constants.backup_parent_city = cityEditText.getText().toString();
        Constants.backup_parent_pin = zipcodeEditText.getText().toString();
        Constants.backup_parent_photo=user_profile_url;

        // Cleared before addAll so the backup holds exactly the current rows. The list stores the
        // same KidsList references, not copies.
        Constants.kidslist_parent_backup.clear();
        Constants.kidslist_parent_backup.addAll(kidslist);
        super.onBackPressed();
    }
    /**
     * Resets both save-state flags, so a later onCreate skips the restore unless save_state_parent
     * is set back to 1 first.
     */
    @Override
    protected void onDestroy() {
        Progress_Dial.dismissProgressDialog(this);

        Constants.save_state_parent=0;
        Constants.save_state_provider=0;
        super.onDestroy();
    }

    @Override
    public void removeWait() {

        login_progress.setVisibility(View.GONE);
    }

    @Override
    public void showWait() {

        login_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {

    }

    @Override
    public void getSignUpSuccess(SignUpModel signUpModel) {

        try {
            // On status_code 200 it saves the returned user to SharedPrefs and Constants,
            // registers chat with the account email and finishes. Any other status shows the
            // server message in a toast. Any exception, such as from a null field, is caught and
            // printed and the screen stays open.
            if (signUpModel.getStatus_code().equalsIgnoreCase("200")) {


                add_view_flag=0;

                Constants.save_state_parent=0;
                Constants.save_state_provider=0;


                // One user_details entry: it is saved as the primary user.
                if (signUpModel.getData().getUser_details().length==1) {

                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_ID, signUpModel.getData().getId());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_TYPE, signUpModel.getData().getUser_details()[0].getUsertype_id());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_NAME, signUpModel.getData().getUser_details()[0].getFirst_name());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.ZIP_CODE, signUpModel.getData().getUser_details()[0].getZipcode());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.EMAIL, signUpModel.getData().getUser_details()[0].getEmail());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.FIRST_NAME, signUpModel.getData().getUser_details()[0].getFirst_name());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.GENDER, signUpModel.getData().getUser_details()[0].getGender());
                    Constants.USER_PIC = signUpModel.getData().getUser_details()[0].getUser_profile_url();
                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_SOCIAL, "0");
                    SharedPrefs.saveString(SignUpActivity.this, Constants.STATE_NAME, signUpModel.getData().getUser_details()[0].getState());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.CITY_NAME, signUpModel.getData().getUser_details()[0].getCity());
                    Register.register_chat(signUpModel.getData().getUser_details()[0].getEmail(),Constants.CHAT_PASSWORD,SignUpActivity.this,"online");

                }
                // Two entries: index 0 goes to the *_SECOND keys, and index 1 becomes the primary
                // user and the one registered for chat. Any other length saves no user details but
                // still sets the flags and finishes.
                if (signUpModel.getData().getUser_details().length==2){

                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_ID_SECONDARY, signUpModel.getData().getUser_details()[0].getId());
                    Constants.USER_PIC_SECONDARY= signUpModel.getData().getUser_details()[0].getUser_profile_url();
                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.FIRST_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.ZIP_CODE_SECOND, signUpModel.getData().getUser_details()[0].getZipcode());
                    // The secondary email key is filled from getUsername, while the primary uses
                    // getEmail.
                    SharedPrefs.saveString(SignUpActivity.this, Constants.EMAIL_SECOND, signUpModel.getData().getUser_details()[0].getUsername());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.STATE_NAME_SECOND, signUpModel.getData().getUser_details()[0].getState());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.CITY_NAME_SECOND, signUpModel.getData().getUser_details()[0].getCity());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.GENDER_SECOND, signUpModel.getData().getUser_details()[0].getGender());

                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_ID, signUpModel.getData().getId());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_TYPE, signUpModel.getData().getUser_details()[1].getUsertype_id());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.USER_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.ZIP_CODE, signUpModel.getData().getUser_details()[1].getZipcode());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.EMAIL, signUpModel.getData().getUser_details()[1].getEmail());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.GENDER, signUpModel.getData().getUser_details()[1].getGender());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.CITY_NAME, signUpModel.getData().getUser_details()[1].getCity());
                    SharedPrefs.saveString(SignUpActivity.this, Constants.FIRST_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());
                    Constants.USER_PIC= signUpModel.getData().getUser_details()[1].getUser_profile_url();
                    SharedPrefs.saveString(SignUpActivity.this,Constants.USER_SOCIAL,"0");
                    SharedPrefs.saveString(SignUpActivity.this, Constants.STATE_NAME, signUpModel.getData().getUser_details()[1].getState());
                    Register.register_chat(signUpModel.getData().getUser_details()[1].getEmail(),Constants.CHAT_PASSWORD,SignUpActivity.this,"online");
                }

                Constants.sign_up_flag = 1;
                Constants.IF_USER_LOGIN=1;

                finish();

            }else{
                Toast.makeText(this,""+signUpModel.getData().getMessage(),Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uploads one PNG as multipart field "uploaded_data" and keeps the first returned photo url.
     * The url goes to user_profile_url for the parent, or into the kid row at pos_of_kid when
     * isKidPhoto is true.
     */
    public void uploadImage(File file, final boolean isKidPhoto) {

        RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("uploaded_data", file.getName(), fileReqBody);

        new ProgressDialog(this);

        // Every callback path below dismisses this Progress_Dial dialog; the progressDialog field
        // of this class is separate.
        Progress_Dial.showProgressDialog(this);


        // The sign-up button stays locked while an upload is in flight, so saveSignUp is not sent
        // while a photo url is pending. Every outcome dismisses the progress dialog and re-enables
        // it; only a "success" response sets the photo url.
        signUpButton.setEnabled(false);

        // The call runs asynchronously. Retrofit delivers its callbacks on the Android main
        // thread, so they can update views directly.
        final Call<DocumentModel> call = ApiUtils.getAPIService().callAddFileService_2(part);
        call.enqueue(new Callback<DocumentModel>() {
            @Override
            public void onResponse(Call<DocumentModel> call, Response<DocumentModel> response) {
                if (response.isSuccessful()) {
                    final DocumentModel responseModel = response.body();
                    // A 2xx response whose status is not "success" is handled like a transport
                    // failure and goes to the same onFailure cleanup.
                    String uploadStatus = responseModel.getStatus().toString();
                    Log.i("all", "data   " + responseModel.toString());
                    if (uploadStatus.equals("success")) {

                        // Only the first uploaded item's photo_url is used.
                        Log.i("all","data   "+responseModel.getData().getUploaded_data().get(0).getPhoto_url());
                        if (!isKidPhoto){
                            user_profile_url = responseModel.getData().getUploaded_data().get(0).getPhoto_url();
                        } else {
                            //replace the kid entry with one carrying the uploaded photo url
                            kidslist.remove(pos_of_kid);
                            KidsList kidWithPhoto = new KidsList(name_of_kid, age_of_kid, gen_of_kid, responseModel.getData().getUploaded_data().get(0).getPhoto_url(), "");
                            kidslist.add(pos_of_kid, kidWithPhoto);
                            recyclerView.setAdapter(mAdapter);
                        }

                        Toast.makeText(SignUpActivity.this,"Submited Successfully",Toast.LENGTH_SHORT).show();
                        Progress_Dial.dismissProgressDialog(SignUpActivity.this);

                        if (termsAccepted){
                            signUpButton.setEnabled(true);
                        }


                    }else{
                        onFailure(call, new HttpException(response));
                    }
                }else{
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<DocumentModel> call, Throwable t) {

                Log.i("error", "shoow  "+t.getMessage());
                Progress_Dial.dismissProgressDialog(SignUpActivity.this);
                if (termsAccepted){
                    signUpButton.setEnabled(true);
                }
            }
        });



    }

    /**
     * Decodes the Base64 into a bitmap and writes it as PNG to the external storage root, named
     * from the first-name field plus "1.png". For example "Ann" gives Ann1.png, and each call
     * overwrites that file. The returned File points at that path even if writing failed.
     */
    private File getFile(String encodedString) {

        byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        FileOutputStream out  = null;
        try {
            out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + nameEditText.getText().toString()+"1.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return new File(Environment.getExternalStorageDirectory()+ "/" +nameEditText.getText().toString()+"1.png");
    }

    /**
     * Reads only the image bounds first, then decodes with a power-of-two sample size so that the
     * larger side is no more than 1024 pixels. It saves the result as a new timestamped PNG in
     * imageDirectory and returns the bitmap.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 1024;

        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int scale = 1;
        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
            // scale is 2 raised to ceil(log2(largest side / 1024)). Example: for 3000x2000,
            // 1024/3000 ≈ 0.341, the log ratio ≈ 1.55, ceil gives 2 and scale is 4, decoding to
            // 750x500. A 1025-pixel side gives scale 2.
            scale = (int) Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
        }

        //Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try {
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // dateFormatter must already be set; both callers in onActivityResult set it first. Within
        // the same second as the copy, this name equals the copy's name and overwrites it.
        savedFile = new File(imageDirectory, "img_" + dateFormatter.format(new Date()).toString() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savedFile);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Closes c, ignoring null and any Throwable thrown by close.
     */
    public static void closeSilently(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // Do nothing
        }
    }

    /**
     * Creates an empty file in the app cache folder with prefix "image" and suffix "tmp" and
     * returns its absolute path; File.createTempFile makes each name unique.
     */
    private static String getTempFilename(Context context) throws IOException {
        File outputDir = context.getCacheDir();
        File outputFile = File.createTempFile("image", "tmp", outputDir);
        return outputFile.getAbsolutePath();
    }

    /**
     * Copies the content behind the Uri into a fresh cache temp file in 4096-byte chunks and
     * returns its path, so later steps can treat any picked item as a plain file. It returns null
     * for a null Uri or on an IOException, and callers then drop the pick.
     */
    public String getPathFromGooglePhotosUri(Uri uriPhoto) {
        if (uriPhoto == null)
            return null;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uriPhoto, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            input = new FileInputStream(fd);
            String tempFilename = getTempFilename(this);
            output = new FileOutputStream(tempFilename);
            int read;
            byte[] bytes = new byte[4096];
            while ((read = input.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }
            return tempFilename;
        } catch (IOException ignored) {
            // Nothing we can do
        } finally {
            closeSilently(input);
            closeSilently(output);
        }
        return null;
    }
    /**
     * Copies source to target with FileChannel.transferFrom in one call. A missing source returns
     * at once and no target is created.
     */
    private void copyFile(File source, File target) throws IOException {
        if (!source.exists()) {
            return;
        }
        FileChannel fileChannel = null;
        fileChannel = new FileInputStream(source).getChannel();
        FileChannel outputChannel = new FileOutputStream(target).getChannel();
        if (outputChannel != null && fileChannel != null) {
            outputChannel.transferFrom(fileChannel, 0, fileChannel.size());
        }
        if (fileChannel != null) {
            fileChannel.close();
        }
        if (outputChannel != null) {
            outputChannel.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through onBackPressed, so the form is backed up the same way
        // as with the back key.
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Because the subscription is sticky, the latest CameraEvent is delivered on the main thread
     * as soon as a subscriber registers, even if it was posted earlier. It is removed once
     * handled, so the next kid-photo pick does not receive this one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CameraEvent event){
        EventBus.getDefault().removeStickyEvent(event);
        // The message is also the request code: 3 opens the camera and 4 the gallery, and
        // onActivityResult treats both results as kid photos. Any other value does nothing.
        checktrue=event.getMessage() ;
        if (checktrue==3){
            // Unregisters the object given by KidsAdapter.itemView.getContext() from EventBus
            // before the pick starts.
            EventBus.getDefault().unregister(KidsAdapter.itemView.getContext());
            Log.i("(()Pos", " is "+pos_of_kid);
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, checktrue);
        }else if (checktrue==4){
            EventBus.getDefault().unregister(KidsAdapter.itemView.getContext());
            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, checktrue);
        }

    }
}
