package com.evnenex.evnenex.Branch.interface_View;

import com.evnenex.evnenex.Branch.model.ServicesList;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the services picked in Select_Branch_Service: the picked ids and the whole list they
 * were picked from.
 */
public interface Add_Service_list {

    void on_Add_service(ArrayList<String> selected_id, List<ServicesList> data);
}
