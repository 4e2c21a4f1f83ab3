package com.evnenex.evnenex.Home_Folder.Homo_Pojo;

/**
 * Response of users1/get_provider_zipcode: data.user_det lists the providers found.
 */
public class Home_pojo_start {

    private HData data;

    public HData getData() {
        return data;
    }
}
