// Stand-in for HappyBubble's BubbleDialog (com.xujiaji.happybubble), not served by any registry: a dialog shown as a bubble next to the view that was tapped, its arrow pointing at it.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Only the builder calls here exist; HappyBubble's dialog also offers offsets, passing touches
 * through, a clear-background choice and soft-keyboard handling, none of which this stub has.
 */
public class BubbleDialog extends Dialog {

    /** Side of the tapped view on which the bubble appears. */
    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    /** Lets the dialog pick, among these sides, the one with the most room. */
    public enum Auto { AROUND, UP_AND_DOWN, LEFT_AND_RIGHT }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position[] positions = {Position.BOTTOM};
    private Auto auto;
    private boolean calBar;
    private int layoutWidth;
    private int layoutHeight;
    private int margin;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The first side given is used unless autoPosition chooses.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position... positions) {
        if (positions != null && positions.length > 0) {
            this.positions = positions;
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        this.clickedView = view;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return (T) this;
    }

    /**
     * null keeps the side given to setPosition.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T autoPosition(Auto auto) {
        this.auto = auto;
        return (T) this;
    }

    /**
     * Whether the tapped view's screen position is taken less the status bar's height.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T calBar(boolean calBar) {
        this.calBar = calBar;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T addContentView(View view) {
        this.contentView = view;
        return (T) this;
    }

    /**
     * The bubble's size in pixels (0 wraps the content) and its least distance from the screen's
     * edges.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setLayout(int width, int height, int margin) {
        this.layoutWidth = width;
        this.layoutHeight = height;
        this.margin = margin;
        return (T) this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() != bubbleLayout) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(contentView);
        }
        if (bubbleLayout.getParent() == null) {
            setContentView(bubbleLayout);
        }
        place();
        super.show();
    }

    /**
     * Runs once, from show(); HappyBubble's dialog also places itself again on later layout
     * passes, whereas here a bubble whose content changes size while shown keeps its first
     * position and size.
     */
    private void place() {
        DisplayMetrics screen = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (clickedView == null) {
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            return;
        }
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        if (calBar) {
            location[1] -= statusBarHeight();
        }
        Rect anchor = new Rect(location[0], location[1], location[0] + clickedView.getWidth(), location[1] + clickedView.getHeight());
        Position position = choose(anchor, screen);
        bubbleLayout.setLook(position == Position.BOTTOM ? BubbleLayout.Look.TOP
                : position == Position.TOP ? BubbleLayout.Look.BOTTOM
                : position == Position.LEFT ? BubbleLayout.Look.RIGHT : BubbleLayout.Look.LEFT);
        int widthSpec = layoutWidth > 0 ? View.MeasureSpec.makeMeasureSpec(layoutWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen.widthPixels - 2 * margin, View.MeasureSpec.AT_MOST);
        int heightSpec = layoutHeight > 0 ? View.MeasureSpec.makeMeasureSpec(layoutHeight, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen.heightPixels - 2 * margin, View.MeasureSpec.AT_MOST);
        bubbleLayout.measure(widthSpec, heightSpec);
        int width = bubbleLayout.getMeasuredWidth();
        int height = bubbleLayout.getMeasuredHeight();
        int x;
        int y;
        if (position == Position.TOP || position == Position.BOTTOM) {
            x = clamp(anchor.centerX() - width / 2, margin, screen.widthPixels - width - margin);
            y = position == Position.BOTTOM ? anchor.bottom : anchor.top - height;
            bubbleLayout.setLookPosition(anchor.centerX() - x);
        } else {
            y = clamp(anchor.centerY() - height / 2, margin, screen.heightPixels - height - margin);
            x = position == Position.RIGHT ? anchor.right : anchor.left - width;
            bubbleLayout.setLookPosition(anchor.centerY() - y);
        }
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    private Position choose(Rect anchor, DisplayMetrics screen) {
        if (auto == null) {
            return positions[0];
        }
        Position[] candidates = auto == Auto.UP_AND_DOWN ? new Position[]{Position.TOP, Position.BOTTOM}
                : auto == Auto.LEFT_AND_RIGHT ? new Position[]{Position.LEFT, Position.RIGHT} : Position.values();
        Position best = candidates[0];
        int bestRoom = -1;
        for (Position candidate : candidates) {
            int room = candidate == Position.TOP ? anchor.top : candidate == Position.BOTTOM ? screen.heightPixels - anchor.bottom
                    : candidate == Position.LEFT ? anchor.left : screen.widthPixels - anchor.right;
            if (room > bestRoom) {
                best = candidate;
                bestRoom = room;
            }
        }
        return best;
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : getContext().getResources().getDimensionPixelSize(id);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(Math.max(min, max), value));
    }
}
