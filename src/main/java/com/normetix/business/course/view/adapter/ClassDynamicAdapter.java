/*
 * Dynamics of a class: who posted, when, the title and the text.
 */
package com.normetix.business.course.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemView;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds one class dynamic per row into item_class_dynamic. The row shows the poster's avatar and
 * nickname from the item's user info, then the publish date, title and content as given.
 */
public class ClassDynamicAdapter extends BaseQuickAdapter<ClassDynamicItemView, RecyclerViewBaseViewHolder> {
    public ClassDynamicAdapter() {
        super(R.layout.item_class_dynamic);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, ClassDynamicItemView view) {
        // Every item handed to this adapter must be a ClassDynamicItemViewModel; any other
        // ClassDynamicItemView implementation fails this cast.
        ClassDynamicItemViewModel item = (ClassDynamicItemViewModel) view;
        // A dynamic without user info still binds: the avatar gets a null URL and the nickname an
        // empty string.
        helper.setUrlAvatar(R.id.img_avatar, item.userInfo == null ? null : item.userInfo.avatarUrl);
        helper.setText(R.id.txt_nickname, item.userInfo == null ? "" : item.userInfo.userName);
        helper.setText(R.id.txt_time, item.publishDate);
        helper.setText(R.id.txt_title, item.postTitle);
        helper.setText(R.id.txt_content, item.postContent);
    }
}
