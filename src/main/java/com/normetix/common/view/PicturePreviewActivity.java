/*
 * Full-screen pager for a list of image models passed in the extras "image", "position" and
 * "showDeleteBtn", with one PinchImageFragment per image. The title shows the current page out of
 * the total. Delete removes the current image after confirmation. Save downloads the current image
 * on a shared single-thread executor, then writes it to a file and to the system gallery on the UI
 * thread. Leaving returns the possibly shortened list under "image" with result code 300. finish()
 * only asks the current fragment to run tranformOut; the activity actually closes in tranformOut,
 * which each fragment receives as its transform-out listener.
 */
package com.normetix.common.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.normetix.base.model.PostArticleSelectImageModel;
import com.normetix.common.R;
import com.normetix.common.adapter.ImageScannerToolAdapter;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.PinchImageView.PinchImageFragment;
import com.normetix.common.view.popview.PopMenuItem;
import com.normetix.common.viewModel.PictureViewModel;
import com.normetix.service.DownLoadImageService;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PicturePreviewActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * Stays -1 only when the intent has no extras; otherwise it is set from "position".
     */
    private int imageIndex = -1;
    private Toolbar toolbar;
    private TextView txtTitle;
    private Button btnDelete;
    private boolean showDeleteBtn = true;
    /**
     * Replaced by the list from the extras, and handed back to the caller on back.
     */
    private List<PostArticleSelectImageModel> imageList = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares one worker thread and downloads run one at
     * a time in submit order.
     */
    private static ExecutorService singleExecutor;
    /**
     * Passed to setResult as the result code returned to the caller.
     */
    private static int RESULT_CODE = 300;
    private PhotoPagerAdapter adapter;
    /**
     * Holds one fragment per entry of imageList, in the same order; delete removes the same index
     * from both lists to keep them aligned.
     */
    private List<PinchImageFragment> imageFragmentList = new ArrayList<>();
    private LinearLayout layoutSaveImage;
    private RelativeLayout rlayoutRoot;
    private final Rect rootBounds = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        if (Build.VERSION.SDK_INT < 23) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.normetix_text_color_placeholder), true);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.normetix_picture_preview_toolbar), false);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast, so the caller must put a List of PostArticleSelectImageModel under
            // "image".
            imageList = (List<PostArticleSelectImageModel>) bundle.getSerializable("image");
            imageIndex = bundle.getInt("position");
            if (Utility.listHasElement(imageList)) {
                // Only the last entry is checked, and it is dropped when its imagePath is empty:
                // [a, b, ""] becomes [a, b], while ["", a] is kept as it is.
                if (TextUtils.isEmpty(imageList.get(imageList.size() - 1).imagePath)) {
                    imageList.remove(imageList.size() - 1);
                }
            }
            showDeleteBtn = bundle.getBoolean("showDeleteBtn", true);
        }
        layoutSaveImage = (LinearLayout) findViewById(R.id.llayout_save_image);
        rlayoutRoot = (RelativeLayout) findViewById(R.id.rlayout_root);
        // initViews reads imageIndex, imageList, showDeleteBtn and rlayoutRoot, so it must run
        // after the extras are read and the root is found.
        initViews();
        // btnDelete is assigned inside initViews, so the listener setup has to follow it.
        initListener();
        // toolbar is also found in initViews, which is why it is set as the action bar only
        // afterwards.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, true));
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PicturePreviewActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The save works on whatever imageIndex holds at tap time.
        layoutSaveImage.setOnClickListener(v -> {
            downloadImage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void onBackPressed() {
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(PicturePreviewActivity.this, false));
        Intent data = new Intent();
        // The caller reads the edited list back under "image", including any deletions made here.
        data.putExtra("image", (Serializable) imageList);
        setResult(RESULT_CODE, data);
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageFragmentList.clear();
        imageFragmentList = null;
    }

    private void initListener() {

        // With no fragments the tap does nothing except get tracked.
        btnDelete.setOnClickListener(v -> {
            if (Utility.listHasElement(imageFragmentList)) {

                new NormetixSimpleDialog.Builder()
                        .setContext(PicturePreviewActivity.this)
                        .setMessage(getString(R.string.dialog_sure_to_delete_image))
                        .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                            @Override
                            public void onConfirm() {
                                // Deleting the only image leaves the list empty, and the screen
                                // then closes and returns that empty list.
                                imageList.remove(imageIndex);
                                if (imageList.size() == 0) {
                                    PicturePreviewActivity.this.onBackPressed();
                                } else {
                                    txtTitle.setText(formatTitle());
                                    // The fragment at the same index is removed before
                                    // notifyDataSetChanged, so the adapter's count matches
                                    // imageList again.
                                    imageFragmentList.remove(imageIndex);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private String formatTitle() {
        // Shows one-based position over the list size: index 0 of 4 images gives the label
        // followed by "1/4".
        return getString(R.string.label_image_preview) + " " + (imageIndex + 1) + "/" + imageList.size();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        txtTitle.setText(formatTitle());
        btnDelete.setVisibility(showDeleteBtn ? View.VISIBLE : View.GONE);
        // Fragments must exist before configViewPager, so the adapter has items and the layout
        // listener can fetch the starting fragment.
        initFragmentList(imageIndex);
        configViewPager(imageIndex);
    }

    /**
     * Builds a bottom sheet with a single entry; choosing the entry tagged 1 saves the current
     * image and closes the sheet.
     */
    private void showPopUpView() {

        List<PopMenuItem> menuItems = buildCommunityPopMenuItem();
        DialogPlus dialog = DialogPlus
                .newDialog(this)
                .setContentHolder(new ListHolder())
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new ImageScannerToolAdapter(this, menuItems))
                .setOnDismissListener(null)
                .setOnCancelListener(null)
                .setExpanded(false)
                .setCancelable(true)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Only tag 1 acts; any other item leaves the dialog open.
                        if (menuItems.get(position).getTag() == 1) {
                            downloadImage();
                            dialog.dismiss();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    private List<PopMenuItem> buildCommunityPopMenuItem() {
        List<PopMenuItem> menuItems = new ArrayList<>();
        // Tag 1 is the value that onItemClick checks for.
        menuItems.add(new PopMenuItem(getString(R.string.label_save_image), null, 1));
        return menuItems;
    }

    private void downloadImage() {

        // The path is taken from the image on screen when the save starts. The success callback
        // switches to the UI thread with runOnUiThread before saving, because the download runs on
        // the executor.
        final String imagePath = imageList.get(imageIndex).imagePath;
        DownLoadImageService downloadImgService = new DownLoadImageService(this, imagePath, new DownLoadImageService.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(final Bitmap bm) {
                // 在这里执行图片保存方法
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveImage(bm, imagePath);
                    }
                });
            }

            @Override
            public void onDownLoadFailed() {
                UIAction.toast(PicturePreviewActivity.this, getString(R.string.toast_download_failed)).show();

            }
        });
        // 开启一个新线程下载图片
        runOnQueue(downloadImgService);


    }

    private void runOnQueue(Runnable runnable) {
        // Creates the shared executor lazily, on the first download.
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }

    /**
     * 根据bitmap和文件名保存图片
     *
     * @param bitmap
     */
    private void saveImage(Bitmap bitmap, String imagePath) {

        if (bitmap != null) {
            // The file name is the last path segment: "a/b/c.jpg" gives "c.jpg", and a path with
            // no slash is used whole.
            String[] array = imagePath.split("/");
            File file = FileUtil.saveBitmap2file(this, bitmap, array[array.length - 1]);
            Toast.makeText(this, "图片已保存至LPMAS文件夹", Toast.LENGTH_LONG).show();
            // After the file is written, the same bitmap is also inserted into the system gallery.
            FileUtil.insertImageToSystemGallery(this, file.getAbsolutePath(), bitmap);
        } else {
            // A null bitmap shows a failure HUD instead of saving.
            UIAction.showHUD(PicturePreviewActivity.this, getString(R.string.toast_download_image_failed), Toast.LENGTH_SHORT);

        }
    }

    private void initFragmentList(final int position) {
        // The root's on-screen rectangle is measured again once the pager has been laid out, and
        // that same Rect object is shared by every model built below.
        Rect bounds = rootBounds;
        rlayoutRoot.getGlobalVisibleRect(bounds);
        for (int i = 0; i < imageList.size(); i++) {
            PictureViewModel model = new PictureViewModel();
            model.imageUrl = imageList.get(i).imagePath;
            model.bounds = bounds;
            PinchImageFragment imageFragment = PinchImageFragment.newInstance(model);
            // Each fragment closes the activity through tranformOut and can start a save of the
            // current image.
            imageFragment.setTransformOutListener(() -> tranformOut());
            imageFragment.setDownloadImageListener(() -> downloadImage());
            imageFragmentList.add(imageFragment);
        }
    }

    private void configViewPager(final int position) {

        adapter = new PicturePreviewActivity.PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Starts on the index taken from the extras.
        viewPager.setCurrentItem(position);
        // Keeps up to three pages on each side alive, so their fragments are not torn down while
        // paging.
        viewPager.setOffscreenPageLimit(3);
        //用来播放动画
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing the listener on its first call makes the entry animation play once,
                // after the pager has been laid out, on the starting fragment.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rlayoutRoot.getGlobalVisibleRect(rootBounds);
                PinchImageFragment fragment = imageFragmentList.get(position);
                fragment.transformIn(ImageView.ScaleType.CENTER_CROP);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // imageIndex follows the page being scrolled, so the title, delete and save all
                // act on that page.
                imageIndex = position;
                txtTitle.setText(formatTitle());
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
     * Serves fragments directly from imageFragmentList; getCount follows that list's size after
     * notifyDataSetChanged.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {
        PhotoPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return imageFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return imageFragmentList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = imageFragmentList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            return System.identityHashCode(imageFragmentList.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Pages plain ImageViews from a supplied list and loads the image at the same index of
     * imageList into each one.
     */
    private class PicturePreviewPagerAdapter extends PagerAdapter {
        private List<ImageView> datas;

        public PicturePreviewPagerAdapter(List<ImageView> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = datas.get(position);
            ImageUtil.showLargeImage(PicturePreviewActivity.this, imageView, imageList.get(position).imagePath);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    public void finish() {
        // Closing goes through the current page's exit transform instead of finishing at once.
        PinchImageFragment fragment = imageFragmentList.get(viewPager.getCurrentItem());
        fragment.tranformOut();
    }

    private void tranformOut() {
        // Calls the real finish with zero transition animations, so the fragment's own transform
        // is the only visible exit.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
