/*
 * Runs a payment-password screen in one of two modes taken from the intent. In setUp mode a
 * six-digit entry is taken and then confirmed, and the result is posted to user/setPayPass.do
 * together with the phone, idNo and code extras. In update mode the old password is first checked
 * against user/payPassValidate.do, and only then is a new one entered, confirmed and posted to
 * user/updatPayPass.do with the old one. The submit handler moves through steps kept in setCounts,
 * and reads strInputPwd, which the PsdEditText listener keeps current. Every request sends the
 * stored session id as a header and a JSON body with passwords passed through
 * MD5Utils.md5Password.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.PsdEditText;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SetPayPassActivity_Next extends BaseActivity{
	/**
	 * Copied from the intent extras in onCreate and sent only in the setUp request body.
	 */
	private String strUserID;
	private String strUserPhone;
	private String strCode;

	private TextView tv_titleText;
	private TextView tv_tipsText;
	/**
	 * Read once in initView and sent as the sessionid header of all three requests.
	 */
	private String sessionid;
	private Button btn_submitPayPass;
	private PsdEditText psdEditText;
	/**
	 * Expected to be "setUp" or "update"; any other value leaves the titles untouched and makes a
	 * first submit do nothing.
	 */
	private String strJumpType;
	/**
	 * Set in update mode before the server has validated it, then sent as pwd in the update
	 * request.
	 */
	private String strOldPwd;
	/**
	 * Entry step: 1 is the first entry, 2 is the confirmation, 3 is the new-password entry reached
	 * only after the old one passed validation in update mode.
	 */
	private int setCounts=1;
	/**
	 * Set in step 1 (setUp) or step 3 (update), then compared against the confirmation in step 2.
	 */
	private String strFirstPwd;
	private String strAgainPwd;
	/**
	 * Latest field text from onChanged; reset to "" whenever the field is cleared between steps.
	 */
	private String strInputPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpaypassword2);
		
		// The starting intent must carry extras, since getExtras returns null otherwise and the
		// getString calls below would throw.
		Bundle bd = getIntent().getExtras();
		 strUserPhone = bd.getString("phone");
		 strUserID = bd.getString("idNo");
		 strCode = bd.getString("code");
		 strJumpType = bd.getString("jumpType");
		 
		 // Runs after the extras are read because initView picks titles from strJumpType.
		 initView();
		 
		 ivBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// For a jumpType other than the two known ones, the empty message is passed on
					// unchanged.
					String setMessage = "";	
					if("setUp".equals(strJumpType)){
						tv_titleText.setText("支付密码");
						setMessage = "是否放弃设置支付密码?";
					}else if("update".equals(strJumpType)){
						tv_titleText.setText("修改支付密码");
						setMessage = "是否放弃修改支付密码?";
					}
					backReturnPopupwindow(setMessage);
					
				}
			});
		
	}

	private void initView() {
		sessionid = SharedPreferanceUtils.getString(SetPayPassActivity_Next.this, Constant.SSION_ID);
		iv_baseLine.setVisibility(View.GONE);
		tvCenter.setVisibility(View.GONE);
		
		tv_titleText = (TextView)findViewById(R.id.tv_titleText);
		tv_tipsText = (TextView)findViewById(R.id.tv_tipsText);
		if("setUp".equals(strJumpType)){
			tv_titleText.setText("支付密码");	
		}else if("update".equals(strJumpType)){
			tv_titleText.setText("修改支付密码");
			tv_tipsText.setText("请输入支付密码，以验证身份");
		}
		
		// The submit button is the only place the entry advances; finishing the six digits alone
		// triggers nothing because onFinish is empty.
		btn_submitPayPass = (Button)findViewById(R.id.btn_submitPayPass);
		psdEditText = (PsdEditText)findViewById(R.id.ppe_pwd);
	    psdEditText.initStyle(R.drawable.edit_bg, 6, 0.33f, R.color.col999,R.color.black, 26);  
        psdEditText.setOnTextFinishListener(new PsdEditText.OnTextFinishListener() {  
            @Override  
            public void onFinish(String str) { 				
               
            }  

			@Override
			public void onChanged(String str) {
				// The submit handler reads this field rather than the view, so it must be updated
				// on every change.
				strInputPwd = str;
			}  
        }); 
        
        btn_submitPayPass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty or null input gets the "enter password" toast; anything else must be
				// exactly six characters to reach the step logic.
				if(!"".equals(strInputPwd)&&strInputPwd!=null){
					if(strInputPwd.length()==6){

						Log.i("wei", "第"+setCounts+"次保存密码");
						// Example for update: step 1 sends the old entry for validation, success
						// sets step 3, step 3 stores the new entry and sets step 2, and step 2
						// sends old and new once both new entries match.
						if(setCounts==1){
							if("setUp".equals(strJumpType)){
								strFirstPwd = strInputPwd;
								tv_titleText.setText("支付密码");
								tv_tipsText.setText("再次确认支付密码");
								// Clearing both the view and strInputPwd makes the confirmation
								// start empty, so a stale first entry cannot be resubmitted as the
								// confirmation.
								psdEditText.cleanEditText(strInputPwd);
								strInputPwd = "";
								setCounts = setCounts+1;

							}else if("update".equals(strJumpType)){
								tv_titleText.setText("支付密码");
								// setCounts stays 1 here until the server approves, so pressing
								// submit again re-sends the validation.
								strOldPwd = strInputPwd;	
								// 验证原有支付密码
								checkOldPayPassForServie(strOldPwd);
							}
							
						}else if(setCounts==2){
							// On mismatch the step stays 2, so the next submit is compared with
							// the same first entry again.
							if(strFirstPwd.equals(strInputPwd)){
								strAgainPwd = strInputPwd;
									if("setUp".equals(strJumpType)){
										setUpPayPassForServie(strAgainPwd);
									}else if("update".equals(strJumpType)){
										// Update sends the old password stored at step 1 along
										// with the confirmed new one.
										updatePayPassForServie(strOldPwd,strAgainPwd);
										
									}
							}else{
								Utils.showCenterToast(getApplicationContext(), "两次密码不一致");
				
								return;
							}
						}else if(setCounts==3){
							// Same as the setUp first step, except that setCounts is set straight
							// to 2 instead of incremented from 3.
							strFirstPwd = strInputPwd;
							tv_titleText.setText("支付密码");
							tv_tipsText.setText("再次确认支付密码");
							psdEditText.cleanEditText(strInputPwd);
							strInputPwd = "";
							setCounts = 2;
						}
					}else{
						Toast.makeText(SetPayPassActivity_Next.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(SetPayPassActivity_Next.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Calls initProgressDialog first; pd is later dismissed on any non-success code, a parse error
	 * or a network failure, or 500 ms after success just before finish.
	 */
	private void setUpPayPassForServie(String strAgainPwd2) {
		initProgressDialog();
		//MD5加密
		String strPsd = MD5Utils.md5Password(strAgainPwd2);

		// 创建HttpUtils对象
		HttpUtils utils = new HttpUtils();
		// 接口地址
		String restUrl = HttpUrls.ssServerIP+"user/setPayPass.do";
		// 参数设置(后台配套对应服务输入方式)
		final JSONObject obj = new JSONObject();
		try {
			// The body carries the three intent extras and the transformed new password under the
			// keys the server endpoint reads.
			obj.put("phone", strUserPhone);
			obj.put("idNo", strUserID);
			obj.put("code", strCode);
			obj.put("pwd", strPsd);
			RequestParams params = new RequestParams();
			// 添加请求头
			params.addHeader("sessionid",sessionid);
			params.addHeader("Content-Type", "application/json");
			// 添加请求体
			params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
			Log.i("post:", "——" + restUrl);
			
			utils.send(HttpRequest.HttpMethod.POST, restUrl, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							Log.i("wei", "*-------------------**-"+getRequestUrl());
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("wei__________", responseInfo.result);
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								int strCode = dataJson.getInt("code");
								final String strMessage = dataJson.getString("message");

								// On success pd is left showing here, because the delayed runnable
								// below dismisses it together with finish.
								if (Constant.INT_SERVER_CODE_SUCCESS != strCode && pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								if (Constant.INT_SERVER_CODE_SUCCESS== strCode) {

									Utils.showCenterToast(
											getApplicationContext(), "设置成功");
									Handler handler = new Handler();
									// finish runs 500 ms after the success toast is shown.
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											pd.dismiss();

											finish();
										
										}
									}, 500);
								}else if (Constant.INT_SERVER_CODE_ERROR==strCode) {
									
									Utils.showCenterToast(getApplicationContext(),""+strMessage);
								}else if (Constant.INT_SERVER_CODE_EXCEPTION == strCode) {
									Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
									
								} else {
									Utils.showCenterToast(getApplicationContext(), ""+strMessage);
								}

							} catch (Exception e) {
								e.printStackTrace();
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							// A failure message containing "time" is reported as a timeout; every
							// other failure gets the generic text.
							if(msg != null && msg.contains("time")){
								Toast.makeText(SetPayPassActivity_Next.this,
										"请求超时!", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(SetPayPassActivity_Next.this,
										"请求失败!", Toast.LENGTH_LONG).show();
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}
	}
	//验证原支付密码
	private void checkOldPayPassForServie(String strPassPwd) {
		//MD5加密
		String strPsd = MD5Utils.md5Password(strPassPwd);

		// 创建HttpUtils对象
		HttpUtils utils = new HttpUtils();
		// 接口地址
		String restUrl = HttpUrls.ssServerIP+"user/payPassValidate.do";
		// 参数设置(后台配套对应服务输入方式)
		final JSONObject obj = new JSONObject();
		// Validation sends only the transformed old password; unlike the other two requests it
		// neither opens nor dismisses pd.
		try {

			obj.put("pwd", strPsd);
			RequestParams params = new RequestParams();
			// 添加请求头
			params.addHeader("sessionid",sessionid);
			params.addHeader("Content-Type", "application/json");
			// 添加请求体
			params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
			Log.i("post:", "——" + restUrl);
			
			utils.send(HttpRequest.HttpMethod.POST, restUrl, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							Log.i("wei", "*-------------------**-"+getRequestUrl());
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("wei__________", responseInfo.result);
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								int strCode = dataJson.getInt("code");
								final String strMessage = dataJson.getString("message");
								// Success clears the entry and moves to step 3, where the new
								// password is typed.
								if (Constant.INT_SERVER_CODE_SUCCESS==strCode) {
									psdEditText.cleanEditText(strInputPwd);
									strInputPwd="";
									setCounts = 3;
									tv_tipsText.setText("请输入新的支付密码");
								}else if (Constant.INT_SERVER_CODE_ERROR==strCode) {
									
									// An ERROR code opens the popup, which offers a route to the
									// forgot-password flow; setCounts stays 1 so the old password
									// can be retyped.
									setPayErrorPopupwindow(strMessage);
								}else if (Constant.INT_SERVER_CODE_EXCEPTION == strCode) {
									Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
									
								} else {
									Utils.showCenterToast(getApplicationContext(), ""+strMessage);
								}

							} catch (Exception e) {
								// Parse errors are only printed here, so the user sees no message
								// and the step does not change.
								e.printStackTrace();

							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Same timeout or generic failure split as in the setUp request.
							if(msg != null && msg.contains("time")){
								Toast.makeText(SetPayPassActivity_Next.this,
										"请求超时!", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(SetPayPassActivity_Next.this,
										"请求失败!", Toast.LENGTH_LONG).show();
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* 错误弹窗
	*/
	public void setPayErrorPopupwindow(String message){
		//找到布局文件
		View item_popupwindow = getLayoutInflater().inflate(
		R.layout.pop_paytoast, null);//获取布局
		//找到控件
		TextView tv_context = (TextView)item_popupwindow.findViewById(R.id.tv_pop_context);
		// The popup shows the server's message text as given.
		tv_context.setText(message);
		

		LinearLayout layout_forQX = (LinearLayout)item_popupwindow.findViewById(R.id.layout_forQX);
		LinearLayout layout_forQD = (LinearLayout)item_popupwindow.findViewById(R.id.layout_forQD);
	
		//设置窗口的大小
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Width is 75 percent of the display, multiplied before dividing so integer math holds;
		// for a 1080 px display, 1080*75/100 gives 810.
		window = new PopupWindow(item_popupwindow, width * 75 / 100,Constant.POP_HEIGHT_ONELINE );


		window.setAnimationStyle(R.style.PopupAnimation); // 设置动画
		window.setClippingEnabled(true);

		window.setBackgroundDrawable(new ColorDrawable(
		Color.parseColor("#F8F8F8")));
		// Focusable plus outside-touchable lets a tap outside the popup dismiss it.
		window.setFocusable(true);
		window.setOutsideTouchable(true); 
		// 设置背景颜色变暗
		backgroundAlpha(SetPayPassActivity_Next.this,0.4f);
		// 设置监听
		window.setOnDismissListener(new poponDismissListener());
		//给popwindow添加背景
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
		//设置关闭popupWindow
		
		layout_forQX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens SetPayPassWordActivity with jumpType "forget" and closes the popup; this
				// activity is not finished, so it stays underneath.
				Intent intent = new Intent(SetPayPassActivity_Next.this,SetPayPassWordActivity.class);
				Bundle bd = new Bundle();
				bd.putString("jumpType", "forget");
				intent.putExtras(bd);
				startActivity(intent);	
		        //关闭popwindow窗口	
				window.dismiss();
				
			}
		});
		
		// Only closes the popup, leaving the screen at step 1.
		layout_forQD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//关闭popwindow窗口
				window.dismiss();
				
			}
		});
		// update applies the settings made above before the popup is shown centred over the
		// current window.
		window.update();
		//显示popwindow
		window.showAtLocation(item_popupwindow, Gravity.CENTER, 0, 0);
	
	}

	/**
	 * Sends the old and the new password, each passed through MD5Utils.md5Password, and handles
	 * the response the same way as the setUp request, including the delayed finish on success.
	 */
	private void updatePayPassForServie(String strPassPwd,String strNewPassPwd) {
		initProgressDialog();
		//MD5加密
		String strPsd = MD5Utils.md5Password(strPassPwd);
		String strNewPsd = MD5Utils.md5Password(strNewPassPwd);

		// 创建HttpUtils对象
		HttpUtils utils = new HttpUtils();
		// 接口地址
		String restUrl = HttpUrls.ssServerIP+"user/updatPayPass.do";
		// 参数设置(后台配套对应服务输入方式)
		final JSONObject obj = new JSONObject();
		try {
			// pwd is the old password validated earlier and newPwd the confirmed entry from step
			// 2.
			obj.put("pwd", strPsd);
			obj.put("newPwd", strNewPsd);
			RequestParams params = new RequestParams();
			// 添加请求头
			params.addHeader("sessionid",sessionid);
			params.addHeader("Content-Type", "application/json");
			// 添加请求体
			params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
			Log.i("post:", "——" + restUrl);
			
			utils.send(HttpRequest.HttpMethod.POST, restUrl, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							Log.i("wei", "*-------------------**-"+getRequestUrl());
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("wei__________", responseInfo.result);
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								int strCode = dataJson.getInt("code");
								final String strMessage = dataJson.getString("message");
								// Any non-success code dismisses pd at once; success leaves it for
								// the delayed runnable.
								if (Constant.INT_SERVER_CODE_SUCCESS != strCode && pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								if (Constant.INT_SERVER_CODE_SUCCESS== strCode) {
									Utils.showCenterToast(
											getApplicationContext(), "设置成功");
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											pd.dismiss();

											finish();
										
										}
									}, 500);
								}else if (Constant.INT_SERVER_CODE_ERROR==strCode) {
									
									Utils.showCenterToast(getApplicationContext(),""+strMessage);
								}else if (Constant.INT_SERVER_CODE_EXCEPTION == strCode) {
									Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
									
								} else {
									Utils.showCenterToast(getApplicationContext(), ""+strMessage);
								}

							} catch (Exception e) {
								e.printStackTrace();
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							if(msg != null && msg.contains("time")){
								Toast.makeText(SetPayPassActivity_Next.this,
										"请求超时!", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(SetPayPassActivity_Next.this,
										"请求失败!", Toast.LENGTH_LONG).show();
							}

						}
					});
		} catch (Exception e) {
			// A failure while building the body dismisses pd, so the screen is not left blocked
			// with no request in flight.
			e.printStackTrace();
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}
	}

}
