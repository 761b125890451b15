/*
 * Drives an in-app KeyboardView in place of the system keyboard for one EditText. Each key reaches
 * onKey, which edits the text at the cursor and then calls chooseKeyboard. chooseKeyboard shows
 * the province layout only while the field is empty and provinces were requested, and the
 * letters-and-digits layout otherwise. hideSoftInputMethod keeps the system keyboard away from the
 * field, while showKeyboard and hideKeyboard only switch the view's visibility.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.symetor.xuheng.logistics.R;

/**
 * Types a plate number into an EditText on the KeyboardView R.id.keyboard_view of the activity's layout:
 * the province keyboard while the text is empty, digits and letters after that.
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {

    private final EditText editText;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;

    public KeyboardUtil(Activity activity, EditText editText) {
        this(activity.getWindow().getDecorView(), editText, true);
    }

    /**
     * @param root          the view holding R.id.keyboard_view
     * @param withProvinces false for the digits and letters keyboard only
     */
    protected KeyboardUtil(View root, EditText editText, boolean withProvinces) {
        this.editText = editText;
        Context context = editText.getContext();
        // A null province keyboard is what chooseKeyboard reads as "letters only", which is the
        // case for KeyboardNumUtil.
        provinceKeyboard = withProvinces ? new Keyboard(context, R.xml.keyboard_province) : null;
        letterKeyboard = new Keyboard(context, R.xml.keyboard_letters);
        // root must contain R.id.keyboard_view, or the calls that follow fail.
        keyboardView = (KeyboardView) root.findViewById(R.id.keyboard_view);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        chooseKeyboard();
    }

    private void chooseKeyboard() {
        // After the first character is typed the length is 1 and the letters layout appears;
        // deleting back to empty brings the province layout back.
        boolean province = provinceKeyboard != null && editText.getText().length() == 0;
        keyboardView.setKeyboard(province ? provinceKeyboard : letterKeyboard);
    }

    public void hideSoftInputMethod() {
        // Stops focus from opening the system keyboard, then closes one that is already open.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        // Picks the layout again before showing, because the text may have been changed outside
        // this keyboard.
        chooseKeyboard();
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        // Done hides the view and returns before any edit or layout change.
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Deletes one character before the cursor; at the start of the field nothing happens.
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            // The key's code is inserted as a single character, for example code 65 inserts "A".
            editable.insert(start, Character.toString((char) primaryCode));
        }
        chooseKeyboard();
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
