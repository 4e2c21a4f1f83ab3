package com.evnenex.evnenex.Edit_Profile.Delete_kids_Pojo;

/**
 * Response of users1/delete_kid_id: data.message is "kid delete Successfully" on success.
 */
public class Delete_kid_Start {

    private Data data;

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
