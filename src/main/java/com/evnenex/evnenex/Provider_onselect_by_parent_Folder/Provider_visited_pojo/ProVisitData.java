/*
 * Pairs a message string with one Profile_view object, both set and read through plain accessors;
 * toString prints the nested object through its own toString.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_visited_pojo;

public class ProVisitData {
    private String message;

    /**
     * Null until set; getProfile_view returns it without a null check.
     */
    private Profile_view profile_view;

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public Profile_view getProfile_view ()
    {
        return profile_view;
    }

    public void setProfile_view (Profile_view profile_view)
    {
        this.profile_view = profile_view;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [message = "+message+", profile_view = "+profile_view+"]";
    }
}
