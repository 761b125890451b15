/*
 * Lets a ViewDragHelper slide only the content child horizontally, between 0 and minus the
 * actions' width. Touches go to the helper, computeScroll steps its settle animations, and the
 * drag callback keeps the content's left edge in itemLeft. onLayout reuses itemLeft so a relayout
 * keeps the row open or closed. The status is decided when the helper comes to rest.
 */
package com.symetor.xuheng.logistics.activity.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides its content left to show the actions behind it.
 * Child 0 is the hidden actions view (laid out at the right edge), child 1 the content on top.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private final ViewDragHelper dragHelper;
    private View hiddenView;
    private View itemView;
    private int hiddenWidth;
    private int itemLeft;
    /**
     * Changed only in changeStatus, which notifies the listener only when the value differs.
     */
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    public void setStatus(Status status, boolean smooth) {
        int left = status == Status.Open ? -hiddenWidth : 0;
        // smoothSlideViewTo returns false when no move is needed; the immediate path below then
        // moves by nothing and just updates the status. An animated move sets the status once the
        // helper goes idle.
        if (smooth && dragHelper.smoothSlideViewTo(itemView, left, 0)) {
            startAnimation(status == Status.Open);
            postInvalidateOnAnimation();
            return;
        }
        // Offsets by the difference from the current left: with actions 240 wide and the row open
        // at -240, closing moves it by +240.
        itemView.offsetLeftAndRight(left - itemView.getLeft());
        itemLeft = left;
        changeStatus(status);
    }

    private void startAnimation(boolean open) {
        if (listener != null) {
            if (open) {
                listener.onStartOpenAnimation();
            } else {
                listener.onStartCloseAnimation();
            }
        }
    }

    private void changeStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onStatusChanged(newStatus);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        hiddenWidth = hiddenView.getMeasuredWidth();
        int width = right - left;
        // Placing the children again after FrameLayout's pass pins the actions to the right edge
        // and keeps the content at its swiped offset rather than at 0.
        hiddenView.layout(width - hiddenWidth, 0, width, hiddenView.getMeasuredHeight());
        itemView.layout(itemLeft, 0, itemLeft + itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == itemView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return hiddenWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With actions 200 wide, a drag to -260 stops at -200 and one to 30 stops at 0.
            return Math.max(-hiddenWidth, Math.min(0, left));
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Keeps the list from scrolling or taking over the gesture while the row is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            itemLeft = left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens and any rightward fling closes. With no velocity the
            // halfway point decides: at 200 wide, a release at -120 opens and one at -80 closes.
            boolean open = xvel < 0 || (xvel == 0 && itemLeft < -hiddenWidth / 2);
            startAnimation(open);
            dragHelper.settleCapturedViewAt(open ? -hiddenWidth : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                changeStatus(itemLeft == 0 ? Status.Close : Status.Open);
            }
        }
    }
}
