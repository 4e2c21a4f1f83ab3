/*
 * Value holder for one profile row, read by ProfileAdapter: display name, image URL and user id,
 * all set through the constructor in that order.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Profile_Adapter;

public class Profile_view_list {

    String userName,userId;
    public String getName() {
        return userName;
    }

    String imageUrl;

    public Profile_view_list( String userName, String imageUrl,String userId) {
        this.imageUrl =  imageUrl;
        this.userName = userName;
        this.userId=userId;
    }
    public String getImg() {
        return imageUrl;
    }
    public String getId() {
        return userId;
    }
}
