package com.evnenex.evnenex.Home_Folder.Branch_Adapter_Folder;

/**
 * One card of the branch grid. getId() is the provider's user id (what the provider details
 * screen looks up); getBranch_id() is the branch's own id.
 */
public class Branch_List {

    private String img, name, rating, user_id, branch_id;

    public Branch_List(String img, String name, String rating, String user_id, String branch_id) {
        this.img = img;
        this.name = name;
        this.rating = rating;
        this.user_id = user_id;
        this.branch_id = branch_id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getId() {
        return user_id;
    }

    public String getBranch_id() {
        return branch_id;
    }
}
