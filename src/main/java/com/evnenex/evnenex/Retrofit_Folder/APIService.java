/*
 * Declares the app's server calls for Retrofit: each method maps to one POST on a path relative to
 * the base URL and returns a Call whose JSON reply is parsed into the named model type. Nearly all
 * send form-urlencoded fields, where each @Field argument becomes a name=value pair under the
 * quoted name, not the Java parameter name. callAddFileService_2 sends a multipart file instead,
 * and the two service-list calls send no body at all. Several methods share one path and differ
 * only in the fields they send, so fields such as login_flag or signup_flag are what tell those
 * requests apart on the wire.
 */
package com.evnenex.evnenex.Retrofit_Folder;

import com.evnenex.evnenex.Branch.model.AddBranch;
import com.evnenex.evnenex.Branch.model.Branch_By_Id_Model;
import com.evnenex.evnenex.Branch.model.Get_Branch_By_Id.Branch_get_by_id;
import com.evnenex.evnenex.Branch.model.Service_List_model;
import com.evnenex.evnenex.Branch_Detail_Folder.Branch_set_seen_view_model.Branch_seen_Access;
import com.evnenex.evnenex.Delete_Branch_Pojo.DeleteBranchAccess;
import com.evnenex.evnenex.Edit_Profile.Delete_kids_Pojo.Delete_kid_Start;
import com.evnenex.evnenex.Edit_Profile.Model.ProfileAccess;
import com.evnenex.evnenex.Forgot_Password_Folder.Forgor_Password_Service_Folder.Change_Pass_Access;
import com.evnenex.evnenex.Forgot_Password_Folder.Forgor_Password_Service_Folder.Forgot_Access;
import com.evnenex.evnenex.Home_Folder.Home_Pojo_2.Home_pojo_start_2;
import com.evnenex.evnenex.Home_Folder.Homo_Pojo.Home_pojo_start;
import com.evnenex.evnenex.Home_Folder.ServiceTabModel.TabServiceStart;
import com.evnenex.evnenex.Home_Folder.ratingModel.GetRatingHeader;
import com.evnenex.evnenex.Home_Folder.ratingModel.RatingHeader;
import com.evnenex.evnenex.Login_Folder.Normal_Login_Service.Login_Acess;
import com.evnenex.evnenex.Provider_Home_Folder.Branch_View_Model.Branch_view_get_Access;
import com.evnenex.evnenex.Provider_Home_Folder.Profile_View_Model.Profile_View_Start;
import com.evnenex.evnenex.Provider_Review_Folder.Review_View_Model.Review_Start;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Povider_onselect_start;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_visited_pojo.Provider_visited_start;
import com.evnenex.evnenex.Search_Folder.Search_Model.Search_Start;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.DocumentModel;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;
import com.evnenex.evnenex.Splash_Screen_Folder.Update_Model.Update_Start;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIService {

    /**
     * Shares users1/login with sociallLogin; login_flag is the field that separates the two kinds
     * of login, and both replies are parsed into Login_Acess.
     */
    @FormUrlEncoded
    @POST("users1/login")
    Call<Login_Acess> normalLogin(@Field("login_flag") String loginFlag,
                                  @Field("username") String username,
                                  @Field("password") String password);

    /**
     * The email argument is sent under the field name username, and social_media_id is added; a
     * null password leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("users1/login")
    Call<Login_Acess> sociallLogin(@Field("login_flag") String loginFlag,
                                   @Field("social_media_id") String socialMediaID,
                                   @Field("username") String email,
                                  @Field("password") String password);

    /**
     * First step of a password reset: only the email is sent, and the code later passed to
     * changeForgotPassword comes out of this step.
     */
    @FormUrlEncoded
    @POST("users1/forgot_password")
    Call<Forgot_Access> forgotPassword(@Field("email") String email);

    /**
     * sends the username, the new password and the authorization code the user typed; the server
     * checks the code against the one it mailed
     */
    @FormUrlEncoded
    @POST("users1/change_forgot_password")
    Call<Change_Pass_Access> changeForgotPassword(@Field("username") String username,
                                       @Field("new_password") String new_password,
                                       @Field("auth_code") String auth_code);

    /**
     * Has no body, only the path. getServicelist posts to the same path but parses the reply into
     * TabServiceStart, so both model types read the same JSON and a change to either must still
     * fit it.
     */
    @POST("lk_services/get_all_lk_services")
    Call<Service_List_model> get_All_Services();


    /**
     * The argument order here is username, email, password, usertype_id, gender, and differs from
     * the provider sign-ups.
     */
    @FormUrlEncoded
    @POST("users1/user_sign_up_12")
    Call<SignUpModel>  signUp(@Field("username") String username,
                                   @Field("email") String email,
                                   @Field("password") String password,
                                   @Field("usertype_id") String type_id,
                                   @Field("gender") String gender,
                                   @Field("mobile_no") String phone,
                                   @Field("first_name") String firstname,
                                   @Field("last_name") String lastname,
                              @Field("is_licence") String islicenced,
                              @Field("address") String address,
                                   @Field("zipcode") String zip,
                                   @Field("city") String city,
                                   @Field("state") String state,
                                   @Field("auth_code") String auth_code,
                              @Field("is_social_user") String is_social_user,
                              @Field("user_profile_url") String user_profile_url,
                              @Field("kids_details") String kids_details,
                              @Field("country_code") String country_code);

    /**
     * this call has no country_code field
     */
    @FormUrlEncoded
    @POST("users1/user_sign_up_12")
    Call<SignUpModel>  signUp_social(@Field("social_media_id") String social_media_id,
                        @Field("username") String username,
                        @Field("email") String email,
                        @Field("password") String password,
                        @Field("gender") String gender,
                        @Field("usertype_id") String usertype_id,
                        @Field("mobile_no") String phone,
                        @Field("first_name") String firstname,
                        @Field("last_name") String lastname,
                        @Field("is_licence") String islicenced,
                        @Field("address") String address,
                        @Field("zipcode") String zip,
                        @Field("city") String city,
                        @Field("state") String state,
                        @Field("auth_code") String auth_code,
                        @Field("is_social_user") String is_social_user,
                        @Field("user_profile_url") String user_profile_url,
                        @Field("kids_details") String kids_details);

    /**
     * Same path as signUp, but it starts with signup_flag, sends no password and puts
     * is_social_user after country_code. The flag is what sets this request apart from a normal
     * sign-up, and without a password field the account is created from the other details alone as
     * far as this request goes.
     */
    @FormUrlEncoded
    @POST("users1/user_sign_up_12")
    Call<SignUpModel>  createNewParentAcc(@Field("signup_flag") String signup_flag,
                        @Field("username") String username,
                        @Field("email") String email,
                        @Field("usertype_id") String type_id,
                        @Field("gender") String gender,
                        @Field("mobile_no") String phone,
                        @Field("first_name") String firstname,
                        @Field("last_name") String lastname,
                        @Field("is_licence") String islicenced,
                        @Field("address") String address,
                        @Field("zipcode") String zip,
                        @Field("city") String city,
                        @Field("state") String state,
                        @Field("auth_code") String auth_code,
                        @Field("user_profile_url") String user_profile_url,
                        @Field("kids_details") String kids_details,
                        @Field("country_code") String country_code,
                        @Field("is_social_user") String is_social_user);


    /**
     * Provider sign-up: besides the personal fields it carries company and licence data, a second
     * address line, a website, four social profile URLs, a description and a position. gender
     * comes before usertype_id here, the reverse of signUp. Latitude and longitude go as text, so
     * the caller chooses their formatting; e.g. 12.5 could be sent as "12.5" or "12.500000".
     */
    @FormUrlEncoded
    @POST("users1/user_sign_up_12")
    Call<SignUpModel> signUpProvider(@Field("username") String username,
                                     @Field("email") String email,
                                     @Field("password") String password,
                                     @Field("gender") String gender,
                                     @Field("usertype_id") String type_id,
                                     @Field("mobile_no") String phone,
                                     @Field("first_name") String firstname,
                                     @Field("last_name") String lastname,
                                     @Field("parent_company") String parent_company,
                                     @Field("company_name") String company_name,
                                     @Field("is_licence") String islicenced,
                                     @Field("licence_no") String licence_no,
                                     @Field("address") String address,
                                     @Field("address2") String address2,
                                     @Field("website") String website,
                                     @Field("facebook_url") String facebook_url,
                                     @Field("twitter_url") String twitter_url,
                                     @Field("instagram_url") String instagram_url,
                                     @Field("linkedin_url") String linkedin_url,
                                     @Field("zipcode") String zip,
                                     @Field("city") String city,
                                     @Field("state") String state,
                                     @Field("description") String description,
                                     @Field("user_profile_url") String user_profile_url,
                                     @Field("latitude") String lat,
                                     @Field("longitude") String longi,
                                     @Field("country_code") String country_code,
                                     @Field("is_social_user") String is_social_user);

    /**
     * Matches signUpProvider except that signup_flag leads, there is no password, and mobile_no
     * comes before gender; a call copied from signUpProvider must be reordered to fit.
     */
    @FormUrlEncoded
    @POST("users1/user_sign_up_12")
    Call<SignUpModel> createNewProvider(@Field("signup_flag") String signup_flag,
                                     @Field("username") String username,
                                     @Field("email") String email,
                                     @Field("usertype_id") String type_id,
                                     @Field("mobile_no") String phone,
                                     @Field("gender") String gender,
                                     @Field("first_name") String firstname,
                                     @Field("last_name") String lastname,
                                     @Field("parent_company") String parent_company,
                                     @Field("company_name") String company_name,
                                     @Field("is_licence") String islicenced,
                                     @Field("licence_no") String licence_no,
                                     @Field("address") String address,
                                     @Field("address2") String address2,
                                     @Field("website") String website,
                                     @Field("facebook_url") String facebook_url,
                                     @Field("twitter_url") String twitter_url,
                                     @Field("instagram_url") String instagram_url,
                                     @Field("linkedin_url") String linkedin_url,
                                     @Field("zipcode") String zip,
                                     @Field("city") String city,
                                     @Field("state") String state,
                                     @Field("description") String description,
                                     @Field("user_profile_url") String user_profile_url,
                                     @Field("latitude") String lat,
                                     @Field("longitude") String longi,
                                     @Field("country_code") String country_code,
                                     @Field("is_social_user") String is_social_user);

    /**
     * there are no facebook, twitter, instagram or linkedin fields, and country_code is last
     */
    @FormUrlEncoded
    @POST("users1/user_sign_up_12")
    Call<SignUpModel> signUpProvider_social(@Field("social_media_id") String social_media_id,
                                     @Field("username") String username,
                                     @Field("email") String email,
                                     @Field("password") String password,
                                     @Field("gender") String gender,
                                     @Field("usertype_id") String type_id,
                                     @Field("mobile_no") String phone,
                                     @Field("first_name") String firstname,
                                     @Field("last_name") String lastname,
                                     @Field("parent_company") String parent_company,
                                     @Field("company_name") String company_name,
                                     @Field("is_licence") String islicenced,
                                     @Field("licence_no") String licence_no,
                                     @Field("address") String address,
                                     @Field("address2") String address2,
                                     @Field("website") String website,
                                      @Field("zipcode") String zip,
                                     @Field("city") String city,
                                     @Field("state") String state,
                                     @Field("description") String description,
                                     @Field("user_profile_url") String user_profile_url,
                                     @Field("latitude") String lat,
                                     @Field("longitude") String longi,
                                     @Field("is_social_user") String is_social_user,
                                             @Field("country_code") String country_code);


    @Multipart
    @POST("users1/upload_media")
    Call<DocumentModel> callAddFileService_2(@Part MultipartBody.Part file);

    /**
     * Zipcode-only lookup; getProviderByZipcode_2 posts to a different path with the user and
     * filter fields and returns a different model.
     */
    @FormUrlEncoded
    @POST("users1/get_provider_zipcode")
    Call<Home_pojo_start> getProviderByZipcode(@Field("zipcode") String zipcode);

    // branches filtered by service, rating and distance
    @FormUrlEncoded
    @POST("branch/get_branch_by_zipcode")
    Call<Home_pojo_start_2> getProviderByZipcode_2(@Field("user_id") String user_id,
                                                   @Field("zipcode") String zipcode,
                                                   @Field("service_id") String service_id,
                                                   @Field("rating") String rating,
                                                   @Field("distance") String distance);

    /**
     * Same path and empty body as get_All_Services, read into TabServiceStart instead.
     */
    @POST("lk_services/get_all_lk_services")
    Call<TabServiceStart> getServicelist();

    /**
     * The argument goes out under the plain field name id.
     */
    @FormUrlEncoded
    @POST("users1/get_provider_id")
    Call<Povider_onselect_start> getProviderBranchById(@Field("id") String id);

    /**
     * Sends its argument as user_id to branch/get_branch_userid, so the lookup is keyed by user;
     * getBranchById_real below is the lookup keyed by branch_id.
     */
    @FormUrlEncoded
    @POST("branch/get_branch_userid")
    Call<Branch_By_Id_Model> getBranchById(@Field("user_id") String id);

    /**
     * Takes a branch id and returns Branch_get_by_id, a different model from the one getBranchById
     * returns.
     */
    @FormUrlEncoded
    @POST("branch/get_branch_branchid")
    Call<Branch_get_by_id> getBranchById_real(@Field("branch_id") String id);


    /**
     * Reads a user's stored details; the two update calls below send edited details back to
     * users1/update_user_details_12.
     */
    @FormUrlEncoded
    @POST("users1/get_user_details_by_id")
    Call<ProfileAccess> getProfileData(@Field("user_id") String userId);

    /**
     * no password field is sent
     */
    @FormUrlEncoded
    @POST("users1/update_user_details_12")
    Call<SignUpModel>  updateParent(@Field("id") String id,
                           @Field("username") String username,
                           @Field("email") String email,
                        @Field("gender") String gender,
                        @Field("usertype_id") String type_id,
                        @Field("mobile_no") String phone,
                        @Field("first_name") String firstname,
                        @Field("last_name") String lastname,
                        @Field("is_licence") String islicenced,
                        @Field("address") String address,
                        @Field("zipcode") String zip,
                        @Field("city") String city,
                        @Field("state") String state,
                        @Field("auth_code") String auth_code,
                        @Field("user_profile_url") String user_profile_url,
                        @Field("kids_details") String kids_details,
                        @Field("country_code") String country_code);

    /**
     * gender comes before email here, unlike updateParent
     */
    @FormUrlEncoded
    @POST("users1/update_user_details_12")
    Call<SignUpModel>  updateProvider(@Field("id") String id,
                                      @Field("username") String username,
                           @Field("gender") String gender,
                                      @Field("email") String email,
                                      @Field("usertype_id") String type_id,
                                      @Field("mobile_no") String phone,
                                      @Field("first_name") String firstname,
                                      @Field("last_name") String lastname,
                                      @Field("parent_company") String parent_company,
                                      @Field("company_name") String company_name,
                                      @Field("is_licence") String islicenced,
                                      @Field("licence_no") String licence_no,
                                      @Field("address") String address,
                                      @Field("address2") String address2,
                                      @Field("website") String website,
                                     @Field("facebook_url") String facebook_url,
                                      @Field("twitter_url") String twitter_url,
                                      @Field("instagram_url") String instagram_url,
                                      @Field("linkedin_url") String linkedin_url,
                                      @Field("zipcode") String zip,
                                      @Field("city") String city,
                                      @Field("state") String state,
                                      @Field("description") String description,
                                      @Field("user_profile_url") String user_profile_url,
                                      @Field("latitude") String lat,
                                      @Field("longitude") String longi,
                                      @Field("country_code") String country_code);

    /**
     * The only argument is sent as user_id, not under a kid-specific field name.
     */
    @FormUrlEncoded
    @POST("users1/delete_kid_id")
    Call<Delete_kid_Start> deleteKid(@Field("user_id") String id);

    /**
     * The argument is sent under the plain name id, as in getProviderBranchById and upddateBranch,
     * not as branch_id like getBranchById_real.
     */
    @FormUrlEncoded
    @POST("branch/delete_branch_id")
    Call<DeleteBranchAccess> deleteBranch_by_id(@Field("id") String id);

    /**
     * Sends the id under provider_id; addProfileView posts to users1/add_profileview with the same
     * field plus a user_id.
     */
    @FormUrlEncoded
    @POST("users1/get_profileview_id")
    Call<Profile_View_Start> getProfileView(@Field("provider_id") String id);

    /**
     * Reviews are fetched by provider_id, the same field name getProfileView uses.
     */
    @FormUrlEncoded
    @POST("users1/get_reviews_id")
    Call<Review_Start> getReview(@Field("provider_id") String id);

    /**
     * This rating read sends its argument as user_id, while the review and profile-view reads use
     * provider_id.
     */
    @FormUrlEncoded
    @POST("rating/get_branch_cum_rating_by_provider")
    Call<GetRatingHeader> getRating(@Field("user_id") String id);

    /**
     * rating travels as text, so the caller formats the number; e.g. 4 as "4" or 4.5 as "4.5".
     */
    @FormUrlEncoded
    @POST("rating/add_branch_rating")
    Call<RatingHeader> giveRating(@Field("user_id") String id,
                                  @Field("branch_id") String branchid,
                                  @Field("rating") String rating);


    /**
     * Both ids are Strings taken in the same order as the fields, user_id then provider_id, so
     * swapping them still compiles.
     */
    @FormUrlEncoded
    @POST("users1/add_profileview")
    Call<Provider_visited_start> addProfileView(@Field("user_id") String id,
                                                @Field("provider_id") String provider_id);

    /**
     * same fields as addBranch plus a leading id. main_branch is an int that is sent as its
     * decimal text.
     */
    @FormUrlEncoded
    @POST("branch/update_branch_branchid")
    Call<AddBranch> upddateBranch(@Field("id") String id,
                                  @Field("user_id") String user_id,
                                  @Field("name") String service_name,
                                  @Field("service_id") String service_id,
                                  @Field("bussiness_hour") String bussinesshour,
                                  @Field("address") String full_address,
                                  @Field("address2") String address2,
                                  @Field("city") String city,
                                  @Field("state") String state,
                                  @Field("zipcode") String zipcode,
                                  @Field("country") String country,
                                  @Field("description") String description,
                                  @Field("latitude") String lat,
                                  @Field("longitude") String longi,
                                  @Field("photo_url1") String photo_url1,
                                  @Field("photo_url2") String photo_url2,
                                  @Field("photo_url3") String photo_url3,
                                  @Field("photo_url4") String photo_url4,
                                  @Field("main_branch") int mainbranch,
                                  @Field("mobile_no") String phone,
                                  @Field("country_code") String country_code);

    /**
     * main_branch is the one int argument and goes into the body as its decimal text; e.g. 1
     * becomes main_branch=1. The four photo_url slots are separate fields, and one left null is
     * omitted from the body instead of sent empty. Both country and country_code are sent.
     */
    @FormUrlEncoded
    @POST("branch/add_branch")
    Call<AddBranch> addBranch(@Field("user_id") String user_id,
                                  @Field("name") String service_name,
                                  @Field("service_id") String service_id,
                                  @Field("bussiness_hour") String bussinesshour,
                                  @Field("address") String full_address,
                                  @Field("address2") String address2,
                                  @Field("city") String city,
                                  @Field("state") String state,
                                  @Field("zipcode") String zipcode,
                                  @Field("country") String country,
                                  @Field("description") String description,
                                  @Field("latitude") String lat,
                                  @Field("longitude") String longi,
                                  @Field("photo_url1") String photo_url1,
                                  @Field("photo_url2") String photo_url2,
                                  @Field("photo_url3") String photo_url3,
                                  @Field("photo_url4") String photo_url4,
                                  @Field("main_branch") int mainbranch,
                                    @Field("mobile_no") String phone,
                                    @Field("country_code") String country_code);

    /**
     * Sends the search text with user_id and zipcode; Retrofit url-encodes each value, so the text
     * may contain spaces or characters such as &.
     */
    @FormUrlEncoded
    @POST("search/get_search")
    Call<Search_Start> getSearch(@Field("search_name") String search_name,
                 @Field("user_id") String userID,
                 @Field("zipcode") String zip);

    /**
     * Posts three ids to services/add_search_service; getSeenBranchbyProvider reads from
     * services/get_service_view using provider_id and zipcode.
     */
    @FormUrlEncoded
    @POST("services/add_search_service")
    Call<Branch_seen_Access> setSeenBranchbyParent(@Field("user_id") String userId,
                                                   @Field("provider_id") String provider_id,
                                                   @Field("service_id") String service_id);

    /**
     * Needs both provider_id and zipcode; a null zipcode is dropped from the body.
     */
    @FormUrlEncoded
    @POST("services/get_service_view")
    Call<Branch_view_get_Access> getSeenBranchbyProvider(@Field("provider_id") String provider_id, @Field("zipcode") String zipcode);

    /**
     * The version goes as text, so the caller picks its form, e.g. a name such as "1.2" or a
     * number such as "12".
     */
    @FormUrlEncoded
    @POST("users1/check_version_update")
    Call<Update_Start> getVersionUpdateStatus(@Field("version") String version);
}
