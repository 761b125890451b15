// Stand-in for VerificationCodeView: four one-character boxes with an input-complete listener.
package com.tuo.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Shows four numeric boxes in a row. A digit moves focus to the next box. Extra or pasted text
 * spills into the next box, which handles it in turn. Delete in an empty box clears the box before
 * it. The listener hears inputComplete once all four boxes are filled, and deleteContent whenever
 * a box empties, so clearInputContent fires it four times. It is called without a null check, so
 * it must be set before any typing.
 */
public class VerificationCodeView extends LinearLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private final EditText[] boxes = new EditText[4];
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < boxes.length; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onBoxChanged(index, s);
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    private void onBoxChanged(int index, Editable s) {
        if (s.length() > 1) {
            // typed into a full box or pasted: keep one character here, pass the rest on
            String rest = s.toString().substring(1);
            s.delete(1, s.length());
            if (index + 1 < boxes.length) {
                boxes[index + 1].setText(rest);
            }
        } else if (s.length() == 1) {
            if (index + 1 < boxes.length) {
                boxes[index + 1].requestFocus();
            }
            if (getInputContent().length() == boxes.length) {
                inputCompleteListener.inputComplete();
            }
        } else {
            inputCompleteListener.deleteContent();
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    public String getInputContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText());
        }
        return sb.toString();
    }

    public void clearInputContent() {
        for (int i = boxes.length - 1; i >= 0; i--) {
            boxes[i].setText("");
        }
        boxes[0].requestFocus();
    }
}
