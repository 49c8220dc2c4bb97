/*
 * Lays out an icon with an overlapping round badge above a small title, as a vertical LinearLayout
 * that carries the id BottomBar reads back. Selection sets the view's selected state and tints the
 * title and icon the same colour. The badge stays hidden until a positive count is set.
 */
package com.normetix.common.view.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normetix.common.R;
import com.normetix.common.utils.UIUtil;

/**
 * One tab of the BottomBar: icon over title, tinted when selected, with a count badge.
 */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;
    private final GradientDrawable badgeBackground = new GradientDrawable();

    /**
     * Package-private, so only BottomBar makes tabs, with the id taken from the tab XML.
     */
    BottomBarTab(Context context, int id, Drawable iconDrawable, String titleText) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        FrameLayout iconFrame = new FrameLayout(context);
        icon = new ImageView(context);
        icon.setImageDrawable(iconDrawable);
        int iconSize = UIUtil.dip2pixel(context, 24);
        // The 24 dp icon sits centred in a frame 36 dp wide, leaving room for the badge at its
        // top-end corner.
        iconFrame.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextSize(9);
        badge.setTextColor(0xFFFFFFFF);
        badge.setGravity(Gravity.CENTER);
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeBackground.setColor(0xFFE64340);
        // Each tab has its own drawable, so setBadgeBackgroundColor changes only this badge.
        badge.setBackground(badgeBackground);
        badge.setVisibility(View.GONE);
        int badgeSize = UIUtil.dip2pixel(context, 14);
        iconFrame.addView(badge, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(UIUtil.dip2pixel(context, 36), iconSize));
        title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(10);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The tab starts in the unselected colours.
        setSelectedState(false);
    }

    public String getTitle() {
        return title.getText().toString();
    }

    /**
     * 0 hides the badge.
     */
    public void setBadgeCount(int count) {
        // Counts above 99 show "99+" (for example, 150 does), and counts of 0 or below hide the
        // badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBadgeBackgroundColor(int color) {
        badgeBackground.setColor(color);
    }

    void setSelectedState(boolean selected) {
        // Also sets the View's selected state, for any state-based drawables.
        setSelected(selected);
        int color = ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.normetix_text_color_gray);
        title.setTextColor(color);
        icon.setColorFilter(color);
    }
}
