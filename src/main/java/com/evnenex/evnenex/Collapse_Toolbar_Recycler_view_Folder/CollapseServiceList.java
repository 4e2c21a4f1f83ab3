/*
 * Holds one service name for a ColllapseAdapter row, read through getName.
 */
package com.evnenex.evnenex.Collapse_Toolbar_Recycler_view_Folder;

@SuppressWarnings("ALL")
public class CollapseServiceList {
    String name;

    public CollapseServiceList(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }
}
