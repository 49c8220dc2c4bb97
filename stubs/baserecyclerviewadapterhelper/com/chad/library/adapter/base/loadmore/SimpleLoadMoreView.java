// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by any registry: the load-more row used when none is set, built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        row.addView(label(context, loadingId, "正在加载..."));
        row.addView(label(context, failId, "加载失败，点击重试"));
        row.addView(label(context, endId, "没有更多了"));
        return row;
    }

    private static TextView label(Context context, int id, String text) {
        TextView label = new TextView(context);
        label.setId(id);
        label.setText(text);
        label.setTextColor(0xff999999);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(View.GONE);
        label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return label;
    }

    /**
     * Returns 0 in this stub, while the library's SimpleLoadMoreView names a layout resource here;
     * createView is overridden, so this 0 is never inflated.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
