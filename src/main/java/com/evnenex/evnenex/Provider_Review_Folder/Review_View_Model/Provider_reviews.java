/*
 * Holds one provider review as plain string fields with getters and setters, with no checks or
 * conversions, plus a toString that lists every field.
 */
package com.evnenex.evnenex.Provider_Review_Folder.Review_View_Model;

public class Provider_reviews {
    private String feedback;

    private String id;

    private String provider_id;

    private String user_id;

    /**
     * The rating is kept as text; a caller that needs a number must parse it itself.
     */
    private String rating;

    public String getReviewer_name() {
        return reviewer_name;
    }

    public void setReviewer_name(String reviewer_name) {
        this.reviewer_name = reviewer_name;
    }

    /**
     * Declared after its accessors but still part of the object and of toString.
     */
    private String reviewer_name;

    public String getFeedback ()
    {
        return feedback;
    }

    public void setFeedback (String feedback)
    {
        this.feedback = feedback;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getProvider_id ()
    {
        return provider_id;
    }

    public void setProvider_id (String provider_id)
    {
        this.provider_id = provider_id;
    }


    public String getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    public String getRating ()
    {
        return rating;
    }

    public void setRating (String rating)
    {
        this.rating = rating;
    }


    /**
     * Prints all six fields; a field that is null appears as the word null.
     */
    @Override
    public String toString() {
        return "ClassPojo [feedback = "+feedback+", id = "+id+", provider_id = "+provider_id+", user_id = "+user_id+", rating = "+rating+", reviewer_name = "+reviewer_name+"]";
    }
}
