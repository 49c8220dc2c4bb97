/*
 * Header of the comment list: the hot comments under their title, then the title of the recent
 * ones that follow in the outer list.
 */
package com.normetix.business.news.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;

public class CommentListHeaderView extends LinearLayout {
    private final RecyclerView recyclerView;

    public CommentListHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_comment_list_header, this, true);
        recyclerView = findViewById(R.id.recycler_hot_comment);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
