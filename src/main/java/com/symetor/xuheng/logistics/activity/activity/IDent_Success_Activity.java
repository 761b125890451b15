/*
 * Confirms that an identity or vehicle certification was submitted, with the layout, buttons and
 * exit path chosen by the "isRn" extra. "addCar" and "addCars" show the vehicle message and
 * add-car button, and "addCars" closes itself after 3 seconds. "Ident" shows the identity message
 * with an add-vehicle button. "upFleet" and "Idents" hide the buttons and run a 4-second countdown
 * that opens MainFragment on page 4. The back arrow and the remaining buttons route to the car
 * list, MainFragment or AddCar_Activity, and onDestroy stops the countdown.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.car_activity.AddCar_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyCar_ListActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

public class IDent_Success_Activity extends BaseActivity implements View.OnClickListener{
    private Button btn_toAddCar;
    private Button btn_toSourceHall;
    private ImageView iv_goActivity;
    private String strForActivity;
    private TextView tv_successText;
    /**
     * Replaced in onCreate by the isRn extra, which both the branches below and the back handler
     * key off; a value matching none of them keeps the layout defaults and makes back open page 4.
     */
    String isRn = "aaa";
    private ImageView iv_success_ico;
    private TextView tv_minText;
    private int second = 3;
    private CountDownTimer timer;
    /**
     * Countdown length in milliseconds, used only for the upFleet and Idents modes.
     */
    private int timeStemp = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkid_success);

        iv_goActivity = (ImageView) findViewById(R.id.iv_goActivity);
        btn_toAddCar = (Button) findViewById(R.id.btn_toAddCar);
        btn_toAddCar.setOnClickListener(this);
        btn_toSourceHall = (Button) findViewById(R.id.btn_toSourceHall);
        btn_toSourceHall.setOnClickListener(this);
        tv_successText = (TextView) findViewById(R.id.tv_successText);
        tv_minText = (TextView) findViewById(R.id.tv_minText);
        iv_success_ico = (ImageView) findViewById(R.id.iv_success_ico);

        Bundle extras = getIntent().getExtras();
        // Requires extras on the launching Intent; isRn picks which of the blocks below applies.
        isRn = extras.getString("isRn");

        if ("addCar".equals(isRn) || "addCars".equals(isRn)){
            tvCenter.setText("车辆认证");
            iv_success_ico.setBackgroundResource(R.mipmap.check_car_success);
            btn_toAddCar.setVisibility(View.VISIBLE);
            tv_successText.setText("车辆认证提交成功");
            iv_goActivity.setVisibility(View.GONE);
            if ("addCars".equals(isRn)){
                // In "addCars" mode the screen finishes itself after 3000 ms without user action.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        }

        if ("Ident".equals(isRn)){
            tvCenter.setText("身份认证");
            btn_toAddCar.setText("添加车辆");
            btn_toAddCar.setVisibility(View.VISIBLE);
            tv_successText.setText("认证提交成功");
            iv_goActivity.setVisibility(View.GONE);

            strForActivity = SharedPreferanceUtils.getString(IDent_Success_Activity.this,Constant.FORACTIVITY);
            iv_goActivity.setVisibility(View.GONE);
        }
        // This mode hides every button and relies on the countdown to leave the screen.
        if ("upFleet".equals(isRn) || "Idents".equals(isRn)){
            tvCenter.setText("身份认证");
            btn_toAddCar.setText("添加车辆");
            btn_toAddCar.setVisibility(View.VISIBLE);
            tv_successText.setText("认证提交成功");
            iv_goActivity.setVisibility(View.VISIBLE);

            strForActivity = SharedPreferanceUtils.getString(IDent_Success_Activity.this,Constant.FORACTIVITY);
            iv_goActivity.setVisibility(View.GONE);
            btn_toAddCar.setVisibility(View.GONE);
            btn_toSourceHall.setVisibility(View.GONE);
            getCountDownTime();
        }

        // iv_goActivity gets its own listener rather than going through the switch in onClick, and
        // opens ShareActivityRQCode.
        iv_goActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IDent_Success_Activity.this, ShareActivityRQCode.class);
                IDent_Success_Activity.this.startActivity(intent);
            }
        });

        // Back navigation follows the mode: the car list for addCar, a plain finish for addCars,
        // and MainFragment page 4 for every other value.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("addCar".equals(isRn)){
                    Intent intent = new Intent(IDent_Success_Activity.this,Mem_MyCar_ListActivity.class);
                    startActivity(intent);
                }else if ("addCars".equals(isRn)){
                    finish();
                }else {
                    Intent intent = new Intent(IDent_Success_Activity.this, MainFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    // 倒计时结束后跳转到[我的]页面
    private void getCountDownTime(){
        // Ticks every 1000 ms over 4000 ms, and integer division of the remaining time drives the
        // label; for example, 2600 ms left shows 2.
        timer = new CountDownTimer(timeStemp,1000) {
            @Override
            public void onTick(long l) {
                long seconds = l/1000;
                tv_minText.setText(seconds + "秒后自动返回[我的]页面");
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(IDent_Success_Activity.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is null unless the upFleet or Idents branch ran; cancelling it keeps onFinish
        // from launching MainFragment after this screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_toAddCar:
                Intent intent = new Intent(IDent_Success_Activity.this,AddCar_Activity.class);
                Bundle bundle = new Bundle();
                // AddCar_Activity is opened with addType set to "addCar".
                bundle.putString("addType","addCar");
                intent.putExtras(bundle);

                startActivity(intent);
                break;
            case R.id.btn_toSourceHall:
                Intent intent1 = new Intent(this, MainFragment.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("pageIndex", 0);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
        }
    }

}
