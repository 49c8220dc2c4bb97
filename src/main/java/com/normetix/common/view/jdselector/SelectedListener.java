package com.normetix.common.view.jdselector;

import java.util.ArrayList;

/**
 * Hears the choices made, one per level from the top, once the last level is chosen (or a level
 * has nothing to choose).
 */
public interface SelectedListener {
    void onAddressSelected(ArrayList<ISelectAble> selected);
}
