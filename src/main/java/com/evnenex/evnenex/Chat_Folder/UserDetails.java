/*
 * Static chat identity shared across screens: own key, partner key, password.
 */
package com.evnenex.evnenex.Chat_Folder;

public class UserDetails {

    static String password = "";


    public static String chatWith = "";
    public static String username = "";


}
