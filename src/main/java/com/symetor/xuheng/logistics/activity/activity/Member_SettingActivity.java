/*
 * A settings menu that opens the security, about, feedback, version and notification screens,
 * clears the image cache and logs out. Clearing runs on a background thread from a cached pool.
 * The thread clears Universal Image Loader's disc and memory caches and then messages the
 * main-thread Handler, which shows a toast and rewrites the size label. Cache size is the
 * recursive sum of file lengths under the app's own "cache/images" directory, formatted as KB or
 * M. Logout asks for confirmation in a PopupWindow that dims the activity until dismissed.
 * Confirming clears shared preferences but keeps the phone number, then opens the login screen and
 * finishes this one.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 设置
 */
public class Member_SettingActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tv_set_phone, tv_versionCode, tv_cacheInfo;

    private PackageInfo packInfo;

    private PopupWindow window;

    /**
     * Message "what" value shared by the clearing task and the Handler; both must use this field
     * for the label to refresh.
     */
    private int emptyLrc = 1;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, which is the thread
     * constructing the activity, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == emptyLrc) {
                Toast.makeText(Member_SettingActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                // After clearing, the label shows the new size; a size of 0 gives an empty label.
                tv_cacheInfo.setText(getCacheSizeString());
            }
        }
    };

    private ExecutorService mExucutorServervice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mem_setting_activity);
        tvCenter.setText("设置");
        findViewById(R.id.layout_exitLogin).setOnClickListener(this);
        findViewById(R.id.layout_safe).setOnClickListener(this);
        findViewById(R.id.layout_clean_cache).setOnClickListener(this);
        findViewById(R.id.layout_set_aboutUs).setOnClickListener(this);
        findViewById(R.id.layout_Opinion).setOnClickListener(this);
        findViewById(R.id.layout_version).setOnClickListener(this);// 当前版本
        findViewById(R.id.layout_messageNotice).setOnClickListener(this);// 消息通知
        tv_cacheInfo = (TextView) findViewById(R.id.tv_cacheInfo);
        tv_versionCode = (TextView) findViewById(R.id.tv_versionCode);
        // Threads are created on demand and reused when idle; one task is submitted per
        // cache-clear tap.
        mExucutorServervice = Executors.newCachedThreadPool();
        // getVersionCode returns the package's versionName, so this shows text such as "v"
        // followed by that name.
        tv_versionCode.setText("v" + getVersionCode());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_safe://账号与安全
                startActivity(new Intent(Member_SettingActivity.this,
                        Member_SafetyActivity.class));
                break;
            case R.id.layout_clean_cache://清除缓存
                // The directory is walked to recompute the size, and the task is submitted only
                // when the size is above 0.
                if (!TextUtils.isEmpty(getCacheSizeString())) {
                    mExucutorServervice.submit(new Runnable() {
                        public void run() {
                            // Both caches are cleared off the main thread before the message is
                            // sent, so the size read by the Handler reflects the cleared state.
                            ImageLoader.getInstance().clearDiscCache();
                            ImageLoader.getInstance().clearMemoryCache();
                            handler.sendEmptyMessage(emptyLrc);
                        }
                    });
                }
                break;
            case R.id.layout_set_aboutUs://关于我们
                startActivity(new Intent(Member_SettingActivity.this, Member_AboutUs.class));
                break;
            case R.id.layout_Opinion://意见反馈
                startActivity(new Intent(Member_SettingActivity.this, Member_Opinion.class));
                break;
            case R.id.layout_version://当前版本
                startActivity(new Intent(Member_SettingActivity.this, Member_VersionActivity.class));
                break;
            case R.id.layout_messageNotice://消息通知
                startActivity(new Intent(Member_SettingActivity.this, Member_messageNoticeActivity.class));
                break;

            case R.id.layout_exitLogin://退出登录
                exitPopupwindow();
                break;
            default:
                break;
        }
    }

    // 退出登录确认弹窗
    public void exitPopupwindow() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.pop_dialog, null);
        TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
        tv_textOne.setText("确认退出当前账号?");
        tv_pop_close.setVisibility(View.GONE);
        tv_textTwo.setVisibility(View.GONE);
        LinearLayout layout_forLeft = (LinearLayout) view
                .findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) view
                .findViewById(R.id.layout_forRight);
        TextView tv_textCancel = (TextView) view
                .findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) view.findViewById(R.id.tv_textTrue);
        tv_textCancel.setText("取消");
        tv_textTrue.setText("确认");
        getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The popup takes 65% of the display width, for example 1080 px gives 1080 * 65 / 100 =
        // 702 px, and a fixed height from Constant.
        window = new PopupWindow(view, width * 65 / 100,
                Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#F8F8F8")));
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // The activity window is dimmed to 40% alpha before the popup is shown; the dismiss
        // listener set next restores it on every kind of dismissal (cancel, confirm or outside
        // tap).
        backgroundAlpha(this, 0.4f); // 可以修改透明度
        window.setOnDismissListener(new poponDismissListener());
        // This drawable replaces the colour background set a few lines above.
        window.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.pop_yuan_style));
        // 关闭
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                window.dismiss();
            }
        });
        // The left area is the cancel action and only closes the popup.
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number must be read before clearData, because clearing removes it; it
                // is written back right after so the number survives logout.
                String phone = SharedPreferanceUtils.getString(
                        Member_SettingActivity.this, Constant.PHONE);
                Intent intent = new Intent(
                        Member_SettingActivity.this, UserLoginActivity.class);
                Bundle bundle = new Bundle();
                // The login screen receives an empty "phone" extra.
                bundle.putString("phone", "");
                intent.putExtras(bundle);
                SharedPreferanceUtils.clearData(Member_SettingActivity.this);
                SharedPreferanceUtils.put(Member_SettingActivity.this,
                        Constant.PHONE, phone);// 存储手机号
                startActivity(intent);
                window.dismiss();
                // Only this settings screen is finished here; other activities on the back stack
                // are not touched.
                finish();
            }
        });
        window.update();
        // The popup is shown centred over the window that holds the inflated view.
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty string means a size of 0, so the label keeps its previous text in that case;
        // the directory is walked once for the check and once more for the text.
        if (!TextUtils.isEmpty(getCacheSizeString())) {
            tv_cacheInfo.setText(getCacheSizeString());
        }
    }

    /**
     * 获取缓存
     */
    public String getCacheSizeString() {

        // Sizes are shown with exactly two decimal places.
        NumberFormat nf = new DecimalFormat("0.00");
        long cacheSize = getCacheSize();

        // An empty string means a size of 0; onResume then leaves the label alone. Anything under
        // 1024 bytes shows as "0M".
        if (cacheSize == 0) {
            return "";
        }
        if (cacheSize < 1024) {
            return "0M";
        }
        // The division is done in floating point, so KB keeps its fraction. For example,
        // 1536 bytes gives "1.50KB", and 3,145,728 bytes gives 3072 KB, shown as "3.00M".
        double kb = cacheSize / 1024.0;

        if (kb < 1024) {
            return nf.format(kb) + "KB";
        } else {
            double mb = kb / 1024;
            return nf.format(mb) + "M";
        }
    }

    /**
     * 获取缓存大小
     */
    public long getCacheSize() {
        // The directory is the package name followed by "/cache/images", resolved through
        // StorageUtils.getOwnCacheDirectory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(Member_SettingActivity.this, getPackageName() + File.separator + "cache/images");
        // A missing directory counts as size 0.
        return cacheDir.exists() ? getFileSize(cacheDir) : 0;
    }

    /**
     * 文件夹的大小
     */
    public static long getFileSize(File file) {
        long size = 0;

        // Directories add nothing of their own and only sum their children, recursively: a folder
        // holding a 1000-byte file and a subfolder with a 536-byte file totals 1536 bytes.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (File f : listFiles) {
                size += getFileSize(f);
            }
        } else {
            size += file.length();
        }
        return size;
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    private String getVersionCode() {
        // Both versionCode and versionName are logged, but only versionName is returned.
        PackageManager manager = this.getPackageManager();
        try {
            packInfo = manager.getPackageInfo(this.getPackageName(), 0);
            Log.e("TAG", "版本号" + packInfo.versionCode);
            Log.e("TAG", "版本名" + packInfo.versionName);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return packInfo.versionName;
        }
    }

    // 控制pop
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // The alpha applies to the whole activity window, and FLAG_DIM_BEHIND is added on each
        // call, including the 1f restore.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Brings the window back to full opacity (1f) whenever the logout popup closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(Member_SettingActivity.this, 1f);
        }
    }
}
