/*
 * Shows the details of one trade or withdrawal record fetched from the server, keyed by the record
 * id in the Intent extras. onCreate reads the id and jump type, sets the title from the jump type
 * and loads the session id. It then calls initView, which binds every view and sends the request
 * right away. queryRecordListInfoServer POSTs the id to an endpoint chosen by jump type. Its
 * callback fills the views from the parsed TradeInfoBean, relabels the rows for trades and reveals
 * the main layout only on a success code. Parse errors and transport failures show a retry toast
 * instead.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.TradeInfoBean;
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

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 会员中心——交易记录详情界面
 */
public class CashRecordListInfo_Activity extends BaseActivity {

    private LinearLayout layout_main;
    private ImageView iv_status;
    private ImageView iv_infoBankLogo;
    private TextView tv_centerStatus;
    private TextView tv_price;
    private TextView tv_bankName;
    private TextView tv_cashPrice;
    private TextView tv_servicePrice;
    private TextView tv_createTime;
    private TextView tv_forTime;
    private TextView tv_cashVehNo;

    private TextView tv_oneText;
    private TextView tv_twoText;
    private TextView tv_threeText;
    private TextView tv_fourText;

    private RelativeLayout layout_updateTime;
    private RelativeLayout layout_five;
    private RelativeLayout layout_servicePrice;

    /**
     * Read from shared preferences in onCreate and sent as the sessionid header.
     */
    private String session;

    /**
     * Record id sent as the "id" field of the request body. After a cash response, the record's
     * own id is displayed in its place.
     */
    private String strCashId;
    /**
     * "cash" and "trade" each pick a title and a layout branch. Any other value, including null,
     * gets no title change and the trade endpoint, and takes neither branch.
     */
    private String strJumpType;

