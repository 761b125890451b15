/*
 * Shows one bound driver's details from the launching intent's extras, draws the driver's score as
 * five star icons, and lets the user unbind the driver or change which vehicle is bound to them.
 * Unbinding goes through a confirm popup that posts the binding id to subMember/remove.do; on
 * success it opens the driver list and finishes. Vehicle assignment opens a bottom popup whose
 * grid is filled from member/getNoBindingVeh.do, and tapping a cell posts the binding id and
 * vehicle id to subMember/updateBindingVeh.do. The shared window field holds whichever popup was
 * opened last, while bindingWindow holds the notice shown over the vehicle popup. Every popup dims
 * the screen through backgroundAlpha, and its dismiss listener restores it.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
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
 * 我的司机信息
 */
public class Mem_MyDrivierInfo_Activity extends BaseActivity {

	/**
	 * Grid inside the vehicle popup. popCarSelect inflates a new popup view and reassigns this
	 * field each time, so the adapter and setItemStatus always work on the grid of the latest
	 * popup.
	 */
	private GridView gv_carList;
	/**
	 * sessionid is sent as a request header on all three server calls. strUserPhone is compared
	 * with the driver's phone to detect that the driver is the logged-in user.
	 */
	private String sessionid, strUserPhone;
	private RelativeLayout layout_driverPhone, layout_assignCarInfo;
	private RelativeLayout layout_checkEval;
	private TextView tv_driverName, tv_driverPhone, tv_startNum, tv_carNo, tv_hideCarId, tv_carStatus;
	private ImageView iv_start1, iv_start2, iv_start3, iv_start4, iv_start5,iv_assCar_;
	private Button btn_bindingDriver;
	/**
	 * strStatus "0" hides the unbind controls and the evaluation row. strTotalScore must parse as
	 * a number because startFill parses it.
	 */
	private String strNames = "", strPhones = "", strTotalScore, strStatus, strCarStatus, strMbrId;
	/**
	 * Binding record id. It is sent as "id" to the remove and update-binding endpoints, and as
	 * "bindId" to the evaluation list screen.
	 */
	private String strBindingId;
	/**
	 * Vehicle plate and id read from shared preferences in onStart and applied as a new binding
	 * when both are present.
	 */
	private String strCar_No, strCar_Id;
	/**
	 * Vehicle plate and id that came with the intent extras, shown when the screen first opens.
	 */
	private String strCarId, strCarNo;
	/**
	 * "1" disables the assign-vehicle row and hides its arrow icon.
	 */
	private String bundleIsOtherVeh;
	/**
	 * Read once in onCreate. It selects the vehicle popup height (35% or 65% of the display) and
	 * what the "add vehicle" cell does.
	 */
	private boolean bolIsRelevance;
	private ImageView iv_callDriverPhone;
	/**
	 * Snapshot of the plate and hidden id labels, taken when the vehicle popup opens. The adapter
	 * compares each plate with strGetCarNo to highlight the current vehicle and to detect that it
	 * was tapped again.
	 */
	private String strGetCarNo, strGetCarId;
	/**
	 * Last parsed response of the vehicle query.
	 */
	private CarStateBean csBean;
	/**
	 * Rows of the vehicle grid. The adapter reads this list directly and adds one extra cell after
	 * its last entry.
	 */
	private List<CarStateBean.data> mData = new ArrayList<>();
	/**
	 * Plates picked in the vehicle popup. The list is cleared each time the popup opens, so index
	 * 0 is the plate tapped in the current session.
	 */
	public List<String> mSelectedDelete = new LinkedList<>();
	/**
	 * Vehicle ids kept in step with mSelectedDelete, so index 0 holds the id of the tapped plate.
	 */
	public List<Integer> mSelectedDelete_CarId = new LinkedList<>();
	/**
	 * Grid position to checked state. It is written on each tap and printed in the log.
	 */
	private Map<Integer, Boolean> carIsCheck = new HashMap<>();
	/**
	 * Kept apart from window so the notice's buttons can close both the notice and the vehicle
	 * popup beneath it.
	 */
	private PopupWindow bindingWindow;
	/**
	 * Sets the layout, the title and the right-hand unbind text, then loads the stored phone,
	 * session and relevance flag that initView and the request methods depend on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydriverinfo);

		// Removing CAR_NOS and CAR_IDS before onStart first reads them means onStart only acts on
		// values stored after this screen was created, provided getString reports a removed key as
		// null.
		SharedPreferanceUtils.clearKeyData(this, Constant.CAR_NOS);
		SharedPreferanceUtils.clearKeyData(this, Constant.CAR_IDS);
		strUserPhone = SharedPreferanceUtils.getString(this, Constant.PHONE);
		sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
		// A missing ISRELEVANCE entry counts as false.
		bolIsRelevance = SharedPreferanceUtils.getBoolean(this, Constant.ISRELEVANCE, false);
		tvCenter.setText("司机信息");
		tv_rightText.setVisibility(View.VISIBLE);
		tv_rightText.setText("解绑");
		initView();
	}

	/**
	 * onStart runs after onCreate and again every time this screen comes back to the foreground.
	 * Whenever both preference values are present, the stored vehicle is shown and bound to the
	 * driver at once.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		strCar_No = SharedPreferanceUtils.getString(this, Constant.CAR_NOS);
		strCar_Id = SharedPreferanceUtils.getString(this, Constant.CAR_IDS);

		if (strCar_No != null && strCar_Id != null) {
			tv_carNo.setText(strCar_No);
			tv_hideCarId.setText(strCar_Id);
			tv_carStatus.setVisibility(View.VISIBLE);
			// Sends the stored vehicle id as the new binding for strBindingId.
			setBindingCarServer(strBindingId, strCar_Id + "");
			// Removing both keys right after use keeps a later return to this screen from sending
			// the same binding again.
			SharedPreferanceUtils.clearKeyData(this, Constant.CAR_NOS);
			SharedPreferanceUtils.clearKeyData(this, Constant.CAR_IDS);
		}

	}

	/**
	 * Copies the intent extras into fields, binds the views, and applies the visibility rules that
	 * depend on status, phone and the isOtherVeh flag. It also wires every click handler.
	 */
	private void initView() {

		// The launching screen must supply these extras. If it does not, getExtras() returns null
		// and the next line throws.
		Bundle extras = getIntent().getExtras();
		strNames = extras.getString("name");
		strPhones = extras.getString("phone");
		strBindingId = extras.getString("bindingId");
		strTotalScore = extras.getString("totalScore");
		strStatus = extras.getString("status");
		strMbrId = extras.getString("mbrId");
		strCarNo = extras.getString("carNo");
		strCarId = extras.getString("carId");
		strCarStatus = extras.getString("carStatus");
		bundleIsOtherVeh = extras.getString("isOtherVeh");

		tv_driverName = (TextView) findViewById(R.id.tv_driverName);
		tv_driverPhone = (TextView) findViewById(R.id.tv_driverPhone);
		tv_startNum = (TextView) findViewById(R.id.tv_startNum);
		tv_carNo = (TextView) findViewById(R.id.tv_carNo);
		tv_carStatus = (TextView) findViewById(R.id.tv_carStatus);
		tv_hideCarId = (TextView) findViewById(R.id.tv_hideCarId);
		iv_assCar_ = (ImageView) findViewById(R.id.iv_assCar_);

		layout_driverPhone = (RelativeLayout) findViewById(R.id.layout_driverPhone);
		layout_checkEval = (RelativeLayout) findViewById(R.id.layout_checkEval);
		layout_assignCarInfo = (RelativeLayout) findViewById(R.id.layout_assignCarInfo);
		iv_callDriverPhone = (ImageView) findViewById(R.id.iv_callDriverPhone);

		// Only carStatus "1" shows the status label; any other value, null included, hides it.
		if ("1".equals(strCarStatus)) {
			tv_carStatus.setVisibility(View.VISIBLE);
		} else {
			tv_carStatus.setVisibility(View.GONE);
		}

		// The hidden id label carries the vehicle id next to the visible plate, and the assign row
		// reads it back before opening the popup. With no plate, the "no vehicle assigned" text is
		// shown and the hidden id keeps its layout value.
		if (strCarNo != null && !"".equals(strCarNo)) {
			tv_carNo.setText(strCarNo);
			tv_hideCarId.setText(strCarId);
		} else {
			tv_carNo.setText("未分配车辆");
		}

		iv_start1 = (ImageView) findViewById(R.id.iv_start1);
		iv_start2 = (ImageView) findViewById(R.id.iv_start2);
		iv_start3 = (ImageView) findViewById(R.id.iv_start3);
		iv_start4 = (ImageView) findViewById(R.id.iv_start4);
		iv_start5 = (ImageView) findViewById(R.id.iv_start5);

		// Must run after the five star views are bound above, because startFill sets their
		// backgrounds.
		startFill(strTotalScore);

		btn_bindingDriver = (Button) findViewById(R.id.btn_bindingDriver);
		// Status "0" hides the unbind button, the right-hand unbind text and the evaluation row.
		// Any other value keeps the right-hand text visible, though the phone check below can
		// still hide it.
		if ("0".equals(strStatus)) {
			btn_bindingDriver.setVisibility(View.GONE);
			tv_rightText.setVisibility(View.GONE);
			layout_checkEval.setVisibility(View.GONE);
		} else {
			tv_rightText.setVisibility(View.VISIBLE);
		}

		tv_driverName.setText(strNames);
		tv_driverPhone.setText(strPhones);
		tv_startNum.setText(strTotalScore + "分");

		// When the driver is the logged-in user, the call row and both unbind controls are hidden.
		// A null phone extra makes this call throw.
		if (strPhones.equals(strUserPhone)) {
			layout_driverPhone.setVisibility(View.GONE);
			btn_bindingDriver.setVisibility(View.GONE);
			tv_rightText.setVisibility(View.GONE);
		}

		iv_callDriverPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callPhonePopupwindow(strPhones);
			}
		});

		// Opens the evaluation list for this binding, passing the binding id and the member id.
		layout_checkEval.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(Mem_MyDrivierInfo_Activity.this, Mem_MyDriverEvalList_Activity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("bindId", strBindingId);
				bundle1.putString("mbrId", strMbrId);
				intent1.putExtras(bundle1);
				startActivity(intent1);
			}
		});

		// 解除绑定
		btn_bindingDriver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				diaLogPopupwindow(strBindingId, "确认与司机解除绑定关系？");
			}
		});

		tv_rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				diaLogPopupwindow(strBindingId, "确认与司机解除绑定关系？");
			}
		});

		// A disabled row does not fire the click listener set below, so these drivers keep their
		// vehicle fixed on this screen.
		if ("1".equals(bundleIsOtherVeh)) {
			layout_assignCarInfo.setEnabled(false);
			iv_assCar_.setVisibility(View.GONE);
		}

		layout_assignCarInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the selections from an earlier opening so that index 0 in the cell
				// handler refers to this session's tap.
				if (null != mSelectedDelete && mSelectedDelete.size() > 0) {
					mSelectedDelete.clear();
				}
				if (null != mSelectedDelete_CarId && mSelectedDelete_CarId.size() > 0) {
					mSelectedDelete_CarId.clear();
				}
				// Captures what the labels show now, which is either the extras, a stored vehicle
				// applied in onStart, or an earlier pick. The adapter compares grid plates with
				// this snapshot.
				strGetCarNo = tv_carNo.getText().toString();
				strGetCarId = tv_hideCarId.getText().toString();

				popCarSelect();
			}
		});

	}

	/**
	 * 星级填充
	 * 
	 * @param strTotalScore
	 */
	private void startFill(String strTotalScore) {
		// Parses the score and sets the five star icons. For a whole number n from 1 to 5, n full
		// stars are shown. Above n, the next star is ban3 while the score is below n+0.4, ban5
		// from n+0.4 to below n+0.7, and ban7 from there to below n+1. The earlier branch wins
		// where two ranges overlap. For example, 3.35 matches (3, 3.4) before (3.3, 3.7), giving
		// three full stars and a ban3 fourth. A score of 2.65 gives two full stars and ban5.
		// Scores below 1 or above 5 match no branch and leave the icons unchanged. A null or
		// non-numeric string throws.
		Double douStart = Double.parseDouble(strTotalScore);
		if (douStart == 1.0) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 1 && douStart < 1.4) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 1.3 && douStart < 1.7) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 1.6 && douStart < 2) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart == 2) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 2 && douStart < 2.4) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 2.3 && douStart < 2.7) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 2.6 && douStart < 3) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart == 3) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 3 && douStart < 3.4) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 3.3 && douStart < 3.7) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 3.6 && douStart < 4) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart == 4) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
		} else if (douStart > 4 && douStart < 4.4) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
		} else if (douStart > 4.3 && douStart < 4.7) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
		} else if (douStart > 4.6 && douStart < 5) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
		} else if (douStart == 5) {
			iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
			iv_start5.setBackgroundResource(R.mipmap.stars_yes_ico_s);
		}
	}

	/**
	 * 解绑
	 * 
	 * @param strId
	 */
	public void diaLogPopupwindow(final String strId, String strDialog) {

		// Builds a confirm popup with the given text. The confirm button unbinds the record strId,
		// and the other two buttons only close the popup. It is sized to 65% of the display width
		// and 20% of its height, so on a 1080×1920 screen that is 702×384 px.
		View view = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);

		TextView tv_popContext = (TextView) view.findViewById(R.id.tv_pop_context);
		TextView tv_sureText = (TextView) view.findViewById(R.id.tv_sureText);
		LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
		LinearLayout layout_forRZ = (LinearLayout) view.findViewById(R.id.layout_forRZ);
		LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);

		tv_popContext.setText(strDialog);
		tv_sureText.setText("确定");

		int winHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		int winWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		window = new PopupWindow(view, winWidth * 65 / 100, winHeight * 20 / 100);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		// Dims the activity while the popup is up.
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		// This rounded drawable replaces the colour drawable set above, so it is the background in
		// effect.
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		layout_forQX.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		layout_forRZ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request runs asynchronously, so the popup closes immediately and the result
				// is handled later in removeDriverServer's callback.
				removeDriverServer(strId);
				window.dismiss();

			}
		});

		layout_checkIng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		window.update();
		window.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	/**
	 * 解除司机绑定
	 */
	private void removeDriverServer(String strId) {
		// Posts {"id": strId} as JSON with the session header. The outer try covers only building
		// and sending the request; exceptions thrown later inside the callbacks are not caught by
		// it.
		HttpUtils httpUtils = new HttpUtils();
		String url = HttpUrls.ssServerIP + "subMember/remove.do";
		JSONObject json = new JSONObject();
		try {
			json.put("id", strId);
			RequestParams params = new RequestParams();
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));

			Log.d("wei数据", json.toString());

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + this.getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("json数据", responseInfo.result);

					String str = responseInfo.result;
					try {
						JSONObject jb = new JSONObject(responseInfo.result);
						int iCode = jb.getInt("code");
						String iMessage = jb.getString("message");
						// On success the driver list is opened and this screen finishes, so the
						// user does not return to the now-unbound driver. The login code passes
						// the server message to atDialog. INT_ORDER_ONTFINISH shows the "vehicle
						// in use" notice, and any other code shows the server message as a toast.
						if (iCode == Constant.INT_SERVER_CODE_SUCCESS) {

							Toast.makeText(Mem_MyDrivierInfo_Activity.this, "解绑成功", Toast.LENGTH_SHORT).show();

							Intent intent = new Intent(Mem_MyDrivierInfo_Activity.this, Mem_MyDrivierList_Activity.class);
							startActivity(intent);
							finish();

						} else if (iCode == Constant.INT_SERVER_CODE_LOGIN) {
							atDialog.myDiaLog(Mem_MyDrivierInfo_Activity.this, iMessage);
						} else if (iCode == Constant.INT_ORDER_ONTFINISH) {
							popResultPopupwindow("车辆正在使用中，无法操作");
						} else {
							Toast.makeText(Mem_MyDrivierInfo_Activity.this, "" + iMessage, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {

					}

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 200);

				}

				@Override
				public void onFailure(HttpException e, String s) {
					// Shows the failure string that the HTTP library passes in.
					Toast.makeText(Mem_MyDrivierInfo_Activity.this, "" + s, Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * 车辆选择loading
	 */
	private void popCarSelect() {
		// Inflates a fresh vehicle popup, starts the vehicle query, and shows the popup at the
		// bottom of the screen. The grid stays empty until queryCarForService's callback attaches
		// an adapter.
		View view = getLayoutInflater().inflate(R.layout.pop_car_selected_s, null);

		gv_carList = (GridView) view.findViewById(R.id.gv_carList);

		RelativeLayout iv_pop_close = (RelativeLayout) view.findViewById(R.id.iv_pop_close);
		LinearLayout layout_carSelSubmit = (LinearLayout) view.findViewById(R.id.layout_carSelSubmit);
		LinearLayout layout_item_bottom = (LinearLayout) view.findViewById(R.id.layout_item_bottom);
		// The bottom action bar of this layout is hidden, so a pick takes effect straight from the
		// cell tap.
		layout_item_bottom.setVisibility(View.GONE);
		LinearLayout layout_reset = (LinearLayout) view.findViewById(R.id.layout_reset);

		int winHeight = getWindowManager().getDefaultDisplay().getHeight();
		int winWidth = getWindowManager().getDefaultDisplay().getWidth();
		// With the relevance flag set, the popup takes 35% of the display height, otherwise 65%.
		// For example, on a 1920 px display that is 672 or 1248 px.
		if (bolIsRelevance) {
			window = new PopupWindow(view, winWidth, winHeight * 35 / 100);
		} else {
			window = new PopupWindow(view, winWidth, winHeight * 65 / 100);
		}
		window.setAnimationStyle(R.style.PopupAnimation_down);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		// Closing the popup by any route restores full opacity through selCarPoponDismiss.
		window.setOnDismissListener(new selCarPoponDismiss());

		queryCarForService();

		iv_pop_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		// Only logs. Each cell's own click listener, set in CarListAdapter.getView, performs the
		// selection.
		gv_carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("test", "点击了：" + position);
			}
		});

		window.update();
		window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 查询车辆
	 */
	public void queryCarForService() {
		// Asks the server for vehicles and, on success with non-null data, replaces mData and
		// attaches a new adapter to the current grid.
		HttpUtils httpUtils = new HttpUtils();
		// The millisecond timestamp makes every request URL distinct.
		String strURL = "?timstrap=" + String.valueOf(System.currentTimeMillis());
		String url2 = HttpUrls.ssServerIP + "member/getNoBindingVeh.do" + strURL;
		try {
			RequestParams params = new RequestParams();
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");

			// The POST carries only the session header and no body.
			httpUtils.send(HttpRequest.HttpMethod.POST, url2, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + this.getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("json数据", responseInfo.result);

					String str = responseInfo.result;
					Gson gson = new Gson();
					csBean = gson.fromJson(str, CarStateBean.class);

					String strMsg = csBean.message;
					String backCode = csBean.code;
					// The code arrives as a string in the bean and is converted here. A
					// non-numeric code throws inside the callback.
					int iCode = Integer.parseInt(backCode);

					if (iCode == Constant.INT_SERVER_CODE_SUCCESS) {
						// The adapter reads mData live, so the list must be replaced before the
						// adapter is attached.
						mData = csBean.data;
						if (mData != null) {
							CarListAdapter ca = new CarListAdapter();
							gv_carList.setAdapter(ca);

							for (int i = 0; mData.size() > i; i++) {
								String vehAuthStatus = mData.get(i).getVehAuthStatus();
								String vehStatus = mData.get(i).getVehStatus();
								String bisStatus = mData.get(i).getBisStatus();

							}
						}

					} else if (iCode == Constant.INT_SERVER_CODE_LOGIN) {
						// On the login code, the server message is passed to atDialog. Other
						// failure codes show nothing here.
						atDialog.myDiaLog(Mem_MyDrivierInfo_Activity.this, strMsg);
					}

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

						}
					}, 200);

				}

				@Override
				public void onFailure(HttpException e, String s) {
					Toast.makeText(Mem_MyDrivierInfo_Activity.this, "" + s, Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置项目状态
	 * 
	 * @param position
	 * @param isCheck
	 */
	public void setItemStatus(int position, boolean isCheck) {
		// Changes the background of the cell at position to the grey selected image or the
		// unselected image. For a position outside the visible range, getViewByPosition builds a
		// fresh view that is not on screen, so the change there does not appear.
		LinearLayout layout_carItem = (LinearLayout) getViewByPosition(position, gv_carList).findViewById(R.id.layout_carItem);

		if (isCheck) {
			layout_carItem.setBackgroundResource(R.mipmap.button_ixo_hui);
		} else {
			layout_carItem.setBackgroundResource(R.mipmap.btn_selcar_not_ico);
		}
	}

	/**
	 * Holds a cell's child views in the cell's tag so that a recycled convertView skips the
	 * findViewById calls.
	 */
	class ViewHolder {
		LinearLayout layout_carItem;
		TextView tv_carPlate, tv_carState, tv_stateHide;
		ImageView iv_carSelected, iv_addCar_ImageView;
	}

	/**
	 * 车辆列表
	 * 
	 */
	class CarListAdapter extends BaseAdapter {

		/**
		 * One cell per vehicle plus a trailing "add vehicle" cell. For example, with 3 vehicles
		 * there are 4 cells and position 3 is the add cell.
		 */
		@Override
		public int getCount() {
			return mData.size() + 1;
		}

		/**
		 * 获取某一位置的数据
		 */
		@Override
		public Object getItem(int position) {
			// Always null, so row data has to be read from mData by position.
			return null;
		}

		/**
		 * 获取唯一标识
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 获取每一个Item的显示内容
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A recycled convertView still shows the previous row's state. For that reason each
			// branch below sets text, colours, visibility, background and enabled state
			// explicitly.
			ViewHolder holder = null;
			View view = null;
			if (convertView == null) {// 从新绘制界面
				holder = new ViewHolder();
				view = View.inflate(Mem_MyDrivierInfo_Activity.this, R.layout.pop_car_selected_item_s, null);
				holder.layout_carItem = (LinearLayout) view.findViewById(R.id.layout_carItem);
				holder.tv_carPlate = (TextView) view.findViewById(R.id.tv_carPlate);
				holder.tv_carState = (TextView) view.findViewById(R.id.tv_carState);
				holder.tv_stateHide = (TextView) view.findViewById(R.id.tv_stateHide);
				holder.iv_addCar_ImageView = (ImageView) view.findViewById(R.id.iv_addCar_ImageView);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();// 找到之前绑定好的数据
				view = convertView;
			}

			if (position < mData.size()) {
				holder.tv_carPlate.setText(mData.get(position).getVehNo());
				holder.iv_addCar_ImageView.setVisibility(View.GONE);

				String bindingName = mData.get(position).getBindingDriverName();
				if (!"".equals(bindingName) && bindingName != null) {
					holder.tv_carState.setVisibility(View.VISIBLE);
					holder.tv_carState.setText(bindingName);
					holder.tv_carState.setTextColor(getResources().getColor(R.color.col333));
				} else {
					holder.tv_carState.setVisibility(View.GONE);
				}

				// The vehicle already bound to this driver, matched by plate against the snapshot,
				// gets the grey background and dark text. Every other plate gets the light
				// background and the other text colour.
				if (strGetCarNo.equals(mData.get(position).getVehNo())) {
					holder.tv_carPlate.setTextColor(getResources().getColor(R.color.col333));
					holder.layout_carItem.setBackgroundResource(R.mipmap.button_ixo_hui);
				} else {
					holder.tv_carPlate.setTextColor(getResources().getColor(R.color.col1b1));
					holder.tv_carState.setTextColor(getResources().getColor(R.color.col333));
					holder.layout_carItem.setBackgroundResource(R.color.colf6f6);
				}

				String vehAuthStatus = mData.get(position).getVehAuthStatus();
				String vehStatus = mData.get(position).getVehStatus();
				String bisStatus = mData.get(position).getBisStatus();
				// Stores the three status codes as one string in a hidden view. For example, auth
				// "2", vehicle "1" and business "0" give "210".
				holder.tv_stateHide.setText(vehAuthStatus + vehStatus + bisStatus);

				// A cell is enabled here only for auth "2", vehicle status "1" and business status
				// "0". Auth "3" or vehicle status "0" disables it and greys the plate. Any other
				// combination stays enabled.
				holder.layout_carItem.setEnabled(true);
				// Auth "3" and vehicle status "0" each disable the cell, grey the plate and make
				// the state label visible. That label is empty if the vehicle has no bound driver
				// name.
				if ("2".equals(vehAuthStatus) && "1".equals(vehStatus) && "0".equals(bisStatus)) {
					holder.layout_carItem.setEnabled(true);
				} else if ("1".equals(vehAuthStatus)) {

				} else if ("3".equals(vehAuthStatus)) {
					holder.layout_carItem.setEnabled(false);
					holder.tv_carState.setVisibility(View.VISIBLE);
					holder.tv_carPlate.setTextColor(getResources().getColor(R.color.hint_color));
				}

				if ("0".equals(vehStatus)) {
					holder.layout_carItem.setEnabled(false);
					holder.tv_carState.setVisibility(View.VISIBLE);
					holder.tv_carPlate.setTextColor(getResources().getColor(R.color.hint_color));
				} else if ("1".equals(vehStatus)) {

				}

				if ("1".equals(bisStatus)) {

				} else if ("2".equals(bisStatus)) {

				}

				// Toggles this plate in the selection lists and updates the cell background, then
				// applies index 0 of the selection and closes the popup. Because the lists start
				// empty and the popup closes after every tap, each opening applies at most one
				// pick.
				holder.layout_carItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mSelectedDelete.contains(String.valueOf(mData.get(position).getVehNo()))) {
							mSelectedDelete.remove(String.valueOf(mData.get(position).getVehNo()));
							carIsCheck.put(position, false);
							setItemStatus(position, false);
						} else {
							mSelectedDelete.add(String.valueOf(mData.get(position).getVehNo()));
							carIsCheck.put(position, true);
							setItemStatus(position, true);
						}

						if (mSelectedDelete_CarId.contains(String.valueOf(mData.get(position).getId()))) {
							mSelectedDelete_CarId.remove(String.valueOf(mData.get(position).getId()));
						} else {
							// The id is converted through its string form, so getId() must print
							// as an integer.
							mSelectedDelete_CarId.add(Integer.parseInt(String.valueOf(mData.get(position).getId())));
						}

						Log.i("wei", String.valueOf(carIsCheck) + "选中车辆" + mSelectedDelete.toString());
						Log.i("wei", String.valueOf(carIsCheck) + "选中车辆Id" + mSelectedDelete_CarId.toString());

						// Tapping the plate that is already bound clears both labels and sends
						// vehId "0" for the binding, then empties the lists. Tapping any other
						// plate shows it with its id and sends that id; a plate with id 7 sends
						// "7". The labels change before the server reply arrives.
						if (mSelectedDelete.size() > 0) {
							// 当前车辆正为当前司机绑定车辆
							if (strGetCarNo.equals(mSelectedDelete.get(0))) {
								// Only logs that the bound plate was picked again.
								Log.i("wei", "选中车辆重复了====");
								tv_carNo.setText("");
								tv_hideCarId.setText("");
								// 同步解绑车辆
								setBindingCarServer(strBindingId, "0");

								// Emptying both lists keeps the cleared vehicle out of index 0 for
								// any later tap.
								mSelectedDelete.clear();// 清空数据
								mSelectedDelete_CarId.clear();
							} else {
								// 同步添加车辆
								tv_carNo.setText(mSelectedDelete.get(0));
								// The hidden id label is updated along with the plate so the next
								// popup's snapshot matches the new binding.
								tv_hideCarId.setText(String.valueOf(mSelectedDelete_CarId.get(0)) + "");

								setBindingCarServer(strBindingId, String.valueOf(mSelectedDelete_CarId.get(0)) + "");
							}
						}

						// Closing the popup ends the selection session, and its dismiss listener
						// restores full opacity.
						if (window != null) {
							window.dismiss();
						}
					}
				});

				if (mData != null) {
					mSelectedDelete.contains(String.valueOf(position));
				}

			} else {

				// The add cell is always enabled and styled independently of any vehicle row,
				// which overwrites whatever a recycled view showed.
				holder.tv_carPlate.setText("添加车辆");
				holder.tv_carPlate.setTextColor(getResources().getColor(R.color.col149));
				holder.tv_carState.setVisibility(View.GONE);
				holder.iv_addCar_ImageView.setVisibility(View.VISIBLE);
				holder.layout_carItem.setBackgroundResource(R.mipmap.btn_selered);
				holder.layout_carItem.setEnabled(true);

				holder.layout_carItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// With the relevance flag set, the "add" notice opens over the vehicle
						// popup instead of the add-vehicle screen. Otherwise AddCar_Activity opens
						// with addType "addCars" and the popup closes; onStart checks the stored
						// vehicle keys when this screen returns.
						if (bolIsRelevance) {
							diaLogBindingStatusPopupwindow("add");
						} else {
							Intent intent2 = new Intent(Mem_MyDrivierInfo_Activity.this, AddCar_Activity.class);
							Bundle bundle = new Bundle();
							bundle.putString("addType", "addCars");
							intent2.putExtras(bundle);
							startActivity(intent2);
							if (window != null) {
								window.dismiss();
							}
						}
					}
				});

			}

			return view;
		}
	}

	/**
	 * 获取某一位置的视图
	 * 
	 * @param position
	 * @param listView
	 * @return
	 */
	public View getViewByPosition(int position, GridView listView) {
		// Visible positions run from the first visible one through first + childCount − 1. For
		// example, with first = 4 and 6 children the range is 4..9, and position 7 maps to child
		// index 3. Positions outside that range get a new view from the adapter, built without a
		// recycled view.
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (position < firstListItemPosition || position > lastListItemPosition) {
			return listView.getAdapter().getView(position, null, listView);
		} else {
			final int childIndex = position - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * 结果popupwindow
	 * 
	 * @param strDialog
	 */
	public void popResultPopupwindow(String strDialog) {
		// Notice popup with one button that closes it. It uses 65% of the display width and 2/10
		// of its height, and replaces the shared window field.
		View view = getLayoutInflater().inflate(R.layout.pop_dialog_easy, null);

		TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
		tv_textOne.setText(strDialog);
		LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
		TextView tv_Ido = (TextView) view.findViewById(R.id.tv_Ido);

		int winHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		int winWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		window = new PopupWindow(view, winWidth * 65 / 100, winHeight * 2 / 10);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		layout_forLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		window.update();
		window.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	/**
	 * 绑定之后，添加车辆，删除车辆
	 * 
	 * @param strType
	 */
	public void diaLogBindingStatusPopupwindow(String strType) {

		// Notice telling the user that vehicles can only be added ("add") or deleted ("del") after
		// unbinding. Any other type keeps the layout's text. It is held in bindingWindow so each
		// button can also close the vehicle popup held in window. The left button additionally
		// opens the account list.
		View view = getLayoutInflater().inflate(R.layout.pop_dialog_3, null);

		TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
		TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
		TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
		TextView tv_textThree = (TextView) view.findViewById(R.id.tv_textThree);

		if ("add".equals(strType)) {
			tv_textOne.setText("添加车辆失败");
			tv_textThree.setText("需要解绑才可添加车辆");
		} else if ("del".equals(strType)) {
			tv_textOne.setText("无法删除车辆");
			tv_textThree.setText("需要解绑才可删除车辆");
		}

		LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
		LinearLayout layout_forRight = (LinearLayout) view.findViewById(R.id.layout_forRight);

		int winHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		int winWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		// The width is 80% of the display; the height is a fixed value taken from Constant.
		bindingWindow = new PopupWindow(view, winWidth * 80 / 100, Constant.POP_HEIGHT_TWOLINE);
		bindingWindow.setAnimationStyle(R.style.PopupAnimation);
		bindingWindow.setClippingEnabled(true);
		bindingWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		bindingWindow.setFocusable(true);
		bindingWindow.setOutsideTouchable(true);
		backgroundAlpha(this, 0.4f);
		bindingWindow.setOnDismissListener(new bindingDismissListener());
		bindingWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		tv_pop_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bindingWindow.dismiss();
				if (window != null && window.isShowing()) {
					window.dismiss();
				}

			}
		});

		layout_forLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(Mem_MyDrivierInfo_Activity.this, Mem_MyAccountList_Activity.class);
				startActivity(intent1);
				bindingWindow.dismiss();
				if (window != null && window.isShowing()) {
					window.dismiss();
				}
			}
		});

		layout_forRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bindingWindow.dismiss();
				if (window != null && window.isShowing()) {
					window.dismiss();
				}

			}
		});

		bindingWindow.update();
		// Centred, then moved up by 100 px.
		bindingWindow.showAtLocation(view, Gravity.CENTER, 0, -100);

	}

	/**
	 * Changes the alpha of the whole activity window: 0.4 while a popup is showing, and 1 when a
	 * dismiss listener restores it.
	 */
	@Override
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/**
	 * 绑定状态关闭，添加车辆，删除车辆
	 * 
	 */
	public class bindingDismissListener implements PopupWindow.OnDismissListener {

		/**
		 * Restores full opacity when the add/delete notice closes.
		 */
		@Override
		public void onDismiss() {
			backgroundAlpha(Mem_MyDrivierInfo_Activity.this, 1f);
		}
	}

	/**
	 * 关闭选车窗口
	 * 
	 */

	class selCarPoponDismiss implements PopupWindow.OnDismissListener {

		/**
		 * Restores full opacity when the vehicle popup closes, whether by the close button, a cell
		 * tap or a touch outside.
		 */
		@Override
		public void onDismiss() {
			backgroundAlpha(Mem_MyDrivierInfo_Activity.this, 1f);
		}
	}

	/**
	 * 设置司机绑定的车辆
	 * 
	 * @param bindingId
	 * @param strCarId
	 */
	private void setBindingCarServer(String bindingId, String strCarId) {
		// Posts {"id": bindingId, "vehId": strCarId} as JSON with the session header. Callers pass
		// "0" as the vehicle id to clear the binding's vehicle. Success does nothing further
		// because the callers have already updated the labels. The login code passes the message
		// to atDialog, and any other code shows it as a toast.
		HttpUtils httpUtils = new HttpUtils();
		String url = HttpUrls.ssServerIP + "subMember/updateBindingVeh.do";
		JSONObject json = new JSONObject();
		try {
			json.put("id", bindingId);
			json.put("vehId", strCarId);
			RequestParams params = new RequestParams();
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));

			Log.i("wei数据", "post____" + json.toString());

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + this.getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("json数据", responseInfo.result);

					String str = responseInfo.result;
					try {
						JSONObject jb = new JSONObject(responseInfo.result);
						int iCode = jb.getInt("code");
						String iMessage = jb.getString("message");
						if (iCode == Constant.INT_SERVER_CODE_SUCCESS) {

						} else if (iCode == Constant.INT_SERVER_CODE_LOGIN) {
							atDialog.myDiaLog(Mem_MyDrivierInfo_Activity.this, iMessage);
						} else {
							Toast.makeText(Mem_MyDrivierInfo_Activity.this, "" + iMessage, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {

					}

				}

				@Override
				public void onFailure(HttpException e, String s) {
					// Shows the failure string that the HTTP library passes in.
					Toast.makeText(Mem_MyDrivierInfo_Activity.this, "" + s, Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
