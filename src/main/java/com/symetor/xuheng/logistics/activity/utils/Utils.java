/*
 * Static helpers for short toasts and the camera photo file.
 */
package com.symetor.xuheng.logistics.activity.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

public class Utils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // CENTER with zero offsets puts the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The file the scanning camera writes its photo to.
     */
    public static File getSaveFile(Context context) {
        // The name is fixed, so every call gives the same path in app-private storage, and a new
        // photo there replaces the last.
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
