/*
 * Shows the screen for a failed vehicle certification and offers two ways on. onCreate reads the
 * failure reason and car id from the launching intent and shows the reason. onClick then either
 * reopens AddCar_Activity in "checkAgain" mode, passing that reason and id back, or returns to
 * MainFragment on page 0.
 */
package com.symetor.xuheng.logistics.activity.activity.success_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.car_activity.AddCar_Activity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;

/**
 * 审核不通过界面
 */
public class CheckCar_ErrorActivity extends BaseActivity {

    private TextView tv_errorContent;
    private TextView tv_authFailedReason;
    private String strauthFailedReason;
    private String strcarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkid_error);
        tvCenter.setText("认证");
        findViewById(R.id.btn_check_again).setOnClickListener(this);
        findViewById(R.id.btn_sourceHall_).setOnClickListener(this);
        tv_errorContent =findViewById(R.id.tv_errorContent);
        tv_errorContent.setText("车辆认证失败");
        tv_authFailedReason = findViewById(R.id.tv_authFailedReason);

        // The extras are dereferenced without a null check, so the activity must be launched with
        // a bundle holding "authFailedReason" and "carId".
        Bundle extras = getIntent().getExtras();

        strauthFailedReason = extras.getString("authFailedReason");
        strcarId = extras.getString("carId");
        Log.i(strauthFailedReason + "车辆__id:", String.valueOf(strcarId));
        // Both the empty-string and null checks must pass before the reason is shown; otherwise
        // tv_authFailedReason keeps whatever text the layout gives it.
        if (!"".equals(strauthFailedReason)) {
            if (strauthFailedReason != null) {
                tv_authFailedReason.setText(strauthFailedReason);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_check_again:
                // The car id and reason read in onCreate are sent back unchanged, so
                // AddCar_Activity gets the same record it would edit for resubmission.
                Intent intent = new Intent(this, AddCar_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("addType", "checkAgain");
                bundle.putString("authFailedReason", strauthFailedReason);
                bundle.putString("carId", strcarId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;


            case R.id.btn_sourceHall_:
                // MainFragment is started as an Activity here, and pageIndex 0 selects its first
                // page.
                Intent intent3 = new Intent(this, MainFragment.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("pageIndex", 0);
                intent3.putExtras(bundle1);
                startActivity(intent3);
                break;

            default:
                break;
        }
    }
}
