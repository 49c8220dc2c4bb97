/*
 * Shows one service log or agricultural-situation record, picked by launch extras, by asking the
 * injected presenter to load it and filling the bound layout when the presenter calls back
 * getServiceSuccess or receiveError. The isAgriculturalType flag, set once at launch, chooses the
 * labels, the load call, the delete type code and whether the title or service-target rows appear.
 * When the signed-in user owns the record, an operation icon slides a delete button open, and
 * confirming the delete removes the record and closes the page. The activity registers on RxBus at
 * creation and unregisters in onDestroy, and it reloads when a "service_log_evaluate" event
 * arrives.
 */
package com.normetix.business.serviceskill.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.DeletePostItemContract;
import com.normetix.business.databinding.ActivityServiceLogDetailBinding;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.business.serviceskill.presenter.ServiceLogDetaiPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.ninegirdview.NormetixImageInfo;
import com.normetix.common.view.ninegirdview.NormetixNineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ServiceLogDetailActivity extends BaseActivity<ActivityServiceLogDetailBinding> implements ServiceLogDetailView, View.OnClickListener {
    @Inject
    ServiceLogDetaiPresenter presenter;
    @Inject
    UserInfoModel userInfo;

    /**
     * Parsed with Integer.valueOf in onCreateSubView, so a null or non-numeric value throws there
     * before any load starts.
     */
    @Extra("extra_data_service_id")
    public String serviceId;
    @Extra("extra_type")
    public boolean isAgriculturalType;

    /**
     * Stays null until getServiceSuccess stores it; deleteArticle and removeServiceLog read its
     * serviceId, so they depend on a load having succeeded first.
     */
    private ServiceLogDetailViewModel viewModel;

    @Override
    @InjectComponent("ServiceSkillComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Runs before isAgriculturalType and serviceId are read further down.
        RouterConfig.bindLPRouter(this);
        // Paired with the unregister in onDestroy, so this activity receives RxBus events only
        // while it is alive.
        RxBus.getDefault().register(this);
        setTitle(isAgriculturalType ? getString(R.string.label_situation_detail) : getString(R.string.label_service_detail));
        viewBinding.txtType.setText((isAgriculturalType ? getString(R.string.label_situation_type) : getString(R.string.label_service_type)) + "：");
        viewBinding.txtLocation.setText((isAgriculturalType ? getString(R.string.label_agricultural_situation_location) : getString(R.string.label_service_location)) + "：");
        //加载中
        this.showProgressText(getString(R.string.toast_loading), false);
        if (isAgriculturalType) {
            // Agricultural records load by id alone; service logs also pass the user id and make
            // the service-target row visible.
            presenter.getAgriculturaSituationDetail(Integer.valueOf(serviceId));
        } else {
            viewBinding.llayoutServiceTarget.setVisibility(View.VISIBLE);
            presenter.getServiceLogDetail(Integer.valueOf(serviceId), userInfo.getUserId());
        }
    }

    /**
     * A width of 0 is taken as collapsed, so the button grows to 44 dp converted to pixels; any
     * other width, including one partway through the 100 ms animation, collapses it back to 0.
     */
    private void toggleDeleteButton() {
        ObjectAnimator animator;
        int targetWidth = viewBinding.txtOperationDelete.getWidth() == 0 ? UIUtil.dip2pixel(this, 44) : 0;
        animator = ViewPropertyObjectAnimator
                .animate(viewBinding.txtOperationDelete)
                .width(targetWidth)
                .get();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator);
        set.setDuration(100);
        set.start();
    }

    private void showConfirmDeleteDialog() {
        String message = isAgriculturalType ?
                getString(R.string.dialog_confirm_to_delete_agricultural_situation)
                : getString(R.string.dialog_confirm_to_delete_service_log);
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setMessage(message)
                .isWechatStyle()
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        deleteArticle();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    private void deleteArticle() {
        // Type code 3 is sent for agricultural situations and 4 for service logs, and the id comes
        // from the loaded model rather than the serviceId extra.
        ArticleItemTool.getDefault().deletePostItem(String.valueOf(viewModel.serviceId), isAgriculturalType ? 3 : 4, new DeletePostItemContract() {
            @Override
            public void deletePostFailed(String errorMessage, String errorModel) {
                showToast(getString(R.string.label_delete_failed));
            }

            @Override
            public void deletePostSuccess(String successMessage) {
                showToast(getString(R.string.label_delete_success));
                // The finish is delayed 1000 ms so the success toast is still visible when the
                // page closes.
                viewBinding.llayoutRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_log_detail;
    }

    @Override
    public void getServiceSuccess(ServiceLogDetailViewModel viewModel) {
        this.dismissProgressText();
        this.viewModel = viewModel;
        // The owner check decides whether the operation row appears, and the delete listeners are
        // attached only in this branch.
        if (userInfo.getUserId() == viewModel.userId) {
            viewBinding.llayoutUserOperation.setVisibility(View.VISIBLE);
            // Tapping the icon only slides the delete button in or out.
            viewBinding.imageOperation.setOnClickListener(view -> {
                toggleDeleteButton();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // Tapping delete first collapses the button and then asks for confirmation, and the
            // actual delete happens in the dialog's onConfirm.
            viewBinding.txtOperationDelete.setOnClickListener(view -> {
                toggleDeleteButton();
                showConfirmDeleteDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            viewBinding.llayoutUserOperation.setVisibility(View.GONE);
        }
        // Only agricultural records show a title, and the title row is hidden for service logs.
        if (isAgriculturalType) {
            viewBinding.txtTitle.setText(viewModel.title);
            viewBinding.txtTitle.setVisibility(View.VISIBLE);
        } else {
            viewBinding.txtTitle.setVisibility(View.GONE);
        }
        ImageUtil.showUserAvatar(ServiceLogDetailActivity.this, viewBinding.imageAvatar, this.viewModel.userAvatar);
        viewBinding.txtUserName.setText(this.viewModel.userName);
        // serviceTime fills both the publish-time field and the publish-date field below.
        viewBinding.txtPublishTime.setText(this.viewModel.serviceTime);
        viewBinding.txtContent.setText(this.viewModel.serviceContent);
        viewBinding.txtPublishDate.setText(this.viewModel.serviceTime);
        viewBinding.txtServiceType.setText(this.viewModel.serviceType);
        viewBinding.txtServiceAddress.setText(this.viewModel.location);

        if (!isAgriculturalType) {
            viewBinding.txtServiceTargets.setText(this.viewModel.serviceTarget);
        }

        // With no pictures the grid keeps its layout visibility; otherwise each URL is used as
        // both the thumbnail and the large image.
        if (Utility.listHasElement(this.viewModel.picUrls)) {
            List<NormetixImageInfo> images = new ArrayList<>();
            for (String item : this.viewModel.picUrls) {
                NormetixImageInfo imageInfo = new NormetixImageInfo();
                imageInfo.setThumbnailUrl(item);
                imageInfo.setBigImageUrl(item);
                images.add(imageInfo);
            }
            viewBinding.nineGridView.setAdapter(new NormetixNineGridViewClickAdapter(this, images));
            viewBinding.nineGridView.setVisibility(View.VISIBLE);
        }

        // The player is set up and shown only when a video URL is present, with videoImage used as
        // its cover.
        if (!TextUtils.isEmpty(this.viewModel.videoUrl)) {
            ImageUtil.showLargeImage(this, viewBinding.videoPlayer.thumbImageView, this.viewModel.videoImage);
            viewBinding.videoPlayer.setUp(this.viewModel.videoUrl, "", 0);
            viewBinding.videoPlayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void receiveError(String message) {
        this.dismissProgressText();
        this.showLongToast(message);
    }

    /**
     * Posts "service_log_delete" with the serviceId extra so other subscribers can react, then
     * closes the page after 2000 ms.
     */
    @Override
    public void removeServiceLogSuccess() {
        this.showLongToast(getString(R.string.label_delete_success));
        this.dismissProgressText();
        RxBus.getDefault().post("service_log_delete", serviceId);
        // The Handler is bound to the calling thread's looper, so finish runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This path uses a separate AlertDialog that always shows the service-log message, and it
        // deletes through the presenter (removeServiceLog) instead of ArticleItemTool.
        if (v.getId() == R.id.txt_delete) {
            AlertDialog dialog;
            dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.txt_delete_article))
                    .setMessage(getString(R.string.dialog_confirm_to_delete_service_log))
                    .setPositiveButton(getString(R.string.label_confirm), (confirmDialog, which) -> {
                        removeServiceLog();
                        confirmDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(confirmDialog, which);
                    })
                    .setNegativeButton(getString(R.string.hint_cancel), (cancelDialog, which) -> {
                        cancelDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(cancelDialog, which);
                    })
                    .create();
            dialog.show();
            // AlertDialog creates its buttons only once it is shown, so the colours are set after
            // show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.normetix_text_color_placeholder));
        }
        // Every click is reported to tracking, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void removeServiceLog() {
        this.showProgressText(getString(R.string.toast_deleting), false);
        // Uses the expert id, not the user id, together with the loaded serviceId; the result
        // comes back through removeServiceLogSuccess or receiveError.
        presenter.removeLogremoveServiceLog(viewModel.serviceId, userInfo.getExpertId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("service_log_evaluate")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshServiceLog(Integer id) {
        // Reloads through the service-log call whatever the type, using the id carried by the
        // event rather than serviceId.
        this.showProgressText(getString(R.string.toast_loading), false);
        presenter.getServiceLogDetail(id, userInfo.getUserId());
    }
}
