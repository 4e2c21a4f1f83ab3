package com.evnenex.evnenex.Utility_Folder;

public class ExtractStr {
    
    
    
    /**
     * Returns str[din, tin). For example, ("abcdef", 1, 4) gives "bcd".
     */
    public static String extract_string_with_length(String str, int din, int tin)
    {
        String converted_str="";
        // If str ends before tin, it is returned whole.
        if (str.length()<tin)
            return str;
        converted_str=str.substring(din,tin);


        return converted_str;

    }
    
    
    
}
