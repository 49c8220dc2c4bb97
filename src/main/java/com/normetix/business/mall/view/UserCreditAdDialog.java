/*
 * A bubble-style popup that inflates the credit ad layout, uses the shared dialog window animation
 * and sizes itself to a fixed 327 by 450 dp; tapping the close image dismisses it.
 */
package com.normetix.business.mall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.normetix.business.R;
import com.normetix.common.utils.UIUtil;
import com.xujiaji.happybubble.BubbleDialog;

public class UserCreditAdDialog extends BubbleDialog {
    // 对话框的尺寸
    public static final int layoutWidth = 327;
    public static final int layoutHeight = 450;

    private UserCreditAdDialog.ViewHolder mViewHolder;

    public UserCreditAdDialog(Context context) {
        super(context);
        setupView(context);
    }

    private void setupView(Context context) {
        calBar(true);
        View positionView = LayoutInflater.from(context).inflate(R.layout.dialog_user_credit_ad, null);
        mViewHolder = new UserCreditAdDialog.ViewHolder(positionView);
        addContentView(positionView);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        mViewHolder.imageClose.setOnClickListener(v -> {
            dismiss();
        });
        // The public dp constants are converted to pixels for this screen before sizing, so
        // changing them resizes the bubble at every density.
        setLayout(UIUtil.dip2pixel(context, layoutWidth), UIUtil.dip2pixel(context, layoutHeight), 0);
    }

    // 对话框控件的辅助类
    private static class ViewHolder {
        ImageView imageClose;

        public ViewHolder(View view) {
            imageClose = (ImageView) view.findViewById(R.id.img_close);
        }
    }
}
