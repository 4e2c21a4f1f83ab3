/*
 * Plain data holder for one provider branch, with 23 String fields that are read and written
 * through getters and setters. Numeric-looking values such as coordinates and ratings are kept as
 * text. No method here parses, validates or copies anything: setters store the given reference and
 * getters return it. Every field is null until its setter runs.
 */
package com.evnenex.evnenex.Home_Folder.Home_Pojo_2;

public class Provider_branch {
    private String address;
    private String address2;
    private String bussiness_hour;
    private String city;
    private String country;
    private String description;
    private String id;
    /**
     * Kept as raw text; nothing in this class interprets the approval value.
     */
    private String is_approved;
    /**
     * Latitude and longitude are strings. Numeric use needs parsing, for example
     * Double.parseDouble(getLatitude()), which fails on null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String mobile_no;
    private String name;
    /**
     * Five separate image slots rather than an array. A slot that was never set stays null, so
     * callers must check each one before loading it.
     */
    private String photo_url1;
    private String photo_url2;
    private String photo_url3;
    private String photo_url4;
    private String photo_url5;
    /**
     * The rating is stored as text. Converting it with Float.valueOf throws NumberFormatException
     * on non-numeric text and NullPointerException on null.
     */
    private String rating;
    private String service_id;
    private String state;
    private String user_id;
    /**
     * A separate field from rating. This class does not combine or compare the two.
     */
    private String user_rating;
    private String zipcode;

    /**
     * Returns the stored reference, or null if setAddress was never called. The same holds for
     * every getter below.
     */
    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getBussiness_hour() {
        return bussiness_hour;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getIs_approved() {
        return is_approved;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url1() {
        return photo_url1;
    }

    public String getPhoto_url2() {
        return photo_url2;
    }

    public String getPhoto_url3() {
        return photo_url3;
    }

    public String getPhoto_url4() {
        return photo_url4;
    }

    public String getPhoto_url5() {
        return photo_url5;
    }

    public String getRating() {
        return rating;
    }

    public String getService_id() {
        return service_id;
    }

    public String getState() {
        return state;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_rating() {
        return user_rating;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * Overwrites the field with no check for null or format. All setters follow this pattern, so
     * any value the source supplies is accepted as is.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setBussiness_hour(String bussiness_hour) {
        this.bussiness_hour = bussiness_hour;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_url1(String photo_url1) {
        this.photo_url1 = photo_url1;
    }

    public void setPhoto_url2(String photo_url2) {
        this.photo_url2 = photo_url2;
    }

    public void setPhoto_url3(String photo_url3) {
        this.photo_url3 = photo_url3;
    }

    public void setPhoto_url4(String photo_url4) {
        this.photo_url4 = photo_url4;
    }

    public void setPhoto_url5(String photo_url5) {
        this.photo_url5 = photo_url5;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_rating(String user_rating) {
        this.user_rating = user_rating;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Builds a new string on each call by concatenating the field values. Unset fields appear as
     * "null".
     */
    @Override
    public String toString() {
        return "ClassPojo [service_id = " + service_id + ", photo_url3 = " + photo_url3 + ", photo_url2 = " + photo_url2 + ", photo_url5 = " + photo_url5 + ", photo_url4 = " + photo_url4 + ", zipcode = " + zipcode + ", bussiness_hour = " + bussiness_hour + ", state = " + state + ", address2 = " + address2 + ", city = " + city + ", country = " + country + ", id = " + id + ", address = " + address + ", description = " + description + ", name = " + name + ", is_approved = " + is_approved + ", longitude = " + longitude + ", user_id = " + user_id + ", rating = " + rating + ", photo_url1 = " + photo_url1 + ", latitude = " + latitude + ", mobile_no = " + mobile_no + "]";
    }
}
