/*
 * Verifies the signed-in user's identity before a pay password is set or reset. It reads the
 * stored phone, member name and session id, shows them masked, requests an SMS code, then posts
 * that code with an ID card number for the server to check. A successful check opens
 * SetPayPassActivity_Next and closes this screen. The SMS button runs a 60-second countdown on a
 * background thread, coordinated through the shared fields second, isWaiting and isGetCode and
 * ended by resetCheckCodeButton, while a TextWatcher keeps the Next button disabled until both
 * inputs are long enough.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.IDCard;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码/忘记支付密码
 */
public class SetPayPassWordActivity extends BaseActivity {

    private TextView tv_userPhone, tv_userName, tv_tipsText, tv_titleText;
    private Button btn_getMesCode, btn_nextSetPayPwd;
    /**
     * strJumpType starts as the "jumpType" extra; initView rewrites "forget" to "setUp", so the
     * next screen receives "setUp" on both paths.
     */
    private String strUserPhone, strUserName, sessionid, strJumpType;
    private EditText et_mesCode, et_userID;
    /**
     * Result of the last IDCard.IDCardValidate call; a ParseException counts as false.
     */
    private boolean isIDCard;

    /**
     * Seconds left in the SMS countdown, shown on the button; decremented by the countdown thread
     * and restored to 60 by resetCheckCodeButton.
     */
    private int second = 60;
    /**
     * True while a sent code is counting down; getCheckCode_s does nothing while it is set, so
     * repeated taps cannot send a second request.
     */
    boolean isWaiting;
    /**
     * Stop flag for the countdown loop: the loop runs only while this is false.
     */
    boolean isGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypassword1);
        iv_baseLine.setVisibility(View.GONE);
        tvCenter.setVisibility(View.GONE);
        this.strUserPhone = SharedPreferanceUtils.getString(this,
                Constant.PHONE);
        this.strUserName = SharedPreferanceUtils.getString(this,
                Constant.MBRNAME);
        this.sessionid = SharedPreferanceUtils.getString(this,
                Constant.SSION_ID);
        //获取上一个界面传过来的标识(是忘记密码，还是设置密码，有点复用)
        Bundle extras = this.getIntent().getExtras();
        // The screen must be started with extras, because getExtras returns null when the intent
        // carries none.
        this.strJumpType = extras.getString("jumpType");

        // initView and both click handlers call methods on strUserPhone, so a phone number must
        // already be stored under Constant.PHONE.
        initView();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backReturnPopupwindow("是否放弃设置支付密码?");
            }
        });
    }

    private void initView() {
        tv_userPhone = (TextView) this.findViewById(R.id.tv_userPhone);
        tv_userName = (TextView) this.findViewById(R.id.tv_userName);
        tv_titleText = (TextView) this.findViewById(R.id.tv_titleText);
        tv_tipsText = (TextView) this.findViewById(R.id.tv_tipsText);
        et_mesCode = (EditText) this.findViewById(R.id.et_mesCode);//短信验证码
        et_userID = (EditText) this.findViewById(R.id.et_userID);//身份证号
        btn_getMesCode = (Button) this.findViewById(R.id.btn_getMesCode); //发送短信验证码

        TextChange textChange = new TextChange();
        et_mesCode.addTextChangedListener(textChange);
        et_userID.addTextChangedListener(textChange);

        // Keeps the first three digits and the last three characters, for example "13812345678"
        // becomes "138*****678"; a string that does not match the pattern is shown unchanged.
        String strPhone = strUserPhone.replaceAll("(\\d{3})\\d{5}(\\w{3})", "$1*****$2");
        tv_userPhone.setText(strPhone);

        if (null != strUserName && strUserName.length() > 0) {
            // Only the last character of the member name is shown, prefixed by "*", so "Li Wei"
            // appears as "*i".
            String substring = strUserName.substring(strUserName.length() - 1);
            tv_userName.setText("*" + substring);
        }

        //发送验证码
        btn_getMesCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone comes from storage rather than user input, yet it is still checked
                // against regularExpression_phoneNum before any request is sent.
                if (!strUserPhone.matches(regularExpression_phoneNum)) {
                    Toast.makeText(SetPayPassWordActivity.this, "手机号不合法" , Toast.LENGTH_SHORT).show();
                    return;
                }
                getCheckCode_s(strUserPhone);
            }
        });
        //下一步
        btn_nextSetPayPwd = (Button) this.findViewById(R.id.btn_nextSetPayPwd);
        btn_nextSetPayPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!strUserPhone.matches(regularExpression_phoneNum)) {
                    Toast.makeText(SetPayPassWordActivity.this, "手机号不合法" , Toast.LENGTH_SHORT).show();
                    return;
                }
                String strCode = et_mesCode.getText().toString().trim();
                final String strUserId = et_userID.getText().toString().trim();

                // trim() turns a code made only of spaces into "", which is rejected here.
                if ("".equals(strCode) || strCode == null) {
                    Toast.makeText(SetPayPassWordActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // IDCardValidate can throw ParseException, which is logged and treated as
                        // an invalid number.
                        isIDCard = IDCard.IDCardValidate(strUserId);
                    } catch (ParseException e) {
                        isIDCard = false;
                        Log.i("wei", "" + e.toString());
                    }

                    if (!isIDCard) {
                        Toast.makeText(SetPayPassWordActivity.this, "请输入合法的身份证号", Toast.LENGTH_SHORT).show();
                    } else if (strUserId.length() == 17) {
                        Toast.makeText(SetPayPassWordActivity.this, "请输入合法的身份证号", Toast.LENGTH_SHORT).show();
                    } else {
                        checkRegisterMemberID(strCode, strUserId);
                    }

                }
            }
        });

        // The title text depends on jumpType; with any value other than "setUp" or "forget", the
        // title and tip keep their layout defaults.
        if ("setUp".equals(strJumpType)) {
            tv_tipsText.setVisibility(View.VISIBLE);
            tv_titleText.setText("设置支付密码");
            tv_tipsText.setText("设置支付密码前先认证身份");
        } else if ("forget".equals(strJumpType)) {
            tv_tipsText.setVisibility(View.GONE);
            tv_titleText.setText("忘记支付密码");
            // Rewritten after the title is chosen, so this screen still shows the "forget" title
            // while checkRegisterMemberID forwards "setUp".
            strJumpType = "setUp";
        }
    }

    public void getCheckCode_s(String strPhone) {
        Log.i("wei", "isWaiting" + isWaiting + "||||" + "isGetCode" + isGetCode);
        // Cleared first so the countdown loop can run after a successful send. Every other server
        // code sets it back to true before the thread starts, so only a successful send starts
        // the countdown.
        isGetCode = false;
        // When a countdown is already running, the call returns without sending anything and
        // without showing a progress dialog.
        if (!isWaiting) {
            //需要设置进度条
            initProgressDialog();

            HttpUtils httpUtils = new HttpUtils();
            String url = HttpUrls.ssServerIP + "user/getSetPayPasscode.do";
            JSONObject reData = new JSONObject();
            try {
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("phone", strPhone);
                params.addHeader("sessionid", sessionid);
                params.addHeader("Content-Type", "application/json");
                // The GET request carries the phone as a query parameter and, in addition, an
                // empty JSON object "{}" as its body.
                params.setBodyEntity(new StringEntity(reData.toString(), "UTF-8"));
                // The reply arrives later through this callback, so the code after send runs
                // before onSuccess or onFailure.
                httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.i("wei", "------------------" + getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String message = jsonObject.getString("message");
                            int code = jsonObject.getInt("code");
                            // getString throws JSONException when the reply has no "data" key; the
                            // catch below is then reached before any flag, button text, dialog
                            // dismissal or countdown is set up.
                            jsonObject.getString("data");
                            // Success arms the countdown: isWaiting blocks new requests and
                            // isGetCode=false lets the loop run, with the button showing "60s" at
                            // once.
                            if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                isWaiting = true;
                                isGetCode = false;
                                btn_getMesCode.setText(second + "s");

                            } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                isWaiting = false;
                                isGetCode = true;
                                Utils.showCenterToast(getApplicationContext(), message + "");

                            } else {
                                // For any other code, isWaiting is left as it was and the
                                // countdown is blocked.
                                isGetCode = true;
                                Utils.showCenterToast(getApplicationContext(), message + "");

                            }

                            //进度条800毫秒后关闭
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Closes the progress dialog 800 ms after a parseable reply,
                                    // in addition to the earlier timed dismissal below.
                                    pd.dismiss();
                                }
                            }, 800);

                            //倒计时，每秒刷新一次按钮
                            new Thread() {
                                // The background thread only changes the second field; each button
                                // update is posted to the UI thread, as Android views require.
                                public void run() {
                                    // After a success this loop runs about 60 times: second goes
                                    // 59, 58, down to 0, at which point resetCheckCodeButton sets
                                    // isGetCode and ends the loop. After any other code, isGetCode
                                    // is already true and the loop body never runs.
                                    while (!isGetCode) {
                                        second--;
                                        SetPayPassWordActivity.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                btn_getMesCode.setText(second + "s");
                                                btn_getMesCode.setClickable(false);
                                                if (second == 0) {
                                                    resetCheckCodeButton();
                                                }
                                            }
                                        });
                                        // Paces the countdown at one tick per second; the loop
                                        // tests isGetCode again only after this sleep.
                                        SystemClock.sleep(1000);
                                    }
                                }
                            }.start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure is only logged: isWaiting stays false, so the user can
                        // tap the button again.
                        Log.i("wei", "" + s);
                    }
                });
            } catch (Exception e) {
            }
            //800毫秒后关闭进度条
            if (pd != null && pd.isShowing()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pd.dismiss();
                    }
                }, 800);
            }
        }
    }

    /**
     * 校验
     */
    private void checkRegisterMemberID(String strCode, String strUserId) {
        HttpUtils httpUtils = new HttpUtils();
        // The code is checked with a JSON POST body holding phone, code and idNo, sent with the
        // stored session id header.
        String url = HttpUrls.ssServerIP + "user/validateCode.do";
        JSONObject reData = new JSONObject();
        try {
            reData.put("phone", strUserPhone);
            reData.put("code", strCode);
            reData.put("idNo", strUserId);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(reData.toString(), "UTF-8"));
            Log.i("wei", "--提交数据--");
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "校验" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Intent intent = new Intent(SetPayPassWordActivity.this, SetPayPassActivity_Next.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("phone", strUserPhone);
                            mBundle.putString("idNo", strUserId);
                            mBundle.putString("code", strCode);
                            // jumpType here is the value after initView's rewrite, so it is
                            // "setUp" whether the screen was opened to set or to reset the
                            // password.
                            mBundle.putString("jumpType", strJumpType);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            // finish() removes this screen, so going back from the next screen
                            // skips the identity check.
                            finish();

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(getApplicationContext(), message + "");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {

                            // The login code is handled by atDialog.myDiaLog with the server
                            // message, not by a toast.
                            atDialog.myDiaLog(SetPayPassWordActivity.this, message);
                        } else {
                            Utils.showCenterToast(getApplicationContext(), message + "");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Failures are only logged; the user sees no message and can press Next again.
                    Log.d("错误信息：", s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置验证码按钮
     */
    private void resetCheckCodeButton() {
        // Runs on the UI thread when the countdown reaches 0. It restores the label and
        // clickability, resets second to 60, ends the countdown loop through isGetCode and clears
        // isWaiting so a new code can be requested.
        btn_getMesCode.setText("获取验证码");
        btn_getMesCode.setClickable(true);
        second = 60;
        isGetCode = true;
        isWaiting = false;
    }

    /**
     * One instance watches both inputs, so an edit to either field re-checks both lengths.
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", String.valueOf(s.length()));
            // Next is enabled only when the code has at least 4 characters and the ID has at least
            // 15, for example 4 and 18; 3 and 18 keeps it disabled. The non-short-circuit & still
            // evaluates both lengths.
            Boolean isChick = (et_mesCode.getText().length() >= 4)
                    & (et_userID.getText().length() >= 15);

            if (isChick) {
                btn_nextSetPayPwd.setEnabled(true);
                btn_nextSetPayPwd.setBackgroundResource(R.mipmap.button_yes);
            } else {
                btn_nextSetPayPwd.setEnabled(false);
                btn_nextSetPayPwd.setBackgroundResource(R.mipmap.button_not);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Only logs the current length; the enable decision is made in onTextChanged alone.
            Log.i("beforeTextChanged", String.valueOf(s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", String.valueOf(s.length()));
        }

    }

}
