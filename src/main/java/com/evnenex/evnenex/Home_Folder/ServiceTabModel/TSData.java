/*
 * Holds one response's payload: a message plus lists of services, cities, provider details and
 * branch details, filled by deserialization or by the setters. Only message and services have
 * setters, and toString prints just those two. The cities, provider and branch lists have no
 * setter in this class and start as null.
 */
package com.evnenex.evnenex.Home_Folder.ServiceTabModel;

import com.evnenex.evnenex.Branch.model.Branch_details;
import com.evnenex.evnenex.Branch.model.Cities;
import com.evnenex.evnenex.Branch.model.Provider_details;
import com.evnenex.evnenex.Branch.model.ServicesList;

import java.util.ArrayList;

public class TSData {
    private String message;

    private ArrayList<ServicesList> services;

    private ArrayList<Cities> cities;

    private ArrayList<Provider_details> provider_details;

    private ArrayList<Branch_details> branch_details;

    public String getMessage ()
    {
        return message;
    }

    public ArrayList<ServicesList> getServices() {
        return services;
    }

    public ArrayList<Cities> getCities() {
        return cities;
    }

    public ArrayList<Provider_details> getProvider_details() {
        return provider_details;
    }

    public ArrayList<Branch_details> getBranch_details() {
        return branch_details;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setServices(ArrayList<ServicesList> services) {
        this.services = services;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [message = "+message+", services = "+services+"]";
    }
}
