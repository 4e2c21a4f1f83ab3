package com.evnenex.evnenex.Branch.interface_View;

import com.evnenex.evnenex.Branch.model.Branch_By_Id_Model;

/**
 * Screen contract for loading a user's branches; each showWait is paired with a removeWait.
 */
public interface BranchView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void getSignUpSuccess(Branch_By_Id_Model branchModel);
}
