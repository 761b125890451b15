/*
 * Sets the photo-example layout and puts "照片样例" in the inherited title view; BaseActivity must
 * have set tvCenter by the time super.onCreate returns.
 */
package com.symetor.xuheng.logistics.activity.activity.SourceActivity;

import android.os.Bundle;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

/**
 *    照片样例类
 *
 */
public class CabinetCheckPicDemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cabinet_checkdemo);
        tvCenter.setText("照片样例");
    }
}
