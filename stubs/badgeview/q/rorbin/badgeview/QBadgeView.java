// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview), not served by any registry: a red number badge drawn over its target view (in the target's overlay).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends Drawable implements Badge {
    private final DisplayMetrics metrics;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badge = new RectF();
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        background.setColor(0xffe84e40);
        text.setColor(0xffffffff);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(11 * metrics.scaledDensity);
    }

    /**
     * The badge is drawn over target from now on, inside its bounds.
     */
    public Badge bindTarget(View target) {
        this.target = target;
        setBounds(0, 0, target.getWidth(), target.getHeight());
        target.getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> setBounds(0, 0, r - l, b - t));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidateSelf();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        text.setTextSize(isSpValue ? size * metrics.scaledDensity : size);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (number == 0 || target == null) {
            return;
        }
        // A negative number is drawn here as its digits, while the library's QBadgeView shows a
        // plain dot without text for any number below zero.
        String label = number > 99 ? "99+" : String.valueOf(number);
        float height = text.getTextSize() * 1.5f;
        float width = Math.max(height, text.measureText(label) + text.getTextSize());
        float margin = metrics.density;
        Rect area = new Rect();
        Gravity.apply(gravity, (int) width, (int) height, getBounds(), (int) margin, (int) margin, area,
                target.getLayoutDirection());
        badge.set(area);
        canvas.drawRoundRect(badge, height / 2, height / 2, background);
        canvas.drawText(label, badge.centerX(), badge.centerY() - (text.descent() + text.ascent()) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
