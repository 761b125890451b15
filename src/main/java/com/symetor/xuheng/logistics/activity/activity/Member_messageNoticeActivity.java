/*
 * Shows five notification switches, restores each from shared preferences when the screen opens,
 * and keeps one string field per switch in step with it through change listeners. The title bar's
 * back arrow and the hardware back key both write those five strings to shared preferences and
 * then close the activity, so a change is stored only when the screen is left by one of those two
 * routes. A separate row opens the system's details page for this app, and onStart only logs
 * whether the app may post notifications at all.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

/**
 * Settings screen for five notification switches. Each switch is held as the string "on" or "off"
 * and written to shared preferences when the screen is left through the back arrow or the back key.
 */
public class Member_messageNoticeActivity extends BaseActivity {

    /**
     * The switches are looked up in initView; the user changes their checked state, but the string
     * fields below are what gets saved.
     */
    private ToggleButton tBtn_messNotice; //消息免打扰
    private ToggleButton tBtn_payNotice; //支付通知
    private ToggleButton tBtn_systemNotice; //系统消息
    private ToggleButton tBtn_voice ;   //声音开关
    private ToggleButton tBtn_shock;
    /**
     * Each string mirrors one switch as "on" or "off" and is the value written on exit; the "on"
     * start value is replaced in initView by whatever getString returns, which may be null.
     */
    private String strMessNotice = "on";
    private String strPayNotice = "on";
    private String strSystemNotice = "on";
    private String strVoice = "on";
    private String strShock = "on";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView finds the switches by id in it.
        setContentView(R.layout.activity_message_notice);
        tvCenter.setText("新消息通知");
        initView();
        // The back arrow saves the five strings under their Constant keys and closes the screen;
        // onKeyDown repeats the same saving for the hardware back key, so the two blocks must be
        // changed together.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("wei", "保存：" + strMessNotice + "==" + strPayNotice + "==" + strSystemNotice + "==" + strVoice + "==" + strShock);
                SharedPreferanceUtils.put(Member_messageNoticeActivity.this, Constant.MESSNOTICE, strMessNotice);
                SharedPreferanceUtils.put(Member_messageNoticeActivity.this,Constant.PAYNOTICE,strPayNotice);
                SharedPreferanceUtils.put(Member_messageNoticeActivity.this,Constant.SYSTEMNOTICE,strSystemNotice);
                SharedPreferanceUtils.put(Member_messageNoticeActivity.this,Constant.VOICE,strVoice);
                SharedPreferanceUtils.put(Member_messageNoticeActivity.this,Constant.SHOCK,strShock);
                finish();
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        //检查应用通知是否已开启
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        Log.i("wei", "是否打开通知"+isOpened);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes straight to the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        Log.i("wei", "保存：" + strMessNotice + "==" + strPayNotice + "==" + strSystemNotice + "==" + strVoice + "==" + strShock);
        SharedPreferanceUtils.put(this,Constant.MESSNOTICE,strMessNotice);
        SharedPreferanceUtils.put(this,Constant.PAYNOTICE,strPayNotice);
        SharedPreferanceUtils.put(this,Constant.SYSTEMNOTICE,strSystemNotice);
        SharedPreferanceUtils.put(this,Constant.VOICE,strVoice);
        SharedPreferanceUtils.put(this,Constant.SHOCK,strShock);

        // After saving, finish closes the screen, and the result of the default handling is still
        // returned.
        finish();
        return super.onKeyDown(keyCode, event);
    }
    private void initView() {

        // Reads the five stored strings; when getString returns null, the checks below count that
        // switch as on.
        strMessNotice = SharedPreferanceUtils.getString(this, Constant.MESSNOTICE);
        strPayNotice = SharedPreferanceUtils.getString(this,Constant.PAYNOTICE);
        strSystemNotice = SharedPreferanceUtils.getString(this,Constant.SYSTEMNOTICE);
        strVoice = SharedPreferanceUtils.getString(this,Constant.VOICE);
        strShock = SharedPreferanceUtils.getString(this,Constant.SHOCK);
        Log.i("wei", "获取：" + strMessNotice + "==" + strPayNotice + "==" + strSystemNotice + "==" + strVoice + "==" + strShock);

        tBtn_messNotice = (ToggleButton) findViewById(R.id.tBtn_messNotice);
        tBtn_payNotice = (ToggleButton) findViewById(R.id.tBtn_payNotice);
        tBtn_systemNotice = (ToggleButton) findViewById(R.id.tBtn_systemNotice);
        tBtn_voice = (ToggleButton) findViewById(R.id.tBtn_voice);
        tBtn_shock = (ToggleButton) findViewById(R.id.tBtn_shock);

        //初始化状态
        if ("on".equals(strMessNotice) ||strMessNotice==null) {
            tBtn_messNotice.setChecked(true);
        } else {
            tBtn_messNotice.setChecked(false);
        }
        if ("on".equals(strPayNotice)||strPayNotice==null) {
            tBtn_payNotice.setChecked(true);
        } else {
            tBtn_payNotice.setChecked(false);
        }
        if ("on".equals(strSystemNotice) || strSystemNotice==null) {
            tBtn_systemNotice.setChecked(true);
        } else {
            tBtn_systemNotice.setChecked(false);
        }
        if ("on".equals(strVoice)||strVoice==null) {
            tBtn_voice.setChecked(true);
        } else {
            tBtn_voice.setChecked(false);
        }
        if ("on".equals(strShock) || strShock==null) {
            tBtn_shock.setChecked(true);
        } else {
            tBtn_shock.setChecked(false);
        }

        //监听
        tBtn_messNotice.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  if(isChecked){
                      strMessNotice = "on";
                  }else{
                      strMessNotice ="off";
                  }
            }
         });

        tBtn_payNotice.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                 @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     if(isChecked){
                        strPayNotice = "on";
                     }else{
                         strPayNotice ="off";
                     }
             }
        });

        tBtn_systemNotice.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     if(isChecked){
                         strSystemNotice = "on";
                     }else{
                         strSystemNotice="off";
                     }
             }
        });
        tBtn_voice.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     if(isChecked){
                         strVoice = "on";
                     }else{
                         strVoice = "off";
                     }
             }
         });

        tBtn_shock.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    strShock = "on";
                }else{
                    strShock = "off";
                }
            }
        });

        // The row opens the system's application details screen for this package; both branches
        // build and start the same intent.
        findViewById(R.id.layout_testNotice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(android.os.Build.VERSION.SDK_INT>=1){
                   Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(
                           Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                   startActivity(intent);
               }else if(Build.VERSION.SDK_INT>=21){
                   Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(
                           Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                   startActivity(intent);
               }
            }
        });
    }
    /**
     * Action of the system settings page that shows one app's details; the package: URI built in
     * the click handler picks which app.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";

}
