// Stand-in for the Firebase client's FirebaseError: handed to onCancelled when the chat database
// can't be reached (see Firebase.java).
package com.firebase.client;

public class FirebaseError {

    private final int code;
    private final String message;

    public FirebaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FirebaseError: " + message;
    }
}
