/*
 * Empty screen that only runs the base activity's onCreate; it sets no layout or views of its own.
 */
package com.symetor.xuheng.logistics.activity.activity.order_activity;

import android.os.Bundle;

import com.symetor.xuheng.logistics.activity.base.BaseActivity;

public class CheckPicDemoActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

}
