/*
 * Holds one line of text shown by AddAdapter.
 */
package com.evnenex.evnenex.Home_Folder.AddressAdapter;

public class TxtAdd {
    String text;

    public TxtAdd(String text) {
        this.text = text;
    }

    String getText() {
        return this.text;
    }

}
