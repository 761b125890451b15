/*
 * Shows a fixed service-agreement screen whose content comes entirely from its layout resource.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.os.Bundle;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

public class Activity_Register_info extends BaseActivity{




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        // Uses the same inherited centre view as the privacy screen, with the service-agreement
        // title.
        tvCenter.setText("车船宝服务协议");

    }



}
