/*
 * Rows of service logs or agricultural situations: the expert, when, the type, the text, the place
 * and whom it served. Where the reader may evaluate (evaluable), a row shows the score given or an
 * evaluate button (child click on txt_evaluate).
 */
package com.normetix.business.serviceskill.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.common.utils.ImageUtil;

public class ServiceLogRecyclerAdapter extends BaseQuickAdapter<ServiceLogDetailViewModel, BaseViewHolder> {
    private final boolean evaluable;

    public ServiceLogRecyclerAdapter(boolean evaluable) {
        super(R.layout.item_service_log);
        this.evaluable = evaluable;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceLogDetailViewModel item) {
        ImageUtil.showUserAvatar(mContext, helper.getView(R.id.image_avatar), item.userAvatar);
        helper.setText(R.id.txt_user_name, item.userName)
                .setText(R.id.txt_service_time, item.serviceTime)
                .setText(R.id.txt_service_type, item.serviceType)
                .setText(R.id.txt_title, item.title)
                .setGone(R.id.txt_title, !TextUtils.isEmpty(item.title))
                .setText(R.id.txt_content, item.serviceContent)
                .setText(R.id.txt_location, item.location)
                .setText(R.id.txt_service_target, item.serviceTarget)
                .setGone(R.id.txt_service_target, !TextUtils.isEmpty(item.serviceTarget))
                .setGone(R.id.txt_evaluate, evaluable);
        if (evaluable) {
            boolean evaluated = item.evaluateScore > 0;
            helper.setText(R.id.txt_evaluate, evaluated
                    ? mContext.getString(R.string.label_service_evaluated, item.evaluateScore)
                    : mContext.getString(R.string.label_evaluate_service));
            helper.getView(R.id.txt_evaluate).setEnabled(!evaluated);
            helper.addOnClickListener(R.id.txt_evaluate);
        }
    }
}
