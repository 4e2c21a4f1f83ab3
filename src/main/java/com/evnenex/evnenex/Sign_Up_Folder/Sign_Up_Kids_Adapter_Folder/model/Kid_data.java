package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model;

import com.evnenex.evnenex.Edit_Profile.Model.Kids_details;

/**
 * One child in a user's kids: the fields the sign-up sends in kid_data, the same as Kids_details.
 */
public class Kid_data extends Kids_details {
}
