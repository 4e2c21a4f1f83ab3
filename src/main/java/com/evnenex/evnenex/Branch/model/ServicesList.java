package com.evnenex.evnenex.Branch.model;

/**
 * One service of lk_services: name, id and the three icon file names (plain, green, white).
 */
public class ServicesList {

    private String id;

    private String name;

    private String services_log;

    private String services_green;

    private String services_white;

    public ServicesList(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServices_log() {
        return services_log;
    }

    public String getServices_green() {
        return services_green;
    }

    public String getServices_white() {
        return services_white;
    }
}
