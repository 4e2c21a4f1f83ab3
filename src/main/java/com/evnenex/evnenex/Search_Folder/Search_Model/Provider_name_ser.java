package com.evnenex.evnenex.Search_Folder.Search_Model;

/**
 * A provider matched by the search, with its branches.
 */
public class Provider_name_ser {

    private Branch_details_in_pro[] branch_details;

    public Branch_details_in_pro[] getBranch_details() {
        return branch_details;
    }
}
