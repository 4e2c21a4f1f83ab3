package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model;

import java.io.Serializable;

/**
 * Serializable like the other models in this package, so a User_details holding it can be passed
 * between screens.
 */
public class Kids implements Serializable {

    private Kid_data[] kid_data;

    public Kid_data[] getKid_data() {
        return kid_data;
    }

    /**
     * Stores the caller's array as is; no copy is made.
     */
    public void setKid_data(Kid_data[] kid_data) {
        this.kid_data = kid_data;
    }

    @Override
    public String toString() {
        // String concatenation prints the array's type and hash code, not its elements.
        return "ClassPojo [kid_data = " + kid_data + "]";
    }
}
