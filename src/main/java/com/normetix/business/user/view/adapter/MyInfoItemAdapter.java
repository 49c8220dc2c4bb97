/*
 * Rows of the "my" pages and the settings page (item_my_base_info_section, bound to its
 * CommonGridItem: icon, title, subtitle or arrow, "new" badge, warning, divider; a hidden item
 * shows no row).
 */
package com.normetix.business.user.view.adapter;

import android.content.Context;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.databinding.ItemMyBaseInfoSectionBinding;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.adapter.item.CommonGridItem;

public class MyInfoItemAdapter extends BaseQuickAdapter<CommonGridItem, RecyclerViewBaseViewHolder> {
    private CourseUserViewModel courseUser = new CourseUserViewModel();

    public MyInfoItemAdapter() {
        super(R.layout.item_my_base_info_section);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommonGridItem item) {
        ItemMyBaseInfoSectionBinding binding = DataBindingUtil.bind(helper.itemView);
        binding.setMyItem(item);
        binding.executePendingBindings();
    }

    /**
     * The rows that hang on the user (MyInfoPresenter.loadDefaultUI keeps them hidden in their
     * places): the service logs and situation reports of an expert, the management centre of an
     * administrator (of an area or a training organisation); a teacher's learning time leads to the
     * teaching menu (the course role 2, as on a course's page).
     */
    public void showRowsOf(int expertId, CourseUserViewModel courseUser) {
        this.courseUser = courseUser;
        Context context = NormetixApp.getAppComponent().getApplication();
        for (CommonGridItem item : getData()) {
            String title = item.getItemTitle();
            if (title.equals(context.getString(R.string.label_service_log)) || title.equals(context.getString(R.string.label_agrorecord_update))) {
                item.setVisible(expertId > 0);
            } else if (title.equals(context.getString(R.string.label_manage_center))) {
                item.setVisible(courseUser.adminUserType > 0);
            } else if (title.equals(context.getString(R.string.label_learning_time))) {
                item.setParameter(courseUser.userRole == 2 ? "2" : null);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The same rows once the user's info (its expert id) has come.
     */
    public void showRowsOf(int expertId) {
        showRowsOf(expertId, courseUser);
    }
}
