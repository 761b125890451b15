/*
 * Shows the details of one withdrawal record using values passed in the launching Intent's extras.
 * onCreate reads the extras and the stored session id, then initView binds the views and fills in
 * the amount, the masked card, the record id and the creation time; status "4" gets the failure
 * icon and text. queryRecordListInfoServer is a separate path. It POSTs the record id to a detail
 * endpoint and, on a success code, rewrites the same views from the parsed TradeInfoBean. It reads
 * session, strCashId and strJumpType and writes to the bound views, so it depends on onCreate and
 * initView having run first.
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

public class CashListInfoActivity extends BaseActivity {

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

    private String session;

    private String strCashId;
    private String strBankName;
    private String strAmount;
    private String strCardNo;
    private String strCreateTime;
    /**
     * Picks both the endpoint and the layout branch. "cash" means withdrawal detail and "trade"
     * means trade detail; any other value, including null, uses the trade endpoint but takes
     * neither layout branch.
     */
    private String strJumpType;
    /**
     * Record status as passed by the caller. Only "4" changes the screen in initView.
     */
    private String strStatus;

    /**
     * Shown in brackets after the bank name. It stays empty unless initView finds a non-empty card
     * number.
     */
    private String subCardNo = "";

    /**
     * Null until a success response from the detail request has been parsed.
     */
    private TradeInfoBean tradeInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashlistinfo_activity);

        // The Intent must carry extras, because getExtras returns null when there are none. A
        // missing key gives a null string here.
        Bundle bundle = getIntent().getExtras();
        strCashId = bundle.getString("cashId");
        strBankName = bundle.getString("bankName");
        strAmount = bundle.getString("amount");
        strCardNo = bundle.getString("cardNo");
        strCreateTime = bundle.getString("createTime");
        strJumpType = bundle.getString("jumpType");
        strStatus = bundle.getString("status");

        // The title is fixed to withdrawal details, whatever strJumpType holds.
        tvCenter.setText("提现详情");

        session = SharedPreferanceUtils.getString(CashListInfoActivity.this, Constant.SSION_ID);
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
        // The update-time row starts hidden, and no code in this file sets it visible again.
        layout_updateTime.setVisibility(View.GONE);
        layout_five = (RelativeLayout) findViewById(R.id.layout_five);

        layout_servicePrice = (RelativeLayout) findViewById(R.id.layout_servicePrice);

        // Only the last four characters of the card number are shown, e.g. "6222001234" gives
        // "1234". "".equals(null) is false, so the null test still runs before substring. When
        // cardNo is null or empty, subCardNo keeps its default empty string.
        if (!"".equals(strCardNo) && strCardNo != null) {
            subCardNo = strCardNo.substring(strCardNo.length() - 4, strCardNo.length());
        }

        // For example, bank name "B" with card "6222001234" reads "B(1234)". A null bank name
        // prints as "null" through string concatenation.
        tv_bankName.setText(strBankName + "(" + subCardNo + ")");
        // The same amount appears twice: with a yuan sign in the detail row and bare in the header
        // price.
        tv_cashPrice.setText("¥ " + strAmount);
        tv_price.setText(strAmount);
        tv_cashVehNo.setText(strCashId);
        tv_createTime.setText(strCreateTime);

        // Any status other than "4" leaves the icon and header text as the layout defines them.
        if ("4".equals(strStatus)) {
            iv_status.setBackgroundResource(R.mipmap.pay_error_ico);
            tv_centerStatus.setText("提现失败");
        }
    }

    /**
     * 获取提现记录交易详情服务
     */
    private void queryRecordListInfoServer() {
        initProgressDialog();

        // The current time in milliseconds goes into the query string, so each request URL differs
        // from the last.
        String timstamp = String.valueOf(System.currentTimeMillis());
        String param = "?timstrap=" + timstamp;
        HttpUtils httpUtils = new HttpUtils();
        String url = "";

        // Equality is tested on the literal, so a null strJumpType falls through to the
        // trade-detail endpoint.
        if ("cash".equals(strJumpType)) {
            url = HttpUrls.payServerIP + "trade/inOutDetail.do" + param;
        } else {
            url = HttpUrls.payServerIP + "trade/tradeDetail.do" + param;
        }

        JSONObject object = new JSONObject();

        try {
            // The request body is a one-field JSON object, e.g. {"id":"123"}.
            object.put("id", strCashId);

            RequestParams requestParams = new RequestParams();
            // The session id travels as a header, and the Content-Type header declares the body as
            // JSON.
            requestParams.addHeader("sessionid", session);
            requestParams.addHeader("Content-Type", "application/json");

            // The StringEntity constructor and JSONObject.put can throw checked exceptions, which
            // the outer catch handles. In that case no request is sent, but the dialog timer below
            // still runs.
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
                        // The envelope's code and message are read first. If either is missing,
                        // getInt or getString throws, the empty catch takes over, and no view
                        // changes.
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        // Only a success code parses the whole body again with Gson. Every field
                        // shown below comes from its data object.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            tradeInfoBean = gson.fromJson(strInfo, TradeInfoBean.class);
                            tv_centerStatus.setText(tradeInfoBean.data.getStatusText());
                            tv_price.setText(tradeInfoBean.data.getTotalAmount());
                            tv_createTime.setText(tradeInfoBean.data.getCreateDate());
                            // This is provisional: the cash branch below replaces it with the
                            // record id.
                            tv_cashVehNo.setText(tradeInfoBean.data.getBisLineId());

                            // Icons for non-withdrawal trades: "2" means failed, "0" means
                            // processing and "1" means success. For example, a trade with status
                            // "0" gets pay_handleing_ico.
                            if (!"cash".equals(strJumpType) && !"提现".equals(tradeInfoBean.data.getTradeTypeName())) {
                                if ("2".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_error_ico);
                                } else if ("0".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_handleing_ico);
                                } else if ("1".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_success_ico);
                                }
                            } else {
                                // Withdrawal codes differ: "4" means failed, while "1" and "2"
                                // both show processing. Any other status keeps the previous icon.
                                if ("4".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_error_ico);
                                } else if ("2".equals(tradeInfoBean.data.getStatus())
                                        || "1".equals(tradeInfoBean.data.getStatus())) {
                                    iv_status.setBackgroundResource(R.mipmap.pay_handleing_ico);
                                }
                            }

                            if ("cash".equals(strJumpType)) {
                                String bankNo = tradeInfoBean.data.getBankCardNo();
                                String subBankNo = "";
                                // This follows the same last-four rule as initView, so
                                // "6222001234" becomes "1234".
                                if (!"".equals(bankNo) && bankNo != null) {
                                    subBankNo = bankNo.substring(bankNo.length() - 4, bankNo.length());
                                }

                                tv_bankName.setText(tradeInfoBean.data.getBankName() + "(" + subBankNo + ")");
                                tv_cashPrice.setText("¥ " + tradeInfoBean.data.getTotalAmount());
                                tv_cashVehNo.setText(tradeInfoBean.data.getId());

                                // initView already hid this row, so these statuses leave it hidden
                                // again.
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
                            // The main layout becomes visible only on this success path. Error
                            // codes, other codes and parse failures leave it as the layout set it.
                            layout_main.setVisibility(View.VISIBLE);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(CashListInfoActivity.this, message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(CashListInfoActivity.this, "服务器请求错误，请稍后重试");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is dismissed one second after the request is queued, whether or not the
        // response has arrived. The null and isShowing checks make the call do nothing if no
        // dialog is up.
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
