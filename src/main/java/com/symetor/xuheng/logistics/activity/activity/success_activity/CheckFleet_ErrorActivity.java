/*
 * Shows the screen for a failed fleet certification. onCreate reads the failure text from the
 * launching intent and may display it. One button reopens IDent_Driver_Activity in "upFleet" mode
 * to resubmit, and the other returns to MainFragment on page 0.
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
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

/**
 * 车队认证不通过
 */
public class CheckFleet_ErrorActivity extends BaseActivity {
    private Button btn_check_again, btn_sourceHall_;
    private TextView tv_authFailedReason;
    private String strErrorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkfleet_error);
        tvCenter.setText("认证失败");
        btn_check_again = findViewById(R.id.btn_check_again);
        btn_sourceHall_ = findViewById(R.id.btn_sourceHall_);
        tv_authFailedReason = (TextView) findViewById(R.id.tv_authFailedReason);
        Bundle extras = getIntent().getExtras();
        // The displayed text comes from the intent extra, and the extras bundle is required to be
        // present because it is not null-checked.
        strErrorInfo = extras.getString("authFailedReason");
        // Whether anything is displayed depends on this stored preference value, not on the extra.
        // If the preference is empty or null, the layout's default text stays even when the extra
        // holds a reason.
        String authFailedReason = SharedPreferanceUtils.getString(this, Constant.AUTHFAILEDREASON);
        if (!("".equals(authFailedReason)) && (authFailedReason != null)) {
            tv_authFailedReason.setText(strErrorInfo);

        }


        btn_check_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "upFleet" matches the value sent from CheckDriver_SuccessActivity, so a retry
                // enters the same fleet-upload flow as a first attempt.
                Intent intent = new Intent(CheckFleet_ErrorActivity.this, IDent_Driver_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isClass", "upFleet");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btn_sourceHall_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(CheckFleet_ErrorActivity.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 0);
                intent2.putExtras(bundle);
                startActivity(intent2);
            }
        });
    }
}
