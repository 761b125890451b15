/*
 * Starts login by SMS code. The user enters a phone number, which is checked against
 * Constant.regularExpression_phoneNum, and the server is asked to send a code. On success the
 * number goes to GetCodeLogin as the "phone" extra. The register and set-password links pass on
 * whatever phone text is typed, and an incoming "phone" extra prefills the field.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.CCBHttpUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 验证码登录：输入手机号获取验证码，再到 GetCodeLogin 输入验证码
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_loginPhone;
    private Button btn_getLoginCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        tvCenter.setText("登录");
        edit_loginPhone = findViewById(R.id.edit_loginPhone);
        btn_getLoginCode = findViewById(R.id.btn_getLoginCode);
        TextView tv_toRegister = findViewById(R.id.tv_toRegister);
        TextView tv_toSettingPwd = findViewById(R.id.tv_toSettingPwd);
        TextView tv_privacy = findViewById(R.id.tv_privacy);
        btn_getLoginCode.setOnClickListener(this);
        tv_toRegister.setOnClickListener(this);
        tv_toSettingPwd.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        // getExtras is null when the activity is started without extras, so it is checked before
        // reading "phone".
        String strPhone = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("phone");
        if (strPhone != null) {
            edit_loginPhone.setText(strPhone);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The number is read once before the switch, so the register and password links receive
        // the trimmed text even when it is empty.
        String phone = edit_loginPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_getLoginCode:
                // Empty input is checked first, so only a non-empty number reaches the format
                // check.
                if (phone.equals("")) {
                    Utils.showCenterToast(this, "请输入手机号");
                } else if (!phone.matches(Constant.regularExpression_phoneNum)) {
                    Utils.showCenterToast(this, "手机号格式不正确");
                } else {
                    getLoginCode(phone);
                }
                break;
            case R.id.tv_toRegister:
                startActivity(new Intent(this, UserRegisterActivity.class).putExtra("phone", phone));
                break;
            case R.id.tv_toSettingPwd:
                startActivity(new Intent(this, SettingPwd_Activity.class).putExtra("phone", phone));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, Activity_Privacy_info.class));
                break;
        }
    }

    private void getLoginCode(final String phone) {
        // Disabled while the request is pending to prevent repeated code requests; both callbacks
        // enable it again before doing anything else.
        btn_getLoginCode.setEnabled(false);
        CCBHttpUtils.send_CheckCode(getApplicationContext(), phone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                btn_getLoginCode.setEnabled(true);
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo.result);
                    // Only the success code moves on to code entry. Any other code shows the
                    // server's message, and a response that is not valid JSON is only printed.
                    if (jsonObj.getInt("code") == Constant.INT_SERVER_CODE_SUCCESS) {
                        Intent intent = new Intent(UserLoginActivity.this, GetCodeLogin.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    } else {
                        Utils.showCenterToast(getApplicationContext(), jsonObj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                btn_getLoginCode.setEnabled(true);
                // The network failure branch shows a fixed message because there is no server text
                // to show.
                Utils.showCenterToast(getApplicationContext(), "获取验证码失败");
            }
        });
    }
}
