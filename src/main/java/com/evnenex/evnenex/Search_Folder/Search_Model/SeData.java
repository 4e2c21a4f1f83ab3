/*
 * Groups one message with three arrays of search results: services, branches and providers, each
 * behind its own getter and setter. The setters keep the array reference they are given and the
 * getters hand back that same reference, so changes to an array's elements are seen through both.
 * Any of the four may be null until set.
 */
package com.evnenex.evnenex.Search_Folder.Search_Model;

/*================================================================================================
                                            THIS CLASS IS USED TO PASS SEARCH LIST
===================================================================================================
 */

public class SeData
{
    private String message;

    private Services_details_ser[] services_details;

    private Branch_name_ser[] branch_name;

    private Provider_name_ser[] provider_name;

    public String getMessage ()
    {
        return message;
    }

    public Services_details_ser[] getServices_details ()
    {
        return services_details;
    }

    public Branch_name_ser[] getBranch_name ()
    {
        return branch_name;
    }

    public Provider_name_ser[] getProvider_name ()
    {
        return provider_name;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setServices_details (Services_details_ser[] services_details)
    {
        this.services_details = services_details;
    }

    public void setBranch_name (Branch_name_ser[] branch_name)
    {
        this.branch_name = branch_name;
    }

    public void setProvider_name (Provider_name_ser[] provider_name)
    {
        this.provider_name = provider_name;
    }

    @Override
    public String toString()
    {
        // Arrays in string concatenation print as a type name and hash code, so this line shows
        // whether each array is present but not its entries.
        return "ClassPojo [message = "+message+", services_details = "+services_details+", branch_name = "+branch_name+", provider_name = "+provider_name+"]";
    }
}
