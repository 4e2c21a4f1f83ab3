/*
 * A plain holder of one kid's name, date of birth, gender, picture and id, filled once through the
 * constructor and read back through getters.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder;

/**
 * One kid row of the sign-up and profile screens; kidsage holds the date of birth text.
 */
public class KidsList {

    private String kidsname;

    private String kidsage;

    private String kidsgender;

    private String image;

    private String id;

    /**
     * The argument order is name, date of birth, gender, image, id. All five are Strings, so
     * swapped arguments still compile.
     */
    public KidsList(String kidsname, String kidsage, String kidsgender, String image, String id) {
        this.kidsname = kidsname;
        this.kidsage = kidsage;
        this.kidsgender = kidsgender;
        this.image = image;
        this.id = id;
    }

    /**
     * There are no setters, so changing a kid means building a new KidsList in its place.
     */
    public String getKidsname() {
        return kidsname;
    }

    public String getKidsage() {
        return kidsage;
    }

    public String getKidsgender() {
        return kidsgender;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }
}
