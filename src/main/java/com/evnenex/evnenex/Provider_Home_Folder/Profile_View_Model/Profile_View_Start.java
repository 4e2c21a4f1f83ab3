package com.evnenex.evnenex.Provider_Home_Folder.Profile_View_Model;

/**
 * Response of users1/get_profileview_id: data.provider_reviews lists the profile views, each with
 * the viewing user in user_details.
 */
public class Profile_View_Start {

    private PData data;

    public PData getData() {
        return data;
    }
}
