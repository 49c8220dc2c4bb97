/*
 * The form that records an agricultural situation (extra_type 1: type, title, text, pictures, a
 * video, place, service targets) or a service log (extra_type 2: the same without a title). The
 * types come from the server; pictures, then the video and its cover, are uploaded one after
 * another to the address of the server's upload parameters before the record is sent; service
 * targets are picked
 * on services_contacts_picker, which answers on #skill_service_select_target.
 */
package com.normetix.business.serviceskill.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.databinding.ActivityAgriculturalConditionAddBinding;
import com.normetix.business.profarmer.model.SimpleValueViewModel;
import com.normetix.business.serviceskill.model.ServiceLogAddRequestModel;
import com.normetix.business.serviceskill.model.ServiceTargetViewModel;
import com.normetix.business.serviceskill.presenter.AgriculturalConditionAddPresenter;
import com.normetix.business.serviceskill.tool.AdministrativeLocationSelectTool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The type extra is bound in onCreateSubView, so it reads 0 before that point. Every branch tests
 * only for 1, so any other value is handled as a service log.
 */
public class AgriculturalConditionAddActivity extends BaseActivity<ActivityAgriculturalConditionAddBinding>
        implements AgriculturalConditionAddView {
    /**
     * Caps the picture count; pickPictures asks the album only for the remaining room, so with 7
     * chosen it allows 2 more.
     */
    private static final int MAX_PICTURES = 9;
    @Inject
    AgriculturalConditionAddPresenter presenter;
    @Inject
    UserInfoModel userInfo;
    /** 1 an agricultural situation, 2 a service log */
    @Extra("extra_type")
    public int type;

    /**
     * Local picture files in display order; pictureUrls fills in the same order during upload, so
     * its size is the index of the next picture to send.
     */
    private final List<String> picturePaths = new ArrayList<>();
    private final List<String> pictureUrls = new ArrayList<>();
    /**
     * Set together by the video pick; a new pick replaces the earlier one.
     */
    private String videoPath;
    private String videoCoverPath;
    /**
     * Null until the upload chain fills them; submit resets them to null.
     */
    private String videoUrl;
    private String videoImage;
    /**
     * Replaced as a whole by the list the picker posts back; a copy goes to the picker so it can
     * show what is already chosen.
     */
    private List<ServiceTargetViewModel> selectedTargets = new ArrayList<>();
    /**
     * Set only by showLocation; an empty province blocks submit.
     */
    private String province;
    private String city;
    private String region;

    private boolean isSituation() {
        return type == 1;
    }

    @Override
    @InjectComponent("ServiceSkillComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before type is read below, because it binds the extras.
        RouterConfig.bindLPRouter(this);
        // Registers targetsSelected for the picker's answer; onDestroy unregisters it.
        RxBus.getDefault().register(this);
        setTitle(isSituation() ? R.string.title_add_agricultural_situation : R.string.title_add_service_log);
        viewBinding.txtTypeLabel.setText(isSituation() ? R.string.label_situation_type : R.string.label_service_type);
        viewBinding.editTitle.setVisibility(isSituation() ? View.VISIBLE : View.GONE);
        viewBinding.editContent.setHint(isSituation() ? R.string.hint_situation_content : R.string.hint_service_content);
        LocationModel location = userInfo.getLocation();
        // Prefills the place from the user's location when a province is known; a missing city or
        // county becomes "".
        if (location != null && location.getProvince() != null) {
            showLocation(location.getProvince().areaName, location.getCity() == null ? "" : location.getCity().areaName,
                    location.getCounty() == null ? "" : location.getCounty().areaName);
        }
        viewBinding.imageAddPicture.setOnClickListener(v -> pickPictures());
        // Single choice, so only the first file is read; its thumbnail becomes the cover to
        // upload.
        viewBinding.txtVideo.setOnClickListener(v -> Album.video(this).singleChoice().camera(true).columnCount(3)
                .onResult(files -> {
                    videoPath = files.get(0).getPath();
                    videoCoverPath = files.get(0).getThumbPath();
                    viewBinding.txtVideo.setText(new java.io.File(videoPath).getName());
                }).start());
        // The selector's ids are ignored; only the three texts are kept and later sent.
        viewBinding.llayoutLocation.setOnClickListener(v -> AdministrativeLocationSelectTool.getDefault()
                .showLocationSelector(this, getString(R.string.label_area),
                        (provinceId, provinceText, cityId, cityText, regionId, regionText) -> showLocation(provinceText, cityText, regionText)));
        viewBinding.llayoutServiceTarget.setOnClickListener(v -> {
            HashMap<String, Object> extras = new HashMap<>();
            // The picker gets the user's group id and the current selection.
            extras.put("extra_id", userInfo.getGroupId());
            extras.put("extra_service_selected_target", new ArrayList<>(selectedTargets));
            LPRouter.go(this, "services_contacts_picker", extras);
        });
        viewBinding.btnSubmit.setOnClickListener(v -> submit());
        // Loads the type list for this mode; it comes back through
        // getAgriculturalConditionListSuccess or getServiceSuccess into showTypes.
        if (isSituation()) {
            presenter.getNQType();
        } else {
            presenter.getServiceType();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agricultural_condition_add;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void showLocation(String provinceText, String cityText, String regionText) {
        province = provinceText;
        city = cityText;
        region = regionText;
        viewBinding.txtLocation.setText(provinceText + cityText + regionText);
    }

    private void showTypes(List<SimpleValueViewModel> types) {
        // Clears old buttons so a second load does not duplicate them.
        viewBinding.rgroupType.removeAllViews();
        for (SimpleValueViewModel item : types) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id for getCheckedRadioButtonId to find it.
            button.setId(View.generateViewId());
            // The tag carries the type's index, which checkedType reads back.
            button.setTag(item.index);
            button.setText(item.getName());
            viewBinding.rgroupType.addView(button);
        }
    }

    private int checkedType() {
        // When nothing is checked the id is -1, the lookup gives null, and 0 is returned, which
        // submit reads as "no type".
        View checked = viewBinding.rgroupType.findViewById(viewBinding.rgroupType.getCheckedRadioButtonId());
        return checked == null ? 0 : (Integer) checked.getTag();
    }

    private void pickPictures() {
        if (picturePaths.size() >= MAX_PICTURES) {
            showToast(getString(R.string.toast_service_max_pictures, MAX_PICTURES));
            return;
        }
        Album.image(this).multipleChoice().camera(true).selectCount(MAX_PICTURES - picturePaths.size()).columnCount(3)
                .onResult(files -> {
                    for (AlbumFile file : files) {
                        addPicture(file.getPath());
                    }
                }).start();
    }

    /**
     * The thumbnail is inserted at the add button's position, so the button stays last.
     */
    private void addPicture(String path) {
        picturePaths.add(path);
        ImageView image = new ImageView(this);
        int size = UIUtil.dip2pixel(this, 72);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMarginEnd(UIUtil.dip2pixel(this, 8));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtil.showImage(this, image, path);
        image.setOnClickListener(v -> {
            // Tapping a thumbnail removes it; List.remove drops the first equal path, so a picture
            // picked twice loses one copy.
            picturePaths.remove(path);
            viewBinding.llayoutPictures.removeView(v);
        });
        viewBinding.llayoutPictures.addView(image, viewBinding.llayoutPictures.indexOfChild(viewBinding.imageAddPicture), params);
    }

    /** The form's checks in order: type, title (situations), text, place; then the pictures are uploaded. */
    private void submit() {
        // Checks run in order, and the first failure shows its toast and stops the submit.
        if (checkedType() == 0) {
            showToast(getString(isSituation() ? R.string.toast_select_situation_type : R.string.toast_select_service_type));
            return;
        }
        if (isSituation() && TextUtils.isEmpty(viewBinding.editTitle.getText().toString().trim())) {
            showToast(getString(R.string.toast_input_situation_title));
            return;
        }
        if (TextUtils.isEmpty(viewBinding.editContent.getText().toString().trim())) {
            showToast(getString(isSituation() ? R.string.hint_situation_content : R.string.hint_service_content));
            return;
        }
        if (TextUtils.isEmpty(province)) {
            showToast(getString(R.string.toast_service_select_location));
            return;
        }
        showProgressText(getString(R.string.toast_submiting), false);
        // Clearing earlier results means a submit after a failed upload sends every file again
        // from the start.
        pictureUrls.clear();
        videoUrl = null;
        videoImage = null;
        uploadNextPicture();
    }

    /** Pictures one by one, then the video, then its cover; then the record. */
    private void uploadNextPicture() {
        // For example, two pictures and a video with a cover give image, image, video, cover, then
        // sendRecord.
        if (pictureUrls.size() < picturePaths.size()) {
            upload("image", picturePaths.get(pictureUrls.size()));
        } else if (videoPath != null && videoUrl == null) {
            upload("video", videoPath);
        } else if (!TextUtils.isEmpty(videoCoverPath) && videoImage == null) {
            upload("image", videoCoverPath);
        } else {
            sendRecord();
        }
    }

    /** The address of an uploaded file goes where uploadNextPicture was at. */
    private void uploaded(String url) {
        // Uses the same tests as uploadNextPicture: while pictures are missing the address is a
        // picture's, otherwise the first one is the video's and the next is the cover's.
        if (pictureUrls.size() < picturePaths.size()) {
            pictureUrls.add(url);
        } else if (videoUrl == null) {
            videoUrl = url;
        } else {
            videoImage = url;
        }
        uploadNextPicture();
    }

    private void upload(String type, String path) {
        // The listener may run off the UI thread, so each result goes back through runOnUiThread
        // before touching the form.
        CloudServiceTool.getDefault().uploadLocalFile(type, path, false, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String imageFileName, String myMediaId) {
                // The file name given by the upload is kept as the file's address.
                runOnUiThread(() -> uploaded(imageFileName));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure ends the chain: the progress closes and the half-filled lists wait for
                // the next submit.
                runOnUiThread(() -> receiveError(getString(R.string.toast_service_picture_upload_failed)));
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
    }

    private void sendRecord() {
        ServiceLogAddRequestModel model = new ServiceLogAddRequestModel();
        model.expertId = userInfo.getExpertId();
        model.publishStatus = 1;
        model.picUrls = TextUtils.join(",", pictureUrls);
        model.videoUrl = videoUrl;
        model.videoImage = videoImage;
        model.province = province;
        model.city = city;
        model.region = region;
        // Target ids come from selectedTargets and are joined by commas.
        List<Integer> targetIds = new ArrayList<>();
        for (ServiceTargetViewModel target : selectedTargets) {
            targetIds.add(target.userId);
        }
        String content = viewBinding.editContent.getText().toString().trim();
        String position = viewBinding.editPosition.getText().toString().trim();
        // A situation fills title and the situation fields and goes to addAgricuralCondition; a
        // service log fills the service fields and goes to addServiceLog.
        if (isSituation()) {
            model.title = viewBinding.editTitle.getText().toString().trim();
            model.situationType = checkedType();
            model.situationContent = content;
            model.situationPosition = position;
            model.situationTargetIds = TextUtils.join(",", targetIds);
            presenter.addAgricuralCondition(model);
        } else {
            model.serviceType = checkedType();
            model.serviceContent = content;
            model.servicePosition = position;
            model.serviceTargetIds = TextUtils.join(",", targetIds);
            presenter.addServiceLog(model);
        }
    }

    /**
     * Answer from services_contacts_picker on the main thread; the names are shown joined with
     * "、".
     */
    @Subscribe(tags = {@Tag("skill_service_select_target")}, thread = EventThread.MAIN_THREAD)
    public void targetsSelected(ArrayList<ServiceTargetViewModel> targets) {
        selectedTargets = targets;
        List<String> names = new ArrayList<>();
        for (ServiceTargetViewModel target : targets) {
            names.add(target.userName);
        }
        viewBinding.txtServiceTargets.setText(TextUtils.join("、", names));
    }

    @Override
    public void addConditionSuccess(int infoId) {
        dismissProgressText();
        showToast(getString(R.string.toast_service_record_published));
        finish();
    }

    @Override
    public void getAgriculturalConditionListSuccess(ArrayList<SimpleValueViewModel> list) {
        showTypes(list);
    }

    @Override
    public void getServiceSuccess(ArrayList<SimpleValueViewModel> list) {
        showTypes(list);
    }

    /**
     * Shared by presenter errors and upload failures; it closes the progress so the form can be
     * sent again.
     */
    @Override
    public void receiveError(String message) {
        dismissProgressText();
        showLongToast(message);
    }
}
