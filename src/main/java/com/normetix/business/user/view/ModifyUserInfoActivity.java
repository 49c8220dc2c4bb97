/*
 * Edits the signed-in user's profile: avatar, nickname, gender, birthday, industry region, main
 * industry, scale and unit, plus a free-text introduction. The form is filled from the cached
 * UserInfoModel in loadUserInfo, and receivedFarmerProfile can later fill or overwrite rows with
 * profile data. Each picker row keeps its chosen objects in the view tag, so later steps can read
 * ids and codes rather than only display text. The avatar and the introduction are saved on their
 * own, and their results come back as RxBus events handled on the main thread. The confirm menu
 * sends the remaining fields through the presenter, and modifySuccess then updates the shared
 * model, caches it, broadcasts the change and closes the screen.
 */
package com.normetix.business.user.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.databinding.ActivityModifyUserInfoBinding;
import com.normetix.business.profarmer.model.IndustryInfoRespModel;
import com.normetix.business.profarmer.model.IndustryTypeRespModel;
import com.normetix.business.profarmer.model.NGCityRespModel;
import com.normetix.business.profarmer.model.NGCountyRespModel;
import com.normetix.business.profarmer.model.NGProvinceRespModel;
import com.normetix.business.profarmer.model.SimpleValueViewModel;
import com.normetix.business.profarmer.tool.ProFarmerTool;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.ModifyUserInfoRequestModel;
import com.normetix.business.user.model.UserExtendInfoViewModel;
import com.normetix.business.user.model.UserGenderViewModel;
import com.normetix.business.user.presenter.ModifyUserInfoPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.IpHelper;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.InputDialog;
import com.normetix.common.view.jdselector.ISelectAble;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements ModifyUserInfoView so the presenter can report the save result through modifySuccess
 * or modifyFailure, and deliver profile data through receivedFarmerProfile.
 */
public class ModifyUserInfoActivity extends BaseActivity<ActivityModifyUserInfoBinding> implements ModifyUserInfoView {

