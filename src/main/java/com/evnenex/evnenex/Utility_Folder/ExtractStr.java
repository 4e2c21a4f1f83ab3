package com.evnenex.evnenex.Utility_Folder;

public class ExtractStr {
    
    
    
    /**
     * Returns str[start, end). For example, ("abcdef", 1, 4) gives "bcd".
     */
    public static String extract_string_with_length(String str, int start, int end)
    {
        // If str ends before end, it is returned whole.
        if (str.length()<end)
            return str;
        return str.substring(start,end);

    }
    
    
    
}
