package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model;

/**
 * One child in a user's kids: the fields the sign-up sends in kid_data.
 */
public class Kid_data {

    private String id;

    private String name;

    private String dob;

    private String gender;

    private String media_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getMedia_url() {
        return media_url;
    }
}
