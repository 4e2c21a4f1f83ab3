package com.evnenex.evnenex.Search_Folder.Search_Model;

/**
 * A service matched by the search, with the branches offering it.
 */
public class Services_details_ser {

    private Service_available_branch[] service_available_branch;

    public Service_available_branch[] getService_available_branch() {
        return service_available_branch;
    }
}
