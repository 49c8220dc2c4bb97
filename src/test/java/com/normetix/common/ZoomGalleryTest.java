/*
 * Fills a nine-picture grid with three on-disk pictures inside a bare FragmentActivity and taps
 * the first cell. It then takes the gallery activity that tap started, moves to the second page
 * and saves that picture. The saved file name and the toast show which page the save used.
 */
package com.normetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.normetix.AppTestCase;
import com.normetix.business.R;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.view.PinchImageView.PinchImagePagerActivity;
import com.normetix.common.view.ninegirdview.NormetixImageInfo;
import com.normetix.common.view.ninegirdview.NormetixNineGridView;
import com.normetix.common.view.ninegirdview.NormetixNineGridViewClickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tap a picture of a post's picture grid, swipe through the zoomable gallery, save the
 * picture on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomGalleryTest extends AppTestCase {
    @Test
    public void swipeAndSaveThePictureOnScreen() throws IOException {
        List<NormetixImageInfo> images = new ArrayList<>();
        for (String name : new String[]{"wheat.png", "orchard.png", "pond.png"}) {
            NormetixImageInfo info = new NormetixImageInfo();
            // The thumbnail and the big image point at the same file; the second picture() call
            // reuses it because the file already exists.
            info.setThumbnailUrl(picture(name));
            info.setBigImageUrl(picture(name));
            images.add(info);
        }
        // setup() takes the host activity through its lifecycle to resumed, so the grid can be
        // attached and clicked.
        FragmentActivity post = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NormetixNineGridView grid = new NormetixNineGridView(post);
        post.setContentView(grid);
        grid.setAdapter(new NormetixNineGridViewClickAdapter(post, images));
        grid.getChildAt(0).performClick();

        // The gallery is the activity that the cell click started from post.
        PinchImagePagerActivity gallery = next(post);
        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // false skips the smooth scroll, so the page change and the 1-based indicator "2/3" update
        // at once.
        pager.setCurrentItem(1, false);
        TextView indicator = gallery.findViewById(R.id.txt_indicator);
        assertEquals("2/3", indicator.getText().toString());

        gallery.findViewById(R.id.llayout_save_image).performClick();
        // Page index 1 is orchard.png, so that name proves the save used the current page.
        File saved = new File(FileUtil.getDiskCacheDir(gallery), "orchard.png");
        waitFor(saved::exists);
        // The file must have content, not just exist.
        assertTrue(saved.length() > 0);
        assertEquals("图片已保存至Pictures文件夹", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a 60×40 solid orange PNG only the first time a name is asked for, and returns its
     * absolute path.
     */
    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(242, 163, 58));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file.getAbsolutePath();
    }
}