    /**
     * Injected by the "UserComponent" annotation on onCreateSubView, so it is available once that
     * method starts; saveUserInfo relies on it.
     */
    @Inject
    ModifyUserInfoPresenter presenter;
    /**
     * Shared user state, changed in place and written back with UserInfoManager.cacheUserInfo
     * after each successful avatar, introduction or form save.
     */
    @Inject
    UserInfoModel userInfoModel;
    private LocationModel selectedLocation;
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Holds the current avatar URL. It is seeded from the model in loadUserInfo and replaced after
     * a successful avatar update, and saveUserInfo refuses to submit while it is empty.
     */
    private String selectedImagePath = "";
    /**
     * Current introduction text, used as the dialog's default input. loadUserInfo can set it to
     * null when the model has no extend info.
     */
    private String originalProfile = "";
    /**
     * The industry place picked on this visit, saved after the profile (see modifySuccess); null
     * when none was picked or once its save has been sent.
     */
    private List<ISelectAble> pickedRegion;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Registers before any save can start, so the tagged result events for the avatar and the
        // introduction reach this instance; onDestroy undoes it.
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.label_modify_information));

        // For these two app types the industry detail block is hidden; all other app types show
        // it.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI) ||
                AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)) {
            configItem();
        }

        viewBinding.llayoutAvatar.txtItemTitle.setText(getString(R.string.label_user_avatar));
        // Tapping the avatar row first asks for camera and storage permissions, and only then
        // opens the picker.
        viewBinding.llayoutAvatar.llayoutRoot.setOnClickListener(view -> {
            showImageSelecotr();
        });
        viewBinding.llayoutName.txtItemTitle.setText(getString(R.string.title_user_name));
        viewBinding.llayoutNickname.txtItemTitle.setText(getString(R.string.label_user_nickname));
        viewBinding.llayoutNickname.edtItemContent.setInputType(InputType.TYPE_CLASS_TEXT);
        viewBinding.llayoutSex.txtItemTitle.setText(getString(R.string.label_user_sex));
        viewBinding.llayoutSex.llayoutRoot.setOnClickListener(view -> {
            showSexSelector();
        });
        viewBinding.llayoutBrithday.txtItemTitle.setText(getString(R.string.label_user_birthday));
        viewBinding.llayoutBrithday.llayoutRoot.setOnClickListener(view -> {
            showBirthSelector();
        });
        viewBinding.llayoutIndustryRegion.txtItemTitle.setText(getString(R.string.label_user_industry_area));
        viewBinding.llayoutIndustryRegion.llayoutRoot.setOnClickListener(view -> {
            showIndustryRegionSelector();
        });
        viewBinding.llayoutMainIndustry.txtItemTitle.setText(getString(R.string.label_user_main_industry));
        viewBinding.llayoutMainIndustry.llayoutRoot.setOnClickListener(view -> {
            showMainIndustrySelector();
        });

        // The scale field accepts only digits, and its touch listener keeps it from taking input
        // until a main industry has been chosen.
        viewBinding.llayoutSoilArea.txtItemTitle.setText(getString(R.string.label_user_industry_size));
        viewBinding.llayoutSoilArea.edtItemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        viewBinding.llayoutSoilArea.edtItemContent.setOnTouchListener(industryAreaCheckListener);
        viewBinding.llayoutAreaUnit.txtItemTitle.setText(getString(R.string.label_user_industry_size_unit));
        // The unit picker opens only under the conditions checked in showAreaSelector; a unit that
        // comes with the chosen industry blocks it.
        viewBinding.llayoutAreaUnit.llayoutRoot.setOnClickListener(view -> {
            showAreaSelector();
        });
        viewBinding.llayoutIntroduction.txtItemTitle.setText(getString(R.string.label_user_profile));
        viewBinding.llayoutIntroduction.llayoutRoot.setOnClickListener(view -> {
            showIntroductionDialog();
        });
        // The dots only mark these rows on screen; the checks that actually block saving are in
        // saveUserInfo.
        viewBinding.llayoutNickname.imgRequiredDot.setVisibility(View.VISIBLE);
        viewBinding.llayoutMainIndustry.imgRequiredDot.setVisibility(View.VISIBLE);
        viewBinding.llayoutIndustryRegion.imgRequiredDot.setVisibility(View.VISIBLE);
        viewBinding.llayoutSoilArea.imgRequiredDot.setVisibility(View.VISIBLE);

        // Runs after every row is labelled and wired, because it writes into those same views and
        // tags.
        loadUserInfo();
        presenter.loadFarmerProfile();
    }

    /**
     * Hides the industry detail block. It is called from onCreateSubView only for the two app
     * types checked there.
     */
    private void configItem() {
        viewBinding.llayoutIndustryDetail.setVisibility(View.GONE);
    }

    /**
     * RxPermissions emits a single combined result, so the picker opens only when all three
     * permissions are granted; denying any one of them shows the toast instead.
     */
    private void showImageSelecotr() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                selectPicture();
            } else {
                UIAction.toast(this, getString(R.string.toast_check_camera_permission)).show();
            }
        });
    }

    /**
     * The tag keeps the chosen ISelectAble. saveUserInfo and modifySuccess cast it to
     * SimpleValueViewModel and parse its status as the gender code, so the selector must hand back
     * that type.
     */
    private void showSexSelector() {
        ProFarmerTool.getDefault().showSexSelector(this, new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> selectableValue) {
                viewBinding.llayoutSex.txtItemContent.setText(selectableValue.get(0).getName());
                viewBinding.llayoutSex.txtItemContent.setTag(selectableValue.get(0));
            }

            @Override
            public void failure(String message) {
            }
        });
    }

    /**
     * Opens on today's date. The picker's month is zero-based, so 1 is added and no zero padding
     * is applied: year 1990, month 0, day 5 gives "1990-1-5". This text is sent as the birthday
     * unchanged.
     */
    private void showBirthSelector() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (view, year, month, day) -> viewBinding.llayoutBrithday.txtItemContent.setText(year + "-" + (month + 1) + "-" + day),
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        datePickerDialog.setAccentColor(NormetixApp.primaryColor());
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Expects three levels: province, city and county. The label shows the most specific non-empty
     * name, county before city before province. For example, a province "A" with an empty city and
     * an empty county shows "A". The whole list is kept as the tag.
     */
    private void showIndustryRegionSelector() {
        ProFarmerTool.getDefault().showNGLocationList(this, getString(R.string.label_user_industry_area), new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> selectableValue) {
                String provinceName = selectableValue.get(0).getName();
                String cityName = selectableValue.get(1).getName();
                String countyName = selectableValue.get(2).getName();
                String displayName = (!TextUtils.isEmpty(cityName)) ? cityName : provinceName;
                displayName = (!TextUtils.isEmpty(countyName)) ? countyName : displayName;
                viewBinding.llayoutIndustryRegion.txtItemContent.setText(displayName);
                viewBinding.llayoutIndustryRegion.txtItemContent.setTag(selectableValue);
                pickedRegion = selectableValue;
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * Expects two levels, the industry type and then the industry. The label joins both names with
     * two spaces, and the full list is kept as the tag that showAreaSelector and the scale touch
     * listener test for.
     */
    private void showMainIndustrySelector() {
        ProFarmerTool.getDefault().showIndustyInfoList(this, "从事产业", new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> selectableValue) {
                String industryType = selectableValue.get(0).getName();
                String industryInfo = selectableValue.get(1).getName();
                viewBinding.llayoutMainIndustry.txtItemContent.setText(industryType + "  " + industryInfo);
                viewBinding.llayoutMainIndustry.txtItemContent.setTag(selectableValue);
                // The second element is cast to IndustryInfoBo. When it carries a unit, that unit
                // fills the unit row, and showAreaSelector then refuses to change it.
                IndustryInfoRespModel.IndustryInfoBo industryInfoBo = (IndustryInfoRespModel.IndustryInfoBo) selectableValue.get(1);
                if (!TextUtils.isEmpty(industryInfoBo.unit)) {
                    viewBinding.llayoutAreaUnit.txtItemContent.setText(industryInfoBo.unit);
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * Opens the unit picker only when the main industry has both text and a tag, and the unit row
     * is still empty. A unit already set, whether it came from the industry or an earlier pick,
     * cannot be changed here.
     */
    private void showAreaSelector() {
        if (TextUtils.isEmpty(viewBinding.llayoutMainIndustry.txtItemContent.getText().toString())
                || viewBinding.llayoutMainIndustry.txtItemContent.getTag() == null) {
            showToast("请优先选择主体产业");
            return;
        }
        if (!TextUtils.isEmpty(viewBinding.llayoutAreaUnit.txtItemContent.getText().toString())) {
            showToast("已有单位，无需选择");
            return;
        }

        ProFarmerTool.getDefault().showIndustryUnitSelector(this, new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> selectableValue) {
                viewBinding.llayoutAreaUnit.txtItemContent.setText(selectableValue.get(0).getName());
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * The dialog is prefilled with originalProfile and limited to 300 words. Submit hands the text
     * to updateUserProfile, and cancel does nothing. The buttons are recoloured only after show()
     * has returned the dialog.
     */
    private void showIntroductionDialog() {
        int colorTextPlace = R.color.normetix_text_color_placeholder;

        InputDialog.Builder builder = new InputDialog.Builder(this)
                .setView(R.layout.dialog_input_multi_lines, R.id.edt_input)
                .setTitle(getString(R.string.label_profile))
                .setInputDefaultText(originalProfile)
                .setInputHint(getString(R.string.label_user_profile))
                .setInputMaxWords(300)
                .setPositiveButton(getString(R.string.hint_subit), (inputText) -> {
                    updateUserProfile(inputText);
                }).setNegativeButton(getString(R.string.hint_cancel), (inputText) -> {
                });
        InputDialog dialog = builder.show();
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(colorTextPlace));
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Saves under the key "introduction", the same key loadUserInfo reads. The progress text stays
     * up until saveProfileSuccess or saveProfileFailed dismisses it.
     */
    private void updateUserProfile(CharSequence profileText) {
        showProgressText("正在保存", false);
        UserInfoTool.getDefault().userExtendInfoSave(userInfoModel.getUserId(),
                "introduction",
                profileText.toString()
        );
    }

    /**
     * Single choice with the camera allowed. The picked image goes to the Durban cropper with a
     * 1:1 ratio, at most 512x512 and quality 90, and the result is written under the user data
     * directory. Request code 200 must match the check in onActivityResult.
     */
    void selectPicture() {
        String outputDir = FileUtil.getUserDataDir().getAbsolutePath();
        Album.image(this)        //获取图片可以传入 Album.video 获取视频，或者 Album.file 获取文件
                .singleChoice()            //设置是否单选。
                .camera(true)              //是否支持相机。
                .columnCount(3)
                .widget(Widget.newLightBuilder(this)
                        .title(getString(R.string.label_select_picture)) //设置标题。
                        .statusBarColor(getResources().getColor(R.color.normetix_bg_content)) //设置状态栏颜色。
                        .toolBarColor(getResources().getColor(R.color.normetix_bg_content)) //设置Toolbar颜色。
                        .mediaItemCheckSelector(getResources().getColor(R.color.normetix_bg_content), getResources().getColor(R.color.colorPrimary)) //设置图片或视频选中和反选时的对号的颜色。
                        .bucketItemCheckSelector(getResources().getColor(R.color.normetix_text_color_title), getResources().getColor(R.color.colorPrimary)) //设置文件夹内单击选择后的对号的颜色。
                        .buttonStyle(                   //设置按钮样式。
                                Widget.ButtonStyle.newLightBuilder(this)
                                        .setButtonSelector(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary))//根据为是否可用设置Button的颜色。
                                        .build())
                        .build()
                )
                .onResult(result -> {
                    // With single choice this list normally has one path, but every returned file
                    // is passed on to the cropper.
                    ArrayList<String> imageList = new ArrayList<>();
                    for (AlbumFile item : result) {
                        imageList.add(item.getPath());
                    }
                    Durban.with(this)
                            .statusBarColor(getResources().getColor(R.color.normetix_text_color_title))
                            .toolBarColor(getResources().getColor(R.color.normetix_text_color_title))
                            .title("图片处理")
                            .inputImagePaths(imageList)
                            .outputDirectory(outputDir)
                            .maxWidthHeight(512, 512)
                            .aspectRatio(1, 1)
                            .compressFormat(0)
                            .compressQuality(90)
                            .gesture(3)
                            .controller(
                                    Controller.newBuilder()
                                            .enable(false)
                                            .rotation(false)
                                            .rotationTitle(true)
                                            .scale(true)
                                            .scaleTitle(true)
                                            .build()
                            )
                            .requestCode(200)
                            .start();

                })
                .start();
    }

    /**
     * Cancelled or failed results are ignored. Only the first cropped path is uploaded, and only
     * when the list is not empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 200) {
            final ArrayList<String> pathList = Durban.parseResult(data);
            if (Utility.listHasElement(pathList)) {
                uploadImage(pathList.get(0));
            }
        }
    }

    /**
     * Uploads the cropped file, then asks the server to use the uploaded name as the avatar. The
     * final result arrives on the "user_avatar_update" event, and the progress text stays up
     * across both steps.
     */
    public void uploadImage(String filePath) {
        showProgressText(getString(R.string.toast_picture_uploading), false);
        CloudServiceTool.getDefault().uploadImage(filePath
                , new AliYunOssUtil.UploadFileListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String uploadFilename, String fileName) {
                        // Posts to the avatar view so the progress swap and the update call run on
                        // the UI thread rather than in the upload callback.
                        viewBinding.llayoutAvatar.imagePortrait.post(() -> {
                            dismissProgressText();
                            showProgressText("正在保存头像", false);
                            // Uses uploadFilename from the upload callback. The displayed URL
                            // comes later in the event's message.
                            UserInfoTool.getDefault().userAvatarUpdate(userInfoModel.getUserId(), uploadFilename);
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request
                            , ClientException clientExcepion, ServiceException serviceException) {
                        dismissProgressText();
                        showToast(getString(R.string.toast_action_failed));
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                    }
                });
    }

    /**
     * Runs on the main thread when the introduction save succeeds. It updates the filled or
     * not-filled label and stores the value in the model's extend info under the returned
     * dataCode.
     */
    @Subscribe(
            tags = {
                    @Tag("user_extend_info_save_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void saveProfileSuccess(UserExtendInfoViewModel respModel) {
        dismissProgressText();
        // Keeping the saved value means the next dialog opens with what the server accepted.
        originalProfile = respModel.dataValue;
        if (TextUtils.isEmpty(originalProfile)) {
            viewBinding.llayoutIntroduction.txtItemContent.setText("未填写");
        } else {
            viewBinding.llayoutIntroduction.txtItemContent.setText("已填写");
        }
        // The extend-info map can be absent, as loadUserInfo also allows, so it is created before
        // the put.
        if (userInfoModel.getExtendInfo() == null) {
            userInfoModel.setExtendInfo(new HashMap<>());
        }
        userInfoModel.getExtendInfo().put(respModel.dataCode, respModel.dataValue);
        // Caches right away, because the introduction does not wait for the confirm button.
        UserInfoManager.cacheUserInfo(this, userInfoModel);
    }

    @Subscribe(
            tags = {
                    @Tag("user_extend_info_save_failed")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void saveProfileFailed(SimpleViewModel respModel) {
        // Clears the progress text started in updateUserProfile and shows the server's message.
        dismissProgressText();
        showToast(respModel.message);
    }

    /**
     * On success the message carries the new avatar URL. It becomes selectedImagePath, is shown in
     * the avatar view and is cached in the model. On failure the same field holds the error text.
     */
    @Subscribe(
            tags = {
                    @Tag("user_avatar_update")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void updateUserAvatarResult(SimpleViewModel respModel) {
        dismissProgressText();
        if (!respModel.isSuccess) {
            showToast(respModel.message);
        } else {
            selectedImagePath = respModel.message;
            ImageUtil.showUserAvatar(this, viewBinding.llayoutAvatar.imagePortrait, respModel.message);
            userInfoModel.setAvatarUrl(respModel.message);
            UserInfoManager.cacheUserInfo(this, userInfoModel);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open ProFarmerTool picker so that it does not stay up after the screen stops.
        ProFarmerTool.getDefault().closeDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the confirm action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_confirm_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirm starts saveUserInfo and counts as handled; any other item goes to the base
        // class. Analytics tracking runs in both cases.
        boolean onMenuItemSelected;
        int id = item.getItemId();
        if (id == R.id.action_confirm) {
            saveUserInfo();
            onMenuItemSelected = true;
        } else {
            onMenuItemSelected = super.onOptionsItemSelected(item);
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onMenuItemSelected;
    }

    /**
     * Checks the form before sending: the nickname must be non-empty with no space, and an avatar
     * must exist. The request then carries the user id, gender, birthday, the nickname only when
     * it changed, the model's avatar URL and the device IP. The presenter answers through
     * modifySuccess or modifyFailure.
     */
    private void saveUserInfo() {
        if (TextUtils.isEmpty(viewBinding.llayoutNickname.edtItemContent.getText())) {
            showToast("请输入昵称");
            return;
        }
        // Only the plain space character is checked: "Tom Lee" is rejected, while other whitespace
        // passes.
        if (viewBinding.llayoutNickname.edtItemContent.getText().toString().contains(" ")) {
            showToast("昵称不能包含空格");
            return;
        }
        // A user with an avatar already in the cache passes this check without uploading again,
        // because loadUserInfo seeds the path.
        if (TextUtils.isEmpty(selectedImagePath)) {
            showToast("请选择头像");
            return;
        }

        ModifyUserInfoRequestModel menifyRequestModel = new ModifyUserInfoRequestModel();
        menifyRequestModel.setUserId(userInfoModel.getUserId());
        SimpleValueViewModel genderSimpleModel = (SimpleValueViewModel) viewBinding.llayoutSex.txtItemContent.getTag();
        // Reads the gender code from the tag's status string, so a tag whose status is "1" sends
        // 1.
        menifyRequestModel.setUserGender(Integer.parseInt(genderSimpleModel.status));
        menifyRequestModel.setUserBirthday(viewBinding.llayoutBrithday.txtItemContent.getText().toString());

        // Leaving the nickname unset when it matches the cached one keeps an unchanged value out
        // of the request.
        if (!viewBinding.llayoutNickname.edtItemContent.getText().toString().equals(userInfoModel.getNickName())) {
            menifyRequestModel.setUserNickName(viewBinding.llayoutNickname.edtItemContent.getText().toString());
        }

        // Uses the model's URL, which updateUserAvatarResult has already updated, because the
        // avatar is saved separately.
        menifyRequestModel.setUserAvatar(userInfoModel.getAvatarUrl());
        menifyRequestModel.setIpAddress(IpHelper.getIp(this));

        showProgressText(getString(R.string.toast_committing), false);
        presenter.modifyUserInfo(menifyRequestModel);
    }


    /**
     * The request model is not kept, so the saved values are read back from the form views and
     * written into the shared model before caching.
     */
    @Override
    public void modifySuccess() {
        // A place picked on this visit is saved once the profile is, by its region codes; that
        // save's result comes back here too.
        if (pickedRegion != null) {
            List<ISelectAble> region = pickedRegion;
            pickedRegion = null;
            presenter.updateIndustryLocation(userInfoModel.getUserId(), String.valueOf(region.get(0).getId()),
                    String.valueOf(region.get(1).getId()), String.valueOf(region.get(2).getId()));
            return;
        }
        dismissProgressText();
        showToast("保存成功");
        int newGender = Integer.parseInt(((SimpleValueViewModel) viewBinding.llayoutSex.txtItemContent.getTag()).status);
        userInfoModel.setGender(newGender);
        userInfoModel.setNickName(viewBinding.llayoutNickname.edtItemContent.getText().toString());
        userInfoModel.setBirthday(viewBinding.llayoutBrithday.txtItemContent.getText().toString());
        UserInfoManager.cacheUserInfo(this, userInfoModel);
        // Broadcasts "user_info_update" so other subscribers can refresh, then notifies the
        // Flutter module and closes this screen.
        RxBus.getDefault().post("user_info_update", new SimpleViewModel(true, ""));
        FlutterZheNyModuleTool.getDefault().modifyUserInfoSuccessCallback();
        viewFinish();
    }

    @Override
    public void modifyFailure(String failMsg) {
        // Keeps the screen open with the form as it was, so the user can retry.
        dismissProgressText();
        showToast(failMsg);
    }

    /**
     * Does nothing for a null model. Empty fields get hint text instead of content, and a scale or
     * unit of "0.0" counts as empty.
     */
    @Override
    public void receivedFarmerProfile(FarmerProfileViewModel respModel) {
        if (respModel == null) {
            return;
        }
        if (TextUtils.isEmpty(respModel.industryRegion)) {
            viewBinding.llayoutIndustryRegion.txtItemContent.setHint(getString(R.string.label_please_select_industry_area));
        }
        if (TextUtils.isEmpty(respModel.industryName)) {
            viewBinding.llayoutMainIndustry.txtItemContent.setHint("请选择主体产业");
        }
        // For example, a scale of "12.5" is put in the field, while "0.0" or an empty string
        // leaves only the hint.
        if (TextUtils.isEmpty(respModel.industryScale) || respModel.industryScale.equals("0.0")) {
            viewBinding.llayoutSoilArea.edtItemContent.setHint("请输入产业规模");
        } else {
            viewBinding.llayoutSoilArea.edtItemContent.setText(respModel.industryScale);
        }
        if (TextUtils.isEmpty(respModel.industryUnit) || respModel.industryUnit.equals("0.0")) {
            viewBinding.llayoutAreaUnit.txtItemContent.setHint("请选择规模单位");
        } else {
            viewBinding.llayoutAreaUnit.txtItemContent.setText(respModel.industryUnit);
        }
        // Gives the gender row the same tag type the sex selector produces, with the code stored
        // as a string in status.
        setTextViewContent(viewBinding.llayoutSex.txtItemContent, respModel.userGenderName, new SimpleValueViewModel(0, String.valueOf(respModel.userGender), respModel.userGenderName));
        viewBinding.llayoutBrithday.txtItemContent.setText(respModel.userBirthday);

        // Builds province, city and county objects carrying only names, in the same three-element
        // order the region selector returns, so the tag keeps one shape.
        NGProvinceRespModel.NGProvinceModel province = new NGProvinceRespModel.NGProvinceModel();
        province.provinceName = respModel.industryProvince;
        NGCityRespModel.NGCityModel city = new NGCityRespModel.NGCityModel();
        city.cityName = respModel.industryCity;
        NGCountyRespModel.NGCountyModel county = new NGCountyRespModel.NGCountyModel();
        county.regionName = respModel.industryRegion;
        List<Object> industryRegionElements = new ArrayList<>();
        industryRegionElements.add(province);
        industryRegionElements.add(city);
        industryRegionElements.add(county);
        setTextViewContent(viewBinding.llayoutIndustryRegion.txtItemContent, respModel.industryRegion, industryRegionElements);
        // Keeps the selector's layout, with the type at index 0 and the IndustryInfoBo at index 1.
        // Whenever the industry name is non-empty, the unit picker and the scale field then treat
        // the industry as chosen.
        List<Object> industryElements = new ArrayList<>();
        industryElements.add(new IndustryTypeRespModel.IndustryTypeModel(respModel.industryTypeId, respModel.industryTypeName));
        industryElements.add(new IndustryInfoRespModel.IndustryInfoBo(respModel.industryTypeId, respModel.industryId, respModel.industryName));
        setTextViewContent(viewBinding.llayoutMainIndustry.txtItemContent, respModel.industryName, industryElements);
    }

    /**
     * Sets the text and the tag together, so the display and the data behind it stay matched.
     */
    private void setTextViewContent(TextView view, String text, Object Tag) {
        view.setText(text);
        view.setTag(Tag);
    }

    private void loadUserInfo() {
        // extend info may not exist yet (see saveProfileSuccess)
        originalProfile = userInfoModel.getExtendInfo() == null
                ? null
                : userInfoModel.getExtendInfo().get("introduction");
        // Only the filled or not-filled state is shown on the row; the text itself appears only in
        // the dialog.
        if (TextUtils.isEmpty(originalProfile)) {
            viewBinding.llayoutIntroduction.txtItemContent.setText(getString(R.string.label_not_filled_in));
        } else {
            viewBinding.llayoutIntroduction.txtItemContent.setText(getString(R.string.label_filled_in));
        }
        ImageUtil.showUserAvatar(this, viewBinding.llayoutAvatar.imagePortrait, userInfoModel.getAvatarUrl());
        // The hint shows only when the field is empty, since setText below fills it otherwise.
        if (TextUtils.isEmpty(userInfoModel.getNickName())) {
            viewBinding.llayoutNickname.edtItemContent.setHint("请输入昵称");
        }
        viewBinding.llayoutNickname.edtItemContent.setText(userInfoModel.getNickName());
        // Seeding the path from the cache lets saveUserInfo pass its avatar check without a new
        // upload.
        selectedImagePath = userInfoModel.getAvatarUrl();
        // UserGenderViewModel turns the stored gender code into the name to show. The tag keeps
        // the code as a string in status for saveUserInfo to parse.
        UserGenderViewModel genderViewModel = new UserGenderViewModel(userInfoModel.getGender());
        setTextViewContent(viewBinding.llayoutSex.txtItemContent, genderViewModel.genderName, new SimpleValueViewModel(0, String.valueOf(genderViewModel.genderCode), genderViewModel.genderName));
        viewBinding.llayoutBrithday.txtItemContent.setText(userInfoModel.getBirthday());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed screen; it pairs with the register call in
        // onCreateSubView.
        RxBus.getDefault().unregister(this);
    }

    /**
     * On ACTION_DOWN with no main industry chosen, it shows a prompt and consumes the event, so
     * the scale field does not handle the touch. Every other case returns false and lets the field
     * act normally.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener industryAreaCheckListener = (view, motionEvent) -> {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(viewBinding.llayoutMainIndustry.txtItemContent.getText().toString())
                    || viewBinding.llayoutMainIndustry.txtItemContent.getTag() == null) {
                showToast("请先选择主体产业");
                return true;
            }
        }
        return false;
    };
}
