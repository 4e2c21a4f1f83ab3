/*
 * Person entry for one grid cell: display name, image URL and user id, set in the constructor and
 * read through getters.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Branch_view_apadter;

public class Branch_view_list_in {
    String name , img , id;
    public Branch_view_list_in(String name , String img , String id) {
        this.img = img;
        this.name = name;
        this.id =  id;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
