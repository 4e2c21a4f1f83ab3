/*
 * Bean for one review record: its id, the provider and user ids, a view count, and an array of
 * User_details, each reachable through a getter and setter.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Profile_View_Model;

public class Provider_reviews {
    private String id;

    private User_details[] user_details;

    private String provider_id;

    private String user_id;

    /**
     * Kept as text, so callers must parse it before using it as a number.
     */
    private String view_count;

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public User_details[] getUser_details ()
    {
        return user_details;
    }

    public void setUser_details (User_details[] user_details)
    {
        this.user_details = user_details;
    }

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

    public String getView_count ()
    {
        return view_count;
    }

    public void setView_count (String view_count)
    {
        this.view_count = view_count;
    }

    @Override
    public String toString()
    {
        // user_details is an array, so it prints as its type and identity hash, not its entries.
        return "ClassPojo [id = "+id+", user_details = "+user_details+", provider_id = "+provider_id+", user_id = "+user_id+", view_count = "+view_count+"]";
    }
}
