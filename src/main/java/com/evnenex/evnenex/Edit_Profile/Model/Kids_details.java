/*
 * Serializable, so a kid can be passed whole, for example in a Bundle. With no setters and no
 * constructor, its fields stay null unless filled by reflection.
 */
package com.evnenex.evnenex.Edit_Profile.Model;

import java.io.Serializable;

/**
 * One kid of a parent's profile; dob is yyyy-mm-dd.
 */
public class Kids_details implements Serializable {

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
