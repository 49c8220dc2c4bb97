/*
 * The user's training classes on the "my" pages (item_user_class): cover, name, organisation and
 * year, and the evaluation state when there is one.
 */
package com.normetix.business.user.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

public class MyClassItemAdapter extends BaseQuickAdapter<MyNGClassTrainingSimpleViewModel, RecyclerViewBaseViewHolder> {
    public MyClassItemAdapter() {
        super(R.layout.item_user_class);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, MyNGClassTrainingSimpleViewModel item) {
        helper.setUrlImage(R.id.image_class, item.classCover);
        helper.setText(R.id.txt_class_name, item.className);
        helper.setText(R.id.txt_class_number, item.organizationName + " " + item.trainingYear);
        helper.setText(R.id.txt_class_progress, item.evaluateTitle);
        helper.setGone(R.id.txt_class_progress, !TextUtils.isEmpty(item.evaluateTitle));
    }
}
