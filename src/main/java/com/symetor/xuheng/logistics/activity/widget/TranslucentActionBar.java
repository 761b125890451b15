/*
 * Inflates the bar's layout into itself and gives it a white ColorDrawable background whose alpha
 * can be lowered to fade the bar. setData fills the title and each side, and setStatusBarHeight
 * sizes the top spacer.
 */
package com.symetor.xuheng.logistics.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.interfaces.ActionBarClickListener;

/**
 * A title bar with optional left and right icon/text, a status bar spacer on top, and a white
 * background that TranslucentScrollView fades in as the page scrolls.
 */
public class TranslucentActionBar extends LinearLayout {

    public TextView tvTitle;
    private View vStatusBar;

    public TranslucentActionBar(Context context) {
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.actionbar_trans, this);
        tvTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        vStatusBar = findViewById(R.id.v_statusbar);
        setBackground(new ColorDrawable(Color.WHITE));
    }

    public void setData(String strTitle, int resIdLeft, String strLeft, int resIdRight, String strRight,
                        final ActionBarClickListener listener) {
        tvTitle.setText(strTitle);
        // Both sides share one listener; the click handler tells them apart by the container id.
        setSide(R.id.lay_actionbar_left, R.id.iv_actionbar_left, R.id.tv_actionbar_left, resIdLeft, strLeft, listener);
        setSide(R.id.lay_actionbar_right, R.id.iv_actionbar_right, R.id.tv_actionbar_right, resIdRight, strRight, listener);
    }

    private void setSide(final int layoutId, int iconId, int textId, int resId, String text,
                         final ActionBarClickListener listener) {
        // An icon or a text is made visible only when given; one not given keeps the visibility
        // set in the layout.
        if (resId != 0) {
            ImageView icon = (ImageView) findViewById(iconId);
            icon.setImageResource(resId);
            icon.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) findViewById(textId);
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
        // With a null listener no click handler is attached, so calling setData again without one
        // leaves any earlier handler in place.
        if (listener != null) {
            findViewById(layoutId).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (layoutId == R.id.lay_actionbar_left) {
                        listener.onLeftClick();
                    } else {
                        listener.onRightClick();
                    }
                }
            });
        }
    }

    /** Starts fully transparent; TranslucentScrollView sets the alpha from then on. */
    public void setNeedTranslucent() {
        // Alpha 0 of 255 makes the white background invisible while the title and icons are still
        // drawn.
        getBackground().setAlpha(0);
    }

    public void setStatusBarHeight(int statusBarHeight) {
        // The spacer's existing layout params are edited in place, so requestLayout is needed for
        // the new height to take effect.
        vStatusBar.getLayoutParams().height = statusBarHeight;
        vStatusBar.requestLayout();
    }
}
