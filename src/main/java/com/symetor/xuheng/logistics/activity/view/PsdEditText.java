package com.symetor.xuheng.logistics.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A password field drawn as a row of boxes with a dot for each digit typed.
 */
public class PsdEditText extends EditText {

    public interface OnTextFinishListener {
        void onFinish(String str);

        void onChanged(String str);
    }

    private int length = 6;
    private float dotRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextFinishListener onTextFinishListener;

    public PsdEditText(Context context) {
        super(context);
    }

    public PsdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bgResId     background drawable of the whole row
     * @param length      number of boxes (and digits)
     * @param borderWidth width of the box lines in dp
     * @param borderColor colour resource of the box lines
     * @param dotColor    colour resource of the dots
     * @param dotSize     dot size; the dot radius is dotSize / 6 dp
     */
    public void initStyle(int bgResId, int length, float borderWidth, int borderColor, int dotColor, int dotSize) {
        float density = getResources().getDisplayMetrics().density;
        this.length = length;
        setBackgroundResource(bgResId);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth * density);
        borderPaint.setColor(ContextCompat.getColor(getContext(), borderColor));
        dotPaint.setColor(ContextCompat.getColor(getContext(), dotColor));
        dotRadius = dotSize / 6f * density;
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public void cleanEditText(String str) {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onTextFinishListener != null) {
            onTextFinishListener.onChanged(text.toString());
            if (text.length() == length) {
                onTextFinishListener.onFinish(text.toString());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float box = width / length;
        for (int i = 1; i < length; i++) {
            canvas.drawLine(box * i, 0, box * i, height, borderPaint);
        }
        int count = getText().length();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(box * i + box / 2, height / 2, dotRadius, dotPaint);
        }
    }
}
