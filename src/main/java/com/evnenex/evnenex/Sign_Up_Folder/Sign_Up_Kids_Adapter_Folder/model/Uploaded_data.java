/*
 * Pairs a photo URL with a type string, reached only through the getters and setters, and is
 * Serializable so it can be serialized inside DocData's list.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model;

import java.io.Serializable;

public class Uploaded_data implements Serializable
{
    private String photo_url;

    private String type;


    public String getPhoto_url() {
        return photo_url;
    }

    public String getType() {
        return type;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ClassPojo [photo_url = "+photo_url+", type = "+type+"]";
    }
}
