/*
 * Holds a parsed profile response: a status message and a list of user detail records. It is
 * reached through plain getters and setters that store and return references without checks or
 * copies.
 */
package com.evnenex.evnenex.Edit_Profile.Model;

import java.util.List;

public class PAData {


    private String message;

    private List<User_details_Pro> user_details;

    public String getMessage ()
    {
        return message;
    }

    public List<User_details_Pro> getUser_details ()
    {
        return user_details;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setUser_details (List<User_details_Pro> user_details)
    {
        this.user_details = user_details;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [message = "+message+", user_details = "+user_details+"]";
    }
}
