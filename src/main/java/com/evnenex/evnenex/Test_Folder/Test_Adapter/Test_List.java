package com.evnenex.evnenex.Test_Folder.Test_Adapter;

/**
 * Element type of TabFragment's list, which is created empty and never filled.
 */
public class Test_List {
}
