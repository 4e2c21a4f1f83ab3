package com.evnenex.evnenex.Home_Folder.Homo_Pojo;

/**
 * A provider of users1/get_provider_zipcode; no field of it is read.
 */
public class User_det {
}
