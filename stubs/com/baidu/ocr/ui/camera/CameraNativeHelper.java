// Stand-in for the Baidu OCR UI CameraNativeHelper: the native model is not here, so init reports load error 10.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        callback.onError(10, new UnsupportedOperationException("the native model is not available here"));
    }

    public static void release() {
    }
}
