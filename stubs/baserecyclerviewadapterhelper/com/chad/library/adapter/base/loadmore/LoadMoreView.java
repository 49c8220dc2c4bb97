// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by any registry: the row at the end of a list that shows loading, failed or no more.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A subclass names its layout and the three views in it, of which the one for the current state
 * is shown (none while waiting).
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;
    private boolean loadEndGone;

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    /**
     * Whether the row disappears, instead of saying there is no more, once the end is reached.
     */
    public final void setLoadMoreEndGone(boolean loadEndGone) {
        this.loadEndGone = loadEndGone;
    }

    public final boolean isLoadEndGone() {
        return loadEndGone;
    }

    /**
     * The row's view, inflated from getLayoutId().
     */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * Shows the part for the current state.
     */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), status == STATUS_LOADING);
        show(holder, getLoadFailViewId(), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = viewId == 0 ? null : holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
