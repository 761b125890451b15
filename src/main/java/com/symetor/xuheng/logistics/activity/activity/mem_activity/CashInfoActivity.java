/*
 * Shows a withdrawal summary from intent extras: the bank name with the card's last four digits,
 * the amount and the fee each prefixed with "¥ ", and the fee row hidden for one bank. The finish
 * button just closes the screen.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

/**
 * 提现详情
 */
public class CashInfoActivity extends BaseActivity{

	private ImageView iv_bankLogo; //银行logo
	private TextView tv_bankName,tv_cashMoney,tv_servicePrice; //银行名，提现金额，手续费
	private RelativeLayout layout_servicePrice;
	private Button btn_cashFinish;//完成按钮
	//---DATA----
	private String strCardNo,strCashMoney,strBankName,strFeePrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashinfo_activity);
		tvCenter.setText("提现详情");
		
		initView(); //init View 
		
	}

	private void initView() {
		// The starting intent must carry extras, or getExtras returns null and the reads below
		// throw.
		Bundle extras = getIntent().getExtras();

		strCardNo = extras.getString("cardNo");
		strCashMoney = extras.getString("cashMoney");
		strBankName = extras.getString("bankName");
		strFeePrice = extras.getString("feePrice");
		
		iv_bankLogo = (ImageView) findViewById(R.id.iv_bankLogo);
		tv_bankName = (TextView) findViewById(R.id.tv_bankName);
		tv_cashMoney = (TextView) findViewById(R.id.tv_cashMoney);
		tv_servicePrice = (TextView) findViewById(R.id.tv_servicePrice);

		layout_servicePrice = (RelativeLayout) findViewById(R.id.layout_servicePrice);
		btn_cashFinish = (Button) findViewById(R.id.btn_cashFinish);

		// Skips the bank label when the card number is empty or null. Otherwise it shows the last
		// four characters: "12345678" gives substring(4, 8) = "5678" and a label such as
		// "bankName(5678)". A number shorter than 4 characters makes substring throw.
		if(!"".equals(strCardNo)){
			if (strCardNo != null){
				String subcard = strCardNo.substring(strCardNo.length()-4,strCardNo.length());
				tv_bankName.setText(strBankName+ "(" + subcard + ")");
			}
		}
		tv_cashMoney.setText("¥" + " " + strCashMoney);
		tv_servicePrice.setText("¥" + " " + strFeePrice);

		// The fee row is hidden only when the bank name exactly equals "华夏银行"; for every other
		// name, including null, it is shown.
		if("华夏银行".equals(strBankName)){
			layout_servicePrice.setVisibility(View.GONE);
		}else{
			layout_servicePrice.setVisibility(View.VISIBLE);
		}
		btn_cashFinish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

}
