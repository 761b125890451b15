/*
 * Shows the fixed rules for adding and binding drivers. It only sets the layout and the title.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.os.Bundle;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

/**
 * 添加/绑定司机规则说明
 */
public class OtherDriverExplain extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_driver_explain);
        tvCenter.setText("绑定规则");
    }
}
