// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by any registry: a RecyclerView touch listener that reports taps on a BaseQuickAdapter's data rows.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector detector;
    private long lastTime = -1;
    private int lastAction = -1;

    /**
     * position is the row's index in the adapter's data (headers not counted).
     */
    @SuppressWarnings("rawtypes")
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    tap(event);
                    return false;
                }
            });
        }
        // the list offers an event it handles itself here a second time (from its own onTouchEvent)
        if (e.getEventTime() != lastTime || e.getActionMasked() != lastAction) {
            lastTime = e.getEventTime();
            lastAction = e.getActionMasked();
            detector.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @SuppressWarnings("rawtypes")
    private void tap(MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = recyclerView.getChildViewHolder(child).getLayoutPosition();
        if (position == RecyclerView.NO_POSITION || adapter.isFixedViewType(adapter.getItemViewType(position))) {
            return;
        }
        onSimpleItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
    }
}
