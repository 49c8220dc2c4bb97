/*
 * The reasons of an account release as single-choice rows; a tap on a row is reported as a child
 * click of llayout_root. "OTHER" is the row for the user's own words.
 */
package com.normetix.business.user.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

public class AccountReleaseReasonItemAdapter extends BaseQuickAdapter<UserReleaseConfigModel.ReasonViewModel, RecyclerViewBaseViewHolder> {
    public AccountReleaseReasonItemAdapter() {
        super(R.layout.item_account_release_reason);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, UserReleaseConfigModel.ReasonViewModel item) {
        helper.setText(R.id.txt_reason, "OTHER".equals(item.key) ? mContext.getString(R.string.label_other_reason) : item.key);
        helper.setImageResource(R.id.image_check, item.isChecked ? R.drawable.icon_reason_checked : R.drawable.icon_reason_unchecked);
        helper.addOnClickListener(R.id.llayout_root);
    }
}
