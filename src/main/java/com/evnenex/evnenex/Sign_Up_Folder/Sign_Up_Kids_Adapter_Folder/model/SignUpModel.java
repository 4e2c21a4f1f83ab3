package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model;

/**
 * Response of users1/user_sign_up_12: {"status_code":..., "data":{"id":..., "message":...,
 * "user_details":[...]}}; with two accounts, [0] is the older one and [1] the new one.
 */
public class SignUpModel {

    private String status_code;

    private Data data;

    public String getStatus_code() {
        return status_code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String id;

        private String message;

        private User_details[] user_details;

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public User_details[] getUser_details() {
            return user_details;
        }
    }
}
