// Stand-in for com.pchmn.materialchips.model.ChipInterface (MaterialChipsInput library, not served):
// an item that ChipsInput can suggest and show as a chip.
package com.pchmn.materialchips.model;

public interface ChipInterface {
    Object getId();

    String getLabel();
}
