/*
 * Shows the result screen after a grab-order payment or a quote, and routes the user onward. The
 * whatSuccess extra chooses which. onCreate reads the ordId and whatSuccess extras and binds views
 * through initView. It then shows or hides the amount, icons and buttons for the "payA" or "offer"
 * case; any other value keeps the inflated layout under the title "成功". The title back icon, the
 * hardware back key and the source-hall button all open MainFragment with pageIndex 0. The two
 * detail buttons pass strOrdId to the order or quote screen, and every one of these routes
 * finishes this activity.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.OfferInfo_Activity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.OrderInfoActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;

public class Pay_SuccessActivity extends BaseActivity implements View.OnClickListener {

    private String whatSuccess;
    private String strOrdId;
    private TextView tv_paySuccess;
    private TextView tv_payMoney;
    private String strpayAmount;
    private ImageView iv_success_ico;
    private Button btn_toCheckOrder;
    private Button btn_toCheckOffer;
    private ImageView iv_offer_success_ico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        tvCenter.setText("成功");

        // The launching intent must carry extras. strOrdId is kept in a field because onClick
        // later forwards it as goodId or pdtId.
        Bundle bundle = this.getIntent().getExtras();
        strOrdId = bundle.getString("ordId");
        Log.i("wei","支付页面ordId:" + strOrdId);

        whatSuccess = bundle.getString("whatSuccess");

        // initView has to run before the branch below, because both cases change views that it
        // looks up.
        initView();
        if ("payA".equals(whatSuccess)){
            tvCenter.setText("抢单成功");

            strpayAmount = bundle.getString("payAmount");
            Log.i("wei","预付款:" + strpayAmount);

            // A null or empty payAmount leaves tv_payMoney with its layout text; a value such as
            // "120" is shown as "¥120".
            if (!"".equals(strpayAmount) && strpayAmount != null){
                tv_payMoney.setText("¥" + strpayAmount);
            }

            tv_paySuccess.setText("恭喜您，抢单成功啦！");
            tv_paySuccess.setTextColor(getResources().getColor(R.color.col333));

            btn_toCheckOrder.setVisibility(View.VISIBLE);
            btn_toCheckOffer.setVisibility(View.GONE);

            iv_success_ico.setVisibility(View.GONE);
            iv_offer_success_ico.setVisibility(View.VISIBLE);
        }else if ("offer".equals(whatSuccess)){
            btn_toCheckOrder.setVisibility(View.GONE);
            btn_toCheckOffer.setVisibility(View.VISIBLE);

            tvCenter.setText("报价成功");

            tv_paySuccess.setText("报价成功");
            tv_payMoney.setVisibility(View.GONE);
            iv_success_ico.setVisibility(View.GONE);
            iv_offer_success_ico.setVisibility(View.VISIBLE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same route as the source-hall button and the back key, so leaving
                // from any of them lands on page 0 of MainFragment.
                Intent main2Intent = new Intent(Pay_SuccessActivity.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 0);
                main2Intent.putExtras(bundle);
                startActivity(main2Intent);
                finish();

            }
        });

    }

    /**
     * 监听手机键盘返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back is consumed on press. Like the title back icon, it opens MainFragment
        // on page 0 and finishes this screen instead of returning to the payment flow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent main2Intent = new Intent(Pay_SuccessActivity.this, MainFragment.class);
            Bundle bundle = new Bundle();
            bundle.putInt("pageIndex", 0);
            main2Intent.putExtras(bundle);
            startActivity(main2Intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        tv_paySuccess = (TextView) findViewById(R.id.tv_paySuccess);
        tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);

        iv_success_ico = (ImageView) findViewById(R.id.iv_success_ico);
        iv_offer_success_ico = (ImageView) findViewById(R.id.iv_offer_success_ico);

        btn_toCheckOffer = (Button) findViewById(R.id.btn_toCheckOffer);
        btn_toCheckOffer.setOnClickListener(this);

        btn_toCheckOrder = (Button) findViewById(R.id.btn_toCheckOrder);
        btn_toCheckOrder.setOnClickListener(this);

        // The source-hall button is not kept in a field; only its click is routed through onClick.
        findViewById(R.id.btn_toSourceHall).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();

        switch (i) {
            case R.id.btn_toSourceHall:// 返回货源大厅
                Intent sourIntent = new Intent(Pay_SuccessActivity.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 0);
                sourIntent.putExtras(bundle);
                startActivity(sourIntent);
                finish();
                break;
            case R.id.btn_toCheckOffer:// 查看报价明细
                // This button is visible only in the "offer" case. The same id is sent under the
                // key pdtId, with infoORedit set to "isInfo_back".
                Intent offIntent = new Intent(Pay_SuccessActivity.this, OfferInfo_Activity.class);
                Bundle bun_off = new Bundle();
                bun_off.putString("pdtId", strOrdId);
                bun_off.putString("infoORedit", "isInfo_back");
                offIntent.putExtras(bun_off);
                startActivity(offIntent);
                finish();
                break;
            case R.id.btn_toCheckOrder:// 查看订单详情
                // This button is visible only in the "payA" case. The id goes under goodId, with
                // BackType "isBackOrder" and an empty isWhere.
                Intent orderIntent = new Intent(Pay_SuccessActivity.this, OrderInfoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("goodId", strOrdId);
                bundle1.putString("BackType", "isBackOrder");
                bundle1.putString("isWhere", "");
                orderIntent.putExtras(bundle1);
                startActivity(orderIntent);
                finish();
                break;
            default:
                break;
        }
    }
}
