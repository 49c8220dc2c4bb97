// Stand-in for HappyBubble's BubbleLayout (com.xujiaji.happybubble), not served by any registry: a rounded, shadowed bubble with an arrow that holds one content view.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    /** The side the arrow is on. */
    enum Look { LEFT, TOP, RIGHT, BOTTOM }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private int bubbleColor = 0xffffffff;
    private int shadowColor = 0xff999999;
    private int bubbleRadius;
    private final int shadowRadius;
    private final int lookLength;
    private final int lookWidth;
    private Look look = Look.TOP;
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        bubbleRadius = (int) (8 * density);
        shadowRadius = (int) (3 * density);
        lookLength = (int) (12 * density);
        lookWidth = (int) (16 * density);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.FILL);
        applyPadding();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        bubbleRadius = radius;
        invalidate();
    }

    /**
     * Package-private here, as is Look, so code outside com.xujiaji.happybubble cannot choose the
     * arrow's side; in HappyBubble both the enum and this setter are public.
     */
    void setLook(Look look) {
        this.look = look;
        applyPadding();
    }

    /**
     * The arrow's centre along its side, from the left (TOP, BOTTOM) or top (LEFT, RIGHT) edge;
     * negative puts it in the middle.
     */
    void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    private void applyPadding() {
        int inner = shadowRadius + (int) (4 * density);
        setPadding(inner + (look == Look.LEFT ? lookLength : 0), inner + (look == Look.TOP ? lookLength : 0),
                inner + (look == Look.RIGHT ? lookLength : 0), inner + (look == Look.BOTTOM ? lookLength : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF body = new RectF(shadowRadius + (look == Look.LEFT ? lookLength : 0),
                shadowRadius + (look == Look.TOP ? lookLength : 0),
                getWidth() - shadowRadius - (look == Look.RIGHT ? lookLength : 0),
                getHeight() - shadowRadius - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
        boolean horizontal = look == Look.TOP || look == Look.BOTTOM;
        float min = (horizontal ? body.left : body.top) + bubbleRadius + lookWidth / 2f;
        float max = (horizontal ? body.right : body.bottom) - bubbleRadius - lookWidth / 2f;
        float centre = lookPosition < 0 ? (horizontal ? body.centerX() : body.centerY()) : lookPosition;
        centre = Math.max(min, Math.min(max, centre));
        Path arrow = new Path();
        switch (look) {
            case TOP:
                arrow.moveTo(centre - lookWidth / 2f, body.top);
                arrow.lineTo(centre, body.top - lookLength);
                arrow.lineTo(centre + lookWidth / 2f, body.top);
                break;
            case BOTTOM:
                arrow.moveTo(centre - lookWidth / 2f, body.bottom);
                arrow.lineTo(centre, body.bottom + lookLength);
                arrow.lineTo(centre + lookWidth / 2f, body.bottom);
                break;
            case LEFT:
                arrow.moveTo(body.left, centre - lookWidth / 2f);
                arrow.lineTo(body.left - lookLength, centre);
                arrow.lineTo(body.left, centre + lookWidth / 2f);
                break;
            default:
                arrow.moveTo(body.right, centre - lookWidth / 2f);
                arrow.lineTo(body.right + lookLength, centre);
                arrow.lineTo(body.right, centre + lookWidth / 2f);
                break;
        }
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        paint.setColor(bubbleColor);
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
