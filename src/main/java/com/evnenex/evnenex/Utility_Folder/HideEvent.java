package com.evnenex.evnenex.Utility_Folder;

/**
 * EventBus event telling the drawer to "show" or "hide" the location, filter and search items.
 */
public class HideEvent {

    private final String message;

    public HideEvent(String message) {
        this.message = message;
    }

    /** The very String given to the constructor: the subscriber compares it with ==. */
    public String getMessage() {
        return message;
    }
}
