/*
 * Inflates an empty-state layout into this frame and reads the showRefreshTitle attribute to
 * decide whether the reload text is shown. Tapping the reload text calls the refresh method of the
 * listener set through setClickActionListener, if one is set. The tap is then reported to the
 * analytics tracker.
 */
package com.normetix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.normetix.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NoDataView extends FrameLayout {
    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty,null,true);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Passing this as the root attaches the layout's children to this view, which is why
        // findViewById below can reach txt_reload.
        FrameLayout.inflate(getContext(), R.layout.view_empty, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoDataView);
        // If the attribute is absent it reads false, so the reload text stays hidden unless the
        // XML turns it on.
        Boolean showRefreshTitle = typedArray.getBoolean(R.styleable.NoDataView_showRefreshTitle, false);
        typedArray.recycle();

        TextView txtReload = (TextView) this.findViewById(R.id.txt_reload);
        txtReload.setOnClickListener(v -> {
            // A null listener is allowed; the tap is then only tracked.
            if (clickActionListener != null) {
                clickActionListener.refresh();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        txtReload.setVisibility(showRefreshTitle ? VISIBLE : GONE);
    }

    private ClickActionListener clickActionListener;
    public void setClickActionListener(ClickActionListener clickActionListener) {
        this.clickActionListener = clickActionListener;
    }

    /**
     * 刷新的时候调用
     */
    public interface ClickActionListener {
        void refresh();
    }
}
