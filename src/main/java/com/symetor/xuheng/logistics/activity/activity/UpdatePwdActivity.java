/*
 * Lets a signed-in user change the login password. initView reads the stored session id and wires
 * the button. The click handler checks the three trimmed fields in order and only then calls
 * updatePwdForService. That method MD5-hashes all three values, posts them as a JSON body with a
 * session id header, and handles the reply asynchronously in the xUtils callback. A success code
 * sends the user to the login screen; other codes and failures only show a message.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity {

    private EditText et_oldPwd;
    private EditText et_newPwd;
    private EditText et_repeatPwd;
    private Button btn_updatePwd;
    /**
     * The click handler fills these with the trimmed plain-text input just before
     * updatePwdForService runs and reads them.
     */
    private String stroldPwd;
    private String strnewPwd;
    private String strrepeatPwd;
    /**
     * Read once in initView, so every request from this screen sends the same value as the
     * sessionid header, even if the stored value changes later.
     */
    private String sessionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        //初始化控件
        initView();
    }

    //初始化控件
    private void initView() {
        tvCenter.setText("修改登录密码");
        sessionid = SharedPreferanceUtils.getString(UpdatePwdActivity.this, Constant.SSION_ID);
        et_oldPwd = (EditText) findViewById(R.id.et_oldPwd);
        et_newPwd = (EditText) findViewById(R.id.et_newPwd);
        et_repeatPwd = (EditText) findViewById(R.id.et_repeatPwd);
        btn_updatePwd = (Button) findViewById(R.id.btn_updatePwd);

        btn_updatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //密码,新密码,重复密码
                stroldPwd = et_oldPwd.getText().toString().trim();
                strnewPwd = et_newPwd.getText().toString().trim();
                strrepeatPwd = et_repeatPwd.getText().toString().trim();
                // The checks run in order (old, new, repeat, then equality) and stop at the first
                // failure with one toast. For example, an empty old password with mismatched new
                // ones shows only the old-password prompt.
                if ("".equals(stroldPwd) || stroldPwd == null || stroldPwd.isEmpty()) {
                    Toast.makeText(UpdatePwdActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
                } else if ("".equals(strnewPwd) || strnewPwd == null || strnewPwd.isEmpty()) {
                    Toast.makeText(UpdatePwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if ("".equals(strrepeatPwd) || strrepeatPwd == null || strrepeatPwd.isEmpty()) {
                    Toast.makeText(UpdatePwdActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                } else if (!strnewPwd.equals(strrepeatPwd)) {
                    Toast.makeText(UpdatePwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    updatePwdForService();
                }
            }
        });
    }

    /**
     * 从服务器修改密码
     */
    private void updatePwdForService() {
        // The dialog opened here is closed on each callback path: after 200 ms on a parsed reply,
        // and at once on a parse error or network failure.
        initProgressDialog();

        String strPwd = MD5Utils.md5Password(stroldPwd);
        String strNewPwd = MD5Utils.md5Password(strnewPwd);
        // The repeat value is hashed and sent as well, even though it already equals the new
        // password at this point.
        String strRepeatPwd = MD5Utils.md5Password(strrepeatPwd);

        HttpUtils httpUtils = new HttpUtils();
        String strUrl = HttpUrls.ssServerIP + "user/resetPwd.do";
        final JSONObject jsonObject = new JSONObject();
        try {
            //请求参数json
            //密码,新密码,重复密码
            jsonObject.put("pwd", strPwd);
            jsonObject.put("newPwd", strNewPwd);
            jsonObject.put("rePwd", strRepeatPwd);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // The body is the JSON text encoded as UTF-8, matching the Content-Type header set
            // above.
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(entity);
            httpUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Log.d("url:", getRequestUrl());
                    Log.d("", arg0.result);
                    try {
                        //返回参数json
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        String msg = jsonObject.getString("message");
                        int code = jsonObject.getInt("code");
                        // The result is discarded. org.json throws when "data" is missing or null,
                        // so such a reply falls into the catch and shows the failure toast even if
                        // the code was success.
                        jsonObject.getString("data");
                        // Only the success code leads to the login screen. The error code and any
                        // other code show the same server message and leave this screen open.
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Log.i("wei", "操作成功");
                            Utils.showCenterToast(UpdatePwdActivity.this.getApplicationContext(), msg + "");
                            SharedPreferanceUtils.clearData(UpdatePwdActivity.this);
                            //退出到登录页面
                            Intent intent = new Intent(UpdatePwdActivity.this, UserLoginActivity.class);
                            Bundle bundle = new Bundle();
                            // An empty phone extra is passed, so the login screen receives a blank
                            // number rather than no extra.
                            bundle.putString("phone", "");//手机号
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(UpdatePwdActivity.this.getApplicationContext(), msg + "");
                        } else {
                            Utils.showCenterToast(UpdatePwdActivity.this.getApplicationContext(), msg + "");
                        }

                        // Runs for all three code branches, so the dialog stays visible briefly
                        // after the toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        }, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                        pd.dismiss();
                        Toast.makeText(UpdatePwdActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // arg1 is the library's failure text; appending "" turns a null into the text
                    // "null".
                    Toast.makeText(UpdatePwdActivity.this, arg1 + "", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
