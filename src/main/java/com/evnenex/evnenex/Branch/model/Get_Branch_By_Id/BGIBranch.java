package com.evnenex.evnenex.Branch.model.Get_Branch_By_Id;

import com.evnenex.evnenex.Home_Folder.Home_Pojo_2.Provider_branch;

import java.util.List;

/**
 * One branch as the edit form reads it: the branch record with its ISO country code and its
 * services. bussiness_hour is JSON text with the keys Mon to Sun, mobile_no includes the dial code.
 */
public class BGIBranch extends Provider_branch {

    private String country_code;

    private List<BGIService_details> service_details;

    public String getCountry_code() {
        return country_code;
    }

    public List<BGIService_details> getService_details() {
        return service_details;
    }
}
