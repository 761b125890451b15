/*
 * Shows the vehicle certification success screen; its only button opens MainFragment with
 * pageIndex 0, so the user returns to the first page.
 */
package com.symetor.xuheng.logistics.activity.activity.success_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;

/**
 * 车辆认证成功跳转界面
 */
public class CheckCar_SuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcar_submit);
        tvCenter.setText("车辆认证");
       // The click handler is an anonymous listener rather than the BaseActivity onClick, so
       // nothing else is routed through this screen's clicks.
       findViewById(R.id.btn_toSource).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent =new Intent(CheckCar_SuccessActivity.this, MainFragment.class);
               Bundle bundle =new Bundle();
               bundle.putInt("pageIndex",0);
               intent.putExtras(bundle);
               startActivity(intent);
           }
       });
    }
}
