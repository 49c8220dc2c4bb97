/*
 * The hotlines of the contact list: a title and the number (the item's subtitle).
 */
package com.normetix.business.user.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.adapter.item.CommonGridItem;

public class ContactListItemAdapter extends BaseQuickAdapter<CommonGridItem, RecyclerViewBaseViewHolder> {
    public ContactListItemAdapter() {
        super(R.layout.item_contact_list);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommonGridItem item) {
        helper.setText(R.id.txt_title, item.getItemTitle());
        helper.setText(R.id.txt_phone_number, item.getSubTitle());
    }
}
