/*
 * Runs a bottom bar with three states: the initial row of praise, comment-list and share icons
 * beside a comment box; a share state, where a channel panel grows open above the bar; and an
 * editing state, where the icon group collapses so the comment box takes the row. Whether the
 * share panel is open is never stored in a flag, and every method reads it from the panel's
 * current height. The 100 ms height animations move that height between 0 and 160dp. A cover view
 * is shown in both non-initial states, and tapping it, the editor losing focus or the back key all
 * lead through backToInitial. Clicks go to four optional host listeners, and praise and unPraise
 * change the shown count locally with a floating label animation.
 */
package com.normetix.business.news.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.normetix.business.R;
import com.normetix.business.databinding.ViewNewsBottomBarBinding;
import com.normetix.common.utils.UIUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Needs an Activity context, because hideShareLayout casts getContext() to Activity to clear focus
 * on its window's decor view.
 */
public class NewsBottomBarView extends LinearLayout {
    /**
     * Every listener is optional, and while one is null the matching click does nothing beyond
     * analytics tracking.
     */
    private OnClickPraiseListener clickPraiseListener;
    private OnClickCommontListListener clickCommontListListener;
    private OnClickShareListener clickShareListener;
    private OnClickPublishCommontListener publishListener;
    /**
     * Assigned once in init() with attachToParent true, so the inflated layout becomes this view's
     * own children.
     */
    ViewNewsBottomBarBinding binding;

    // 原始状态下，功能栏宽度180dp。此处只区分两种状态，一种是“初始状态”和“编辑评论”两种状态，下面两个参数分别设置初始状态下view的宽度和分享栏的高度
    int functionBarWidth = UIUtil.dip2pixel(this.getContext(), 180);
    /**
     * The 180dp width is what backToInitial restores the icon group to, and the 160dp height is
     * what showShareLayout grows the panel to; any panel height above 0 counts as open.
     */
    int shareLayoutHeight = UIUtil.dip2pixel(this.getContext(), 160);


    /**
     * 点赞
     */
    interface OnClickPraiseListener {
        /**
         * 响应点赞事件
         */
        void onClick();
    }

    /**
     * 文章评论列表
     */
    interface OnClickCommontListListener {
        /**
         * 响应点击评论列表事件
         */
        void onClick();
    }

    /**
     * 分享到微信、朋友圈、QQ的点击事件
     */
    interface OnClickShareListener {
        /**
         * 响应点击分享的事件
         * @param shareType 分享渠道：微信0，朋友圈1，QQ2
         */
        void onClick(int shareType);
    }

    /**
     * 点击发布评论事件
     */
    interface OnClickPublishCommontListener {
        /**
         * 响应点击发布评论
         * @param commont 评论内容
         */
        void onClick(String commont);
    }

    public NewsBottomBarView(Context context) {
        this(context, null);
    }

