/*
 * Looks up the camera SurfaceView and a push-status text of fragment_live_camera_surface by id
 * under the given root, once, in the constructor. Both stay in public final fields and are null if
 * their ids are absent.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_live_camera_surface.
 */
public class FragmentLiveCameraSurfaceBinding extends LayoutBinding {
    public final android.view.SurfaceView surfaceCamera;
    public final android.widget.TextView txtPushStatus;

    public FragmentLiveCameraSurfaceBinding(DataBindingComponent component, View root) {
        super(component, root);
        surfaceCamera = root.findViewById(R.id.surface_camera);
        txtPushStatus = root.findViewById(R.id.txt_push_status);
    }
}
