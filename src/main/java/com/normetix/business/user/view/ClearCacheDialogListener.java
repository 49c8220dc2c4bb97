/*
 * Handles the confirm button of a clear-cache dialog shown for UserSettingActivity: it wipes all
 * caches, reports the size that was freed, writes the new size into the clear-cache row and clears
 * the user cache, while cancelling does nothing.
 */
package com.normetix.business.user.view;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.CacheManagerUtil;
import com.normetix.common.view.NormetixSimpleDialog;

class ClearCacheDialogListener implements NormetixSimpleDialog.OnDiaglogActionListener {
    @Override
    public void onConfirm() {
        CacheManagerUtil.clearAllCache(settingActivity);
        // The toast is built before cacheSize is measured again, so it shows the size that was
        // just cleared.
        settingActivity.showToast(settingActivity.getString(R.string.toast_clear_cache, settingActivity.cacheSize));

        // If measuring fails, cacheSize keeps its old value and the row below shows that value.
        try {
            settingActivity.cacheSize = CacheManagerUtil.getTotalCacheSize(NormetixApp.getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (CommonGridItem item : settingActivity.recyclerAdapter.getData()) {
            if(item.getItemTitle().equals(settingActivity.getResources().getString(R.string.label_clear_cache))) {
                item.setSubTitle(settingActivity.cacheSize);
            }
        }
        settingActivity.recyclerAdapter.notifyDataSetChanged();
        UserInfoTool.getDefault().clearUserCache();
    }

    @Override
    public void onCancel() {

    }

    UserSettingActivity settingActivity;

    ClearCacheDialogListener(UserSettingActivity activity) {
        this.settingActivity = activity;
    }
}
