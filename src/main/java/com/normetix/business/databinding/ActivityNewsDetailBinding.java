/*
 * Holds the title, source, time and content TextViews of the activity_news_detail layout together
 * with a NewsBottomBarView, each found by id under the root when the binding is constructed.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_news_detail.
 */
public class ActivityNewsDetailBinding extends LayoutBinding {
    public final android.widget.TextView txtNewsTitle;
    public final android.widget.TextView txtNewsSource;
    public final android.widget.TextView txtNewsTime;
    public final android.widget.TextView txtNewsContent;
    public final com.normetix.business.news.view.NewsBottomBarView viewBottomBar;

    public ActivityNewsDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtNewsTitle = root.findViewById(R.id.txt_news_title);
        txtNewsSource = root.findViewById(R.id.txt_news_source);
        txtNewsTime = root.findViewById(R.id.txt_news_time);
        txtNewsContent = root.findViewById(R.id.txt_news_content);
        // The layout must declare a NewsBottomBarView or subclass with this id; any other view
        // type makes this typed assignment throw a ClassCastException.
        viewBottomBar = root.findViewById(R.id.view_bottom_bar);
    }
}
