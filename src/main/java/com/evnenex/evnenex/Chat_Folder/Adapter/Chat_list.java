/*
 * Holds one chat row's strings (name, email, image, last message, time and unread count), all set
 * once in the constructor and read by ChatAdapter through package-private getters.
 */
package com.evnenex.evnenex.Chat_Folder.Adapter;

public class Chat_list {
    String image;
    String email;
    String name;
    String message;
    String time;
    String msgCount;

    /**
     * The argument order is not the field order: name comes first and image third.
     */
    public Chat_list(String name,String email,String image,String message,String time,String msgCount) {
        this.image = image;
        this.email=email;
        this.name=name;
        this.message=message;
        this.time=time;
        this.msgCount=msgCount;
    }
    String getEmail(){
        return email;
    }

    String getTime(){
        return time;
    }

    String getMsgCount(){
        return msgCount;
    }

    String getMessage(){
        return message;
    }

    String getImage() {
        return image;
    }

    String getName(){
        return name;
    }
}
