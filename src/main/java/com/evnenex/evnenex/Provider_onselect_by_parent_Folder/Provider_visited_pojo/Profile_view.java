/*
 * Holds a provider id and a user id as strings with plain getters and setters, and prints both in
 * toString.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_visited_pojo;

public class Profile_view {
    /**
     * Both ids are text and unchecked; either may be null or empty.
     */
    private String provider_id;

    private String user_id;

    public String getProvider_id ()
    {
        return provider_id;
    }

    public void setProvider_id (String provider_id)
    {
        this.provider_id = provider_id;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [provider_id = "+provider_id+", user_id = "+user_id+"]";
    }
}
