/*
 * Holds the splash-ad image view and skip text view, looked up under root once when the binding is
 * created; a missing id leaves its field null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_splash_ad.
 */
public class ActivitySplashAdBinding extends LayoutBinding {
    public final android.widget.ImageView imgAd;
    public final android.widget.TextView txtSkip;

    public ActivitySplashAdBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgAd = root.findViewById(R.id.img_ad);
        txtSkip = root.findViewById(R.id.txt_skip);
    }
}
