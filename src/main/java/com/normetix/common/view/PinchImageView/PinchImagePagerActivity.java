/*
 * Shows a swipeable full-screen gallery of zoomable pictures and lets the user save the current
 * one. The launcher packs the picture list, scale type and start index into the intent, and
 * onCreate builds one fragment per picture before attaching them to a pager. Once the pager is
 * laid out, the starting fragment runs its enter transition, and each fragment can call back here
 * to close the screen or save its picture. Saving downloads the image on one background thread
 * shared by every instance of this screen, then writes the file and adds it to the gallery on the
 * UI thread.
 */
package com.normetix.common.view.PinchImageView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.normetix.common.R;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.UIAction;
import com.normetix.common.viewModel.PictureViewModel;
import com.normetix.service.DownLoadImageService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PinchImagePagerActivity extends FragmentActivity {
    private static final String EXTRA_ZOOM_PICTURE = "extra_zoom_picture";
    private static final String EXTRA_ZOOM_PICTURE_SCALE_TYPE = "extra_zoom_picture_scale_type";
    private static final String EXTRA_INITIAL_INDEX = "extra_initial_index";
    private ViewPager pager;
    private LinearLayout layoutSaveImage;
    private TextView txtDescription;
    private TextView txtIndicator;
    /**
     * Holds the pictures from the intent; the pager index is used directly as an index into this
     * list and into imageFragmentList.
     */
    private ArrayList<PictureViewModel> mPictureArray;
    /**
     * Holds one fragment per picture, in the same order as mPictureArray; the adapter serves these
     * instances instead of creating new ones.
     */
    private List<PinchImageFragment> imageFragmentList = new ArrayList<>();
    private ImageView.ScaleType scaleType;
    /**
     * Static, so every instance of this screen shares one queue, and downloads run one after
     * another.
     */
    private static ExecutorService singleExecutor;

    public static void startActivity(Context context, ArrayList<PictureViewModel> picArray, ImageView.ScaleType scaleType, int initIndex) {
        Intent intent = new Intent(context, PinchImagePagerActivity.class);
        intent.putExtra(EXTRA_ZOOM_PICTURE, picArray);
        intent.putExtra(EXTRA_ZOOM_PICTURE_SCALE_TYPE, scaleType);
        intent.putExtra(EXTRA_INITIAL_INDEX, initIndex);
        context.startActivity(intent);
        // Turns off the default window animation so the fragment's own enter transition is the
        // only effect seen.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window lets the screen underneath show through while the enter and exit
        // transitions run.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.activity_pinch_image_pager);
        mPictureArray = getIntent().getParcelableArrayListExtra(EXTRA_ZOOM_PICTURE);
        int initialIndex = getIntent().getIntExtra(EXTRA_INITIAL_INDEX, 0);
        // The scale type is an enum and travels as a Serializable extra; it is passed to
        // transformIn so the enter animation can match it.
        scaleType = (ImageView.ScaleType) getIntent().getSerializableExtra(EXTRA_ZOOM_PICTURE_SCALE_TYPE);
        layoutSaveImage = findViewById(R.id.llayout_save_image);
        txtDescription = (TextView) findViewById(R.id.txt_description);
        txtIndicator = findViewById(R.id.txt_indicator);
        pager = findViewById(R.id.pager);

        layoutSaveImage.setOnClickListener(v -> {
            downloadImage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The fragment list must be filled before configViewPager, because the adapter's count and
        // the layout listener both read it.
        initFragmentList(initialIndex);
        configViewPager(initialIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and dropped after super.onDestroy, so later access to
        // imageFragmentList from this instance would fail.
        imageFragmentList.clear();
        imageFragmentList = null;
    }

    /**
     * Ignores initialIndex and wires every fragment's transform-out callback to close the screen
     * and its download callback to save the current picture.
     */
    private void initFragmentList(int initialIndex) {
        for (int i = 0; i < mPictureArray.size(); i++) {
            PinchImageFragment fragment = PinchImageFragment.newInstance(mPictureArray.get(i));
            fragment.setTransformOutListener(()-> this.tranformOut());
            fragment.setDownloadImageListener(()-> this.downloadImage());
            imageFragmentList.add(fragment);
        }
    }

    private void configViewPager(int initialIndex) {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(initialIndex);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments are
        // not torn down while swiping.
        pager.setOffscreenPageLimit(3);
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the enter transition runs only once, on the first layout
                // pass, when view sizes are known.
                pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageFragmentList.get(initialIndex).transformIn(scaleType);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows a 1-based page counter, so position 0 of 5 pictures reads "1/5"; the
                // caption text changes at the same time.
                txtIndicator.setText((position + 1) + "/" + mPictureArray.size());
                txtDescription.setText(mPictureArray.get(position).description);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does not close the screen directly; it asks the visible fragment to run its exit transition,
     * and super.finish() is reached only through tranformOut, the callback each fragment receives.
     */
    @Override
    public void finish() {
        imageFragmentList.get(pager.getCurrentItem()).tranformOut();
    }

    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position instead of creating a new one.
            return imageFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PinchImageFragment fragment = (PinchImageFragment) super.instantiateItem(container, position);
            fragment.setTransformOutListener(() -> tranformOut());
            fragment.setDownloadImageListener(() -> downloadImage());
            imageFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return imageFragmentList.size();
        }
    }

    /**
     * Performs the real finish after the exit transition and again turns off the window animation.
     */
    private void tranformOut() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Downloads the picture for the page that is current when the call is made and queues the work
     * on the shared single-thread executor.
     */
    private void downloadImage() {
        final String imageUrl = mPictureArray.get(pager.getCurrentItem()).imageUrl;
        DownLoadImageService downLoadImageService = new DownLoadImageService(PinchImagePagerActivity.this, imageUrl, new DownLoadImageService.ImageDownLoadCallBack() {
            //下载图片成功
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                // The bitmap is saved on the UI thread because saveImage shows a toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveImage(bitmap, imageUrl);
                    }
                });
            }

            //下载图片失败
            @Override
            public void onDownLoadFailed() {
                UIAction.toast(PinchImagePagerActivity.this, getString(R.string.toast_download_failed)).show();
            }
        });
        runOnQueue(downLoadImageService);
    }

    /**
     * Creates the shared executor lazily on the first download; later calls, even from other
     * instances, reuse it.
     */
    private void runOnQueue(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }

    private void saveImage(Bitmap bitmap, String imageUrl) {
        // Takes the last URL path segment as the file name, so ".../img/a.jpg" is saved as
        // "a.jpg".
        String[] split = imageUrl.split("/");
        File file = FileUtil.saveBitmap2file(this, bitmap, split[split.length - 1]);
        Toast.makeText(this, "图片已保存至Pictures文件夹", Toast.LENGTH_LONG).show();
        FileUtil.insertImageToSystemGallery(this, file.getAbsolutePath(), bitmap);
    }
}
