/*
 * Static helpers: encryptPwd turns a password into a lowercase hex MD5 digest, and the validators
 * check emails against Android's pattern, reject null or blank values, and accept usernames that
 * are all digits or an email.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.util.Patterns;

import java.security.MessageDigest;
import java.util.Locale;

/*
 * Hashes passwords with MD5 and validates
 * user input values.
 * */

public class CommonValidations {
    static String emptyValue = "";

    /**
     * Returns 32 lowercase hex characters, or "" if hashing throws; getBytes uses the platform's
     * default charset.
     */
    public static String encryptPwd(String inputPassword){
        String encryptedPassword = emptyValue;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            md.update(inputPassword.getBytes());
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i=0; i< bytes.length ;i++)
            {
                // Each byte becomes two uppercase hex digits, -1 giving "FF", and the whole string
                // is lowercased below.
                sb.append(String.format("%02X", bytes[i]));
            }
            encryptedPassword = sb.toString().toLowerCase(Locale.UK);
        }catch(Exception e){
            e.printStackTrace();
        }
        return encryptedPassword;
    }

    public static boolean validateEmail(String inputEmail){
        return Patterns.EMAIL_ADDRESS.matcher(inputEmail).matches();
    }

    public static boolean validateObjectValues(Object obj){
        if(obj == null){return false;}
        if(obj instanceof String){
            // Strings that are only whitespace count as empty; any other non-null object passes.
            if(((String) obj).trim().equalsIgnoreCase(emptyValue)){
                return false;
            }
        }
        return true;
    }

    public static boolean validateObjectValuesUsername(String username){
        // For example, "12345" passes without the email check and "" fails, while anything else
        // must be a valid email.
        if(!username.equals("")){
            if(username.matches("[0-9]+")){
                return true;
            }else{
                return validateEmail(username);
            }

        }else{
            return false;
        }
    }
}
