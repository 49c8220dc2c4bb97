/*
 * Keeps a single shared ProgressDialog behind a lazily created singleton, so repeated show calls
 * reuse one dialog instead of stacking new ones. showProgressText creates the dialog on first use
 * against the activity NormetixApp reports as current, then reapplies the message, cancel behaviour
 * and colours on every call. hideProgressText only hides it and keeps the instance.
 * dismissProgressText dismisses it and drops it, so the next show builds a fresh dialog bound to
 * whatever activity is current then.
 */
package com.normetix.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normetix.base.application.NormetixApp;
import com.normetix.common.R;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.UIUtil;

/**
 * Progress 小工具，避免显示多个同样的进度条
 */
public class NormetixProgressDialog {
    private static NormetixProgressDialog tool = null;
    private ProgressDialog progressDlg;

    public static NormetixProgressDialog getDefault() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from creating two.
        if (tool == null) {
            synchronized (NormetixProgressDialog.class) {
                if (tool == null) {
                    tool = new NormetixProgressDialog();
                }
            }
        }
        return tool;
    }

    public synchronized void showProgressText(CharSequence message, boolean cancelable) {
        Context context = NormetixApp.getCurrentActivity();

        // The dialog stays bound to the activity that was current when it was created, and later
        // calls on that activity reuse it until dismissProgressText clears it; one left over from
        // another screen (never dismissed there) is not reused, and is dismissed while its window
        // is still attached (a closed screen's window is gone already).
        if (progressDlg != null && progressDlg.getOwnerActivity() != context) {
            if (progressDlg.getWindow().getDecorView().isAttachedToWindow()) {
                progressDlg.dismiss();
            }
            progressDlg = null;
        }
        if (progressDlg == null) {
            progressDlg = UIAction.newProgressDialog(context);
            progressDlg.setOnDismissListener(dialog -> onProgressDismiss());
        }
        // show is called before the colouring below, because the dialog builds its layout, and so
        // its TextViews, when it is first shown.
        progressDlg.show();
        progressDlg.setMessage(message);
        if (cancelable) {
            progressDlg.setCancelable(true);
            // Back may close the dialog but an outside touch may not, and any key listener left on
            // the reused dialog is removed.
            progressDlg.setCanceledOnTouchOutside(false);
            progressDlg.setOnKeyListener(null);
        } else {
            // 设置不能取消
            UIUtil.setNoCancel(progressDlg);
        }
        View decorView = progressDlg.getWindow().getDecorView();
        decorView.setBackgroundColor(context.getResources().getColor(R.color.normetix_bg_content));
        setTextViewColor(context,decorView);
    }

    public void hideProgressText() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.hide();
        }
    }

    public void dismissProgressText() {
        if (progressDlg != null) {
            progressDlg.dismiss();
            progressDlg = null;
        }
    }

    private void onProgressDismiss() {

    }

    private void setTextViewColor(Context context, View view) {
        // Depth-first walk: every TextView under the decor view, at any depth, gets the content
        // text colour; other leaf views are left as they are.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                setTextViewColor(context,child);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(context.getResources().getColor(R.color.normetix_text_color_content));
        }
    }
}
