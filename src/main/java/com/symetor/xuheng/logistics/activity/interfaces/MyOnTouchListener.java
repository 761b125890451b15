/*
 * Single-method callback that receives a MotionEvent and returns a boolean.
 */
package com.symetor.xuheng.logistics.activity.interfaces;

import android.view.MotionEvent;

public interface MyOnTouchListener {
    public boolean onTouch(MotionEvent ev);
}
