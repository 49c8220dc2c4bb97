/*
 * Collects the views of the community search header by id. These are a search bar, then a title
 * text each for users, topics and posts, with the first two also having their own RecyclerView. No
 * variable is bound, so lists and titles are filled only through the fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_community_search_header.
 */
public class ViewCommunitySearchHeaderBinding extends LayoutBinding {
    public final com.normetix.common.view.NormetixSearchBar searchBar;
    public final android.widget.TextView txtUsersTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerUsers;
    public final android.widget.TextView txtTopicsTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerTopics;
    public final android.widget.TextView txtPostsTitle;

    public ViewCommunitySearchHeaderBinding(DataBindingComponent component, View root) {
        // Each field is final and assigned exactly once, here.
        super(component, root);
        searchBar = root.findViewById(R.id.search_bar);
        txtUsersTitle = root.findViewById(R.id.txt_users_title);
        recyclerUsers = root.findViewById(R.id.recycler_users);
        txtTopicsTitle = root.findViewById(R.id.txt_topics_title);
        recyclerTopics = root.findViewById(R.id.recycler_topics);
        txtPostsTitle = root.findViewById(R.id.txt_posts_title);
    }
}
