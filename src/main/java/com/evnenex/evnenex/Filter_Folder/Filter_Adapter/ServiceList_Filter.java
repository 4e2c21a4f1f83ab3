/*
 * Carries a service's name, id and image URL, set once by the constructor and held in
 * package-visible fields.
 */
package com.evnenex.evnenex.Filter_Folder.Filter_Adapter;

public class ServiceList_Filter{

    String serviceName, serviceId, imageUrl;

    public ServiceList_Filter(String serviceName, String serviceId, String imageUrl){
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.imageUrl = imageUrl;
    }
}
