/*
 * Bean pairing a message string with an array of Provider_reviews, read and written through plain
 * getters and setters.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Profile_View_Model;

public class PData {
    private String message;

    private Provider_reviews[] provider_reviews;

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public Provider_reviews[] getProvider_reviews ()
    {
        return provider_reviews;
    }

    public void setProvider_reviews (Provider_reviews[] provider_reviews)
    {
        this.provider_reviews = provider_reviews;
    }

    @Override
    public String toString()
    {
        // The array is concatenated as is, so it prints as its type and identity hash rather than
        // its entries.
        return "ClassPojo [message = "+message+", provider_reviews = "+provider_reviews+"]";
    }
}
