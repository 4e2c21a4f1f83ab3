package com.evnenex.evnenex.Branch.model;

import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Provider;

/**
 * A provider listed with the services (search suggestions read its company_name).
 */
public class Provider_details extends Provider {
}
