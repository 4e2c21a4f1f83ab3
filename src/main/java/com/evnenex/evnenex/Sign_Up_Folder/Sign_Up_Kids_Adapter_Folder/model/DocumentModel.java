/*
 * Gson fills the status text and the nested data object by field name from the upload reply.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model;

/**
 * Response of users1/upload_media: {"status":"success", "data":{"message":..., "uploaded_data":[...]}}.
 */
public class DocumentModel {

    private String status;

    private DocData data;

    /**
     * Holds whatever status string the server sent, or null if the key was absent.
     */
    public String getStatus() {
        return status;
    }

    public DocData getData() {
        return data;
    }
}
