package com.evnenex.evnenex.Forgot_Password_Folder.Forgor_Password_Service_Folder;

/**
 * Response of users1/forgot_password: {"data":{"message":...}}. The code goes only to the
 * user's email, so auth_code stays empty; the server checks it in users1/change_forgot_password.
 */
public class Forgot_Access {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String message;

        private String auth_code;

        public String getMessage() {
            return message;
        }

        public String getAuth_code() {
            return auth_code;
        }
    }
}
