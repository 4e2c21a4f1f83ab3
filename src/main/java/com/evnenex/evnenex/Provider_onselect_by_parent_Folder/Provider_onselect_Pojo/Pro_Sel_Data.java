/*
 * Groups a message string with arrays of Provider_details and Branch_details. Each is reachable
 * through a getter and setter that store and return the same references.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo;

public class Pro_Sel_Data {
    private String message;

    /**
     * Null until set; an empty array and a null one are both kept as given.
     */
    private Provider_details[] provider_details;

    private Branch_details[] branch_details;

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public Provider_details[] getProvider_details ()
    {
        return provider_details;
    }

    public void setProvider_details (Provider_details[] provider_details)
    {
        this.provider_details = provider_details;
    }

    public Branch_details[] getBranch_details ()
    {
        return branch_details;
    }

    public void setBranch_details (Branch_details[] branch_details)
    {
        this.branch_details = branch_details;
    }
    @Override
    public String toString()
    {
        // Both arrays print by reference, giving type and identity hash instead of their elements.
        return "ClassPojo [message = "+message+", provider_details = "+provider_details+", branch_details = "+branch_details+"]";
    }
}
