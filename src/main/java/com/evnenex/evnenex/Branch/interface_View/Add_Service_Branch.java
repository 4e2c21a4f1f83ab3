package com.evnenex.evnenex.Branch.interface_View;

import com.evnenex.evnenex.Branch.model.Branch_By_Id_Model;
import com.evnenex.evnenex.Branch.model.Service_List_model;

/**
 * Screen contract for adding a branch: the branch result and the list of all services each arrive
 * through addBranchSucess.
 */
public interface Add_Service_Branch {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void addBranchSucess(Branch_By_Id_Model branchModel);

    void addBranchSucess(Service_List_model serviceListModel);
}
