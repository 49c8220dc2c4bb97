/*
 * Binds each CertificationItemView to one row of item_certification_list, copying its title,
 * certification id, publish time and type name into four text views. The constructor takes no
 * data, so items are supplied later through the base adapter.
 */
package com.normetix.business.user.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.user.model.CertificationItemView;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

public class CertificationListItemAdapter extends BaseQuickAdapter<CertificationItemView, RecyclerViewBaseViewHolder> {
    public CertificationListItemAdapter() {
        super(R.layout.item_certification_list);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CertificationItemView item) {
        helper.setText(R.id.txt_title, item.title);
        helper.setText(R.id.txt_certification_id, String.valueOf(item.getCertificationId()));

        helper.setText(R.id.txt_publish_time, item.getPublishTime());
        helper.setText(R.id.txt_type, item.typeName);
    }
}
