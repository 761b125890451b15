package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;
import com.symetor.xuheng.logistics.activity.utils.MoneyTextWatcher;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 提现到绑定的银行卡，成功后到提现详情；右上角进入提现记录
 */
public class CashCardActivity extends BaseActivity implements View.OnClickListener {

    private String strCardNoHX, strCardIdHX, strBalance, strBankName;
    private EditText et_cashMoney, et_cashPayPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashcard_activity);
        tvCenter.setText("提现");
        tv_rightText.setVisibility(View.VISIBLE);
        tv_rightText.setText("提现记录");
        tv_rightText.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        strCardNoHX = bundle.getString("cardNoHX");
        strCardIdHX = bundle.getString("cardIdHX");
        strBalance = bundle.getString("balance");
        strBankName = bundle.getString("bankName");
        ImageView iv_bankLogo = findViewById(R.id.iv_bankLogo);
        EtrapalApplication.imageLoader.displayImage(bundle.getString("bankLogo"), iv_bankLogo, HttpUrls.options);
        String tail = strCardNoHX != null && strCardNoHX.length() > 4 ? strCardNoHX.substring(strCardNoHX.length() - 4) : "";
        ((TextView) findViewById(R.id.tv_bankName)).setText(strBankName + "(" + tail + ")");
        ((TextView) findViewById(R.id.tv_balance)).setText("可提现余额 ¥" + strBalance);
        et_cashMoney = findViewById(R.id.et_cashMoney);
        et_cashMoney.addTextChangedListener(new MoneyTextWatcher(et_cashMoney));
        et_cashPayPass = findViewById(R.id.et_cashPayPass);
        findViewById(R.id.tv_cashAll).setOnClickListener(this);
        findViewById(R.id.btn_cashSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_rightText:
                startActivity(new Intent(this, CashRecordList_Activity.class));
                break;
            case R.id.tv_cashAll:
                et_cashMoney.setText(strBalance);
                break;
            case R.id.btn_cashSubmit:
                String money = et_cashMoney.getText().toString().trim();
                String pass = et_cashPayPass.getText().toString().trim();
                if (money.equals("") || Double.parseDouble(money) <= 0) {
                    Utils.showCenterToast(this, "请输入提现金额");
                } else if (Double.parseDouble(money) > Double.parseDouble(strBalance)) {
                    Utils.showCenterToast(this, "提现金额不能超过可提现余额");
                } else if (pass.length() != 6) {
                    Utils.showCenterToast(this, "请输入6位支付密码");
                } else {
                    cashForService(money, pass);
                }
                break;
        }
    }

    private void cashForService(final String money, String pass) {
        initProgressDialog();
        try {
            JSONObject obj = new JSONObject();
            obj.put("bankCardId", strCardIdHX);
            obj.put("payPassword", MD5Utils.md5Password(pass));
            obj.put("amount", money);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", SharedPreferanceUtils.getString(this, Constant.SSION_ID));
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            new HttpUtils().send(HttpRequest.HttpMethod.POST, HttpUrls.payServerIP + "inOut/hxOutMoney.do", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    pd.dismiss();
                    try {
                        JSONObject object = new JSONObject(info.result);
                        int code = object.getInt("code");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Intent intent = new Intent(CashCardActivity.this, CashInfoActivity.class);
                            intent.putExtra("cardNo", strCardNoHX);
                            intent.putExtra("cashMoney", money);
                            intent.putExtra("bankName", strBankName);
                            intent.putExtra("feePrice", "" + Double.parseDouble(object.getJSONObject("data").getString("inoutCost")) / 100);
                            startActivity(intent);
                            finish();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(CashCardActivity.this, object.getString("message"));
                        } else {
                            Utils.showCenterToast(CashCardActivity.this, object.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    pd.dismiss();
                    Utils.showCenterToast(CashCardActivity.this, "请求失败");
                }
            });
        } catch (Exception e) {
            pd.dismiss();
            e.printStackTrace();
        }
    }
}
