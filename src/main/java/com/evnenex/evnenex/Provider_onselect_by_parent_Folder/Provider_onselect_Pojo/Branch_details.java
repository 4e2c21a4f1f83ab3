/*
 * Holds one branch record as plain text fields plus an array of Service_details, exposed through
 * matching getter and setter pairs with no checks or conversion. Every value, including
 * coordinates and zip code, is kept as a String, and toString joins all fields into one line for
 * logging.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo;

public class Branch_details {
    /**
     * Latitude and longitude are strings, so any distance or map use has to parse them and handle
     * null or non-numeric text itself.
     */
    private String latitude;

    private String country;

    private String description;

    private String address;

    private String state;

    /**
     * Stored as one string; nothing in this class splits or checks it, so any list format is left
     * to callers.
     */
    private String service_id;

    private String longitude;

    private String id;

    private String name;

    private String user_id;

    /**
     * Photo URLs sit in five separate numbered fields that are filled independently, and any of
     * them may be null. There is no list form, so code that shows all photos has to read each
     * getter.
     */
    private String photo_url5;

    private String address2;

    private String photo_url2;

    private String photo_url1;

    /**
     * Nested service entries; null until set, and a null or empty array is accepted as given.
     */
    private Service_details[] service_details;

    private String photo_url4;

    private String zipcode;

    private String city;

    /**
     * Business hours stay one free-form string; no structure or time format is enforced here.
     */
    private String bussiness_hour;

    private String photo_url3;

    private String mobile_no;

    public String getLatitude ()
    {
        return latitude;
    }

    /**
     * Setters assign the value as given, including null or empty strings.
     */
    public void setLatitude (String latitude)
    {
        this.latitude = latitude;
    }

    public String getCountry ()
    {
        return country;
    }

    public void setCountry (String country)
    {
        this.country = country;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getAddress ()
    {
        return address;
    }

    public void setAddress (String address)
    {
        this.address = address;
    }

    public String getState ()
    {
        return state;
    }

    public void setState (String state)
    {
        this.state = state;
    }

    public String getService_id ()
    {
        return service_id;
    }

    public void setService_id (String service_id)
    {
        this.service_id = service_id;
    }

    public String getLongitude ()
    {
        return longitude;
    }

    public void setLongitude (String longitude)
    {
        this.longitude = longitude;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    public String getPhoto_url5 ()
    {
        return photo_url5;
    }

    public void setPhoto_url5 (String photo_url5)
    {
        this.photo_url5 = photo_url5;
    }

    public String getAddress2 ()
    {
        return address2;
    }

    public void setAddress2 (String address2)
    {
        this.address2 = address2;
    }

    public String getPhoto_url2 ()
    {
        return photo_url2;
    }

    public void setPhoto_url2 (String photo_url2)
    {
        this.photo_url2 = photo_url2;
    }

    public String getPhoto_url1 ()
    {
        return photo_url1;
    }

    public void setPhoto_url1 (String photo_url1)
    {
        this.photo_url1 = photo_url1;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object's
     * contents too.
     */
    public Service_details[] getService_details ()
    {
        return service_details;
    }

    /**
     * Keeps the caller's array reference rather than a copy; later changes made through that
     * reference show through here.
     */
    public void setService_details (Service_details[] service_details)
    {
        this.service_details = service_details;
    }

    public String getPhoto_url4 ()
    {
        return photo_url4;
    }

    public void setPhoto_url4 (String photo_url4)
    {
        this.photo_url4 = photo_url4;
    }

    public String getZipcode ()
    {
        return zipcode;
    }

    public void setZipcode (String zipcode)
    {
        this.zipcode = zipcode;
    }

    public String getCity ()
    {
        return city;
    }

    public void setCity (String city)
    {
        this.city = city;
    }

    public String getBussiness_hour ()
    {
        return bussiness_hour;
    }

    public void setBussiness_hour (String bussiness_hour)
    {
        this.bussiness_hour = bussiness_hour;
    }

    public String getPhoto_url3 ()
    {
        return photo_url3;
    }

    public void setPhoto_url3 (String photo_url3)
    {
        this.photo_url3 = photo_url3;
    }

    public String getMobile_no ()
    {
        return mobile_no;
    }

    public void setMobile_no (String mobile_no)
    {
        this.mobile_no = mobile_no;
    }

    @Override
    public String toString()
    {
        // Arrays are concatenated by reference, so service_details prints as its type and identity
        // hash, not its entries; null fields print as the word null.
        return "ClassPojo [user_id = "+user_id+",service_id = "+service_id+", photo_url3 = "+photo_url3+", photo_url2 = "+photo_url2+", photo_url5 = "+photo_url5+", photo_url4 = "+photo_url4+", zipcode = "+zipcode+", bussiness_hour = "+bussiness_hour+", state = "+state+", address2 = "+address2+", city = "+city+", country = "+country+", id = "+id+", address = "+address+", description = "+description+", name = "+name+", longitude = "+longitude+", service_details = "+service_details+", photo_url1 = "+photo_url1+", latitude = "+latitude+", mobile_no = "+mobile_no+"]";
    }
}
