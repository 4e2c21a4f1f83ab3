/*
 * Holds one viewer's id, first name and profile image URL. The class has no setters, so the values
 * come only from the parsed response.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Profile_View_Model;

/**
 * A user who viewed the provider's profile.
 */
public class User_details {

    private String id;

    private String first_name;

    private String user_profile_url;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getUser_profile_url() {
        return user_profile_url;
    }
}
