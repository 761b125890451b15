/*
 * Shows the list of pay types fetched from the server and lets the user pick at most one of them.
 * onCreate reads the stored session id and starts the request, and the response is parsed with
 * Gson into payTypeData. Only then is PayTypeListAdapter attached, so every adapter method can
 * rely on payTypeData being set. Row taps in the adapter change the checked flags on payTypeData,
 * currentNum and cardIdList together, then refresh the list. The server's response codes choose
 * between showing the list, showing a dialog, or sending the user to login with stored data
 * cleared.
 */
package com.symetor.xuheng.logistics.activity.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.PayTypeListBean;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TestActivity extends BaseActivity {

    private ListView lv_payTypeList;
    private PayTypeListAdapter payTypeListAdapter;
    private String sessionId;
    /**
     * Replaced by each successful response; getCount reads its size, so the adapter must not be
     * used before this is assigned.
     */
    private List<PayTypeListBean.data> payTypeData; //支付类型列表
    /**
     * Gets the non-null bankDtos of every pay type appended to it, and it is never cleared, so a
     * second successful response would append the same entries again.
     */
    private List<PayTypeListBean.data.bankDtos> payTypeDtoData = new ArrayList<>();
    /**
     * Index of the selected row in payTypeData, with -1 meaning no row is selected.
     */
    private int currentNum = -1;

    /**
     * Holds the id of the selected pay type, or nothing when no row is selected; every tap path
     * clears it or replaces its contents.
     */
    private List<String> cardIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

  setContentView(R.layout.test_activity);

        // Read before the request is built because it is sent as the sessionid header.
        sessionId = SharedPreferanceUtils.getString(TestActivity.this, Constant
.SSION_ID);
        lv_payTypeList = (ListView) findViewById(R.id.lv_payTypeList); //支付类型列表


        // The request is asynchronous, so the list stays empty until the response arrives.
        payTypeListForService();
    }


    /**
     * 支付类型列表
     */
    private void payTypeListForService() {

        HttpUtils httpUtils = new HttpUtils();
        String serviceUrl = HttpUrls.ssServerIP + "common/selectByPrimaryFall" +
                ".do";

        // Nothing is ever put into this object, so the request body is the text {}.
        final JSONObject jsonObject = new JSONObject();

        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionId);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(),
                    "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    serviceUrl,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "--------------------" + getRequestUrl
                                    ());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String>
                                                      responseInfo) {
                            Log.i("支付类型列表：", responseInfo.result);
                            String successString = responseInfo.result;
                            try {
                                JSONObject successObj = new JSONObject
                                        (responseInfo.result);
                                // getInt and getString throw if a key is missing, and the catch
                                // below then ends handling with no change to the screen.
                                int code = successObj.getInt("code");
                                String message = successObj.getString
                                        ("message");
                                String data = successObj.getString("data");
                                // Checked in order: success, the login code, 809, then any other
                                // negative code; a non-negative code that matches none of these
                                // does nothing.
                                if (code == Constant.INT_SERVER_CODE_SUCCESS) {


                                    // The whole response text is parsed a second time, this time
                                    // into the typed bean.
                                    PayTypeListBean payTypeListBean =
                                            new Gson().fromJson
                                                    (successString,
                                                            PayTypeListBean
.class);
                                    payTypeData = payTypeListBean.data;


                                    // Pay types whose bankDtos is null are skipped, not added as
                                    // empty.
                                    for (int i = 0; i < payTypeData.size(); i
                                            ++) {
                                        if (payTypeData.get(i).bankDtos !=
                                                null) {
                                            payTypeDtoData.addAll
                                                    (payTypeData.get(i)
                                                            .bankDtos);
                                        }
                                    }
                                    // Created only after payTypeData is set, because getCount and
                                    // getView read it directly.
                                    payTypeListAdapter = new
                                            PayTypeListAdapter();
                                    lv_payTypeList.setAdapter
                                            (payTypeListAdapter);


                                } else if (code == Constant
                                        .INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(TestActivity.this,
                                            message);
                                } else if (code == 809) {
                                    // For code 809 the server message is shown, login is opened
                                    // with an empty phone, and the stored user data is cleared.
                                    Toast.makeText(TestActivity.this, message
                                            + "", Toast.LENGTH_LONG).show();

                                    //跳转到登录界面
                                    Intent intent = new Intent
                                            (TestActivity.this,
                                                    UserLoginActivity.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone", "");

                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                    //清空用户所有信息
                                    SharedPreferanceUtils.clearData
                                            (TestActivity.this);

                                } else if (code < 0) { //当session_id过期时
                                    // Any other negative code shows a fixed expired-login message
                                    // in place of the server message.
                                    atDialog.myDiaLog(TestActivity.this,
                                            "登录信息已过期，请重新登录");
                                }

                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failure is only logged, so the list simply stays empty.
                            Log.i("wei", "错误信息：" + msg);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Caches the row's child views on the row itself through setTag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        ImageView iv_payTypeLogo;
        TextView tv_payTypeName;
        CheckBox cb_payTypeCheck;
        RelativeLayout layout_item;
    }

    class PayTypeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payTypeData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup
                parent) {

            final ViewHolder viewHolder;

            // A new row is inflated only when the ListView has no recycled view to reuse.
            if (convertView == null) {

                viewHolder = new ViewHolder();

                convertView = View.inflate(TestActivity.this, R.layout
.pay_type_list_item, null);

                viewHolder.iv_payTypeLogo = (ImageView) convertView
                        .findViewById(R.id.iv_payTypeLogo);
                viewHolder.tv_payTypeName = (TextView) convertView
                        .findViewById(R.id.tv_payTypeName);

                viewHolder.cb_payTypeCheck = (CheckBox) convertView
                        .findViewById(R.id
                                .cb_payTypeCheck);
                viewHolder.layout_item = (RelativeLayout) convertView
                        .findViewById(R.id.layout_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            EtrapalApplication.imageLoader.displayImage(payTypeData.get
                            (position).getPayLogo(),
                    viewHolder.iv_payTypeLogo,
                    HttpUrls.options);
            viewHolder.tv_payTypeName.setText(payTypeData.get
                    (position).getPayname());

            viewHolder.cb_payTypeCheck.setText(payTypeData.get
                    (position).getPayname());
            // The checkbox ignores taps so they reach layout_item, and its state always comes from
            // the data in the lines below.
            viewHolder.cb_payTypeCheck.setClickable(false);


            viewHolder.layout_item.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {

                    // Every flag is cleared first, so at most one pay type is checked after the
                    // branches below.
                    for (PayTypeListBean.data payType : payTypeData) {
                        payType.setChecked(false);
                    }

                    // Worked cases: with nothing selected, tapping row 2 gives currentNum 2 and
                    // [id of row 2]; tapping row 2 again gives -1 and []; tapping row 4 instead
                    // gives currentNum 4 and [id of row 4].
                    if (currentNum == -1) {
                        payTypeData.get(position).setChecked(true);
                        currentNum = position;
                        cardIdList.add(payTypeData.get(position).getId());

                    } else {

                        if (currentNum == position) {
                            for (PayTypeListBean.data payType : payTypeData) {
                                payType.setChecked(false);
                            }
                            currentNum = -1;
                            cardIdList.clear();

                        } else {

                            if (currentNum != position) {
                                for (PayTypeListBean.data payType :
                                        payTypeData) {
                                    payType.setChecked(false);
                                }
                                payTypeData.get(position).setChecked(true);
                                currentNum = position;
                                cardIdList.clear();
                                cardIdList.add(payTypeData.get(position)
                                        .getId());
                            }
                        }

                    }


                    // Shows the current selection, for example [id of row 4], or [] after a
                    // deselect.
                    Utils.showCenterToast(TestActivity.this, cardIdList
                            .toString() + "");

                    // Redraws the visible rows, and each one then sets its checkbox from
                    // isChecked.
                    payTypeListAdapter.notifyDataSetChanged(); // 通知数据更新

                }
            });

            // Set on every bind because a recycled row would otherwise still show the checkbox
            // state of the row it last displayed.
            if (payTypeData.get(position).isChecked()) {
                viewHolder.cb_payTypeCheck.setChecked(true);
            } else {
                viewHolder.cb_payTypeCheck.setChecked(false);
            }


            return convertView;
        }
    }
}
