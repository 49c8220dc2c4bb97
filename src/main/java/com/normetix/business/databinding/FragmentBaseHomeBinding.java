/*
 * Finds four views of fragment_base_home under the given root, once, in the constructor: the home
 * toolbar layout, its title text, a top-right item layout and the content frame. Each is stored in
 * a public final field, and any id absent from that tree leaves its field null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_base_home.
 */
public class FragmentBaseHomeBinding extends LayoutBinding {
    public final android.widget.RelativeLayout rlayoutHomeToolbar;
    public final android.widget.TextView txtHomeTitle;
    public final android.widget.RelativeLayout rlayoutTopRightItem;
    public final android.widget.FrameLayout flayoutHomeContent;

    public FragmentBaseHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        rlayoutHomeToolbar = root.findViewById(R.id.rlayout_home_toolbar);
        txtHomeTitle = root.findViewById(R.id.txt_home_title);
        rlayoutTopRightItem = root.findViewById(R.id.rlayout_top_right_item);
        flayoutHomeContent = root.findViewById(R.id.flayout_home_content);
    }
}
