/*
 * Carries one user's profile as plain strings plus one nested Kids object, with a getter and
 * setter per field and no validation or parsing, so flags, ids and coordinates go in and come out
 * as text. Many field names match the parameters of save_SignUp_Detail and signUpProviderDetail in
 * SignUpServiceControler, but several fields have no parameter in either call. The class is
 * Serializable, and its Kids field is serialized with it because that field is not transient.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model;

import java.io.Serializable;

public class User_details implements Serializable {

    /**
     * email, username, password, usertype_id, gender, mobile_no, first_name, last_name,
     * is_licence, address, zipcode, city, state, user_profile_url and is_social_user are
     * parameters of both sign-up calls.
     */
    private String email;

    /**
     * Text form sent only by save_SignUp_Detail. It is kept apart from the structured kids field,
     * and nothing here keeps the two in step.
     */
    private String kids_details;

    private String gender;


    private String state;

    /**
     * No sign-up call takes an id, so this is set only through setId.
     */
    private String id;

    /**
     * Sent only by signUpProviderDetail, while the is_licence flag goes out through both calls.
     */
    private String licence_no;

    /**
     * Sent only by signUpProviderDetail, alongside address, which both calls send.
     */
    private String address2;

    /**
     * Stored as a plain String and printed by toString along with the other fields.
     */
    private String password;

    private String usertype_id;

    private String city;

    private String company_name;

    private String description;

    private String first_name;

    /**
     * Sent only by save_SignUp_Detail.
     */
    private String auth_code;

    /**
     * Kept as a String like the other is_ flags. Any comparison or boolean conversion is left to
     * the caller.
     */
    private String is_licence;

    private String is_social_user;

    private String user_paid_type;

    /**
     * is_approved, user_paid_type, rating, user_org_legal, user_org_type and company_img are not
     * parameters of either sign-up call.
     */
    private String is_approved;

    private String mobile_no;

    /**
     * Latitude and longitude are Strings sent only by signUpProviderDetail, so any numeric
     * conversion happens outside this class.
     */
    private String longitude;
    /**
     * This is the only field that is not a String. It holds a Kids object whose kid_data array is
     * separate from the kids_details text.
     */
    private Kids kids;

    private String website;

    private String zipcode;


    /**
     * Neither call takes country; both send a separate country_code argument.
     */
    private String country;

    private String latitude;

    private String user_profile_url;



    private String address;

    /**
     * Not sent by either call, while the is_social_user flag is sent by both.
     */
    private String social_media_id;

    private String user_org_legal;

    private String parent_company;

    private String username;

    private String last_name;

    private String user_org_type;

    private String company_img;

    private String rating;

    /**
     * The four social link fields are sent only by signUpProviderDetail and are the only fields
     * left out of toString.
     */
    private String facebook_url;

    private String twitter_url;

    private String instagram_url;

    private String linkedin_url;

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getCity() {
        return city;
    }

    public String getCompany_img() {
        return company_img;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getInstagram_url() {
        return instagram_url;
    }

    public String getIs_approved() {
        return is_approved;
    }

    public String getIs_licence() {
        return is_licence;
    }

    public String getIs_social_user() {
        return is_social_user;
    }

    /**
     * Returns the stored reference, so changes made to the returned Kids show up in this object.
     */
    public Kids getKids() {
        return kids;
    }

    public String getKids_details() {
        return kids_details;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLicence_no() {
        return licence_no;
    }

    public String getLinkedin_url() {
        return linkedin_url;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getParent_company() {
        return parent_company;
    }

    public String getPassword() {
        return password;
    }

    public String getRating() {
        return rating;
    }

    public String getSocial_media_id() {
        return social_media_id;
    }

    public String getState() {
        return state;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getUser_org_legal() {
        return user_org_legal;
    }

    public String getUser_org_type() {
        return user_org_type;
    }

    public String getUser_paid_type() {
        return user_paid_type;
    }

    public String getUser_profile_url() {
        return user_profile_url;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertype_id() {
        return usertype_id;
    }

    public String getWebsite() {
        return website;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany_img(String company_img) {
        this.company_img = company_img;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstagram_url(String instagram_url) {
        this.instagram_url = instagram_url;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }

    public void setIs_licence(String is_licence) {
        this.is_licence = is_licence;
    }

    public void setIs_social_user(String is_social_user) {
        this.is_social_user = is_social_user;
    }

    /**
     * Stores the reference as given, null included. A later change to that Kids object is visible
     * through getKids.
     */
    public void setKids(Kids kids) {
        this.kids = kids;
    }

    public void setKids_details(String kids_details) {
        this.kids_details = kids_details;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLicence_no(String licence_no) {
        this.licence_no = licence_no;
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setParent_company(String parent_company) {
        this.parent_company = parent_company;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSocial_media_id(String social_media_id) {
        this.social_media_id = social_media_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public void setUser_org_legal(String user_org_legal) {
        this.user_org_legal = user_org_legal;
    }

    public void setUser_org_type(String user_org_type) {
        this.user_org_type = user_org_type;
    }

    public void setUser_paid_type(String user_paid_type) {
        this.user_paid_type = user_paid_type;
    }

    public void setUser_profile_url(String user_profile_url) {
        this.user_profile_url = user_profile_url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertype_id(String usertype_id) {
        this.usertype_id = usertype_id;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setZipcode(String zipcode) {
         this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        // Concatenates every field except the four social links. Kids.toString appends its array
        // directly, so that part shows the array's type and hash code rather than its entries.
        return "ClassPojo [email = "+email+",gender="+gender+",id = "+id+",kids_details = "+kids_details+", state = "+state+", licence_no = "+licence_no+", address2 = "+address2+", password = "+password+", parent_company = "+parent_company+", usertype_id = "+usertype_id+", city = "+city+", first_name = "+first_name+", company_name = "+company_name+", description = "+description+", auth_code = "+auth_code+", user_paid_type = "+user_paid_type+", is_approved = "+is_approved+", longitude = "+longitude+", is_licence = "+is_licence+", mobile_no = "+mobile_no+", is_social_user = "+is_social_user+", website = "+website+", zipcode = "+zipcode+", kids = "+kids+", user_profile_url = "+user_profile_url+", country = "+country+", user_org_legal = "+user_org_legal+", social_media_id = "+social_media_id+", address = "+address+", username = "+username+", last_name = "+last_name+", rating = "+rating+", company_img = "+company_img+", user_org_type = "+user_org_type+", latitude = "+latitude+"]";
    }
}
