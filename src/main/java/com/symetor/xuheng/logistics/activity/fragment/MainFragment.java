/*
 * Runs the app's main screen as an activity with a bottom tab bar: five tabs swap preloaded
 * fragments into one container, and a message tab opens a separate screen. onCreate styles the
 * status bar, reads the session id once, builds the fragment list and shows the tab given by the
 * launching intent's pageIndex. Tabs other than home send a user without a session to the login
 * screen instead. While the screen is started it is registered on EventBus: onStart asks the
 * server for a waiting binding request, and a success posts a MessageEvent. onMessageEvent then
 * shows an agree/reject dialog, and answerBindingServer sends the answer. Back presses go first
 * through the current fragment, then through a two-press exit that moves the app to the home
 * screen.
 */
package com.symetor.xuheng.logistics.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.base.BaseFragment;
import com.symetor.xuheng.logistics.activity.bean.DriverInfoBean;
import com.symetor.xuheng.logistics.activity.bean.MessageEvent;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.interfaces.BackHandledInterface;
import com.symetor.xuheng.logistics.activity.service.LocationService;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.apache.http.entity.StringEntity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainFragment extends BaseActivity implements View.OnClickListener,BackHandledInterface {
    private RelativeLayout main_ll_home;
    private RelativeLayout main_ll_order;
    private RelativeLayout main_ll_souceInfo;
    private RelativeLayout main_ll_messge;
    private RelativeLayout main_ll_car;
    private RelativeLayout main_ll_my;
    /**
     * Tab fragments are indexed 0 to 4 as used by changeFragment and initView: 0 home, 1 source
     * info, 2 order, 3 car, 4 my. The same instances are reused for every switch.
     */
    private List<Fragment> fragments;
    private int pageIndex;
    private RelativeLayout layout_mesgNumber;
    private TextView tv_mesgNumber;
    /**
     * sessionId is read from preferences only in onCreate, so the login checks in onClick and
     * onStart use the value present when the activity was created. auth_status is read at the same
     * time.
     */
    private String sessionId, auth_status;
    private List<String> listCount = new ArrayList<>();
    private PopupWindow window;
    private boolean isWindowFocus;
    private static MainFragment mInstance;
    /**
     * This is static, so the two-press exit state is shared by all instances. A timer resets it to
     * false two seconds after the first press.
     */
    private static Boolean isExit = false;
    private int mCount=1;
    private DriverInfoBean driverBean;
    /**
     * Set by the current fragment through setSelectedFragment and asked first in onBackPressed; it
     * stays null until a fragment reports itself.
     */
    private BaseFragment mBaseFragment;
    /**
     * Kept so that a second binding event arriving while the dialog is open is dropped instead of
     * stacking another dialog.
     */
    private AlertDialog bindingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, which is why it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // On KitKat and above the status bar is made opaque and drawn by the app. Translucency is
        // cleared, the layout extends under the bar, and the bar colour is white from Marshmallow
        // and grey below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.WHITE);
            } else {
                window.setStatusBarColor(Color.GRAY);
            }
        }

        Log.i("wei","*-----------------------------***build"+Build.VERSION.SDK_INT);
        // setSystemUiVisibility replaces the whole flag set. On Marshmallow and above this call
        // therefore drops the LAYOUT_STABLE flag set above and keeps LAYOUT_FULLSCREEN plus dark
        // status-bar icons, which are readable on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 修改状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Vendor hooks for dark status-bar text on MIUI and Flyme. Each returns false and changes
        // nothing on systems that lack the fields they look up.
        MIUISetStatusBarLightMode(getWindow(),true);//小米
        FlymeSetStatusBarLightMode(getWindow(),true);//魅族
           setContentView(R.layout.activity_base);
        rlTitle.setVisibility(View.GONE);
        iv_baseLine.setVisibility(View.GONE);


           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          ViewUtils.inject(this);
        auth_status = SharedPreferanceUtils.getString(this, Constant.AUTHSTATUS);
        sessionId = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        // Needs a launching intent with extras, since getExtras returns null when there are none.
        // A missing pageIndex key reads as 0, the home tab. The value must be 0 to 4, or
        // changeFragment throws on fragments.get.
        pageIndex = getIntent().getExtras().getInt("pageIndex");
        Log.i("wei================","index"+pageIndex);

        // initFragments must run before changeFragment, which indexes the list. initView must run
        // before any click can reach resetStatement, which uses the tab views.
        initFragments();
        initView();
        changeFragment(pageIndex);
        // Runs on every creation; startService on a service that is already running delivers
        // another start command to it rather than creating a second instance.
        startService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with register in onStart, so binding events reach this screen only while it is
        // visible. Registering twice without this unregister would make EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    // 绑定申请：询问是否同意，并把回答发给服务器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {
        if (bindingDialog != null && bindingDialog.isShowing()) {
            return;
        }
        // The dialog cannot be cancelled, so the user must answer. Reject sends agree "0" and
        // agree sends "1", both for the event's id.
        bindingDialog = new AlertDialog.Builder(this).setMessage(event.getMessage()).setCancelable(false)
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerBindingServer(event.getId(), "0");
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerBindingServer(event.getId(), "1");
                    }
                }).show();
    }

    /**
     * Sends a JSON body such as {"id":"12","agree":"1"}, with the session id re-read from
     * preferences rather than taken from the field. A successful response shows its message text.
     * A response without a message key, or one that is not JSON, only prints the stack trace, and
     * a network failure shows a request-failed toast.
     */
    private void answerBindingServer(String id, String agree) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("agree", agree);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", SharedPreferanceUtils.getString(this, Constant.SSION_ID));
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            new HttpUtils().send(HttpRequest.HttpMethod.POST, HttpUrls.ssServerIP + "subMember/answerBinding.do", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        Utils.showCenterToast(MainFragment.this, new JSONObject(responseInfo.result).getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Utils.showCenterToast(MainFragment.this, "请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The pending-binding query runs only for a logged-in user, and it runs again each time
        // the screen returns to the foreground.
        if (sessionId != null && !"".equals(sessionId)) {
            getBindingFromServer();
        }
    }

    private void initView() {
        layout_mesgNumber = (RelativeLayout) findViewById(R.id.layout_mesgNumber);
        tv_mesgNumber = (TextView) findViewById(R.id.tv_mesgNumber);
        main_ll_home = (RelativeLayout) findViewById(R.id.main_ll_home);
        main_ll_order = (RelativeLayout) findViewById(R.id.main_ll_order);
        main_ll_souceInfo = (RelativeLayout) findViewById(R.id.main_ll_souceInfo);
        main_ll_messge = (RelativeLayout) findViewById(R.id.main_ll_messge);
        main_ll_car = (RelativeLayout) findViewById(R.id.main_ll_car);
        main_ll_my = (RelativeLayout) findViewById(R.id.main_ll_my);
        main_ll_home.setOnClickListener(this);
        main_ll_order.setOnClickListener(this);
        main_ll_souceInfo.setOnClickListener(this);
        main_ll_messge.setOnClickListener(this);
        main_ll_car.setOnClickListener(this);
        main_ll_my.setOnClickListener(this);
        // Highlights the tab for the starting page. The message tab has no index because it opens
        // its own screen instead of a fragment.
        if (pageIndex == 0) {
            main_ll_home.setSelected(true);
        } else if (pageIndex == 1) {
            main_ll_souceInfo.setSelected(true);
        } else if (pageIndex == 2) {
            main_ll_order.setSelected(true);
        } else if (pageIndex == 3) {
            main_ll_car.setSelected(true);
        } else if (pageIndex == 4) {
            main_ll_my.setSelected(true);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new SourceHallFragment());
        fragments.add(new SourceHallInfoFragment());
        fragments.add(new OrderFragment());
        fragments.add(new CarFragment());
        fragments.add(new MenberFragment());
    }

    @Override
    public void onClick(View v) {
        // Every tab except home checks the session first. When the session is null or empty, it
        // opens the login screen with an empty phone extra and leaves the current tab highlighted.
        // Otherwise resetStatement moves the highlight before the fragment is replaced.
        switch (v.getId()) {
            case R.id.main_ll_home:
                resetStatement(main_ll_home);
                changeFragment(0);
                break;
            case R.id.main_ll_souceInfo:
                if (sessionId == null || "".equals(sessionId)) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    resetStatement(main_ll_souceInfo);
                    changeFragment(1);
                }
                break;
            case R.id.main_ll_order:
                if (sessionId == null || "".equals(sessionId)) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    resetStatement(main_ll_order);
                    changeFragment(2);
                }
                break;
            case R.id.main_ll_messge:
                if (sessionId == null || "".equals(sessionId)) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // The message tab starts a separate screen with startActivity rather than
                    // swapping the container, so its view is never selected here.
                    startActivity(new Intent(this, MessgeFragment.class));
                }
                break;
            case R.id.main_ll_car:
                if (sessionId == null || "".equals(sessionId)) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    resetStatement(main_ll_car);
                    changeFragment(3);
                }
                break;
            case R.id.main_ll_my:
                if (sessionId == null || "".equals(sessionId)) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                } else {
                    resetStatement(main_ll_my);
                        changeFragment(4);
                }
                break;
        }
    }


    /**
     * 弹框
     *
     * @param msg
     */
    public void diaLogPopupwindow(String msg) {
        // Shows a centred popup with msg. The exact text 认证中 shows layout_checkIng and hides
        // layout_toCheck; any other text, null included, does the reverse.
        View view = getLayoutInflater().inflate(R.layout.activity_login_dialog, null);
        ImageView iv_pop_close = (ImageView) view.findViewById(R.id.iv_pop_close);
        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_tologin = (LinearLayout) view.findViewById(R.id.layout_tologin);
        LinearLayout layout_checking = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);
        //对审核不通的处理
        if ("认证中".equals(msg)) {
            layout_checking.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else {
            layout_checking.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        }

        tv_pop_context.setText(msg);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The size is a share of the display: 65% of the width and 20% of the height. A 1080 by
        // 1920 screen therefore gives a 702 by 384 popup, and integer division drops any
        // fractions.
        window = new PopupWindow(view, width * 65 / 100, height * 20 / 100);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Dims the activity window to 40% alpha while the popup is up, and the dismiss listener
        // sets it back to 1. Because the popup is focusable and touchable outside, tapping outside
        // dismisses it and also restores the alpha.
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        // This second background call replaces the colour drawable set above, so the rounded
        // drawable is the one shown.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_tologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainFragment.this, UserLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phone", "");
                intent.putExtras(bundle);
                startActivity(intent);
                window.dismiss();
            }
        });
        layout_checking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        return;

    }



    /**
     * 设置添加屏幕的背景透明度
     */
    @Override
    public void backgroundAlpha(Activity bgAlpha, float f) {
        // Changes the alpha of the whole activity window, not a dim amount, and adds
        // FLAG_DIM_BEHIND on each call. f runs from 0 for invisible to 1 for opaque.
        WindowManager.LayoutParams lp = bgAlpha.getWindow().getAttributes();
        lp.alpha = f; // 0.0-1.0
        bgAlpha.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        bgAlpha.getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(MainFragment.this, 1f);
        }
    }

    class addressPoponDismiss implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(MainFragment.this, 0.4f);
        }
    }

    /**
     * Clears all six tab views and then selects only the given one, so exactly one tab is
     * highlighted after each call.
     */
    public void resetStatement(RelativeLayout RelativeLayout) {
        main_ll_home.setSelected(false);
        main_ll_souceInfo.setSelected(false);
        main_ll_order.setSelected(false);
        main_ll_messge.setSelected(false);
        main_ll_car.setSelected(false);
        main_ll_my.setSelected(false);
        RelativeLayout.setSelected(true);
    }

    /**
     * Replaces the container's content without adding to the back stack, so the stack stays empty
     * and onBackPressed takes the exit path after tab switches. The commit runs asynchronously,
     * not immediately.
     */
    public void changeFragment(int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, fragment);
        ft.commit();
    }

    /*
    重写系统返回功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down goes to super so it is tracked and onBackPressed runs on key-up, which
        // calls the two-press exit. Other keys return false, leaving the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }
        return false;

    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // The first press sets isExit and shows a toast, and a Timer clears the flag after 2000
        // ms. A second press before then sends the home intent, which moves the app to the
        // background without finishing this activity. Presses at 0 s and 1.5 s go home; presses at
        // 0 s and 2.5 s show the toast twice.
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    public static MainFragment getInstance() {
        if (mInstance == null) {
            mInstance = new MainFragment();
        }
        return mInstance;
    }

    /**
     * 当前碎片action
     * @param backEventInterface
     */
    @Override
    public void setSelectedFragment(BaseFragment backEventInterface) {
        // Stores the fragment that onBackPressed asks first; a later call replaces it.
        this.mBaseFragment = backEventInterface;
    }


    /**
     * 点击空白处隐藏软键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so hiding the
        // keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(this.getCurrentFocus(), ev)) {
                UIUtil.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    // 定义一个点击空白处隐藏软键盘的方法
    private boolean isShouldHideInput(View view, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // bounds in window coordinates. With the field at left 100, top 400 and size 300 by 80, a
        // touch at (50, 420) hides the keyboard and (150, 420) does not. Touches on an edge count
        // as outside because the comparisons are strict.
        if (view != null && (view instanceof EditText)) {
            int[] location = { 0, 0 };
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top
                    + view.getHeight(), right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * 状态栏颜色修改
     *
     * @param window
     * @param dark
     * @return
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        // Looks up the MIUI extra flag by reflection and calls setExtraFlags(value, mask). For
        // dark it passes the flag as both, setting it; for light it passes 0 with the flag as
        // mask, clearing only that bit. Any missing class, field or method is caught and leaves
        // the result false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;

            } catch (Exception e) {

            }
        }
        return result;
    }

    //修改魅族状态栏字体颜色
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Reads the static flag bit and the per-window meizuFlags value from
        // WindowManager.LayoutParams and sets or clears that one bit. It then writes the
        // attributes back to the window so the change applies. Any reflection failure returns
        // false before anything is written.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;

    }


    // 查询待处理的绑定申请，成功时通过EventBus发出提示
    private void getBindingFromServer() {

        String sessionID = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        // The timestamp parameter makes each request URL different. The body is an empty JSON
        // object, so only the session header identifies the user.
        String trap = "?timstrap=" + String.valueOf(System.currentTimeMillis());

        HttpUtils http = new HttpUtils();
        final String url = HttpUrls.ssServerIP + "subMember/getBindingWaiting.do" + trap;
        JSONObject jsonObject=new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid",sessionID);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(entity);
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + this.getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("绑定结果：", responseInfo.result);
                    String jsonResult=responseInfo.result;
                    try {
                        JSONObject code = new JSONObject(responseInfo.result);
                        // Only the success code leads to a MessageEvent built from the member name
                        // and the binding id. Since the screen is registered, EventBus delivers it
                        // to onMessageEvent on the main thread. A response without data, or JSON
                        // that cannot be parsed, throws inside the try and is dropped silently,
                        // and network failures do nothing.
                        if (code.getInt("code") == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            driverBean = gson.fromJson(jsonResult, DriverInfoBean.class);
                            EventBus.getDefault().post(new MessageEvent(driverBean.data.getMbrName() + "申请绑定,是否同意?",driverBean.data.getId()));
                        } else {
                            Utils.showCenterToast(MainFragment.this, "服务器请求错误");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment that reports true sends the press to the two-press exit. Otherwise an empty
        // back stack does the same; that is the normal case, since changeFragment never adds
        // entries. Only a non-empty stack is popped.
        if (mBaseFragment != null && mBaseFragment.onBackPressed()) {
            exitBy2Click();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            exitBy2Click();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * super is not called, so no view or fragment state is saved. A recreated activity rebuilds
     * its tabs from the intent's pageIndex in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
