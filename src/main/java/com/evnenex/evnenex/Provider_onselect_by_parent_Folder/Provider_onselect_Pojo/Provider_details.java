package com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo;

/**
 * The provider record of users1/get_provider_id; Provider holds every field read.
 */
public class Provider_details extends Provider {
}
