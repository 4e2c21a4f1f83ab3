package com.evnenex.evnenex.Splash_Screen_Folder.Update_Model;

/**
 * Response of users1/check_version_update; nothing reads it.
 */
public class Update_Start {
}
