/*
 * Header row with a title, a detail text, a "more" area, a spacer and a divider, all inflated from
 * item_text_more_header. The XML constructors only inflate the layout and look up the views. The
 * convenience constructor also fills in the texts, sets visibilities and wires the "more" area to
 * the listener.
 */
package com.normetix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normetix.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 文字 + 更多布局
 */
public class TextMoreHeaderView extends LinearLayout {
    private TextView txtHeader;
    private TextView txtHeaderDetail;
    private RelativeLayout rlayoutMore;
    private onItemClickedListener itemClickedListener;
    private View view8dp;
    private View viewDivider;

    public TextMoreHeaderView(Context context) {
        this(context, null, 0);
    }

    public TextMoreHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextMoreHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化布局
     * @param context
     * @param title 小标题
     */
    public TextMoreHeaderView(Context context, String title, String detailTitle,
                              int listSize, int headerLength, boolean isLastHeader, boolean showDivider, onItemClickedListener itemClickedListener) {
        this(context, null,0);
        this.txtHeader.setText(title);
        this.txtHeaderDetail.setText(detailTitle);
        // The "more" area shows only when listSize exceeds headerLength: 5 items with 3 shown
        // makes it visible, 3 and 3 hides it.
        this.rlayoutMore.setVisibility(listSize > headerLength ? View.VISIBLE : View.GONE);
        // The spacer is visible only on the last header.
        this.view8dp.setVisibility(isLastHeader?View.VISIBLE:View.GONE);
        this.viewDivider.setVisibility(showDivider?View.VISIBLE:View.GONE);
        this.itemClickedListener = itemClickedListener;

        // This constructor and setOnItemClickedListened attach the tap handler. The handler reads
        // the field at tap time, so setOnItemClickedListened can later swap the listener it calls.
        this.rlayoutMore.setOnClickListener(v -> {
            this.itemClickedListener.onItemClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    private void init() {
        // Inflating into this is what lets the findViewById calls below find the child views.
        LinearLayout.inflate(getContext(), R.layout.item_text_more_header,this);
        this.txtHeader = (TextView)this.findViewById(R.id.txt_header_title);
        this.txtHeaderDetail = (TextView)this.findViewById(R.id.txt_header_detail);
        this.rlayoutMore = (RelativeLayout)this.findViewById(R.id.rlayout_more);
        this.view8dp = findViewById(R.id.view_8_dp);
        this.viewDivider = findViewById(R.id.view_divider);
    }

    public interface onItemClickedListener{
        void onItemClicked();
    }

    public void setOnItemClickedListened(onItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
        this.rlayoutMore.setOnClickListener(v -> {
            if (this.itemClickedListener != null) {
                this.itemClickedListener.onItemClicked();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
