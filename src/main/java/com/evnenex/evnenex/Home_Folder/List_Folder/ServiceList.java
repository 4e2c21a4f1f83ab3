/*
 * Immutable-by-convention holder of a service's id, name and image URL, set once through the
 * constructor.
 */
package com.evnenex.evnenex.Home_Folder.List_Folder;

public class ServiceList {
    String name, id, imageUrl;

    public ServiceList(String id, String name, String imageUrl) {
        this.name = name;
        this.id = id;
        this.imageUrl = imageUrl;
    }

}
