package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_visited_pojo;

/**
 * Response of users1/add_profileview: data.message is "profile_view added Successfully" once the
 * view is recorded.
 */
public class Provider_visited_start {

    private ProVisitData data;

    public ProVisitData getData() {
        return data;
    }
}
