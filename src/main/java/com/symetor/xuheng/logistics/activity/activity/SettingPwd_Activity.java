/*
 * A screen where a user enters a phone number, requests a verification code, then types the code
 * and a password and submits them to create the password and log in. One TextChange watcher
 * enables the get-code and submit buttons from the three fields, and onClick routes taps to
 * getCheckCode, the visibility toggle or userSettingPwd. getCheckCode shares the flags isGetCode
 * and isWaiting and the counter second with a countdown thread and resetCheckCodeButton, so no
 * second code is requested while a countdown runs. On a successful submit the returned session and
 * profile fields go into SharedPreferanceUtils and MainFragment is started on page 0.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.UserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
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
 * 新用户创建密码
 */

public class SettingPwd_Activity extends BaseActivity implements View.OnClickListener {
    private EditText edit_settingPhone, edit_settingCode, edit_settingPwd;
    private Button btn_settingPwd, btn_settingSubmit, btn_setting_getCode;
    /**
     * Seconds left in the get-code countdown; the countdown thread lowers it by one per second,
     * and resetCheckCodeButton puts it back to 60 when it reaches 0.
     */
    private int second = 60;
    boolean isGetCode;// 是否获取验证吗，true代表是可以获取，false代表不能获取
    boolean isWaiting;// 检测是否显示为等待状态，false为没显示，true为已经显示
    private String strPhone;
    private String strCode;
    private String strPwd;
    /**
     * Session id from a successful password-creation response, saved under Constant.SSION_ID.
     */
    private String sessionId;
    /**
     * Filled by Gson from the whole create-password response body; its data part supplies the
     * session id and the profile fields saved on success.
     */
    private UserBean userBean;
    /**
     * Eleven digits: a leading 1, then a digit from 3 to 9, then nine more digits. For example
     * 13812345678 matches, while 12812345678 (second digit 2) and 1381234567 (ten digits) do not.
     */
    private String regularExpression_phoneNum = "^1[3456789]\\d{9}$";
    /**
     * True after a tap has masked the password, so the next tap shows it again; it starts false,
     * so the first tap masks.
     */
    private boolean checkSee = false;
    private int TIME_CODE = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_pwd);
        // tvCenter is not declared here, so it comes from BaseActivity; setContentView must run
        // first so the layout exists before initView looks up its views.
        tvCenter.setText("创建密码");
        initView();
    }

    private void initView() {
        // A local copy, not the strPhone field; it reads the "phone" extra, so the launching
        // intent must carry extras.
        String strPhone = getIntent().getExtras().getString("phone");

        // One watcher instance serves all three fields, because each change re-reads every field
        // rather than only the one that changed.
        TextChange textChange = new TextChange();
        edit_settingPhone = (EditText) findViewById(R.id.edit_settingPhone);// 输入手机号
        edit_settingPhone.addTextChangedListener(textChange);
        edit_settingCode = (EditText) findViewById(R.id.edit_settingCode);// 输入验证码
        edit_settingCode.addTextChangedListener(textChange);
        edit_settingPwd = (EditText) findViewById(R.id.edit_settingPwd);// 输入密码
        edit_settingPwd.addTextChangedListener(textChange);
        btn_setting_getCode = (Button) findViewById(R.id.btn_setting_getCode);//获取验证码
        btn_setting_getCode.setOnClickListener(this);
        btn_settingPwd = (Button) findViewById(R.id.btn_settingPwd);//创建密码是否可见
        btn_settingPwd.setOnClickListener(this);
        btn_settingSubmit = (Button) findViewById(R.id.btn_settingSubmit);//提交完成登录
        btn_settingSubmit.setOnClickListener(this);

        // An empty or missing number leaves the phone field as the layout defines it.
        if (!"".equals(strPhone) && strPhone != null) {
            edit_settingPhone.setText(strPhone);
        }

    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch below only handles this screen's three
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_setting_getCode://获取验证码
                // Trimmed before validation, so surrounding spaces do not make a valid number fail
                // the pattern.
                strPhone = edit_settingPhone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    Toast.makeText(SettingPwd_Activity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                } else if (strPhone.matches(regularExpression_phoneNum)) {
                    getCheckCode(strPhone);
                } else {
                    Toast.makeText(SettingPwd_Activity.this, "请输入11位有效的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_settingPwd://创建密码是否可见
                if (checkSee) {
                    btn_settingPwd.setBackgroundResource(R.mipmap.yessee_pwd);
                    // Shows the password as plain text. focusable-in-touch-mode is set again after
                    // the input type changes so the field stays editable.
                    edit_settingPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edit_settingPwd.setFocusableInTouchMode(true);//文字可编辑
                    checkSee = false;
                } else {
                    btn_settingPwd.setBackgroundResource(R.mipmap.notsee_pwd);
                    edit_settingPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edit_settingPwd.setFocusableInTouchMode(true);//文字可编辑
                    checkSee = true;
                }
                break;

            case R.id.btn_settingSubmit://提交完成登录
                // Phone and code are only checked for being non-empty, through the watcher that
                // enables this button; the password length is the only check made here.
                strPhone = edit_settingPhone.getText().toString().trim();
                strCode = edit_settingCode.getText().toString();//验证码
                strPwd = edit_settingPwd.getText().toString();//密码
                // Six characters is the minimum; a shorter password never reaches the server.
                if (strPwd.length() < 6) {
                    Toast.makeText(SettingPwd_Activity.this, "密码长度最少六位", Toast.LENGTH_SHORT).show();
                } else {
                    userSettingPwd();//执行接口：用户创建密码
                }
                break;
        }
    }


    /**
     * 获取验证码
     *
     * @param strAccount 手机号码
     */
    public void getCheckCode(final String strAccount) {
        // 获取验证码开关
        isGetCode = false;
        // isWaiting is true from a successful code request until resetCheckCodeButton runs, so
        // repeat taps during the countdown send nothing.
        if (!isWaiting) {
            initProgressDialog();
            // 获取验证码
            CCBHttpUtils.create_setCode(getApplicationContext(), strAccount, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("获取验证码", responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int reCode = jsonObject.getInt("code");
                        String reMsg = jsonObject.getString("message");
                        // The value is discarded, but a response without a "data" key throws here
                        // and is reported as a parse error.
                        jsonObject.getString("data");

                        if (reCode == Constant.INT_SERVER_CODE_SUCCESS) {
                            Toast.makeText(SettingPwd_Activity.this, reMsg + "", Toast.LENGTH_LONG).show();
                            // Success blocks new requests and keeps isGetCode false, so the
                            // countdown thread started below keeps looping.
                            isWaiting = true;
                            isGetCode = false;

                        } else { //0  错误
                            // On a server error isGetCode is true, so the thread started below
                            // checks its loop condition once and exits without changing the
                            // button.
                            isWaiting = false;
                            isGetCode = true;
                            Utils.showCenterToast(getApplicationContext(), reMsg + "");
                        }

                        // 此效果是模拟进度条
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // pd is dismissed 200 ms after the response has been handled.
                                pd.dismiss();
                            }
                        }, 200);

                        // 此线程是模拟更新 倒计时 相应时间
                        new Thread() {
                            @Override
                            public void run() {
                                // Runs until resetCheckCodeButton sets isGetCode to true. Starting
                                // from 60, the first pass shows 59 and the sixtieth pass reaches
                                // 0, which resets the button, so the countdown lasts about 60
                                // seconds.
                                while (!isGetCode) {
                                    second--;
                                    // View changes must run on the main thread, so each tick posts
                                    // its button update rather than touching the button from this
                                    // worker thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btn_setting_getCode.setText(second + "秒重新获取");
                                            btn_setting_getCode.setClickable(false);
                                            btn_setting_getCode.setBackgroundResource(R.mipmap.getcode_yes_s);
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
                        Utils.showCenterToast(getApplicationContext(), "数据解析错误");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure sets neither flag and starts no countdown, so the user can
                    // tap again at once.
                    Log.d("获取验证码错误信息：", s);
                    Toast.makeText(SettingPwd_Activity.this, "错误：" + s, Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
        }
    }


    /**
     * 用户创建密码接口，sendMsgCreateUpdatePsd
     */
    private void userSettingPwd() {

        // The password is passed through MD5Utils.md5Password and only that result is sent; the
        // plain text stays on the device.
        String strPwd_md5 = MD5Utils.md5Password(strPwd);
        HttpUtils http = new HttpUtils();
        String path = HttpUrls.ssServerIP + "user/sendMsgCreateUpdatePsd.do";
        // Request body: phone, hashed password, verification code and userType "1", sent as a
        // UTF-8 JSON string with a JSON content type.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("phone", strPhone);
            jsonObj.put("pwd", strPwd_md5);
            jsonObj.put("code", strCode);
            jsonObj.put("userType", "1");

            RequestParams params = new RequestParams();
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObj.toString(), "UTF-8"));
            http.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Logs only the request URL, not the body carrying the password and code.
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    initProgressDialog();
                    // 返回内容含有sessionid，只记录长度
                    Log.i("wei", "修改密码返回json" + (result.result == null ? 0 : result.result.length()));
                    try {
                        JSONObject jsonObject = new JSONObject(result.result);
                        // The code and message are read with JSONObject, while the full body is
                        // also mapped onto UserBean by Gson for the data fields.
                        int statusCode = jsonObject.getInt("code");
                        String retMessage = jsonObject.getString("message");
                        String string = result.result;
                        Gson gson = new Gson();
                        userBean = gson.fromJson(string, UserBean.class);

                        if (Constant.INT_SERVER_CODE_SUCCESS == statusCode) {

                            // On success the response must contain data with sessionid, userInfo
                            // and mbrUser, since each getter chain below reads them without
                            // checks.
                            sessionId = userBean.data.getSessionid();
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.SSION_ID, sessionId);

                            String strPhone = userBean.data.getUserInfo().getPhone();
                            String strMbrPic = userBean.data.getMbrUser().getMbrPic();
                            String strMbrName = userBean.data.getMbrUser().getMbrName();
                            String strAuthStatus = userBean.data.getMbrUser().getAuthStatus();
                            String strIdNo = userBean.data.getMbrUser().getIdNo();
                            String strMbrType = userBean.data.getMbrUser().getMbrType();
                            String strUserId = userBean.data.getMbrUser().getId();

                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.MBRTYPE, strMbrType);
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.IDNO, strIdNo);
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.AUTHSTATUS, strAuthStatus);
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.PHONE, strPhone);
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.MBRPIC, strMbrPic);
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.MBRNAME, strMbrName);
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.VEHNUMBER, userBean.data.getMbrUser().getVehNumber());
                            // FORLOGIN set to "true" marks the stored profile as that of a
                            // logged-in user.
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.FORLOGIN, "true");
                            SharedPreferanceUtils.put(SettingPwd_Activity.this, Constant.USERID, strUserId);

                            //跳转到首页
                            Intent intent = new Intent(SettingPwd_Activity.this, MainFragment.class);
                            Bundle bundle = new Bundle();
                            // pageIndex 0 tells MainFragment which page to open first.
                            bundle.putInt("pageIndex", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (statusCode == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(getApplicationContext(), retMessage + "");
                        }else {
                            Utils.showCenterToast(getApplicationContext(), retMessage + "");
                        }
                        // Runs for every parsed response, success or error, so pd is dismissed
                        // after 200 ms in each case.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        }, 200);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pd.dismiss();
                        Utils.showCenterToast(getApplicationContext(), "数据解析错误");
                    }
                }

                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(SettingPwd_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request, such as a JSONException from put or an
            // encoding error from StringEntity; no request is sent then.
            e.printStackTrace();
        }
    }

    /**
     * 重置获取验证码
     */
    private void resetCheckCodeButton() {
        // Runs on the main thread from the countdown's posted update; it restores the label and
        // the click state, then clears both flags so getCheckCode can send again.
        btn_setting_getCode.setText("获取验证码");
        btn_setting_getCode.setClickable(true);
        second = 60;
        isGetCode = true;
        isWaiting = false;
        btn_setting_getCode.setBackgroundResource(R.mipmap.getcode_yes_s);
    }


    /**
     * Rebuilds both button states on every edit. The get-code button is enabled only while the
     * phone field has text, and submit only while all three fields have text.
     */
    class TextChange implements TextWatcher {
        // 同一监听也用于密码框，只记录长度，不记录输入内容
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Logs only the length because the same watcher also receives password edits.
            Log.i("onTextChanged", String.valueOf(s.length()));

            boolean Sign1 = edit_settingPhone.getText().length() > 0;
            boolean Sign2 = edit_settingCode.getText().length() > 0;
            boolean Sign3 = edit_settingPwd.getText().length() > 0;

            if (Sign1) {
                btn_setting_getCode.setBackgroundResource(R.mipmap.getcode_yes_s);
                // The countdown turns off taps through setClickable, a flag separate from the
                // enabled state set here.
                btn_setting_getCode.setEnabled(true);
            } else {
                btn_setting_getCode.setBackgroundResource(R.mipmap.getcode_not_s);
                btn_setting_getCode.setEnabled(false);
            }

            // Single & evaluates all three flags; with booleans the result equals &&.
            if (Sign1 & Sign2 & Sign3) {
                btn_settingSubmit.setEnabled(true);
            } else {
                btn_settingSubmit.setEnabled(false);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("beforeTextChanged", String.valueOf(s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", String.valueOf(s.length()));
        }
    }
}
