/*
 * Draws the picture through two matrices: a base that fits the drawable centred in the view, and a
 * zoom applied after it in view pixels. Pinch and double tap change the zoom's scale around a
 * focus point, and drags move it only while zoomed in. Every change rebuilds the drawn matrix from
 * both. A new drawable resets the zoom to identity, and the base is refitted on each new drawable
 * or size change.
 */
package com.normetix.common.view.PinchImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that fits the view and can be zoomed with two fingers (1× to 4×), dragged when zoomed,
 * and zoomed in or back by a double tap. Single taps and long presses go to the view's click and
 * long-click listeners.
 */
public class PinchZoomImageView extends AppCompatImageView {
    /**
     * Four times the fitted size; the lower limit of 1 is the fit itself.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchZoomImageView(Context context) {
        this(context, null);
    }

    public PinchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the image draw through the matrix set in apply.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only confirmed taps count, so the first tap of a double tap is not a click.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin allows for float drift after zooming back to 1.
                if (currentScale() > 1.01f) {
                    zoomMatrix.reset();
                    apply();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale() <= 1.01f) {
                    // At the fitted size a drag does nothing and the event is not used.
                    return false;
                }
                // Scroll distances are the finger's movement reversed, hence the sign change.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
    }

    /**
     * How far the picture is zoomed: 1 when it just fits.
     */
    public float currentScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only X is read, because every scale applied here is uniform.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // even with no listener set.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This can run from the super constructor (for example, for android:src) before the fields
        // are initialized.
        if (zoomMatrix == null) {
            return;
        }
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout there is no size to fit; onSizeChanged does the fit later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamped to the range 1 to 4. For example, at scale 3 a factor of 2 gives target 4,
        // applied as 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, currentScale() * factor));
        float applied = target / currentScale();
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        if (target <= 1f) {
            // When zoomed back to the fit, the reset also drops any drag offset, so the picture
            // recentres.
            zoomMatrix.reset();
        }
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // The zoom comes after the base, so its focus points and offsets are in view pixels.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
