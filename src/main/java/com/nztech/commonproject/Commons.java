/*
 * Supplies the editor menu labels as a fixed list whose indices 0 to 3 callers use as action
 * codes.
 */
package com.nztech.commonproject;

import java.util.Arrays;
import java.util.List;

public class Commons {

    /**
     * The editor menu; its positions are the ones the editor switches on.
     */
    public static List<String> getCustomPowerMenuItems() {
        return Arrays.asList("Add Text", "Add Sticker", "Reset", "Save");
    }
}
