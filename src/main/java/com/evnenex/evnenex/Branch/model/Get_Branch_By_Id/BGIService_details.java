package com.evnenex.evnenex.Branch.model.Get_Branch_By_Id;

/**
 * A service offered by a branch.
 */
public class BGIService_details {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
