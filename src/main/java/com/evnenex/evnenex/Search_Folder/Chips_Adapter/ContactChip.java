package com.evnenex.evnenex.Search_Folder.Chips_Adapter;

import com.pchmn.materialchips.model.ChipInterface;

/**
 * A search suggestion chip: an id (empty for suggestions) and the label shown.
 */
public class ContactChip implements ChipInterface {

    private String id;

    private String label;

    public ContactChip(String id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
