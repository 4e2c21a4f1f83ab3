/*
 * Carries one user's profile as plain fields: name, contact, address, coordinates, company,
 * licence, social links and a nested list of Kids_details. Every scalar value is a String, even
 * coordinates, rating and ids, so any numeric use must parse it first. Getters and setters only
 * store and return references, with no checks or copies. toString joins a subset of the fields
 * into one line.
 */
package com.evnenex.evnenex.Edit_Profile.Model;

import java.util.List;

public class User_details_Pro {

    private String facebook_url;

    private String twitter_url;

    private String state;

    private String instagram_url;


    private String address2;

    /**
     * Stored as text only; nothing here checks that it is a well-formed link.
     */
    private String user_profile_url;

    private String parent_company;

    private String first_name;

    /**
     * Held as text, so a caller needing a number must parse it and handle an empty or malformed
     * value itself.
     */
    private String longitude;

    /**
     * Kept apart from country_code; the two are never combined in this class.
     */
    private String mobile_no;

    private String description;

    private String area_name;

    private String company_name;

    private String email;

    private String city;

    private String gender;

    /**
     * Text rather than a number, so no range or format is enforced here.
     */
    private String rating;

    /**
     * Stays null until setKids_details is called with a list.
     */
    private List<Kids_details> kids_details;

    /**
     * A type id stored as a string; no set of allowed values is enforced here.
     */
    private String usertype_id;

    private String username;

    private String website;

    private String zipcode;

    /**
     * Paired with longitude; both are strings, so neither is range-checked here.
     */
    private String latitude;

    /**
     * A text flag rather than a boolean, so callers must compare its string value.
     */
    private String is_licence;

    private String linkedin_url;

    private String country_code;

    private String licence_no;

    /**
     * Kept as a string and not parsed or checked for uniqueness.
     */
    private String id;

    private String last_name;

    private String address;

    /**
     * Holds text only; nothing here loads or validates an image.
     */
    private String company_img;

    private String country;

    public String getFacebook_url ()
    {
        return facebook_url;
    }

    public String getTwitter_url ()
    {
        return twitter_url;
    }

    public String getState ()
    {
        return state;
    }

    public String getInstagram_url ()
    {
        return instagram_url;
    }

    public String getAddress2 ()
    {
        return address2;
    }

    public String getUser_profile_url ()
    {
        return user_profile_url;
    }

    public String getParent_company ()
    {
        return parent_company;
    }

    public String getFirst_name ()
    {
        return first_name;
    }

    public String getLongitude ()
    {
        return longitude;
    }

    public String getMobile_no ()
    {
        return mobile_no;
    }

    public String getDescription ()
    {
        return description;
    }

    public String getArea_name ()
    {
        return area_name;
    }

    public String getCompany_name ()
    {
        return company_name;
    }

    public String getEmail ()
    {
        return email;
    }

    public String getCity ()
    {
        return city;
    }

    public String getGender ()
    {
        return gender;
    }

    public String getRating ()
    {
        return rating;
    }



    /**
     * Returns the stored list itself, not a copy, so edits through it change this record.
     */
    public List<Kids_details> getKids_details ()
    {
        return kids_details;
    }

    public String getUsertype_id ()
    {
        return usertype_id;
    }

    public String getUsername ()
    {
        return username;
    }

    public String getWebsite ()
    {
        return website;
    }

    public String getZipcode ()
    {
        return zipcode;
    }

    public String getLatitude ()
    {
        return latitude;
    }

    public String getIs_licence ()
    {
        return is_licence;
    }

    public String getLinkedin_url ()
    {
        return linkedin_url;
    }

    public String getCountry_code ()
    {
        return country_code;
    }

    public String getLicence_no ()
    {
        return licence_no;
    }

    public String getId ()
    {
        return id;
    }

    public String getLast_name ()
    {
        return last_name;
    }

    public String getAddress ()
    {
        return address;
    }

    public String getCompany_img ()
    {
        return company_img;
    }

    public String getCountry ()
    {
        return country;
    }



    public void setFacebook_url (String facebook_url)
    {
        this.facebook_url = facebook_url;
    }

    public void setTwitter_url (String twitter_url)
    {
        this.twitter_url = twitter_url;
    }

    public void setState (String state)
    {
        this.state = state;
    }

    public void setInstagram_url (String instagram_url)
    {
        this.instagram_url = instagram_url;
    }

    public void setAddress2 (String address2)
    {
        this.address2 = address2;
    }

    public void setUser_profile_url (String user_profile_url)
    {
        this.user_profile_url = user_profile_url;
    }

    public void setParent_company (String parent_company)
    {
        this.parent_company = parent_company;
    }

    public void setFirst_name (String first_name)
    {
        this.first_name = first_name;
    }

    public void setLongitude (String longitude)
    {
        this.longitude = longitude;
    }

    public void setMobile_no (String mobile_no)
    {
        this.mobile_no = mobile_no;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public void setArea_name (String area_name)
    {
        this.area_name = area_name;
    }

    public void setCompany_name (String company_name)
    {
        this.company_name = company_name;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public void setCity (String city)
    {
        this.city = city;
    }

    public void setGender (String gender)
    {
        this.gender = gender;
    }

    public void setRating (String rating)
    {
        this.rating = rating;
    }



    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setKids_details (List<Kids_details> kids_details)
    {
        this.kids_details = kids_details;
    }

    public void setUsertype_id (String usertype_id)
    {
        this.usertype_id = usertype_id;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }

    public void setWebsite (String website)
    {
        this.website = website;
    }

    public void setZipcode (String zipcode)
    {
        this.zipcode = zipcode;
    }

    public void setLatitude (String latitude)
    {
        this.latitude = latitude;
    }

    public void setIs_licence (String is_licence)
    {
        this.is_licence = is_licence;
    }

    public void setLinkedin_url (String linkedin_url)
    {
        this.linkedin_url = linkedin_url;
    }

    public void setCountry_code (String country_code)
    {
        this.country_code = country_code;
    }

    public void setLicence_no (String licence_no)
    {
        this.licence_no = licence_no;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setLast_name (String last_name)
    {
        this.last_name = last_name;
    }

    public void setAddress (String address)
    {
        this.address = address;
    }

    public void setCompany_img (String company_img)
    {
        this.company_img = company_img;
    }

    public void setCountry (String country)
    {
        this.country = country;
    }


    /**
     * Builds a one-line summary labelled ClassPojo rather than with the class name. It leaves out
     * facebook_url, twitter_url, instagram_url, linkedin_url and kids_details, so those never
     * appear in this output. A null field prints as the word null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [country_code = "+country_code+",gender="+gender+",email = "+email+", website = "+website+", zipcode = "+zipcode+", licence_no = "+licence_no+", state = "+state+", address2 = "+address2+", user_profile_url = "+user_profile_url+", parent_company = "+parent_company+", usertype_id = "+usertype_id+", city = "+city+", country = "+country+", id = "+id+", first_name = "+first_name+", company_name = "+company_name+", username = "+username+", address = "+address+", description = "+description+", area_name = "+area_name+", last_name = "+last_name+", longitude = "+longitude+", rating = "+rating+", company_img = "+company_img+", latitude = "+latitude+", is_licence = "+is_licence+", mobile_no = "+mobile_no+"]";
    }
}
