package com.evnenex.evnenex.Provider_Review_Folder.Review_View_Model;

/**
 * Response of users1/get_reviews_id: data.provider_reviews lists the provider's reviews.
 */
public class Review_Start {

    private RData data;

    public RData getData() {
        return data;
    }
}
