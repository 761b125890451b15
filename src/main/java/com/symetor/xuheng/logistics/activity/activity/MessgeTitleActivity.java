/*
 * Shows one message in full: the title, body and send time arrive as the intent extras "msgTitle",
 * "msgContent" and "sendTime" and are put in the title bar and two text views.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

public class MessgeTitleActivity extends BaseActivity{

    private TextView tv_messg,tv_time;
    private String strTitle,strContent,strTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messge_title_count);
        // The caller must supply these extras, since getExtras returns null when the intent
        // carries none.
        Bundle extras = getIntent().getExtras();
        strTitle = extras.getString("msgTitle");
        strContent = extras.getString("msgContent");
        strTime = extras.getString("sendTime");

        tv_messg = (TextView) findViewById(R.id.tv_messg);
        tv_time = (TextView) findViewById(R.id.tv_time);

        tvCenter.setText(strTitle);
        tv_messg.setText(strContent);
        tv_time.setText(strTime);
    }
}
