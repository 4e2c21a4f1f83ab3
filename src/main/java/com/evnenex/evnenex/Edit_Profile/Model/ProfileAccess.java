package com.evnenex.evnenex.Edit_Profile.Model;

/**
 * Response of users1/get_user_details_by_id: data holds the message and the user records.
 */
public class ProfileAccess {

    private PAData data;

    public PAData getData() {
        return data;
    }
}
