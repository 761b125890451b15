/*
 * Shows a countdown by running itself on the view's message queue. Each run writes the time left
 * and reposts itself a second later until none is left.
 */
package com.symetor.xuheng.logistics.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down to a deadline, showing the time left as HH:mm:ss once a second.
 */
public class TimeTextView extends TextView implements Runnable {

    private long endTime;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param times the deadline in epoch milliseconds
     */
    public void setTimes(long times) {
        endTime = times;
        // Pending ticks are removed first, so only one chain of runs is queued.
        removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        long left = (endTime - System.currentTimeMillis()) / 1000;
        if (left < 0) {
            left = 0;
        }
        // Hours are not wrapped at 24: 3725 s shows "01:02:05" and 90000 s shows "25:00:00".
        setText(String.format("%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60));
        if (left > 0) {
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(this);
        // endTime 0 means no deadline is set yet; ticking stops on detach and resumes here.
        if (endTime != 0) {
            run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
