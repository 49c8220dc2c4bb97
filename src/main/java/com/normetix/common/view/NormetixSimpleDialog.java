/*
 * Builds and shows a text dialog with an optional title, a message, and confirm and cancel
 * buttons. It is configured through the nested Builder, whose fields mirror the dialog's and are
 * handed to the private constructor by build. Builder.show renders with newStyleShow and
 * Builder.oldShow with oldShow. Both inflate the same layout, hide an empty title, and hide the
 * cancel button and its divider when showCancelBtn is false, but they differ in styling and in
 * which options they honour. A button tap dismisses the dialog and then calls the listener, and
 * the buttons get click handlers only when a listener is set.
 */
package com.normetix.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.normetix.common.R;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.ValueUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NormetixSimpleDialog {
    /**
     * The public no-argument constructor leaves this null, so only instances made by the Builder
     * have a context the show methods can inflate and show with.
     */
    private Context context;
    private String title = "";
    private String message = "";
    private boolean showCancelBtn = true;
    private String positiveBtnText = "";
    private String cancelBtnText = "";
    private boolean canTouchOutsideCancel = true;
    private boolean needDismissCallback = false;
    /**
     * A colour resource id rather than a colour value; 0 keeps the layout's colour, and only
     * oldShow reads it.
     */
    private int messageTextColor = 0;
    public final static int STYLE_WECHAT = 0;
    public final static int STYLE_NORMETIX = 1;
    /**
     * Only oldShow reads style; newStyleShow always applies its own fixed colours.
     */
    private int style = STYLE_WECHAT;

    private OnDiaglogActionListener onDialogActionListener;

    public NormetixSimpleDialog() {
    }

    private NormetixSimpleDialog(Context context, String title, String message, boolean showCancelBtn, String positiveBtnText, String cancelBtnText, boolean canTouchOutsideCancel, boolean needDismissCallback, OnDiaglogActionListener onDialogActionListener, int messageTextColor, int style) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.showCancelBtn = showCancelBtn;
        this.positiveBtnText = positiveBtnText;
        this.cancelBtnText = cancelBtnText;
        this.canTouchOutsideCancel = canTouchOutsideCancel;
        this.needDismissCallback = needDismissCallback;
        this.onDialogActionListener = onDialogActionListener;
        this.messageTextColor = messageTextColor;
        this.style = style;
    }

    public void newStyleShow() {
        View simpleTextDialogView = LayoutInflater.from(context).inflate(R.layout.view_simple_text_dialog, null);
        CardView cardView = simpleTextDialogView.findViewById(R.id.card_view);
        TextView txtTitle = simpleTextDialogView.findViewById(R.id.txt_title);
        TextView txtCancel = simpleTextDialogView.findViewById(R.id.txt_cancel);
        TextView txtConfirm = simpleTextDialogView.findViewById(R.id.txt_confirm);
        TextView txtContent = simpleTextDialogView.findViewById(R.id.txt_content);
        View viewDivider = simpleTextDialogView.findViewById(R.id.view_divider);

        // Set CardView Radius
        cardView.setRadius(ValueUtil.dp2px(context,16.0f));
        // 设置标题
        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
            // With no title, the message gets a 40dp top margin in its place; the margin is set on
            // the view's existing layout params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtContent.getLayoutParams();
            params.topMargin = UIUtil.dip2pixel(context, 40);
        } else {
            txtTitle.setText(title);
        }
        // 设置正文
        txtContent.setText(message);
        // This style always uses gray message text, whatever messageTextColor holds.
        txtContent.setTextColor(context.getResources().getColor(R.color.normetix_text_color_gray));
        // 设置按钮
        if (!TextUtils.isEmpty(positiveBtnText)) {
            // An empty button text keeps the layout's text and look; a custom text also switches
            // that button to bold with a fixed colour.
            txtConfirm.setText(positiveBtnText);
            txtConfirm.setTextColor(context.getResources().getColor(R.color.normetix_text_color_gray));
            txtConfirm.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            txtCancel.setText(cancelBtnText);
            txtCancel.setTextColor(context.getResources().getColor(R.color.normetix_bg_gray_statusbar));
            txtCancel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        txtCancel.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
        // The divider is shown and hidden together with the cancel button, so it appears only when
        // both buttons are visible.
        viewDivider.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
        // 点击背景取消
        final Dialog dlg = new Dialog(context, R.style.NormetixCommonDialog);
        // This flag only governs outside touches; the Back key can still cancel the dialog.
        dlg.setCanceledOnTouchOutside(canTouchOutsideCancel);
        // 显示
        dlg.show();
        // The inflated view is placed on the window after the dialog is shown.
        dlg.getWindow().setContentView(simpleTextDialogView);
        // 在对话框关闭给个通知
        dlg.setOnDismissListener(dialogInterface -> {
            // When needDismissCallback is set, every dismissal, by a button tap or by cancelling,
            // posts the dialog_dismiss event on RxBus.
            if (needDismissCallback) {
                RxBus.getDefault().post("dialog_dismiss", "dialog_dismiss");
            }
        });

        // Set View Event Handler
        if (onDialogActionListener != null) {
            // Without a listener no click handlers are attached, so the buttons do not close the
            // dialog and only cancelling it does.
            txtConfirm.setOnClickListener(confirmBtnView -> {
                dlg.dismiss();
                onDialogActionListener.onConfirm();
                //--- SensorsData Event Field
                SensorsDataAutoTrackHelper.trackViewOnClick(confirmBtnView);
            });

            txtCancel.setOnClickListener(cancelBtnView -> {
                dlg.dismiss();
                onDialogActionListener.onCancel();
                //--- SensorsData Event Field
                SensorsDataAutoTrackHelper.trackViewOnClick(cancelBtnView);
            });
        }
    }

    public void oldShow() {
        View simpleTextDialogView = LayoutInflater.from(context).inflate(R.layout.view_simple_text_dialog, null);
        TextView txtTitle = simpleTextDialogView.findViewById(R.id.txt_title);
        TextView txtCancel = simpleTextDialogView.findViewById(R.id.txt_cancel);
        TextView txtConfirm = simpleTextDialogView.findViewById(R.id.txt_confirm);
        TextView txtContent = simpleTextDialogView.findViewById(R.id.txt_content);
        View viewDivider = simpleTextDialogView.findViewById(R.id.view_divider);

        // 设置标题
        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtContent.getLayoutParams();
            params.topMargin = UIUtil.dip2pixel(context, 40);
        } else {
            txtTitle.setText(title);
        }
        // 设置正文
        txtContent.setText(message);
        // Any positive int is treated as a colour resource id and resolved here; the default 0
        // leaves the layout's colour in place.
        if (messageTextColor > 0) {
            txtContent.setTextColor(context.getResources().getColor(messageTextColor));
        }
        txtCancel.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
        viewDivider.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
        // 设置按钮
        if (!TextUtils.isEmpty(positiveBtnText)) {
            txtConfirm.setText(positiveBtnText);
        }
        // The Normetix style gives both buttons filled backgrounds and new text colours and sets the
        // message and button text to 18sp; the WeChat style keeps the layout's look.
        if (style == STYLE_NORMETIX) {
            txtCancel.setBackgroundColor(context.getResources().getColor(R.color.normetix_dialog_cancel_button_bg_color));
            txtCancel.setTextColor(context.getResources().getColor(R.color.normetix_dialog_text_color_cancel));
            txtConfirm.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            txtConfirm.setTextColor(context.getResources().getColor(R.color.normetix_text_color_button_light));
            txtContent.setTextSize(18);
            txtConfirm.setTextSize(18);
            txtCancel.setTextSize(18);
        }

        // oldShow never reads canTouchOutsideCancel or needDismissCallback, so the Dialog defaults
        // for outside touches apply and no dismiss event is posted.
        final Dialog dlg = new Dialog(context, R.style.NormetixCommonDialog);
        // 显示
        dlg.show();
        dlg.getWindow().setContentView(simpleTextDialogView);

        // Set View Event Handler
        if (onDialogActionListener != null) {
            txtConfirm.setOnClickListener(confirmBtnView -> {
                // The dialog is dismissed before onConfirm runs, as in newStyleShow.
                dlg.dismiss();
                onDialogActionListener.onConfirm();
                //--- SensorsData Event Field
                SensorsDataAutoTrackHelper.trackViewOnClick(confirmBtnView);
            });

            txtCancel.setOnClickListener(cancelBtnView -> {
                dlg.dismiss();
                onDialogActionListener.onCancel();
                //--- SensorsData Event Field
                SensorsDataAutoTrackHelper.trackViewOnClick(cancelBtnView);
            });
        }
    }

    public interface OnDiaglogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Its defaults match the dialog's own: WeChat style, cancel button shown, outside touch
     * cancels, no dismiss event. setContext must be called with a usable context before show or
     * oldShow.
     */
    public static class Builder {
        private Context context;
        private String title = "";
        private String message = "";
        private boolean showCancelBtn = true;
        private String positiveBtnText = "";
        private String cancelBtnText = "";
        private boolean canTouchOutsideCancel = true;
        private boolean needDismissCallback = false;
        private int messageTextColor = 0;

        private OnDiaglogActionListener onDialogActionListener;

        private int style = STYLE_WECHAT;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder isShowCancelBtn(boolean showCancelBtn) {
            this.showCancelBtn = showCancelBtn;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setCancelBtnText(String cancelBtnText) {
            this.cancelBtnText = cancelBtnText;
            return this;
        }

        public Builder isCanTouchOutsideCancel(boolean canTouchOutsideCancel) {
            this.canTouchOutsideCancel = canTouchOutsideCancel;
            return this;
        }

        public Builder isNeedDismissCallback(boolean needDismissCallback) {
            this.needDismissCallback = needDismissCallback;
            return this;
        }

        public Builder setOnDialogActionListener(OnDiaglogActionListener onDialogActionListener) {
            this.onDialogActionListener = onDialogActionListener;
            return this;
        }

        public Builder setMessageTextColor(int color) {
            this.messageTextColor = color;
            return this;
        }

        public Builder isWechatStyle() {
            this.style = STYLE_WECHAT;
            return this;
        }

        public Builder isNormetixStyle() {
            this.style = STYLE_NORMETIX;
            return this;
        }

        public NormetixSimpleDialog build() {
            // build only copies the fields across; nothing appears until a show method runs on the
            // result.
            return new NormetixSimpleDialog(context,
                    title,
                    message,
                    showCancelBtn,
                    positiveBtnText,
                    cancelBtnText,
                    canTouchOutsideCancel,
                    needDismissCallback,
                    onDialogActionListener,
                    messageTextColor,
                    style);
        }

        public NormetixSimpleDialog show() {
            // Each call builds and shows a new instance, so calling show twice on one Builder puts
            // up two dialogs.
            NormetixSimpleDialog tool = this.build();
            tool.newStyleShow();
            return tool;
        }

        public NormetixSimpleDialog oldShow() {
            // Same flow as show, but it renders through oldShow, which honours style and
            // messageTextColor.
            NormetixSimpleDialog tool = this.build();
            tool.oldShow();
            return tool;
        }
    }
}
