package com.evnenex.evnenex.Branch.model;

/**
 * A city the service is offered in, with its zip code.
 */
public class Cities {

    private String city;

    private String zipcode;

    public String getCity() {
        return city;
    }

    public String getZipcode() {
        return zipcode;
    }
}
