package com.evnenex.evnenex.Branch.model.Get_Branch_By_Id;

import java.util.List;

/**
 * One branch as the edit form reads it. bussiness_hour is JSON text with the keys Mon to Sun,
 * mobile_no includes the dial code and country_code is the ISO code.
 */
public class BGIBranch {

    private String name;

    private String country_code;

    private String mobile_no;

    private String address;

    private String address2;

    private String city;

    private String state;

    private String zipcode;

    private String country;

    private String description;

    private String photo_url1;

    private String photo_url2;

    private String photo_url3;

    private String photo_url4;

    private String bussiness_hour;

    private List<BGIService_details> service_details;

    public String getName() {
        return name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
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

    public String getBussiness_hour() {
        return bussiness_hour;
    }

    public List<BGIService_details> getService_details() {
        return service_details;
    }
}