    private TradeInfoBean tradeInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashlistinfo_activity);

        // The Intent must carry extras, because getExtras returns null otherwise. Absent keys give
        // null.
        Bundle bundle = getIntent().getExtras();
        strCashId = bundle.getString("cashId");
        strJumpType = bundle.getString("jumpType");

        if ("cash".equals(strJumpType)) {
            tvCenter.setText("提现详情");
        } else if ("trade".equals(strJumpType)) {
            tvCenter.setText("交易详情");
        }

        session = SharedPreferanceUtils.getString(CashRecordListInfo_Activity.this, Constant.SSION_ID);
        initView();
    }

    /**
     * 初始化界面数据
     */
    private void initView() {
        layout_main = (LinearLayout) findViewById(R.id.layout_main);

        iv_status = (ImageView) findViewById(R.id.iv_status);
        iv_infoBankLogo = (ImageView) findViewById(R.id.iv_infoBankLogo);
        tv_centerStatus = (TextView) findViewById(R.id.tv_centerStatus);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_cashPrice = (TextView) findViewById(R.id.tv_cashPrice);
        tv_servicePrice = (TextView) findViewById(R.id.tv_servicePrice);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        tv_forTime = (TextView) findViewById(R.id.tv_forTime);
        tv_cashVehNo = (TextView) findViewById(R.id.tv_cashVehNo);

        tv_oneText = (TextView) findViewById(R.id.tv_oneText);
        tv_twoText = (TextView) findViewById(R.id.tv_twoText);
        tv_threeText = (TextView) findViewById(R.id.tv_threeText);
        tv_fourText = (TextView) findViewById(R.id.tv_fourText);

        layout_updateTime = (RelativeLayout) findViewById(R.id.layout_updateTime);
        layout_five = (RelativeLayout) findViewById(R.id.layout_five);

        layout_servicePrice = (RelativeLayout) findViewById(R.id.layout_servicePrice);

        // The request is sent only after every view is bound, because the response callback writes
        // to all of them.
        queryRecordListInfoServer();
    }

    /**
     * 获取提现记录交易详情服务
     */
    private void queryRecordListInfoServer() {
        initProgressDialog();

        // The millisecond timestamp makes each request URL unique.
        String timstamp = String.valueOf(System.currentTimeMillis());
        String param = "?timstrap=" + timstamp;
        HttpUtils httpUtils = new HttpUtils();
        String url = "";

        // Only the exact literal "cash" selects the in/out endpoint. Everything else goes to trade
        // detail.
        if ("cash".equals(strJumpType)) {
            url = HttpUrls.payServerIP + "trade/inOutDetail.do" + param;
        } else {
            url = HttpUrls.payServerIP + "trade/tradeDetail.do" + param;
        }

        JSONObject object = new JSONObject();

        try {
            // The body is a single field, e.g. {"id":"123"}. A checked exception here or in the
            // StringEntity constructor skips the send, but the dialog timer below still runs.
            object.put("id", strCashId);

            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("sessionid", session);
            requestParams.addHeader("Content-Type", "application/json");

            requestParams.setBodyEntity(new StringEntity(object.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("交易记录详情", responseInfo.result);

                    String strInfo = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // If code or message is missing, an exception goes to the catch below,
                        // which shows the retry toast.
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        // Only a success code parses the full body with Gson. The header status,
                        // amount, creation date and line id come from its data object.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            tradeInfoBean = gson.fromJson(strInfo, TradeInfoBean.class);
                            tv_centerStatus.setText(tradeInfoBean.data.getStatusText());
                            tv_price.setText(tradeInfoBean.data.getTotalAmount());
                            tv_createTime.setText(tradeInfoBean.data.getCreateDate());
                            tv_cashVehNo.setText(tradeInfoBean.data.getBisLineId());

                            // Non-withdrawal trades use "2" for failed, "0" for processing and "1"
                            // for success. A trade whose type name is the withdrawal text falls to
                            // the else branch even when strJumpType is "trade".
                            if (!"cash".equals(strJumpType) && !"提现".equals(tradeInfoBean.data.getTradeTypeName())) {
                                if ("2".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_error_ico);
                                } else if ("0".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_handleing_ico);
                                } else if ("1".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_success_ico);
                                }
                            } else {
                                // Withdrawal codes: "4" means failed, while "1" or "2" show
                                // processing. Other statuses leave the icon from the layout.
                                if ("4".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_error_ico);
                                } else if ("2".equals(tradeInfoBean.data.getStatus())
                                        || "1".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_handleing_ico);
                                }
                            }

                            // For example, bank name "B" with card "6222001234" shows "B(1234)".
                            // The record id replaces the line id set above.
                            if ("cash".equals(strJumpType)) {
                                String bankNo = tradeInfoBean.data.getBankCardNo();
                                String subBankNo = "";
                                if (!"".equals(bankNo) && bankNo != null) {
                                    subBankNo = bankNo.substring(bankNo.length() - 4, bankNo.length());
                                }

                                tv_bankName.setText(tradeInfoBean.data.getBankName() + "(" + subBankNo + ")");
                                tv_cashPrice.setText("¥ " + tradeInfoBean.data.getTotalAmount());
                                tv_cashVehNo.setText(tradeInfoBean.data.getId());

                                // Unlike the other detail screen, this file never hides the
                                // update-time row earlier. It is hidden here only for statuses "2"
                                // and "4"; otherwise it keeps its layout visibility.
                                if ("2".equals(tradeInfoBean.data.getStatus()) || "4".equals(tradeInfoBean.data.getStatus())) {
                                    layout_updateTime.setVisibility(View.GONE);
                                }
                            } else if ("trade".equals(strJumpType)) {
                                tv_oneText.setText("类        型");
                                tv_twoText.setText("支付方式");
                                tv_threeText.setText("时        间");
                                tv_fourText.setText("交易单号");

                                iv_infoBankLogo.setVisibility(View.GONE);
                                tv_bankName.setText(tradeInfoBean.data.getTradeTypeName());
                                tv_cashPrice.setText(tradeInfoBean.data.getPayTypeName());
                                tv_forTime.setText(tradeInfoBean.data.getId());
                            }
                            // The content becomes visible only after a success response. Every
                            // other outcome leaves the layout's initial visibility.
                            layout_main.setVisibility(View.VISIBLE);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(CashRecordListInfo_Activity.this, message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(CashRecordListInfo_Activity.this, "服务器请求错误，请稍后重试");
                        }
                    } catch (Exception e) {
                        // Any parse or view-update exception ends up here and shows the retry
                        // toast.
                        e.printStackTrace();
                        Utils.showCenterToast(CashRecordListInfo_Activity.this, "服务器请求错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Transport failures show the same retry toast as parse errors.
                    Utils.showCenterToast(CashRecordListInfo_Activity.this, "服务器请求错误，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dismissed one second after the request is queued, not when the response arrives. The
        // checks make this do nothing if no dialog is showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 1000);
    }
}
