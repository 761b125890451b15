/*
 * Provides dialog helpers that take the calling Activity: a non-cancelable alert that opens the
 * login screen, and a centered popup that dims the activity window while shown. Dimming and
 * undimming both go through backgroundAlpha, and the popup's dismiss listener restores full
 * opacity however it closes. The list-height helper only forwards to BaseActivity.
 */
package com.symetor.xuheng.logistics.activity.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;

public class ToastDialog_Tools {

    /**
     * The login-expired dialog: shows the message, and its button opens the login screen.
     */
    public void myDiaLog(final Activity activity, String message) {
        // Not cancelable, so back and outside taps do nothing and the button is the only way out;
        // the current activity is not finished and stays beneath the login screen.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, UserLoginActivity.class);
                        intent.putExtra("phone", "");
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * strTag "error" shows the message with one button that closes the popup; "normal" shows
     * cancel and confirm, and confirm finishes the activity.
     */
    public void popToastPopupwindow(final Activity activity, String strText, String strTag) {
        View view = activity.getLayoutInflater().inflate(R.layout.pop_dialog_toast, null);
        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        tv_pop_context.setText(strText);
        View layout_checkIng = view.findViewById(R.id.layout_checkIng);
        View layout_toCheck = view.findViewById(R.id.layout_toCheck);
        // Only the exact tag "error" picks the single-button layout; "normal", null or any other
        // value gets the cancel and confirm layout.
        if ("error".equals(strTag)) {
            layout_toCheck.setVisibility(View.GONE);
            layout_checkIng.setVisibility(View.VISIBLE);
        } else {
            layout_toCheck.setVisibility(View.VISIBLE);
            layout_checkIng.setVisibility(View.GONE);
        }
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Width is 75% of the screen in integer math, for example 1080 * 75 / 100 = 810 pixels;
        // height comes from Constant.POP_HEIGHT_ONELINE.
        final PopupWindow window = new PopupWindow(view, width * 75 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        // Focusable with outside touch enabled, so an outside tap or the back key closes the popup
        // and fires the dismiss listener.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pop_yuan_style));
        // Dims the whole activity window to 40% opacity; the dismiss listener puts it back to 1,
        // so every close path undims the screen.
        backgroundAlpha(activity, 0.4f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        };
        // In the error layout and on cancel the popup just closes; confirm closes it and then
        // finishes the activity.
        layout_checkIng.setOnClickListener(close);
        view.findViewById(R.id.layout_forQX).setOnClickListener(close);
        view.findViewById(R.id.layout_forQD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                activity.finish();
            }
        });
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        BaseActivity.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Changes to the attributes object take effect only once written back with setAttributes.
     */
    private void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
