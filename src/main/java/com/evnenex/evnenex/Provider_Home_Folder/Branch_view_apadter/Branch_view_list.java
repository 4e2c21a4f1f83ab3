/*
 * Holds only an id string, taken from the constructor's third argument.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Branch_view_apadter;

public class Branch_view_list {
    String  id;
    public Branch_view_list(String name , String img , String id) {
        this.id = id;
    }
}
