/*
 * Hosts the app's navigation drawer and toolbar, and swaps the fragment shown in one container,
 * choosing between a parent home and a provider home from the stored user type. onCreate binds
 * views into static fields that fragments and static helpers read, starts the notification service
 * and wires the buttons. onCreateOptionsMenu then starts getProfile, whose successful reply calls
 * initFragment to show the first screen. Drawer items, toolbar actions and Back reset shared flags
 * in Constants and the filter controls before changing screens, and sticky HideEvent posts toggle
 * which toolbar actions show. Photographed or picked images come back through onActivityResult,
 * are written to files and uploaded, and the returned URL goes to the profile or kid fragments.
 */
package com.evnenex.evnenex;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Chat_Folder.ChatFragment;
import com.evnenex.evnenex.Chat_Folder.Login;
import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Collapse_Toolbar_Recycler_view_Folder.CollapseServiceList;
import com.evnenex.evnenex.Collapse_Toolbar_Recycler_view_Folder.ColllapseAdapter;
import com.evnenex.evnenex.Edit_Profile.Model.ProfileAccess;
import com.evnenex.evnenex.Edit_Profile.Model.User_details_Pro;
import com.evnenex.evnenex.Edit_Profile.Parent.KidsFragment;
import com.evnenex.evnenex.Edit_Profile.Parent.ProfileParentFragment;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Filter_Folder.FilterFragment;
import com.evnenex.evnenex.Home_Folder.AddressAdapter.AddAdapter;
import com.evnenex.evnenex.Home_Folder.AddressAdapter.TxtAdd;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Home_Folder.LocationSelector.LocationSelectorFragment;
import com.evnenex.evnenex.Navigation_fragment.About_fragment;
import com.evnenex.evnenex.Navigation_fragment.FAQ_Fragment;
import com.evnenex.evnenex.Privacy_Policy_Folder.PrivacyPolicyFragment;
import com.evnenex.evnenex.Provider_Home_Folder.Provider_Home_Fragment;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Search_Folder.SearchActivity;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.KidsList;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.DocumentModel;
import com.evnenex.evnenex.Terms.TermsFragment;
import com.evnenex.evnenex.Utility_Folder.Animator_custome;
import com.evnenex.evnenex.Utility_Folder.Check_and_notify_chat;
import com.evnenex.evnenex.Utility_Folder.Common_Dialogue;
import com.evnenex.evnenex.Utility_Folder.CommunicatorFromParentToFragment;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.CustomAppBarLayoutBehavior;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.Fragment_Call;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.Gps_enabled_or_not_Dialogue;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.Network_Related;
import com.evnenex.evnenex.Utility_Folder.NotificationFetchService;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.pchmn.materialchips.ChipsInput;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Parent_drawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request codes for onActivityResult: 1 is the profile camera shot and 2 is the profile
     * gallery pick. The kid's camera and gallery results arrive as the literal codes 3 and 4.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;
    /**
     * These views are static so that fragments and static methods such as enableSnackbar can reach
     * them without a reference to the activity. Every onCreate overwrites them with the views of
     * the newest instance, and they stay set after that instance is destroyed.
     */
    public static TextView navi_name, navi_email, view_address, view_tille, ratin_txt, toolbartittle, chat_nav_notify, clear_fil, edit_fil;
    public static ImageView left_menu_img, left_second_img, profile_img_provider, toolbarimage, parallax_view_img;
    public static RecyclerView recyclerViewtxtAdd, recyclerView2;
    public static Toolbar toolbar;
    public static ColllapseAdapter mAdapter2;
    public static AddAdapter mAddApapt;
    public static NavigationView navigationView;

    public static LinearLayout myservice, myreview, customer, header_click;
    public static FragmentTransaction ft;
    public static FloatingActionButton fab, fab_clear_opt, fab_edit_filter_opt;
    public static CollapsingToolbarLayout _collapse_toolbar;
    static CommunicatorFromParentToFragment communicator;
    public static ActionBarDrawerToggle toggle;
    public static DrawerLayout drawer;
    public static RelativeLayout collapse_layout;
    public static Snackbar snackbar, snackbar1;
    public static APIService mAPIService;
    public static AppBarLayout _appbar;
    /**
     * Static lists shared with other classes: serviceList backs mAdapter2 and addList backs
     * mAddApapt, so filling a list and notifying its adapter updates the view. prolist is cleared
     * and refilled by each successful getProfile reply.
     */
    public static List<CollapseServiceList> serviceList = new ArrayList<>();
    public static List<TxtAdd> addList = new ArrayList<>();
    public static List<User_details_Pro> prolist = new ArrayList<>();
    /**
     * Filled by getProfile from the first user record's zipcode, and empty when that value is null
     * or "0". onFailure in getProfile also empties it.
     */
    public static String mobile = "";
    /**
     * Set from the "isSignUpProvide" intent extra each time getProfile runs; it is false when the
     * extra is absent.
     */
    public static Boolean isSignUp;
    static CoordinatorLayout coordinatorLayout;
    public static Button callnow;
    public static Button chatnow;
    public static Button ratenow;
    public static ChipsInput chipsInput;
    public static RatingBar rateb;
    public static CardView cardtab;
    /**
     * Folder under the external storage root that onCreate creates and that decodeFile and the
     * gallery branches of onActivityResult write into.
     */
    public static final String IMAGE_DIRECTORY = "ImageScalling";
    /**
     * Names built from this pattern have a resolution of one second. Two images saved within the
     * same second get the same "img_yyyyMMdd_HHmmss.png" name, and the later write replaces the
     * earlier file.
     */
    public static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
    /**
     * Returned by getCtx and used to build the notification service and its intent. It is null
     * until onCreate assigns it.
     */
    Context hostContext;
    private Context mContext;
    private NotificationFetchService notificationService;
    MenuItem menuFilter, menuLocation, menuInvisible, menuSearch;
    Intent serviceIntent;
    String tempText = "";
    File sourceFile, imageFile;
    File imageDirectory;
    /**
     * Stays null until the gallery branches of onActivityResult create it. decodeFile formats with
     * it, so decodeFile must only run after one of those branches has set it.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Holds whichever fragment was last created for the container; each navigation path replaces
     * it before passing it to Fragment_Call.
     */
    Fragment currentFragment = null;
    /**
     * Camera thumbnails from request codes 1 and 3, kept together with the Base64 text that
     * onActivityResult encodes from them.
     */
    Bitmap kidBitmap, profileBitmap;
    String profileImageBase64 = "";
    String kidImageBase64 = "";


    /**
     * Static entry point for notification code that holds no activity reference; it rebuilds the
     * chat list through ChatFragment's static init_layout.
     */
    public static void call_from_noti_to_upate_my_chats() {
        ChatFragment.init_layout();
    }


    /**
     * This declares a void return, so it is an ordinary method, not a constructor, and runs only
     * when called. It does not read its parameter; it assigns this activity, cast to
     * CommunicatorFromParentToFragment, to the static communicator.
     */
    public void Parent_drawerActivity(CommunicatorFromParentToFragment listner) {
        communicator = (CommunicatorFromParentToFragment) this;
    }

    /**
     * Gives callers the context captured in onCreate, which is this activity itself.
     */
    public Context getCtx() {
        return hostContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_drawer);
        // The shared search list is reset to the single entry 0 each time the activity is created,
        // so no search state carries over from an earlier instance.
        Constants.search_list_outer.clear();
        Constants.search_list_outer.add(0);
        mContext = this;
        hostContext = this;
        mAPIService = ApiUtils.getAPIService();

        // The folder is created once if absent, and the result of mkdirs is not read. If the
        // folder can't be made, the copy in onActivityResult later fails with an IOException,
        // which is caught there.
        imageDirectory = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_DIRECTORY);
        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs();
        }

        Constants.chat_flag = 1;
        NavigationView navigationView_main = (NavigationView) findViewById(R.id.nav_view);
        // The drawer header at index 0 holds the name, the email, both account images and the
        // clickable header layout bound below.
        View header = navigationView_main.getHeaderView(0);


        ratenow = (Button) findViewById(R.id.ratenow);
        toolbar = findViewById(R.id.toolbar);
        cardtab = findViewById(R.id.card_tab);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        myservice = (LinearLayout) findViewById(R.id.services_click);
        myreview = (LinearLayout) findViewById(R.id.review_click);
        customer = (LinearLayout) findViewById(R.id.customer_click);
        recyclerViewtxtAdd = findViewById(R.id.txt_add_add);
        toolbartittle = findViewById(R.id.toolbar_title);
        view_address = findViewById(R.id.collape_address);
        navi_name = header.findViewById(R.id.nav_name);
        left_second_img = (ImageView) header.findViewById(R.id.imageView_second);
        navi_email = header.findViewById(R.id.nav_email);
        header_click = (LinearLayout) header.findViewById(R.id.header_layout);
        view_tille = findViewById(R.id.collapse_title);
        clear_fil = (TextView) findViewById(R.id.txt_fil_clear);
        edit_fil = (TextView) findViewById(R.id.txt_fil_edit);
        chipsInput = (ChipsInput) findViewById(R.id.chips_input);
        ratin_txt = findViewById(R.id.rating_number);
        rateb = (RatingBar) findViewById(R.id.ratingBar_toolbar);
        toolbarimage = (ImageView) findViewById(R.id.kidzonelogo);
        parallax_view_img = (ImageView) findViewById(R.id.parallax_view);
        left_menu_img = (ImageView) header.findViewById(R.id.imageView_tool);
        profile_img_provider = (ImageView) findViewById(R.id.profile_img_parent);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coort);
        collapse_layout = (RelativeLayout) findViewById(R.id.collapse_lay);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab_clear_opt = (FloatingActionButton) findViewById(R.id.fab_clear_filter);
        fab_edit_filter_opt = (FloatingActionButton) findViewById(R.id.fab_edit_filter);

        callnow = (Button) findViewById(R.id.call);
        chatnow = (Button) findViewById(R.id.chat);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        _appbar = (AppBarLayout) findViewById(R.id.app_bar_parent);
        // Replaces the app bar's coordinator behavior with CustomAppBarLayoutBehavior through its
        // layout params, which only works after _appbar has been found.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) _appbar.getLayoutParams();
        params.setBehavior(new CustomAppBarLayoutBehavior());

        recyclerView2 = findViewById(R.id.recycler_view_branch_service_collapse);
        // The chat menu item's action view is a TextView used as a badge. The account switch
        // clears its text and background.
        chat_nav_notify = (TextView) MenuItemCompat.getActionView(navigationView_main.getMenu().findItem(R.id.nav_chat));
        recyclerView2.setNestedScrollingEnabled(false);

        // Both adapters are built over the static lists and both layout managers are attached, but
        // neither RecyclerView is given its adapter here.
        mAdapter2 = new ColllapseAdapter(serviceList);
        recyclerView2.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(mLayoutManager2);

        recyclerViewtxtAdd.setNestedScrollingEnabled(false);
        mAddApapt = new AddAdapter(addList);
        recyclerViewtxtAdd.setHasFixedSize(true);
        LinearLayoutManager mlLayoutManager3 = new LinearLayoutManager(this);
        mlLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewtxtAdd.setLayoutManager(mlLayoutManager3);

        // The service object is created only to learn its class. The intent starts that service
        // unless isMyServiceRunning already finds it, and onDestroy stops it with the same intent.
        notificationService = new NotificationFetchService(getCtx());
        serviceIntent = new Intent(getCtx(), notificationService.getClass());
        if (!isMyServiceRunning(notificationService.getClass())) {
            startService(serviceIntent);
        }
        callnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With CALL_PHONE granted, the number in Constants.callnownumber is dialled at
                // once. Otherwise the permission is requested with code 2, and
                // onRequestPermissionsResult places the call after a grant, so the number must
                // still be set when the answer arrives.
                if (ContextCompat.checkSelfPermission(Parent_drawerActivity.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.v("TAG", "Permission is granted");

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + Constants.callnownumber));
                    startActivity(callIntent);

                } else {

                    Log.v("TAG", "Permission is revoked");
                    ActivityCompat.requestPermissions(Parent_drawerActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                }

            }
        });
        ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rating dialog reads the provider being viewed from static fields in
                // Provider_details_Fragment, so that fragment must have filled them before this
                // button is pressed.
                Common_Dialogue.ratingDialogue(Parent_drawerActivity.this, true, Provider_details_Fragment.services, Provider_details_Fragment.services_id, Provider_details_Fragment.provider_id, Provider_details_Fragment.temp_storaage);


            }
        });


        // Tapping the second account image switches between the two stored accounts. When no
        // second account exists, it opens sign-up for the other account type instead.
        left_second_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fab_clear_opt.setVisibility(View.GONE);
                clear_fil.setVisibility(View.GONE);
                fab_edit_filter_opt.setVisibility(View.GONE);
                edit_fil.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                Constants.filter_pop_up = 0;
                // This runs before the preference swap below, so the chat status "offline" is sent
                // for the email of the account being left.
                Register.register_chat(SharedPrefs.getString(Parent_drawerActivity.this, Constants.EMAIL), Constants.CHAT_PASSWORD, Parent_drawerActivity.this, "offline");


                // Leaves the branch editor: its flags and id are cleared and its fragment is
                // popped. A posted runnable sets inside_serive_tab back to 1 half a second later.
                // The same block recurs in most drawer branches.
                if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                    Constants.add_branch = 0;
                    Constants.update_branch = 0;
                    Constants.inside_serive_tab = 0;
                    AddBranchFragment.id = "";
                    getSupportFragmentManager().popBackStack();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constants.inside_serive_tab = 1;
                        }
                    }, 500);


                }


                if (!SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_ID_SECONDARY, "").equals("")) {


                    // Each pair is swapped through a temporary. With USER_ID "a" and
                    // USER_ID_SECONDARY "b", USER_ID_SECONDARY becomes "a" and USER_ID becomes
                    // "b", so a second switch restores the original order. USER_TYPE is not
                    // swapped here; the delayed runnable flips it.
                    String secondaryUserId = SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_ID_SECONDARY);
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.USER_ID_SECONDARY, SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_ID));
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.USER_ID, secondaryUserId);
                    /*for changing users*/
                    String secondaryGender = SharedPrefs.getString(Parent_drawerActivity.this, Constants.GENDER_SECOND);
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.GENDER_SECOND, SharedPrefs.getString(Parent_drawerActivity.this, Constants.GENDER));
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.GENDER, secondaryGender);
                    String secondaryUserName = SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_NAME_SECOND);
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.USER_NAME_SECOND, SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_NAME));
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.USER_NAME, secondaryUserName);
                    String secondaryZipCode = SharedPrefs.getString(Parent_drawerActivity.this, Constants.ZIP_CODE_SECOND);
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.ZIP_CODE_SECOND, SharedPrefs.getString(Parent_drawerActivity.this, Constants.ZIP_CODE));
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.ZIP_CODE, secondaryZipCode);
                    String secondaryEmail = SharedPrefs.getString(Parent_drawerActivity.this, Constants.EMAIL_SECOND);
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.EMAIL_SECOND, SharedPrefs.getString(Parent_drawerActivity.this, Constants.EMAIL));
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.EMAIL, secondaryEmail);
                    String secondaryState = SharedPrefs.getString(Parent_drawerActivity.this, Constants.STATE_NAME_SECOND);
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.STATE_NAME_SECOND, SharedPrefs.getString(Parent_drawerActivity.this, Constants.STATE_NAME));
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.STATE_NAME, secondaryState);
                    String secondaryCity = SharedPrefs.getString(Parent_drawerActivity.this, Constants.CITY_NAME_SECOND);
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.CITY_NAME_SECOND, SharedPrefs.getString(Parent_drawerActivity.this, Constants.CITY_NAME));
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.CITY_NAME, secondaryCity);
                    // FIRST_NAME is what the drawer header and chat sender name show.
                    String secondaryFirstName = SharedPrefs.getString(Parent_drawerActivity.this, Constants.FIRST_NAME_SECOND);
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.FIRST_NAME_SECOND, SharedPrefs.getString(Parent_drawerActivity.this, Constants.FIRST_NAME));
                    SharedPrefs.saveString(Parent_drawerActivity.this, Constants.FIRST_NAME, secondaryFirstName);

                    // The pictures are swapped in static Constants fields rather than in
                    // preferences, so this part of the switch lasts only as long as the process.
                    String change_pic = Constants.USER_PIC_SECONDARY;
                    Constants.USER_PIC_SECONDARY = Constants.USER_PIC;
                    Constants.USER_PIC = change_pic;

                    // The one-second exit animation on the image starts at once, while the screen
                    // change waits 100 ms in the runnable below.
                    Animator_custome.start_custom_animation(left_second_img, 1000, R.anim.exit_to_left, Parent_drawerActivity.this, left_menu_img);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The type flips. An account currently of the personal type is saved
                            // as "2" and shown Provider_Home_Fragment with the tab card and a
                            // sticky "hide" event. Any other value, including an absent one read
                            // as "1", is saved as "1" and shown HomeFragment.
                            if (SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_TYPE, "1").
                                    equals(Constants.USER_PERSONAL_TYPE)) {


                                cardtab.setVisibility(View.VISIBLE);
                                SharedPrefs.saveString(Parent_drawerActivity.this, Constants.USER_TYPE, "2");
                                currentFragment = new Provider_Home_Fragment();
                                EventBus.getDefault().postSticky(new HideEvent("hide"));

                            } else {

                                cardtab.setVisibility(View.GONE);
                                SharedPrefs.saveString(Parent_drawerActivity.this, Constants.USER_TYPE, "1");
                                currentFragment = new HomeFragment();
                            }
                            Fragment_Call.call_fragment_without_msg_no_back_stack(currentFragment, Parent_drawerActivity.this);

                            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }, 100);
                    // The badge is cleared and pending notifications are cancelled. Chat
                    // notifications are then checked for USER_ID, which at this point already
                    // holds the account switched to.
                    chat_nav_notify.setText("");
                    chat_nav_notify.setBackgroundResource(R.color.transparent);
                    if (Check_and_notify_chat.mNotificationManager != null)
                        Check_and_notify_chat.mNotificationManager.cancelAll();
                    String user = SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_ID);

                    Check_and_notify_chat.check_chat_notification(Parent_drawerActivity.this, user);

                } else {
                    // No second account exists. createAccountWithInapp is set to 1, and the title
                    // names the type opposite to the current one before ProfilePagerFragment
                    // opens.
                    Constants.createAccountWithInapp = 1;
                    cardtab.setVisibility(View.GONE);
                    currentFragment = new ProfilePagerFragment();
                    if (SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_TYPE, "1").
                            equals(Constants.USER_PERSONAL_TYPE)) {
                        toolbartittle.setText("Signup as Provider");
                    } else {
                        toolbartittle.setText("Signup as Parent");
                    }
                    Fragment_Call.call_fragment_without_msg_view_pager(currentFragment, Parent_drawerActivity.this);
                }


            }
        });

        chatnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network nothing happens. Chat is refused when
                // Constants.chat_with_check matches either stored account id; otherwise
                // loginflagchat is set and Login opens.
                if (Network_Related.network_ckeck(Parent_drawerActivity.this)) {

                    if (!((SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_ID).equals(Constants.chat_with_check))
                            || (SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_ID_SECONDARY).equals(Constants.chat_with_check)))) {

                        Constants.loginflagchat = 1;
                        Intent intent = new Intent(Parent_drawerActivity.this, Login.class);
                        Parent_drawerActivity.this.startActivity(intent);

                    } else {

                        Toast.makeText(getApplicationContext(), "You cannot chat with yourself", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });

        // The toggle ties the toolbar's drawer icon to the drawer, and syncState puts the icon in
        // step with the drawer's current state. onBackPressed turns the drawer indicator back on
        // after the up arrow has been shown.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Set item click listener
        navigationView_main.setNavigationItemSelectedListener(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        this.getMenuInflater().inflate(R.menu.parent_drawer, menu);
        // onEvent writes these four items, so a HideEvent handled before the menu exists finds
        // them null. The try block in onEvent absorbs that case.
        menuFilter = menu.findItem(R.id.action_filter);
        menuLocation = menu.findItem(R.id.action_set_location);
        menuInvisible = menu.findItem(R.id.action_invisible);
        menuSearch = menu.findItem(R.id.action_search);
        toolbartittle.setVisibility(View.GONE);
        toolbarimage.setVisibility(View.VISIBLE);


        // The profile fetch starts from here. Each time the menu is created again, the profile is
        // fetched again and, on success, initFragment replaces the shown fragment.
        getProfile(this);

        return true;
    }

    /**
     * Clears global state in Constants so the next instance starts with no location, branch
     * editing or chat refresh in progress. Filter state is reset only when filter_flag is 1, and
     * universalZipcode only when zipcodeChanged is set. It then marks chat offline for the current
     * email, stops the notification service, and resets start_event_bus before unregistering so
     * the next onStart registers again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.locationZip = "";
        Constants.locationName = "";
        if (Constants.zipcodeChanged) {
            Constants.zipcodeChanged = false;
            Constants.universalZipcode = "";
        }
        if (Constants.filter_flag == 1) {
            Constants.filter_flag = 0;
            Constants.home_create_flag = 1;
            Constants.rating_value = 0;
            Constants.seekbarvalue = 0;
            Constants.filter_service_list.clear();
            Constants.service_id_list.clear();
            Constants.service_id = "";
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;
        }

        Constants.update_branch = 0;
        Constants.add_branch = 0;
        Constants.inside_serive_tab = 0;
        Constants.chat_adapter_refresh = 0;
        AddBranchFragment.id = "";

        if (Check_and_notify_chat.mNotificationManager != null)
            Check_and_notify_chat.mNotificationManager.cancelAll();
        Constants.drawer_flag = 0;
        Register.register_chat(SharedPrefs.getString(Parent_drawerActivity.this, Constants.EMAIL), Constants.CHAT_PASSWORD, Parent_drawerActivity.this, "offline");

        stopService(serviceIntent);
        Log.i("MAINACT", "onDestroy!");
        Constants.start_event_bus = 0;
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus keeps the last posted HideEvent and delivers it when this activity registers, so a
     * new instance shows the toolbar actions chosen by the last post. "show" reveals location,
     * filter and search and hides the invisible item. "hide" does the reverse, and any other
     * message changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(HideEvent event) {
        try {
            String msg = event.getMessage();

            if (msg == "show") {
                menuLocation.setVisible(true);
                menuFilter.setVisible(true);
                menuSearch.setVisible(true);
                menuInvisible.setVisible(false);

            } else if (msg == "hide") {
                menuLocation.setVisible(false);
                menuFilter.setVisible(false);
                menuSearch.setVisible(false);
                menuInvisible.setVisible(true);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Most branches first leave the branch editor if it is open and hide the filter buttons and
     * labels, then show their screen. The drawer is closed after any item, and true is returned so
     * the item is displayed as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_home) {


            if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                Constants.add_branch = 0;
                Constants.update_branch = 0;
                Constants.inside_serive_tab = 0;
                AddBranchFragment.id = "";
                getSupportFragmentManager().popBackStack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.inside_serive_tab = 1;
                    }
                }, 500);


            }
            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;

            // Home follows the stored type, read with default "1". The personal type gets
            // HomeFragment with the tab card hidden. Any other type gets Provider_Home_Fragment
            // and a sticky "hide" so the location, filter and search actions disappear.
            if (SharedPrefs.getString(this, Constants.USER_TYPE, "1").
                    equals(Constants.USER_PERSONAL_TYPE)) {
                cardtab.setVisibility(View.GONE);
                currentFragment = new HomeFragment();
                Fragment_Call.call_fragment_without_msg_no_back_stack(currentFragment, this);

            } else {
                currentFragment = new Provider_Home_Fragment();
                EventBus.getDefault().postSticky(new HideEvent("hide"));
                Fragment_Call.call_fragment_without_msg_no_back_stack(currentFragment, this);
            }


        } else if (id == R.id.nav_about) {


            if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                Constants.add_branch = 0;
                Constants.update_branch = 0;
                Constants.inside_serive_tab = 0;
                AddBranchFragment.id = "";
                getSupportFragmentManager().popBackStack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.inside_serive_tab = 1;
                    }
                }, 500);


            }
            cardtab.setVisibility(View.GONE);
            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;
            currentFragment = new About_fragment();


            Fragment_Call.call_fragment_without_msg(currentFragment, this);

        } else if (id == R.id.nav_profile) {

            if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                Constants.add_branch = 0;
                Constants.update_branch = 0;
                Constants.inside_serive_tab = 0;
                AddBranchFragment.id = "";
                getSupportFragmentManager().popBackStack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.inside_serive_tab = 1;
                    }
                }, 500);


            }
            cardtab.setVisibility(View.GONE);
            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;
            currentFragment = new ProfilePagerFragment();
            // The title is set before the pager opens. onBackPressed checks
            // view_pager_flag_profile before it looks at the back stack count.
            toolbartittle.setText("Edit Profile");
            Fragment_Call.call_fragment_without_msg_view_pager(currentFragment, this);

        } else if (id == R.id.nav_rate_the_app) {

            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;
            // The store app is tried first through the market scheme. When no app handles that
            // scheme, the ActivityNotFoundException leads to the same page as an http URL. The
            // flags keep the store out of this app's history and open it as a separate document
            // task.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
            }


        } else if (id == R.id.nav_terms_and_cond) {

            cardtab.setVisibility(View.GONE);

            if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                Constants.add_branch = 0;
                Constants.update_branch = 0;
                AddBranchFragment.id = "";
                Constants.inside_serive_tab = 0;
                getSupportFragmentManager().popBackStack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.inside_serive_tab = 1;
                    }
                }, 500);


            }
            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;

            currentFragment = new TermsFragment();

            Fragment_Call.call_fragment_without_msg(currentFragment, this);

        } else if (id == R.id.nav_privacy_policy) {

            cardtab.setVisibility(View.GONE);

            if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                Constants.add_branch = 0;
                Constants.update_branch = 0;
                AddBranchFragment.id = "";
                Constants.inside_serive_tab = 0;
                getSupportFragmentManager().popBackStack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.inside_serive_tab = 1;
                    }
                }, 500);


            }
            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;

            currentFragment = new PrivacyPolicyFragment();

            Fragment_Call.call_fragment_without_msg(currentFragment, this);


        } else if (id == R.id.nav_share_the_app) {

            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;
            // Sends plain text holding the app's store link, built from the package name, to
            // whichever app handles ACTION_SEND for text/plain.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
            intent.setType("text/plain");
            startActivity(intent);

        } else if (id == R.id.nav_faq) {

            if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                Constants.add_branch = 0;
                Constants.update_branch = 0;
                AddBranchFragment.id = "";
                Constants.inside_serive_tab = 0;
                getSupportFragmentManager().popBackStack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.inside_serive_tab = 1;
                    }
                }, 500);


            }
            cardtab.setVisibility(View.GONE);
            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;
            currentFragment = new FAQ_Fragment();


            Fragment_Call.call_fragment_without_msg(currentFragment, this);

        } else if (id == R.id.nav_logout) {

            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;
            // Logout only asks for confirmation here; what happens after a yes is left to
            // Common_Dialogue.
            Common_Dialogue.normal_dialogue_logout(Parent_drawerActivity.this, true, "Do you want to Logout ?");

        } else if (id == R.id.nav_switch) {

            // This block clears add_branch and update_branch first, so the performClick below
            // finds them at 0 and does not pop the back stack a second time. Without a second
            // account this item only closes the drawer, whereas tapping the image itself starts a
            // sign-up.
            if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                Constants.add_branch = 0;
                Constants.update_branch = 0;
                Constants.inside_serive_tab = 0;
                AddBranchFragment.id = "";
                getSupportFragmentManager().popBackStack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.inside_serive_tab = 1;
                    }
                }, 500);


            }
            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;
            // The second-account image does the whole switch: every preference pair, the
            // pictures, the chat status and the other home. Without a second account there is
            // nothing to switch to.
            if (!SharedPrefs.getString(this, Constants.USER_ID_SECONDARY, "").equals("")) {
                left_second_img.performClick();
            }

        } else if (id == R.id.nav_chat) {

            if (Constants.add_branch == 1 || Constants.update_branch == 1) {


                Constants.add_branch = 0;
                Constants.update_branch = 0;
                Constants.inside_serive_tab = 0;
                AddBranchFragment.id = "";
                getSupportFragmentManager().popBackStack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.inside_serive_tab = 1;
                    }
                }, 500);


            }
            cardtab.setVisibility(View.GONE);
            fab_clear_opt.setVisibility(View.GONE);
            clear_fil.setVisibility(View.GONE);
            fab_edit_filter_opt.setVisibility(View.GONE);
            edit_fil.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            Constants.filter_pop_up = 0;

            // The sticky "hide" removes the location, filter and search actions while the chat
            // list is shown.
            EventBus.getDefault().postSticky(new HideEvent("hide"));

            toolbartittle.setText("Chats");
            currentFragment = new ChatFragment();


            Fragment_Call.call_fragment_without_msg(currentFragment, this);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Closes the drawer; itemId is not read.
     */
    private void displaySelectedScreen(int itemId) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Called from getProfile's success path. It records APP_TURNED_ON as 1, shows the second
     * account image and shows the home for the stored type, posting a sticky "hide" for providers
     * as the drawer's home item does.
     */
    public void initFragment() {
        SharedPrefs.saveInt(Parent_drawerActivity.this, Constants.APP_TURNED_ON, 1);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (!SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_ID_SECONDARY, "").equals("")) {
            navigationView.getMenu();
        }
        left_second_img.setVisibility(View.VISIBLE);
        if (SharedPrefs.getString(Parent_drawerActivity.this, Constants.USER_TYPE, "1").
                equals(Constants.USER_PERSONAL_TYPE)) {

            currentFragment = new HomeFragment();

        } else {
            currentFragment = new Provider_Home_Fragment();
            EventBus.getDefault().postSticky(new HideEvent("hide"));
        }

        Fragment_Call.call_fragment_without_msg_no_back_stack(currentFragment, this);
    }

    /**
     * Filter and location need a network. Both hide the filter buttons, post a sticky "hide", swap
     * the logo for a titled toolbar and open their fragment. Search opens SearchActivity instead.
     * Filter and search report the click as handled even when offline, while location always falls
     * through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_filter) {
            if (Network_Related.network_ckeck(this)) {
                fab_clear_opt.setVisibility(View.GONE);
                clear_fil.setVisibility(View.GONE);
                fab_edit_filter_opt.setVisibility(View.GONE);
                edit_fil.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                Constants.filter_pop_up = 0;
                EventBus.getDefault().postSticky(new HideEvent("hide"));
                toolbartittle.setVisibility(View.VISIBLE);
                toolbarimage.setVisibility(View.GONE);
                chipsInput.setVisibility(View.GONE);
                toolbartittle.setText("Filter");
                currentFragment = new FilterFragment();
                Fragment_Call.call_fragment_without_msg(currentFragment, this);
            }
            return true;
        }
        if (id == R.id.action_search) {
            if (Network_Related.network_ckeck(this)) {
                fab_clear_opt.setVisibility(View.GONE);
                clear_fil.setVisibility(View.GONE);
                fab_edit_filter_opt.setVisibility(View.GONE);
                edit_fil.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                Constants.filter_pop_up = 0;
                Intent intent = new Intent(this, SearchActivity.class);
                this.startActivity(intent);
            }
            return true;
        }
        if (id == R.id.action_set_location) {
            if (Network_Related.network_ckeck(this)) {
                fab_clear_opt.setVisibility(View.GONE);
                clear_fil.setVisibility(View.GONE);
                fab_edit_filter_opt.setVisibility(View.GONE);
                edit_fil.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
                Constants.filter_pop_up = 0;
                EventBus.getDefault().postSticky(new HideEvent("hide"));
                toolbartittle.setVisibility(View.VISIBLE);
                toolbarimage.setVisibility(View.GONE);
                chipsInput.setVisibility(View.GONE);
                toolbartittle.setText("Location");
                currentFragment = new LocationSelectorFragment();
                Fragment_Call.call_fragment_without_msg(currentFragment, this);
            }
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Code 1 is the location permission, 2 is CALL_PHONE from the call button, 200 re-triggers
     * the GPS button in LocationSelectorFragment after a grant, and 223 (AddBranchFragment's
     * camera and storage request) is handed to the fragment. These codes are separate from the
     * onActivityResult request codes, even where the numbers match.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An interrupted request answers with no results, so there is nothing to act on here.
        if (grantResults.length == 0 && requestCode != 223)
            return;
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("TAG", "Permission is granted just now");
            // With the location permission granted, gpsflag is set to 1 if GPS is already on. If
            // GPS is off, a dialog offers to open the location settings screen.
            if (Gps_enabled_or_not_Dialogue.isgpsonoroff(getApplicationContext())) {
                Gps_enabled_or_not_Dialogue.gpsflag = 1;

            } else {
                Gps_enabled_or_not_Dialogue.gps_dialogue(this, false, "Do you want to goto GPS setting to enable ?", Settings.ACTION_LOCATION_SOURCE_SETTINGS);

            }

        } else if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Log.v("TAG", "Permission is denied just now");
            // A denial is saved in preferences as "off" under gps_permission_pref.
            SharedPrefs.saveString(this, Constants.gps_permission_pref, "off");


        } else if (requestCode == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The permission is checked again right before the ACTION_CALL intent is started. If
            // it is missing, the method returns without placing the call.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + Constants.callnownumber));
            if (ActivityCompat.checkSelfPermission(Parent_drawerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);

        } else if (requestCode == 200 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            LocationSelectorFragment.gpsFrag.performClick();
        else if (requestCode == 223) // AddBranchFragment asks through this activity: its handler opens the photo chooser
            getSupportFragmentManager().findFragmentById(R.id.fream).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The checks run in a fixed order and the first match wins. An open drawer is closed. The
     * profile pager is handled through view_pager_flag_profile: 2 steps back to page 0, and 1
     * leaves the pager. Otherwise the back stack decides: 0 entries asks whether to exit, 1
     * restores the home toolbar before popping, and more than 1 just pops.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {


            if (Constants.view_pager_flag_profile == 1) {


                // Leaving the profile pager: the edit and social-login flags are cleared, the logo
                // replaces the title, and the toolbar actions follow the user type. The up arrow
                // gives way to the drawer icon, and the pager is popped.
                Constants.edit_profile = 0;
                Constants.view_pager_flag_profile = 0;
                Constants.social_login_flag = 0;
                Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                toolbarimage.setVisibility(View.VISIBLE);
                toolbartittle.setVisibility(View.GONE);
                chipsInput.setVisibility(View.GONE);
                try {

                    if (SharedPrefs.getString(this, Constants.USER_TYPE, "1").
                            equals(Constants.USER_PERSONAL_TYPE)) {
                        EventBus.getDefault().postSticky(new HideEvent("show"));
                    } else {
                        EventBus.getDefault().postSticky(new HideEvent("hide"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                toggle.setDrawerIndicatorEnabled(true);
                toggle.setToolbarNavigationClickListener(null);
                toggle.syncState();
                getSupportFragmentManager().popBackStack();


            } else if (Constants.view_pager_flag_profile == 2) {

                // On the second page, Back first returns to page 0 and sets the flag to 1, so a
                // second Back leaves the pager. Example: flag 2 gives page 0 and flag 1; the next
                // Back pops the pager and sets the flag to 0.
                Constants.view_pager_flag_profile = 1;
                ProfilePagerFragment.viewPager.setCurrentItem(0, true);
                return;

            } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                new Common_Dialogue().normal_dialogue(Parent_drawerActivity.this, true, "Do you want to Exit ?");
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {


                // The last entry leads back to a home screen. The toolbar is reset to the logo and
                // drawer icon, the pop is queued, and then the sticky event matching the user type
                // is posted.
                Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
                toolbarimage.setVisibility(View.VISIBLE);
                toolbartittle.setVisibility(View.GONE);
                chipsInput.setVisibility(View.GONE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                toggle.setDrawerIndicatorEnabled(true);
                toggle.setToolbarNavigationClickListener(null);
                toggle.syncState();
                getSupportFragmentManager().popBackStack();
                try {


                    if (SharedPrefs.getString(this, Constants.USER_TYPE, "1").
                            equals(Constants.USER_PERSONAL_TYPE)) {
                        EventBus.getDefault().postSticky(new HideEvent("show"));
                    } else {
                        EventBus.getDefault().postSticky(new HideEvent("hide"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();

            } else if (Constants.rateDial) {
                Constants.rateDial = false;
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onResume() {


        super.onResume();

        // When search_flag is 1, the search is continued through HomeFragment.goto_from_search
        // each time the activity returns to the front. search_flag is not cleared here.
        if (Constants.search_flag == 1) {


            HomeFragment homeFragment = new HomeFragment();
            homeFragment.goto_from_search();


        }
        // A chat refresh value of 2 is reset to 0 on resume; other values are kept.
        if (Constants.chat_adapter_refresh == 2)
            Constants.chat_adapter_refresh = 0;


    }

    /**
     * start_event_bus makes registration happen once per instance. The first onStart registers and
     * raises the counter to 1, and later onStart calls after onStop skip registration, which
     * avoids EventBus's exception on a second register of the same subscriber. onDestroy sets the
     * counter back to 0. The parallax reset and app bar visibility also happen only on that first
     * start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Constants.start_event_bus == 0) {
            EventBus.getDefault().register(this);
            Constants.start_event_bus++;
            Disable_or_enable_parallax.parallax_toggle("none", Parent_drawerActivity._appbar);
            Parent_drawerActivity._appbar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows a progress dialog and sends the file as the multipart field "uploaded_data", typed
     * image/png, through ProfilePagerFragment's API service. The dialog is dismissed on every
     * reply or failure. isKid decides where the returned photo URL goes: the parent profile URL,
     * or the kid being edited in KidsFragment.
     */
    public void uploadImage(File imageFile, boolean isKid) {

        final ProgressDialog progress = new ProgressDialog(Parent_drawerActivity.this);
        progress.setMessage("Please wait...");
        progress.show();
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), imageFile);
        MultipartBody.Part multiPartFile = MultipartBody.Part.createFormData("uploaded_data", imageFile.getName(), requestFile);
        ProfilePagerFragment.mAPIService.callAddFileService_2(multiPartFile).enqueue(new Callback<DocumentModel>() {
            @Override
            public void onResponse(Call<DocumentModel> call, Response<DocumentModel> response) {

                progress.dismiss();
                if (response.isSuccessful()) {
                    DocumentModel postModel = response.body();
                    String status = postModel.getStatus().toString();
                    Log.i("all", "data   " + postModel.toString());
                    // Only the first uploaded entry's URL is used. A reply that is not an HTTP
                    // success does nothing beyond closing the dialog. A status other than
                    // "success" shows the server's message in a toast.
                    if (status.equals("success")) {
                        Log.i("all", "data   " + postModel.getData().getUploaded_data().get(0).getPhoto_url());
                        if (!isKid) {
                            ProfileParentFragment.user_profile_url = postModel.getData().getUploaded_data().get(0).getPhoto_url();
                        } else {
                            // Removing and re-adding at the same index keeps the kid in place.
                            // With four kids and pos_of_kid 2, the removal leaves three and the
                            // add puts the updated kid back at index 2. Setting the same adapter
                            // again redraws the list.
                            KidsFragment.kidslist.remove(KidsFragment.pos_of_kid);
                            KidsList kid = new KidsList(KidsFragment.name_of_kid, KidsFragment.age_of_kid, KidsFragment.gen_of_kid,
                                    postModel.getData().getUploaded_data().get(0).getPhoto_url(), KidsFragment.kids_id);
                            KidsFragment.kidslist.add(KidsFragment.pos_of_kid, kid);
                            KidsFragment.recyclerView.setAdapter(KidsFragment.mAdapter);
                        }
                        // The toast appears only if the file that getFile writes, named after
                        // name_of_kid plus "1.png" at the storage root, exists. Gallery uploads
                        // don't write that file, so for them the toast depends on a file left by
                        // an earlier camera upload.
                        String imagePath = Environment.getExternalStorageDirectory().getPath() + "/" + KidsFragment.name_of_kid + "1.png";
                        File file = new File(imagePath);
                        if (file.exists()) {
                            Toast.makeText(getApplicationContext(), "Submited Successfully", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(getApplicationContext(), postModel.getData().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DocumentModel> call, Throwable t) {
                progress.dismiss();
            }
        });

    }

    /**
     * Reads isSignUp from the intent, then fetches the profile for the stored USER_ID. Only a
     * successful reply carrying the exact success message fills prolist, sets mobile, USER_PIC and
     * social_login_flag from its first record, and calls initFragment. A failure only clears
     * mobile, so no first screen is shown.
     */
    public void getProfile(final Context context) {
        isSignUp = getIntent().getBooleanExtra("isSignUpProvide", false);
        mAPIService = ApiUtils.getAPIService();
        mAPIService.getProfileData(SharedPrefs.getString(context, Constants.USER_ID)).enqueue(new Callback<ProfileAccess>() {

            @Override
            public void onFailure(Call<ProfileAccess> call, Throwable t) {
                mobile = "";
            }

            @Override
            public void onResponse(Call<ProfileAccess> call, Response<ProfileAccess> response) {
                if (response.isSuccessful()) {
                    ProfileAccess profileAccess = response.body();
                    String message = profileAccess.getData().getMessage();
                    if (message.equals("User details is retrieved Successfully")) {
                        prolist.clear();
                        prolist.addAll(profileAccess.getData().getUser_details());

                        // Example: a zipcode that is null or "0" gives an empty mobile and sets
                        // social_login_flag to 1, while "12345" is kept and sets the flag to 0. A
                        // missing profile URL becomes an empty USER_PIC.
                        mobile = prolist.get(0).getZipcode() == null || prolist.get(0).getZipcode().equals("0") ? "" : prolist.get(0).getZipcode();
                        Constants.USER_PIC = prolist.get(0).getUser_profile_url() == null ? "" : prolist.get(0).getUser_profile_url();
                        if (mobile.equals("")) {

                            Log.i("Empty ", "flag " + mobile);
                            Constants.social_login_flag = 1;

                        } else Constants.social_login_flag = 0;
                        initFragment();
                    }

                }
            }
        });

    }


    /**
     * Copies the content behind a content URI into a new cache file in 4096-byte chunks and
     * returns that file's absolute path, so callers can treat it as a plain File. A null URI gives
     * null, and so does any IOException, including a URI that can't be opened. Both streams are
     * closed either way.
     */
    public String getPathFromGooglePhotosUri(Uri uriPhoto) {
        if (uriPhoto == null)
            return null;

        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            ParcelFileDescriptor pfd = this.getContentResolver().openFileDescriptor(uriPhoto, "r");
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
            // nothing we can do
        } finally {
            closeSilently(input);
            closeSilently(output);
        }
        return null;
    }


    /**
     * Decodes the Base64 text back to a bitmap and writes it as a PNG at the external storage
     * root, named name_of_kid plus "1.png". For example, a kid named "abc" gives "abc1.png", and
     * an unset name gives "null1.png". Profile and kid photos use the same path, so each camera
     * upload replaces the last. The File is returned even if writing failed.
     */
    private File getFile(String encodedBase64) {
        byte[] decodedString = Base64.decode(encodedBase64, Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + KidsFragment.name_of_kid + "1.png");

            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return new File(Environment.getExternalStorageDirectory() + "/" + KidsFragment.name_of_kid + "1.png");
    }


    /**
     * createTempFile puts a generated part between the prefix and the suffix. Because the suffix
     * has no dot, names look like "image…tmp". The file already exists when this method returns.
     */
    private static String getTempFilename(Context context) throws IOException {
        File outputDir = context.getCacheDir();
        File outputFile = File.createTempFile("image", "tmp", outputDir);
        return outputFile.getAbsolutePath();
    }

    /**
     * Closing failures of any kind, including Errors, are swallowed, and a null argument is
     * ignored.
     */
    public static void closeSilently(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * A missing source returns without creating the destination. Otherwise the destination is
     * created or truncated, the whole source is transferred into it, and both channels are closed
     * after the transfer.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }

        FileChannel source = new FileInputStream(sourceFile).getChannel();
        FileChannel destination = new FileOutputStream(destFile).getChannel();
        if (destination != null && source != null) {
            destination.transferFrom(source, 0, source.size());
        }
        if (source != null) {
            source.close();
        }
        if (destination != null) {
            destination.close();
        }

    }

    /**
     * Decodes in two passes so that a large image is never loaded at full size. The first pass
     * reads only the dimensions. The second decodes with a power-of-two inSampleSize that brings
     * the longer side down to at most 1024. The result is also written as a PNG to a new
     * timestamped file in imageDirectory, and the imageFile field is pointed at that file.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 1024;

        int scale = 1;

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

        // Example: a longer side of 3000 gives 1024/3000 ≈ 0.341 and log(0.341)/log(0.5) ≈ 1.55,
        // which rounds up to 2 for a scale of 4, so the image decodes at about 750 pixels. Exactly
        // 2048 gives scale 2 and 1024 pixels. Anything up to 1024, including unreadable bounds at
        // zero or below, keeps scale 1.
        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
            scale = (int) Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE /
                    (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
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

        // Uses dateFormatter, so only the gallery branches of onActivityResult, which create it
        // first, may call this. When the name matches the file copied in the same second, this PNG
        // overwrites that copy. If decoding gave no bitmap, compress throws and the exception is
        // caught, leaving the new file empty.
        imageFile = new File(imageDirectory, "img_" + dateFormatter.format(new Date()).toString() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return b;
    }

    /**
     * Routes results by request code: 1 and 3 are camera thumbnails for the profile and for a kid,
     * and 2 and 4 are gallery picks for the same. Cancelled results are ignored. Camera shots go
     * through Base64 and getFile, while gallery picks are copied, downscaled and uploaded from
     * imageDirectory.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {

                // Without an output URI, the camera returns only a small thumbnail bitmap in the
                // "data" extra. It is shown in the profile photo view at once and then uploaded.
                profileBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                profileBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                GlideImageInsert.insert_image_circle_bitmap(this, profileBitmap, ProfileParentFragment.photo_uploade);
                // The bitmap makes a round trip: it becomes PNG bytes, then Base64 text, which
                // getFile decodes back into a PNG file for the upload.
                profileImageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                Log.i("photo", "showGoku_ui  " + profileImageBase64);

                uploadImage(getFile(profileImageBase64), false);
            }

            if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                // The picked URI is shown at once, before the copy and upload. The formatter is
                // created here because decodeFile needs it.
                ProfileParentFragment.photo_uploade.setImageURI(selectedImageUri);
                dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                String pickedPath = getPathFromGooglePhotosUri(selectedImageUri);
                // A picture that can't be read gives no path and is dropped, as a failed copy is.
                if (pickedPath == null)
                    return;
                sourceFile = new File(pickedPath);
                imageFile = new File(imageDirectory, "img_" + dateFormatter.format(new Date()).toString() + ".png");
                try {
                    // The order matters. copyFile fills imageFile, and decodeFile reads it and
                    // then points the imageFile field at its downscaled PNG. As a result,
                    // uploadImage sends the downscaled file rather than the copy.
                    copyFile(sourceFile, imageFile);
                    Bitmap imageBitmap = decodeFile(imageFile);
                    ProfileParentFragment.photo_uploade.setBackgroundResource(R.color.transparent);
                    GlideImageInsert.insert_image_circle_bitmap(this, imageBitmap, ProfileParentFragment.photo_uploade);
                    uploadImage(imageFile, false);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 3) {

                // Same round trip as code 1, but the result goes to the kid being edited and no
                // preview is set here.
                kidBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                kidBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                kidImageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                Log.i("photo", "showGoku  " + kidImageBase64);
                uploadImage(getFile(kidImageBase64), true);
            }


            if (requestCode == 4) {

                // Kid gallery pick: the same copy and downscale as code 2, without a preview. The
                // bitmap returned by decodeFile is discarded, and only the file it wrote is
                // uploaded.
                Uri selectedImageUri = data.getData();
                dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                String pickedPath = getPathFromGooglePhotosUri(selectedImageUri);
                if (pickedPath == null)
                    return;
                sourceFile = new File(pickedPath);
                imageFile = new File(imageDirectory, "img_" + dateFormatter.format(new Date()).toString() + ".png");
                try {
                    copyFile(sourceFile, imageFile);
                    decodeFile(imageFile);
                    uploadImage(imageFile, true);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks the running services reported by ActivityManager, with no limit on their number, and
     * matches on the fully qualified class name.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }


    /**
     * Static so that fragments can show it; it uses the coordinatorLayout of the most recently
     * created instance. The indefinite bar stays until UNDO, which gives HomeFragment's list back
     * its mAdapter2, resets row_index and filter_flag, and refetches providers for the current
     * service_id.
     */
    public static void enableSnackbar() {


        snackbar = Snackbar
                .make(coordinatorLayout, "Filter is applied", Snackbar.LENGTH_INDEFINITE)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Snackbar.make(coordinatorLayout, "Filter is removed!", Snackbar.LENGTH_SHORT).show();
                        HomeFragment.recyclerView2.setAdapter(HomeFragment.mAdapter2);

                        Constants.row_index = 0;

                        Constants.filter_flag = 0;
                        HomeFragment.getProvider(Constants.service_id);


                    }
                });


        snackbar.show();
    }

}
