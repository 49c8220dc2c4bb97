/*
 * Called by the location selector with the region the user picked.
 */
package com.normetix.business.location.view;

import com.normetix.base.model.LocationModel;

public interface OnLocationSelectedListener {
    void onLocationSelected(LocationModel location);
}
