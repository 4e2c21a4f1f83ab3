/*
 * Holds the parsed branch reply; getData() and getBranch() return null when that part is absent
 * from the body, so callers check each step.
 */
package com.evnenex.evnenex.Branch.model.Get_Branch_By_Id;

import java.util.List;

/**
 * Response of branch/get_branch_branchid: status_code "200" and data.branch, the branches found.
 */
public class Branch_get_by_id {

    private String status_code;

    private Data data;

    public String getStatus_code() {
        return status_code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<BGIBranch> branch;

        public List<BGIBranch> getBranch() {
            return branch;
        }
    }
}
