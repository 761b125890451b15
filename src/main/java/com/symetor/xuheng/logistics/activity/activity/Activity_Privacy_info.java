/*
 * Shows a fixed privacy-agreement screen whose content comes entirely from its layout resource.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.os.Bundle;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

public class Activity_Privacy_info extends BaseActivity{




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_info);
        // tvCenter is inherited from BaseActivity; its title here is a fixed Chinese string.
        tvCenter.setText("车船宝隐私协议");

    }



}
