package com.evnenex.evnenex.Home_Folder.ServiceTabModel;

/**
 * Response of lk_services/get_all_lk_services: data holds the services, cities, providers and
 * branches.
 */
public class TabServiceStart {

    private TSData data;

    public TSData getData() {
        return data;
    }
}
