/*
 * Loads one order detail from the server, using the id passed in the starting intent. It fills the
 * detail views from the Gson-parsed reply and shows or hides the action buttons according to the
 * order status. Those buttons open confirmation popups that share the single window field.
 * Confirming one sends a cancel, delete or finish request through cancelOrderServer, whose reply
 * dismisses the popup and, on success, opens MainFragment. When the owner's payment has a
 * deadline, a Handler-driven runnable counts the remaining seconds down once per second until zero
 * or until onDestroy removes it. initView must run before the detail request because the response
 * callback writes straight into the views it binds.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements OnClickListener {

	/**
	 * Whole Gson result of the detail reply; after a success only its data part is read.
	 */
	private OrderInfoBean orderInfoBean;
	/**
	 * Holds the data part of a successful detail reply; it stays null after an error code, a
	 * network failure or a parse error.
	 */
	private OrderInfoBean.data orderBeanData;
	/**
	 * goodsId comes from the "goodId" extra and is sent as ordDetailId, sessionid is read from
	 * shared preferences and sent as a header, and backType decides where the back icon leads.
	 */
	private String goodsId, sessionid, backType;

	/**
	 * One popup reference shared by all three dialog builders; each builder overwrites it, and
	 * cancelOrderServer dismisses whichever popup was built last.
	 */
	private PopupWindow window;
	private ImageView iv_goods_pit, iv_mbrPhoto;
	private TextView tv_info_srcProvince, tv_info_srcAddress, tv_info_destProvince, tv_info_destAddress, tv_info_loadDate,
					 tv_price, tv_info_goodsSrcType, tv_goodsName_w, tv_driverName, tv_info_remark,
					 tv_totalOrdId, tv_goodsId, tv_status, tv_vehicleType, tv_vehicleNo, tv_safeAmount, tv_isInvoice, tv_createTime,
					 tv_info_OfferType,tv_tiemHH,tv_tiemMM,tv_tiemSS,tv_Remarks;
	/**
	 * layout_remarks is hidden when the order has no remark; layout_orTime holds the payment
	 * countdown and is shown only for status 1 with wait-pay status 2.
	 */
	private LinearLayout layout_remarks,layout_orTime;
	/**
	 * Their visibility is set per order status in the detail callback, so before the reply arrives
	 * they show whatever the layout declares.
	 */
	Button btn_setOrder, btn_QFinsh, btn_delete, btn_abnormal, btn_Pjia,btn_SubmitOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_info);
		tvCenter.setText("详情");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The starting intent must carry extras; the key read here is "goodId" even though the
		// field is goodsId.
		goodsId = bundle.getString("goodId");
		backType = bundle.getString("BackType");
		Log.i("wei", "详情页面：" + goodsId);
		// Read before the request is built because the detail call sends it as the sessionid
		// header.
		sessionid = SharedPreferanceUtils.getString(OrderInfoActivity.this, Constant.SSION_ID);

		// Views are bound first so that the asynchronous response has non-null views to fill.
		initView();
		getDataForService();
		
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "toSour" opens MainFragment with pageIndex 1 and "isBack" with pageIndex 2; a
				// missing or any other value falls to finish, since the constant-first equals
				// never dereferences backType.
				if ("toSour".equals(backType)) {
					Intent intent = new Intent(OrderInfoActivity.this, MainFragment.class);
					Bundle bundle = new Bundle();
					bundle.putInt("pageIndex", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if ("isBack".equals(backType)) {
					Intent intent = new Intent(OrderInfoActivity.this, MainFragment.class);
					Bundle bundle = new Bundle();
					bundle.putInt("pageIndex", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					OrderInfoActivity.this.finish();
				}
			}
		});
	}

	private void initView() {
		iv_goods_pit = (ImageView) findViewById(R.id.iv_goods_pit);
		iv_mbrPhoto = (ImageView) findViewById(R.id.iv_mbrPhoto);
		
		tv_tiemHH = (TextView) findViewById(R.id.tv_tiemHH);
		tv_tiemMM = (TextView) findViewById(R.id.tv_tiemMM);
		tv_tiemSS = (TextView) findViewById(R.id.tv_tiemSS);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_info_goodsSrcType = (TextView) findViewById(R.id.tv_info_goodsSrcType);
		tv_goodsName_w = (TextView) findViewById(R.id.tv_goodsName_w);
		tv_info_OfferType = (TextView) findViewById(R.id.tv_info_OfferType);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_info_srcProvince = (TextView) findViewById(R.id.tv_info_srcProvince);
		tv_info_srcAddress = (TextView) findViewById(R.id.tv_info_srcAddress);
		tv_info_destProvince = (TextView) findViewById(R.id.tv_info_destProvince);
		tv_info_destAddress = (TextView) findViewById(R.id.tv_info_destAddress);
		tv_info_loadDate = (TextView) findViewById(R.id.tv_info_loadDate);
		tv_vehicleType = (TextView) findViewById(R.id.tv_vehicleType);
		tv_Remarks = (TextView) findViewById(R.id.tv_Remarks);
		tv_vehicleNo = (TextView) findViewById(R.id.tv_vehicleNo);
		tv_driverName = (TextView) findViewById(R.id.tv_driverName);
		tv_info_remark = (TextView) findViewById(R.id.tv_info_remark);
		tv_totalOrdId = (TextView) findViewById(R.id.tv_totalOrdId);
		tv_goodsId = (TextView) findViewById(R.id.tv_goodsId);
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		tv_safeAmount = (TextView) findViewById(R.id.tv_safeAmount);
		tv_isInvoice = (TextView) findViewById(R.id.tv_isInvoice);
		btn_abnormal = (Button) findViewById(R.id.btn_abnormal);
		btn_abnormal.setOnClickListener(this);
		btn_setOrder = (Button) findViewById(R.id.btn_setOrder);
		btn_setOrder.setOnClickListener(this);
		btn_QFinsh = (Button) findViewById(R.id.btn_QFinsh);
		btn_QFinsh.setOnClickListener(this);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);
		btn_Pjia = (Button) findViewById(R.id.btn_Pjia);
		btn_Pjia.setOnClickListener(this);
		btn_SubmitOrder = (Button) findViewById(R.id.btn_SubmitOrder);
		btn_SubmitOrder.setOnClickListener(this);
		layout_remarks = (LinearLayout) findViewById(R.id.layout_remarks);
		layout_orTime = (LinearLayout) findViewById(R.id.layout_orTime);
	}

	/**
	 * Every branch except the default reads orderBeanData, which is set only after a successful
	 * detail response. These buttons assume the details have already loaded.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_Pjia:
			Intent intentPj = new Intent(OrderInfoActivity.this, EvaluateOrderActivity.class);
			Bundle bundlePj = new Bundle();
			// The evaluation screen receives the driver member id and the order detail id.
			bundlePj.putString("goodMbrId", orderBeanData.ordDetail.getDriverMbrId()); // 司机的id
			bundlePj.putString("ordId", orderBeanData.ordDetail.getId());
			intentPj.putExtras(bundlePj);
			startActivity(intentPj);
			break;
		case R.id.btn_QFinsh:// 确认完成
			finOrderPopupwindow(orderBeanData.ordDetail.getId());
			break;
		case R.id.btn_SubmitOrder:
			// The pay screen is told it came from an order through "upClass" and gets the detail
			// id as totalOrderId.
			Intent intent = new Intent(OrderInfoActivity.this, Pay_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("upClass", "isOrder");
			bundle.putString("totalOrderId", orderBeanData.ordDetail.getId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_delete:
			// Delete confirms through cancelOrderServer with type "3".
			delOrderPopupwindow(orderBeanData.ordDetail.getId());
			break;
		case R.id.btn_setOrder:
			// This button's popup confirms through cancelOrderServer with type "0", the plain
			// cancel endpoint.
			diaLogPopupwindow(orderBeanData.ordDetail.getId());
			break;
		default:
			break;
		}
	}
	
	// 获取订单信息
	private void getDataForService() {
		HttpUtils httpUtils = new HttpUtils();
		// The current millisecond count in the query gives every request a distinct URL.
		String urURL = "?timstrap=" + String.valueOf(System.currentTimeMillis());
		String url = HttpUrls.ssServerIP + "order/queryOrderDetailByDriver.do" + urURL;
		JSONObject jo = new JSONObject();
		try {
			// The detail id is the only body field; the session travels in the header.
			jo.put("ordDetailId", goodsId);
			// 设置请求头和请求参数
			RequestParams params = new RequestParams();
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			// The JSON text is sent as a UTF-8 string body to match the declared content type.
			params.setBodyEntity(new StringEntity(jo.toString(), HTTP.UTF_8));
			Log.d("wei数据", jo.toString());
			httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("url:", getRequestUrl());
					// 通过Log查看数据的格式
					Log.d("", responseInfo.result);
					try {
						// 校验返回内容是否为JSON
						new JSONObject(responseInfo.result);
						String orderDetailByResult = responseInfo.result;
						Gson gson = new Gson();
						orderInfoBean = gson.fromJson(orderDetailByResult, OrderInfoBean.class);

						// The bean holds the code as a string, so it is parsed before being
						// compared with the integer constants.
						int code = Integer.parseInt(orderInfoBean.code);
						String msg = orderInfoBean.message;
						// Only a success response fills the views and sets the buttons. The login code opens
						// the shared dialog, and every other code shows the message as a toast.
						if (Constant.INT_SERVER_CODE_SUCCESS == code) {
							orderBeanData = orderInfoBean.data;

							// Both images are handed to the application-wide image loader, which
							// fills the views asynchronously.
							EtrapalApplication.imageLoader.displayImage(orderBeanData.ordTotal.getGoodsPic(), iv_goods_pit);
							EtrapalApplication.imageLoader.displayImage(orderBeanData.goodsOwner.getMbrPic(), iv_mbrPhoto);
							if ("1".equals(orderBeanData.ordTotal.getTransType())) {
								tv_info_goodsSrcType.setText("回货");
							} else if ("2".equals(orderBeanData.ordTotal.getTransType())) {
								tv_info_goodsSrcType.setText("回货");
							} else {
								tv_info_goodsSrcType.setText("回货");
							}

							// Status is compared as a string; each branch sets the action buttons
							// itself, so an unmatched status leaves them as the layout defines
							// them.
							String status = orderBeanData.ordDetail.getStatus();
							if ("-2".equals(status)) {  // 已删除
								tv_status.setText("已删除");
								btn_setOrder.setVisibility(View.GONE);
								btn_QFinsh.setVisibility(View.GONE);
								btn_delete.setVisibility(View.GONE);
								btn_Pjia.setVisibility(View.GONE);
								btn_SubmitOrder.setVisibility(View.GONE);
							}
							if ("-1".equals(status)) {  // 已取消
								tv_status.setText("已取消");
								btn_delete.setVisibility(View.VISIBLE);
								btn_setOrder.setVisibility(View.GONE);
								btn_QFinsh.setVisibility(View.GONE);
								btn_Pjia.setVisibility(View.GONE);
								btn_SubmitOrder.setVisibility(View.GONE);
							}
							if ("0".equals(status)) { // 待支付
								tv_status.setText("待支付");
								btn_setOrder.setVisibility(View.VISIBLE);
								btn_SubmitOrder.setVisibility(View.VISIBLE);
								btn_QFinsh.setVisibility(View.GONE);
								btn_delete.setVisibility(View.GONE);
								btn_Pjia.setVisibility(View.GONE);
							}
							// Wait-pay status "1" only shows the text, while "2" swaps the status
							// text for the countdown block and shows the pay button.
							if ("1".equals(status)) { // 待货主支付
								String waitPayStatus = orderBeanData.ordDetail.getWaitPayStatus();
								if ("1".equals(waitPayStatus)) {
									tv_status.setText("待货主支付");
									btn_SubmitOrder.setVisibility(View.GONE);
								}
								if ("2".equals(waitPayStatus)) {// 货主支付超时自动取消订单时间
									tv_status.setVisibility(View.GONE);
									layout_orTime.setVisibility(View.VISIBLE);
									
									// Expected in the pattern yyyy.MM.dd HH:mm:ss parsed below.
									String payOvertime = orderBeanData.ordDetail.getPayOvertime();
									
									try {
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
										Date date = sdf.parse(payOvertime);
										long timestamp = date.getTime();
										int count = (int) timestamp;
										int currentTime = (int) System.currentTimeMillis();
										// Milliseconds left until the deadline; for example a
										// deadline 90 seconds ahead gives 90000, so time becomes
										// 90.
										int Counttime = count - currentTime;
										
										// A deadline already reached leaves the countdown views
										// unfilled and starts no timer.
										if(Counttime > 0){
											// time is assigned on the next line, but the runnable
											// only reads it after the one-second delay.
											handler.postDelayed(runnable, 1000); // 开始自减时间
											time = Counttime /1000;
										}
										
									} catch (Exception e) {
										// A parse failure is only logged; the pay button below is
										// still shown.
										Log.i("wei","" + e);
									}
									btn_SubmitOrder.setVisibility(View.VISIBLE);
								}
								btn_setOrder.setVisibility(View.VISIBLE);
								btn_QFinsh.setVisibility(View.GONE);
								btn_delete.setVisibility(View.GONE);
								btn_Pjia.setVisibility(View.GONE);
							}
							if ("2".equals(status)) { // 待装载
								tv_status.setText("待装载");
								btn_setOrder.setVisibility(View.GONE);
								btn_QFinsh.setVisibility(View.GONE);
								btn_delete.setVisibility(View.GONE);
								btn_Pjia.setVisibility(View.GONE);
								btn_SubmitOrder.setVisibility(View.GONE);
							}
							if ("3".equals(status)) {  // 运输中
								tv_status.setText("运输中");
								btn_setOrder.setVisibility(View.GONE);
								btn_QFinsh.setVisibility(View.VISIBLE);
								btn_delete.setVisibility(View.GONE);
								btn_Pjia.setVisibility(View.GONE);
								btn_SubmitOrder.setVisibility(View.GONE);
							}
							if ("4".equals(status)) {  // 订单异常
								tv_status.setText("订单异常");
								btn_setOrder.setVisibility(View.GONE);
								btn_QFinsh.setVisibility(View.GONE);
								btn_delete.setVisibility(View.GONE);
								btn_Pjia.setVisibility(View.GONE);
								btn_SubmitOrder.setVisibility(View.GONE);
							}
							if ("5".equals(status)) {   // 待结算
								tv_status.setText("待结算");
								btn_setOrder.setVisibility(View.GONE);
								btn_QFinsh.setVisibility(View.GONE);
								btn_delete.setVisibility(View.GONE);
								btn_Pjia.setVisibility(View.GONE);
								btn_SubmitOrder.setVisibility(View.GONE);
							}
							if ("6".equals(status)) {    // 货主确认待结算
								tv_status.setText("货主确认待结算");
								btn_Pjia.setVisibility(View.VISIBLE);
								btn_setOrder.setVisibility(View.GONE);
								btn_QFinsh.setVisibility(View.GONE);
								btn_delete.setVisibility(View.GONE);
								btn_SubmitOrder.setVisibility(View.GONE);
							}
							if ("7".equals(status)) {  // 交易完成
								String goodsOwnerApprStatus = orderBeanData.ordDetail.getGoodsOwnerApprStatus();
								if ("0".equals(goodsOwnerApprStatus)) { // 未评价
									tv_status.setText("交易完成");
									btn_Pjia.setVisibility(View.VISIBLE);									
								} else if ("1".equals(goodsOwnerApprStatus)) { // 已评价
									tv_status.setText("已评价");
									btn_Pjia.setVisibility(View.GONE);
								}
								btn_delete.setVisibility(View.VISIBLE);
								btn_setOrder.setVisibility(View.GONE);
								btn_QFinsh.setVisibility(View.GONE);
								// This is the only branch that changes btn_abnormal.
								btn_abnormal.setVisibility(View.GONE);
								btn_SubmitOrder.setVisibility(View.GONE);
							}
							String gOods_name = orderBeanData.ordTotal.getGoodsName();
							String gOods_w = orderBeanData.ordTotal.getWeight();
							// A null or empty name becomes empty, so the line shows only the
							// weight part.
							if ("".equals(gOods_name) || gOods_name == null) {
								gOods_name = "";
							}
							// "0.00" counts as no weight; otherwise the unit is appended, so
							// "12.5" shows as 12.5吨.
							if ("0.00".equals(gOods_w) || gOods_w == null) {
								gOods_w = "暂无";
							} else {
								gOods_w += "吨";
							}
							tv_goodsName_w.setText(gOods_name + "  " + gOods_w);

							// "0" means a fixed price; every other value, null included, is shown
							// as negotiable.
							if("0".equals(orderBeanData.ordDetail.getOfferType())){
								tv_info_OfferType.setText("一口价");
							}else{
								tv_info_OfferType.setText("议价");
							}
							tv_price.setText("￥"+orderBeanData.ordDetail.getPrice());
							// Province, city and county are joined with no separator.
							tv_info_srcProvince.setText(orderBeanData.ordTotal.getSrcProvince()+orderBeanData.ordTotal.getSrcCity()+orderBeanData.ordTotal.getSrcCounty());
							tv_info_srcAddress.setText(orderBeanData.ordTotal.getSrcAddrss());
							tv_info_destProvince.setText(orderBeanData.ordTotal.getDestProvince()+orderBeanData.ordTotal.getDestCity()+orderBeanData.ordTotal.getDestCounty());
							tv_info_destAddress.setText(orderBeanData.ordTotal.getDestAddress());

							// Only the start time is checked; when present the end time is
							// appended after a dash.
							if(orderBeanData.ordTotal.getLoadTimeStart() == null){
								tv_info_loadDate.setText("无");
							}else{
								tv_info_loadDate.setText(orderBeanData.ordTotal.getLoadTimeStart()+"—"+orderBeanData.ordTotal.getLoadTimeEnd());
							}
							// "1" and "2" map to container sizes; any other value shows as
							// unrestricted.
							if ("1".equals(orderBeanData.ordDetail.getVehicleType())) {
								tv_vehicleType.setText("1*40尺普柜");
							} else if ("2".equals(orderBeanData.ordDetail.getVehicleType())) {
								tv_vehicleType.setText("2*20尺普柜");
							} else {
								tv_vehicleType.setText("不限");
							}


							String remark = orderBeanData.ordTotal.getRemark();
							// Any empty or null remark hides the whole remarks block; remark is
							// null-checked before isEmpty is called.
							if("".equals(remark) || remark == null || remark.isEmpty()){
								layout_remarks.setVisibility(View.GONE);
							}else{
								layout_remarks.setVisibility(View.VISIBLE);
								tv_Remarks.setText(remark);
							}
							
							tv_vehicleNo.setText(orderBeanData.ordDetail.getVehicleNo());// 车辆编号
							tv_safeAmount.setText(orderBeanData.ordDetail.getPrePayPrice()); //  安全保证金

							// Only "2" shows that an invoice is needed.
							if ("2".equals(orderBeanData.ordTotal.getIsInvoice())) {
								tv_isInvoice.setText("需开发票");
							} else {
								tv_isInvoice.setText("不开发票");
							}

							tv_driverName.setText(orderBeanData.goodsOwner.getMbrName());
							// A missing comment count shows the praise rate as 无.
							if(orderBeanData.commentCount == null || "null".equals(orderBeanData.commentCount)){
								tv_info_remark.setText("好评率：无");
							}else{
								tv_info_remark.setText("好评率："+orderBeanData.commentCount.getPraiseRate());
							}
							// The owner's id goes into tv_totalOrdId, and tv_goodsId shows the id
							// taken from the intent.
							tv_totalOrdId.setText(orderBeanData.goodsOwner.getId());
							tv_goodsId.setText("订单号：" + goodsId);
							tv_createTime.setText("创建时间："+orderBeanData.ordDetail.getCreateTime());

						} else if (code == Constant.INT_SERVER_CODE_ERROR) {
							// Appending "" turns a null message into the text null instead of
							// passing null to the toast.
							Utils.showCenterToast(OrderInfoActivity.this, msg + "");
						} else if (code == Constant.INT_SERVER_CODE_LOGIN) {
							// The login code opens the base activity's dialog with the server
							// message.
							atDialog.myDiaLog(OrderInfoActivity.this, msg);
						} else {
							Utils.showCenterToast(OrderInfoActivity.this, msg + "");
						}

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
							}
						}, 200);

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(OrderInfoActivity.this, "数据解析失败", Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Every network failure shows the same toast and leaves the views as the
					// layout defines them.
					Toast.makeText(OrderInfoActivity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Drives the payment countdown; it is created with the activity, so ticks run on the thread
	 * that built it.
	 */
	Handler handler = new Handler();
	
	/**
	 * Remaining seconds until the payment deadline, set once from the detail reply and lowered by
	 * one per tick.
	 */
	private long time;
	
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// 倒数时间
			time = time - 1;
			String timeStr = formatLongToTimeStr(time);
			// Splits on the same full-width colon that formatLongToTimeStr inserts, which yields
			// hours, minutes and seconds.
			String[] split = timeStr.split("：");
			for (int s = 0; s < split.length; s++) {
				if( s == 0){
					tv_tiemHH.setText("请在"+split[0]+"小时");
				}
				if( s == 1){
					tv_tiemMM.setText(split[1]+"分钟");
				}
				if( s == 2){
					tv_tiemSS.setText(split[2]+"秒内完成支付");
				}
			}
			
			//如果倒数时间大于0 每隔1000毫秒继续
			if(time>0){
				handler.postDelayed(this, 1000);		
			}
		}
	};
	
	/**
	 * Splits a second count into hour, minute and second with full-width colons and no zero
	 * padding; 3725 gives minute 62 and second 5, then hour 1 and minute 2, so 1：2：5.
	 */
	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Only the int value is used, so the count is treated as whole seconds.
		second = l.intValue();
		if (second >= 60) {
			minute = second / 60; // 取整
			second = second % 60;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		return (hour + "：" + minute + "：" + second);
	}
	
	public void diaLogPopupwindow(final String strGoodsId) {
		View viewPop = getLayoutInflater().inflate(R.layout.pop_dialog, null);
		TextView tv_pop_close = (TextView) viewPop.findViewById(R.id.tv_pop_close);
		TextView tv_textTwo = (TextView) viewPop.findViewById(R.id.tv_textTwo);
		tv_textTwo.setVisibility(View.GONE);
		LinearLayout layout_forLeft = (LinearLayout) viewPop.findViewById(R.id.layout_forLeft);
		LinearLayout layout_forRight = (LinearLayout) viewPop.findViewById(R.id.layout_forRight);
		
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The popup takes 65% of the screen width and 22% of its height; on a 1080 by 1920 screen
		// that is 702 by 422 pixels.
		window = new PopupWindow(viewPop, screenWidth * 65 / 100, screenHeight * 22 / 100);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// Dims the activity while the popup is up; poponDismissListener restores full opacity when
		// it closes.
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		/**
		 * 设置弹框里面的内容
		 */
		tv_pop_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		layout_forLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// The popup stays open after confirming; the server reply in cancelOrderServer dismisses
		// it.
		layout_forRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrderServer(strGoodsId, "0");
			}
		});
		window.update();
		window.showAtLocation(viewPop, Gravity.CENTER, 0, 0);
	}
	

	public void delOrderPopupwindow(final String strGoodsId) {
		View viewPop = getLayoutInflater().inflate(R.layout.pop_dialog, null);
		TextView tv_pop_close = (TextView) viewPop.findViewById(R.id.tv_pop_close);
		TextView tv_textOne = (TextView) viewPop.findViewById(R.id.tv_textOne);
		TextView tv_textTwo = (TextView) viewPop.findViewById(R.id.tv_textTwo);
		// Same layout as the cancel dialog, relabelled for deletion, with a slightly taller window
		// below.
		tv_textOne.setText("确认要删除订单");
		tv_textTwo.setVisibility(View.GONE);
		LinearLayout layout_forLeft = (LinearLayout) viewPop.findViewById(R.id.layout_forLeft);
		LinearLayout layout_forRight = (LinearLayout) viewPop.findViewById(R.id.layout_forRight);
		TextView tv_textCancel = (TextView) viewPop.findViewById(R.id.tv_textCancel);
		TextView tv_textTrue = (TextView) viewPop.findViewById(R.id.tv_textTrue);

		tv_textCancel.setText("取消");
		tv_textTrue.setText("确定");

		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		window = new PopupWindow(viewPop, screenWidth * 65 / 100, screenHeight * 24 / 100);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		/**
		 * 设置弹框里面的内容
		 */
		tv_pop_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		layout_forLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		layout_forRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Type "3" selects the delete endpoint.
				cancelOrderServer(strGoodsId, "3");
			}
		});
		window.update();
		window.showAtLocation(viewPop, Gravity.CENTER, 0, 0);
	}

	private void finOrderPopupwindow(final String strGoodsId) {
		View viewPop = getLayoutInflater().inflate(R.layout.pop_dialog, null);
		TextView tv_pop_close = (TextView) viewPop.findViewById(R.id.tv_pop_close);
		TextView tv_textOne = (TextView) viewPop.findViewById(R.id.tv_textOne);
		TextView tv_textTwo = (TextView) viewPop.findViewById(R.id.tv_textTwo);
		tv_textOne.setText("确认完成订单");
		// Unlike the other two dialogs, this one keeps the second text line visible.
		tv_textTwo.setText("并通知货主支付费用");
		LinearLayout layout_forLeft = (LinearLayout) viewPop.findViewById(R.id.layout_forLeft);
		LinearLayout layout_forRight = (LinearLayout) viewPop.findViewById(R.id.layout_forRight);
		TextView tv_textCancel = (TextView) viewPop.findViewById(R.id.tv_textCancel);
		TextView tv_textTrue = (TextView) viewPop.findViewById(R.id.tv_textTrue);

		tv_textCancel.setText("取消");
		tv_textTrue.setText("确定");

		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		window = new PopupWindow(viewPop, screenWidth * 65 / 100, screenHeight * 24 / 100);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		/**
		 * 设置弹框里面的内容
		 */
		tv_pop_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		layout_forLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		layout_forRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type "4" selects the finish endpoint.
				cancelOrderServer(strGoodsId, "4");
			}
		});
		window.update();
		window.showAtLocation(viewPop, Gravity.CENTER, 0, 0);
	}

	/*
	 * 取消、删除或完成订单
	 */
	private void cancelOrderServer(String strGoodsId, String type) {
		Log.i("wei", "获取货源数据");
		HttpUtils httpUtils = new HttpUtils();
		// Stays empty for any type outside "0" to "4".
		String url = "";
		// The "0" check stands apart from the else-if chain below, which never matches "0", so url
		// keeps the cancel endpoint. Only "0", "3" and "4" are passed from this class.
		if ("0".equals(type)) {
			url = HttpUrls.ssServerIP + "order/cancelOrder.do";// 取消订单
		}
		if ("1".equals(type)) {
			url = HttpUrls.ssServerIP + "order/driverApplyCancelOrder.do";// 申请取消订单
		} else if ("2".equals(type)) {
			url = HttpUrls.ssServerIP + "order/driverForceCancelOrder.do";// 强制取消
		} else if ("3".equals(type)) {
			url = HttpUrls.ssServerIP + "order/delOrder.do";// 删除订单
		} else if ("4".equals(type)) {
			url = HttpUrls.ssServerIP + "order/finishTran.do";// 完成订单
		}
		JSONObject jo = new JSONObject();
		try {
			// The session id is sent in the body as well as in the header.
			jo.put("sessionid", sessionid);
			jo.put("ordDetailId", strGoodsId);
			// 设置请求头和请求参数
			RequestParams params = new RequestParams();
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			params.setBodyEntity(new StringEntity(jo.toString(), HTTP.UTF_8));
			Log.d("wei数据", "ordDetailId=" + strGoodsId);
			httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("url:", getRequestUrl());
					Log.d("json数据", responseInfo.result);
					String jsonStr = responseInfo.result;
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						int code = jsonObject.getInt("code");
						String msg = jsonObject.getString("message");
						if (code == Constant.INT_SERVER_CODE_SUCCESS) {
							Toast.makeText(OrderInfoActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
							
							window.dismiss();
							
							// The one-second delay lets the success toast show before MainFragment
							// opens on pageIndex 1.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// 跳转到页面
									Intent intent = new Intent(OrderInfoActivity.this, MainFragment.class);
									Bundle bundle = new Bundle();
									bundle.putInt("pageIndex", 1);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}, 1000);

						} else if (code == Constant.INT_SERVER_CODE_ERROR) {
							Toast.makeText(OrderInfoActivity.this, "操作失败:" + msg, Toast.LENGTH_SHORT).show();
							window.dismiss();
						} else if (code == Constant.INT_SERVER_CODE_LOGIN) {
							window.dismiss();
							atDialog.myDiaLog(OrderInfoActivity.this, msg);
						} else if (code < 0) {
							Log.d("/////", "123456789");
							window.dismiss();
							atDialog.myDiaLog(OrderInfoActivity.this, "登录信息已过期，请重新登录");
						}

					} catch (Exception e) {
						// A non-JSON reply or a missing code or message key just closes the popup,
						// with no message.
						window.dismiss();
					}

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 200);
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					// A network failure keeps the popup open, so confirming again resends the
					// request.
					Toast.makeText(OrderInfoActivity.this, msg + "", Toast.LENGTH_LONG).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 此方法用来设置显示popupwindow背景色时，其他部分的背景
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		// FLAG_DIM_BEHIND is added on every call and never cleared; restoring alpha 1 is what
		// brings back the normal look.
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);

	}

	@Override
	protected void onDestroy() {
		// Removes a pending countdown tick so it cannot run after the activity is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	// 添加popupwindow关闭时的监听器：
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			// Runs however the popup closes, including an outside touch, so the dimmed background
			// is always undone.
			backgroundAlpha(OrderInfoActivity.this, 1f);
		}
	}

}
