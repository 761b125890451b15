/*
 * Fades a title bar's background in as the content scrolls, and stretches a header view while the
 * user drags down from the very top. setTransView and onScrollChanged both lead to
 * updateTranslucent, which maps scrollY to an alpha from 0 to 255 and reports it to the listener.
 * onTouchEvent does the stretch. The fields startY, zooming, zoomHeight and zoomLayoutHeight carry
 * one drag from its first move at the top to the release, which puts back the saved layout height.
 * Setting the zoom view before the trans view lets the first alpha use the header's height rather
 * than the 200dp default.
 */
package com.symetor.xuheng.logistics.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that fades in the background of a title bar (the trans view) as it scrolls down over
 * the header, and stretches the header (the pull zoom view) while it is pulled down at the top.
 */
public class TranslucentScrollView extends ScrollView {

    public interface TranslucentChangedListener {
        /**
         * @param transAlpha the title bar's background alpha, 0 (at the top) to 255
         */
        void onTranslucentChanged(int transAlpha);
    }

    private TranslucentChangedListener translucentChangedListener;
    private View transView;
    private View zoomView;
    /**
     * A value of -1 means there is no drag anchor yet; the first move at the top sets it, and up
     * or cancel clears it.
     */
    private float startY = -1;
    private boolean zooming;
    /**
     * The header height in pixels, measured when a drag starts; the stretch is added to it.
     */
    private int zoomHeight;
    /**
     * The layout-params height the header had before the drag, restored on release so that a wrap
     * or match setting survives the stretch.
     */
    private int zoomLayoutHeight;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener translucentChangedListener) {
        this.translucentChangedListener = translucentChangedListener;
    }

    public void setTransView(View transView) {
        this.transView = transView;
        // Applies the alpha for the current scroll at once instead of waiting for the next scroll.
        updateTranslucent();
    }

    public void setPullZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTranslucent();
    }

    /** The background is opaque once the header, less the bar, has scrolled out of sight. */
    private void updateTranslucent() {
        if (transView == null) {
            return;
        }
        // The fallback fade distance is 200dp, for example 400px at density 2.
        int distance = (int) (200 * getResources().getDisplayMetrics().density);
        // When the header is taller than the bar, the fade ends as the header's lower edge reaches
        // the bar. A 600px header under a 150px bar gives 450, so scrollY 225 gives 225*255/450 =
        // 127, and anything past 450 is capped at 255.
        if (zoomView != null && zoomView.getHeight() > transView.getHeight()) {
            distance = zoomView.getHeight() - transView.getHeight();
        }
        int alpha = Math.min(255, getScrollY() * 255 / distance);
        transView.getBackground().setAlpha(alpha);
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            int action = ev.getAction();
            // Stretching only starts while the view sits at its top; other moves fall through to
            // normal scrolling.
            if (action == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
                if (startY < 0) {
                    startY = ev.getY();
                }
                // This is half the finger's travel since the anchor: a drag from y 100 to 160
                // grows the header by 30px.
                float dy = (ev.getY() - startY) / 2;
                // Once zooming, moves back above the anchor are still consumed, with the extra
                // height clamped at zero, so the view does not start scrolling mid-drag.
                if (dy > 0 || zooming) {
                    if (!zooming) {
                        zooming = true;
                        zoomHeight = zoomView.getHeight();
                        zoomLayoutHeight = zoomView.getLayoutParams().height;
                    }
                    zoomView.getLayoutParams().height = zoomHeight + (int) Math.max(0, dy);
                    zoomView.requestLayout();
                    // Consumes the event so the ScrollView itself does not scroll during the
                    // stretch.
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The anchor is cleared on every up or cancel, zooming or not, so the next drag
                // starts fresh.
                startY = -1;
                if (zooming) {
                    zooming = false;
                    zoomView.getLayoutParams().height = zoomLayoutHeight;
                    zoomView.requestLayout();
                }
            }
        }
        return super.onTouchEvent(ev);
    }
}
