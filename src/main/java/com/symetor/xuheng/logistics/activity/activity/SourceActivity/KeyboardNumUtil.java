package com.symetor.xuheng.logistics.activity.activity.SourceActivity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.symetor.xuheng.logistics.activity.activity.car_activity.KeyboardUtil;

/**
 * Types a container number (capital letters and digits) into an EditText on the KeyboardView
 * R.id.keyboard_view of the activity's layout, or of a popup's root view.
 */
public class KeyboardNumUtil extends KeyboardUtil {

    public KeyboardNumUtil(Activity activity, EditText editText) {
        super(activity.getWindow().getDecorView(), editText, false);
    }

    public KeyboardNumUtil(Activity activity, View view, EditText editText) {
        super(view, editText, false);
    }
}
