/*
 * Normalises an amount field after each edit, changing at most one thing per call.
 */
package com.symetor.xuheng.logistics.activity.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to at most two decimals: ".5" becomes "0.5", "05" becomes "5".
 */
public class MoneyTextWatcher implements TextWatcher {

    private static final int DIGITS = 2;

    public MoneyTextWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        int dot = str.indexOf('.');
        // While this watcher is attached, each change to s runs afterTextChanged again, and the
        // later branches are handled then: "05.678" is cut to "05.67", then the next call drops
        // the zero to give "5.67".
        if (dot == 0) {
            s.insert(0, "0");
        } else if (dot > 0 && str.length() - dot - 1 > DIGITS) {
            s.delete(dot + DIGITS + 1, str.length());
        } else if (str.length() > 1 && str.charAt(0) == '0' && str.charAt(1) != '.') {
            s.delete(0, 1);
        }
    }
}
