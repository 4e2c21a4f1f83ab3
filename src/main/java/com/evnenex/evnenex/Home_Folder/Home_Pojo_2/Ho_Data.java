/*
 * Holds a response's message text and its array of Provider_branch records. Both values are null
 * until their setters run.
 */
package com.evnenex.evnenex.Home_Folder.Home_Pojo_2;

public class Ho_Data {

    private String message;
    private Provider_branch[] provider_branch;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public Provider_branch[] getProvider_branch() {
        return provider_branch;
    }

    public void setProvider_branch(Provider_branch[] provider_branch) {
        this.provider_branch = provider_branch;
    }

    @Override
    public String toString() {
        // The array is concatenated directly, so it prints as a type name and hash code rather
        // than its elements.
        return "ClassPojo [message = " + message + ", provider_branch = " + provider_branch + "]";
    }
}
