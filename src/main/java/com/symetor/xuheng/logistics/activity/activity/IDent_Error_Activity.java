/*
 * Shows why an identity check failed and offers three ways onward. Re-submitting goes to
 * IDent_Driver_Activity with the failure reason forwarded; another button opens MainFragment on
 * page 0; and an image, hidden at startup, opens ShareActivityRQCode. The reason comes from the
 * launching Intent's "authFailedReason" extra.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

public class IDent_Error_Activity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_goActivity;
    private String strForActivity;
    private TextView tv_authFailedReason;
    private String strauthFailedReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkid_error);
        tvCenter.setText("认证");
        findViewById(R.id.btn_check_again).setOnClickListener(this);
        findViewById(R.id.btn_sourceHall_).setOnClickListener(this);
        iv_goActivity = (ImageView) findViewById(R.id.iv_goActivity);
        iv_goActivity.setOnClickListener(this);

        tv_authFailedReason = findViewById(R.id.tv_authFailedReason);

        Bundle extras = getIntent().getExtras();
        // Requires the launching Intent to carry extras; the reason itself may be absent, which
        // leaves the layout's own text in place.
        strauthFailedReason = extras.getString("authFailedReason");
        // Calling equals on the literal cannot throw on null, so both a null and an empty reason
        // skip setText.
        if (!"".equals(strauthFailedReason) && strauthFailedReason != null){
            tv_authFailedReason.setText(strauthFailedReason);
        }

        strForActivity = SharedPreferanceUtils.getString(IDent_Error_Activity.this,Constant.FORACTIVITY);
        if("true".equals(strForActivity)){
            iv_goActivity.setVisibility(View.GONE);
        } else {
            iv_goActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // BaseActivity's handler runs first, and then this switch handles the three views
        // registered in onCreate.
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_goActivity:
                Intent intent3 = new Intent(IDent_Error_Activity.this, ShareActivityRQCode.class);
                startActivity(intent3);
                break;
            case R.id.btn_check_again:
                Intent intent = new Intent(IDent_Error_Activity.this,IDent_Driver_Activity.class);
                Bundle bundle = new Bundle();
                // Tags the retry with isClass "checkerror" and forwards the same reason this
                // screen displayed.
                bundle.putString("isClass","checkerror");
                bundle.putString("authFailedReason",strauthFailedReason);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_sourceHall_:
                Intent intent1 = new Intent(this, MainFragment.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("pageIndex", 0);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
        }
    }

}
