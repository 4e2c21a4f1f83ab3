package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo;

/**
 * A service offered by a branch.
 */
public class Service_details {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
