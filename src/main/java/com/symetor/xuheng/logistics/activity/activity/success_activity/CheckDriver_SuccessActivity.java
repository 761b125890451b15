/*
 * Shows a certification success screen for either a driver or a fleet, chosen by the "checkState"
 * intent extra. onCreate switches which of two buttons is visible and sets the matching message.
 * The driver case offers to go on to fleet certification in IDent_Driver_Activity. The fleet case
 * offers a return to MainFragment on its first page.
 */
package com.symetor.xuheng.logistics.activity.activity.success_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.IDent_Driver_Activity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;

/**
 * 司机认证界面
 */
public class CheckDriver_SuccessActivity extends BaseActivity {


    private Button btn_toSourceHall;
    private Button btn_check_fleet;
    private TextView tv_CountText;
    private String checkState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkdriver_success);
        tvCenter.setText("认证");
        // getExtras() is dereferenced directly, so the caller must always supply a bundle; a
        // missing "checkState" key yields null and matches neither branch below.
        checkState = getIntent().getExtras().getString("checkState");

        btn_toSourceHall = findViewById(R.id.btn_toSourceHall);
        btn_check_fleet = findViewById(R.id.btn_check_fleet);
        tv_CountText = findViewById(R.id.tv_CountText);
        // "DriverSuccess" shows only the fleet button and "FleetSuccess" only the source-hall
        // button; any other value leaves both buttons and the text as the layout defines them.
        if("DriverSuccess".equals(checkState)){
            btn_toSourceHall.setVisibility(View.GONE);
            btn_check_fleet.setVisibility(View.VISIBLE);
            tv_CountText.setText("恭喜您,司机认证成功!");
        }else if("FleetSuccess".equals(checkState)){
            btn_toSourceHall.setVisibility(View.VISIBLE);
            btn_check_fleet.setVisibility(View.GONE);
            tv_CountText.setText("恭喜您,车队认证成功!");


        }


        // Both listeners are registered whatever checkState is, so a button hidden by View.GONE
        // simply cannot be clicked.
        btn_toSourceHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(CheckDriver_SuccessActivity.this, MainFragment.class);
                Bundle bundle =new Bundle();
                bundle.putInt("pageIndex",0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btn_check_fleet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "isClass" set to "upFleet" is the same value CheckFleet_ErrorActivity sends, so
                // both screens open IDent_Driver_Activity in fleet-upload mode.
                Intent intent = new Intent(CheckDriver_SuccessActivity.this, IDent_Driver_Activity.class);
                Bundle bundle =new Bundle();
                bundle.putString("isClass","upFleet");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
