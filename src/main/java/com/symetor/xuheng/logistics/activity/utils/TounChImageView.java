/*
 * Displays an image through its own Matrix. fitImage fits and centres the whole picture and
 * records that scale as the minimum; pinches scale the matrix about the focus point, and drags
 * translate it. After each gesture applyMatrix pulls the picture back into place and pushes the
 * matrix to the view. A new drawable or a new view size refits the picture, dropping any zoom.
 */
package com.symetor.xuheng.logistics.activity.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a picture fitted to the view; pinch zooms it (up to 4x) and a drag moves it. A tap is a click.
 */
public class TounChImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Scale at which the picture just fits; zoom stays between this and four times it.
     */
    private float fitScale = 1f;

    public TounChImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Example: fitScale 0.5, current 1.8 and factor 1.2 ask for 2.16, which is capped
                // at 2.0, so the matrix scales by 2.0 / 1.8.
                float target = Math.max(fitScale, Math.min(fitScale * 4, scale * detector.getScaleFactor()));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0; onSizeChanged calls this again once the size is known.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fitScale = getScale();
        setImageMatrix(matrix);
    }

    private float getScale() {
        // Only uniform scales and translations are applied, so MSCALE_X alone gives the zoom.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the picture centred where it is smaller than the view and the view covered where it is larger. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Maps the picture's bounds into view coordinates so shift can see the gap on each
            // side.
            matrix.mapRect(rect);
            matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // Content no bigger than the view is centred: start 10 and end 110 in a 200-wide view
            // shift by 40, to 50 and 150.
            return (size - end - start) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed in, the parent may not intercept, so drags pan the image; at fit scale
            // the parent can take them.
            getParent().requestDisallowInterceptTouchEvent(getScale() > fitScale);
        }
        return true;
    }
}
