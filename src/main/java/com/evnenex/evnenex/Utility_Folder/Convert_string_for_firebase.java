package com.evnenex.evnenex.Utility_Folder;

/**
 * Makes a string usable as a chat database key.
 */
public class Convert_string_for_firebase {

    /** Replaces the characters a key may not hold (. # $ [ ]) with "_", as Register does. */
    public static String convert_email(String email) {
        return email.replace("#", "_").replace(".", "_").replace("$", "_")
                .replace("[", "_").replace("]", "_");
    }
}