    public NewsBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here, so init() runs once whichever constructor is used.
     */
    public NewsBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Being focusable lets the requestFocus in showShareLayout succeed, which is how the bar
        // comes to receive the back key while the panel is open.
        this.setFocusable(true);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_news_bottom_bar, this, true);

        // 写评论点击响应事件
        binding.viewWriteCommont.setOnClickCommentContentListener(v -> writeCommont());

        // 编辑框丢失焦点，返回初始状态
        binding.viewWriteCommont.setOnLostFocusListener(this::backToInitial);

        // 发布评论，在此不修改评论编辑框状态
        binding.viewWriteCommont.setOnClickPublishListener(this::publishCommont);


        // 点击空白区域事件
        binding.viewBlurCoverParent.setOnClickListener(v -> {
            // 评论框取消焦点
            binding.viewWriteCommont.editorLostFocus();
            backToInitial();

            // Each click listener runs its handler first and reports the click for analytics after
            // it.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 点击点赞图标
        binding.rlayoutPraise.setOnClickListener(v -> {
            praiseInSelfViewClick();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 点击“评论列表”图标
        binding.rlayoutCommonList.setOnClickListener(v -> {
            commontListInSelfViewClick();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 点击“分享”图标
        binding.flayoutShare.setOnClickListener(v -> {
            shareInSelfViewClick();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 点击分享到微信
        binding.llayoutWechatShare.setOnClickListener(v -> {
            // Channel codes follow OnClickShareListener: 0, 1 and 2 are sent by the three channel
            // buttons in the order listed here.
            selecteShareType(0);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 点击分享到朋友圈
        binding.llayoutMomentShare.setOnClickListener(v -> {
            selecteShareType(1);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 点击分享到QQ
        binding.llayoutQqShare.setOnClickListener(v -> {
            // 2处理QQ分享事件
            selecteShareType(2);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only the back key is intercepted, and only while the panel has nonzero height; returning
     * true consumes it so the host never sees it, while every other key takes the default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 如果当前View获得焦点、且为分享状态，拦截回退事件，并清除焦点，取消分享状态
        if ((binding.llayoutShare.getHeight() > 0) && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backToInitial();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * If the panel is open, it is hidden first, and that sets the cover GONE; the cover is set
     * VISIBLE afterwards, so this order leaves it showing. With the two steps swapped, the cover
     * would be hidden during editing.
     */
    private void writeCommont() {
        // 分享状态下，隐藏分享栏，且焦点并未移动到评论框，可直接处理
        if (binding.llayoutShare.getHeight() > 0) {
            hideShareLayout();
        }

        // 显示留空空白区域
        binding.viewBlurCoverParent.setVisibility(View.VISIBLE);

        // 收起左侧功能栏：margin 和宽度均变为 0
        ObjectAnimator objectFunction = ViewPropertyObjectAnimator.animate(binding.llayoutOtherFuntion)
                .leftMargin(0)  // leftmarign 0
                .rightMargin(0)
                .width(0)
                .get();

        // 2 合并动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectFunction);
        // The same 100 ms is used by every bar and panel animation in this class.
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    /**
     * publishCommont leaves the editor as it is, so the host calls this to put the comment box
     * into its post-publish state.
     */
    public void setPublishCommontSuccessStatus() {
        binding.viewWriteCommont.setPublishCommontSuccessStatus();
    }

    /**
     * Works as two levels of undo. With the panel open, one call only closes the panel and leaves
     * the icon group as it was. Once the height is 0, a call hides the cover and animates the
     * group back to 180dp wide with the normal margin on each side.
     */
    private void backToInitial() {
        if (binding.llayoutShare.getHeight() > 0) {
            // 如果分享栏展示，则点击空白区域后，仅移走分享栏，不需处理其他情况
            hideShareLayout();
        } else {
            // 隐藏空白区域
            binding.viewBlurCoverParent.setVisibility(View.GONE);
            //按默认大小和margin布局原始状态

            // 首先收到布局， width 动画
            ObjectAnimator animatorFlayout = ViewPropertyObjectAnimator.animate(binding.llayoutOtherFuntion)
                    .width(functionBarWidth)
                    .leftMargin(this.getResources().getDimensionPixelOffset(R.dimen.normetix_layout_margin_normal))
                    .rightMargin(this.getResources().getDimensionPixelOffset(R.dimen.normetix_layout_margin_normal))
                    .get();

            // 2 合并动画
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorFlayout);
            animatorSet.setDuration(100);
            animatorSet.start();
        }
    }

    private void praiseInSelfViewClick() {
        if (clickPraiseListener != null) {
            clickPraiseListener.onClick();
        }
    }

    private void commontListInSelfViewClick() {
        if (clickCommontListListener != null) {
            clickCommontListListener.onClick();
        }
    }

    /**
     * Toggles the panel, deciding from the height at tap time; during a running 100 ms animation,
     * any partial height above 0 counts as open.
     */
    private void shareInSelfViewClick() {
        // 一次点击后，分享图片反馈、分享栏展示
        if (binding.llayoutShare.getHeight() > 0) {
            // 如果分享栏展示，则点击“分享”图标后，仅收起分享栏
            hideShareLayout();
        } else {
            // 分享栏没有展示，点击“分享”图标后，展示分享栏
            showShareLayout();
        }
    }

    /**
     * The comment text is passed on unchanged; the listener decides what to do with it.
     */
    private void publishCommont(String commont) {
        if (publishListener != null) {
            publishListener.onClick(commont);
        }
    }

    /**
     * 展示分享栏
     */
    private void showShareLayout() {
        // 显示留空空白区域
        binding.viewBlurCoverParent.setVisibility(View.VISIBLE);

        // The panel animates to the full 160dp height, and the cover behind it is already visible,
        // so a tap outside the panel reaches backToInitial.
        ObjectAnimator objectShow = ViewPropertyObjectAnimator.animate(binding.llayoutShare)
                .height(shareLayoutHeight)
                .get();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectShow);
        animatorSet.setDuration(100);
        animatorSet.start();

        // 选中分享图片
        binding.imgShare.setSelected(true);
        // 展示分享栏时，需要让该View获取焦点
        NewsBottomBarView.this.requestFocus();
    }

    /**
     * 隐藏分享栏
     */
    private void hideShareLayout() {
        // 收起分享栏
        ObjectAnimator objectHide = ViewPropertyObjectAnimator.animate(binding.llayoutShare)
                .height(0)
                .get();

        // The panel shrinks over 100 ms, while the icon, cover and focus change at once. Clearing
        // focus on this view and on the decor view undoes the requestFocus made in
        // showShareLayout.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectHide);
        animatorSet.setDuration(100);
        animatorSet.start();

        // 取消选中分享图片
        binding.imgShare.setSelected(false);

        // 隐藏空白区域
        binding.viewBlurCoverParent.setVisibility(View.GONE);

        // 去掉自己的焦点
        this.clearFocus();
        // 清除界面控件的焦点
        ((Activity) this.getContext()).getWindow().getDecorView().clearFocus();
    }

    /**
     * Forwards the code unchanged; nothing here closes the panel after a channel is chosen.
     */
    private void selecteShareType(int shareType) {
        // 处理点击分享渠道逻辑
        if (clickShareListener != null) {
            clickShareListener.onClick(shareType);
        }
    }

    /**
     * 设置点赞数量
     * @param number 点赞数量
     */
    public void setPraiseNum(int number) {
        // Shows the count as plain decimal text, so 5 becomes "5"; praise and unPraise later parse
        // this text back into a number.
        binding.txtPraise.setText(number+"");
    }

    /**
     * 设置点赞回调接口
     * @param listener 点赞回调接口
     */
    public void setOnClickPraiseListener(OnClickPraiseListener listener) {
        // Replaces any earlier listener; passing null turns the callback off.
        this.clickPraiseListener = listener;
    }

    /**
     * 设置评论列表回调接口
     * @param listener 评论列表回调接口
     */
    public void setOnClickCommontListListener(OnClickCommontListListener listener) {
        this.clickCommontListListener = listener;
    }

    /**
     * 设置分享回调接口
     * @param listener 分享回调接口
     */
    public void setOnClickShareListener(OnClickShareListener listener) {
        this.clickShareListener = listener;
    }

    /**
     * 设置发布评论回调接口
     * @param listener 发布评论回调接口
     */
    public void setOnClickPublishCommentListener(OnClickPublishCommontListener listener) {
        this.publishListener = listener;
    }

    /**
     * 利用现有数字+1
     * 设已赞
     * 开启动画
     */
    public void praise() {
        // 点赞动画数字
        binding.txtPraiseAnimation.setText("+1");

        // An empty count is skipped entirely, with no animation, count change or icon change, even
        // though the label text was already set above. Otherwise the text must be a plain integer,
        // as setPraiseNum writes it, because Integer.valueOf parses it: "12" becomes "13".
        if (!TextUtils.isEmpty(binding.txtPraise.getText().toString())) {
            int praiseNumber = Integer.valueOf(binding.txtPraise.getText().toString()) + 1;
            startPraiseAnimation();
            binding.txtPraise.setText(praiseNumber+"");

            // 当前用户是否点赞
            this.setPraiseStatus(true);
        }
    }

    /**
     * 利用现有数字-1
     * 设未赞
     * 开启动画
     */
    public void unPraise() {
        // 点赞动画数字
        binding.txtPraiseAnimation.setText("-1");

        // Mirror of praise: "12" becomes "11", and a count of "0" becomes "-1".
        if (!TextUtils.isEmpty(binding.txtPraise.getText().toString())) {
            int praiseNumber = Integer.valueOf(binding.txtPraise.getText().toString()) - 1;
            startPraiseAnimation();
            binding.txtPraise.setText(praiseNumber+"");

            // 当前用户是否点赞
            this.setPraiseStatus(false);
        }
    }

    /**
     * 设置当前用户是否点赞
     * @param isPraise 当前用户是否点赞
     */
    public void setPraiseStatus(Boolean isPraise) {
        // isPraise is unboxed here, so passing null throws a NullPointerException.
        binding.imgPraise.setSelected(isPraise);
    }

    private void startPraiseAnimation() {
        binding.txtPraiseAnimation.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);

        // Offsets are in pixels: the label moves from 30 px to 60 px above its layout position
        // over 700 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -30, -60);
        translateAnimation.setDuration(700);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        // The fade runs from 400 ms to 700 ms, so the label becomes fully transparent just as the
        // movement ends.
        alphaAnimation.setStartOffset(400);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        binding.txtPraiseAnimation.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the label at the end stops the faded text from taking up space; the next
                // startPraiseAnimation makes it visible again.
                binding.txtPraiseAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
