/*
 * Shows the post-registration screen and fetches two things from the server with xUtils GET
 * requests. onCreate first starts getActivityType, which checks the activity list to decide
 * whether the promotion image iv_goActivity is shown and stores that outcome as FORACTIVITY. It
 * then loads the session id from shared preferences and calls getMemberDataForService, which
 * stores the member's user id and invite code. Clicks open driver identification, MainFragment on
 * page 0, or the share QR-code screen, and none of these routes calls finish on this activity.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.ActivityBean;
import com.symetor.xuheng.logistics.activity.bean.MemUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.NetUtil;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFinish_Activity extends BaseActivity implements View.OnClickListener {

    private ActivityBean activityBean;
    /**
     * Starts as an empty list; getActivityType replaces it with the parsed data list only when the
     * response code is the success code.
     */
    private List<ActivityBean.data> aData = new ArrayList<ActivityBean.data>();
    private String ssionID;
    private MemUserBean muBean;
    private ImageView iv_goActivity;
    private String strForActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        tvCenter.setText("注册成功");

        getActivityType();

        findViewById(R.id.btn_IDent).setOnClickListener(this);
        findViewById(R.id.btn_toSourceHall).setOnClickListener(this);

        iv_goActivity = (ImageView) findViewById(R.id.iv_goActivity);
        iv_goActivity.setOnClickListener(this);

        // The session id must be loaded before getMemberDataForService runs, because that method
        // sends it as both a query parameter and a header.
        ssionID = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        // Holds the FORACTIVITY flag stored by an earlier visit; getActivityType overwrites the
        // stored flag when its response arrives.
        strForActivity = SharedPreferanceUtils.getString(this, Constant.FORACTIVITY);
        getMemberDataForService();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainFragment on page 0 without calling finish on this activity.
                Intent main2Intent = new Intent(RegisterFinish_Activity.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 0);
                main2Intent.putExtras(bundle);
                startActivity(main2Intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_IDent) {// 认证

            // The identification screen gets the mode "check" under isClass and is started with
            // startActivity, so no result comes back here.
            Intent reg3_Intent = new Intent(this, IDent_Driver_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("isClass", "check");
            reg3_Intent.putExtras(bundle);
            startActivity(reg3_Intent);

        } else if (i == R.id.btn_toSourceHall) {// 返回货源大厅

            Intent main2Intent = new Intent(RegisterFinish_Activity.this, MainFragment.class);
            Bundle bundle = new Bundle();
            bundle.putInt("pageIndex", 0);
            main2Intent.putExtras(bundle);
            startActivity(main2Intent);

        } else if (i == R.id.iv_goActivity) {
            startActivity(new Intent(RegisterFinish_Activity.this, ShareActivityRQCode.class));
        }
    }

    /**
     * 个人信息
     */
    private void getMemberDataForService() {

        // Only logs the network state; the request below is sent whatever the state is.
        Log.i("wei","0移动网络,1没网，2无线====" + NetUtil.getNetWorkStart(this));

        HttpUtils http = new HttpUtils();
        // Appending the current time in milliseconds under the timstrap key gives every call a
        // different URL.
        String qs = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String urlPath = HttpUrls.ssServerIP + "member/getMemberInfo.do" + qs;
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", ssionID);

            params.addHeader("sessionid", ssionID);
            params.addHeader("Content-Type", "application/json");
            // The body is the JSON text of an empty object, "{}", declared as application/json
            // even though the method is GET.
            StringEntity bodyent = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(bodyent);
            Log.i("wei数据",jsonObject.toString());
            // HttpUtils.send returns at once; the callback below handles the response when it
            // arrives.
            http.send(HttpRequest.HttpMethod.GET,
                    urlPath,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "------------------" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            Log.i("个人信息backJson", responseInfo.result);

                            try {

                                // throws JSONException if the response is not valid JSON
                                new JSONObject(responseInfo.result);
                                String strBackJson = responseInfo.result;
                                Gson gson = new Gson();
                                muBean = gson.fromJson(strBackJson, MemUserBean.class);
                                // In MemUserBean the code arrives as a string, so it is parsed to
                                // an int before being compared with the Constant codes.
                                int code = Integer.parseInt(muBean.code);
                                String message = muBean.message;

                                // USERID and INVITECODE are written to shared preferences only on
                                // the success code; the error, login and other branches leave them
                                // untouched.
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                    Log.i("weissss", "成功");

                                    // This reads through muBean.data.mbrUser, so a success
                                    // response is expected to carry both nested objects.
                                    SharedPreferanceUtils.put(RegisterFinish_Activity.this, Constant.USERID, muBean.data.mbrUser.getId());
                                    SharedPreferanceUtils.put(RegisterFinish_Activity.this, Constant.INVITECODE, muBean.data.mbrUser.getInviteCode());

                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {

                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {

                                } else {

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i("wei数据", "错误信息：" + msg);

                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building the request, such as from the StringEntity
            // constructor, are only printed, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 获取活动类型
     */
    public void getActivityType() {
        HttpUtils http = new HttpUtils();
        // No session id or timestamp is added here, so every call requests the same URL.
        String urlPath = HttpUrls.ssServerIP + "activity/getMobileActivity.do";
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();

            params.addHeader("Content-Type", "application/json");
            StringEntity bodyent = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(bodyent);
            http.send(HttpRequest.HttpMethod.GET,
                    urlPath,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "------------------" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            Log.i("__________", "活动列表" + responseInfo.result);

                            try {

                                // throws JSONException if the response is not valid JSON
                                new JSONObject(responseInfo.result);
                                String strBackJson = responseInfo.result;
                                Gson gson = new Gson();
                                activityBean = gson.fromJson(strBackJson, ActivityBean.class);
                                // ActivityBean carries code as an int, so unlike the member
                                // request no parsing is needed.
                                int code = activityBean.code;
                                String message = activityBean.message;

                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                    aData = activityBean.data;

                                    // An empty list changes nothing: the image keeps its current
                                    // visibility and FORACTIVITY keeps its stored value.
                                    if (aData.size() > 0) {

                                        boolean isTrue = false;
                                        // Every entry is checked and the flag only ever goes from
                                        // false to true, so one entry of type "1" or "2" is
                                        // enough. For example, types "3","2" set isTrue, while
                                        // "3","4" leave it false.
                                        for (int i = 0; i < aData.size(); i++) {
                                            if ( "1".equals(aData.get(i).getActivityType()) || "2".equals(aData.get(i).getActivityType() )) {

                                                isTrue = true;
                                            }
                                        }

                                        // The outcome is stored as the string "true" or "false"
                                        // under FORACTIVITY, the same key onCreate reads into
                                        // strForActivity.
                                        if (isTrue) {
                                            iv_goActivity.setVisibility(View.VISIBLE);
                                            SharedPreferanceUtils.put(RegisterFinish_Activity.this, Constant.FORACTIVITY, "true");

                                        } else {
                                            iv_goActivity.setVisibility(View.GONE);
                                            SharedPreferanceUtils.put(RegisterFinish_Activity.this, Constant.FORACTIVITY, "false");
                                        }


                                    }


                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    // The error code and any other code are handled the same way,
                                    // by logging the server message only.
                                    Log.i("wei", "活动接口错误" + message);

                                } else {
                                    Log.i("wei", "活动接口错误" + message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i("wei", "活动接口错误" + msg);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
