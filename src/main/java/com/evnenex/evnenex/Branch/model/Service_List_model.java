package com.evnenex.evnenex.Branch.model;

import com.evnenex.evnenex.Home_Folder.ServiceTabModel.TSData;

/**
 * Response of lk_services/get_all_lk_services read for its cities; the same body as TabServiceStart.
 */
public class Service_List_model {

    private TSData data;

    public TSData getData() {
        return data;
    }
}
