/*
 * Keeps the stored advertisement in SharedPreferences in step with the server. Both entry points
 * fetch an ad through the interactor, either by place key or by the user's location, and then run
 * the same steps. They compare the ad image with the URL recorded by the last successful download,
 * clear stale state when the cached file is gone, and queue a download when the URL has changed.
 * They also store the ad's params and action. Downloads go through one static single-thread
 * executor, so images are fetched one at a time in submission order across all presenter
 * instances.
 */
package com.normetix.business.cloudservice.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LocationModel;
import com.normetix.business.R;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.model.viewmodel.AdsInfoViewModel;
import com.normetix.business.cloudservice.tool.AdsInfoTool;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.SharedPreferencesUtil;
import com.normetix.common.utils.UIAction;
import com.normetix.service.DownLoadImageService;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class AdsInfoToolPresenter {

    private AdsInfoTool tool;
    private CloudServiceInteracor interacor;

    /**
     * Static, so it is shared by every instance. It is created lazily in runOnQueue on first use
     * and is never shut down here.
     */
    private static ExecutorService singleExecutor;

    public AdsInfoToolPresenter(CloudServiceInteracor interacor, AdsInfoTool tool) {
        this.interacor = interacor;
        this.tool = tool;
    }

    /**
     * Only the first ad in the returned list is used. A null or empty list clears all stored
     * advertisement data.
     */
    public void getAdsInfo(final Context context, String placeKey) {
        interacor.getAdsInfo(placeKey).subscribe(
                adsInfoViewModels -> {
                    if (adsInfoViewModels != null && adsInfoViewModels.size() > 0) {
                        final AdsInfoViewModel adsInfoViewModel = adsInfoViewModels.get(0);

                        // The URL recorded only after a successful download, so a non-empty value
                        // means an image file was saved for it.
                        String imageUrl = SharedPreferencesUtil.getString(context, "advertisement_image_url", "");
                        // The cached file name is the last path segment of the image URL, for
                        // example "a/b/c.jpg" gives "c.jpg". This is the same name downloadImage
                        // saves under, so the existence check finds that file.
                        String[] strExp = adsInfoViewModel.getImage().split("/");
                        // Stored data is cleared only when a URL is recorded but its file is no
                        // longer in the disk cache dir.
                        if (!FileUtil.isFileExists(FileUtil.getDiskCacheDir(context) + "/" + strExp[strExp.length - 1]) && !TextUtils.isEmpty(imageUrl)) {
                            SharedPreferencesUtil.clearAdvertisement(context);
                            imageUrl = "";
                        }

                        // Compares against the recorded URL, which is empty after clearing. A download
                        // is queued only when the server's image differs from that value.
                        if (!imageUrl.equals(adsInfoViewModel.getImage())) {
                            downloadImage(adsInfoViewModel.getImage(), context);
                        }
                        // Params and action are written at once, whether or not a download was
                        // queued, so they always reflect the latest ad.
                        SharedPreferencesUtil.putString(context, "advertisement_param", adsInfoViewModel.getParams());
                        SharedPreferencesUtil.putString(context, "advertisement_action", adsInfoViewModel.getAction());

                    } else {
                        SharedPreferencesUtil.clearAdvertisement(context);
                    }

                },
                throwable -> {
                    Timber.e(throwable);
                }
        );
    }

    /**
     * Builds the request from the user's location as resolved by LocationTool, using the area
     * names of province, city and county. Only an ad with a non-empty image is accepted; a null ad
     * or an empty image clears the stored data.
     */
    public void loadAdsInfo(final Context context) {
        BannerItemRequestModel requestModel = new BannerItemRequestModel();
        LocationModel requestLocation = LocationTool.getDefault().getRequestLocation(NormetixApp.getAppComponent().getUserInfo().getLocation());

        requestModel.province = requestLocation.getProvince().areaName;
        requestModel.city = requestLocation.getCity().areaName;
        requestModel.region = requestLocation.getCounty().areaName;

        requestModel.appCode = ServerUrlUtil.APP_CODE;
        requestModel.level = ServerUrlUtil.getRequestLocationLevel();
        interacor.loadAdsInfo(requestModel).subscribe(
                adsInfo -> {
                    if (adsInfo != null && !TextUtils.isEmpty(adsInfo.getImage())) {
                        String imageUrl = SharedPreferencesUtil.getString(context, "advertisement_image_url", "");
                        String[] strExp = adsInfo.getImage().split("/");
                        if (!FileUtil.isFileExists(FileUtil.getDiskCacheDir(context) + "/" + strExp[strExp.length - 1]) && !TextUtils.isEmpty(imageUrl)) {
                            SharedPreferencesUtil.clearAdvertisement(context);
                            imageUrl = "";
                        }

                        if (!imageUrl.equals(adsInfo.getImage())) {
                            downloadImage(adsInfo.getImage(), context);
                        }
                        SharedPreferencesUtil.putString(context, "advertisement_param", adsInfo.getParams());
                        SharedPreferencesUtil.putString(context, "advertisement_action", adsInfo.getAction());
                    } else {
                        SharedPreferencesUtil.clearAdvertisement(context);
                    }

                },
                throwable -> {
                    Timber.e(throwable.getMessage());
                }
        );
    }

    /**
     * On success the bitmap is saved under the URL's last segment, and then its path and URL are
     * stored. The URL is written last, so it marks a completed save. On failure only a toast is
     * shown, and the stored values keep their previous contents.
     */
    private void downloadImage(String imageUrl, Context context) {
        DownLoadImageService downLoadImageService = new DownLoadImageService(context, imageUrl, new DownLoadImageService.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                // 保存图片
                String imageFilePath = "";
                String[] strExp = imageUrl.split("/");
                File file = FileUtil.saveBitmap2file(context, bitmap, strExp[strExp.length - 1]);
                imageFilePath = file.getAbsolutePath();
                SharedPreferencesUtil.putString(context, "advertisement_path", imageFilePath);
                SharedPreferencesUtil.putString(context, "advertisement_image_url", imageUrl);
            }

            @Override
            public void onDownLoadFailed() {
                UIAction.toast(context, context.getString(R.string.toast_download_failed)).show();
            }
        });
        runOnQueue(downLoadImageService);

    }

    /**
     * Accepts any Runnable, not only image downloads. All submitted tasks share one worker thread
     * and run in order.
     */
    public void runOnQueue(Runnable downLoadApkService) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(downLoadApkService);
    }
}
