/*
 * Fills one identity-info row per CommonGridItem with a title and a subtitle. When the subtitle is
 * empty, it shows a placeholder string in a status-bar gray instead.
 */
package com.normetix.business.user.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.adapter.item.CommonGridItem;

public class UserIdentityInfoAdapter extends BaseQuickAdapter<CommonGridItem, RecyclerViewBaseViewHolder> {
    public UserIdentityInfoAdapter() {
        super(R.layout.item_user_identity_info);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommonGridItem item) {
        helper.setGone(R.id.view_divider, item.isShowDivider());
        helper.setText(R.id.txt_title, item.getItemTitle());
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one gets
        // the placeholder and the lighter color. Any other text is shown as it is in the regular
        // gray.
        if(TextUtils.isEmpty(item.getSubTitle()) ){
            helper.setText(R.id.txt_sub_title, mContext.getResources().getString(R.string.label_text_empty));
            helper.setTextColor(R.id.txt_sub_title, mContext.getResources().getColor(R.color.normetix_bg_gray_statusbar));
        }else{
            helper.setText(R.id.txt_sub_title, item.getSubTitle());
            helper.setTextColor(R.id.txt_sub_title, mContext.getResources().getColor(R.color.normetix_text_color_gray));
        }
    }
}
