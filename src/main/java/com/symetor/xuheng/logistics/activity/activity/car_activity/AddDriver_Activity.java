/*
 * Lets the user bind a driver, found by phone number, to a vehicle. It works either as a new
 * driver or, when opened with name and phone extras, as a re-binding. A phone lookup fills the
 * score stars, the registration status and the current vehicle, then enables the bind button. The
 * vehicle popup loads a grid of vehicles and writes the chosen plate into et_assignCar and its id
 * into the hidden tv_hideCarId. A plate cached in shared preferences is read back in onStart. The
 * bind request reads all of these fields, then opens the driver list or shows a result popup.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CarStateBean;
import com.symetor.xuheng.logistics.activity.bean.DriverBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * State is shared between steps: the lookup writes strRegisterStatus and the vehicle fields, the
 * popup writes et_assignCar and tv_hideCarId, and bindingDriverServer reads them all.
 */
public class AddDriver_Activity extends BaseActivity {
	private Button btn_registerStatus;
	private ImageView iv_forRight,iv_start1,iv_start2,iv_start3,iv_start4,iv_start5;
	private EditText et_driverName,et_driverPwd,et_driverPhone,et_assignCar;
	private Button btn_bindingDriver;
	/**
	 * strNames and strPhones come from the launching intent. strRegisterStatus holds the lookup's
	 * status, where "0" is shown as not registered and makes a password of at least 6 characters
	 * required and sent. strBindingId is sent as id when re-binding.
	 */
	private String sessionid,strDriverName,strNames="",strPhones="",strDriverPwd,strDriverPhone,strRegisterStatus,strBindingId,strVehNo;
	/**
	 * isAgain stays "0" for a new driver and becomes "1" when the screen opens with name and
	 * phone, which switches bindingDriverServer to the re-binding endpoint. strCar_No and
	 * strCar_Id hold the plate and id read back from preferences in onStart.
	 */
	private String strVehId,isAgain="0",strCar_No,strCar_Id;
	private DriverBean driverBean;
	private LinearLayout layout_driverPwd,layout_startNum;
	private RelativeLayout layout_assignCar;
	private TextView tv_startNum,tv_carStatus,tv_hideCarId;
	/**选择的车辆*/
	public List<String> mSelectedDelete = new LinkedList<String>();
	/**
	 * Ids of the picked vehicles; the item click handler writes index 0 of this list to
	 * tv_hideCarId.
	 */
	public List<Integer> mSelectedDelete_CarId = new LinkedList<Integer>();
	/**
	 * Per grid position, whether the last tap picked (true) or unpicked (false) that cell; it is
	 * written by the item click handler and only logged.
	 */
	private Map<Integer,Boolean> carIsCheck = new HashMap<Integer,Boolean>();
	private CarStateBean csBean;
	/**
	 * Backs CarListAdapter, and is replaced with the list from each successful queryCarForService
	 * response.
	 */
	private List<CarStateBean.data> mData = new ArrayList<CarStateBean.data>();
	private GridView gv_carList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adddrivier);
		// Clearing both keys here, before the first onStart (which runs after onCreate), keeps a
		// plate cached by an earlier visit from pre-filling this form.
		SharedPreferanceUtils.clearKeyData(AddDriver_Activity.this, Constant.CAR_NOS);//清除添加车辆车牌缓存
		SharedPreferanceUtils.clearKeyData(AddDriver_Activity.this, Constant.CAR_IDS);//清除添加车辆Id缓存
		tvCenter.setText("添加司机");
		//登录session Id
		sessionid = SharedPreferanceUtils.getString(AddDriver_Activity.this, Constant.SSION_ID);
		layout_driverPwd = (LinearLayout) findViewById(R.id.layout_driverPwd);
		layout_startNum = (LinearLayout) findViewById(R.id.layout_startNum);
		layout_assignCar = (RelativeLayout) findViewById(R.id.layout_assignCar);
		btn_registerStatus = (Button) findViewById(R.id.btn_registerStatus);
		iv_forRight = (ImageView) findViewById(R.id.iv_forRight);
		
		et_driverName = (EditText) findViewById(R.id.et_driverName);
		et_driverPwd = (EditText) findViewById(R.id.et_driverPwd);
		et_driverPhone = (EditText) findViewById(R.id.et_driverPhone);
		et_assignCar = (EditText) findViewById(R.id.et_assignCar);
		// Tapping the vehicle field hides the keyboard, empties the previous pick so the popup's
		// toggles start fresh, and opens the vehicle popup.
		et_assignCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				if(mSelectedDelete != null && mSelectedDelete.size() > 0) mSelectedDelete.clear();
				if(mSelectedDelete_CarId != null && mSelectedDelete_CarId.size() > 0) mSelectedDelete_CarId.clear();
				et_driverPhone.clearFocus();
				popCarSelect();
			}
		});
		// Same handler for the surrounding row, so a tap anywhere on it opens the popup.
		layout_assignCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				if(mSelectedDelete != null && mSelectedDelete.size() > 0) mSelectedDelete.clear();
				if(mSelectedDelete_CarId != null && mSelectedDelete_CarId.size() > 0) mSelectedDelete_CarId.clear();
				et_driverPhone.clearFocus();
				popCarSelect();
			}
		});
		tv_startNum = (TextView) findViewById(R.id.tv_startNum);
		tv_hideCarId = (TextView) findViewById(R.id.tv_hideCarId);
		iv_start1 = (ImageView) findViewById(R.id.iv_start1);
		iv_start2 = (ImageView) findViewById(R.id.iv_start2);
		iv_start3 = (ImageView) findViewById(R.id.iv_start3);
		iv_start4 = (ImageView) findViewById(R.id.iv_start4);
		iv_start5 = (ImageView) findViewById(R.id.iv_start5);
		tv_carStatus = (TextView) findViewById(R.id.tv_carStatus);
		
		//手机号、姓名默认带出，不允许改
		Bundle bundle = this.getIntent().getExtras();  
		// The launching intent must carry extras; name, phone, bindingId, vehNo and vehId are all
		// read from them.
		strNames  = bundle.getString("name");
		strPhones = bundle.getString("phone");
		strBindingId = bundle.getString("bindingId");
		strVehNo = bundle.getString("vehNo");
		strVehId = bundle.getString("vehId");
		// When both name and phone differ from the empty string, an existing driver is being
		// re-bound: the fields are filled and locked, and isAgain becomes "1". These setText calls
		// run before the phone TextWatcher is attached, so they do not trigger it, which is why
		// the lookup is started directly.
		if(!"".equals(strNames) && !"".equals(strPhones)){
			et_driverName.setText(strNames);
			et_driverPhone.setText(strPhones);
			et_assignCar.setText(strVehNo);
			tv_hideCarId.setText(strVehId);
			et_driverName.setEnabled(false);
			et_driverPhone.setEnabled(false);
			getCarListServer(strPhones);//请求接口
			btn_registerStatus.setVisibility(View.VISIBLE);
			isAgain = "1";
		}
		//输入手机号码请求服务获取该手机号码的相关信息
		et_driverPhone.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				strDriverPhone = s.toString();
				int int_phoneCount = s.toString().length();
				// Example: typing the 11th digit of a valid number starts the lookup and shows the
				// status button. Text of 11 or more characters that fails the pattern shows the
				// toast again on each further edit.
				if(int_phoneCount >=11){
					if(strDriverPhone.matches(Constant.regularExpression_phoneNum)){
						getCarListServer(strDriverPhone);
						btn_registerStatus.setVisibility(View.VISIBLE);
					}else{
						//判断11位电话是否符合规则
						Toast.makeText(AddDriver_Activity.this, "请输入11位有效的电话号码", Toast.LENGTH_SHORT).show();
					}
				}else{
					// Below 11 characters the bind button is turned off again; only a successful
					// lookup in getCarListServer turns it back on.
					btn_registerStatus.setVisibility(View.GONE);
					btn_bindingDriver.setBackgroundResource(R.drawable.button_not1);
					btn_bindingDriver.setEnabled(false);
				}
			}
		});
		// Assigned after the TextWatcher is registered; the watcher touches it only on later user
		// edits, by which time it is set.
		btn_bindingDriver = (Button) findViewById(R.id.btn_bindingDriver);
		btn_bindingDriver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//检测是否有未填写项目
				strDriverName = et_driverName.getText().toString().trim(); 
				strDriverPhone = et_driverPhone.getText().toString().trim();
				if("".equals(strDriverName) || strDriverName.isEmpty()){
					Toast.makeText(AddDriver_Activity.this, "请输入司机姓名", Toast.LENGTH_SHORT).show();
				}else if("".equals(strDriverPhone) || strDriverPhone.isEmpty()){
					Toast.makeText(AddDriver_Activity.this, "请输入司机手机号码", Toast.LENGTH_SHORT).show();
				}else if(!strDriverPhone.matches(Constant.regularExpression_phoneNum)){
					Toast.makeText(AddDriver_Activity.this, "请输入11位有效的电话号码", Toast.LENGTH_SHORT).show();
				}else{
					// A password is required only for a driver the lookup reported as not
					// registered (status "0"); registered drivers bind without one.
					if("0".equals(strRegisterStatus)){
						strDriverPwd = et_driverPwd.getText().toString().trim();
						if(strDriverPwd.length() < 6){
							Toast.makeText(AddDriver_Activity.this, "密码最少6位", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					//条件符合调接口
					long time = System.currentTimeMillis();
					if(time - lastClickTime > 10*1000){
						lastClickTime = time;
						bindingDriverServer(isAgain);//绑定司机/绑定第三方司机
					}
				}			
			}
		});
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("wei", "进入添加司机页面___");
		// Values cached under these keys are applied whenever the screen becomes visible again,
		// for example on return from the add-vehicle screen opened by the grid's last cell.
		strCar_No = SharedPreferanceUtils.getString(AddDriver_Activity.this, Constant.CAR_NOS);//车牌
		strCar_Id = SharedPreferanceUtils.getString(AddDriver_Activity.this, Constant.CAR_IDS);//车Id
		Log.i("wei", strCar_No+"进入添加司机页面"+strCar_Id);
		// Both values must be present. Once applied they are cleared, so a later onStart does not
		// apply them again.
		if(strCar_No!=null && strCar_Id!=null){
			et_assignCar.setText(strCar_No);
			tv_hideCarId.setText(strCar_Id);
			tv_carStatus.setVisibility(View.VISIBLE);
			SharedPreferanceUtils.clearKeyData(AddDriver_Activity.this, Constant.CAR_NOS);//清除添加车辆车牌缓存
			SharedPreferanceUtils.clearKeyData(AddDriver_Activity.this, Constant.CAR_IDS);//清除添加车辆Id缓存
		}
	}

	/**
	 * Returns null, which keeps the typed text, only when every inserted character passes
	 * isChinese. At the first character that fails, the insertion is replaced by the empty string
	 * when the name field is empty, or otherwise by the field's current text.
	 */
	InputFilter filter=new InputFilter(){
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
		        if (!isChinese(source.charAt(i))) {
		        	String strName = et_driverName.getText().toString();
		        	if("".equals(strName)){
		        		return  "";
		        	}else{
			            return strName;
		        	}
		        }
			}
			return null;
		}
	};
	/**
	 * True for characters in any of these six Unicode blocks, which include punctuation and
	 * fullwidth forms. Example: '张' is in CJK_UNIFIED_IDEOGRAPHS and passes; 'A' is in Basic Latin
	 * and fails; fullwidth 'Ａ' is in HALFWIDTH_AND_FULLWIDTH_FORMS and passes.
	 */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}
	
	/**
	 * 输入手机号码请求该手机号码的是否已注册
	 * 获取个人信息（名称，服务分数，是否注册）
	 * 接口：member/existsDriver.do
	 * mbrPhone	手机
	 */
	private void getCarListServer(final String mPhone){
		// Sends {"mbrPhone": phone} as a UTF-8 JSON body with the session id header. The callback
		// runs later, so the form keeps its current state until the response arrives.
		HttpUtils utils = new HttpUtils();
		String url = HttpUrls.ssServerIP+"member/existsDriver.do";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mbrPhone", mPhone);
			RequestParams params = new RequestParams();
			//设置请求头，将一些header放在这一块
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			StringEntity stringEntity = new StringEntity(jsonObject.toString(),"UTF-8");
			params.setBodyEntity(stringEntity);
			Log.i("wei数据", jsonObject.toString());
			utils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				public void onStart() {
					super.onStart();
					Log.i("wei", "*---------------" + this.getRequestUrl());
				}						
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("json数据", responseInfo.result);
					String result = responseInfo.result;
					try{
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						Gson gson = new Gson();
						// The same body is read twice: into the bean for the data fields, and as
						// raw JSON for code and message. A missing data object, or a score that is
						// not a number, throws inside this try and ends in the failure toast.
						driverBean = gson.fromJson(result, DriverBean.class);
						int code = jsonObject.getInt("code");
						String message = jsonObject.getString("message");
						//code 为成功
						if(code == Constant.INT_SERVER_CODE_SUCCESS ){
							layout_startNum.setVisibility(View.VISIBLE);
							tv_startNum.setText(driverBean.data.totalScore+"分");
							startFill(driverBean.data.totalScore);
							layout_assignCar.setVisibility(View.VISIBLE);
							
							strRegisterStatus = driverBean.data.status;
							// Status "0" is shown as not registered and reveals the password row
							// that the bind check then requires.
							if("0".equals(strRegisterStatus)){
								btn_registerStatus.setText("未注册");
								btn_registerStatus.setBackgroundResource(R.mipmap.btn_selnot_n_ico);
								btn_registerStatus.setTextColor(getResources().getColor(R.color.colb5b));
								layout_driverPwd.setVisibility(View.VISIBLE);
							}else{
								btn_registerStatus.setText("已注册");
								btn_registerStatus.setBackgroundResource(R.mipmap.button_ixo_hui);
								btn_registerStatus.setTextColor(getResources().getColor(R.color.col149));
								layout_driverPwd.setVisibility(View.GONE);
							}
							String mVehNo = driverBean.data.vehNo;
							String mVehId = driverBean.data.vehId;
							String isOtherDriver = driverBean.data.isOtherVeh;//是否属于第三车辆
							// isOtherVeh "1" with a vehicle already assigned locks the choice to
							// that vehicle and hides the arrow. Without a vehicle, or for other
							// values, the choice stays open and the field shows the returned
							// vehicle, if any.
							if("1".equals(isOtherDriver)){
								if(mVehNo != null && !"".equals(mVehNo)){
									et_assignCar.setText(mVehNo);
									// tv_hideCarId holds the vehicle id that bindingDriverServer
									// sends as vehId.
									tv_hideCarId.setText(mVehId+"");
									et_assignCar.setEnabled(false);
									layout_assignCar.setEnabled(false);
									iv_forRight.setVisibility(View.GONE);
								}else{
									et_assignCar.setText("");
									tv_hideCarId.setText("");
									et_assignCar.setEnabled(true);
									layout_assignCar.setEnabled(true);
								}
							}else{
								et_assignCar.setEnabled(true);
								layout_assignCar.setEnabled(true);
								if(mVehNo != null && !"".equals(mVehNo)){
									et_assignCar.setText(mVehNo);
									tv_hideCarId.setText(mVehId+"");
								}else{
									et_assignCar.setText("");
									tv_hideCarId.setText("");
								}
							}
							btn_bindingDriver.setBackgroundResource(R.drawable.button_yes);
							btn_bindingDriver.setEnabled(true);				
						}else if(code == Constant.INT_SERVER_CODE_LOGIN){
							atDialog.myDiaLog(AddDriver_Activity.this, message);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(AddDriver_Activity.this, "获取司机信息失败", Toast.LENGTH_SHORT).show();
					}
					new Handler().postDelayed(new Runnable() {
						public void run() {}
					}, 200);
				} 
				// Transport failures show the library's error text as a long toast; the bind
				// button state is not changed here.
				public void onFailure(HttpException error, String btnCars) {
					Toast.makeText(AddDriver_Activity.this, ""+btnCars, Toast.LENGTH_LONG).show();
	             } 
			}); 	              
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**===============选择车辆=============*/
	private void popCarSelect(){
		// A new popup is built on each open and stored in window, which the cell handlers dismiss.
		View contentView = getLayoutInflater().inflate(R.layout.pop_car_selected_s, null);
		gv_carList = (GridView) contentView.findViewById(R.id.gv_carList);
		RelativeLayout iv_pop_close = (RelativeLayout) contentView.findViewById(R.id.iv_pop_close);
		LinearLayout layout_carSelSubmit = (LinearLayout) contentView.findViewById(R.id.layout_carSelSubmit);
		LinearLayout layout_item_bottom = (LinearLayout) contentView.findViewById(R.id.layout_item_bottom);
		layout_item_bottom.setVisibility(View.GONE);
		LinearLayout layout_reset = (LinearLayout) contentView.findViewById(R.id.layout_reset);
		//获取屏幕大小
		int ph = getWindowManager().getDefaultDisplay().getHeight()*75/100;
		int pw = getWindowManager().getDefaultDisplay().getWidth();
		window = new PopupWindow(contentView, pw, ph);
		window.setAnimationStyle(R.style.PopupAnimation_down);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// 背景透明度
		backgroundAlpha(AddDriver_Activity.this, (float) 0.4);
		window.setOnDismissListener(new selCarPoponDismiss());
		// The grid starts empty and gets its adapter only when this request succeeds.
		queryCarForService();//获取车辆列表
		iv_pop_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// Only logs. Picking is done by the click listeners that getView puts on each cell.
		gv_carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("test", "点击了："+position);
			}
		});
		window.update();
		window.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}
	
	public void queryCarForService(){
		HttpUtils utils = new HttpUtils();
		long timestrap = System.currentTimeMillis() ;
		// The current time is appended as a query parameter so each request URL differs.
		String mTimeip = "?timstrap="+String.valueOf(timestrap);
		// POST with the session header and no body; the response lists the vehicles for the grid.
		String url = HttpUrls.ssServerIP+"member/getNoBindingVeh.do"+mTimeip;
		try {
			RequestParams params = new RequestParams();
			//设置请求头，将一些header放在这一块
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			utils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + this.getRequestUrl());
				}						
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("json数据", responseInfo.result);
					String result = responseInfo.result;
					Gson gson = new Gson();
					csBean = gson.fromJson(result, CarStateBean.class);
					String message = csBean.message;
					// code arrives as a string here and is parsed so it can be compared with the
					// shared int constants.
					int iCode = Integer.parseInt(csBean.code);
					if (iCode == Constant.INT_SERVER_CODE_SUCCESS) {
						// mData is replaced before the adapter is created, so getCount and getView
						// read the new list.
						mData = csBean.data;
						//车辆列表
						if (mData != null) {
							CarListAdapter carAdapter = new CarListAdapter();
							gv_carList.setAdapter(carAdapter);
							for (int j = 0; mData.size() > j; j++) {
								mData.get(j).getVehAuthStatus();//是否认证/2已认证
								mData.get(j).getVehStatus();//是否禁用/1可用/0已禁用
								mData.get(j).getBisStatus();//是否占用/0未占用
								}
							}
					}else if(iCode == Constant.INT_SERVER_CODE_LOGIN){
						atDialog.myDiaLog(AddDriver_Activity.this, message);
					 }					
					new Handler().postDelayed(new Runnable() {
						public void run() {}
					}, 200);
				} 
				@Override
				public void onFailure(HttpException error, String btnCars) {
					Toast.makeText(AddDriver_Activity.this, ""+btnCars, Toast.LENGTH_LONG).show();
	             } 
			});               
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	//车辆列表
	class CarListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Example: 3 vehicles give 4 cells, with positions 0-2 for vehicles and 3 for the add
			// cell.
			return mData.size()+1;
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
		public View getView(final int position, View contentView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled cells reuse their ViewHolder from the tag, so each branch below resets the
			// visibility, color, background and listener it relies on.
			if (contentView == null) {
				viewHolder = new ViewHolder();
				contentView = View.inflate(AddDriver_Activity.this, R.layout.pop_car_selected_item_s, null);
				viewHolder.layout_carItem = (LinearLayout) contentView.findViewById(R.id.layout_carItem);
				viewHolder.tv_carPlate = (TextView) contentView.findViewById(R.id.tv_carPlate);
				viewHolder.tv_carState = (TextView) contentView.findViewById(R.id.tv_carState);
				viewHolder.tv_stateHide = (TextView) contentView.findViewById(R.id.tv_stateHide);
				viewHolder.iv_addCar_ImageView = (ImageView) contentView.findViewById(R.id.iv_addCar_ImageView);
				contentView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) contentView.getTag();
			}		
			if(position < mData.size()){
				// The plate and id in the form when this cell is bound mark the current choice;
				// the click handler compares against this captured plate.
				final String strAss = et_assignCar.getText().toString();//选中车牌
				final String strAss2 = tv_hideCarId.getText().toString();//选中车辆Id
				Log.i("wei", strAss+"___"+strAss2);
				viewHolder.tv_carPlate.setText(mData.get(position).getVehNo());
				viewHolder.iv_addCar_ImageView.setVisibility(View.GONE);
				String bindingDriverName = mData.get(position).getBindingDriverName();//绑定的司机的名称
				Log.i("wei", ""+"___"+bindingDriverName);
				// The bound driver's name is shown only when it is non-empty.
				if(!"".equals(bindingDriverName) && bindingDriverName != null){
					viewHolder.tv_carState.setVisibility(View.VISIBLE);
					viewHolder.tv_carState.setText(bindingDriverName);
					viewHolder.tv_carState.setTextColor(getResources().getColor(R.color.col333));
				}else{
					viewHolder.tv_carState.setVisibility(View.GONE);
				}
				String vehAuthStatus = mData.get(position).getVehAuthStatus();//是否认证/2已认证
				String vehStatus = mData.get(position).getVehStatus();//是否禁用/1可用/0已禁用
				String bisStatus = mData.get(position).getBisStatus();//是否占用/0未占用
				
				// Holds the concatenated raw status codes; for example, "2", "1" and "0" give
				// "210".
				viewHolder.tv_stateHide.setText(vehAuthStatus+vehStatus+bisStatus);
				// The cell is reset to enabled first because it may be recycled from a disabled
				// one; auth status "3" or vehStatus "0" then disables it.
				viewHolder.layout_carItem.setEnabled(true);
				if( "2".equals(vehAuthStatus) && "1".equals(vehStatus) && "0".equals(bisStatus)){
					viewHolder.layout_carItem.setEnabled(true);
				}else if("1".equals(vehAuthStatus)){
					
				}else if("3".equals(vehAuthStatus)){
					viewHolder.layout_carItem.setEnabled(false);
					viewHolder.tv_carPlate.setTextColor(getResources().getColor(R.color.hint_color));
				}
				
				if("0".equals(vehStatus)){
					viewHolder.layout_carItem.setEnabled(false);
					viewHolder.tv_carPlate.setTextColor(getResources().getColor(R.color.hint_color));
				}else if("1".equals(bisStatus)){
					
				}else if("2".equals(bisStatus)){
					
				}
				// The final plate color is set here, overriding the grey set above. The current
				// choice is highlighted; otherwise the plate is grey for auth "3" or vehStatus "0"
				// and normal in every other case.
				if(strAss.equals(mData.get(position).getVehNo())){
					viewHolder.tv_carPlate.setTextColor(getResources().getColor(R.color.col149));
					viewHolder.layout_carItem.setBackgroundResource(R.mipmap.btn_selered);
				}else{
					viewHolder.tv_carPlate.setTextColor(getResources().getColor(("3".equals(vehAuthStatus) || "0".equals(vehStatus)) ? R.color.hint_color : R.color.col1b1));
					viewHolder.layout_carItem.setBackgroundResource(R.color.colf6f6);
				}
				// Toggles the plate, then writes the first picked plate to the form, or clears the
				// form when that plate is the one already chosen. Example: with P1 chosen, tapping
				// P2 leaves [P2], so P2 is written; tapping P1 leaves [P1], which equals the
				// chosen plate, so the choice is cleared. The popup then closes.
				viewHolder.layout_carItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mSelectedDelete.contains(String.valueOf(mData.get(position).getVehNo()))) {
							mSelectedDelete.remove(String.valueOf(mData.get(position).getVehNo()));
							carIsCheck.put(position, false);
							// setItemStatus repaints the tapped cell at once.
							setItemStatus(position, false);
						} else {
							mSelectedDelete.add(String.valueOf(mData.get(position).getVehNo()));
							carIsCheck.put(position, true);
							setItemStatus(position, true);
						}
						if (mSelectedDelete_CarId.contains(String.valueOf(mData.get(position).getId()))){
							mSelectedDelete_CarId.remove(String.valueOf(mData.get(position).getId()));
						} else {
							mSelectedDelete_CarId.add(Integer.parseInt(String.valueOf(mData.get(position).getId())));
						}
						Log.i("wei", carIsCheck+"选中车辆"+ mSelectedDelete.toString());
						Log.i("wei", carIsCheck+"选中车辆Id"+ mSelectedDelete_CarId.toString());
						if(strAss.equals(mSelectedDelete.get(0))){
							mSelectedDelete.clear();
							mSelectedDelete_CarId.clear();
							et_assignCar.setText("");
							tv_hideCarId.setText("");
						}else{
							et_assignCar.setText(mSelectedDelete.get(0));
							tv_hideCarId.setText(""+mSelectedDelete_CarId.get(0));
						}
						if(window != null){
				  			window.dismiss();
				  		}
					}
				});			
				if (mData != null) {
					if (mSelectedDelete.contains(String.valueOf(position))) {	
					}
				}
			}else{
				// The last cell is enabled, shows the add icon, and opens AddCar_Activity with
				// addType "addCars" before closing the popup.
				viewHolder.tv_carPlate.setText("添加车辆");
				viewHolder.tv_carPlate.setTextColor(getResources().getColor(R.color.col149));
				viewHolder.tv_carState.setVisibility(View.GONE);
				viewHolder.iv_addCar_ImageView.setVisibility(View.VISIBLE);
				viewHolder.layout_carItem.setBackgroundResource(R.mipmap.btn_selered);
				viewHolder.layout_carItem.setEnabled(true);
				viewHolder.layout_carItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AddDriver_Activity.this, AddCar_Activity.class);
						Bundle bundle = new Bundle();
						bundle.putString("addType", "addCars");//传名称标示为车辆信息
						intent.putExtras(bundle);
						startActivity(intent);
						if(window != null){
				  			window.dismiss();
				  		}
					}
				});
			}
			return contentView;
		}
	}
	
	/**
	 * Holds the views of one grid cell, stored with setTag so a recycled cell skips findViewById.
	 */
	class ViewHolder{
		LinearLayout layout_carItem;
		ImageView iv_carSelected,iv_addCar_ImageView;
		TextView tv_carPlate,tv_carState,tv_stateHide;	
	}
	
	/**
	 * Paints the picked or unpicked background on the cell at position, found through
	 * getViewByPosition.
	 */
	public void setItemStatus(int position, boolean status) {
		//gridView每一项布局layout.xml
		View contentView = getViewByPosition(position, gv_carList);
		//每一项的布局id
		LinearLayout layout_carItem_cont = (LinearLayout) contentView.findViewById(R.id.layout_carItem);
		if (status){
			layout_carItem_cont.setBackgroundResource(R.mipmap.button_ixo_hui);
		}else{
			layout_carItem_cont.setBackgroundResource(R.mipmap.btn_selcar_not_ico);
		}
	}
	
	/**
	 * For a visible position this returns the on-screen child. Otherwise it asks the adapter for a
	 * fresh view that is not attached to the grid, so changes to it do not appear. Example: first
	 * visible 4 with 6 children covers 4-9, and position 7 maps to child 3.
	 */
	public View getViewByPosition(int pos, GridView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
		if (pos < firstListItemPosition || pos > lastListItemPosition ) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}
	
	/**
	 * 按服务分数（1.0-5.0）填充五颗星，非整数分数显示部分填充的星
	 */
	private void startFill(String startNum){
		// The score string is parsed as a double. A non-numeric or null string throws, and
		// getCarListServer's catch turns that into the failure toast.
		Double dStarNum = Double.parseDouble(startNum);
		if(dStarNum == 1.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum>1.0 && dStarNum<1.4){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >1.3 && dStarNum<1.7){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >1.6 && dStarNum<2.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum == 2.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >2.0 && dStarNum<2.4){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >2.3 && dStarNum<2.7){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >2.6 && dStarNum<3.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum == 3.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >3.0 && dStarNum<3.4){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >3.3 && dStarNum<3.7){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >3.6 && dStarNum<4.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum == 4.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		}else if(dStarNum >4.0 && dStarNum<4.4){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
			
		}else if(dStarNum >4.3 && dStarNum<4.7){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
			
		}else if(dStarNum >4.6 && dStarNum<5.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
			
		}else if(dStarNum == 5.0){
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_yes_ico_s);
		}else{}
	}
	
	/**
	 * 绑定司机/绑定第三车辆
	 * /subMember/add.do（绑定司机/绑定第三车辆）
	 * sessionid, name, phone,pwd, vehId
	 * /subMember/bindingAgain.do（重新绑定司机/重新绑定第三车辆）
	 * sessionid, id, vehId
	 */
	private void bindingDriverServer(final String isAgain){
		// vehId is whatever the hidden id view holds, set by the lookup, the popup or onStart; it
		// is sent even when empty.
		String vehId = tv_hideCarId.getText().toString();//选中车牌Id
		initProgressDialog();
		HttpUtils utils = new HttpUtils();
		String url = "";
		// isAgain "0" adds a new driver with name and phone; any other value re-binds the driver
		// identified by strBindingId.
		if("0".equals(isAgain)){
			url = HttpUrls.ssServerIP+"subMember/add.do";
		}else{
			url = HttpUrls.ssServerIP+"subMember/bindingAgain.do";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			if("0".equals(isAgain)){
				jsonObject.put("name", strDriverName);
				jsonObject.put("phone", strDriverPhone);
			}else{
				jsonObject.put("id", strBindingId);
			}
			jsonObject.put("vehId", vehId);
			// The password is sent only for an unregistered driver, as MD5Utils.md5Password of the
			// typed text.
			if("0".equals(strRegisterStatus)){
				jsonObject.put("pwd", MD5Utils.md5Password(strDriverPwd));
			}
			RequestParams params = new RequestParams();
			//设置请求头，将一些header放在这一块
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			StringEntity stringEntity = new StringEntity(jsonObject.toString(),"UTF-8");
			params.setBodyEntity(stringEntity);
			utils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				public void onStart() {
					super.onStart();
					Log.i("wei", "*---------------" + this.getRequestUrl());
				}						
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("json数据", responseInfo.result);
					String result = responseInfo.result;
					try{
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						int code = jsonObject.getInt("code");
						String message = jsonObject.getString("message");
						//code 为成功
						if(code == Constant.INT_SERVER_CODE_SUCCESS ){
							Intent intent = new Intent(AddDriver_Activity.this,Mem_MyDrivierList_Activity.class);
							startActivity(intent);
							finish();
						}else if(code == Constant.INT_SERVER_CODE_ERROR){
							Toast.makeText(AddDriver_Activity.this, ""+message, Toast.LENGTH_SHORT).show();
							pd.dismiss();
							return;
						}else if(code == 1002){
							notOtherDriverPopupwindow("1002");
						}else if(code == 1004){
							notOtherDriverPopupwindow("1004");//不符合相关规则
						}else if(code == 3001){
							notOtherDriverPopupwindow("3001");//车辆信息已变更
						}else if(code == Constant.INT_SERVER_CODE_LOGIN){
							atDialog.myDiaLog(AddDriver_Activity.this, message);
						}

						// For every parsed code except the error code, the progress dialog closes
						// after 200 ms.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								pd.dismiss();
							}
						}, 200);
					} catch (Exception e) {
						e.printStackTrace();
						pd.dismiss();
						// Resetting lastClickTime lets the user tap bind again without waiting out
						// the 10-second guard.
						lastClickTime = 0;
						Toast.makeText(AddDriver_Activity.this, "绑定失败，请重试", Toast.LENGTH_SHORT).show();
					}
					new Handler().postDelayed(new Runnable() {
						public void run() {}
					}, 200);
				} 
				public void onFailure(HttpException error, String btnCars) {
					pd.dismiss();
					Toast.makeText(AddDriver_Activity.this, ""+btnCars, Toast.LENGTH_LONG).show();
	             } 
			}); 	              
		} catch (Exception e) {
			e.printStackTrace();
			// The request was not sent, so no callback will run and pd is dismissed here.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pd.dismiss();
				}
			}, 200);
		}
	}
	
	/**
	 * Shows the centered result popup and stores it in window, replacing the vehicle popup
	 * reference. "1004" shows the rule texts with a link, and "3001" hides the link and disables
	 * its row. Any other code keeps the layout's own texts.
	 */
	public void notOtherDriverPopupwindow(String code){
		View contentView = getLayoutInflater().inflate(R.layout.pop_dialog_2_blue, null);
		LinearLayout layout_notOtherDriver = (LinearLayout) contentView.findViewById(R.id.layout_notOtherDriver);
		LinearLayout layout_forLeft = (LinearLayout) contentView.findViewById(R.id.layout_forLeft);
		TextView tv_textOne = (TextView) contentView.findViewById(R.id.tv_textOne);
		TextView tv_twoText = (TextView) contentView.findViewById(R.id.tv_twoText);
		TextView tv_blueText = (TextView) contentView.findViewById(R.id.tv_blueText);
		if("1004".equals(code)){
			tv_textOne.setText("无法添加司机");
			tv_twoText.setText("不符合相关规则");
			tv_blueText.setText("查看规则");
		}else if("3001".equals(code)){
			tv_textOne.setText("无法绑定");
			tv_twoText.setText("车辆信息已变更请重新绑定");
			tv_blueText.setVisibility(View.GONE);
			layout_notOtherDriver.setEnabled(false);
		}else{
			
		}
		// The popup is 65% of width by 22% of height; for example, 1080 x 1920 px gives 702 x 422
		// px after int truncation.
		int pw = getWindowManager().getDefaultDisplay().getWidth()*65/100;
		int ph = getWindowManager().getDefaultDisplay().getHeight()*22/100;
		window = new PopupWindow(contentView, pw , ph);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// 背景透明度
		backgroundAlpha(AddDriver_Activity.this, (float) 0.4);
		window.setOnDismissListener(new poponDismissListener());
		// This second background call replaces the plain color set above.
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));  

		// Opens OtherDriverExplain while the popup stays open.
		layout_notOtherDriver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddDriver_Activity.this, OtherDriverExplain.class);
				startActivity(intent);
			}
		});
		// Closes the popup and repeats the phone lookup so the form shows the server's current
		// driver and vehicle state, for example after 3001.
		layout_forLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				String driverPhone = et_driverPhone.getText().toString();
				getCarListServer(driverPhone);
			}
		});
		window.update();
		window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}
	
	// 设置关闭弹出窗口时的监听  
	class selCarPoponDismiss implements PopupWindow.OnDismissListener{		 
		@Override  
		public void onDismiss() {  
			backgroundAlpha(AddDriver_Activity.this, 1f);  
		}  
	}
	/**屏幕背景变暗*/
	@Override
	public void backgroundAlpha(Activity context, float bgAlpha) {
		// Changes the alpha of the activity window itself: 0.4 fades the screen behind a popup,
		// and 1f restores it. FLAG_DIM_BEHIND is added on each call.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}
}
