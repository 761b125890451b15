/*
 * Confirms a paid publication by showing the amount from the "allPrice" extra, and sends every
 * exit to MainFragment. The top back icon and the confirm button pass pageIndex 3, while the
 * hardware back key passes pageIndex 0.
 */
package com.symetor.xuheng.logistics.activity.activity.success_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;

public class Publish_Pay_SuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_car_pay_success);
        tvCenter.setText("发布成功");
        TextView tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
        // The starting intent must carry extras, or getExtras returns null and the next line
        // throws. A missing allPrice shows as "¥null".
        Bundle b = getIntent().getExtras();
        String allPrice = b.getString("allPrice");
        tv_payMoney.setText("¥" + allPrice);
        // The back icon and the confirm button below build the same intent with pageIndex 3.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Publish_Pay_SuccessActivity.this, MainFragment.class);
                Bundle b = new Bundle();
                b.putInt("pageIndex", 3);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_entyInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Publish_Pay_SuccessActivity.this, MainFragment.class);
                Bundle b = new Bundle();
                b.putInt("pageIndex", 3);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event, so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = new Intent(this, MainFragment.class);
            Bundle b = new Bundle();
            b.putInt("pageIndex", 0);
            intent.putExtras(b);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
