/*
 * Shows the contact page: a text block with phone links, and a QR image with an id label loaded
 * from the server. onCreateSubView binds the extras and builds the HTML text. It then asks the
 * presenter for a menu list, whose reply arrives later in receiveDataSuccess or receiveDataFailed.
 * A long press on the QR image opens a bottom sheet whose only entry saves the loaded image to the
 * gallery after a storage permission request.
 */
package com.normetix.business.user.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.databinding.ActivityContactUsBinding;
import com.normetix.business.discovery.presenter.DiscoveryMainPresenter;
import com.normetix.business.discovery.view.DiscoveryMainView;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.common.adapter.ImageScannerToolAdapter;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.popview.PopMenuItem;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContactUsActivity extends BaseActivity<ActivityContactUsBinding> implements DiscoveryMainView {
    /**
     * Filled by LPRouter.bind and passed with the view event.
     */
    @Extra("extra_data")
    public String sourcePage;
    @Inject
    DiscoveryMainPresenter presenter;

    @Override
    @InjectComponent(value = "DiscoveryComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        LPRouter.bind(this);
        setTitle(getString(R.string.label_contact_us));
        SensorEventTool.getDefault().contactUsView(sourcePage);
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling can still run.
        viewBinding.imgQrCode.setOnLongClickListener(v -> {
            showPopUpView();
            return false;
        });
        String number3_1 = getString(R.string.label_contact_content_1);
        String number3_2 = getString(R.string.label_contact_content_2);
        // Two numbers are wrapped as links in a custom phone scheme between the two translated
        // text pieces, then rendered as HTML by ArticleItemTool.
        String number3 = number3_1
                + "<a href=\"normetix://phone/010-55550100\">010-55550100</a>、"
                + "<a href=\"normetix://phone/010-55550101\">010-55550101</a>"
                + number3_2;
        ArticleItemTool.getDefault().setHtmlText(viewBinding.txtNumber3Content, number3);
        // The request is asynchronous; the string is the key the presenter loads by and is passed
        // as is.
        presenter.loadDiscoveryMenuList("Bison");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void receiveDataSuccess(List<HotInfomationBannaerItemViewModel> dataList) {
        // Only the first item is used: its image URL fills the QR code and its menuName the WeChat
        // id. A null or empty list leaves the layout defaults in place.
        if (Utility.listHasElement(dataList)) {
            ImageUtil.showImage(this, viewBinding.imgQrCode, dataList.get(0).imageURL);
            if (!TextUtils.isEmpty(dataList.get(0).menuName)) {
                viewBinding.txtWechatNumber.setText(getString(R.string.label_wechat_id) + dataList.get(0).menuName);
            } else {
                // Without an id the label is hidden rather than showing the prefix alone.
                viewBinding.txtWechatNumber.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void receiveDataFailed(String message) {
        // -1 is the value these screens pass for failure HUDs, 1 for success.
        showHUD(message, -1);
    }

    /**
     * Taps are matched by the item's tag, not its position, so only the entry tagged 1 saves the
     * image and closes the sheet; other taps leave it open.
     */
    private void showPopUpView() {
        List<PopMenuItem> data = buildCommunityPopMenuItem();
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new ImageScannerToolAdapter(this, data))
                .setOnDismissListener(null)
                .setOnCancelListener(null)
                .setExpanded(false)
                .setCancelable(true)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        if (data.get(position).getTag() == 1) {
                            saveImage();
                            dialog.dismiss();
                        }
                    }
                }).create();
        dialog.show();
    }

    /**
     * Holds one entry with tag 1, the tag showPopUpView checks before saving.
     */
    private List<PopMenuItem> buildCommunityPopMenuItem() {
        List<PopMenuItem> data = new ArrayList<>();
        data.add(new PopMenuItem(getString(R.string.label_save_qrcode), null, 1));
        return data;
    }

    private void saveImage() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                // Only a BitmapDrawable can be saved. If the image has not loaded or is another
                // drawable type, the && stops before saving and the failure HUD is shown.
                if (viewBinding.imgQrCode.getDrawable() instanceof BitmapDrawable
                        && ImageUtil.saveImageToGallery(ContactUsActivity.this, (((BitmapDrawable) viewBinding.imgQrCode.getDrawable()).getBitmap()))) {
                    showHUD(getString(R.string.label_save_success), 1);
                } else {
                    showHUD(getString(R.string.label_save_failed), -1);
                }
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.label_save_failed), -1);
            }
        });

    }
}
