/*
 * Shows a form for creating or editing a branch: name, address, a phone number with country code,
 * a description, up to four photos, chosen services and weekly business hours. onCreate reads the
 * arguments, and initilizelayouts binds the views. It then either prefills from values held in
 * Constants or loads the branch named by the static id, and wires every listener. Each day's hours
 * live in parallel am/pm string lists plus the row views that show them; check boxes, add/delete
 * buttons and time pickers edit them, and getBusinessHour turns them into JSON at submit. Photos
 * pass a permission check, are taken or picked, uploaded, and the returned relative name is stored
 * per slot for submitBranch to send.
 */
package com.evnenex.evnenex.Branch;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hbb20.CountryCodePicker;
import com.evnenex.evnenex.Branch.interface_View.Add_Service_list;
import com.evnenex.evnenex.Branch.model.AddBranch;
import com.evnenex.evnenex.Branch.model.Get_Branch_By_Id.BGIBranch;
import com.evnenex.evnenex.Branch.model.Get_Branch_By_Id.BGIService_details;
import com.evnenex.evnenex.Branch.model.Get_Branch_By_Id.Branch_get_by_id;
import com.evnenex.evnenex.Branch.model.ServicesList;
import com.evnenex.evnenex.Delete_Branch_Pojo.DeleteBranchAccess;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Tab_Folder.Tab_Adapter.TabNames;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.DocumentModel;
import com.evnenex.evnenex.Utility_Folder.CommonValidations;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

/**
 * Serves as the check-change listener for all seven day boxes and as the Add_Service_list callback
 * that the service picker dialog reports to, so both kinds of event land in this instance.
 */
public class AddBranchFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, Add_Service_list {

    /**
     * Per-day views: a day's holiday text replaces its time layout when its box is unchecked, and
     * each time layout holds that day's hour rows; deleteLayout is the delete control, shown only
     * in edit mode.
     */
    TextView mondayHolidayText, tuesdayHolidayText, wednesdayHolidayText, thursdayHolidayText, fridayHolidayText, saturdayHolidayText, sundayHolidayText;
    LinearLayout mondayTimeLayout, tuesdayTimeLayout, wednesdayTimeLayout, thursdayTimeLayout,
            fridayTimeLayout, saturdayTimeLayout, sundayTimeLayout, deleteLayout;
    CheckBox mondayCheck, tuesdayCheck, wednesdayCheck, thursdayCheck, fridayCheck, saturdayCheck, sundayCheck;
    /**
     * Branch being edited; the empty string means add mode. Being static, it is shared by every
     * instance: newInstance(String) sets it, submitBranch and the delete action send it, and
     * onDestroy resets it.
     */
    public static String id = "";
    CountryCodePicker countryCodePicker;
    Bitmap capturedBitmap;
    Button addBranchButton;
    /**
     * Defaults until the country picker reports a change. dialCode is put in front of the typed
     * number on submit and stripped from stored numbers when the form is filled; countryNameCode
     * is sent to the server with the branch.
     */
    String dialCode = "+91", countryName = "India", countryNameCode = "IN";
    EditText branchNameEdit, addressLine1Edit, addressLine2Edit, cityEdit, stateEdit, countryEdit,
            zipcodeEdit, mobileEdit, descriptionEdit;
    TextView servicesTextView;
    ImageView photoView1, photoView2, photoView3, photoView4;
    /**
     * Request codes that tell camera results from gallery results in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 5;
    private static final int SELECT_FILE = 6;
    /**
     * Set to 1 when the camera or gallery is started and back to 0 when the chooser is cancelled.
     */
    private static int PROFILE_PIC_COUNT = 0;
    /**
     * pickedFile is the cache copy of a gallery pick. imageFile starts as the copy under
     * imageDirectory, is then replaced by the scaled PNG that decodeFile writes, and is the file
     * that gets uploaded.
     */
    File pickedFile, imageFile, imageDirectory;
    public static final String IMAGE_DIRECTORY = "ImageScalling";
    /**
     * Pattern for saved image names, giving names of the form img_yyyyMMdd_HHmmss.png with
     * one-second precision.
     */
    public static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
    /**
     * Assigned only in the gallery branch of onActivityResult, which must run before decodeFile
     * formats a file name with it.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Each photo slot's click sets its own flag and clears the other three. The flags stay until
     * the next click, so the captured or picked image and the URL returned by the upload both go
     * to the slot tapped last.
     */
    Boolean selectedPhoto1 = false, selectedPhoto2 = false, selectedPhoto3 = false, selectedPhoto4 = false;
    Boolean signUpMode = false;
    /**
     * Relative photo names from the upload service or from the stored branch; they stay null until
     * set and are sent unchanged by submitBranch.
     */
    String photoUrl1, photoUrl2, photoUrl3, photoUrl4;
    /**
     * Base64 text of the last camera capture, which getFile decodes again before the upload.
     */
    String encodedPhoto = "";

    Context context;
    /**
     * Points to this fragment; it is handed to the service picker dialog so the dialog can call
     * on_Add_service.
     */
    Add_Service_list serviceListener;
    Spannable.Factory spannableFactory;
    TabNames updateBranchArgs;

    /**
     * Open and close times per day, kept as parallel lists: entry i of am and entry i of pm form
     * one interval, each in the form " 9:30 am". getDayJson pairs them by index, so every add or
     * remove must touch both lists of a day at the same position.
     */
    private ArrayList<String> amMonday = new ArrayList<>();
    private ArrayList<String> pmMonday = new ArrayList<>();
    private ArrayList<String> amTusday = new ArrayList<>();
    private ArrayList<String> pmTusday = new ArrayList<>();
    private ArrayList<String> amWedday = new ArrayList<>();
    private ArrayList<String> pmWedday = new ArrayList<>();
    private ArrayList<String> amThusday = new ArrayList<>();
    private ArrayList<String> pmThusday = new ArrayList<>();
    private ArrayList<String> amFriday = new ArrayList<>();
    private ArrayList<String> pmFriday = new ArrayList<>();
    private ArrayList<String> amSatday = new ArrayList<>();
    private ArrayList<String> pmSatday = new ArrayList<>();
    private ArrayList<String> amSunday = new ArrayList<>();
    private ArrayList<String> pmSunday = new ArrayList<>();

    /**
     * Selected service ids, shared statically and replaced by on_Add_service or
     * on_Add_service_for_update. Submit joins them into a comma list and won't submit while the
     * list is empty. serviceId_temp is filled only from a loaded branch.
     */
    public static ArrayList<String> serviceId = new ArrayList<>();
    public static ArrayList<String> serviceId_temp = new ArrayList<>();
    /**
     * Hour-row views per day, kept in the same order as the rows in the layout and the entries in
     * the am/pm lists; the delete handlers use them to reach the row above the one removed.
     */
    private ArrayList<View> mMondayChildView = new ArrayList<>();
    private ArrayList<View> mTusChildView = new ArrayList<>();
    private ArrayList<View> mWedChildView = new ArrayList<>();
    private ArrayList<View> mThusChildView = new ArrayList<>();
    private ArrayList<View> mFriChildView = new ArrayList<>();
    private ArrayList<View> mSatChildView = new ArrayList<>();
    private ArrayList<View> mSunChildView = new ArrayList<>();

    /**
     * Add-mode factory: the sign-up flag travels in the arguments and is read back in onCreate. It
     * also resets Parent_drawerActivity.isSignUp to false.
     */
    public static AddBranchFragment newInstance(Boolean isSignUp) {
        Bundle args = new Bundle();
        AddBranchFragment fragment = new AddBranchFragment();
        args.putBoolean("isSignUp", isSignUp);
        fragment.setArguments(args);
        Parent_drawerActivity.isSignUp = false;
        return fragment;
    }

