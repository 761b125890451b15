/*
 * Drives the phone sign-up screen. The user enters a phone number, requests an SMS verification
 * code, types the code and a password, accepts the agreement and submits. Text watchers and the
 * agreement checkbox enable the code and register buttons only when their inputs are filled. The
 * code request posts JSON to the server, and on success a background thread counts the code button
 * down from 60 seconds, sharing second, isWaiting and isGetCode with the UI thread. Registration
 * posts an MD5 hash of the password, saves the returned session and member fields to shared
 * preferences and opens the finish screen; a phone that is already registered brings up a popup
 * offering login instead.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.bean.UserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.CCBHttpUtils;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks in onClick; the checkbox and text listeners are wired separately
 * in initView.
 */
public class UserRegisterActivity extends Activity implements View.OnClickListener{
    private EditText edit_phoneReg,edit_registerCode,edit_RegisterPwd,edit_InviteCode;
    private Button btn_RegPwdkejian,btn_getCode_reg,btn_register;
    private LinearLayout layout_toLogin,layout_call_service;
    private TextView tv_agreement;
    /**
     * Holds the latest already-registered popup; codePopupwindow replaces it each time it runs.
     */
    private PopupWindow window;
    private CheckBox cb_agreement;
    private UserBean userBean;
    private ProgressDialog pd;
    /**
     * Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9: 13812345678
     * matches, while 12812345678 and 1381234567 do not.
     */
    private String regularExpression_phoneNum ="^1[3456789]\\d{9}$";
    /**
     * Seconds left on the code button. The countdown thread decrements it and resetCheckCodeButton
     * sets it back to 60.
     */
    private int second = 60;
    /**
     * Toggled by the eye button; while false, the next click hides the password.
     */
    private boolean checkSee = false;
    private boolean isCheck_Agreement = false;
    /**
     * Time in milliseconds of the last register request sent. It is static, so it outlives a
     * single instance of this screen, and every failed registration resets it to 0 so the user can
     * retry at once.
     */
    public static long lastClickTime;
    /**
     * True while a code countdown runs; getCheckCode_s and getCheckCode send nothing while it is
     * set.
     */
    boolean isWaiting;
    /**
     * Stop flag for the countdown thread, whose loop runs while this is false;
     * resetCheckCodeButton and the failing code responses set it to true.
     */
    boolean isGetCode;
    /**
     * Session ID from a successful registration, which is also written to shared preferences.
     */
    String sessionid;
    /**
     * Sent as userType in the register body; the code request sends its own literal "1" instead.
     */
    int userType = 1;
    /**
     * Sent as the autologin string in the register body.
     */
    String autologin = "true";
    private String strPhone,strCode,strPwd,strInviteCode;
    private String jumpPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EtrapalApplication.getsInstance().addActivity(this);
        //设置状态栏透明
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            // The layout flags let content draw under the status bar. Clearing the translucent
            // flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes setStatusBarColor
            // take effect.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_register);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        // getExtras() returns null when the launching intent has no extras, so whoever starts this
        // screen must attach a Bundle. A missing "phone" key gives null, which passes the check
        // below, and setText shows null as empty text.
        jumpPhone = getIntent().getExtras().getString("phone");
        if(!"".equals(jumpPhone)){
            edit_phoneReg.setText(jumpPhone);
        }
    }

    /**
     * Binds views and listeners. It must run after setContentView and before onCreate writes
     * jumpPhone into edit_phoneReg.
     */
    private void initView() {
        edit_phoneReg = (EditText) findViewById(R.id.edit_phoneReg);
        edit_registerCode = (EditText) findViewById(R.id.edit_registerCode);
        edit_RegisterPwd = (EditText) findViewById(R.id.edit_RegisterPwd);
        edit_InviteCode = (EditText) findViewById(R.id.edit_InviteCode);
        btn_RegPwdkejian = (Button) findViewById(R.id.btn_RegPwdkejian);
        btn_RegPwdkejian.setOnClickListener(this);
        btn_getCode_reg = (Button) findViewById(R.id.btn_getCode_reg);
        btn_getCode_reg.setOnClickListener(this);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        layout_toLogin = (LinearLayout) findViewById(R.id.layout_toLogin);
        layout_toLogin.setOnClickListener(this);
        findViewById(R.id.iv_register_back).setOnClickListener(this);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(this);
        // Colors characters 5 through 10 of the agreement text; setSpan throws if the layout text
        // is shorter than 11 characters.
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.col509));
        SpannableStringBuilder style = new SpannableStringBuilder(tv_agreement.getText().toString());
        style.setSpan(span,5,11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(style);

        // One watcher serves the phone, code and password fields and rechecks all three on each
        // change; the invite code field is not watched, so it never affects the buttons.
        TextChange textChange = new TextChange();
        edit_phoneReg.addTextChangedListener(textChange);
        edit_registerCode.addTextChangedListener(textChange);
        edit_RegisterPwd.addTextChangedListener(textChange);

        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies the same register-button rule as TextChange whenever the box changes: it
                // must be checked and the phone, code and password fields must all be nonempty.
                boolean is_phone = edit_phoneReg.getText().length()>0?true:false;
                boolean is_code = edit_registerCode.getText().length()>0?true:false;
                boolean is_pwd = edit_RegisterPwd.getText().length()>0?true:false;
                if(cb_agreement.isChecked() && is_phone!=false && is_code!=false && is_pwd!=false){
                    isCheck_Agreement = true;
                    btn_register.setEnabled(true);
                }else{
                    isCheck_Agreement = false;
                    btn_register.setEnabled(false);
                }

            }
        });
        layout_call_service = (LinearLayout) findViewById(R.id.layout_call_service);
        layout_call_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.layout_toLogin://去登录
                finish();
                break;
            // Each click alternates the password field between hidden and visible text, and
            // setSelection puts the cursor back after the last character once the input type has
            // changed.
            case R.id.btn_RegPwdkejian://密码是否可见
                if(!checkSee){
                    btn_RegPwdkejian.setBackgroundResource(R.mipmap.notsee_pwd);
                    edit_RegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edit_RegisterPwd.setSelection(edit_RegisterPwd.getText().toString().length());
                    checkSee = true;
                }else{
                    btn_RegPwdkejian.setBackgroundResource(R.mipmap.yessee_pwd);
                    edit_RegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edit_RegisterPwd.setSelection(edit_RegisterPwd.getText().toString().length());
                    checkSee = false;
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(UserRegisterActivity.this,Activity_Register_info.class);
                startActivity(intent);
                break;
            case R.id.btn_getCode_reg://获取验证码
                // Trims the number and rejects empty or non-matching input with a toast; only a
                // matching number reaches getCheckCode_s.
                strPhone = edit_phoneReg.getText().toString().trim();
                if(TextUtils.isEmpty(strPhone)){
                    Toast.makeText(UserRegisterActivity.this,"请输入手机号码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isPhoneNum = strPhone.matches(regularExpression_phoneNum);
                if(!isPhoneNum){
                    Toast.makeText(UserRegisterActivity.this,"请输入11位有效的电话号码",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    getCheckCode_s(strPhone);
                }
                break;
            case R.id.btn_register:
                strPhone = edit_phoneReg.getText().toString().trim();
                strCode = edit_registerCode.getText().toString().trim();
                strPwd = edit_RegisterPwd.getText().toString().trim();
                strInviteCode = edit_InviteCode.getText().toString().trim();
                // Length is checked on the trimmed password, and 6 to 16 characters pass. A
                // 5-character or 17-character password stops here with a toast.
                if(strPwd.length() < 6){
                    Toast.makeText(UserRegisterActivity.this,"密码长度不能少于6位",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(strPwd.length() > 16){
                    Toast.makeText(UserRegisterActivity.this,"密码长度不能大于16位",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends at most one register request per 15 seconds. While lastClickTime is 0 the
                // first click passes; a second click 5000 ms later gives count 5000 and is
                // dropped. The failure callbacks set lastClickTime back to 0 to lift the block.
                long count = System.currentTimeMillis() - lastClickTime;
                if (count > 15000) {
                    lastClickTime = System.currentTimeMillis();
                    userRegister();
                }
                break;
            case R.id.iv_register_back:
                finish();
                break;
            case R.id.layout_call_service://客服交互
               break;
        }
    }

    /**
     * Posts phone, hashed password, code, invite code, userType and autologin to user/register.do
     * as a UTF-8 JSON body. It reads strPhone, strCode, strPwd and strInviteCode, which onClick
     * fills just before calling it.
     */
    private void userRegister() {
        // The request carries this hash in the pwd field in place of the typed password.
        String md5Str = MD5Utils.md5Password(strPwd);

        HttpUtils httpUtils = new HttpUtils();
        String url2 = HttpUrls.ssServerIP + "user/register.do";
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("phone",strPhone);
            jsonObj.put("pwd",md5Str);
            jsonObj.put("code",strCode);
            jsonObj.put("inviteCode",strInviteCode);
            jsonObj.put("userType",userType);
            jsonObj.put("autologin",autologin);

            RequestParams params = new RequestParams();
            // The server receives raw JSON rather than form fields, so this header and the string
            // entity below have to match.
            params.addHeader("Content-Type", "application/json");

            StringEntity entity = new StringEntity(jsonObj.toString(),"UTF-8");
            params.setBodyEntity(entity);

            httpUtils.send(HttpRequest.HttpMethod.POST, url2, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The progress dialog is created only when the response arrives. It is
                    // dismissed 200 ms after the response is handled, or at once if handling
                    // throws.
                    initProgressDialog();
                    try{
                        Gson gson = new Gson();
                        userBean = gson.fromJson(responseInfo.result, UserBean.class);
                        // The code arrives as a string and is parsed to an int; a non-numeric
                        // value throws, lands in the catch below and clears lastClickTime there.
                        int code = Integer.parseInt(userBean.code);
                        String msg = userBean.message;
                        if(Constant.INT_SERVER_CODE_SUCCESS == code){
                            // Saves the member type, ID number, auth status, session ID, phone and
                            // member name for later screens, then opens the finish screen and
                            // finishes this one, so back does not return to the form.
                            sessionid = userBean.data.getSessionid();
                            String authStatus = userBean.data.getMbrUser().getAuthStatus();
                            SharedPreferanceUtils.put(UserRegisterActivity.this, Constant.MBRTYPE,userBean.data.getMbrUser().getMbrType());
                            SharedPreferanceUtils.put(UserRegisterActivity.this, Constant.IDNO,userBean.data.getMbrUser().getIdNo());
                            SharedPreferanceUtils.put(UserRegisterActivity.this, Constant.AUTHSTATUS,authStatus);
                            SharedPreferanceUtils.put(UserRegisterActivity.this, Constant.SSION_ID,sessionid);//注册账户的session_id
                            SharedPreferanceUtils.put(UserRegisterActivity.this, Constant.PHONE,userBean.data.getUserInfo().getPhone());//登录的手机号
                            SharedPreferanceUtils.put(UserRegisterActivity.this, Constant.MBRNAME,userBean.data.getMbrUser().getMbrName());
                            Intent intent = new Intent(UserRegisterActivity.this,RegisterFinish_Activity.class);
                            startActivity(intent);
                            finish();
                        }else if(code == Constant.INT_SERVER_CODE_ERROR ){
                            lastClickTime = 0;
                            Utils.showCenterToast(getApplicationContext(), "" + msg);
                        }else {
                            lastClickTime = 0;
                            Utils.showCenterToast(getApplicationContext(),""+msg);
                        }
                        // Runs on every branch that did not throw, including the success branch
                        // after finish() has been called.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        }, 200);
                    }catch(Exception e){
                        e.printStackTrace();
                        lastClickTime = 0;
                        pd.dismiss();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure also clears the block so register can be pressed again.
                    lastClickTime = 0;
                    Toast.makeText(UserRegisterActivity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a registration SMS code for phone by posting JSON to user/getRegisterMsgcode.do.
     * While a countdown is running, meaning isWaiting is true, it sends nothing.
     */
    public void getCheckCode_s(String phone) {
        Log.i("wei", "isWaiting" + isWaiting + "||||isGetCode" + isGetCode);
        // Cleared first so that a countdown started by this response keeps looping; every
        // non-success branch below sets it back to true.
        isGetCode = false;
        if (!isWaiting) {
            initProgressDialog();
            HttpUtils httpUtils = new HttpUtils();
            String url2 = HttpUrls.ssServerIP + "user/getRegisterMsgcode.do";
            JSONObject jsonObj = new JSONObject();
            try {
                RequestParams params = new RequestParams();
                jsonObj.put("phone",phone );
                // userType goes as the string "1" here, while userRegister sends the int field.
                jsonObj.put("userType","1");

                params.addHeader("Content-Type", "application/json");

                StringEntity entity = new StringEntity(jsonObj.toString(),"UTF-8");
                params.setBodyEntity(entity);

                httpUtils.send(HttpRequest.HttpMethod.POST, url2, params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.i("wei", "------------------" + getRequestUrl());
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            String msg = jsonObj.getString("message");
                            int code = jsonObj.getInt("code");
                            // getString("data") throws JSONException when the key is absent. That
                            // sends the response to the catch, which closes the dialog without
                            // starting the countdown.
                            jsonObj.getString("data");
                            // Success starts the wait and shows 60s on the button. The error code
                            // and 909 clear isWaiting so a new request is allowed, and 909 opens
                            // the already-registered popup instead of a toast.
                            if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                isWaiting = true;
                                isGetCode = false;
                                btn_getCode_reg.setText(second + "s");

                            } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                isWaiting = false;
                                isGetCode = true;
                                Utils.showCenterToast(getApplicationContext(),""+msg);
                            }else if(code==909){
                                isWaiting = false;
                                isGetCode = true;
                                codePopupwindow(msg);
                            }
                            else {
                                // This branch stops the countdown but leaves isWaiting as it was.
                                isGetCode = true;
                                Utils.showCenterToast(getApplicationContext(),""+msg);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                }
                            }, 800);
                            // Each pass decrements second, updates the button on the UI thread and
                            // sleeps 1000 ms. Starting from 60, the 60th pass brings second to 0,
                            // and the UI runnable calls resetCheckCodeButton, which sets isGetCode
                            // so the loop ends on its next check. When a failure branch has
                            // already set isGetCode, the loop body never runs.
                            new Thread() {
                                @Override
                                public void run() {
                                    while (!isGetCode) {
                                        second--;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                btn_getCode_reg.setText(second + "s");
                                                btn_getCode_reg.setClickable(false);
                                                btn_getCode_reg.setBackgroundResource(R.mipmap.getcode_yes_s);
                                                if (second == 0) {
                                                    resetCheckCodeButton();
                                                }
                                            }
                                        });
                                        SystemClock.sleep(1000);
                                    }
                                }
                            }.start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String code) {
                        // A transport failure only logs and closes the dialog; isWaiting stays
                        // false, so the button can be pressed again.
                        Log.i("wei","活动接口错误"+code);
                        pd.dismiss();
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * Follows the same flow as getCheckCode_s, but CCBHttpUtils.send_GetCode builds and sends the
     * request using the application context.
     */
    public  void getCheckCode(String phone) {
        Log.i("wei", "isWaiting" + isWaiting + "||||isGetCode" + isGetCode);
        isGetCode = false;
        if (!isWaiting) {
            initProgressDialog();
            CCBHttpUtils.send_GetCode(getApplicationContext(), phone, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("获取验证码url:", getRequestUrl());
                    Log.d("获取验证码", responseInfo.result);
                    try {
                        JSONObject jsonObj = new JSONObject(responseInfo.result);
                        String msg = jsonObj.getString("message");
                        int code = jsonObj.getInt("code");
                        jsonObj.getString("data");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            isWaiting = true;
                            isGetCode = false;
                            btn_getCode_reg.setText(second + "s");

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            isWaiting = false;
                            isGetCode = true;
                            Utils.showCenterToast(getApplicationContext(),""+msg);
                        }else if(code==909){
                            isWaiting = false;
                            isGetCode = true;
                            codePopupwindow(msg);
                        }
                        else {
                            // Unlike in getCheckCode_s, this branch leaves isGetCode false, so the
                            // countdown thread below still runs after the toast.
                            Utils.showCenterToast(getApplicationContext(),""+msg);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        }, 800);

                        // Runs the same 60-step countdown as getCheckCode_s.
                        new Thread() {
                            @Override
                            public void run() {
                                while (!isGetCode) {
                                    second--;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btn_getCode_reg.setText(second + "s");
                                            btn_getCode_reg.setClickable(false);
                                            btn_getCode_reg.setBackgroundResource(R.mipmap.getcode_yes_s);
                                            if (second == 0) {
                                                resetCheckCodeButton();
                                            }
                                        }
                                    });
                                    SystemClock.sleep(1000);
                                }
                            }
                        }.start();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        pd.dismiss();
                    }
                }
                @Override
                public void onFailure(HttpException e, String message) {
                    Log.d("获取验证码错误信息：", message);
                    pd.dismiss();
                }
            });
        }
    }

    /**
     * Returns the code button to its idle state and ends the countdown. Setting isGetCode stops
     * the thread's loop, clearing isWaiting lets the next request go out, and second is 60 again
     * for the next run.
     */
    private void resetCheckCodeButton() {
        btn_getCode_reg.setText("获取验证码");
        btn_getCode_reg.setClickable(true);
        second = 60;
        isGetCode = true;
        isWaiting = false;
        btn_getCode_reg.setBackgroundResource(R.mipmap.getcode_not_s);
    }

    /**
     * Shows a centered popup saying the phone is already registered and offering login. The right
     * button opens UserLoginActivity with strPhone in a "phone" extra, and the left button just
     * closes the popup. The close text is hidden, so its listener takes effect only if the view is
     * shown again.
     */
    public void codePopupwindow(String code_msg) {
        View pop_view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        final TextView tv_pop_close = (TextView) pop_view.findViewById(R.id.tv_pop_close);
        TextView tv_TextOne = (TextView) pop_view.findViewById(R.id.tv_textOne);
        TextView tv_TextTwo = (TextView) pop_view.findViewById(R.id.tv_textTwo);
        tv_TextOne.setText("该手机号已注册");
        tv_pop_close.setVisibility(View.GONE);
        tv_TextTwo.setText("是否使用该手机号登录");
        tv_TextTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        LinearLayout layout_forLeft = (LinearLayout) pop_view.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) pop_view.findViewById(R.id.layout_forRight);

        TextView tv_light = (TextView) pop_view.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) pop_view.findViewById(R.id.tv_textTrue);
        tv_light.setText("取消");
        tv_textTrue.setText("登录");
        tv_textTrue.setTextColor(getResources().getColor(R.color.col149));

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        // Size comes from the display. On a 1080 by 1920 screen the popup is 1080*65/100 = 702
        // wide and 1920*22/100 = 422 high after integer division.
        window = new PopupWindow(pop_view,width*65/100,height*22/100);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside dismiss the popup. That runs
        // poponDismissListener, which undoes the dimming applied on the next line.
        window.setOutsideTouchable(true);
        backgroundAlpha(UserRegisterActivity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        // This drawable replaces the color drawable set above as the popup background.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegisterActivity.this, UserLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phone", strPhone);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        window.update();
        window.showAtLocation(pop_view, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the alpha of the given activity's whole window to bgAlpha and adds FLAG_DIM_BEHIND; the
     * popup uses 0.4 while open and 1 after.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Creates and shows a new non-cancelable spinner on each call and stores it in pd, replacing
     * the previous reference. Dismiss calls elsewhere act on whichever dialog pd holds at that
     * moment.
     */
    private void initProgressDialog() {
        pd = new ProgressDialog(UserRegisterActivity.this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setMessage("正在加载，请稍候...");
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * Restores full window opacity whenever the popup closes, whichever way it was closed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(UserRegisterActivity.this, 1f);
        }
    }

    /**
     * Only onTextChanged acts; the other two callbacks just log the text length.
     */
    class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean is_phone,is_code,is_ptd;
            // only the length is logged, the watched fields include the password
            Log.i("onTextChanged",String.valueOf(s.length()));
            // Reads all three fields rather than only the one that fired, so the button states
            // stay right whichever field changed.
            is_phone = edit_phoneReg.getText().length()>0?true:false;
            is_code = edit_registerCode.getText().length()>0?true:false;
            is_ptd = edit_RegisterPwd.getText().length()>0?true:false;
            // The code button depends on the phone field alone; the number's format is checked
            // only when the button is clicked.
            if(is_phone){
                btn_getCode_reg.setEnabled(true);
                btn_getCode_reg.setBackgroundResource(R.mipmap.getcode_yes_s);
            }else{
                btn_getCode_reg.setEnabled(false);
                btn_getCode_reg.setBackgroundResource(R.mipmap.getcode_not_s);
            }
                // Register needs all three fields filled and the agreement checked; the checkbox
                // listener applies the same rule when the box changes.
                if(is_phone&is_code&is_ptd&cb_agreement.isChecked()){
                    btn_register.setEnabled(true);
                }else{
                    btn_register.setEnabled(false);
                }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged",String.valueOf(s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged",String.valueOf(s.length()));
        }

    }
}
