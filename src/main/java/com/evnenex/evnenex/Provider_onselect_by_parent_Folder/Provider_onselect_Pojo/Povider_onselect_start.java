package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo;

/**
 * Response of users1/get_provider_id: data holds the provider's details and its branches.
 */
public class Povider_onselect_start {

    private Pro_Sel_Data data;

    public Pro_Sel_Data getData() {
        return data;
    }
}
