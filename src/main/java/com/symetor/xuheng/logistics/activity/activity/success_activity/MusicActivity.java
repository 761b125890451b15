/*
 * An Activity base that passes every touch event to registered listeners before normal dispatch.
 */
package com.symetor.xuheng.logistics.activity.activity.success_activity;

import android.app.Activity;
import android.view.MotionEvent;

import com.symetor.xuheng.logistics.activity.interfaces.MyOnTouchListener;

import java.util.ArrayList;

public class MusicActivity extends Activity {
    //记录处理事件的对象
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
            10);
    /**
     * Listeners run in registration order, null entries are skipped and nothing they return is
     * used, so normal dispatch always follows.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyOnTouchListener listener : onTouchListeners) {
            if (listener != null) {
                listener.onTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);}
    //注册一个事件
    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        // Duplicates are allowed, and a listener added twice is called twice.
        onTouchListeners.add(myOnTouchListener);
    }

    //取消注册
    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }
}
