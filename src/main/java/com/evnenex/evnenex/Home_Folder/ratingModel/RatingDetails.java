/*
 * Holds one rating entry tying a user_id to a branch_id with a rating value, all as unvalidated
 * strings that stay null until set.
 */
package com.evnenex.evnenex.Home_Folder.ratingModel;

public class RatingDetails {

    private String branch_id;
    /**
     * Rating is text; parse it before averaging, e.g. "4" and "5" give 4.5 only after conversion.
     */
    private String rating;
    private String user_id;

    public String getBranch_id() {
        return branch_id;
    }

    public String getRating() {
        return rating;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [user_id = " + user_id + ", rating = " + rating + ", branch_id = " + branch_id + "]";
    }
}
