/*
 * Completes an SMS-code login for the phone number passed in the launching Intent. onCreate shows
 * the number, starts a 60-second countdown label and waits for the code view to report input. Once
 * exactly four characters are entered, it hides the keyboard and calls codeLogin. codeLogin posts
 * the phone, the code and fixed flags as JSON. On the success code it stores the session id and
 * member profile in shared preferences and opens MainFragment on page 0; other codes show the
 * server's message, and the response callbacks close the progress dialog.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.UserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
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
import com.tuo.customview.VerificationCodeView;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeLogin extends BaseActivity{
    /**
     * Sent as the string "true" in the autologin field of every login request, not as a JSON
     * boolean.
     */
    String autologin = "true";
    private LinearLayout  content;
    private VerificationCodeView icv;
    private String strPhone;
    private TextView tv_sendPhone;
    private TextView tv_timeMine;
    /**
     * Held in a field so onDestroy can cancel it.
     */
    CountDownTimer timer;
    /**
     * Filled only from a successful login response and then written to shared preferences under
     * Constant.SSION_ID.
     */
    private String sessionId;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        tvCenter.setVisibility(View.GONE);
        iv_baseLine.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        // Requires the launching Intent to carry extras with a "phone" entry, which is used both
        // for display and as the login phone.
        strPhone = extras.getString("phone");
        content = findViewById(R.id.content);
        tv_timeMine = findViewById(R.id.tv_timeMine);
        tv_sendPhone = findViewById(R.id.tv_sendPhone);
        tv_sendPhone.setText("+86 " + strPhone);
        icv = findViewById(R.id.icv);
        // Runs 60000 ms with a tick every 1000 ms, and the label shows whole seconds left; for
        // example, 45300 ms remaining gives (45s) because l/1000 is integer division.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tv_timeMine.setText("("+l/1000+"s)");
            }

            @Override
            public void onFinish() {
                // When time runs out the label switches to its re-request text, and nothing here
                // restarts the timer.
                tv_timeMine.setText("重新获取");
            }
        }.start();

        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                Log.i("icv_input___",icv.getInputContent());

                // Submits only when the entry is exactly four characters, so shorter input after
                // deletions never sends a request.
                if(icv.getInputContent().length() == 4) {
                    // Hides the soft keyboard before submitting; the null check covers
                    // getSystemService returning no manager.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    codeLogin(icv.getInputContent());
                }
            }

            @Override
            public void deleteContent() {
                Log.i("icv_delete___",icv.getInputContent());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click routed here clears the entered code so it can be typed again.
        icv.clearInputContent();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tv_timeMine after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void codeLogin(final String code){
        // Opens the progress dialog pd, which the response callbacks below dismiss.
        initProgressDialog();

        HttpUtils mHttpUtils = new HttpUtils();

        String url = HttpUrls.ssServerIP + "user/sendMsgLogin.do";

        // The body carries the phone from the Intent, the typed code, the autologin flag and a
        // fixed userType of "1".
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("phone", strPhone);
            jsonRequest.put("code", code);
            jsonRequest.put("autologin", autologin);
            jsonRequest.put("userType", "1");

            RequestParams params = new RequestParams();
            params.addHeader("Content-Type", "application/json");

            //设置StringEntity
            StringEntity entity = new StringEntity(jsonRequest.toString(), "UTF-8");
            // The JSON text is encoded as UTF-8 and sent as the raw POST body, matching the
            // application/json header set above.
            params.setBodyEntity(entity);

            // The request runs asynchronously, so codeLogin returns before any callback below
            // fires.
            mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            try {
                                // Parsing into a JSONObject is what can raise JSONException, which
                                // sends a malformed body to the catch below where the dialog is
                                // closed.
                                JSONObject jsonObject = new JSONObject(arg0.result);
                                String strInfo = arg0.result;

                                Gson gson = new Gson();
                                userBean = gson.fromJson(strInfo, UserBean.class);
                                // The server status arrives as a string inside UserBean and is
                                // parsed to an int for comparison with the Constant codes.
                                int intCode = Integer.parseInt(userBean.code);
                                String message = userBean.message;

                                if (Constant.INT_SERVER_CODE_SUCCESS == intCode){
                                    sessionId = userBean.data.getSessionid();
                                    Log.i("wei_密码登录保存sessionId","-----------------");
                                    // Persists the session id first; each profile field that
                                    // follows is stored the same way under its own Constant key.
                                    SharedPreferanceUtils.put(GetCodeLogin.this, Constant.SSION_ID, sessionId);

                                    String phone = userBean.data.getUserInfo().getPhone();
                                    String mbrPic = userBean.data.getMbrUser().getMbrPic();
                                    String mbrName = userBean.data.getMbrUser().getMbrName();
                                    String authStatus = userBean.data.getMbrUser().getAuthStatus();
                                    String idNo = userBean.data.getMbrUser().getIdNo();
                                    String mbrType = userBean.data.getMbrUser().getMbrType();

                                    SharedPreferanceUtils.put(GetCodeLogin.this, Constant.MBRTYPE, mbrType);
                                    SharedPreferanceUtils.put(GetCodeLogin.this,Constant.IDNO,idNo);
                                    SharedPreferanceUtils.put(GetCodeLogin.this, Constant.AUTHSTATUS, authStatus);
                                    SharedPreferanceUtils.put(GetCodeLogin.this,Constant.PHONE,phone);
                                    SharedPreferanceUtils.put(GetCodeLogin.this, Constant.MBRPIC, mbrPic);
                                    SharedPreferanceUtils.put(GetCodeLogin.this, Constant.MBRNAME, mbrName);
                                    SharedPreferanceUtils.put(GetCodeLogin.this, Constant.VEHNUMBER, userBean.data.getMbrUser().getVehNumber());

                                    // FORLOGIN is set to "true" only after every profile field is
                                    // stored, and then MainFragment opens on page index 0.
                                    SharedPreferanceUtils.put(GetCodeLogin.this,Constant.FORLOGIN,"true");
                                    Intent intent = new Intent(GetCodeLogin.this, MainFragment.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("pageIndex", 0);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                } else if (intCode == Constant.INT_SERVER_CODE_ERROR){
                                    // Both non-success branches show the server message;
                                    // concatenating with "" turns a null message into the text
                                    // null instead of throwing.
                                    Utils.showCenterToast(getApplicationContext(),
                                            "" + message);
                                } else {
                                    Utils.showCenterToast(getApplicationContext(),
                                            "" + message);
                                }

                                // For a response that parsed, the dialog closes after a 200 ms
                                // delay on a Handler for this thread, for success and error codes
                                // alike.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        pd.dismiss();
                                    }
                                }, 200);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                pd.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network or HTTP failures close the dialog immediately and show a
                            // long toast.
                            pd.dismiss();
                            Toast.makeText(GetCodeLogin.this,"失败xxxxx",Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e){
            // Errors while building the request body or parameters are only logged, and no request
            // is sent.
            e.printStackTrace();
        }
    }
}
