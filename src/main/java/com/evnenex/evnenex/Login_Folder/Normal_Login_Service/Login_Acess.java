package com.evnenex.evnenex.Login_Folder.Normal_Login_Service;

import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.User_details;

/**
 * Response of users1/login: {"data":{"message":..., "user":[...]}}; one entry per account of the
 * login (one or two).
 */
public class Login_Acess {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String message;

        private User_details[] user;

        public String getMessage() {
            return message;
        }

        public User_details[] getUser() {
            return user;
        }
    }
}
