/*
 * Splash screen that starts Baidu statistics, registers itself with EtrapalApplication and shows
 * the splash layout full screen. A separate thread then waits two seconds, opens MainFragment with
 * pageIndex 0 and finishes the splash. If the launching intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at once, and neither the timer nor the
 * navigation runs.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.bean.VerisonBean;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.lidroid.xutils.http.HttpHandler;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    private static final String TAG = "splash";
    private static final int TIMEOUT = 1;
    private static final int VERSION_SUCCESS = 2;
    private static final int VERSION_FAIL = 3;

    private int detchTime = 5;
    private RelativeLayout mRoot;
    private AlphaAnimation mAnimation;
    private TextView mTvVersion;

    private boolean needUpdate = false;
    private PackageInfo packInfo;

    private String version = "0";
    private String downloadUrl;
    private String updateMessage;
    private String strurl;
    private String strverCode;
    private String strverName;
    private String strappForce;
    private String strinfo;
    private long appSize;

    private boolean hasNet = true;
    private VerisonBean verisonBean;

    private PopupWindow window;
    private ProgressDialog progressDialog;//创建ProgressDialog对象
    private HttpHandler<String> httpHandler;
    private TextView tv_download_progress;

    Dialog dia;

    private ImageView iv_start;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //百度统计
        StatService.start(this);
        EtrapalApplication.getsInstance().addActivity(this);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        //应用从后台被带到前台时直接关闭启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        Thread myThread = new Thread() {// 创建子线程
            @Override
            public void run() {
                try {
                    // Sleeping on this thread keeps the UI thread free while the splash is
                    // visible. If the sleep or the start throws, the exception is only printed,
                    // and the app stays on the splash.
                    sleep(2000);// 使程序休眠两秒
                    Intent it = new Intent(getApplicationContext(),
                            MainFragment.class);
                    Bundle bundle = new Bundle();
                    // The extras carry pageIndex 0 to MainFragment.
                    bundle.putInt("pageIndex", 0);
                    it.putExtras(bundle);
                    startActivity(it);// 启动新的Activity
                    // Finishing removes the splash from the back stack, so pressing back from
                    // MainFragment does not return to it.
                    finish();// 关闭当前的Activity
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        myThread.start();// 启动线程
    }

}
