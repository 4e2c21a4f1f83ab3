/*
 * Holds one provider profile as plain String fields: personal and company contact details,
 * location, a branch id, and one service's name, description and four photo slots. Each field has
 * a getter and setter that store and return the value unchanged, and toString lists every field
 * for logging.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo;

 public class Provider
{

    /**
     * Stored as text with no format check, and nothing here splits it into a list.
     */
    private String service_id;

    private String website;

    private String zipcode;

    private String state;

    /**
     * services_name is separate from service_id; nothing here keeps the two consistent with each
     * other.
     */
    private String services_name;

    /**
     * The profile image location is kept as given; no URL validation or default image happens
     * here.
     */
    private String user_profile_url;

    /**
     * parent_company and company_name are independent strings; setting one does not fill or check
     * the other.
     */
    private String parent_company;

    private String city;

    private String country;

    private String id;

    /**
     * First and last names stay in separate fields with no combined display name, so callers join
     * them and handle either being null.
     */
    private String first_name;

    private String company_name;

    /**
     * Email and mobile number are stored unvalidated and may be null or empty.
     */
    private String email;

    private String address;

    private String description;

    private String last_name;

    /**
     * Photo slots are numbered 1 to 4 but declared out of order; each is independent and any may
     * be null.
     */
    private String service_photo4;

    private String service_photo3;

    private String service_photo2;

    private String service_description;

    private String service_photo1;

    /**
     * Holds a single branch id, unlike the array of branches kept by Pro_Sel_Data, so this record
     * names one branch at most.
     */
    private String branch_id;

    private String mobile_no;

    /**
     * Getters return the field as is; unset fields come back null rather than an empty string.
     */
    public String getService_id ()
    {
        return service_id;
    }

    /**
     * Setters overwrite without checks, so a later call replaces an earlier value, even with null.
     */
    public void setService_id (String service_id)
    {
        this.service_id = service_id;
    }

    public String getWebsite ()
    {
        return website;
    }

    public void setWebsite (String website)
    {
        this.website = website;
    }

    public String getZipcode ()
    {
        return zipcode;
    }

    public void setZipcode (String zipcode)
    {
        this.zipcode = zipcode;
    }

    public String getState ()
    {
        return state;
    }

    public void setState (String state)
    {
        this.state = state;
    }

    public String getServices_name ()
    {
        return services_name;
    }

    public void setServices_name (String services_name)
    {
        this.services_name = services_name;
    }

    public String getUser_profile_url ()
    {
        return user_profile_url;
    }

    public void setUser_profile_url (String user_profile_url)
    {
        this.user_profile_url = user_profile_url;
    }

    public String getParent_company ()
    {
        return parent_company;
    }

    public void setParent_company (String parent_company)
    {
        this.parent_company = parent_company;
    }

    public String getCity ()
    {
        return city;
    }

    public void setCity (String city)
    {
        this.city = city;
    }

    public String getCountry ()
    {
        return country;
    }

    public void setCountry (String country)
    {
        this.country = country;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getFirst_name ()
    {
        return first_name;
    }

    public void setFirst_name (String first_name)
    {
        this.first_name = first_name;
    }

    public String getCompany_name ()
    {
        return company_name;
    }

    public void setCompany_name (String company_name)
    {
        this.company_name = company_name;
    }

    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public String getAddress ()
    {
        return address;
    }

    public void setAddress (String address)
    {
        this.address = address;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getLast_name ()
    {
        return last_name;
    }

    public void setLast_name (String last_name)
    {
        this.last_name = last_name;
    }

    public String getService_photo4 ()
    {
        return service_photo4;
    }

    public void setService_photo4 (String service_photo4)
    {
        this.service_photo4 = service_photo4;
    }

    public String getService_photo3 ()
    {
        return service_photo3;
    }

    public void setService_photo3 (String service_photo3)
    {
        this.service_photo3 = service_photo3;
    }

    public String getService_photo2 ()
    {
        return service_photo2;
    }

    public void setService_photo2 (String service_photo2)
    {
        this.service_photo2 = service_photo2;
    }

    public String getService_description ()
    {
        return service_description;
    }

    public void setService_description (String service_description)
    {
        this.service_description = service_description;
    }

    public String getService_photo1 ()
    {
        return service_photo1;
    }

    public void setService_photo1 (String service_photo1)
    {
        this.service_photo1 = service_photo1;
    }

    public String getBranch_id ()
    {
        return branch_id;
    }

    public void setBranch_id (String branch_id)
    {
        this.branch_id = branch_id;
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
        // All 23 fields appear as name = value, with null ones printed as null. The label reads
        // ClassPojo rather than the class name.
        return "ClassPojo [service_id = "+service_id+", website = "+website+", zipcode = "+zipcode+", state = "+state+", services_name = "+services_name+", user_profile_url = "+user_profile_url+", parent_company = "+parent_company+", city = "+city+", country = "+country+", id = "+id+", first_name = "+first_name+", company_name = "+company_name+", email = "+email+", address = "+address+", description = "+description+", last_name = "+last_name+", service_photo4 = "+service_photo4+", service_photo3 = "+service_photo3+", service_photo2 = "+service_photo2+", service_description = "+service_description+", service_photo1 = "+service_photo1+", branch_id = "+branch_id+", mobile_no = "+mobile_no+"]";
    }
}
