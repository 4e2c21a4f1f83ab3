package com.evnenex.evnenex.Test_Folder.Test_Adapter;

/**
 * Declared by TabFragment and never created.
 */
public class TestAdapter {
}
