package com.evnenex.evnenex.Branch_Detail_Folder.Branch_set_seen_view_model;

/**
 * Response of services/add_search_service: status_code "200" when the view was recorded.
 */
public class Branch_seen_Access {

    private String status_code;

    public String getStatus_code() {
        return status_code;
    }
}
