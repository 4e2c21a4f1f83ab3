package com.evnenex.evnenex.Home_Folder.ratingModel;

/**
 * Response of rating/add_branch_rating; only its HTTP status is checked.
 */
public class RatingHeader {
}
