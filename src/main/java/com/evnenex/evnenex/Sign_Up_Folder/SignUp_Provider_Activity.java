/*
 * Collects a service provider's company, address, licence and social details for sign-up, on top
 * of the personal details passed in as intent extras. The user may attach a photo from the camera
 * or the gallery; it is uploaded at once, and the returned URL is kept for the final request.
 * Pressing Next sends every field through SignUpPresenter. On success, getSignUpSuccess stores the
 * returned account data in SharedPrefs and Constants, registers chat and finishes. Going back
 * saves part of the form into Constants.back_up_provider, and initilizelayouts restores it when
 * Constants.save_state_provider is 1. onCreate must bind the terms checkbox and links before
 * initilizelayouts, because that method attaches listeners to them.
 */
package com.evnenex.evnenex.Sign_Up_Folder;

import android.Manifest;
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
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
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

import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Privacy_Policy_Folder.PrivacyPolicyActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.DocumentModel;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.network.SignUpServiceControler;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.ui.SignUpPresenter;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.ui.SignUpView;
import com.evnenex.evnenex.Terms.TermsActivity;
import com.evnenex.evnenex.Utility_Folder.CommonValidations;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SignUp_Provider_Activity extends AppCompatActivity implements SignUpView {

    /**
     * Folder under the external storage root, created in onCreate, where picked gallery images are
     * copied and re-encoded as PNG.
     */
    public static final String IMAGE_DIRECTORY = "ImageScalling";
    /**
     * Pattern for the timestamp in "img_<stamp>.png" names; it has one-second resolution, so files
     * written within the same second get the same name.
     */
    public static final String  DATE_FORMAT = "yyyyMMdd_HHmmss";
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;

    /**
     * Created only in the gallery branch of onActivityResult, just before decodeFile, which needs
     * it to name its output file.
     */
    private SimpleDateFormat dateFormatter;
    private static final String SCHEME_CONTENT = "content";
    private static final String SCHEME_FILE = "file";

    /**
     * Form fields bound in initilizelayouts; the four address fields are also bound earlier in
     * onCreate so intent extras can prefill them.
     */
    EditText nameEditText,lastNameEditText,emailEditText,passwordEditText,confirmPasswordEditText,address1EditText,address2EditText,stateEditText,
            licenceNoEditText,cityEditText,pincodeEditText, parentCompanyNameEditText, companyNameEditText, mobileEditText;

    EditText webAddressEditText,facebookEditText,twitterEditText,instagramEditText,linkedinEditText,descriptionEditText;
    private ImageView uploadPhotoView;
    /**
     * Camera thumbnail taken from the "data" extra of the capture result.
     */
    Bitmap photoBitmap;
    /**
     * Temporary copy of the picked image in the cache directory, as returned by
     * getPathFromGooglePhotosUri.
     */
    File selectedFile;
    /**
     * Most recent PNG written under storageDir; decodeFile reassigns it, and uploadImage receives
     * whatever it holds afterwards.
     */
    File imageFile;
    File storageDir;
    /**
     * 1 when the licence switch is on, 0 when it is off; it is sent as a string and saved at index
     * 8 of the back-up list.
     */
    int licenceStatus;
    SwitchCompat licenceSwitch;
    Button nextButton;
    ProgressBar progressBar;
    SignUpPresenter presenter;
    /**
     * Values read from intent extras in onCreate and passed unchanged to the presenter; a key
     * missing from the extras leaves its field null.
     */
    String firstName,lastName,gender,username,email,password,mobile;
    TextView termsLink,privacyLink;
    CheckBox termsCheckBox;
    /**
     * Mirrors the terms checkbox, so the upload callbacks re-enable Next only when the terms are
     * ticked.
     */
    boolean termsAccepted=false;
    /**
     * user_profile_url stays empty until an upload succeeds or a back-up is restored; latitude and
     * longitude are never reassigned here and are sent as empty strings.
     */
    private String user_profile_url ="", longitude = "", latitude = "";
     /**
      * PNG bytes of the camera thumbnail in Base64; getFile decodes them back into a bitmap and
      * writes a file.
      */
     String photoBase64 = "";
    /**
     * Read from the "coun_code" extra, sent with the sign-up, and copied to Constants.counry_code
     * on success.
     */
    String placeholderText="", countryCode;
    Toolbar toolbar;
    private static final int PERMISSION_REQUEST_CODE = 223;
    /**
     * Runtime permissions checked before the photo chooser opens; only the missing ones are
     * requested.
     */
    private static String[] PERMISSIONS_ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Set to 1 when a photo source is chosen and to 0 on Cancel; because it is static, the value
     * outlives this activity instance.
     */
    private static int PROFILE_PIC_COUNT=0;


    /**
     * Offers camera, gallery or cancel; the result of the started activity comes back to
     * onActivityResult under REQUEST_CAMERA or SELECT_FILE.
     */
    private void choose_File(){
        Log.v("TAG","Permission is granted");
        //file pick
        final CharSequence[] items = { "Take Photo", "Choose from Library", "Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_Provider_Activity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Items are matched by their label text, so these strings must stay identical to
                // those in the items array.
                if (items[which].equals("Take Photo")) {
                    PROFILE_PIC_COUNT=1;
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                }
                else if (items[which].equals("Choose from Library")) {
                    PROFILE_PIC_COUNT=1;
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, SELECT_FILE);
                }
                else if (items[which].equals("Cancel")) {
                    // Dismissing the dialog by tapping outside it does not run this branch, so
                    // PROFILE_PIC_COUNT keeps its previous value.
                    PROFILE_PIC_COUNT=0;
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Compares the status code as a string with "200", ignoring case. A one-element user_details
     * array fills the primary keys from index 0. A two-element array stores index 0 under the
     * SECONDARY keys and makes index 1 the primary account. Any other length stores nothing but
     * still sets the flags and finishes. Any exception, such as a null status or null data, is
     * printed and the activity stays open.
     */
    @Override
    public void getSignUpSuccess(SignUpModel signUpModel) {

        try
        {
            if(signUpModel.getStatus_code().equalsIgnoreCase("200"))
            {
                // Resetting both save-state flags means the next sign-up screen opened will not
                // restore an old back-up.
                Constants.save_state_parent=0;
                Constants.save_state_provider=0;

                // Single-account reply: index 0 becomes the logged-in user, and its address fields
                // are copied into the branch globals.
                if(signUpModel.getData().getUser_details().length==1)
                {
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.USER_ID, signUpModel.getData().getUser_details()[0].getId());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.USER_TYPE, signUpModel.getData().getUser_details()[0].getUsertype_id());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.USER_NAME, signUpModel.getData().getUser_details()[0].getFirst_name());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.ZIP_CODE, signUpModel.getData().getUser_details()[0].getZipcode());

                    SharedPrefs.saveString(SignUp_Provider_Activity.this,Constants.EMAIL,signUpModel.getData().getUser_details()[0].getEmail());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.FIRST_NAME, signUpModel.getData().getUser_details()[0].getFirst_name());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.CITY_NAME, signUpModel.getData().getUser_details()[0].getCity());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.GENDER, signUpModel.getData().getUser_details()[0].getGender());
                    Constants.USER_PIC=signUpModel.getData().getUser_details() [0].getUser_profile_url();
                    SharedPrefs.saveString(SignUp_Provider_Activity.this,Constants.USER_SOCIAL,"0");
                    Constants.address_branch=signUpModel.getData().getUser_details()[0].getAddress();
                    Constants.city_branch=signUpModel.getData().getUser_details()[0].getCity();
                    Constants.state_branch=signUpModel.getData().getUser_details()[0].getState();
                    Constants.zip_branch=signUpModel.getData().getUser_details()[0].getZipcode();
                    Constants.coun_branch=signUpModel.getData().getUser_details()[0].getCountry();
                    Constants.des_branch=signUpModel.getData().getUser_details()[0].getDescription();
                    Constants.mobile_branch= signUpModel.getData().getUser_details()[0].getMobile_no();
                    Constants.counry_code=countryCode;
                    // Registers the new account with chat under its e-mail and the shared chat
                    // password, marked "online".
                    Register.register_chat(signUpModel.getData().getUser_details() [0].getEmail(), Constants.CHAT_PASSWORD, SignUp_Provider_Activity.this,"online");

                }
                // Two-account reply: index 0 is kept under the secondary keys before index 1 takes
                // the primary keys, so both sets of data survive.
                if(signUpModel.getData().getUser_details().length==2)
                {
                    SharedPrefs.saveString(SignUp_Provider_Activity.this,Constants.USER_ID_SECONDARY,signUpModel.getData().getUser_details()[0].getId());

                    Constants.USER_PIC_SECONDARY=signUpModel.getData().getUser_details() [0].getUser_profile_url();
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.USER_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.FIRST_NAME_SECOND, signUpModel.getData().getUser_details()[0].getFirst_name());

                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.ZIP_CODE_SECOND, signUpModel.getData().getUser_details()[0].getZipcode());
                    // The secondary e-mail key is filled from the username field of index 0, not
                    // from its e-mail field.
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.EMAIL_SECOND, signUpModel.getData().getUser_details()[0].getUsername());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.STATE_NAME_SECOND, signUpModel.getData().getUser_details()[0].getState());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.CITY_NAME_SECOND, signUpModel.getData().getUser_details()[0].getCity());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.GENDER_SECOND, signUpModel.getData().getUser_details()[0].getGender());

                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.USER_ID, signUpModel.getData().getUser_details()[1].getId());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.USER_TYPE, signUpModel.getData().getUser_details()[1].getUsertype_id());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.USER_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.ZIP_CODE, signUpModel.getData().getUser_details()[1].getZipcode());

                    SharedPrefs.saveString(SignUp_Provider_Activity.this,Constants.EMAIL,signUpModel.getData().getUser_details()[1].getEmail());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.CITY_NAME, signUpModel.getData().getUser_details()[1].getCity());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.FIRST_NAME, signUpModel.getData().getUser_details()[1].getFirst_name());
                    SharedPrefs.saveString(SignUp_Provider_Activity.this, Constants.GENDER, signUpModel.getData().getUser_details()[1].getGender());
                    Constants.USER_PIC=signUpModel.getData().getUser_details() [1].getUser_profile_url();
                    SharedPrefs.saveString(SignUp_Provider_Activity.this,Constants.USER_SOCIAL,"0");
                    Constants.address_branch=signUpModel.getData().getUser_details()[1].getAddress();
                    Constants.city_branch=signUpModel.getData().getUser_details()[1].getCity();
                    Constants.state_branch=signUpModel.getData().getUser_details()[1].getState();
                    Constants.zip_branch=signUpModel.getData().getUser_details()[1].getZipcode();
                    Constants.coun_branch=signUpModel.getData().getUser_details()[1].getCountry();
                    Constants.des_branch=signUpModel.getData().getUser_details()[1].getDescription();
                    Constants.mobile_branch= signUpModel.getData().getUser_details()[1].getMobile_no();
                    Constants.counry_code=countryCode;

                    Register.register_chat(signUpModel.getData().getUser_details() [1].getEmail(), Constants.CHAT_PASSWORD, SignUp_Provider_Activity.this,"online");


                }
                // Global flags set before finish() returns to the previous screen; they are set
                // for every "200" reply, whatever the array length.
                Constants.sign_up_flag=1;
                Constants.IF_USER_LOGIN=2;
                finish();
            }
            else {
                // Non-200 reply: the server message is shown, and the "" prefix turns a null
                // message into the text "null" rather than failing.
                Toast.makeText(SignUp_Provider_Activity.this, ""+signUpModel.getData().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(String s) {

    }

    /**
     * SignUpView callback that shows the progress bar; progressBar is bound in initilizelayouts,
     * so this needs that method to have run.
     */
    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * SignUpView callback that hides the progress bar again once the request finishes.
     */
    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Binds the views, adds the left icons, wires the listeners and then restores any saved
     * back-up. termsCheckBox, termsLink and privacyLink are used here but bound in onCreate, so
     * onCreate must assign them before calling this method.
     */
    private void initilizelayouts(){
        nextButton = (Button) findViewById(R.id.sign_up_next_button);

        toolbar=(Toolbar)findViewById(R.id.toolbar_sign_up) ;
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected sends it through onBackPressed so the back-up
        // is still saved.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameEditText = (EditText) findViewById(R.id.name_edit_text_sign_up);
        lastNameEditText = (EditText) findViewById(R.id.last_name_edit_text_sign_up);
        parentCompanyNameEditText = (EditText) findViewById(R.id.par_comp_nam_edt_txt_sign_up);
        companyNameEditText = (EditText) findViewById(R.id.company_name_edit_text_sign_up);
        emailEditText = (EditText) findViewById(R.id.email_edit_text_sign_up);
        passwordEditText = (EditText) findViewById(R.id.pass_edit_text_sign_up);
        confirmPasswordEditText = (EditText) findViewById(R.id.conf_pass_edit_text_sign_up);

        address1EditText = (EditText) findViewById(R.id.add1_edit_text_sign_up);
        address2EditText = (EditText) findViewById(R.id.add2_edit_text_sign_up);
        cityEditText = (EditText) findViewById(R.id.city_edit_text_sign_up);
        stateEditText = (EditText) findViewById(R.id.state_edit_text_sign_up);
        pincodeEditText = (EditText) findViewById(R.id.pincode_edit_text_sign_up);
        licenceNoEditText = (EditText) findViewById(R.id.licence_no_edit_text_sign_up);
        mobileEditText = (EditText) findViewById(R.id.mobile_edit_text_sign_up);

        webAddressEditText = (EditText) findViewById(R.id.web_address__edit_text_sign_up);
        facebookEditText = (EditText) findViewById(R.id.facebook__edit_text_sign_up);
        twitterEditText = (EditText) findViewById(R.id.twitter__edit_text_sign_up);
        instagramEditText = (EditText) findViewById(R.id.instagram__edit_text_sign_up);
        linkedinEditText = (EditText) findViewById(R.id.linkedin__edit_text_sign_up);
        uploadPhotoView = (ImageView) findViewById(R.id.upload_photo);
        licenceSwitch = (SwitchCompat) findViewById(R.id.licence_switch_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress_login);
        toolbar = (Toolbar) findViewById(R.id.toolbar_sign_up);
        descriptionEditText = (EditText) findViewById(R.id.description_edit_text_sign_up);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        IconinEdittext.setSvgEdittextDrawableLeft(emailEditText,getApplicationContext(), R.drawable.ic_mail);
        IconinEdittext.setSvgEdittextDrawableLeft(nameEditText,getApplicationContext(), R.drawable.ic_user);

        IconinEdittext.setSvgEdittextDrawableLeft(companyNameEditText,getApplicationContext(), R.drawable.ic_company_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(parentCompanyNameEditText,getApplicationContext(), R.drawable.ic_company_icon);

        IconinEdittext.setSvgEdittextDrawableLeft(passwordEditText,getApplicationContext(), R.drawable.ic_password);
        IconinEdittext.setSvgEdittextDrawableLeft(confirmPasswordEditText,getApplicationContext(), R.drawable.ic_password);

        IconinEdittext.setSvgEdittextDrawableLeft(cityEditText,getApplicationContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(stateEditText,getApplicationContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(pincodeEditText,getApplicationContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(address1EditText,getApplicationContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(address2EditText,getApplicationContext(), R.drawable.ic_address);

        IconinEdittext.setSvgEdittextDrawableLeft(mobileEditText,getApplicationContext(), R.drawable.ic_mobile_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(licenceNoEditText,getApplicationContext(), R.drawable.ic_licence_number);
        IconinEdittext.setSvgEdittextDrawableLeft(descriptionEditText,getApplicationContext(), R.drawable.ic_description_icon);

        IconinEdittext.setSvgEdittextDrawableLeft(webAddressEditText,getApplicationContext(), R.drawable.ic_websiteaddress);
        IconinEdittext.setSvgEdittextDrawableLeft(linkedinEditText,getApplicationContext(), R.drawable.ic_linkedin);
        IconinEdittext.setSvgEdittextDrawableLeft(twitterEditText,getApplicationContext(), R.drawable.ic_twitter);
        IconinEdittext.setSvgEdittextDrawableLeft(facebookEditText,getApplicationContext(), R.drawable.ic_facebook);
        IconinEdittext.setSvgEdittextDrawableLeft(instagramEditText,getApplicationContext(), R.drawable.ic_instagram);


        // Next starts disabled and only the terms checkbox listener enables it.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.button_disable);

        // Keeps termsAccepted, the enabled state of Next and its background in step with the
        // checkbox.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                termsAccepted=isChecked;
                nextButton.setEnabled(isChecked);
                if(isChecked==true)
                    nextButton.setBackgroundResource(R.drawable.buttongreen);
                else
                    nextButton.setBackgroundResource(R.drawable.button_disable);
            }
        });
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SignUp_Provider_Activity.this, TermsActivity.class));
            }
        });

        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SignUp_Provider_Activity.this, PrivacyPolicyActivity.class));

            }
        });


        // Turning the switch off hides the licence number and clears it, so both the back-up and
        // the request carry an empty number.
        licenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){

                    licenceStatus = 1;
                    licenceNoEditText.setVisibility(View.VISIBLE);
                }else{

                    licenceStatus = 0;
                    licenceNoEditText.setVisibility(View.GONE);
                    licenceNoEditText.setText("");
                }
            }
        });

        uploadPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Runtime permissions exist from Android M on; before that they are granted at
                // install, so the chooser opens straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //Do runtime premission check here
                    List<String> allNeededPermissions = new ArrayList<>();
                    boolean granted = true;
                    for(String check_permission:PERMISSIONS_ALL){
                        if (ActivityCompat.checkSelfPermission(SignUp_Provider_Activity.this, check_permission) != PackageManager.PERMISSION_GRANTED) {
                            allNeededPermissions.add(check_permission);
                            granted = false;
                        }
                    }
                    // The request result arrives in onRequestPermissionsResult, which opens the
                    // chooser only if every requested permission was granted.
                    if(granted==false){
                        ActivityCompat.requestPermissions(SignUp_Provider_Activity.this,allNeededPermissions.toArray(new String[allNeededPermissions.size()]), PERMISSION_REQUEST_CODE);
                    }
                    else{
                        choose_File();
                    }
                }
                else{
                    choose_File();
                }
            }
        });

        //restore the provider backup

        if(Constants.save_state_provider==1)
        {
            // The index layout 0 to 10 must match the order onBackPressed writes: company names,
            // description, address, city, state, zipcode, web address, licence status, licence
            // number and photo URL.
            if(Constants.back_up_provider.size()>0)
            {

                parentCompanyNameEditText.setText(Constants.back_up_provider.get(0));
                companyNameEditText.setText(Constants.back_up_provider.get(1));
                descriptionEditText.setText(Constants.back_up_provider.get(2));
                address1EditText.setText(Constants.back_up_provider.get(3));
                cityEditText.setText(Constants.back_up_provider.get(4));
                stateEditText.setText(Constants.back_up_provider.get(5));
                pincodeEditText.setText(Constants.back_up_provider.get(6));
                webAddressEditText.setText(Constants.back_up_provider.get(7));

                // For "1" the switch is checked first; its listener makes the licence field
                // visible, and the saved number is then written into it.
                if(Constants.back_up_provider.get(8).equals("1"))
                {
                    // Integer.valueOf("1") gives 1, so licenceStatus matches the restored switch
                    // state.
                    licenceStatus=Integer.valueOf(Constants.back_up_provider.get(8));
                    licenceSwitch.setChecked(true);
                    licenceNoEditText.setText(Constants.back_up_provider.get(9));
                }
                else {
                    licenceStatus=Integer.valueOf(Constants.back_up_provider.get(8));
                }
                // The image loads only for a non-empty URL, but the URL is restored either way so
                // a resubmission reuses the earlier upload.
                if(!Constants.back_up_provider.get(10).equals("")) {
                    GlideImageInsert.insert_image_circle(SignUp_Provider_Activity.this,Constants.back_up_provider.get(10),uploadPhotoView);
                }
                user_profile_url=Constants.back_up_provider.get(10);
            }


        }

    }

    /**
     * Saves exactly eleven form values into the static back-up list before leaving; address 2,
     * mobile and the social fields are not among them.
     */
    @Override
    public void onBackPressed() {

        // Clearing first keeps the list at exactly eleven entries in the fixed index order that
        // initilizelayouts reads.
        Constants.back_up_provider.clear();

        Constants.back_up_provider.add(parentCompanyNameEditText.getText().toString());
        Constants.back_up_provider.add(companyNameEditText.getText().toString());
        Constants.back_up_provider.add(descriptionEditText.getText().toString());
        Constants.back_up_provider.add(address1EditText.getText().toString());
        Constants.back_up_provider.add(cityEditText.getText().toString());
        Constants.back_up_provider.add(stateEditText.getText().toString());
        Constants.back_up_provider.add(pincodeEditText.getText().toString());
        Constants.back_up_provider.add(webAddressEditText.getText().toString());
        Constants.back_up_provider.add(String.valueOf(licenceStatus));
        // With the licence off, an empty string fills index 9 so the later indexes keep their
        // positions.
        if(licenceStatus==0)
        {
            Constants.back_up_provider.add("");

        }
        else
            Constants.back_up_provider.add(licenceNoEditText.getText().toString());
        Constants.back_up_provider.add(user_profile_url);
        // super.onBackPressed finishes the activity after the snapshot is taken.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up__provider_);

        // Bound before initilizelayouts, which attaches listeners to the checkbox and both links.
        termsCheckBox = (CheckBox) findViewById(R.id.terms_privacy_chck_box);

        termsLink = (TextView) findViewById(R.id.terms_hyper);
        privacyLink = (TextView) findViewById(R.id.privacy_hyper);
        // Both links are drawn underlined; their click handlers are set in initilizelayouts.
        UnderlineText.uderline_text("Terms and Conditions ", termsLink);
        UnderlineText.uderline_text("Privacy Policy ", privacyLink);

        if (getIntent() != null) {

            // Bound early so the address extras below can fill them; initilizelayouts binds the
            // same views again, and the text set here stays.
            address1EditText = (EditText) findViewById(R.id.add1_edit_text_sign_up);
            stateEditText = (EditText) findViewById(R.id.state_edit_text_sign_up);
            pincodeEditText = (EditText) findViewById(R.id.pincode_edit_text_sign_up);
            cityEditText = (EditText) findViewById(R.id.city_edit_text_sign_up);


            // Each extra is read only if its key is present, so an absent key leaves the field or
            // view text untouched.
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
                firstName = (String) getIntent().getExtras().get("name_editt");

            }

            if (getIntent().getExtras().containsKey("mobile")) {
                mobile = (String) getIntent().getExtras().get("mobile");

            }
            if (getIntent().getExtras().containsKey("lastname")) {
                lastName = (String) getIntent().getExtras().get("lastname");


            }
            // The key is spelled "addresse", and the sender must use that same spelling.
            if (getIntent().getExtras().containsKey("addresse")) {
                address1EditText.setText((String) getIntent().getExtras().get("addresse"));
            }
            if (getIntent().getExtras().containsKey("state")) {
                stateEditText.setText((String) getIntent().getExtras().get("state"));
            }

            if (getIntent().getExtras().containsKey("zipcode")) {
                pincodeEditText.setText((String) getIntent().getExtras().get("zipcode"));
            }
            if (getIntent().getExtras().containsKey("city")) {
                cityEditText.setText((String) getIntent().getExtras().get("city"));
            }

        }

        // Creates the folder for re-encoded gallery images if it is not there yet.
        storageDir = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_DIRECTORY);
        if (!storageDir.exists())
            storageDir.mkdirs();


        // Layouts come before the presenter and the Next listener because both use views bound in
        // initilizelayouts.
        initilizelayouts();
        presenter = new SignUpPresenter(SignUpServiceControler.getSignUpServiceControler(), SignUp_Provider_Activity.this);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Only the zipcode is checked here; every other field goes to the presenter as
                // typed, along with the fixed literals "2" and "0".
                if(CommonValidations.validateObjectValues(pincodeEditText.getText().toString())) {
                    {
                        presenter.saveProviderSignUp(username, email,
                                password, "2", mobile, firstName,
                                lastName, gender,
                                parentCompanyNameEditText.getText().toString(), companyNameEditText.getText().toString(), licenceStatus + "",
                                licenceNoEditText.getText().toString(), address1EditText.getText().toString(), address2EditText.getText().toString(), webAddressEditText.getText().toString(), facebookEditText.getText().toString(), twitterEditText.getText().toString(), instagramEditText.getText().toString(), linkedinEditText.getText().toString(),
                                pincodeEditText.getText().toString(), cityEditText.getText().toString(), stateEditText.getText().toString(), descriptionEditText.getText().toString(),user_profile_url,latitude,longitude,"0", countryCode);
               // Branch name stored as soon as the request is made, before its outcome is known.
               Constants.mBranch_name=companyNameEditText.getText().toString();

                    }
                }else{
                    // Focuses the zipcode field and shows the zipcode error message on it.
                    pincodeEditText.requestFocus();
                    pincodeEditText.setError(getString(R.string.signup_zipcode));
                }
            }
        });
    }


    /**
     * Copies the whole source from position 0 into dst through file channels; if the source does
     * not exist it returns without creating dst.
     */
    private void copyFile(File src, File dst) throws IOException {


        if (!src.exists()) {
            return;
        }

        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        if (outChannel != null && inChannel != null) {
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
        if (inChannel != null)
            inChannel.close();

        if (outChannel != null)
            outChannel.close();
    }

    /**
     * Reads the image in two passes. The first pass reads only the bounds. The second decodes it
     * with a power-of-two sample size, so the longer side comes out at about 1024 or less.
     * Example: a 4000x3000 image gives log(1024/4000)/log(0.5) ≈ 1.97, ceil 2, scale 4, so it
     * decodes at 1000x750. An image of 1024 or less on both sides uses scale 1.
     */
    private Bitmap decodeFile(File f) {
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

        final int REQUIRED_SIZE = 1024;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // The exponent is the number of halvings needed to bring the longer side down to 1024; for
        // 2048 it is exactly 1, giving scale 2.
        if (width_tmp > REQUIRED_SIZE || height_tmp > REQUIRED_SIZE) {
            scale = (int) Math.pow(
                    2,
                    (int) Math.ceil(Math.log(REQUIRED_SIZE
                            / (double) Math.max(height_tmp, width_tmp))
                            / Math.log(0.5)));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reassigns imageFile to a new timestamped PNG, so the caller then uploads this downscaled
        // image. When the name falls in the same second as the copy, both are the same path and
        // the copy is overwritten.
        imageFile = new File(storageDir,
                "img_"
                        + dateFormatter.format(new Date()).toString()
                        + ".png");
        try {

            FileOutputStream out = new FileOutputStream(imageFile);
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Ignores every result other than RESULT_OK, such as a cancelled camera or picker. Both
     * branches end by uploading the image, so the URL from the server is ready before Next is
     * used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA&& resultCode == RESULT_OK) {
                // Without an output URI the camera returns only a small thumbnail bitmap in the
                // "data" extra, and that is what gets uploaded.
                photoBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                GlideImageInsert.insert_image_circle_bitmap(SignUp_Provider_Activity.this,photoBitmap,uploadPhotoView);

                byte[] byte_arr = stream.toByteArray();

                // Base64.DEFAULT matches the decode in getFile.
                photoBase64 = Base64.encodeToString(byte_arr, Base64.DEFAULT);

                Log.i("photo","showGoku_ui  "+photoBase64);

                // The thumbnail goes to PNG, then Base64, and getFile decodes it back into a file
                // on external storage, which is then uploaded.
                uploadImage(getFile(photoBase64),false);

            }


            if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                // Shows the picked URI at once; the Glide call below replaces it with the decoded,
                // circle-cropped bitmap.
                uploadPhotoView.setImageURI(selectedImageUri);
                dateFormatter = new SimpleDateFormat(
                        DATE_FORMAT, Locale.US);
                // Copies the picked content into a cache file, because a content URI does not have
                // to map to a readable file path.
                String path = getPathFromGooglePhotosUri(selectedImageUri);
                // an item that cannot be read is dropped like a cancelled pick
                if (path == null) {
                    return;
                }
                selectedFile = new File(path);
                imageFile = new File(storageDir,
                        "img_"
                                + dateFormatter.format(new Date()).toString()
                                + ".png");
                try {
                    copyFile(selectedFile, imageFile);
                    Bitmap bitmap = decodeFile(imageFile);

                    uploadPhotoView.setBackgroundResource(R.color.transparent);
                    GlideImageInsert.insert_image_circle_bitmap(this,bitmap,uploadPhotoView);

                    // Uploads imageFile, which at this point is the PNG re-encoded by decodeFile.
                    uploadImage(imageFile,false);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Ignores null and swallows any Throwable from close(), so cleanup in a finally block cannot
     * replace the method's return value.
     */
    public static void closeSilently(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (Throwable t) {
            // Do nothing
        }
    }

    /**
     * Works for any URI the content resolver can open for reading. It copies the bytes in
     * 4096-byte chunks into a new cache file and returns that file's path. It returns null for a
     * null URI or any IOException, including the FileNotFoundException from openFileDescriptor.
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
            // The finally block still runs and closes both streams before the path is returned.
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
     * Creates an empty file in the app cache named "image", random digits and then "tmp" with no
     * dot, and returns its absolute path.
     */
    private static String getTempFilename(Context context) throws IOException {
        File outputDir = context.getCacheDir();
        File outputFile = File.createTempFile("image", "tmp", outputDir);
        return outputFile.getAbsolutePath();
    }

    /**
     * Decodes the Base64 text into a bitmap and writes it as PNG to the external storage root. The
     * file name is the current first-name field text plus "1.png", so "Sam" gives
     * "<root>/Sam1.png". The File for that path is returned even if writing failed.
     */
    private File getFile(String str_profile_image){
        byte[] decodedString = Base64.decode(str_profile_image, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        try {

            FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory()+"/"+nameEditText.getText()+"1.png");
            decodedByte.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return (new File (Environment.getExternalStorageDirectory()+"/"+nameEditText.getText()+"1.png"));
    }

    /**
     * Sends the file as the multipart field "uploaded_data" with type image/png. A dialog is shown
     * and Next stays disabled until the callback runs, so sign-up cannot start before the URL
     * arrives. With from_parent true the returned URL is not kept; both callers here pass false.
     */
    public void uploadImage(File photoFile, final boolean from_parent){



        // Progress dialog shown while the image is being uploaded.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");

        progress.show();
        nextButton.setEnabled(false);

        // Select the image file path that you want to upload on the server,
        // use MediaType according to your image Type. for eg: Image/png.
        RequestBody filePart = RequestBody.create(MediaType.parse("image/png"),
                photoFile);

        // Multipart form field the server reads the photo from.
        MultipartBody.Part part = MultipartBody.Part.createFormData("uploaded_data",
                photoFile.getName(), filePart);
        // Sends the photo to the server and handles the response.
        ApiUtils.getAPIService().callAddFileService_2(part).
                enqueue(new Callback<DocumentModel>() {
                    @Override
                    public void onResponse(Call<DocumentModel> call, Response<DocumentModel> response) {//called when the server responds.

                        // Every outcome dismisses the dialog and re-enables nextButton; only a
                        // successful response with status "success" sets the photo url.
                        if (response.isSuccessful()) {

                            DocumentModel serverResponse = response.body();
                            // Only the status text "success" counts as a good upload, even when
                            // the HTTP response itself succeeded.
                            String uploadStatus= serverResponse.getStatus().toString();
                            Log.i("all","data   "+serverResponse.toString());

                            if(uploadStatus.equals("success"))
                            {
                                // The URL is taken from the first entry of uploaded_data.
                                Log.i("all","data   "+serverResponse.getData().getUploaded_data().get(0).getPhoto_url());

                                if(!from_parent)
                                user_profile_url=serverResponse.getData().getUploaded_data().get(0).getPhoto_url();

                                Toast.makeText(SignUp_Provider_Activity.this, "Submited Successfully", Toast.LENGTH_SHORT).show();

                                progress.dismiss();

                                if(termsAccepted)
                                nextButton.setEnabled(true);
                            }else{
                                // Wraps the response in an HttpException and passes it to the
                                // callback's own onFailure, so that logs it and restores the UI.
                                onFailure(call, new HttpException(response));
                            }

                        }else{
                            onFailure(call, new HttpException(response));
                        }

                    }
                    @Override
                    public void onFailure(Call<DocumentModel> call, Throwable t) {

                        Log.i("error", "shoow  " + t.getMessage());
                        progress.dismiss();
                        // Checking termsAccepted means a finished upload does not enable Next
                        // while the terms box is unchecked.
                        if(termsAccepted)
                        nextButton.setEnabled(true);
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar up arrow goes through onBackPressed, so the form back-up is saved just
            // as with the system back button.
            case android.R.id.home: //if the id of item which clicked is home.

                onBackPressed();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Any denied permission shows a toast and stops; the user must tap the photo again to retry.
     * An empty grantResults array leaves allowed true, so the chooser opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==PERMISSION_REQUEST_CODE){
            boolean allowed = true;
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    allowed = false;
                    Toast.makeText(this, "Permissions not granted: ", Toast.LENGTH_LONG).show();
                    break;
                }
            }
            if(allowed){
                //user granted all access.
                choose_File();
            }
        }
        // The superclass still receives the result after this handling, whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
