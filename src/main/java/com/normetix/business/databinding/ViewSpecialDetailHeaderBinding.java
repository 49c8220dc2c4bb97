/*
 * Caches the header views of a special detail page: an image, a title, a favorite control, a guide
 * text, a picture RecyclerView and a sections text. Each is looked up once under root in the
 * constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_special_detail_header.
 */
public class ViewSpecialDetailHeaderBinding extends LayoutBinding {
    public final android.widget.ImageView imgSpecial;
    public final android.widget.TextView txtSpecialTitle;
    /**
     * btnFavorite is typed as a TextView, and the binding attaches no listener to it, so any click
     * handling is set up by code using the binding.
     */
    public final android.widget.TextView btnFavorite;
    public final android.widget.TextView txtSpecialGuide;
    public final androidx.recyclerview.widget.RecyclerView recyclerPictures;
    public final android.widget.TextView txtSections;

    public ViewSpecialDetailHeaderBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgSpecial = root.findViewById(R.id.img_special);
        txtSpecialTitle = root.findViewById(R.id.txt_special_title);
        btnFavorite = root.findViewById(R.id.btn_favorite);
        txtSpecialGuide = root.findViewById(R.id.txt_special_guide);
        recyclerPictures = root.findViewById(R.id.recycler_pictures);
        txtSections = root.findViewById(R.id.txt_sections);
    }
}
