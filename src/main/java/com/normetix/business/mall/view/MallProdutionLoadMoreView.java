/*
 * The row at the end of the bean mall grid: loading, failed (tap to retry), or no more products.
 */
package com.normetix.business.mall.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.normetix.business.R;

public class MallProdutionLoadMoreView extends LoadMoreView {
    @Override
    protected int getLayoutId() {
        return R.layout.view_mall_prodution_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.txt_mall_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.txt_mall_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.txt_mall_load_end;
    }
}
