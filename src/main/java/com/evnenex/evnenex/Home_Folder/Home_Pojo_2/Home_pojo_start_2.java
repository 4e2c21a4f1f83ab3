package com.evnenex.evnenex.Home_Folder.Home_Pojo_2;

/**
 * Response of branch/get_branch_by_zipcode: data.provider_branch lists the branches found.
 */
public class Home_pojo_start_2 {

    private Ho_Data data;

    public Ho_Data getData() {
        return data;
    }
}
