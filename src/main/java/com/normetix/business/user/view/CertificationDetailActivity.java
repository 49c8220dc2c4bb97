/*
 * Shows a PDF certificate from a local path and lets the user copy it into the public Download
 * folder. The router fills fileName and url from the launching screen's extras before the viewer
 * and the save button use them, so LPRouter.bind must run first in onCreateSubView. Saving asks
 * for file permission, copies the file, then after a short delay reports the outcome in an
 * overlay. On a successful save and on back press, the source file at url is deleted.
 */
package com.normetix.business.user.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.normetix.annotation.apt.Extra;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityCertificationDetailBinding;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.UIUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import timber.log.Timber;

public class CertificationDetailActivity extends BaseActivity<ActivityCertificationDetailBinding> {

    /**
     * Name given to the saved copy, used as the last path segment under Download.
     */
    @Extra(value = "extra_id")
    public String fileName;
    /**
     * Local file path of the PDF to show and copy, not a remote address; it is deleted after a
     * successful save or on back.
     */
    @Extra(value = "extra_data")
    public String url;

    /**
     * Kept as a field so the delayed runnable can read the copy outcome after the click handler
     * has returned.
     */
    private boolean copySuccess = false;


    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must precede any use of url or fileName below, since the extras are only assigned by
        // this binding.
        LPRouter.bind(this);
        configActionBar();
        viewBinding.txtSave.setOnClickListener(view -> {
            PermissionTool.requestAddFilePermission(this, new PermissionTool.PermissionToolListner() {
                @Override
                public void getPermissionSuccess() {
                    showProgressText(getString(R.string.toast_saving), false);

                    File waitCopyFile = new File(url);
                    // The destination is the external storage root plus Download plus fileName,
                    // e.g. fileName Cert12.pdf gives <root>/Download/Cert12.pdf.
                    File downloadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download" + File.separator + fileName);
                    Timber.e("_dev_user >>> " + downloadFile.getPath());
                    // The copy runs synchronously here, so the result is already known when the
                    // runnable fires; the 1500 ms delay only keeps the saving indicator on screen.
                    copySuccess = FileUtil.copyFile(waitCopyFile, downloadFile);
                    viewBinding.llayoutRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressText();
                            String result = getString(copySuccess ? R.string.label_save_success : R.string.label_save_failed);
                            if (copySuccess) {
                                result += "\n请到" + downloadFile.getPath() + "下查看";
                                // The cached source is removed only after a successful copy, so a
                                // failed save can be retried from the same url.
                                FileUtil.deleteFile(url);
                            }
                            showFinishDialog(copySuccess);
                            // Hiding the save button after success prevents a second copy from a
                            // source that has just been deleted.
                            viewBinding.txtSave.setVisibility(copySuccess ? View.GONE : View.VISIBLE);
                        }
                    }, 1500);


                }

                @Override
                public void getPermissionFailed() {
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The viewer reads the same local file that the save action copies, scrolling vertically
        // with pages fitted on both axes.
        viewBinding.viewPdf.fromFile(new File(url))
                .enableSwipe(true) //允许切换页面
                .swipeHorizontal(false)
                .enableDoubletap(true)//允许放大缩小
                .defaultPage(0)//默认从0页开始
                .enableAntialiasing(true)//提升图片清晰度
                .spacing(0)
                .autoSpacing(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .fitEachPage(false)
                .pageSnap(false)
                .pageFling(false)
                .enableAnnotationRendering(true)
                .nightMode(false)
                .load();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_detail;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the screen discards the cached PDF, so a later visit must download it again.
        FileUtil.deleteFile(url);
    }


    /**
     * 配置顶部栏
     */
    protected void configActionBar() {
        viewBinding.txtTitle.setText(getString(R.string.title_certification_management));
        viewBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.normetix_picture_preview_toolbar));
        viewBinding.txtTitle.setTextColor(getResources().getColor(R.color.normetix_bg_content));
        setSupportActionBar(viewBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(CertificationDetailActivity.this, true));
        getSupportActionBar().setTitle("");
        // The toolbar back arrow goes through onBackPressed, so it also deletes the cached file.
        viewBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setElevation(1);
        }
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.normetix_picture_preview_toolbar), false);
    }


    /**
     * The parameter shadows the field of the same name. The overlay shows the matching icon and
     * text, shows the save-path row only on success, and hides itself after 4000 ms.
     */
    private void showFinishDialog(boolean copySuccess) {
        if (copySuccess) {
            viewBinding.imageSaveResult.setImageResource(R.drawable.icon_save_file_success);
            viewBinding.txtSaveResult.setText(getString(R.string.label_save_success));
            viewBinding.llayoutSavePath.setVisibility(View.VISIBLE);
        } else {
            viewBinding.imageSaveResult.setImageResource(R.drawable.icon_save_file_failed);
            viewBinding.txtSaveResult.setText(getString(R.string.label_save_failed));
            viewBinding.llayoutSavePath.setVisibility(View.GONE);
        }
        viewBinding.llayoutSaveResult.setVisibility(View.VISIBLE);
        viewBinding.llayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewBinding.llayoutSaveResult.setVisibility(View.GONE);
            }
        }, 4000);

    }
}
