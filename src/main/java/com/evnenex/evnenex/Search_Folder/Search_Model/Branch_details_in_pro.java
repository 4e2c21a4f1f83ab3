/*
 * Holds one branch record as twenty-seven String fields, each read and written through its own
 * plain getter and setter with no validation, conversion or link between fields. Nothing is set at
 * construction, so every getter returns null until its setter has run. Numeric-looking values such
 * as coordinates, distance and ratings stay as text for callers to parse. toString joins the
 * fields into one line for logging.
 */
package com.evnenex.evnenex.Search_Folder.Search_Model;

/*==================================================================================
                                   THIS CLASS IS USED TO SHOW BRANCH DETAILS IN PROVIDER
===================================================================================
 */

public class Branch_details_in_pro
{
    /**
     * Together with address2, city, state, country and zipcode this makes up the postal address;
     * the class neither combines these parts nor requires any of them.
     */
    private String address;

    private String address2;

    private String bussiness_hour;

    private String city;

    private String country;

    private String created_datetime;

    private String description;

    /**
     * Text, not a number: no unit or format is enforced, so a caller that sorts or compares by
     * distance must parse it and handle null itself.
     */
    private String distance;

    private String id;

    /**
     * A String rather than a boolean, so whatever flag text is stored comes back unchanged; the
     * class draws no true or false from it.
     */
    private String is_approved;

    /**
     * Latitude and longitude are stored as separate strings, so a caller building a coordinate
     * must parse both and cope with either being null or non-numeric.
     */
    private String latitude;

    private String longitude;

    private String mobile_no;

    private String modified_datetime;

    private String name;

    private String no_reviews;

    /**
     * Five fixed slots instead of a list; each can be null on its own, so code that shows photos
     * should check every slot rather than stop at the first gap.
     */
    private String photo_url1;

    private String photo_url2;

    private String photo_url3;

    private String photo_url4;

    private String photo_url5;

    /**
     * rating, user_rating and no_reviews are three independent strings; no count or average is
     * kept in step between them.
     */
    private String rating;

    private String service_id;

    private String state;

    private String user_id;

    private String user_rating;

    private String zipcode;

    /**
     * Returns the stored reference as is, which is null until setAddress is called.
     */
    public String getAddress ()
    {
        return address;
    }

    public String getAddress2 ()
    {
        return address2;
    }

    public String getBussiness_hour ()
    {
        return bussiness_hour;
    }

    public String getCity ()
    {
        return city;
    }

    public String getCountry ()
    {
        return country;
    }

    public String getCreated_datetime ()
    {
        return created_datetime;
    }

    public String getDescription ()
    {
        return description;
    }

    public String getDistance ()
    {
        return distance;
    }

    public String getId ()
    {
        return id;
    }

    public String getIs_approved ()
    {
        return is_approved;
    }

    public String getLatitude ()
    {
        return latitude;
    }

    public String getLongitude ()
    {
        return longitude;
    }

    public String getMobile_no ()
    {
        return mobile_no;
    }

    public String getModified_datetime ()
    {
        return modified_datetime;
    }

    /**
     * Like every getter here it has no fallback, so a screen showing the name must handle null.
     */
    public String getName ()
    {
        return name;
    }

    public String getNo_reviews ()
    {
        return no_reviews;
    }

    public String getPhoto_url1 ()
    {
        return photo_url1;
    }

    public String getPhoto_url2 ()
    {
        return photo_url2;
    }

    public String getPhoto_url3 ()
    {
        return photo_url3;
    }

    public String getPhoto_url4 ()
    {
        return photo_url4;
    }

    public String getPhoto_url5 ()
    {
        return photo_url5;
    }

    public String getRating ()
    {
        return rating;
    }

    public String getService_id ()
    {
        return service_id;
    }

    public String getState ()
    {
        return state;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public String getUser_rating ()
    {
        return user_rating;
    }

    public String getZipcode ()
    {
        return zipcode;
    }

    /**
     * Stores the argument as given, null included, and replaces any earlier value; every setter in
     * the class works this way.
     */
    public void setAddress (String address)
    {
        this.address = address;
    }

    public void setAddress2 (String address2)
    {
        this.address2 = address2;
    }

    public void setBussiness_hour (String bussiness_hour)
    {
        this.bussiness_hour = bussiness_hour;
    }

    public void setCity (String city)
    {
        this.city = city;
    }

    public void setCountry (String country)
    {
        this.country = country;
    }

    public void setCreated_datetime (String created_datetime)
    {
        this.created_datetime = created_datetime;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public void setDistance (String distance)
    {
        this.distance = distance;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setIs_approved (String is_approved)
    {
        this.is_approved = is_approved;
    }

    /**
     * Accepts any text, so an out-of-range or non-numeric latitude is kept without complaint.
     */
    public void setLatitude (String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude (String longitude)
    {
        this.longitude = longitude;
    }

    public void setMobile_no (String mobile_no)
    {
        this.mobile_no = mobile_no;
    }

    public void setModified_datetime (String modified_datetime)
    {
        this.modified_datetime = modified_datetime;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public void setNo_reviews (String no_reviews)
    {
        this.no_reviews = no_reviews;
    }

    public void setPhoto_url1 (String photo_url1)
    {
        this.photo_url1 = photo_url1;
    }

    public void setPhoto_url2 (String photo_url2)
    {
        this.photo_url2 = photo_url2;
    }

    public void setPhoto_url3 (String photo_url3)
    {
        this.photo_url3 = photo_url3;
    }

    public void setPhoto_url4 (String photo_url4)
    {
        this.photo_url4 = photo_url4;
    }

    public void setPhoto_url5 (String photo_url5)
    {
        this.photo_url5 = photo_url5;
    }

    public void setRating (String rating)
    {
        this.rating = rating;
    }

    public void setService_id (String service_id)
    {
        this.service_id = service_id;
    }

    public void setState (String state)
    {
        this.state = state;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    public void setUser_rating (String user_rating)
    {
        this.user_rating = user_rating;
    }

    public void setZipcode (String zipcode)
    {
        this.zipcode = zipcode;
    }

    /**
     * Builds one line by string concatenation, in which a null field appears as the word null. The
     * field order does not follow the declarations, so read the output by its labels; the leading
     * ClassPojo label is fixed text, not the class name.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [service_id = "+service_id+", photo_url3 = "+photo_url3+", photo_url2 = "+photo_url2+", photo_url5 = "+photo_url5+", photo_url4 = "+photo_url4+", state = "+state+", address2 = "+address2+", city = "+city+", id = "+id+", distance = "+distance+", description = "+description+", name = "+name+", user_id = "+user_id+", longitude = "+longitude+", is_approved = "+is_approved+", photo_url1 = "+photo_url1+", modified_datetime = "+modified_datetime+", mobile_no = "+mobile_no+", no_reviews = "+no_reviews+", zipcode = "+zipcode+", bussiness_hour = "+bussiness_hour+", country = "+country+", address = "+address+", created_datetime = "+created_datetime+", latitude = "+latitude+", rating = "+rating+"]";
    }
}
