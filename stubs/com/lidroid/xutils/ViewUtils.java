// Stand-in for xUtils 2 ViewUtils: the app declares no @ViewInject fields, so there is nothing to bind.
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {

    public static void inject(Activity activity) {
    }
}
