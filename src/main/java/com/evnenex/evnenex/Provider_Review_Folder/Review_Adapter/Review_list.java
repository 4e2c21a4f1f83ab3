/*
 * Holds one review row. The constructor sets rating, feedback and name, and this class offers no
 * way to change them later; rating stays text rather than a number.
 */
package com.evnenex.evnenex.Provider_Review_Folder.Review_Adapter;

/**
 * One review row: rating text, feedback and reviewer name.
 */
public class Review_list {

    private String rating, feedback, name;

    public Review_list(String rating, String feedback, String name) {
        this.rating = rating;
        this.feedback = feedback;
        this.name = name;
    }

    public String getRating() {
        return rating;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getName() {
        return name;
    }
}
