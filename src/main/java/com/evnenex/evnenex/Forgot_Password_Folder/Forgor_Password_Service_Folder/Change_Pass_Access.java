/*
 * Maps the reply's nested data object; getData() or getMessage() returns null when that part is
 * absent from the body.
 */
package com.evnenex.evnenex.Forgot_Password_Folder.Forgor_Password_Service_Folder;

/**
 * Response of users1/change_forgot_password: {"data":{"message":...}}.
 */
public class Change_Pass_Access {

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
