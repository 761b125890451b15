/*
 * Shows the current-version screen: it sets its layout and the inherited title text, and loads or
 * computes nothing else.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.os.Bundle;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

/*
 * 当前版本
 */
public class Member_VersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        tvCenter.setText("当前版本");
    }

}
