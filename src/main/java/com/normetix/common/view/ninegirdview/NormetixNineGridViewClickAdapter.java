/*
 * Holds the picture list a grid shows. On a tap, it builds one PictureViewModel per picture with
 * its best address and its cell's screen bounds, then starts PinchImagePagerActivity at the tapped
 * index.
 */
package com.normetix.common.view.ninegirdview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.normetix.common.view.PinchImageView.PinchImagePagerActivity;
import com.normetix.common.viewModel.PictureViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a nine-picture grid; tapping one opens the zoomable gallery of all of them at
 * that picture, each growing out of its cell.
 */
public class NormetixNineGridViewClickAdapter {
    private final Context context;
    private final List<NormetixImageInfo> imageInfo;

    public NormetixNineGridViewClickAdapter(Context context, List<NormetixImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<NormetixImageInfo> getImageInfo() {
        return imageInfo;
    }

    void onImageItemClick(NormetixNineGridView gridView, int index) {
        ArrayList<PictureViewModel> pictures = new ArrayList<>();
        for (int i = 0; i < imageInfo.size(); i++) {
            NormetixImageInfo info = imageInfo.get(i);
            PictureViewModel picture = new PictureViewModel();
            // Uses the full-size address when it is set, otherwise the thumbnail.
            picture.imageUrl = TextUtils.isEmpty(info.getBigImageUrl()) ? info.getThumbnailUrl() : info.getBigImageUrl();
            // Pictures past the grid's nine cells have no cell, and so no bounds.
            View cell = i < gridView.getChildCount() ? gridView.getChildAt(i) : null;
            if (cell != null) {
                Rect bounds = new Rect();
                // Screen coordinates of the visible part of the cell, kept so the gallery can
                // start each picture from where it sat in the grid.
                cell.getGlobalVisibleRect(bounds);
                picture.bounds = bounds;
            }
            pictures.add(picture);
        }
        PinchImagePagerActivity.startActivity(context, pictures, ImageView.ScaleType.CENTER_CROP, index);
    }
}
