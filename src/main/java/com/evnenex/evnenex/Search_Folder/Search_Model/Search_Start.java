package com.evnenex.evnenex.Search_Folder.Search_Model;

/**
 * Response of search/get_search: data holds the branches matched by provider, by branch name and
 * by service.
 */
public class Search_Start {

    private SeData data;

    public SeData getData() {
        return data;
    }
}
