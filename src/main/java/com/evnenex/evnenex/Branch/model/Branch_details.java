package com.evnenex.evnenex.Branch.model;

/**
 * A branch listed with the services (search suggestions read its branch_name).
 */
public class Branch_details {

    private String branch_name;

    public String getBranch_name() {
        return branch_name;
    }
}
