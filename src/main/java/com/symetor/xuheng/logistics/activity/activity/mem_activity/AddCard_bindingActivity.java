/*
 * Lets the user bind a bank card to the account. onCreate reads the session ID and member details
 * from shared preferences and the card details from the intent extras, then fills in the form. The
 * info icons and the bank-name row each open a popup, and all of them are held in the one
 * inherited window field. Picking a bank from the list popup sets both the shown bank name and
 * strBankCode. The bind button checks the bank, the phone number and the agreement flag in that
 * order, then bindingCardForService posts JSON to the pay server and handles the returned code; a
 * success code closes the screen.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.webview.WebView_Agreement;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.bankNameCode;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AddCard_bindingActivity extends BaseActivity implements OnClickListener{

	private ImageView iv_userInfo,iv_BankInfo;
	private ImageView iv_PhoneInfo;
	private EditText et_UserName,et_CardNumber,et_CardPhone;
	private TextView tv_CardType,tv_CardName,tv_agreement;
	//---WEIGHT---
	private CheckBox cb_agreement; //选择同意款项
	private Button btn_bindingCard;  //添加卡按钮
	private RelativeLayout layout_CardName,layout_cardType;
	//--sp-----
	private String ssionID;
	/**
	 * Mirrors the agreement checkbox through its change listener, and the bind button reads this
	 * flag rather than the checkbox itself.
	 */
	private boolean isCheck_Agreement = false;
	//---DATA-----
	private String strUserName,strCardNumber,strCardName,strCarType,strDefaultCard;
	private String strMbrType,strBusinessName,strSubCardNumber,strSubUserName;
	/**
	 * Stays empty until the user picks a bank from the list popup, so a bankCode field is sent
	 * only after such a pick.
	 */
	private String strBankCode = "";
	/**
	 * Maps bank display names to bank codes; initView copies it into bankData, which is the list
	 * popup's data source.
	 */
	private Map<String,String> cardNameMap = new HashMap<>();
	/**
	 * Backs cardNameAdapter; both the row count and each row's text come from this list.
	 */
	private List<bankNameCode> bankData = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardbinding);
		tvCenter.setText("添加银行卡");

		// Sent later as the "sessionid" header of the bind request.
		ssionID = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
		
		initView(); //init View 
		// The back arrow does not close the screen directly; it passes a prompt asking whether to
		// give up binding to backReturnPopupwindow.
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				backReturnPopupwindow("是否放弃绑定银行卡?");
			}
		});
		
	}

	private void initView() {


		cardNameMap.put("工商银行","ICBC");
		cardNameMap.put("中国银行","BOC");
		cardNameMap.put("农业银行","ABC");
		cardNameMap.put("建设银行","CCB");
		cardNameMap.put("交通银行","COMM");
		cardNameMap.put("邮政银行","PSBC");
		cardNameMap.put("光大银行","CEB");
		cardNameMap.put("中信银行","CITIC");
		cardNameMap.put("民生银行","CMBC");
		cardNameMap.put("浦发银行","SPDBCNSH");
		cardNameMap.put("广发银行","CGB");
		cardNameMap.put("兴业银行","CIB");
		cardNameMap.put("华夏银行","HXBANK");
		cardNameMap.put("招商银行","CMB");
		cardNameMap.put("平安银行","SPABANK");
		cardNameMap.put("上海银行","SHBANK");
		cardNameMap.put("北京银行","BJBANK");

		// HashMap gives no fixed iteration order, so the bank list order can differ from the order
		// of the put calls above.
		for (String strKeyName : cardNameMap.keySet()){
			bankNameCode banklist = new bankNameCode();
			banklist.setBankName(strKeyName);
			banklist.setCode(cardNameMap.get(strKeyName));
			bankData.add(banklist);
		}


		// The caller must supply extras with cardNumber, cardName, cardType and defaultCard. A
		// missing bundle makes getExtras return null and the next use throws, and a null
		// cardNumber fails later in replaceAll.
		Intent paramsIntent = getIntent();
		Bundle extras = paramsIntent.getExtras();
		//----------------------------
		strUserName = SharedPreferanceUtils.getString(this, Constant.MBRNAME);
		strMbrType = SharedPreferanceUtils.getString(this, Constant.MBRTYPE);
		strBusinessName = SharedPreferanceUtils.getString(this, Constant.BISINESSNAME);
		//----------------------------
		strCardNumber = extras.getString("cardNumber");
		strCardName = extras.getString("cardName");
		strCarType = extras.getString("cardType");
		strDefaultCard = extras.getString("defaultCard");

		Log.i("wei",strCardNumber + "-----" + strCardName + "-----" +strCarType + "-----" + strDefaultCard );
		//--
		layout_cardType = (RelativeLayout) findViewById(R.id.layout_cardType);
		layout_CardName = (RelativeLayout) findViewById(R.id.layout_CardName);
		layout_CardName.setOnClickListener(this);
		
		// A card type equal to the literal "未知" hides the whole card-type row.
		if("未知".equals(strCarType)){
			layout_cardType.setVisibility(View.GONE);
		}
		// An unknown bank name makes the bank row tappable and clears the name, so the user has to
		// pick one from the list popup; an empty name blocks submission in onClick.
		if("未知".equals(strCardName)){
			layout_CardName.setEnabled(true);
			strCardName = "";
		}else{
			layout_CardName.setEnabled(false);
		}
		iv_userInfo = (ImageView) findViewById(R.id.iv_userInfo);
		iv_userInfo.setOnClickListener(this);
		iv_BankInfo = (ImageView) findViewById(R.id.iv_BankInfo);
		iv_BankInfo.setOnClickListener(this);
		iv_PhoneInfo = (ImageView) findViewById(R.id.iv_PhoneInfo);
		iv_PhoneInfo.setOnClickListener(this);
		et_UserName = (EditText) findViewById(R.id.et_UserName);
		et_CardNumber = (EditText) findViewById(R.id.et_CardNumber);
		tv_CardType = (TextView) findViewById(R.id.tv_CardType);
		tv_CardName = (TextView) findViewById(R.id.tv_CardName);
		et_CardPhone = (EditText) findViewById(R.id.et_CardPhone);
		btn_bindingCard = (Button) findViewById(R.id.btn_bindingCard);
		btn_bindingCard.setOnClickListener(this);
		//-------
		
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_agreement.setOnClickListener(this);
		//协议文字部分变色
		int cashMoneyColor = this.getResources().getColor(R.color.col509);
		ForegroundColorSpan colorText = new ForegroundColorSpan(cashMoneyColor);
		SpannableStringBuilder textModePrice = new SpannableStringBuilder(tv_agreement.getText().toString());
		// Colours characters 2 through 9 of the agreement text, so that text must be at least 10
		// characters long or setSpan throws IndexOutOfBoundsException.
		textModePrice.setSpan(colorText,2,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_agreement.setText(textModePrice);
		//-----------------------------------
		if("1".equals(strMbrType)){
			// Member type "1" shows a masked personal name, replacing the first character with
			// "*": "ABC" shows as "*BC", while a one-character name is shown as is. Other types
			// show the business name. The request still sends the full strUserName.
			if(strUserName.length() > 1){
				strSubUserName = strUserName.substring(1);
				et_UserName.setText("*" + strSubUserName);
			}else{
				et_UserName.setText(strUserName);
			}
		}else{
			et_UserName.setText(strBusinessName);
		}
				
		// Puts a space after every 4 characters for display only: "1234567890123456" becomes "1234
		// 5678 9012 3456 ", with a trailing space when the length is a multiple of 4. The request
		// sends the unspaced strCardNumber.
		strSubCardNumber = strCardNumber.replaceAll("(.{4})","$1 ");
		et_CardNumber.setText(strSubCardNumber);
		tv_CardName.setText(strCardName);
		tv_CardType.setText(strCarType);
		
		cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
		
		cb_agreement.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keeps isCheck_Agreement in step with the checkbox, which is what the bind
				// button's last check reads.
				if(cb_agreement.isChecked()){
					isCheck_Agreement = true;
				}else{
					isCheck_Agreement = false;
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Base-class click handling runs before the view ID is matched here.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_agreement:
			Intent intent_addcard = new Intent(this,WebView_Agreement.class);
			startActivity(intent_addcard);
			break;
		case R.id.btn_bindingCard:
			String sinPhone = et_CardPhone.getText().toString();

			// Re-reads the bank name from the TextView, so a bank picked in the popup replaces the
			// value from the extras before validation and before it is sent.
			strCardName = tv_CardName.getText().toString();
			if("".equals(strCardName)){
				Utils.showCenterToast(this, "请选择银行");
				return;
			}else if ("".equals(sinPhone) || sinPhone.isEmpty()){
				Utils.showCenterToast(this, "请输入手机号码");
				return;
			}else if (!sinPhone.matches(regularExpression_phoneNum)){
				Utils.showCenterToast(this, "手机号码格式不正确");
				return;
			}else if (!isCheck_Agreement) {
				Utils.showCenterToast(this, "请阅读支付服务协议，并同意");
			}else{
				bindingCardForService(); //走接口
			}
			break;

		case R.id.iv_userInfo:
			cardUserLookPopupwindow("持卡人说明","为了账户的资金安全，只能绑定","当前持卡人本人银行卡");
			break;
		case R.id.iv_BankInfo:
			checkBandListPopupwindow();
			break;
		case R.id.iv_PhoneInfo:
			phoneUserLookPopupwindow();
			break;
		case R.id.layout_CardName:
			cardNamePopupwindow();
			break;
		default:
			break;
		}
	}

	/*
	 * 显示支付列表介绍
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public void checkBandListPopupwindow() {
		// Shows the supported-bank info sheet anchored at the bottom and full screen width. Like
		// the other popups it dims the activity to alpha 0.4 and registers poponDismissListener
		// for dismissal.
		View view = getLayoutInflater().inflate(R.layout.pop_checkbanklist,null);
		//--------------------------------------------------
		Button btn_Close = (Button) view.findViewById(R.id.btn_pop_Close);
		
		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Overwrites the shared window field, so each close handler dismisses whichever popup was
		// created most recently.
		window = new PopupWindow(view, width, Constant.POP_HEIGHT_BANKLIST);
		// 设置属性
		window.setAnimationStyle(R.style.PopupAnimation_down);
		window.setClippingEnabled(true);
		// 设置背景层
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		// Replaces the ColorDrawable set a few lines earlier, so this drawable is the background
		// that is actually shown.
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style)); 
		
		// Because the popup is focusable and outside-touchable with a background set, a tap
		// outside it or the back key also dismisses it, not just this button.
		btn_Close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				window.dismiss();
			}
		});
		
		window.update();
		// 后面两个是x,y坐标偏移量
		window.showAtLocation(view,Gravity.BOTTOM, 0, 0);
	}
	
	/*
	 * 显示可选择银行信息(带有列表属性Card_Name)
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public void cardNamePopupwindow() {
		// Shows the bank picker list at the bottom, filled by cardNameAdapter from bankData.
		View view = getLayoutInflater().inflate(R.layout.bank_list,null);
		//--------------------------------------------------
		ListView lv_seaFindResult = (ListView) view.findViewById(R.id.lv_seaFindResult);
		
		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
		window = new PopupWindow(view, width, Constant.POP_HEIGHT_SEL_CARD_SSS);
		// 设置属性
		window.setAnimationStyle(R.style.PopupAnimation_down);
		window.setClippingEnabled(true);
		// 设置背景层
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_style_top)); 
		lv_seaFindResult.setAdapter(new cardNameAdapter());
		
		lv_seaFindResult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Reads the values back from the tapped row's TextViews, so each row's code
				// TextView carries the bank code into strBankCode.
				TextView cardName = (TextView) view.findViewById(R.id.tv_Item_CardName);
				TextView cardCode = (TextView) view.findViewById(R.id.tv_Item_CardCode);
				tv_CardName.setText(cardName.getText().toString());

				strBankCode = cardCode.getText().toString();
				window.dismiss();
			}
			
		});
		
		window.update();
		// 后面两个是x,y坐标偏移量
		window.showAtLocation(view,Gravity.BOTTOM, 0, 0);
	}
	
	/*
	 * 显示持卡人说明
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public void cardUserLookPopupwindow(String cardName,String textOne, String textTwo) {
		View view = getLayoutInflater().inflate(R.layout.pop_dialog_3_know,null);
		//--------------------------------------------------
		LinearLayout notOtherDriverLayout = (LinearLayout) view.findViewById(R.id.layout_notOtherDriver);
		LinearLayout forLeftLayout = (LinearLayout) view.findViewById(R.id.layout_forLeft);
		
		TextView TextOne = (TextView) view.findViewById(R.id.tv_textOne);
		TextView TextTwo = (TextView) view.findViewById(R.id.tv_twoText);
		TextView TextThree = (TextView) view.findViewById(R.id.tv_threeText);
		
		TextOne.setText(cardName);
		TextTwo.setText(textOne);
		TextThree.setText(textTwo);
		
		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Uses three quarters of the screen width, centred: on a 1080-pixel-wide display that is
		// 1080 * 3 / 4 = 810 pixels.
		window = new PopupWindow(view, width * 3/4, Constant.POP_HEIGHT_TWOLINE);
		// 设置属性
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		// 设置背景层
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style)); 
		
		forLeftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				window.dismiss();
			}
		});
		
		window.update();
		// 后面两个是x,y坐标偏移量
		window.showAtLocation(view,Gravity.CENTER, 0, 0);
	}
	
	/*
	 * 显示可选择手机信息说明
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public void phoneUserLookPopupwindow() {
		View view = getLayoutInflater().inflate(R.layout.pop_dialog_phone_look,null);
		//--------------------------------------------------
		LinearLayout notOtherDriverLayout = (LinearLayout) view.findViewById(R.id.layout_notOtherDriver);
		LinearLayout forLeftLayout = (LinearLayout) view.findViewById(R.id.layout_forLeft);
		
		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
		window = new PopupWindow(view, width * 3/4, Constant.POP_HEIGHT_PHONE_EXP);
		// 设置属性
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		// 设置背景层
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style)); 
		
		forLeftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				window.dismiss();
			}
		});
		
		window.update();
		// 后面两个是x,y坐标偏移量
		window.showAtLocation(view,Gravity.CENTER, 0, 0);
	}
	
	private void bindingCardForService() { //连接网络

		// Trimmed here, although the validation in onClick matched the untrimmed text.
		String sinPhone = et_CardPhone.getText().toString().trim();
		
		HttpUtils httpUtils = new HttpUtils();
		String url = HttpUrls.payServerIP+ "account/bindingBank";
		JSONObject jsonObject = new JSONObject();
		try {
			// strCardName holds the value onClick re-read from tv_CardName just before this call.
			jsonObject.put("accountName",strUserName);
			jsonObject.put("bankName",strCardName);
			jsonObject.put("phone",sinPhone);
			jsonObject.put("cardNo",strCardNumber);
			jsonObject.put("defaultCard",strDefaultCard);
			jsonObject.put("operType","1");

			// bankCode is added only when the picker has set a non-empty code. A bank name that
			// came from the extras goes without a code.
			if (!"".equals(strBankCode) && strBankCode != null){
				jsonObject.put("bankCode",strBankCode);
			}

			RequestParams params = new RequestParams();
			// The session ID from shared preferences authenticates the request, and the body is
			// the JSON object encoded as UTF-8.
			params.addHeader ("sessionid",ssionID);
			params.addHeader ("Content-Type","application/json");

			Log.i("wei",jsonObject.toString());
			params.setBodyEntity(new StringEntity(jsonObject.toString(),"UTF-8"));

			// The request runs asynchronously, and its callbacks report back through toasts, a
			// dialog or finish().
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							Log.i("wei","--------------------" + getRequestUrl());
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result;

							Log.i("wei", "添加银行卡backJSON："+ responseInfo.result);

							try {
								result = responseInfo.result;

								JSONObject resultsJObject = new JSONObject(responseInfo.result);
								// A missing "code" or "message" field, or a body that is not JSON,
								// lands in the JSONException catch. An error toast is shown to the
								// user in that case and the screen stays open.
								int INT_CODE = resultsJObject.getInt("code");
								String strCodeMessage = resultsJObject.getString("message");
								
								// Only the success code closes the screen. The error code and any
								// unlisted codes show the server's message, so the user can
								// correct the form and retry.
								if(Constant.INT_SERVER_CODE_SUCCESS==INT_CODE){
									Utils.showToast(AddCard_bindingActivity.this, "添加成功");
									finish();
								}else if(INT_CODE == Constant.INT_SERVER_CODE_ERROR){	
									Utils.showCenterToast(getApplicationContext(), "" + strCodeMessage);
								}else if(INT_CODE == Constant.INT_SERVER_CODE_LOGIN){
									// A login-type code passes the server message to
									// atDialog.myDiaLog instead of showing a toast.
									atDialog.myDiaLog(AddCard_bindingActivity.this, strCodeMessage);
								}else if(INT_CODE == Constant.INT_SERVER_CODE_EXCEPTION){
									Toast.makeText(AddCard_bindingActivity.this, "服务器请求错误", Toast.LENGTH_LONG).show();
								}else {
									Utils.showCenterToast(getApplicationContext(), "" + strCodeMessage);
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(AddCard_bindingActivity.this, "请求错误", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Network or HTTP-level failures end here, with a generic toast, and
							// the form stays open for another try.
							Log.d("错误信息：", msg);	
							Toast.makeText(AddCard_bindingActivity.this, "请求错误", Toast.LENGTH_LONG).show();
						}
					});

		} catch (Exception e) {
			// Failures while building the request, such as from the JSON puts or the StringEntity,
			// are only printed, and no request is sent.
			e.printStackTrace();
		}
	}

	
/**
 * Fills the bank picker rows from bankData, showing each bank's name and its code in the row's two
 * TextViews.
 */
class cardNameAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return bankData.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and looks up a row's views only the first time, keeps them in the row's tag
			// as a ViewHolder, and reuses them when ListView passes back a recycled row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(AddCard_bindingActivity.this, R.layout.public_pop_item,
						null);
				holder.tv_Item_CardName = (TextView) convertView.findViewById(R.id.tv_Item_CardName);
				holder.tv_Item_CardCode = (TextView) convertView.findViewById(R.id.tv_Item_CardCode);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tv_Item_CardName.setText(bankData.get(position).getBankName());
			
			holder.tv_Item_CardCode.setText(bankData.get(position).getCode());

			return convertView;
		}
	}

	/**
	 * Caches a row's name and code TextViews so getView can skip findViewById on recycled rows.
	 */
	class ViewHolder {
		TextView tv_Item_CardName,tv_Item_CardCode;
	}
	
	/**
	 * 
	 * 监听
	 * 
	 */
	class TextChange implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Enables the bind button only when the phone field holds exactly 11 characters and
			// the agreement flag is set; otherwise the button is disabled and given the other
			// background.
			if (et_CardPhone.getText().length() == 11 & isCheck_Agreement) { 
				btn_bindingCard.setEnabled(true);
				btn_bindingCard.setBackgroundResource(R.drawable.button_yes);
			} else {
				btn_bindingCard.setEnabled(false);
				btn_bindingCard.setBackgroundResource(R.drawable.button_not1);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			Log.i("beforeTextChanged", s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.i("afterTextChanged", s.toString());
		}
	}

}
