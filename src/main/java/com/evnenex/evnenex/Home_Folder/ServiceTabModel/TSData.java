package com.evnenex.evnenex.Home_Folder.ServiceTabModel;

import com.evnenex.evnenex.Branch.model.ServicesList;

import java.util.ArrayList;

/**
 * Data holder for a message and a list of services. Either field stays null until it is set.
 */
public class TSData {
    private String message;

    private ArrayList<ServicesList> services;

    public String getMessage ()
    {
        return message;
    }

    public ArrayList<ServicesList> getServices() {
        return services;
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
