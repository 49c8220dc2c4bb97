/*
 * Builds a header view that opens and closes a list of text options below it, with a rounded,
 * optionally outlined background. The caller must first call addMainView with a header that
 * contains an arrow ImageView, then setData to build the list. The list sits in a container whose
 * height animates between zero and the full height of all its rows, and that height is how the
 * menu tells whether it is open. Clicking the header toggles the list and rotates the arrow;
 * clicking an item reports its title to the listener and closes the list.
 */
package com.normetix.common.view.dropdownmenu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.normetix.base.application.NormetixApp;
import com.normetix.common.R;
import com.normetix.common.adapter.item.DropDownItemViewModel;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.lpmascustomview.DrawableUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class NormetixDropDownMenu extends LinearLayout {
    private LinearLayout dropDownParent = null;
    private List<DropDownItemViewModel> titles;
    private Context mContext;
    private View firstView;
    private OnTextClickListener textClickListener = null;

    public NormetixDropDownMenu(Context context) {
        this(context, null);
    }

    public NormetixDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final int defaultRadiusDP = 0;
    //半径默认值
    private final int defaultRadius = UIUtil.dip2pixel(NormetixApp.getAppComponent().getApplication(), defaultRadiusDP);
    //左下圆角半径
    private int bottomLeftRadius = defaultRadius;
    //右下圆角半径
    private int bottomRightRadius = defaultRadius;
    //右上圆角半径
    private int topRightRadius = defaultRadius;
    //左上圆角半径
    private int topLeftRadius = defaultRadius;
    //圆角半径
    private int cornerRadius;

    //画笔
    private Paint mPaint = new Paint();
    /**
     * Holds eight corner radii in x,y pairs; it is given to the background selector and is not
     * used when drawing the stroke.
     */
    private float[] rids;
    //圆角矩形
    private RectF mRectF = new RectF();
    /**
     * Background colors for the normal and selected states of the selector drawable built in
     * initView.
     */
    private int backgroundColor;
    private int selectedBackgroundColor;
    /**
     * Read as whole pixels; zero or less means onDraw draws no outline.
     */
    private float strokeWidth;
    private int strokeColor;

    public NormetixDropDownMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // The attributes are read in this order because rids is built from cornerRadius or the
        // four corner values before the TypedArray is recycled.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NormetixDropDownMenu);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.NormetixDropDownMenu_lpddmRadius, 0);
        backgroundColor = ta.getColor(R.styleable.NormetixDropDownMenu_lpddmBackgroundColor, getResources().getColor(R.color.normetix_full_transparent));
        selectedBackgroundColor = ta.getColor(R.styleable.NormetixDropDownMenu_lpddmSelectedBackgroundColor, getResources().getColor(R.color.normetix_full_transparent));
        strokeWidth = ta.getDimensionPixelSize(R.styleable.NormetixDropDownMenu_lpddmStrokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.NormetixDropDownMenu_lpddmStrokeColor, getResources().getColor(R.color.normetix_full_transparent));

        // A positive lpddmRadius overrides the four per-corner attributes, and all eight entries
        // of rids share one radius.
        if (cornerRadius > 0) { // 优先四圆角半径
            float radius = cornerRadius;
            rids = new float[]{radius, radius,
                    radius, radius, radius,
                    radius, radius, radius};
        } else {
            // The per-corner values are read as plain integers and passed through dip2pixel, so
            // they are treated as dp numbers.
            bottomLeftRadius = UIUtil.dip2pixel(context, ta.getInt(R.styleable.NormetixDropDownMenu_lpddmBottomLeftRadius, 0));
            bottomRightRadius = UIUtil.dip2pixel(context, ta.getInt(R.styleable.NormetixDropDownMenu_lpddmBottomRightRadius, 0));
            topRightRadius = UIUtil.dip2pixel(context, ta.getInt(R.styleable.NormetixDropDownMenu_lpddmTopRightRadius, 0));
            topLeftRadius = UIUtil.dip2pixel(context, ta.getInt(R.styleable.NormetixDropDownMenu_lpddmTopLeftRadius, 0));

            //8个数值，依次为左上圆角x、y半径，右上圆角x、y半径，右下圆角x、y半径，左下圆角x、y半径
            rids = new float[]{topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius};
        }
        ta.recycle();
        // The paint is set up once here and used only to draw the outline in onDraw.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(strokeColor);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);
        Drawable drawable = DrawableUtil.getSelector(backgroundColor,
                selectedBackgroundColor,
                Color.TRANSPARENT,
                cornerRadius,
                rids);
        setBackground(drawable);
        // A LinearLayout skips onDraw by default, and without this call the outline would never be
        // drawn.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0) {
            // Insets the rectangle by half the stroke width so the whole stroke stays inside the
            // view; a 2 px stroke on a 100x40 view draws from (1,1) to (99,39).
            mRectF.left = strokeWidth * 0.5f;
            mRectF.top = strokeWidth * 0.5f;
            mRectF.right = getMeasuredWidth() - strokeWidth * 0.5f;
            mRectF.bottom = getMeasuredHeight() - strokeWidth * 0.5f;
            // The outline always uses cornerRadius for both axes, so with only per-corner radii
            // set it is drawn with square corners.
            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
        }
    }

    /**
     * The context stored here is the one setData and showDropDownMenu use, so this must be called
     * before them; the header goes at index 0 so it stays above the list.
     */
    public void addMainView(Context context, View view) {
        mContext = context;
        addView(view, 0);
        firstView = view;
        firstView.setOnClickListener(v -> {
            if (isShowing()) {
                hideDropDownMenu();
            } else {
                showDropDownMenu();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void showDropDownMenu() {
        if (dropDownParent != null) {
            // Expands to 40 dp for each item, which matches the 40 dp row height set in setData;
            // for three items the list grows to 120 dp in 100 ms.
            ObjectAnimator showItemAnim = ViewPropertyObjectAnimator.animate(dropDownParent).height(UIUtil.dip2pixel(mContext, 40 * titles.size())).get();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(showItemAnim);
            set.setDuration(100).start();
            rotateArrow();
        }
    }

    public void hideDropDownMenu() {
        if (dropDownParent != null) {
            ObjectAnimator hideItemAnim = ViewPropertyObjectAnimator.animate(dropDownParent).height(0).get();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(hideItemAnim);
            set.setDuration(100).start();
            reRotateArrow();
        }
    }

    private void rotateArrow() {
        // The header passed to addMainView must contain a view with id image, or this lookup
        // returns null.
        ImageView imageView = firstView.findViewById(R.id.image);
        ObjectAnimator rotateAnim = ViewPropertyObjectAnimator.animate(imageView).rotation(180).get();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotateAnim);
        set.setDuration(100).start();
    }

    private void reRotateArrow() {
        ImageView imageView = firstView.findViewById(R.id.image);
        ObjectAnimator rotateAnim = ViewPropertyObjectAnimator.animate(imageView).rotation(0).get();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotateAnim);
        set.setDuration(100).start();
    }

    /**
     * Open means the list has any nonzero height, so the menu also counts as open partway through
     * either animation.
     */
    public boolean isShowing() {
        return dropDownParent != null && dropDownParent.getHeight() != 0;
    }

    /**
     * Builds the list container at zero height, so the menu starts closed and its rows are clipped
     * until showDropDownMenu expands it.
     */
    public void setData(List<DropDownItemViewModel> titles) {
        this.titles = titles;
        dropDownParent = new LinearLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                0);
        dropDownParent.setLayoutParams(params);
        dropDownParent.setOrientation(LinearLayout.VERTICAL);
        addView(dropDownParent);
        for (DropDownItemViewModel title : titles) {
            TextView textView = new TextView(mContext);
            LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    ValueUtil.dp2px(mContext, 40));
            textView.setLayoutParams(textViewParams);
            textView.setTextSize(16);
            textView.setTextColor(mContext.getResources().getColor(R.color.normetix_text_color_subtitle));
            textView.setGravity(Gravity.CENTER);
            textView.setText(title.title);
            // The menu closes on an item click only when a listener is set; without one, the click
            // is just tracked.
            textView.setOnClickListener(v -> {
                if (textClickListener != null) {
                    textClickListener.onTextClick(title.title);
                    hideDropDownMenu();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            dropDownParent.addView(textView);
        }
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.textClickListener = listener;
    }

    public interface OnTextClickListener {
        void onTextClick(String title);
    }
}
