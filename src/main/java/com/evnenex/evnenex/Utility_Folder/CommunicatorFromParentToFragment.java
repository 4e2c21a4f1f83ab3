/*
 * Declares a single callback, myresponse, with no arguments and no result.
 */
package com.evnenex.evnenex.Utility_Folder;

public interface CommunicatorFromParentToFragment {

    public void myresponse();
}
