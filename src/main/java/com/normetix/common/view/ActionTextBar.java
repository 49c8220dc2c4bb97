/*
 * A bar view that shows a title and cancel and commit text buttons, inflated from
 * view_text_action. Taps are not passed to listeners; they are posted as RxBus events with an
 * empty payload, so subscribers elsewhere must listen on the matching keys. The constructors that
 * take a title chain through the two-argument constructor, so init has found the child views
 * before setTitle and setCommitBtnVisibility use them.
 */
package com.normetix.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.normetix.common.R;
import com.normetix.common.RxBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActionTextBar extends FrameLayout {

    private TextView txtCancel;
    private TextView txtCommit;
    private TextView txtBarTitle;

    public ActionTextBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public ActionTextBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionTextBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public ActionTextBar(Context context, String title){
        this(context, title, true);
    }

    public ActionTextBar(Context context, String title, boolean showCommitBtn){
        // Chaining here runs init first; setTitle and setCommitBtnVisibility need the TextViews it
        // looks up.
        this(context, (AttributeSet) null);
        this.setTitle(title);
        this.setCommitBtnVisibility(showCommitBtn);
    }

    private void init() {
        inflate(getContext(), R.layout.view_text_action, this);

        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        txtCommit = (TextView) findViewById(R.id.txt_commit);
        txtBarTitle = (TextView) findViewById(R.id.txt_bar_title);

        // Each tap posts its bus event first and then reports the click to the analytics helper.
        txtCancel.setOnClickListener(btnView -> {
            cancelAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(btnView);
        });
        txtCommit.setOnClickListener(btnView -> {
            commitAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(btnView);
        });
    }

    /**
     * [编辑框取消] 取消操作
     */
    private void cancelAction() {
        RxBus.getDefault().post("rx_acton_cancel", "");
    }

    /**
     * [编辑框提交] 提交操作
     */

    private void commitAction() {
        RxBus.getDefault().post("rx_action_commit", "");
    }

    public void setTitle(String barTitle){
        // A null or empty title changes nothing: the title view keeps its layout visibility and
        // any earlier text.
        if(!TextUtils.isEmpty(barTitle)){
            txtBarTitle.setVisibility(VISIBLE);
            txtBarTitle.setText(barTitle);
        }
    }

    public void setCommitBtnVisibility(boolean btnVisibility){
        // GONE rather than INVISIBLE, so a hidden commit button gives up its space in the bar.
        txtCommit.setVisibility(btnVisibility ? VISIBLE : GONE);
    }
}
