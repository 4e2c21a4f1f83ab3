package com.evnenex.evnenex.Home_Folder.ratingModel;

/**
 * Response of rating/get_branch_cum_rating_by_provider: data.cum_rating is the provider's average
 * rating as numeric text, or null when it has none.
 */
public class GetRatingHeader {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String cum_rating;

        public String getCum_rating() {
            return cum_rating;
        }
    }
}
