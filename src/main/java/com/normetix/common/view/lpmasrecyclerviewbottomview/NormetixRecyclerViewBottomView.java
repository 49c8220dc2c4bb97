package com.normetix.common.view.lpmasrecyclerviewbottomview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.normetix.common.R;

/**
 * The row at the end of the app's feeds: loading…, failed (tap to retry), or no more.
 */
public class NormetixRecyclerViewBottomView extends LoadMoreView {
    @Override
    protected int getLayoutId() {
        return R.layout.view_normetix_recycler_bottom;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.llayout_bottom_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.txt_bottom_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.txt_bottom_load_end;
    }
}
