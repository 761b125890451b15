/*
 * A feedback screen with a text field, a live character counter and a submit action in the title
 * bar. Each edit to the field goes through the TextChange watcher, which writes the field's
 * current length into the counter. Submitting text that is blank after trimming shows a warning
 * and stays on the screen. Submitting any other text shows a success toast and closes the screen,
 * with no other call made.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

/*
意见反馈
 */
public class Member_Opinion extends BaseActivity {

    private EditText et_opinionText;
    private TextView tv_textCount;
    /**
     * The watcher is created with the activity, and onCreate attaches it to the text field.
     */
    TextChange textChange = new TextChange();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        tvCenter.setText("意见反馈");
        // tv_rightText and tvCenter are not declared here and are inherited from BaseActivity; the
        // right-hand title text becomes the submit button.
        tv_rightText.setVisibility(View.VISIBLE);
        tv_rightText.setText("提交");
        et_opinionText = (EditText) findViewById(R.id.et_opinionText);
        tv_textCount = (TextView) findViewById(R.id.tv_textCount);
        et_opinionText.addTextChangedListener(textChange);
        tv_rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of trim(), input that holds only spaces or line breaks counts as empty
                // and is rejected.
                if (et_opinionText.getText().toString().trim().equals("")) {
                    Toast.makeText(Member_Opinion.this, "提交内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(Member_Opinion.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    class TextChange implements TextWatcher {

        // 该方法在输入文字前调用
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("beforeTextChanged", s.toString());

        }

        // 当EditText内容改变时执行
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            Log.i("onTextChanged", s.toString());
            // The count comes from the field's whole current text, not from the changed span, so
            // spaces count too: typing "ab " shows 3.
            int i = et_opinionText.getText().length();
            String b = String.valueOf(i);
            tv_textCount.setText("" + b);
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
        }

    }
}
