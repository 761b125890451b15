/*
 * A security-settings screen that shows the stored phone number and offers account-password and
 * pay-password actions. onCreate reads the phone number, session id and ID number from shared
 * preferences once and wires the row clicks. Each onStart posts to the server's queryPayPass
 * endpoint, and the reply decides which pay-password rows are visible: only "set" when no pay
 * password exists, or "update" and "forget" when one does. onClick opens the matching screen and
 * passes a jumpType extra ("setUp", "update" or "forget") so the target screen can tell the flows
 * apart.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.SetPayPassActivity_Next;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.SetPayPassWordActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.PublishCar_Bean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/*
安全设置
 */
public class Member_SafetyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_set_phone;

    /**
     * Visible only when the server reports that no pay password is set.
     */
    private RelativeLayout layout_set_payPwd;

    /**
     * This row and the forget row are shown together when the server reports that a pay password
     * exists.
     */
    private RelativeLayout layout_update_payPwd;

    private RelativeLayout layout_forget_payPwd;

    private String memPhone;

    /**
     * Sent as the "sessionid" header on the pay-password query.
     */
    private String sessionid;

    private String memIdNo;

    /**
     * Holds the last successful queryPayPass reply, parsed with Gson.
     */
    private PublishCar_Bean publishCarBean;

    private IWXAPI api;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mem_safe_activity);
        // The last argument is the SDK's checkSignature flag, set to false.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        tvCenter.setText("账号与安全");
        tv_set_phone = (TextView) findViewById(R.id.tv_set_phone);
        // These three values are read once here; later changes to the preferences are not seen
        // until the activity is created again.
        memPhone = SharedPreferanceUtils.getString(Member_SafetyActivity.this, Constant.PHONE);
        sessionid = SharedPreferanceUtils.getString(Member_SafetyActivity.this, Constant.SSION_ID);
        memIdNo = SharedPreferanceUtils.getString(Member_SafetyActivity.this, Constant.IDNO);
        tv_set_phone.setText(memPhone +"");
        findViewById(R.id.layout_set_password).setOnClickListener(this);
        layout_set_payPwd = (RelativeLayout) findViewById(R.id.layout_set_payPwd);
        layout_set_payPwd.setOnClickListener(this);
        layout_update_payPwd = (RelativeLayout) findViewById(R.id.layout_update_payPwd);
        layout_update_payPwd.setOnClickListener(this);
        layout_forget_payPwd = (RelativeLayout) findViewById(R.id.layout_forget_payPwd);
        layout_forget_payPwd.setOnClickListener(this);
    }

    /**
     * onStart runs each time the screen becomes visible, so returning from a pay-password screen
     * re-queries the server and refreshes which rows are shown.
     */
    protected void onStart() {
        super.onStart();
        checkPayPassServer();
    }

    public void onClick(View v) {
        // BaseActivity's own click handling runs first, then the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_set_password:
                startActivity(new Intent(Member_SafetyActivity.this, UpdatePwdActivity.class));
                break;
            case R.id.layout_set_payPwd://设置支付密码
                // The set and forget flows open the same screen and differ only in the jumpType
                // extra.
                Intent intentSetPayPass = new Intent(Member_SafetyActivity.this,
                        SetPayPassWordActivity.class);
                Bundle bundleSetPayPass = new Bundle();
                bundleSetPayPass.putString("jumpType", "setUp");
                intentSetPayPass.putExtras(bundleSetPayPass);
                startActivity(intentSetPayPass);
                break;
            case R.id.layout_update_payPwd://修改支付密码
                // Update goes straight to the next step with the cached phone and ID number and an
                // empty "code" extra, skipping the first pay-password screen.
                Intent intent_update = new Intent(Member_SafetyActivity.this, SetPayPassActivity_Next.class);
                Bundle bundle_update = new Bundle();
                bundle_update.putString("phone", memPhone);
                bundle_update.putString("idNo", memIdNo);
                bundle_update.putString("code", "");
                bundle_update.putString("jumpType", "update");
                intent_update.putExtras(bundle_update);
                startActivity(intent_update);
                break;
            case R.id.layout_forget_payPwd://忘记支付密码
                Intent intentForget = new Intent(Member_SafetyActivity.this,
                        SetPayPassWordActivity.class);
                Bundle bundleForget = new Bundle();
                bundleForget.putString("jumpType", "forget");
                intentForget.putExtras(bundleForget);
                startActivity(intentForget);
                break;
            default:
                break;
        }
    }


    /**
     * 校验服务器是否设置支付密码
     */
    private void checkPayPassServer() {
        // The current time in milliseconds is appended as a query parameter, so each request URL
        // is different.
        long timstrap = System.currentTimeMillis();
        String urlPath = "?timstrap=" + String.valueOf(timstrap);
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "user/queryPayPass.do" + urlPath;
        // The body is the empty JSON object "{}"; the caller is identified only by the sessionid
        // header.
        final JSONObject jo = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(jo.toString(), "UTF-8");
            params.setBodyEntity(entity);

            // The request is asynchronous, so the rows keep their layout visibility until the
            // reply arrives.
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("是否设置了支付密码", responseInfo.result);
                    String _result = responseInfo.result;
                    try {
                        // A malformed reply, or a missing "code" or "message" field, throws here
                        // and ends in the catch below, which leaves the rows unchanged.
                        JSONObject jo = new JSONObject(responseInfo.result);
                        int code = jo.getInt("code");
                        String message = jo.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            // The same reply is parsed a second time into PublishCar_Bean to reach
                            // data.isPayPass. That field is a string, and Integer.parseInt throws
                            // on non-numeric text, which goes to the same catch.
                            publishCarBean = gson.fromJson(_result, PublishCar_Bean.class);
                            String _isPayPass = publishCarBean.data.getIsPayPass();
                            int isPayPass = Integer.parseInt(_isPayPass);
                            // A flag that matches neither constant changes no row, so the layout
                            // defaults stay.
                            if (isPayPass == Constant.INT_PAY_PAYPASS_NOT) {
                                layout_set_payPwd.setVisibility(View.VISIBLE);//设置支付密码
                                layout_update_payPwd.setVisibility(View.GONE);//修改支付密码
                                layout_forget_payPwd.setVisibility(View.GONE);//忘记支付密码
                            } else if (isPayPass == Constant.INT_PAY_PAYPASS_YES) {
                                layout_set_payPwd.setVisibility(View.GONE);
                                layout_update_payPwd.setVisibility(View.VISIBLE);
                                layout_forget_payPwd.setVisibility(View.VISIBLE);
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showToast(Member_SafetyActivity.this, message + "");
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showToast(Member_SafetyActivity.this, "服务器请求异常");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
