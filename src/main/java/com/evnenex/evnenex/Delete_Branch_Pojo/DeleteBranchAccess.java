package com.evnenex.evnenex.Delete_Branch_Pojo;

/**
 * Response of branch/delete_branch_id: status_code "200" on success, else data.message tells why.
 */
public class DeleteBranchAccess {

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
