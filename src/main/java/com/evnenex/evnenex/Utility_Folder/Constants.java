/*
 * Holds process-wide static state and string keys that many classes read and write directly. In
 * the code shown, the dialogs read provider_id_rate and USER_PERSONAL_TYPE, flip
 * close_dialogue_animation_flag, set logout_flag, and overwrite USER_PIC and USER_PIC_SECONDARY.
 * The USER_*, FIRST_NAME*, ZIP_CODE*, EMAIL*, CITY_NAME*, STATE_NAME* and GENDER* strings serve as
 * SharedPrefs keys. Almost every field is non-final, so any assignment is seen everywhere at once
 * and is lost when the process restarts.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.firebase.client.Firebase;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.KidsList;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static String gps_permission_pref = "gps_permission_pref";

    /**
     * Static references keep this bitmap, ImageView and Firebase object reachable for as long as
     * the class is loaded, unless they are set back to null.
     */
    public static Bitmap bm_social;
    public static boolean rateDial;
    public static int drawer_flag;
    public static int save_state_parent;
    public static int save_state_provider;
    public static int filter_flag;
    public static int search_flag;
    public static int update_branch;
    public static int arrow_branch;
    public static int add_branch;
    /**
     * main_branch and home_create_flag start at 1, while the other int flags here start at the
     * Java default of 0.
     */
    public static int main_branch = 1;
    public static int home_create_flag = 1;

    public static int loginflagchat;
    /** the one chat password: register_chat stores it, chat Login compares against it */
    public static final String CHAT_PASSWORD = "CHAT_PASSWORD_PLACEHOLDER";

    public static int social_email_empty;
    public static int social_login_flag;

    public static int createAccountWithInapp;
    public static int createAccountWithInapp_profile;
    public static int edit_profile;
    public static int facebook_check;
    public static int google_check;

    public static String APP_TURNED_ON = "APP_TURN_ON_FLAG_PREF";
    public static int logout_flag;
    public static int padeindi;
    public static int filter_pop_up;

    public static int IF_USER_LOGIN;
    public static int provider_indentifier;
    public static String backup_parent_address = "";
    public static String backup_parent_city = "";
    public static String backup_parent_state = "";
    public static String backup_parent_pin = "";
    public static String backup_parent_photo = "";
    public static int crd_clr_flag;
    /**
     * These lists are created once and shared, so contents added by one screen stay visible to
     * every other screen until they are cleared.
     */
    public static ArrayList<Integer> search_list_outer = new ArrayList<>();
    public static int home_flag;
    public static String mobile_branch = "",coun_branch = "",state_branch = "",city_branch = "",zip_branch = "";
    public static List<KidsList> kidslist_parent_backup = new ArrayList<>();
    public static List<String> back_up_provider = new ArrayList<>();

    public static int row_index;
    /**
     * row_index_2, rating_value and seekbarvalue start at -1 rather than 0, which keeps their
     * initial value apart from a real 0.
     */
    public static int row_index_2 = -1;
    public static int tab_flag;
    public static int intro_flag;
    public static String address_branch = "";
    public static String des_branch = "";
    public static String mBranch_name = "";
    public static int in_home_page;
    public static int recycle_width;
    public static int inside_serive_tab;
    public static ImageView for_brannh_img;
    public static String chatwith = "";
    public static Firebase reference_msg;
    public static ArrayList<String> filter_service_list = new ArrayList<>();
    public static ArrayList<String> service_id_list = new ArrayList<>();

    public static int start_event_bus;

    public static ArrayList<String> search_list = new ArrayList<>();
    //common
    public static int view_page_flag;
    public static int view_page_flag_delete;
    public static int view_page_flag_size;
    public static int kids_card_delete_animation;
    public static List<String> kids_del = new ArrayList<>();


    public static int to;
    public static String PARENT_PIC   = "pref_Parent_pic";
    public static String PROVIDER_PIC = "pref_Provider_pic";
    public static String PAR_IMG = "",PAR_EMAIL = "",PAR_NAME = "";
    public static String PRO_IMG = "",PRO_EMAIL = "",PRO_NAME = "";
    public static String SUCESS_CODE = "200";
    /**
     * The user types are strings.
     */
    public static String USER_PERSONAL_TYPE = "1";
    /**
     * In the shown code, only USER_PERSONAL_TYPE is compared against a login user's usertype_id;
     * USER_PROVIDER_TYPE is not read here.
     */
    public static String USER_PROVIDER_TYPE = "2";
    public static String USER_SOCIAL = "pref_social";
    /**
     * Each unsuffixed key holds the active account's value, and the matching *_SECOND or
     * *_SECONDARY key holds the other account's value, as written by the dual-login dialog.
     */
    public static String USER_ID = "pref_user_id";
    public static String USER_ID_SECONDARY = "pref_user_id_second";
    public static String USER_NAME = "pref_user_name";
    public static String USER_NAME_SECOND = "pref_user_name_2";
    public static String GENDER = "pref_Gender";
    public static String GENDER_SECOND = "pref_Gender_2";
    public static String EMAIL = "pref_Email";
    public static String EMAIL_SECOND = "pref_email_2";
    /**
     * Although these start as key strings, the dual-login dialog overwrites both with profile
     * URLs, and the logout dialog sets USER_PIC_SECONDARY to "".
     */
    public static String USER_PIC = "pref_User_pic";
    public static String USER_PIC_SECONDARY = "pref_User_pic_second";
    /**
     * Stores the active account's usertype_id, which swaps depending on which login button was
     * pressed.
     */
    public static String USER_TYPE = "pref_user_type";
    public static String FIRST_NAME = "pref_name";
    public static String FIRST_NAME_SECOND = "pref_first_name_2";
    public static String ZIP_CODE = "pref_Zipcode";
    public static String ZIP_CODE_SECOND = "pref_zip_code_2";
    public static String CITY_NAME = "city_name_pref";
    public static String CITY_NAME_SECOND = "pref_city_2";
    public static String STATE_NAME = "state_name_pref";
    public static String STATE_NAME_SECOND = "pref_state_2";
    public static String NOTI_ID ="";

    public static String service_id = "";
    public static int forgot_pass_flag;
    public static int sign_up_flag;
    public static boolean zipcodeChanged;

    public static String id_to_pass = "";
    public static String img_to_pass = "";
    public static String name_to_pass = "";
    public static String rate_to_pass = "";

    public static int chat_flag;
    public static String chat_with_check = "";
    public static int chat_adapter_refresh;
    public static int chat_avoid_refresh;
    public static String NOTIFICATON_INDEX = "";

    public static int chat_flag_noti;
    public static List<Hold_notification_details> chat_noti_list = new ArrayList<>();
    public static int chat_flag_sent;

    public static double rating_value = -1;
    /**
     * get_rating sends this as the provider id, so it must be set before that call.
     */
    public static String provider_id_rate = "";

    public static int seekbarvalue = -1;

    /**
     * Flipped between 0 and 1 by each alternating dialog builder, so the next dialog picks the
     * other of two styles; it starts at 0, so the first one uses the *_1 style.
     */
    public static int close_dialogue_animation_flag;

    public static String callnownumber = "";

    public static String universalZipcode = "";
    public static String universalCity = "";
    public static String locationName = "";
    public static String locationZip = "";

    public static int view_pager_flag_profile;

    public static String counry_code = "";
}
