package com.evnenex.evnenex.Utility_Folder;

/**
 * One posted chat notification: the sender's id (returned by getEmail), name, picture and the
 * notification id.
 */
public class Hold_notification_details {

    private final String email;

    private final String name;

    private final String img;

    private final String id;

    public Hold_notification_details(String email, String name, String img, String id) {
        this.email = email;
        this.name = name;
        this.img = img;
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getId() {
        return id;
    }
}
