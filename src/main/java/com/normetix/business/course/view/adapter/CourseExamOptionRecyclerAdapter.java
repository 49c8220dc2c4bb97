/*
 * Binds the answer options of an exam question in a RecyclerView and animates a highlight view
 * behind the chosen option. convert fills each row's label and text, then resets the highlight
 * through unSelectedItem. For a selected item it then grows the highlight again with selectedItem
 * after a 150 ms delay, so the shrink and the grow never overlap. Only the row whose position
 * equals userTapPosition animates; every other row jumps straight to its end state.
 * changeItemStatusView ends both paths by switching the title's selected state, elevation and text
 * colors.
 */
package com.normetix.business.course.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseExamOptionViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.SpringInterpolator;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.lpmascustomview.NormetixCustomTextView;

public class CourseExamOptionRecyclerAdapter extends BaseQuickAdapter<CourseExamOptionViewModel.CourseExamOptionItemViewModel, RecyclerViewBaseViewHolder> {
    /**
     * 默认背景大小
     */
    private final int defaultBackgroundSize = UIUtil.dip2pixel(NormetixApp.getCurrentActivity(), 26);

    /**
     * 用户点击的item的position
     */
    public int userTapPosition = -1; //-1 means no item has been tapped

    public CourseExamOptionRecyclerAdapter() {
        super(R.layout.item_recycler_course_exam);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseExamOptionViewModel.CourseExamOptionItemViewModel item) {
        NormetixCustomTextView txtOptionTitle = helper.getView(R.id.txt_option_title);
        TextView txtOptionContent = helper.getView(R.id.txt_option_content);
        LinearLayout llayoutOption = helper.getView(R.id.llayout_option);
        View viewSelectedBg = helper.getView(R.id.view_selected_bg);
        Object pendingGrow = llayoutOption.getTag(R.id.llayout_option);
        if (pendingGrow instanceof Runnable) {
            llayoutOption.removeCallbacks((Runnable) pendingGrow);
        }
        llayoutOption.setTag(R.id.llayout_option, null);
        txtOptionTitle.setText(item.itemName);
        txtOptionContent.setText(item.itemContent);
        if (item.isSelected) {
            // Reset first so the highlight starts from the small faded square before it grows; for
            // the tapped row this runs the 150 ms shrink.
            unSelectedItem(helper.getLayoutPosition(), txtOptionContent, txtOptionTitle, viewSelectedBg);
            // The 150 ms delay matches the shrink duration in unSelectedItem. The runnable reads
            // the layout position again at the moment it runs.
            Runnable grow = new Runnable() {
                @Override
                public void run() {
                    if (!item.isSelected) {
                        return;
                    }
                    selectedItem(helper.getLayoutPosition(), llayoutOption,
                            txtOptionContent, txtOptionTitle, viewSelectedBg);
                }
            };
            llayoutOption.setTag(R.id.llayout_option, grow);
            llayoutOption.postDelayed(grow, 150);
        } else {
            unSelectedItem(helper.getLayoutPosition(), txtOptionContent, txtOptionTitle, viewSelectedBg);
        }
    }

    /**
     * 是否有动画
     */
    private boolean needAnimation(int position) {
        // With the default of -1 no real position matches, so nothing animates.
        return userTapPosition == position;
    }

    /**
     * 设置item的状态
     */
    private void changeItemStatusView(Boolean status, NormetixCustomTextView optionTitle,
                                      TextView optionContent) {
        int currentVersion = Build.VERSION.SDK_INT;
        // Does nothing when either view is missing.
        if (optionTitle != null && optionContent != null) {
            if (status) {
                optionTitle.setSelected(true);
                // setElevation exists only from API 21, hence the version check. Selected titles
                // drop to elevation 0 and unselected ones sit at 6.
                if (currentVersion >= 21) {
                    optionTitle.setElevation(0);
                }
                optionContent.setTextColor(mContext.getResources().getColor(R.color.normetix_text_color_button_light));
                optionTitle.setTextColor(mContext.getResources().getColor(R.color.normetix_text_color_button_light));
            } else { //restore default status
                optionTitle.setSelected(false);
                if (currentVersion >= 21) {
                    optionTitle.setElevation(6);
                }
                optionContent.setTextColor(mContext.getResources().getColor(R.color.normetix_text_color_title));
                optionTitle.setTextColor(mContext.getResources().getColor(R.color.normetix_text_color_title));
            }
        }
    }

    /**
     * 选中选项item的视图控制
     */
    public void selectedItem(int position, LinearLayout optionLayout, TextView optionContent, NormetixCustomTextView optionTitle, View selectedView) {

        // Measuring with UNSPECIFIED specs makes getMeasuredWidth return the layout's natural
        // content width, which becomes the highlight's target width.
        optionLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final SpringInterpolator springInterpolator = new SpringInterpolator(0.5f);

        //如果是点击的现在，按照点击状态执行动画
        long animationDuration = needAnimation(position)?600:0;

        ObjectAnimator widthAnimation = ViewPropertyObjectAnimator.animate(selectedView)
                .width(optionLayout.getMeasuredWidth())
                .get();
        AnimatorSet widthAnimatorSet = new AnimatorSet();
        widthAnimatorSet.playTogether(widthAnimation);
        widthAnimatorSet.setDuration(animationDuration);
        widthAnimatorSet.setInterpolator(springInterpolator);

        // Height uses the laid-out height rather than the measured one, and the same animator
        // raises alpha to 1.
        ObjectAnimator heightAnimation = ViewPropertyObjectAnimator.animate(selectedView)
                .height(optionLayout.getHeight()).alpha(1f)
                .get();
        AnimatorSet heightAnimatorSet = new AnimatorSet();
        heightAnimatorSet.playTogether(heightAnimation);

        long delayTime = needAnimation(position)?300:0;
        heightAnimatorSet.setDuration(delayTime);

        // Both sets start together; the height set keeps the default interpolator.
        widthAnimatorSet.start();
        heightAnimatorSet.start();

        changeItemStatusView(true, optionTitle, optionContent);
    }

    /**
     * 取消当前item的选中操作
     */
    public void unSelectedItem(int position, TextView optionContent, NormetixCustomTextView optionTitle,
                               View selectedView) {

        // Tapped row: shrink to the default square and fade out over 150 ms.
        if (needAnimation(position)) {
            ObjectAnimator sizeAnimation = ViewPropertyObjectAnimator.animate(selectedView)
                    .width(defaultBackgroundSize)
                    .height(defaultBackgroundSize).alpha(0f)
                    .get();

            AnimatorSet reduceAnimatorSet = new AnimatorSet();
            reduceAnimatorSet.playTogether(sizeAnimation);
            reduceAnimatorSet.setDuration(150);
            reduceAnimatorSet.start();
        } else {
            // Other rows: write the default size into the existing params and hide the view at
            // once. The cast requires the highlight's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) selectedView.getLayoutParams();
            params.height=defaultBackgroundSize;
            params.width=defaultBackgroundSize;
            selectedView.setAlpha(0);
        }
        changeItemStatusView(false, optionTitle, optionContent);

    }

}
