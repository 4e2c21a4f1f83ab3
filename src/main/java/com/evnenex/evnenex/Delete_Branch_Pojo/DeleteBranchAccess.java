package com.evnenex.evnenex.Delete_Branch_Pojo;

import com.evnenex.evnenex.Branch.model.AddBranch;

/**
 * Response of branch/delete_branch_id: status_code "200" on success, else data.message tells why
 * (the shape of AddBranch).
 */
public class DeleteBranchAccess extends AddBranch {
}
