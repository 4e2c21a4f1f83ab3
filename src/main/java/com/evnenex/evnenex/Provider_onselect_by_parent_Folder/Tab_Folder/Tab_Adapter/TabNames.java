/*
 * Carries one branch card's photo URL, name, place, id, branch id and count to TabAdapter, which
 * reads them through these getters; the fields are set only in the constructor.
 */
package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Tab_Folder.Tab_Adapter;

import java.io.Serializable;

public class TabNames implements Serializable {

    String photoUrl;
    String name;
    public String getId() {
        return id;
    }

    String place;
    String id;
    String branchId;
    int count;

    /**
     * The arguments are positional and all but count are Strings, so swapping id and branchId
     * still compiles.
     */
    public TabNames(String photoUrl, String name, String place,String id,String branchId,int count){
        this.photoUrl=photoUrl;
        this.name=name;
        this.place=place;
        this.id = id;
        this.branchId = branchId;
        this.count = count;
    }

    String getPhotoUrl() {
        return photoUrl;
    }

    String getName() {
        return name;
    }

    String getPlace() {
        return place;
    }

    String getBranchId() {
        return branchId;
    }

    int getCount() {
        return count;
    }
}
