/*
 * Collects a search term and hands it back to the calling activity. onCreate hides the base title
 * bar and divider and wires the back, clear and commit views to the inherited click handling. It
 * also forces the soft keyboard open on the focused input. TextChange shows the clear icon while
 * the field holds text. Committing finishes with RESULT_OK and the text, while back finishes
 * without setting a result.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

public class SearchInfoActivity extends BaseActivity {

    private TextView tv_textInfo;
    private EditText et_searchInfo;
    private LinearLayout layout_back;
    private TextView tv_souInfoCoent;
    private ImageView iv_searchIco;
    private TextView tv_searchCommit;
    private String strSearchInfo;
    private ImageView iv_cleanText_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searchinfo);
        rlTitle.setVisibility(View.GONE);
        iv_baseLine.setVisibility(View.GONE);

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        // Passing this compiles because the base class implements View.OnClickListener; the
        // onClick below overrides it and calls super first.
        layout_back.setOnClickListener(this);
        tv_textInfo = (TextView) findViewById(R.id.tv_textInfo);

        tv_searchCommit = (TextView) findViewById(R.id.tv_searchCommit);
        tv_searchCommit.setOnClickListener(this);

        et_searchInfo = (EditText) findViewById(R.id.et_searchInfo);
        TextChange textChange = new TextChange();
        et_searchInfo.addTextChangedListener(textChange);
        iv_cleanText_code = (ImageView) findViewById(R.id.iv_cleanText_code);
        iv_cleanText_code.setOnClickListener(this);

        et_searchInfo.setFocusable(true);
        et_searchInfo.setFocusableInTouchMode(true);
        et_searchInfo.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE shows the keyboard whenever the window gains focus, so
        // the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_searchCommit) {
            strSearchInfo = et_searchInfo.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("SearchInfo", strSearchInfo);
            // The caller gets the trimmed text in the SearchInfo extra, so whitespace-only input
            // comes back empty.
            setResult(RESULT_OK, intent);
            finish();
        } else if (i == R.id.layout_back) {
            // Finishing without setResult gives the caller RESULT_CANCELED and no SearchInfo
            // extra.
            finish();
        } else if (i == R.id.iv_cleanText_code) {
            // Clearing the text fires onTextChanged, which hides the clear icon again.
            et_searchInfo.setText("");
        }
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s, which gives the same length here. Before any
            // typing the icon keeps whatever visibility the layout sets, since this runs only on
            // changes.
            boolean Sign = et_searchInfo.getText().length() > 0;
            if (Sign) {
                iv_cleanText_code.setVisibility(View.VISIBLE);
            } else {
                iv_cleanText_code.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