    // updating branch by passing data argument
    public static AddBranchFragment newInstance(String id) {
        // Edit-mode factory: no arguments are set. The id goes into the static field, where
        // initilizelayouts reads it to load the branch and show the delete control.
        AddBranchFragment fragment = new AddBranchFragment();
        AddBranchFragment.id = id;
        return fragment;
    }

    /**
     * Storage read/write and the camera are requested together before the photo chooser opens.
     */
    private static final int PERMISSION_REQUEST_CODE = 223;
    private static String[] PERMISSIONS_ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates the form; views are bound in onViewCreated once the hierarchy exists.
        return inflater.inflate(R.layout.fragment_add_branch_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding, prefilling and listener wiring all happen here, after the view exists.
        initilizelayouts(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the dialogs, Glide loads and toasts that later callbacks fire.
        context = getContext();
        serviceListener = this;
        spannableFactory = Spannable.Factory.getInstance();

        // The edit factory sets no arguments, so this block runs only for instances built through
        // newInstance(Boolean) or given arguments by the caller.
        if (getArguments() != null) {
            if (getArguments().containsKey("isSignUp")) {
                signUpMode = getArguments().getBoolean("isSignUp");
            }
            if (getArguments().containsKey("updatebranch")) {
                updateBranchArgs = (TabNames) getArguments().getSerializable("updatebranch");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static id keeps a later instance from opening in edit mode for this branch.
        id = "";
    }

    /**
     * Offers camera, gallery or cancel. Camera and gallery results arrive in onActivityResult
     * under REQUEST_CAMERA or SELECT_FILE. The dialog items are matched by their text, so changing
     * a label means changing its comparison too.
     */
    private void choose_File() {

        Log.v("TAG", "Permission is granted");

        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        // Built on the context captured in onCreate, so it needs onCreate to have run.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    PROFILE_PIC_COUNT = 1;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else if (items[item].equals("Choose from Library")) {
                    PROFILE_PIC_COUNT = 1;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, SELECT_FILE);

                } else if (items[item].equals("Cancel")) {
                    PROFILE_PIC_COUNT = 0;
                    dialog.dismiss();
                }
            }

        });

        builder.show();

    }

    /**
     * Binds every view, fills the form for the current mode and wires all listeners. Order
     * matters: the check boxes get this fragment as their listener before add mode checks them, so
     * each check creates that day's default hour row.
     */
    private void initilizelayouts(final View view) {

        // Scaled copies of gallery picks are written to this folder on external storage; it is
        // created on first use.
        imageDirectory = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_DIRECTORY);
        if (!imageDirectory.exists()) imageDirectory.mkdirs();

        Parent_drawerActivity.isSignUp = false;
        addBranchButton = view.findViewById(R.id.add_branch_btn_id);
        deleteLayout = view.findViewById(R.id.del_layout);
        countryCodePicker = view.findViewById(R.id.ccp_id);
        branchNameEdit = view.findViewById(R.id.branchName);
        // Capitalises the first letter of each sentence typed into the branch name.
        branchNameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        addressLine1Edit = view.findViewById(R.id.addressName1);
        addressLine2Edit = view.findViewById(R.id.Address2);
        cityEdit = view.findViewById(R.id.city);
        stateEdit = view.findViewById(R.id.state_edit_text_sign_up);
        countryEdit = view.findViewById(R.id.country_edit_id);
        zipcodeEdit = view.findViewById(R.id.zipcode);
        mobileEdit = view.findViewById(R.id.mobile_number_edit);
        servicesTextView = view.findViewById(R.id.services_edit_text);
        photoView1 = view.findViewById(R.id.photo_url_1);
        photoView2 = view.findViewById(R.id.photo_url_2);
        photoView3 = view.findViewById(R.id.photo_url_3);
        photoView4 = view.findViewById(R.id.photo_url_4);

        mondayTimeLayout = view.findViewById(R.id.monday_time_view);
        tuesdayTimeLayout = view.findViewById(R.id.tusday_time_view);
        wednesdayTimeLayout = view.findViewById(R.id.wed_day_time_view);
        thursdayTimeLayout = view.findViewById(R.id.thus_day_time_view);
        fridayTimeLayout = view.findViewById(R.id.fri_day_time_view);
        saturdayTimeLayout = view.findViewById(R.id.sat_day_time_view);
        sundayTimeLayout = view.findViewById(R.id.sun_day_time_view);

        mondayCheck = view.findViewById(R.id.monday_check_id);
        tuesdayCheck = view.findViewById(R.id.tusday_check_id);
        wednesdayCheck = view.findViewById(R.id.wed_day_check_id);
        thursdayCheck = view.findViewById(R.id.thus_day_check_id);
        fridayCheck = view.findViewById(R.id.fri_day_check_id);
        saturdayCheck = view.findViewById(R.id.sat_day_check_id);
        sundayCheck = view.findViewById(R.id.sun_day_check_id);

        mondayHolidayText = view.findViewById(R.id.mon_holi_txt);
        tuesdayHolidayText = view.findViewById(R.id.tus_holi_txt);
        wednesdayHolidayText = view.findViewById(R.id.wed_holi_txt);
        thursdayHolidayText = view.findViewById(R.id.thus_holi_txt);
        fridayHolidayText = view.findViewById(R.id.fri_holi_txt);
        saturdayHolidayText = view.findViewById(R.id.sat_holi_txt);
        sundayHolidayText = view.findViewById(R.id.sun_holi_txt);

        // One listener serves all seven boxes; onCheckedChanged tells them apart by view id.
        mondayCheck.setOnCheckedChangeListener(this);
        tuesdayCheck.setOnCheckedChangeListener(this);
        wednesdayCheck.setOnCheckedChangeListener(this);
        thursdayCheck.setOnCheckedChangeListener(this);
        fridayCheck.setOnCheckedChangeListener(this);
        saturdayCheck.setOnCheckedChangeListener(this);
        sundayCheck.setOnCheckedChangeListener(this);

        // A new country replaces the dial code, name and code, writes the name into the country
        // field and clears the mobile field, since digits typed for the old code no longer match.
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                dialCode = countryCodePicker.getSelectedCountryCodeWithPlus();
                countryName = countryCodePicker.getSelectedCountryName();
                countryNameCode = countryCodePicker.getSelectedCountryNameCode();

                countryEdit.setText(countryName);
                mobileEdit.setText("");
                Log.d("Country Code", countryCodePicker.getSelectedCountryNameCode());
            }
        });
        countryCodePicker.setTextSize(25);


        descriptionEdit = view.findViewById(R.id.description_edit_text);

        IconinEdittext.setSvgEdittextDrawableLeft(branchNameEdit, getContext(), R.drawable.ic_user);
        IconinEdittext.setSvgEdittextDrawableLeft(addressLine1Edit, getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(cityEdit, getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(stateEdit, getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(zipcodeEdit, getContext(), R.drawable.ic_pincode_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(countryEdit, getContext(), R.drawable.ic_address);
        IconinEdittext.setSvgEdittextDrawableLeft(mobileEdit, getContext(), R.drawable.ic_mobile_icon);


        // With main_branch at 1, the form is prefilled from values held in Constants and the
        // service selection starts empty; submitBranch's add path sets main_branch back to 0 after
        // a successful add.
        if (Constants.main_branch == 1) {
            serviceId.clear();
            countryCodePicker.setCountryForNameCode(Constants.counry_code);
            branchNameEdit.setText(Constants.mBranch_name);
            addressLine1Edit.setText(Constants.address_branch);
            cityEdit.setText(Constants.city_branch);
            stateEdit.setText(Constants.state_branch);
            zipcodeEdit.setText(Constants.zip_branch);
            countryEdit.setText(Constants.coun_branch);
            descriptionEdit.setText(Constants.des_branch);
            // The sign-up number carries its dial code, which submit puts in front again.
            mobileEdit.setText(Constants.mobile_branch.replace(dialCode, ""));
            countryNameCode = Constants.counry_code;
        } else if (id.equals("")) {
            mobileEdit.setText("");
        }


        // Photo slots one to four share one pattern: mark this slot as the target, then go through
        // the permission check to the chooser.
        photoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPhoto1 = true;
                selectedPhoto2 = false;
                selectedPhoto3 = false;
                selectedPhoto4 = false;
                getPermitionFileChoose();

                // Builds Monday's hour JSON for logging only; it changes no state.
                JSONArray json = getDayJson(amMonday, pmMonday, mondayCheck.isChecked());
                Log.i("In", " json " + json);
            }
        });

        photoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPhoto1 = false;
                selectedPhoto2 = true;
                selectedPhoto3 = false;
                selectedPhoto4 = false;
                getPermitionFileChoose();

            }
        });

        photoView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPhoto1 = false;
                selectedPhoto2 = false;
                selectedPhoto3 = true;
                selectedPhoto4 = false;
                getPermitionFileChoose();

            }
        });

        photoView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPhoto1 = false;
                selectedPhoto2 = false;
                selectedPhoto3 = false;
                selectedPhoto4 = true;
                getPermitionFileChoose();

            }
        });

        // Shown only in edit mode. Asks for confirmation, then deletes the branch named by the
        // static id.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                android.support.v7.app.AlertDialog.Builder alertDialog;
                // The dialog style alternates between two themes on each open, toggling the shared
                // flag between 0 and 1.
                if (Constants.close_dialogue_animation_flag == 0) {
                    alertDialog =
                            new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.MyCustomTheme_1);
                    Constants.close_dialogue_animation_flag = 1;
                } else {
                    alertDialog =
                            new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.MyCustomTheme_2);
                    Constants.close_dialogue_animation_flag = 0;
                }
                alertDialog
                        .setCancelable(true)
                        .setMessage("Are you sure to delete this branch ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // On a success status the screen is popped and both shared
                                // view-page flags are set to 1; any other status shows the
                                // server's message. A missing body ends in the catch block with
                                // only a stack trace.
                                ApiUtils.getAPIService().deleteBranch_by_id(id).enqueue(new Callback<DeleteBranchAccess>() {
                                    @Override
                                    public void onResponse(Call<DeleteBranchAccess> call, Response<DeleteBranchAccess> response) {
                                        DeleteBranchAccess get_data = response.body();
                                        try {

                                            if (get_data.getStatus_code().equals(Constants.SUCESS_CODE)) {

                                                ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();
                                                Constants.view_page_flag = 1;
                                                Constants.view_page_flag_delete = 1;
                                            } else {
                                                Toast.makeText(getActivity(), "" + get_data.getData().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Network failures leave the screen as it is, with no message.
                                    @Override
                                    public void onFailure(Call<DeleteBranchAccess> call, Throwable t) {

                                    }
                                });

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Checks run in order: network, a non-empty name, the name passing validateObjectValues,
        // then at least one service. With no service chosen, the picker dialog opens instead of
        // submitting.
        addBranchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Network_Related.network_ckeck(getContext())) {

                    if (branchNameEdit.getText().toString().trim().equals("")) {
                        branchNameEdit.setError("Please fill branch name");
                    } else if (!CommonValidations.validateObjectValues(branchNameEdit.getText().toString().trim())) {
                        branchNameEdit.requestFocus();
                        branchNameEdit.setError(getString(R.string.signup_full_Branch_name_val_msg));
                    } else if (serviceId.isEmpty()) {
                        Select_Branch_Service.newInstance(serviceListener).show(getChildFragmentManager(), "dialog");
                    } else {
                        String businessHour = getBusinessHour();
                        // serviceId prints as "[3, 7]", and removing spaces and brackets gives
                        // "3,7". Latitude and longitude are sent empty. The mobile number is the
                        // dial code plus the typed digits, so "+91" and "12345" give "+9112345".
                        submitBranch(branchNameEdit.getText().toString().trim(), serviceId.toString().replace(" ", "").replace("[", "").replace("]", ""), businessHour, addressLine1Edit.getText().toString(), addressLine2Edit.getText().toString(),
                                cityEdit.getText().toString(), stateEdit.getText().toString(), zipcodeEdit.getText().toString(), countryEdit.getText().toString(), descriptionEdit.getText().toString(), "", "",
                                photoUrl1, photoUrl2, photoUrl3, photoUrl4, dialCode + mobileEdit.getText().toString());
                    }
                }
            }
        });


        // Edit mode shows the delete control and loads the branch only while a network is present.
        // Add mode checks all seven days, then unchecks Saturday and Sunday. Each change fires
        // onCheckedChanged, so Monday to Friday end with one " 9:30 am" to " 5:00 pm" row and the
        // weekend shows as holiday.
        if (id != "") {
            Constants.update_branch = 1;
            if (Network_Related.network_ckeck(getContext())) {
                deleteLayout.setVisibility(View.VISIBLE);
                update_Branch(AddBranchFragment.id);
            }
        } else {
            Constants.add_branch = 1;
            serviceId.clear();
            deleteLayout.setVisibility(View.GONE);
            mondayCheck.setChecked(true);
            tuesdayCheck.setChecked(true);
            wednesdayCheck.setChecked(true);
            thursdayCheck.setChecked(true);
            fridayCheck.setChecked(true);
            saturdayCheck.setChecked(true);
            sundayCheck.setChecked(true);

            saturdayCheck.setChecked(false);
            sundayCheck.setChecked(false);
        }
    }

    /**
     * Fetches the branch and fills the form from the first entry of a success reply. Another
     * status, an empty list or an unreadable body leaves the form unchanged, since every exception
     * is dropped; a network failure does nothing either.
     */
    private void update_Branch(String branch_id) {
        ApiUtils.getAPIService().getBranchById_real(branch_id).enqueue(new Callback<Branch_get_by_id>() {
            @Override
            public void onResponse(Call<Branch_get_by_id> call, final Response<Branch_get_by_id> response) {
                Branch_get_by_id get_data = response.body();
                try {
                    if (get_data.getStatus_code().equals(Constants.SUCESS_CODE)) {
                        List<BGIBranch> branches = get_data.getData().getBranch();
                        if (!branches.isEmpty()) {
                            updateBranchView(branches.get(0));
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<Branch_get_by_id> call, Throwable t) {

            }
        });
    }

    /**
     * Copies each field only when validateObjectValues accepts it, so empty server values keep
     * what the form already shows. Services are restored first, then photos, then business hours.
     */
    private void updateBranchView(BGIBranch branch) {
        if (CommonValidations.validateObjectValues(branch.getCountry_code())) {
            countryCodePicker.setCountryForNameCode(branch.getCountry_code());
            countryNameCode = branch.getCountry_code();
        }
        if (CommonValidations.validateObjectValues(branch.getName())) {
            branchNameEdit.setText(branch.getName() + "");
        }
        if (CommonValidations.validateObjectValues(branch.getMobile_no())) {
            // The current dial code is stripped from the stored number, so "+9112345" with "+91"
            // selected becomes "12345".
            mobileEdit.setText(branch.getMobile_no().replace(dialCode, ""));
        }
        if (CommonValidations.validateObjectValues(branch.getAddress())) {
            addressLine1Edit.setText(branch.getAddress() + "");
        }
        if (CommonValidations.validateObjectValues(branch.getAddress2())) {
            addressLine2Edit.setText(branch.getAddress2() + "");
        }
        if (CommonValidations.validateObjectValues(branch.getCity())) {
            cityEdit.setText(branch.getCity() + "");
        }
        if (CommonValidations.validateObjectValues(branch.getState())) {
            stateEdit.setText(branch.getState() + "");
        }
        if (CommonValidations.validateObjectValues(branch.getZipcode())) {
            zipcodeEdit.setText(branch.getZipcode() + "");
        }
        if (CommonValidations.validateObjectValues(branch.getCountry())) {
            countryEdit.setText(branch.getCountry());
        }
        if (CommonValidations.validateObjectValues(branch.getDescription())) {
            descriptionEdit.setText(branch.getDescription());
        }
        // Get set service ID name
        on_Add_service_for_update(branch.getService_details());

        // Get photo url

        if (CommonValidations.validateObjectValues(branch.getPhoto_url1())) {
            // Stored photo names go into the photoUrl fields, so a resubmit without new uploads
            // sends the same photos back.
            photoUrl1 = branch.getPhoto_url1();
            loadPhoto(branch.getPhoto_url1(), photoView1);
        }
        if (CommonValidations.validateObjectValues(branch.getPhoto_url2())) {
            photoUrl2 = branch.getPhoto_url2();
            loadPhoto(branch.getPhoto_url2(), photoView2);
        }
        if (CommonValidations.validateObjectValues(branch.getPhoto_url3())) {
            photoUrl3 = branch.getPhoto_url3();
            loadPhoto(branch.getPhoto_url3(), photoView3);
        }
        if (CommonValidations.validateObjectValues(branch.getPhoto_url4())) {
            photoUrl4 = branch.getPhoto_url4();
            loadPhoto(branch.getPhoto_url4(), photoView4);
        }

        // Get set business hour name
        if (CommonValidations.validateObjectValues(branch.getBussiness_hour())) {
            try {
                // Expects a JSON object with arrays under Mon to Sun, as getBusinessHour writes
                // it. A missing key throws, which stops the restore at that day and leaves the
                // later days as they were.
                JSONObject businessHours = new JSONObject(branch.getBussiness_hour().toString());
                restoreBusinessHours(businessHours.getJSONArray("Mon"), amMonday, pmMonday, mondayTimeLayout, mMondayChildView, mondayCheck, mondayHolidayText);
                restoreBusinessHours(businessHours.getJSONArray("Tue"), amTusday, pmTusday, tuesdayTimeLayout, mTusChildView, tuesdayCheck, tuesdayHolidayText);
                restoreBusinessHours(businessHours.getJSONArray("Wed"), amWedday, pmWedday, wednesdayTimeLayout, mWedChildView, wednesdayCheck, wednesdayHolidayText);
                restoreBusinessHours(businessHours.getJSONArray("Thu"), amThusday, pmThusday, thursdayTimeLayout, mThusChildView, thursdayCheck, thursdayHolidayText);
                restoreBusinessHours(businessHours.getJSONArray("Fri"), amFriday, pmFriday, fridayTimeLayout, mFriChildView, fridayCheck, fridayHolidayText);
                restoreBusinessHours(businessHours.getJSONArray("Sat"), amSatday, pmSatday, saturdayTimeLayout, mSatChildView, saturdayCheck, saturdayHolidayText);
                restoreBusinessHours(businessHours.getJSONArray("Sun"), amSunday, pmSunday, sundayTimeLayout, mSunChildView, sundayCheck, sundayHolidayText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds one day's rows from its stored array. A single "Holiday" entry unchecks the day and
     * shows the holiday text. Otherwise the box is checked before the lists, views and row records
     * are cleared: checking an unchecked box adds a default row through onCheckedChanged, and the
     * clearing drops it so only stored rows remain.
     */
    void restoreBusinessHours(JSONArray daysArray, ArrayList<String> amArray, ArrayList<String> pmArray,
                              LinearLayout timeLayout, ArrayList<View> childArray, CheckBox check, TextView txt) {
        try {
            int dayLength = daysArray.length();
            if (dayLength == 1) {
                if (daysArray.get(0).toString().contains("Holiday")) {
                    check.setChecked(false);
                    txt.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.GONE);
                } else {
                    check.setChecked(true);
                    timeLayout.removeAllViews();
                    amArray.clear();
                    pmArray.clear();
                    childArray.clear();
                    timeLayout.setVisibility(View.VISIBLE);
                    txt.setVisibility(View.GONE);

                    // A single stored interval gets one row that shows its add button and hides
                    // its delete button.
                    for (int i = 0; i < dayLength; i++) {
                        setBusinessHour(daysArray.get(i).toString(), "" + i, amArray, pmArray, timeLayout, childArray, true, true);
                    }
                }
            } else {
                check.setChecked(true);
                timeLayout.removeAllViews();
                childArray.clear();
                amArray.clear();
                pmArray.clear();
                check.setChecked(true);
                timeLayout.setVisibility(View.VISIBLE);
                txt.setVisibility(View.GONE);
                // With several intervals, only the last row shows add and delete; the others show
                // neither. For "9:00 am-1:00 pm" and "2:00 pm-6:00 pm", the second row carries
                // both buttons.
                for (int i = 0; i < dayLength; i++) {
                    if (i == (dayLength - 1))
                        setBusinessHour(daysArray.get(i).toString(), "" + i, amArray, pmArray, timeLayout, childArray, false, true);
                    else
                        setBusinessHour(daysArray.get(i).toString(), "" + i, amArray, pmArray, timeLayout, childArray, true, false);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Server photo values are relative names, added to the upload base address. Results are
     * cached on disk.
     */
    void loadPhoto(String img_url, final ImageView imageView) {
        Glide.with(context)
                .load(ApiUtils.UPLOAD_URL + img_url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // The placeholder is loaded into the same view from a posted runnable, so
                        // it starts after this callback returns; returning false lets Glide finish
                        // its own failure handling.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(context).load(R.drawable.ic_upload_photo_large)
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()).into(imageView);
                            }
                        });

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Returning false lets Glide place the loaded drawable into the view
                        // itself.
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Sends the whole form. The static id chooses between update and add; both calls carry the
     * stored user id, main_branch and countryNameCode.
     */
    void submitBranch(String name, String serviceId,
                      String businessHour, String addressLine1, String addressLine2, String city, String state,
                      String zipcode, String country, String description, String latitude, String longitude,
                      String photo1, String photo2, String photo3, String photo4, String moboleNumber) {
        Call<AddBranch> call;
        Callback<AddBranch> callback;

        if (id != "") {
            call = ApiUtils.getAPIService().upddateBranch(id, SharedPrefs.getString(getContext(), Constants.USER_ID), name,
                    serviceId, businessHour, addressLine1, addressLine2, city, state, zipcode, country, description, latitude, longitude, photo1,
                    photo2, photo3, photo4, Constants.main_branch, moboleNumber, countryNameCode);
            callback = new Callback<AddBranch>() {
                @Override
                public void onResponse(Call<AddBranch> call, final Response<AddBranch> response) {
                    AddBranch get_data = response.body();
                    try {

                        if (get_data.getStatus_code().equals(Constants.SUCESS_CODE)) {

                            // A successful update sets view_page_flag to 1 and pops this screen;
                            // any other status shows the server's message.
                            Constants.view_page_flag = 1;
                            ((Parent_drawerActivity) getContext()).getSupportFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(getActivity(), "" + get_data.getData().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network failures of the update call are dropped without a message.
                @Override
                public void onFailure(Call<AddBranch> call, Throwable t) {

                }
            };
        } else {
            call = ApiUtils.getAPIService().addBranch(SharedPrefs.getString(getContext(), Constants.USER_ID), name, serviceId,
                    businessHour, addressLine1, addressLine2, city, state, zipcode, country, description, latitude, longitude, photo1,
                    photo2, photo3, photo4, Constants.main_branch, moboleNumber, countryNameCode);
            callback = new Callback<AddBranch>() {
                @Override
                public void onResponse(Call<AddBranch> call, final Response<AddBranch> response) {
                    AddBranch get_data = response.body();
                    try {

                        if (get_data.getStatus_code().equals(Constants.SUCESS_CODE)) {
                            // After a successful add, main_branch goes back to 0, so the next add
                            // screen won't prefill from Constants.
                            Constants.main_branch = 0;
                            Constants.view_page_flag = 1;
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(getActivity(), "" + get_data.getData().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AddBranch> call, Throwable t) {
                }
            };
        }
        call.enqueue(callback);
    }

    /**
     * Builds one hour row from a stored "open-close" text and appends it to the layout and to
     * childViewArray. The text is split on "-": " 9:30 am- 5:00 pm" gives " 9:30 am" and " 5:00
     * pm", which fill the row and are appended to the lists. Each view is tagged with the row's
     * index as a string, and the handlers parse that tag to find their list entry.
     */
    private void setBusinessHour(final String text, final String id,
                                 final ArrayList<String> amArray, final ArrayList<String> pmArray, final LinearLayout parentLayout, final ArrayList<View> childViewArray, boolean hideDelete, boolean showAdd) {
        final LayoutInflater layoutInflater = getLayoutInflater();
        final View rowView = layoutInflater.inflate(R.layout.view_business_hour, null);

        final TextView amText = rowView.findViewById(R.id.am_Id);
        final TextView pmText = rowView.findViewById(R.id.pm_id);
        final ImageView addButton = rowView.findViewById(R.id.add_btn_id);
        final ImageView deleteButton = rowView.findViewById(R.id.delete_buttonId);
        final ArrayList<String> amPmText = new ArrayList<>(Arrays.asList(text.split("-")));
        amText.setTag(id);
        pmText.setTag(id);
        addButton.setTag(id);
        deleteButton.setTag(id);

        // Tapping the open time shows a 24-hour picker that starts at the current time.
        amText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            String status;
                            String hours = "";
                            // Converts to 12-hour text: hour 0 becomes 12 am, hour 12 stays 12 pm,
                            // and one-digit hours get a leading space. Picking 14:05 gives " 2:05
                            // pm"; picking 9:30 gives " 9:30 am".
                            if (selectedHour < 12) {
                                status = "am";
                                if (selectedHour == 0) {
                                    hours = "12";
                                } else {
                                    hours = (1 <= selectedHour && selectedHour < 10 ? " " : "") + selectedHour;
                                }
                            } else {
                                status = "pm";
                                if (selectedHour == 12) {
                                    hours = "12";
                                } else {
                                    hours = (1 <= (selectedHour - 12) && (selectedHour - 12) < 10 ? " " : "") + (selectedHour - 12);
                                }
                            }
                            String mins = (selectedMinute >= 0 && selectedMinute < 10 ? "0" : "") + selectedMinute;

                            ((TextView) v).setText(hours + ":" + mins + " " + status);
                            // The entry at the row's index is replaced: removing and then
                            // inserting at the same index keeps the list's size and order.
                            amArray.remove(Integer.parseInt((String) v.getTag()));
                            amArray.add(Integer.parseInt((String) v.getTag()), hours + ":" + mins + " " + status);
                        }
                    }, hour, minute, true);
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("Check ", "time am pos " + v.getTag());
            }
        });
        // Works like the open time, but writes to the close-time list.
        pmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            String status;
                            String hours = "";
                            if (selectedHour < 12) {
                                status = "am";
                                if (selectedHour == 0) {
                                    hours = "12";
                                } else {
                                    hours = (1 <= selectedHour && selectedHour < 10 ? " " : "") + selectedHour;
                                }
                            } else {
                                status = "pm";
                                if (selectedHour == 12) {
                                    hours = "12";
                                } else {
                                    hours = (1 <= (selectedHour - 12) && (selectedHour - 12) < 10 ? " " : "") + (selectedHour - 12);
                                }
                            }
                            String mins = (selectedMinute >= 0 && selectedMinute < 10 ? "0" : "") + selectedMinute;

                            ((TextView) v).setText(hours + ":" + mins + " " + status);

                            pmArray.remove(Integer.parseInt((String) v.getTag()));
                            pmArray.add(Integer.parseInt((String) v.getTag()), hours + ":" + mins + " " + status);

                        }
                    }, hour, minute, true);
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("Check ", "time pm pos " + v.getTag());
            }
        });

        // Appends a default interval to both lists and adds a row for it at the new last index.
        // This row's add and delete buttons are hidden, so only the newest row carries them.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    addButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    amArray.add(" 9:30 am");
                    pmArray.add(" 5:00 pm");
                    Log.e("array", amArray.toString() + pmArray.toString());
                    addBusinessHourRow(parentLayout, "" + (amArray.size() - 1), amArray, pmArray, childViewArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // hideDelete and showAdd come from the caller; restoreBusinessHours gives both buttons
        // only to the last row.
        if (hideDelete) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        if (showAdd) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        // Removes the day's last interval, whichever row's button was tapped. The new last row
        // then gets its add button back, and its delete button too unless it is row 0. With rows
        // 0, 1 and 2, deleting row 2 leaves row 1 with both buttons; deleting row 1 next leaves
        // row 0 with add only.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int size = amArray.size() - 1;

                    amArray.remove(size);
                    pmArray.remove(size);
                    parentLayout.removeView(rowView);
                    childViewArray.remove(rowView);
                    Log.e("D", "ASd" + amArray.toString());
                    if (Integer.parseInt((String) v.getTag()) == 1) {
                        childViewArray.get(size - 1).findViewById(R.id.add_btn_id).setVisibility(View.VISIBLE);
                        childViewArray.get(size - 1).findViewById(R.id.delete_buttonId).setVisibility(View.GONE);
                    } else {
                        childViewArray.get(size - 1).findViewById(R.id.add_btn_id).setVisibility(View.VISIBLE);
                        childViewArray.get(size - 1).findViewById(R.id.delete_buttonId).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A text without "-" still adds the row but adds no list entries; only a text with both
        // parts fills the row and the lists.
        if (amPmText.size() > 1) {
            try {
                amText.setText(amPmText.get(0));
                pmText.setText(amPmText.get(1));
                amArray.add(amPmText.get(0));
                pmArray.add(amPmText.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The row records and the layout grow together, keeping the row order equal to the list
        // order.
        childViewArray.add(rowView);
        parentLayout.addView(rowView);
    }

    /**
     * Adds a row for an interval its caller has already put into both lists. Unlike
     * setBusinessHour, it reads no text and appends no entries, so the row's text views stay as
     * inflated. Its index arrives from the caller as a string tag.
     */
    void addBusinessHourRow(final LinearLayout parentLayout, final String id,
                            final ArrayList<String> amArray, final ArrayList<String> pmArray, final ArrayList<View> childViewArray) {
        final LayoutInflater layoutInflater = getLayoutInflater();
        final View rowView = layoutInflater.inflate(R.layout.view_business_hour, null);

        final TextView amText = rowView.findViewById(R.id.am_Id);
        final TextView pmText = rowView.findViewById(R.id.pm_id);
        final ImageView addButton = rowView.findViewById(R.id.add_btn_id);
        final ImageView deleteButton = rowView.findViewById(R.id.delete_buttonId);
        amText.setTag(id);
        pmText.setTag(id);
        addButton.setTag(id);
        deleteButton.setTag(id);

        // Time picking matches setBusinessHour: a 24-hour picker, 12-hour text with a leading
        // space for one-digit hours, and replacement of the list entry at the row's index.
        amText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            String status;
                            String hours = "";
                            if (selectedHour < 12) {
                                status = "am";
                                if (selectedHour == 0) {
                                    hours = "12";
                                } else {
                                    hours = (1 <= selectedHour && selectedHour < 10 ? " " : "") + selectedHour;
                                }
                            } else {
                                status = "pm";
                                if (selectedHour == 12) {
                                    hours = "12";
                                } else {
                                    hours = (1 <= (selectedHour - 12) && (selectedHour - 12) < 10 ? " " : "") + (selectedHour - 12);
                                }
                            }
                            String mins = (selectedMinute >= 0 && selectedMinute < 10 ? "0" : "") + selectedMinute;

                            ((TextView) v).setText(hours + ":" + mins + " " + status);

                            amArray.remove(Integer.parseInt((String) v.getTag()));
                            amArray.add(Integer.parseInt((String) v.getTag()), hours + ":" + mins + " " + status);
                            Log.i("Check ", "time am " + String.valueOf(amArray));
                        }
                    }, hour, minute, true);
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("Check ", "time am pos " + v.getTag());
            }
        });
        pmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            String status;
                            String hours = "";
                            if (selectedHour < 12) {
                                status = "am";
                                if (selectedHour == 0) {
                                    hours = "12";
                                } else {
                                    hours = (1 <= selectedHour && selectedHour < 10 ? " " : "") + selectedHour;
                                }
                            } else {
                                status = "pm";
                                if (selectedHour == 12) {
                                    hours = "12";
                                } else {
                                    hours = (1 <= (selectedHour - 12) && (selectedHour - 12) < 10 ? " " : "") + (selectedHour - 12);
                                }
                            }
                            String mins = (selectedMinute >= 0 && selectedMinute < 10 ? "0" : "") + selectedMinute;

                            ((TextView) v).setText(hours + ":" + mins + " " + status);

                            pmArray.remove(Integer.parseInt((String) v.getTag()));
                            pmArray.add(Integer.parseInt((String) v.getTag()), hours + ":" + mins + " " + status);
                            Log.i("Check ", "time pm " + String.valueOf(pmArray));
                        }
                    }, hour, minute, true);
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("Check ", "time pm pos " + v.getTag());
            }
        });

        // The new row's index is this row's index plus one, so a tap on row 0 creates row 1; the
        // default interval appended just before sits at that index when rows were added in order.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    addButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    amArray.add(" 9:30 am");
                    pmArray.add(" 5:00 pm");
                    Log.e("array", amArray.toString() + pmArray.toString());
                    addBusinessHourRow(parentLayout, String.valueOf((Integer.parseInt((String) v.getTag()) + 1)), amArray, pmArray, childViewArray);
                } catch (Exception e) {
                    // A failure here is shown to the user as a toast with the exception message.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        // Row 0 starts without a delete button.
        if (Integer.parseInt((String) deleteButton.getTag()) == 0)
            deleteButton.setVisibility(View.GONE);

        // Delete works as in setBusinessHour: the last interval is removed, and the new last row
        // regains add, and delete too unless it is row 0.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int size = amArray.size() - 1;

                    amArray.remove(size);
                    pmArray.remove(size);
                    parentLayout.removeView(rowView);
                    childViewArray.remove(rowView);
                    Log.e("D", "ASd" + amArray.toString());
                    if (Integer.parseInt((String) v.getTag()) == 1) {
                        childViewArray.get(size - 1).findViewById(R.id.add_btn_id).setVisibility(View.VISIBLE);
                        childViewArray.get(size - 1).findViewById(R.id.delete_buttonId).setVisibility(View.GONE);
                    } else {
                        childViewArray.get(size - 1).findViewById(R.id.add_btn_id).setVisibility(View.VISIBLE);
                        childViewArray.get(size - 1).findViewById(R.id.delete_buttonId).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        childViewArray.add(rowView);
        parentLayout.addView(rowView);
    }


    /**
     * Closes c, skipping null and ignoring any error raised while closing.
     */
    public static void closeSilently(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Reads the URI through a read-only file descriptor and copies it in 4 KB chunks into a new
     * cache file, returning that file's absolute path. A null URI or an I/O error gives null; the
     * finally block closes both streams.
     */
    public String getPathFromGooglePhotosUri(Uri uriPhoto) {
        if (uriPhoto == null)
            return null;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            ParcelFileDescriptor pfd = getContext().getContentResolver()
                    .openFileDescriptor(uriPhoto, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            input = new FileInputStream(fd);
            String tempFilename = getTempFilename(getContext());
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
     * Decodes the file, scaled down by a power of two, and saves the result as a PNG under
     * imageDirectory, replacing imageFile with that new file. Returns null if decoding fails.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 1024;
        int scale = 1;
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the image size, without loading pixels.
        o.inJustDecodeBounds = true;

        try {
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Picks the smallest power of two that brings the longer side to 1024 or less. For 3000 px
        // the ratio is 0.341, its log base 0.5 is 1.55, rounded up to 2, so the scale is 4 and the
        // result 750 px; exactly 2048 px gives scale 2. Images up to 1024 px keep scale 1.
        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
            scale = (int) Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE /
                    (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        try {
            FileInputStream fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Uses the same second-precision pattern as the caller's copy, so when both fall in the
        // same second this overwrites that copy.
        imageFile = new File(imageDirectory, "img_" + dateFormatter.format(new Date()).toString() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return b;
    }

    /**
     * Creates a uniquely named empty file in the app cache, with prefix "image" and suffix "tmp",
     * and returns its path.
     */
    private static String getTempFilename(Context context) throws IOException {
        File outputDir = context.getCacheDir();
        File outputFile = File.createTempFile("image", "tmp", outputDir);
        return outputFile.getAbsolutePath();
    }

    /**
     * Copies src to dst in full through file channels; a missing src is skipped without error, and
     * dst is created or truncated.
     */
    private void copyFile(File src, File dst) throws IOException {
        if (!src.exists())
            return;
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        if (outChannel != null && inChannel != null)
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        if (inChannel != null)
            inChannel.close();
        if (outChannel != null)
            outChannel.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {

                // Without an output URI, the camera returns only a small bitmap in the "data"
                // extra. That bitmap is shown, encoded as PNG, turned into Base64 and written back
                // to a file for upload.
                capturedBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                if (selectedPhoto1) {

                    photoView1.setImageBitmap(capturedBitmap);
                } else if (selectedPhoto2) {

                    photoView2.setImageBitmap(capturedBitmap);
                } else if (selectedPhoto3) {

                    photoView3.setImageBitmap(capturedBitmap);
                } else if (selectedPhoto4) {

                    photoView4.setImageBitmap(capturedBitmap);
                }

                encodedPhoto = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                Log.i("photo", "showGoku_ui  " + encodedPhoto);

                // getFile decodes the Base64 and writes a PNG to external storage; that file is
                // what gets uploaded.
                uploadImage(getFile(encodedPhoto), false);

            }
            if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                if (selectedPhoto1) {

                    photoView1.setImageURI(selectedImageUri);
                    // The target view is also kept in Constants so the scaled bitmap can be drawn
                    // into it below.
                    Constants.for_brannh_img = photoView1;
                } else if (selectedPhoto2) {

                    photoView2.setImageURI(selectedImageUri);
                    Constants.for_brannh_img = photoView2;
                } else if (selectedPhoto3) {

                    photoView3.setImageURI(selectedImageUri);
                    Constants.for_brannh_img = photoView3;
                } else if (selectedPhoto4) {

                    photoView4.setImageURI(selectedImageUri);
                    Constants.for_brannh_img = photoView4;
                }
                // The formatter is created here, before decodeFile needs it to name its output.
                dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                // The picked image is first copied to a cache file, since a content URI need not
                // map to a readable path. A pick that can't be opened or copied is left like a
                // cancelled one.
                String pickedPath = getPathFromGooglePhotosUri(selectedImageUri);
                if (pickedPath == null) return;
                pickedFile = new File(pickedPath);
                imageFile = new File(imageDirectory, "img_" + dateFormatter.format(new Date()).toString() + ".png");

                try {
                    // Copy first, then scale: decodeFile reassigns imageFile to the scaled PNG, so
                    // the upload below sends the scaled image.
                    copyFile(pickedFile, imageFile);
                    Bitmap b = decodeFile(imageFile);
                    // The slot's background is cleared before the scaled bitmap is drawn over it.
                    Constants.for_brannh_img.setBackgroundResource(R.color.transparent);
                    GlideImageInsert.insert_image_non_circle_bitmap(getContext(), b, Constants.for_brannh_img);

                    uploadImage(imageFile, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Called by the service picker with the chosen ids and the full service list. Replaces
     * serviceId and rebuilds the services text as chips drawn white on gray, each followed by a
     * white-background space. For id "2" named "Yoga" it adds "Yoga " as a chip plus one separator
     * space.
     */
    public void on_Add_service(ArrayList<String> selected_id, List<ServicesList> data) {
        serviceId.clear();
        serviceId.addAll(selected_id);
        Log.e("Suess", "" + serviceId.toString());

        SpannableStringBuilder str = new SpannableStringBuilder();
        for (String id : serviceId) {
            String temp = "";
            for (ServicesList sl : data) {
                // The last matching entry wins; an id with no match gives an empty name and a chip
                // of a single space.
                if (id.equals(sl.getId()))
                    temp = sl.getName();
            }
            SpannableString ss = new SpannableString(temp.concat(" "));
            SpannableString s1 = new SpannableString(" ");
            s1.setSpan(new BackgroundColorSpan(0xFFFFFFFF), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //Added background color
            ss.setSpan(new BackgroundColorSpan(Color.GRAY), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //Foreground Color
            ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.append(ss);
            str.append(s1);
        }
        servicesTextView.setText(str);
        // Tapping the services text reopens the picker with this fragment as its listener.
        servicesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Select_Branch_Service.newInstance(serviceListener).show(getChildFragmentManager(), "dialog");
            }
        });
    }

    /**
     * Fills serviceId and serviceId_temp from a loaded branch and builds the same chips from the
     * names the server sent. The text and its click listener are set inside the loop, so the last
     * pass shows every chip; an empty list leaves the text view and its listener untouched.
     */
    public void on_Add_service_for_update(List<BGIService_details> service_details) {

        serviceId.clear();
        serviceId_temp.clear();
        for (int i = 0; i < service_details.size(); i++) {
            serviceId.add(service_details.get(i).getId());
            serviceId_temp.add(service_details.get(i).getId());
        }

        Log.e("Suess", "update" + service_details.toString());

        SpannableStringBuilder str = new SpannableStringBuilder();
        for (int i = 0; i < service_details.size(); i++) {
            String temp = service_details.get(i).getName();

            SpannableString ss = new SpannableString(temp.concat(" "));
            SpannableString s1 = new SpannableString(" ");
            s1.setSpan(new BackgroundColorSpan(0xFFFFFFFF), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //Added background color
            ss.setSpan(new BackgroundColorSpan(Color.GRAY), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //Foreground Color
            ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.append(ss);
            str.append(s1);


            servicesTextView.setText(str);
            Log.e("Suess", "update" + str);
            servicesTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Select_Branch_Service.newInstance(serviceListener).show(getChildFragmentManager(), "dialog");
                }
            });
        }
    }

    /**
     * Turns the Base64 image back into a bitmap and writes it as a PNG to the external storage
     * root, named after the branch name with "1" appended, so a branch "Main" gives "Main1.png".
     * Every capture under the same name reuses that file. The File is returned even if writing
     * failed.
     */
    private File getFile(String encodedBase64) {
        File file = null;
        byte[] decodedString = Base64.decode(encodedBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        try {
            FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + branchNameEdit.getText() + 1 + ".png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = new File(Environment.getExternalStorageDirectory() + "/" + branchNameEdit.getText() + 1 + ".png");
        return file;
    }

    /**
     * Uploads one PNG as the multipart field "uploaded_data" under the file's own name. A progress
     * dialog shows and the add button stays disabled until a reply or failure, so the form can't
     * be submitted while a photo URL is still pending.
     */
    public void uploadImage(File file, final boolean is_profil) {

        // progress dialog
        final ProgressDialog ringProgressDialog = new ProgressDialog(getContext());
        ringProgressDialog.setMessage("Please wait...");
        ringProgressDialog.show();

        addBranchButton.setEnabled(false);

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        // MultipartBody.Part is used to send also the actual file name
        final MultipartBody.Part body = MultipartBody.Part.createFormData("uploaded_data", file.getName(), requestFile);


        // The returned call is queued at once; its callbacks run on the main thread, where they
        // touch the dialog and views.
        Call<DocumentModel> call_add_file = ApiUtils.getAPIService().callAddFileService_2(body);
        call_add_file.enqueue(new Callback<DocumentModel>() {
            @Override
            public void onResponse(Call<DocumentModel> call, Response<DocumentModel> response) {
                // Every answer dismisses the progress dialog and re-enables the add button; only
                // status "success" fills the slot's URL, any other status shows the server's
                // message.
                ringProgressDialog.dismiss();
                addBranchButton.setEnabled(true);
                // A non-2xx reply changes no URL. The URL taken is the first entry of
                // uploaded_data, and the slot is chosen by the flags as they stand when the reply
                // arrives, not when the upload started.
                if (response.isSuccessful()) {

                    DocumentModel docModel = response.body();
                    String status = docModel.getStatus().toString();

                    Log.i("all", "data   " + docModel.toString());

                    if (status.equals("success")) {

                        Log.i("all", "data   " + docModel.getData().getUploaded_data().get(0).getPhoto_url());

                        if (selectedPhoto1) {
                            photoUrl1 = docModel.getData().getUploaded_data().get(0).getPhoto_url();

                        } else if (selectedPhoto2) {
                            photoUrl2 = docModel.getData().getUploaded_data().get(0).getPhoto_url();

                        } else if (selectedPhoto3) {
                            photoUrl3 = docModel.getData().getUploaded_data().get(0).getPhoto_url();

                        } else if (selectedPhoto4) {
                            photoUrl4 = docModel.getData().getUploaded_data().get(0).getPhoto_url();

                        }

                    } else {
                        Toast.makeText(getActivity(), "" + docModel.getData().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DocumentModel> call, Throwable t) {

                // A failure clears the dialog, re-enables the button and logs the message; the
                // slot keeps its earlier URL.
                ringProgressDialog.dismiss();
                addBranchButton.setEnabled(true);
                Log.i("error", "shoow  " + t.getMessage());
            }
        });

    }

    /**
     * Checking a day shows its time layout, hides the holiday text and adds a default " 9:30 am"
     * to " 5:00 pm" row at index 0. Unchecking hides the layout, shows the holiday text and clears
     * both lists, the row records and the row views.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.monday_check_id:
                if (isChecked) {
                    mondayTimeLayout.setVisibility(View.VISIBLE);
                    mondayHolidayText.setVisibility(View.GONE);
                    // Monday always inserts a new default pair at index 0, even if entries remain.
                    amMonday.add(0, " 9:30 am");
                    pmMonday.add(0, " 5:00 pm");
                    addBusinessHourRow(mondayTimeLayout, "0", amMonday, pmMonday, mMondayChildView);
                } else {
                    mondayTimeLayout.setVisibility(View.GONE);
                    mondayHolidayText.setVisibility(View.VISIBLE);
                    amMonday.clear();
                    pmMonday.clear();
                    mMondayChildView.clear();
                    mondayTimeLayout.removeAllViews();
                }

                break;

            case R.id.tusday_check_id:
                if (isChecked) {
                    // The other days add the default pair only when their lists are empty;
                    // otherwise the row at index 0 stands for the existing first entry.
                    if (amTusday.isEmpty()) {
                        amTusday.add(0, " 9:30 am");
                        pmTusday.add(0, " 5:00 pm");
                    }
                    addBusinessHourRow(tuesdayTimeLayout, "0", amTusday, pmTusday, mTusChildView);
                    tuesdayHolidayText.setVisibility(View.GONE);
                    tuesdayTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    tuesdayTimeLayout.setVisibility(View.GONE);
                    tuesdayHolidayText.setVisibility(View.VISIBLE);
                    amTusday.clear();
                    pmTusday.clear();
                    mTusChildView.clear();
                    tuesdayTimeLayout.removeAllViews();
                }

                break;
            case R.id.wed_day_check_id:
                if (isChecked) {
                    if (amWedday.isEmpty()) {
                        amWedday.add(0, " 9:30 am");
                        pmWedday.add(0, " 5:00 pm");
                    }
                    addBusinessHourRow(wednesdayTimeLayout, "0", amWedday, pmWedday, mWedChildView);
                    wednesdayHolidayText.setVisibility(View.GONE);
                    wednesdayTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    wednesdayTimeLayout.setVisibility(View.GONE);
                    wednesdayHolidayText.setVisibility(View.VISIBLE);
                    amWedday.clear();
                    pmWedday.clear();
                    mWedChildView.clear();
                    wednesdayTimeLayout.removeAllViews();

                }

                break;
            case R.id.thus_day_check_id:
                if (isChecked) {
                    if (amThusday.isEmpty()) {
                        amThusday.add(0, " 9:30 am");
                        pmThusday.add(0, " 5:00 pm");
                    }
                    addBusinessHourRow(thursdayTimeLayout, "0", amThusday, pmThusday, mThusChildView);
                    thursdayHolidayText.setVisibility(View.GONE);
                    thursdayTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    thursdayTimeLayout.setVisibility(View.GONE);
                    thursdayHolidayText.setVisibility(View.VISIBLE);
                    amThusday.clear();
                    pmThusday.clear();
                    mThusChildView.clear();
                    thursdayTimeLayout.removeAllViews();
                }

                break;
            case R.id.fri_day_check_id:
                if (isChecked) {
                    if (amFriday.isEmpty()) {
                        amFriday.add(0, " 9:30 am");
                        pmFriday.add(0, " 5:00 pm");
                    }
                    addBusinessHourRow(fridayTimeLayout, "0", amFriday, pmFriday, mFriChildView);
                    fridayHolidayText.setVisibility(View.GONE);
                    fridayTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    fridayTimeLayout.setVisibility(View.GONE);
                    fridayHolidayText.setVisibility(View.VISIBLE);
                    amFriday.clear();
                    pmFriday.clear();
                    mFriChildView.clear();
                    fridayTimeLayout.removeAllViews();
                }

                break;
            case R.id.sat_day_check_id:
                if (isChecked) {
                    if (amSatday.isEmpty()) {
                        amSatday.add(0, " 9:30 am");
                        pmSatday.add(0, " 5:00 pm");
                    }
                    addBusinessHourRow(saturdayTimeLayout, "0", amSatday, pmSatday, mSatChildView);
                    saturdayHolidayText.setVisibility(View.GONE);
                    saturdayTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    saturdayTimeLayout.setVisibility(View.GONE);
                    saturdayHolidayText.setVisibility(View.VISIBLE);
                    amSatday.clear();
                    pmSatday.clear();
                    mSatChildView.clear();
                    saturdayTimeLayout.removeAllViews();
                }

                break;
            case R.id.sun_day_check_id:
                if (isChecked) {
                    if (amSunday.isEmpty()) {
                        amSunday.add(0, " 9:30 am");
                        pmSunday.add(0, " 5:00 pm");
                    }
                    addBusinessHourRow(sundayTimeLayout, "0", amSunday, pmSunday, mSunChildView);
                    sundayHolidayText.setVisibility(View.GONE);
                    sundayTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    sundayTimeLayout.setVisibility(View.GONE);
                    sundayHolidayText.setVisibility(View.VISIBLE);
                    amSunday.clear();
                    pmSunday.clear();
                    mSunChildView.clear();
                    sundayTimeLayout.removeAllViews();
                }

                break;

        }
    }

    /**
     * Turns one day into its stored form: a checked day gives one "open-close" string per index,
     * and an unchecked day gives ["Holiday"]. For am [" 9:30 am"] and pm [" 5:00 pm"] the result
     * is [" 9:30 am- 5:00 pm"]; a checked day with empty lists gives []. An index missing from pm
     * is skipped after its exception is logged.
     */
    private JSONArray getDayJson(ArrayList<String> am, ArrayList<String> pm, Boolean dayChecked) {
        JSONArray days = new JSONArray();
        if (dayChecked) {
            for (int i = 0; i < am.size(); i++) {
                try {
                    days.put(am.get(i) + "-" + pm.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            days.put("Holiday");
        }
        return days;
    }

    /**
     * Builds {"Mon":[...], ..., "Sun":[...]} from all seven days and returns it as a string;
     * restoreBusinessHours reads the same keys and splits each entry on "-". A JSON error leaves
     * an object that holds only the days added before it.
     */
    private String getBusinessHour() {
        JSONObject data = new JSONObject();
        try {
            JSONArray days = new JSONArray();
            days = getDayJson(amMonday, pmMonday, mondayCheck.isChecked());
            data.put("Mon", days);

            days = getDayJson(amTusday, pmTusday, tuesdayCheck.isChecked());
            data.put("Tue", days);

            days = getDayJson(amWedday, pmWedday, wednesdayCheck.isChecked());
            data.put("Wed", days);

            days = getDayJson(amThusday, pmThusday, thursdayCheck.isChecked());
            data.put("Thu", days);

            days = getDayJson(amFriday, pmFriday, fridayCheck.isChecked());
            data.put("Fri", days);

            days = getDayJson(amSatday, pmSatday, saturdayCheck.isChecked());
            data.put("Sat", days);

            days = getDayJson(amSunday, pmSunday, sundayCheck.isChecked());
            data.put("Sun", days);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    private void getPermitionFileChoose() {

        // From API level M on, the missing permissions among the three are collected and only
        // those are requested from the host activity; the method then returns without opening the
        // chooser. On older levels, or with everything granted, the chooser opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> PermissionRequest = new ArrayList<>();
            boolean allGranted = true;

            for (String Permission : PERMISSIONS_ALL) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequest.add(Permission);
                    allGranted = false;
                }
            }

            if (!allGranted) {
                ActivityCompat.requestPermissions(getActivity(),
                        PermissionRequest.toArray(new String[PermissionRequest.size()]),
                        PERMISSION_REQUEST_CODE);
                return;
            }
        }
        choose_File();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {

        // Reacts only to PERMISSION_REQUEST_CODE: the first denied permission shows a toast and
        // stops the loop, and otherwise the chooser opens. An empty result array counts as all
        // granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean allPermissionsGranted = true;

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    Toast.makeText(context,
                            "Permissions not granted: ",
                            Toast.LENGTH_LONG).show();
                    break;
                }
            }

            if (allPermissionsGranted) {
                choose_File();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
