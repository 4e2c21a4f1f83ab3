/*
 * Wraps a response payload: an array of Provider_reviews and a message string, both set and read
 * through plain accessors.
 */
package com.evnenex.evnenex.Provider_Review_Folder.Review_View_Model;

public class RData {
    private Provider_reviews[] provider_reviews;

    private String message;

    public Provider_reviews[] getProvider_reviews ()
    {
        return provider_reviews;
    }

    public void setProvider_reviews (Provider_reviews[] provider_reviews)
    {
        this.provider_reviews = provider_reviews;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    @Override
    public String toString() {
        // Java prints the array as its type and hash code, not as its reviews.
        return "ClassPojo [message = "+message+", provider_reviews = "+provider_reviews+"]";
    }
}
