package com.evnenex.evnenex.Branch.model;

import com.evnenex.evnenex.Branch.model.Get_Branch_By_Id.Branch_get_by_id;

/**
 * Response of branch/get_branch_userid: the user's branches, in the shape of get_branch_branchid.
 */
public class Branch_By_Id_Model extends Branch_get_by_id {
}
