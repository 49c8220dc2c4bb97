/*
 * Composes and submits a community post. The screen lays itself out by post type and gathers a
 * title, rich-text body, topic, industry or major, location, images and an optional special-column
 * flag. It validates them, uploads the images and then hands the filled
 * CommunityArticlePostViewModel to the presenter. Picked images live in selectedImagePath, which
 * keeps an empty-path placeholder at its end while fewer than 9 are chosen; uploads run one at a
 * time, each success callback starting the next before postArticle is called. Location comes from
 * the Baidu listener or a manual selector through setCurrentLocation, and RxBus events, registered
 * in onCreateSubView and unregistered in onDestroy, feed topic, image and special-column results
 * back into the form.
 */
package com.normetix.business.community.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.DaggerComponentAspect;
import com.normetix.aop.RouterConfig;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.PostArticleSelectImageModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.presenter.PostArticlePresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.PostArticleSelectImageAdapter;
import com.normetix.business.databinding.ActivityPostArticleBinding;
import com.normetix.business.location.model.CurrentAppLocationCallbackModel;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.profarmer.tool.ProFarmerTool;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.business.serviceskill.tool.AdministrativeLocationSelectTool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.IpHelper;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.PicturePreviewActivity;
import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.common.view.xrichtext.RichTextEditor;
import com.normetix.common.view.xrichtext.RichTextUtil;
import com.normetix.service.LocationService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PostArticleActivity extends BaseActivity<ActivityPostArticleBinding> implements PostArticleView, View.OnClickListener {
   private static final int MAX_SELECT_IMAGE_SIZE = 9;
   private static final int REQUEST_CODE = 200;
   /**
    * Cached InjectComponent annotation of onCreateSubView; it is looked up through reflection on
    * the first call and reused afterwards.
    */
   private static Annotation onCreateSubViewAnnotation;
   /**
    * Static join point for onCreateSubView's execution, built once in the static initializer and
    * passed to the injection aspect on every call.
    */
   private static JoinPoint.StaticPart onCreateSubViewJoinPoint;
   private PostArticleSelectImageAdapter selectImageAdapter;
   /**
    * Name of the chosen industry or expert major. Empty means none, which postArticleAction
    * rejects for non-888 posts outside the training app.
    */
   private String industryInfo = "";
   /**
    * Id sent as threadIndustry. 0 means nothing was chosen, which is one of the conditions that
    * let onBackPressed leave without asking.
    */
   private int industryInfoId = 0;
   /**
    * Images chosen for non-11 posts, in display order. While there are fewer than 9 entries, the
    * last one is a placeholder whose empty imagePath marks the slot for adding more.
    */
   private List<PostArticleSelectImageModel> selectedImagePath = new ArrayList();
   /**
    * Remote URLs collected in upload order; the whole list becomes threadImgList once the upload
    * chain ends.
    */
   private List<String> uploadedImageList = new ArrayList();
   @Inject
   UserInfoModel userInfo;
   @Inject
   PostArticlePresenter presenter;
   /**
    * Label set by configTitle for the post type and reported to SensorEventTool after a successful
    * non-888 post.
    */
   private String feedType;
   /**
    * Topic id put into subjectIdList on submit. It stays 0 until a topic arrives from the extra or
    * from the topic selector event.
    */
   private int selectedSubjectId = 0;
   /**
    * Index into selectedImagePath of the image being uploaded; it advances only in the upload
    * success callback.
    */
   private int startUploadImageIndex = 0;
   @Extra("extra_data")
   public CommunityArticlePostViewModel postViewModel;
   private LocationService locationService;
   /**
    * Last location from the locator or the manual selector; it is null until one arrives.
    */
   private LocationModel currentLocation;
   @Extra("extra_id")
   public int columnId = 0;
   @Extra("extra_is_special_cloumn")
   public Boolean isSpecialColumn;
   /**
    * The user's special column, from the presenter or the add-column event. While it is null or
    * has no name, a tap on the column row offers to create one instead of toggling the checkbox.
    */
   private SpecialColumnViewModel specialColumnViewModel;
   /**
    * Bottom of the root's visible rect at the first layout pass; MIN_VALUE means it has not been
    * measured yet.
    */
   private int rootBottom = Integer.MIN_VALUE;
   // Detects the soft keyboard by comparing the root's visible bottom with its initial value
   private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      // The first pass only records the baseline. On later passes, a bottom above it (for example
      // 1920 recorded and 1100 now) means the keyboard covers part of the window, so the toolbar
      // is told it is visible; back at 1920 it is told it is hidden.
      public void onGlobalLayout() {
         Rect r = new Rect();
         PostArticleActivity.this.viewBinding.flayoutRoot.getGlobalVisibleRect(r);
         if (PostArticleActivity.this.rootBottom == Integer.MIN_VALUE) {
            PostArticleActivity.this.rootBottom = r.bottom;
         } else {
            PostArticleActivity.this.viewBinding.viewExtendToolbar.keyboardVisibility(r.bottom < PostArticleActivity.this.rootBottom);
         }

      }
   };
   /**
    * Forwards the editor's tag-user and add-crop requests to the extended toolbar.
    */
   private RichTextEditor.AddCustomTextListener customTextListener = new RichTextEditor.AddCustomTextListener() {
      public void OnTagUser() {
         PostArticleActivity.this.viewBinding.viewExtendToolbar.tagUser();
      }

      public void OnAddCrop() {
         PostArticleActivity.this.viewBinding.viewExtendToolbar.addRelativeCropSection();
      }
   };
   /**
    * A fix counts only when it is non-null, its type isn't 167 and it has an address string. That
    * fix is shown as an automatic location and the service is stopped, so locating doesn't keep
    * running.
    */
   private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
      public void onReceiveLocation(BDLocation bdLocation) {
         if (bdLocation != null && bdLocation.getLocType() != 167 && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
            PostArticleActivity.this.setCurrentLocation(false, bdLocation.getProvince(), bdLocation.getCity(), bdLocation.getDistrict());
            PostArticleActivity.this.locationService.stop();
         }

      }
   };

   static {
      // Builds the method signature for onCreateSubView's execution join point once per class
      // load.
      Factory factory = new Factory("PostArticleActivity.java", PostArticleActivity.class);
      onCreateSubViewJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreateSubView", "com.normetix.business.community.view.PostArticleActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 132);
   }

   /**
    * Injection runs first, so userInfo and presenter are set before configTitle calls the
    * presenter. Next the routed extras are bound, which has to happen before postViewModel,
    * columnId or isSpecialColumn are read. Then it registers for RxBus events and the keyboard
    * layout listener, lays out the form by post type, starts location and sets up the image grid.
    */
   @InjectComponent("CommunityComponent")
   protected void onCreateSubView(Bundle savedInstanceState) {
      // Dagger component injection for @InjectComponent
      JoinPoint joinPoint = Factory.makeJP(onCreateSubViewJoinPoint, this, this, savedInstanceState);
      DaggerComponentAspect aspect = DaggerComponentAspect.aspectOf();
      Annotation annotation = onCreateSubViewAnnotation;
      if (annotation == null) {
         try {
            // The annotation is read through reflection only while the cache is empty; any failure
            // is rethrown unchecked through rethrow.
            annotation = PostArticleActivity.class.getDeclaredMethod("onCreateSubView", Bundle.class).getAnnotation(InjectComponent.class);
         } catch (Throwable e) {
            throw rethrow(e);
         }
         onCreateSubViewAnnotation = annotation;
      }
      aspect.afterJoinPoint(joinPoint, (InjectComponent) annotation);
      // Fills the @Extra fields; every line below that reads postViewModel, columnId or
      // isSpecialColumn depends on this call.
      RouterConfig.bindLPRouter(this);
      // Registration turns on the @Subscribe handlers further down; onDestroy unregisters them.
      RxBus.getDefault().register(this);
      this.viewBinding.flayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(this.mOnGlobalLayoutListener);
      this.setSupportActionBar(this.viewBinding.toolbar);
      this.getSupportActionBar();
      if (this.postViewModel == null) {
         this.postViewModel = new CommunityArticlePostViewModel();
      }

      if (this.isSpecialColumn == null) {
         this.isSpecialColumn = false;
      }

      this.viewBinding.txtTitle.setText(this.configTitle(this.postViewModel.postType));
      this.viewBinding.txtBack.setOnClickListener((View view) -> {
         this.onBackPressed();
         SensorsDataAutoTrackHelper.trackViewOnClick(view);
      });
      // Type 888 posts get no topic row, which matches postArticleAction skipping the topic check
      // for them.
      if (this.postViewModel.postType == 888) {
         this.viewBinding.llayoutTopic.setVisibility(View.GONE);
      } else {
         this.viewBinding.llayoutTopic.setVisibility(View.VISIBLE);
      }

      this.viewBinding.btnPost.setOnClickListener((View view) -> {
         this.postArticleAction();
         SensorsDataAutoTrackHelper.trackViewOnClick(view);
      });
      // The training app hides the industry chooser, and postArticleAction likewise skips the
      // industry check for that app.
      if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)) {
         this.viewBinding.txtChooseColumn.setVisibility(View.GONE);
      }

      this.viewBinding.txtChooseColumn.setOnClickListener((View view) -> {
         // Type 31 picks an expert major and every other type an industry; both write the same
         // industryInfo and industryInfoId fields.
         if (this.postViewModel.postType == ArticleItemTool.TYPE_QUESTION) {
            this.selectExpertMajor();
         } else {
            this.selectIndustryInfo();
         }

         SensorsDataAutoTrackHelper.trackViewOnClick(view);
      });
      this.viewBinding.rlayoutLocation.setOnClickListener((View view) -> {
         this.selectLocation();
         SensorsDataAutoTrackHelper.trackViewOnClick(view);
      });
      // Location permission is requested right away. Success starts the locator, and failure shows
      // a toast and the failure label.
      this.checkLocation();
      this.viewBinding.chkSelected.setChecked(false);
      // A special-column launch forces the sync checkbox on and disables it so it can't be
      // cleared.
      if (this.isSpecialColumn) {
         this.viewBinding.chkSelected.setChecked(true);
         this.viewBinding.chkSelected.setEnabled(false);
      }

      this.viewBinding.viewExtendToolbar.setPostType(this.postViewModel.postType);
      this.viewBinding.viewExtendToolbar.bindingParent(this.viewBinding.edtPostContent);
      // Only types 11 and 888 show the title field, and only type 11 requires it on submit.
      if (this.postViewModel.postType != ArticleItemTool.TYPE_LONG && this.postViewModel.postType != 888) {
         this.viewBinding.rlayoutTitle.setVisibility(View.GONE);
      } else {
         this.viewBinding.rlayoutTitle.setVisibility(View.VISIBLE);
      }

      // A question aimed at a user starts with a link to that user, which already satisfies the
      // type 31 rule that the content must mention someone.
      if (this.postViewModel.askUserId > 0) {
         this.viewBinding.edtPostContent.insertLinkText("normetix://user/" + this.postViewModel.askUserId, "@" + this.postViewModel.askUserName);
      }

      // A preset topic is shown and kept. The topic row becomes clickable only when there is no
      // preset, so a preset topic can't be changed here.
      if (this.postViewModel.subjectID > 0) {
         ImageUtil.showImage(this, this.viewBinding.imageTopic, this.postViewModel.subjectCover);
         this.viewBinding.txtTopic.setText(this.postViewModel.subjectName);
         this.selectedSubjectId = this.postViewModel.subjectID;
      } else {
         this.viewBinding.llayoutTopic.setOnClickListener((View view) -> {
            this.addRelativeCropSection();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
         });
      }

      this.initSelectImageAdapter();
   }

   public int getLayoutId() {
      return R.layout.activity_post_article;
   }

   /**
    * Tears down what onCreateSubView and startLocation set up: the toolbar's resources, the RxBus
    * registration, the locator if it was started, and the layout listener.
    */
   protected void onDestroy() {
	   super.onDestroy();
      this.viewBinding.viewExtendToolbar.recycle();
      RxBus.getDefault().unregister(this);
      if (this.locationService != null) {
         this.locationService.stop();
      }

      this.viewBinding.flayoutRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this.mOnGlobalLayoutListener);
   }

   /**
    * Three-column grid of the selected images. A tap on the root view opens the picker, and a tap
    * on the image opens the preview screen, whose result comes back through onActivityResult. Any
    * other child view goes to the adapter's own handler.
    */
   private void initSelectImageAdapter() {
      this.selectImageAdapter = new PostArticleSelectImageAdapter();
      this.viewBinding.recyclerViewSelectImage.setLayoutManager(new GridLayoutManager(this, 3));
      this.viewBinding.recyclerViewSelectImage.setAdapter(this.selectImageAdapter);
      this.selectImageAdapter.bindToRecyclerView(this.viewBinding.recyclerViewSelectImage);
      this.selectImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
         public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.rlayout_root) {
               PostArticleActivity.this.showImageSelector("image");
            } else if (view.getId() == R.id.image) {
               PostArticleActivity.this.checkSelectedImage(position);
            } else {
               PostArticleActivity.this.selectImageAdapter.globalClickAction(view, position, PostArticleActivity.this.selectImageAdapter.getItem(position));
            }

         }
      });
   }

   /**
    * Returns the title for the post type and, as side effects, sets feedType and the
    * column-chooser label. Type 11 also hides the multi-picture area, lets the editor fill its
    * parent and asks the presenter for the user's special column. Type 888 swaps in class-dynamic
    * hints and tags the chooser with label_selected rather than label_required, and unknown types
    * take the default branch.
    */
   private String configTitle(int postType) {
      String title = "";
      switch(postType) {
      case ArticleItemTool.TYPE_LONG:
    	 title = this.getString(R.string.label_post_article_long);  
         this.feedType = "长文";
         this.viewBinding.txtChooseColumn.setText("+ " + this.getString(R.string.label_user_industry) + "(" + this.getString(R.string.label_required) + ")");
         this.viewBinding.rlayoutMultiPicture.setVisibility(View.GONE);
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
         this.viewBinding.edtPostContent.setLayoutParams(params);
         this.presenter.getUserSpecialColumnInfo(this.userInfo.getUserId(), this.columnId);
         break;
      case ArticleItemTool.TYPE_QUESTION:
    	 title = this.getString(R.string.label_question);
         this.feedType = "问答";
         this.viewBinding.txtChooseColumn.setText("+ " + this.getString(R.string.label_user_major) + "(" + this.getString(R.string.label_required) + ")");
         break;
      case ArticleItemTool.TYPE_MARKET:
    	 title = this.getString(R.string.label_post_article_market);
         this.feedType = "产销";
         this.viewBinding.txtChooseColumn.setText("+ " + this.getString(R.string.label_user_industry) + "(" + this.getString(R.string.label_required) + ")");
         break;
      case 888:
    	 title = this.getString(R.string.label_dynamic);
         this.feedType = "班级动态";
         this.viewBinding.txtChooseColumn.setText("+ " + this.getString(R.string.label_user_industry) + "(" + this.getString(R.string.label_selected) + ")");
         this.viewBinding.edtPostTitle.setHint(R.string.hint_class_dynamic_title);
         this.viewBinding.edtPostContent.setHint(R.string.hint_class_dynamic_content);
         break;
      default:
    	 title = this.getString(R.string.txt_post_article);
         this.viewBinding.txtChooseColumn.setText("+ " + this.getString(R.string.label_user_industry) + "(" + this.getString(R.string.label_required) + ")");
         this.feedType = "帖子";
      }

      return title;
   }

   /**
    * Checks the form in a fixed order and stops at the first failure with a toast or HUD. Only
    * when every check passes does it fill postViewModel and then either start the image upload
    * chain or post at once.
    */
   private void postArticleAction() {
      // Every type except 888 needs a topic; the cursor goes back to the end of the body after the
      // toast.
      if (this.postViewModel.postType != 888 && TextUtils.isEmpty(this.viewBinding.txtTopic.getText())) {
         this.showToast(this.getString(R.string.toast_select_topic));
         this.viewBinding.edtPostContent.setCursorAtTheEnd();
      } else if (this.postViewModel.postType == ArticleItemTool.TYPE_LONG && TextUtils.isEmpty(this.viewBinding.edtPostTitle.getText().toString())) {
         this.showToast(this.getString(R.string.toast_input_title));
      } else if (TextUtils.isEmpty(this.viewBinding.edtPostContent.getEditData())) {
         this.showToast(this.getString(R.string.toast_input_content));
      } else if (!AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING) && this.postViewModel.postType != 888 && TextUtils.isEmpty(this.industryInfo)) {
         this.showToast(this.getString(R.string.toast_select_industry));
      } else if (this.postViewModel.postType == ArticleItemTool.TYPE_QUESTION && !this.viewBinding.edtPostContent.getEditData().contains("normetix://user/")) {
         this.showToast(this.getString(R.string.toast_at_least_on_user));
         this.viewBinding.edtPostContent.setCursorAtTheEnd();
         this.viewBinding.viewExtendToolbar.tagUser();
      } else if (this.postViewModel.postType != 888 && !TextUtils.isEmpty(this.viewBinding.txtTopic.getText()) && TextUtils.isEmpty(this.viewBinding.edtPostContent.getEditData())) {
         this.showHUD(this.getString(R.string.toast_without_content), 0);
      } else if (this.postViewModel.postType != ArticleItemTool.TYPE_LONG && TextUtils.isEmpty(this.viewBinding.edtPostContent.getEditData()) && !Utility.listHasElement(this.selectedImagePath)) {
         this.showHUD(this.getString(R.string.toast_input_content), 0);
      } else if (RichTextUtil.replaceLinkWithEmpty(RichTextUtil.replaceImgTag(this.removeAllHtmlTag(this.viewBinding.edtPostContent.getEditData()))).length() < 10) {
         this.showHUD(this.getString(R.string.toast_content_min_length, new Object[]{10}), 0);
      } else {
         // Region names come from getUserInAppTopLocation; a null level leaves the value the model
         // already had.
         LocationModel userTopLocation = this.getUserInAppTopLocation();
         this.postViewModel.country = LanguageUtil.getServiceMessageLanguageByCode();
         if (userTopLocation.getProvince() != null) {
            this.postViewModel.province = userTopLocation.getProvince().areaName;
         }

         if (userTopLocation.getCity() != null) {
            this.postViewModel.city = userTopLocation.getCity().areaName;
         }

         if (userTopLocation.getCounty() != null) {
            this.postViewModel.region = userTopLocation.getCounty().areaName;
         }

         this.showProgressText(this.getString(R.string.toast_content_posting), false);
         this.postViewModel.title = this.viewBinding.edtPostTitle.getText().toString();
         this.postViewModel.content = this.viewBinding.edtPostContent.getEditData();
         this.postViewModel.publishTime = System.currentTimeMillis();
         this.postViewModel.ipAddress = IpHelper.getIp(this);
         this.postViewModel.columnId = this.columnId;
         // The flag is only ever set to 1; an unchecked box leaves whatever the model already
         // held.
         if (this.viewBinding.chkSelected.isChecked()) {
            this.postViewModel.isSpecialColumn = 1;
         }

         this.postViewModel.threadIndustry = this.industryInfoId;
         // Clearing first keeps subjectIdList down to the single current topic, even when the
         // model arrived with ids already in it.
         if (Utility.listHasElement(this.postViewModel.subjectIdList)) {
            this.postViewModel.subjectIdList.clear();
         }

         this.postViewModel.subjectIdList.add(this.selectedSubjectId);
         this.startUploadImageIndex = 0;
         this.uploadedImageList.clear();
         // Images go first: the chain starts at startUploadImageIndex and its last success
         // callback posts. If the entry there is the placeholder with an empty path, the post goes
         // out without threadImgList being set here.
         if (Utility.listHasElement(this.selectedImagePath) && this.startUploadImageIndex < this.selectedImagePath.size()) {
            if (!TextUtils.isEmpty(this.selectedImagePath.get(this.startUploadImageIndex).imagePath)) {
               this.uploadImage(this.selectedImagePath.get(this.startUploadImageIndex).imagePath);
            } else {
               this.presenter.postArticle(this.postViewModel);
            }
         } else {
            this.presenter.postArticle(this.postViewModel);
         }
      }

   }

   /**
    * For 888 posts, the new content number is put into the model and sent over RxBus for the class
    * dynamic list. Other posts broadcast a community refresh and record a feed event. Both paths
    * notify the Flutter module and close the screen.
    */
   public void postSuccess(String contentNo) {
      this.dismissProgressText();
      this.showToast(this.getString(R.string.toast_post_success_jumping));
      if (this.postViewModel.postType == 888) {
         this.postViewModel.articleId = contentNo;
         RxBus.getDefault().post("class_dynamic_post_success", this.postViewModel);
         RxBus.getDefault().post("back_refresh_class_dynamic", "back_refresh_class_dynamic");
      } else {
         RxBus.getDefault().post("community_add_article_success", "");
         SensorEventTool.getDefault().postFeed(contentNo, this.feedType, false);
      }

      FlutterZheNyModuleTool.getDefault().postArticleSuccess();
      this.viewFinish();
   }

   /**
    * Hides the progress text and appends the server message to the failure toast; the form stays
    * filled in.
    */
   public void postFailed(String msg) {
      this.dismissProgressText();
      this.showToast(this.getString(R.string.toast_post_failed) + "：" + msg);
   }

   /**
    * Shows the column name in the sync label, or just the bare label when the column has no name.
    */
   public void getSpecialColunmnSuccess(SpecialColumnViewModel model) {
      this.dismissProgressText();
      this.specialColumnViewModel = model;
      if (!TextUtils.isEmpty(model.columnName)) {
         this.viewBinding.txtSpecialColumnInfo.setText("同步发布到专栏:" + this.specialColumnViewModel.columnName);
      } else {
         this.viewBinding.txtSpecialColumnInfo.setText("同步发布到专栏");
      }

   }

   public void getSpecialColunmnFailure(String msg) {
      this.dismissProgressText();
      this.showLongToast(msg);
   }

   /**
    * Leaves at once only when nothing has been entered: the body is empty once <br>, <p> and </p>
    * are removed, and there is no topic, no image entry, no title and no industry id. Anything
    * else brings up a confirm dialog before the draft is dropped.
    */
   public void onBackPressed() {
      if (TextUtils.isEmpty(this.viewBinding.edtPostContent.getEditData().replace("<br>", "").replace("<p>", "").replace("</p>", "")) && TextUtils.isEmpty(this.viewBinding.txtTopic.getText()) && this.selectedImagePath.size() <= 0 && TextUtils.isEmpty(this.viewBinding.edtPostTitle.getText().toString()) && this.industryInfoId == 0) {
         super.onBackPressed();
      } else {
         (new NormetixSimpleDialog.Builder()).setContext(this).setMessage(this.getString(R.string.dialog_exit_before_post)).setPositiveBtnText(this.getString(R.string.label_quit)).isNormetixStyle().setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
            public void onConfirm() {
               // Calls the superclass back handling directly, so this override doesn't open the
               // dialog again.
               PostArticleActivity.super.onBackPressed();
            }

            public void onCancel() {
            }
         }).show();
      }

   }

   /**
    * Takes the list returned by the preview screen (request 200, result 300) as the new selection.
    * The placeholder is re-added when the last item is a real image and fewer than 9 remain; for
    * example, 8 images back gives a 9th placeholder slot.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == REQUEST_CODE && resultCode == 300 && data != null) {
         this.selectedImagePath = (List)data.getSerializableExtra("image");
         if (this.isLastImageValid() && this.selectedImagePath.size() < MAX_SELECT_IMAGE_SIZE) {
            this.selectedImagePath.add(new PostArticleSelectImageModel());
         }

         this.viewBinding.recyclerViewSelectImage.setVisibility(View.VISIBLE);
         this.selectImageAdapter.setNewData(this.selectedImagePath);
      }

   }

   /**
    * Starts voice recognition and inserts each recognized result into the editor; errors are
    * ignored.
    */
   private void recognizeVoice() {
      CloudServiceTool.getDefault().recognizeVoice(this);
      CloudServiceTool.getDefault().setRecognizeVoiceListener(new CloudServiceTool.RecognizeVoiceListener() {
         public void onResult(String result) {
            PostArticleActivity.this.viewBinding.edtPostContent.insertText(result);
         }

         public void onError(String errMsg) {
         }
      });
   }

   @SensorsDataInstrumented
   public void onClick(View v) {
      if (v.getId() == R.id.llayout_add_to_special_column) {
         if (this.specialColumnViewModel != null && !TextUtils.isEmpty(this.specialColumnViewModel.columnName)) {
            this.viewBinding.chkSelected.setChecked(!this.viewBinding.chkSelected.isChecked());
         } else {
            this.showAddSpecialColumnInfoDialog();
         }
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
   }

   /**
    * Confirming routes to the add-column screen. A later community_add_special_column_success
    * event updates the label through addSpecialColumnSuccess.
    */
   private void showAddSpecialColumnInfoDialog() {
      (new NormetixSimpleDialog.Builder()).setContext(this).setMessage("目前您还有没有专栏，是否新建？").isNormetixStyle().setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
         public void onConfirm() {
            LPRouter.go(PostArticleActivity.this, "community_add_specialcolumn");
         }

         public void onCancel() {
         }
      }).show();
   }

   @Subscribe(
      tags = {@Tag("community_add_special_column_success")},
      thread = EventThread.MAIN_THREAD
   )
   public void addSpecialColumnSuccess(SpecialColumnViewModel model) {
      this.specialColumnViewModel = model;
      if (!TextUtils.isEmpty(model.columnName)) {
         this.viewBinding.txtSpecialColumnInfo.setText("同步发布到专栏:" + this.specialColumnViewModel.columnName);
      } else {
         this.viewBinding.txtSpecialColumnInfo.setText("同步发布到专栏");
      }

   }

   /**
    * Builds currentLocation from the three names and shows them joined with '·', skipping an empty
    * city or district; province A, city B and no district gives 'A·B'. For an automatic fix on a
    * type 31 post, the LocationTool result replaces currentLocation and may raise a toast.
    */
   private void setCurrentLocation(boolean isSelectByUser, String province, String city, String district) {
      this.currentLocation = new LocationModel();
      this.currentLocation.setProvince(new LocationModel.AreaItem(0, "", province, ""));
      this.currentLocation.setCity(new LocationModel.AreaItem(0, "", city, ""));
      this.currentLocation.setCounty(new LocationModel.AreaItem(0, "", district, ""));
      String locationName;
      if (this.postViewModel.postType == ArticleItemTool.TYPE_QUESTION && !isSelectByUser) {
         CurrentAppLocationCallbackModel currentAppLocationCallbackModel = LocationTool.getDefault().getCurrentAppLocation(this.currentLocation);
         if (!TextUtils.isEmpty(currentAppLocationCallbackModel.getMessage())) {
            this.showToast(currentAppLocationCallbackModel.getMessage());
         }

         locationName = currentAppLocationCallbackModel.locationModel.getProvince().areaName;
         String cityName = currentAppLocationCallbackModel.locationModel.getCity().areaName;
         String regionName = currentAppLocationCallbackModel.locationModel.getCounty().areaName;
         if (!TextUtils.isEmpty(cityName)) {
            locationName = locationName + "·" + cityName;
         }

         if (!TextUtils.isEmpty(regionName)) {
            locationName = locationName + "·" + regionName;
         }

         this.currentLocation = currentAppLocationCallbackModel.locationModel;
      } else {
         // This branch shows getUserInAppTopLocation rather than the names passed in. So when a
         // differing default location is configured, the label shows that default even after a
         // manual pick.
         LocationModel location = this.getUserInAppTopLocation();
         locationName = location.getProvince().areaName;
         if (!TextUtils.isEmpty(location.getCity().areaName)) {
            locationName = locationName + "·" + location.getCity().areaName;
         }

         if (!TextUtils.isEmpty(location.getCounty().areaName)) {
            locationName = locationName + "·" + location.getCounty().areaName;
         }
      }

      this.viewBinding.txtLocationName.setText(locationName);
   }

   /**
    * On permission, the locator starts. On refusal, a toast appears and the location label shows
    * the failure text, leaving currentLocation null.
    */
   private void checkLocation() {
      PermissionTool.requestLocationPermission(this, new PermissionTool.PermissionToolListner() {
         public void getPermissionSuccess() {
            PostArticleActivity.this.startLocation();
         }

         public void getPermissionFailed() {
        	UIAction.toast(PostArticleActivity.this, PostArticleActivity.this.getString(R.string.toast_no_permission_location_failed)).show();
            PostArticleActivity.this.viewBinding.txtLocationName.setText(PostArticleActivity.this.getString(R.string.label_location_failed));
         }
      });
   }

   /**
    * Creates the service with the application context, registers locationListener, applies the
    * service's own option and starts it. The reference is kept so the listener and onDestroy can
    * stop it.
    */
   private void startLocation() {
      this.locationService = new LocationService(this.getApplicationContext());
      this.locationService.registerListener(this.locationListener);
      this.locationService.setLocationOption(this.locationService.getOption());
      this.locationService.start();
   }

   /**
    * Manual choice: only the names are used and the ids are dropped. isSelectByUser=true skips the
    * type 31 app-location lookup.
    */
   private void selectLocation() {
      AdministrativeLocationSelectTool.getDefault().showLocationSelector(this, this.getString(R.string.label_user_post_location), (provinceId, provinceName, cityId, cityName, regionId, regionName) -> {
         this.setCurrentLocation(true, provinceName, cityName, regionName);
      });
   }

   /**
    * Routes to the topic selector; the choice comes back through the farm_example_selected_topic
    * event handled by addSelectTopic.
    */
   public void addRelativeCropSection() {
      LPRouter.go(this, "farm_example_topic_selector");
   }

   @Subscribe(
      tags = {@Tag("farm_example_selected_topic")},
      thread = EventThread.MAIN_THREAD
   )
   public void addSelectTopic(SNSTopicItemViewModel model) {
      if (model != null) {
         ImageUtil.showImage(this, this.viewBinding.imageTopic, model.iconUrl);
         this.viewBinding.txtTopic.setText(model.subjectName);
         this.selectedSubjectId = model.subjectId;
      }

   }

   /**
    * The callback resets the choice and then keeps the last item of the list, so with several
    * items only the final one counts. An empty list leaves nothing chosen while the chooser keeps
    * its earlier text.
    */
   private void selectIndustryInfo() {
      ProFarmerTool.getDefault().showIndustyInfoList(this, this.getString(R.string.label_user_industry), new ProFarmerToolCallBack() {
         public void onSelect(List<ISelectAble> list) {
            PostArticleActivity.this.industryInfo = "";
            PostArticleActivity.this.industryInfoId = 0;
            Iterator<ISelectAble> iterator = list.iterator();

            while(iterator.hasNext()) {
               ISelectAble item = iterator.next();
               PostArticleActivity.this.industryInfo = item.getName();
               PostArticleActivity.this.industryInfoId = item.getId();
            }

            if (!TextUtils.isEmpty(PostArticleActivity.this.industryInfo)) {
               PostArticleActivity.this.viewBinding.txtChooseColumn.setText(PostArticleActivity.this.industryInfo);
            }

         }

         public void failure(String msg) {
            PostArticleActivity.this.showToast(msg);
         }
      });
   }

   /**
    * Same flow as selectIndustryInfo but against the expert major list; the result shares
    * industryInfo and industryInfoId.
    */
   private void selectExpertMajor() {
      ProFarmerTool.getDefault().showExpertMajorList(this, this.getString(R.string.label_user_major), new ProFarmerToolCallBack() {
         public void onSelect(List<ISelectAble> list) {
            PostArticleActivity.this.industryInfo = "";
            PostArticleActivity.this.industryInfoId = 0;
            Iterator<ISelectAble> iterator = list.iterator();

            while(iterator.hasNext()) {
               ISelectAble item = iterator.next();
               PostArticleActivity.this.industryInfo = item.getName();
               PostArticleActivity.this.industryInfoId = item.getId();
            }

            if (!TextUtils.isEmpty(PostArticleActivity.this.industryInfo)) {
               PostArticleActivity.this.viewBinding.txtChooseColumn.setText(PostArticleActivity.this.industryInfo);
            }

         }

         public void failure(String msg) {
            PostArticleActivity.this.showToast(msg);
         }
      });
   }

   @Subscribe(
      tags = {@Tag("select_image")},
      thread = EventThread.MAIN_THREAD
   )
   public void showImageSelector(String type) {
      if (!TextUtils.isEmpty(type)) {
         PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            public void getPermissionSuccess() {
               if (PostArticleActivity.this.postViewModel.postType == ArticleItemTool.TYPE_LONG) {
                  PostArticleActivity.this.selectSinglePicture();
               } else {
                  PostArticleActivity.this.selectMultiPicture();
               }

            }

            public void getPermissionFailed() {
               PostArticleActivity.this.showHUD(PostArticleActivity.this.getString(R.string.toast_check_camera_permission), -1);
            }
         });
      }

   }

   @Subscribe(
      tags = {@Tag("post_article_delete_image")},
      thread = EventThread.MAIN_THREAD
   )
   public void postArticleDeteleImage(String type) {
      if (!TextUtils.isEmpty(type) && this.isLastImageValid()) {
         this.selectImageAdapter.getData().add(new PostArticleSelectImageModel());
         this.selectImageAdapter.notifyDataSetChanged();
      }

   }

   /**
    * Limits the pick to the free slots, counting a trailing placeholder as free. 3 images plus the
    * placeholder is size 4, so 9-4+1=6 can be picked; an empty list allows 9-0=9.
    */
   private void selectMultiPicture() {
      int maxSelectCount;
      if (this.isLastImageValid()) {
         maxSelectCount = MAX_SELECT_IMAGE_SIZE - this.selectedImagePath.size();
      } else {
         maxSelectCount = MAX_SELECT_IMAGE_SIZE - this.selectedImagePath.size() + 1;
      }

      Album.image(this).multipleChoice().camera(true).selectCount(maxSelectCount).columnCount(3).widget(Widget.newLightBuilder(this).title(this.getString(R.string.label_select_picture)).statusBarColor(this.getResources().getColor(R.color.normetix_bg_content)).toolBarColor(this.getResources().getColor(R.color.normetix_bg_content)).mediaItemCheckSelector(this.getResources().getColor(R.color.normetix_bg_content), this.getResources().getColor(R.color.colorPrimary)).bucketItemCheckSelector(this.getResources().getColor(R.color.normetix_text_color_title), this.getResources().getColor(R.color.colorPrimary)).buttonStyle(Widget.ButtonStyle.newLightBuilder(this).setButtonSelector(this.getResources().getColor(R.color.colorPrimary), this.getResources().getColor(R.color.colorPrimary)).build()).build()).onResult(new Action<ArrayList<AlbumFile>>() {
         public void onAction(@NonNull ArrayList<AlbumFile> result) {
            // Drop the trailing "add" placeholder before appending the new picks
            if (Utility.listHasElement(PostArticleActivity.this.selectedImagePath)) {
               PostArticleActivity.this.selectedImagePath.remove(PostArticleActivity.this.selectedImagePath.size() - 1);
            }

            PostArticleSelectImageModel selectImageModel;
            if (Utility.listHasElement(result)) {
               int index = 0;
               Iterator<AlbumFile> iterator = result.iterator();

               while(iterator.hasNext()) {
                  AlbumFile file = iterator.next();
                  selectImageModel = new PostArticleSelectImageModel();
                  selectImageModel.imagePath = file.getPath();
                  // index counts within this batch only and starts again at 0 on every pick.
                  selectImageModel.index = index;
                  PostArticleActivity.this.selectedImagePath.add(selectImageModel);
                  ++index;
               }
            }

            // The placeholder is re-added only while there are fewer than 9 entries, so a full
            // selection has no add slot.
            if (Utility.listHasElement(PostArticleActivity.this.selectedImagePath)) {
               if (PostArticleActivity.this.isLastImageValid() && PostArticleActivity.this.selectedImagePath.size() < MAX_SELECT_IMAGE_SIZE) {
                  PostArticleActivity.this.selectedImagePath.add(new PostArticleSelectImageModel());
               }

               PostArticleActivity.this.viewBinding.recyclerViewSelectImage.setVisibility(View.VISIBLE);
               PostArticleActivity.this.selectImageAdapter.setNewData(PostArticleActivity.this.selectedImagePath);
            }

         }
      }).start();
   }

   /**
    * Single pick, with the camera allowed. The picture is uploaded at once and inserted into the
    * editor by uploadImage's type 11 branch.
    */
   private void selectSinglePicture() {
      Album.image(this).singleChoice().columnCount(3).camera(true).widget(Widget.newLightBuilder(this).title(this.getString(R.string.label_select_picture)).statusBarColor(this.getResources().getColor(R.color.normetix_bg_content)).toolBarColor(this.getResources().getColor(R.color.normetix_bg_content)).mediaItemCheckSelector(this.getResources().getColor(R.color.normetix_bg_content), this.getResources().getColor(R.color.colorPrimary)).bucketItemCheckSelector(this.getResources().getColor(R.color.normetix_text_color_title), this.getResources().getColor(R.color.colorPrimary)).buttonStyle(Widget.ButtonStyle.newLightBuilder(this).setButtonSelector(this.getResources().getColor(R.color.colorPrimary), this.getResources().getColor(R.color.colorPrimary)).build()).build()).onResult(new Action<ArrayList<AlbumFile>>() {
         public void onAction(@NonNull ArrayList<AlbumFile> result) {
            if (Utility.listHasElement(result)) {
               String path = result.get(0).getPath();
               PostArticleActivity.this.uploadImage(path);
            }

         }
      }).start();
   }

   /**
    * True when the list is empty or its last entry has a path, meaning no placeholder sits at the
    * end.
    */
   private boolean isLastImageValid() {
      return !Utility.listHasElement(this.selectedImagePath) ? true : !TextUtils.isEmpty(this.selectedImagePath.get(this.selectedImagePath.size() - 1).imagePath);
   }

   /**
    * Uploads one local file through CloudServiceTool. For type 11, the returned URL is inserted
    * into the editor as an image followed by a blank text block, posted to the editor's thread.
    * For other types, each success records the URL and uploads the next entry; at index 9 or the
    * first empty path the model is posted instead. With 3 images and a placeholder, indexes 0 to 2
    * upload and index 3 ends the chain with 3 URLs.
    */
   public void uploadImage(String path) {
      CloudServiceTool.getDefault().uploadImage(path, false, new AliYunOssUtil.UploadFileListener() {
         public void onSuccess(PutObjectRequest request, PutObjectResult result, String imageUrl, String clientImageUrl) {
            if (PostArticleActivity.this.postViewModel.postType == ArticleItemTool.TYPE_LONG) {
               PostArticleActivity.this.viewBinding.edtPostContent.post(() -> {
                  PostArticleActivity.this.viewBinding.edtPostContent.insertUrlImage(imageUrl);
                  PostArticleActivity.this.viewBinding.edtPostContent.addEditTextAtIndex(PostArticleActivity.this.viewBinding.edtPostContent.getLastIndex(), " ");
               });
            } else {
               // Upload the selected images one after another, then post
               PostArticleActivity.this.uploadedImageList.add(imageUrl);
               ++PostArticleActivity.this.startUploadImageIndex;
               if (PostArticleActivity.this.startUploadImageIndex < MAX_SELECT_IMAGE_SIZE && !TextUtils.isEmpty(PostArticleActivity.this.selectedImagePath.get(PostArticleActivity.this.startUploadImageIndex).imagePath)) {
                  PostArticleActivity.this.uploadImage(PostArticleActivity.this.selectedImagePath.get(PostArticleActivity.this.startUploadImageIndex).imagePath);
               } else {
                  PostArticleActivity.this.postViewModel.threadImgList = PostArticleActivity.this.uploadedImageList;
                  PostArticleActivity.this.presenter.postArticle(PostArticleActivity.this.postViewModel);
               }
            }

         }

         // A failed upload hides the progress and stops the chain, and URLs already uploaded stay
         // in uploadedImageList.
         public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            PostArticleActivity.this.dismissProgressText();
            PostArticleActivity.this.showToast(PostArticleActivity.this.getString(R.string.toast_action_failed));
         }

         public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
         }
      });
   }

   /**
    * Opens the preview with the whole selection, placeholder included, plus the tapped position.
    * The edited list returns through onActivityResult with request 200.
    */
   private void checkSelectedImage(int position) {
      Intent intent = new Intent();
      intent.putExtra("image", (Serializable)this.selectedImagePath);
      intent.putExtra("position", position);
      intent.setClass(this, PicturePreviewActivity.class);
      this.startActivityForResult(intent, REQUEST_CODE);
   }

   /**
    * Strips <p>, </p> and the four break spellings and leaves any other tag in place; empty or
    * null input gives an empty string. For example, '<p>a<br/>b</p>' becomes 'ab'.
    */
   private String removeAllHtmlTag(String content) {
      if (TextUtils.isEmpty(content)) {
         return "";
      } else {
         if (content.contains("<p>")) {
            content = content.replaceAll("<p>", "");
         }

         if (content.contains("</p>")) {
            content = content.replaceAll("</p>", "");
         }

         if (content.contains("<br/>")) {
            content = content.replaceAll("<br/>", "");
         }

         if (content.contains("<br />")) {
            content = content.replaceAll("<br />", "");
         }

         if (content.contains("</br>")) {
            content = content.replaceAll("</br>", "");
         }

         if (content.contains("<br>")) {
            content = content.replaceAll("<br>", "");
         }

         return content;
      }
   }

   /**
    * With no default location, returns currentLocation, or the user's profile location when
    * currentLocation is null. With a default configured, currentLocation is kept only when its
    * province, city and county names all equal the default's; otherwise the default wins, even
    * over a manual choice.
    */
   private LocationModel getUserInAppTopLocation() {
      if (ServerUrlUtil.defaultLocation == null) {
         return this.currentLocation == null ? this.userInfo.getLocation() : this.currentLocation;
      } else if (this.currentLocation != null && this.currentLocation.getProvince().areaName.equals(ServerUrlUtil.defaultLocation.getProvince().areaName) && this.currentLocation.getCity().areaName.equals(ServerUrlUtil.defaultLocation.getCity().areaName) && this.currentLocation.getCounty().areaName.equals(ServerUrlUtil.defaultLocation.getCounty().areaName)) {
         return this.currentLocation == null ? this.userInfo.getLocation() : this.currentLocation;
      } else {
         return ServerUrlUtil.defaultLocation;
      }
   }

   /**
    * Casts to the type inferred at the call, so any Throwable, checked or not, is thrown without a
    * throws clause. The return type only lets callers write 'throw rethrow(e)'.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
