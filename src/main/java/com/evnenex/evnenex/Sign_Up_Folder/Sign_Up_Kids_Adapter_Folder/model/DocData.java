/*
 * Holds a message string and a list of Uploaded_data entries, each a photo URL with a type. Both
 * classes are Serializable, so the whole object can be serialized together.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DocData implements Serializable{

    public String message;

    public ArrayList<Uploaded_data> uploaded_data;

    public String getMessage() {
        return message;
    }

    public ArrayList<Uploaded_data> getUploaded_data() {
        return uploaded_data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUploaded_data(ArrayList<Uploaded_data> uploaded_data) {
        this.uploaded_data = uploaded_data;
    }

    @Override
    public String toString() {
        // ArrayList.toString prints each entry through Uploaded_data.toString, and a null list
        // prints as null.
        return "ClassPojo [message = "+message+", uploaded_data = "+uploaded_data+"]";
    }
}
