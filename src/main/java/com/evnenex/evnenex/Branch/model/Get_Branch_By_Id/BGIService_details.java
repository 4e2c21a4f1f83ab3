package com.evnenex.evnenex.Branch.model.Get_Branch_By_Id;

import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_onselect_Pojo.Service_details;

/**
 * A service offered by a branch.
 */
public class BGIService_details extends Service_details {
}
