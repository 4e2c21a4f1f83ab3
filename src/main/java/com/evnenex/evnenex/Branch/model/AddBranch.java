package com.evnenex.evnenex.Branch.model;

/**
 * Response of branch/add_branch and branch/update_branch_branchid: "200" on success, else
 * data.message tells why.
 */
public class AddBranch {

    private String status_code;

    private Data data;

    public String getStatus_code() {
        return status_code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
