/*
 * Shows the signed-in user's empty-vehicle listings in a pull-to-refresh list, filtered by a
 * status tab, and lets the user publish, republish, cancel or delete listings. onStart, a header
 * refresh and each tab click call carKongListForService, which posts a request for page 1 with the
 * chosen status. The footer loader calls getDataFromServer_Next for later pages. Both hand the raw
 * reply to process, which parses it with Gson and either replaces mData and rebuilds the adapter
 * or appends to mData. Auth status, vehicle count and order-taking flags are cached from shared
 * preferences in onCreateView and gate publishing through checkUserStatus. The three popups share
 * the single window field and dim the host activity until they are dismissed.
 */
package com.symetor.xuheng.logistics.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.IDent_Driver_Activity;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.AddCar_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.EmptyCarListActivity_Info;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Publish_CarActivity;
import com.symetor.xuheng.logistics.activity.base.BaseFragment;
import com.symetor.xuheng.logistics.activity.bean.MobileCarBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.NetUtil;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 我的车---空车列表页面
 */
public class CarFragment extends BaseFragment implements OnClickListener{
	private View mRoot;
	/**
	 * Read once in onCreateView, like the other cached preference values, so a change made on
	 * another screen is seen only after this view is recreated.
	 */
	private boolean bolIsRelevance;//关联车辆、自主接单是否同时打开判断
	private String strIsOtherveh, strActivited;//关联车辆、自主接单是否同时打开、车辆未发布是否进行中数量
	private Button btn_Top_pullCar, btn_addCar_Submit;
	private RelativeLayout layout_carAll,layout_carPay,layout_carYun, layout_carDOver,layout_carFinsh;
	private TextView tv_carAll,tv_carPay,tv_carYun,tv_carDOver, tv_carFinsh, tv_Top_pullCar, tv_zanWuData;
	private View v_carAll,v_carPay,v_carYun,v_carDOver, v_carFinsh;
	
	private AbPullToRefreshView mPulltorefresh;
	private ListView lv_seaFindResult;//查询结果
	private carKListAdapter shAdapter;
	private LinearLayout layout_notData, layout_notNetWork;
	private TextView tv_notPublishCarText;//没空车数据，提示空车文字
	private PopupWindow window;//中间自定义popUpwindow弹出框
	/**
	 * carID is overwritten by getView with the id of whichever row was bound last. The row buttons
	 * read their own position from mData instead of using this field.
	 */
	private String carID, strVehNo, auth_status,strauthFailedReason, strVehNumber;//判断个人车辆状态、有无车辆
	/**
	 * Backs carKListAdapter, which reads this field directly. process assigns a new list here for
	 * a first page and appends to the existing list for later pages, so the adapter is rebuilt
	 * whenever the reference changes.
	 */
	private List<MobileCarBean.data.list> mData = new ArrayList<MobileCarBean.data.list>();//空车列表
	/**
	 * Holds the list from the last All-tab (carStatus null) reply that had data. process uses its
	 * size to tell "no listings at all" from "no listings in this tab".
	 */
	private List<MobileCarBean.data.list> mData_Status = new ArrayList<MobileCarBean.data.list>();//空车列表
	/**
	 * Set to 1 for each first-page request and incremented before each next-page request. It is
	 * decremented again when that request fails, and overwritten with the server's pageIndex when
	 * a reply replaces the list.
	 */
	private int pageIndex;
	private int pageSize = 10;
	private String sessionid = "";//登陆成功返回值
	/**
	 * Sent as "status" in both list requests. The tabs map to values as follows: All is null, the
	 * two labelled tabs are 0 and 1, layout_carDOver is -2 and layout_carFinsh is 2.
	 */
	private Integer carStatus = null;//车辆状态(全部、未发布、发布中、运输中、已失效)

	/**
	 * Holds the most recently parsed reply. Only process assigns it.
	 */
	private MobileCarBean mcBean;
    /**
     * Replaced by each initProgressDialog call. Only first-page requests show it; next-page and
     * delete/cancel requests do not.
     */
    private ProgressDialog pd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState){		
		mRoot = inflater.inflate(R.layout.car_fragment_main, null);

		//获取控件
		initView();
		mPulltorefresh = (AbPullToRefreshView) mRoot.findViewById(R.id.pulltorefresh);
		layout_notData = (LinearLayout) mRoot.findViewById(R.id.layout_notData);
		layout_notNetWork = (LinearLayout) mRoot.findViewById(R.id.layout_notNetWork);
		lv_seaFindResult = (ListView) mRoot.findViewById(R.id.lv_seaFindResult);
		// The adapter is only attached once a reply with data arrives.
		shAdapter = new carKListAdapter();
		mPulltorefresh.setPullRefreshEnable(true);
		mPulltorefresh.setLoadMoreEnable(true);

		// checkUserStatus and the add-car button use these values to choose between a popup and
		// the next screen.
		auth_status = SharedPreferanceUtils.getString(getActivity(), Constant.AUTHSTATUS);
		strVehNumber = SharedPreferanceUtils.getString(CarFragment.this.getActivity(), Constant.VEHNUMBER);
		bolIsRelevance = SharedPreferanceUtils.getBoolean(CarFragment.this.getActivity(), Constant.ISRELEVANCE, false);
		strActivited = SharedPreferanceUtils.getString(CarFragment.this.getActivity(), Constant.ACTIVITED);
		strIsOtherveh = SharedPreferanceUtils.getString(CarFragment.this.getActivity(), Constant.ISOTHERVEH);

		//1-pull refresh
		mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				loadMoreTask();
			}
		});
		mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				refreshTask();
			}
		});

		//空车列表跳转详情页面
		lv_seaFindResult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {				
				// Takes the id from the hidden text view that getView filled for this row. It does
				// not use a position lookup in mData, since the adapter's getItem returns null.
				TextView tv_hideCarId = (TextView) view.findViewById(R.id.tv_hideCarID);
				String invoiceId = tv_hideCarId.getText().toString();
				Log.i("wei", "跳转详情的id" +invoiceId);
				Intent intent = new Intent(CarFragment.this.getActivity(), EmptyCarListActivity_Info.class);
				Bundle bundle = new Bundle();
				bundle.putString("carID", invoiceId);
				intent.putExtras(bundle);
				CarFragment.this.startActivity(intent);
			}
		});

		//去发车
		tv_Top_pullCar = (TextView) mRoot.findViewById(R.id.tv_Top_pullCar);
		// The top text and the empty-state button run the same publish check with no car id.
		tv_Top_pullCar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUserStatus("publish", "");
			}
		});
		//点击发车验证
		btn_Top_pullCar = (Button) mRoot.findViewById(R.id.btn_Top_pullCar);
		btn_Top_pullCar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUserStatus("publish", "");
			}
		});
		//添加车辆
		btn_addCar_Submit = (Button) mRoot.findViewById(R.id.btn_addCar_Submit);
		btn_addCar_Submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断用户是否实名认证通过、审核中、认证失败、未认证
				if("2".equals(auth_status)) {//已实名认证
					Intent intent = new Intent(CarFragment.this.getActivity(), AddCar_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("addType", "addCar");
					intent.putExtras(bundle);
					CarFragment.this.startActivity(intent);
				} else if ("0".equals(auth_status)) {
					diaLogPopupwindow("实名认证后，才可添加车辆");
				} else if("1".equals(auth_status)) {
					diaLogPopupwindow("认证中");
				} else if("3".equals(auth_status)) {//认证失败
					diaLogPopupwindow("认证失败，请重新认证");
				}
			}
		});
		
		return mRoot;
	}

	/**校验认证状态和名下车辆后，跳转发布空车*/
	private void checkUserStatus(String type, String carID) {
		// The order of the branches matters: the three auth states are checked first, then the
		// order-taking check, then the vehicle count. For example, with auth "2", strIsOtherveh
		// "1", bolIsRelevance true and strActivited "0", the relevance popup shows even when
		// strVehNumber is "5".
		if("0".equals(auth_status)) {//未实名认证
			diaLogPopupwindow("实名认证后，才可发布空车信息");
		} else if("1".equals(auth_status)) {
			diaLogPopupwindow("认证中");
		} else if("3".equals(auth_status)) {//认证失败
			diaLogPopupwindow("认证失败，请重新认证");
		} else if("1".equals(strIsOtherveh)&& bolIsRelevance && "0".equals(strActivited)) {//关联车辆、自主接单同时打开
			isRelevancePopupwindow();
		} else if("2".equals(auth_status) && Integer.parseInt(strVehNumber)<=0) {
			diaLogPopupwindow("无法发布空车，您名下暂无车辆");
		}else if("2".equals(auth_status) && Integer.parseInt(strVehNumber)>0) {//判断已实名认证，并且添加车辆大于0
			// "publish" opens the publish screen with isCar "carList". "again" passes isCar
			// "carFrag", status "1" and the listing id. Any other type does nothing.
			if("publish".equals(type)) {//其他界面去发布
				Intent intent = new Intent(getActivity(), Publish_CarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("isCar", "carList");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if ("again".equals(type)) {
				Intent intent = new Intent(getActivity(), Publish_CarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("isCar", "carFrag");
				bundle.putString("status", "1");
				bundle.putString("carID", carID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		/** 取出保存的sessionid及认证失败原因*/
		sessionid = SharedPreferanceUtils.getString(getActivity(), Constant.SSION_ID);
		strauthFailedReason = SharedPreferanceUtils.getString(getActivity(), Constant.AUTHFAILEDREASON);
	}

	@Override
	public void onStart() {
		super.onStart();

		/** 请求车辆列表接口*/
		carKongListForService(carStatus);
	}

	/**
	 * Binds the five tab layouts to this fragment's onClick, and looks up the labels, the
	 * underline views and the two empty-state texts used later by onClick and process.
	 */
	private void initView(){
		layout_carAll = (RelativeLayout) mRoot.findViewById(R.id.layout_carAll);
		layout_carPay = (RelativeLayout) mRoot.findViewById(R.id.layout_carPay);
		layout_carYun = (RelativeLayout) mRoot.findViewById(R.id.layout_carYun);
		layout_carDOver = (RelativeLayout) mRoot.findViewById(R.id.layout_carDOver);
		layout_carFinsh = (RelativeLayout) mRoot.findViewById(R.id.layout_carFinsh);

		layout_carAll.setOnClickListener(this);
		layout_carPay.setOnClickListener(this);
		layout_carYun.setOnClickListener(this);
		layout_carDOver.setOnClickListener(this);
		layout_carFinsh.setOnClickListener(this);

		tv_carAll = (TextView) mRoot.findViewById(R.id.tv_carAll);
		tv_carPay = (TextView) mRoot.findViewById(R.id.tv_carPay);
		tv_carYun = (TextView) mRoot.findViewById(R.id.tv_carYun);
		tv_carDOver = (TextView) mRoot.findViewById(R.id.tv_carDOver);
		tv_carFinsh = (TextView) mRoot.findViewById(R.id.tv_carFinsh);

		v_carAll = mRoot.findViewById(R.id.v_carAll);
		v_carPay = mRoot.findViewById(R.id.v_carPay);
		v_carYun = mRoot.findViewById(R.id.v_carYun);
		v_carDOver = mRoot.findViewById(R.id.v_carDOver);
		v_carFinsh = mRoot.findViewById(R.id.v_carFinsh);

		tv_notPublishCarText = (TextView) mRoot.findViewById(R.id.tv_notPublishCarText);
		tv_zanWuData = (TextView) mRoot.findViewById(R.id.tv_zanWuData);
	}
	@Override
	public void onClick(View v) {
		// Each tab sets carStatus, colours its own label col509 and the other four col444, and
		// shows only its own underline.
		switch(v.getId()) {
			case R.id.layout_carAll://全部
				carStatus = null;
				tv_carAll.setTextColor(getResources().getColor(R.color.col509));
				tv_carPay.setTextColor(getResources().getColor(R.color.col444));
				tv_carYun.setTextColor(getResources().getColor(R.color.col444));
				tv_carDOver.setTextColor(getResources().getColor(R.color.col444));
				tv_carFinsh.setTextColor(getResources().getColor(R.color.col444));
				v_carAll.setVisibility(View.VISIBLE);
				v_carPay.setVisibility(View.GONE);
				v_carYun.setVisibility(View.GONE);
				v_carDOver.setVisibility(View.GONE);
				v_carFinsh.setVisibility(View.GONE);
				break;
			case R.id.layout_carPay://待发布
				carStatus = 0;
				tv_carAll.setTextColor(getResources().getColor(R.color.col444));
				tv_carPay.setTextColor(getResources().getColor(R.color.col509));
				tv_carYun.setTextColor(getResources().getColor(R.color.col444));
				tv_carDOver.setTextColor(getResources().getColor(R.color.col444));
				tv_carFinsh.setTextColor(getResources().getColor(R.color.col444));
				v_carAll.setVisibility(View.GONE);
				v_carPay.setVisibility(View.VISIBLE);
				v_carYun.setVisibility(View.GONE);
				v_carDOver.setVisibility(View.GONE);
				v_carFinsh.setVisibility(View.GONE);
				break;
			case R.id.layout_carYun://发布中
				carStatus = 1;
				tv_carAll.setTextColor(getResources().getColor(R.color.col444));
				tv_carPay.setTextColor(getResources().getColor(R.color.col444));
				tv_carYun.setTextColor(getResources().getColor(R.color.col509));
				tv_carDOver.setTextColor(getResources().getColor(R.color.col444));
				tv_carFinsh.setTextColor(getResources().getColor(R.color.col444));
				v_carAll.setVisibility(View.GONE);
				v_carPay.setVisibility(View.GONE);
				v_carYun.setVisibility(View.VISIBLE);
				v_carDOver.setVisibility(View.GONE);
				v_carFinsh.setVisibility(View.GONE);
				break;
			case R.id.layout_carDOver:
				carStatus = -2;
				tv_carAll.setTextColor(getResources().getColor(R.color.col444));
				tv_carPay.setTextColor(getResources().getColor(R.color.col444));
				tv_carYun.setTextColor(getResources().getColor(R.color.col444));
				tv_carDOver.setTextColor(getResources().getColor(R.color.col509));
				tv_carFinsh.setTextColor(getResources().getColor(R.color.col444));
				v_carAll.setVisibility(View.GONE);
				v_carPay.setVisibility(View.GONE);
				v_carYun.setVisibility(View.GONE);
				v_carDOver.setVisibility(View.VISIBLE);
				v_carFinsh.setVisibility(View.GONE);
				break;
			case R.id.layout_carFinsh:
				carStatus = 2;
				tv_carAll.setTextColor(getResources().getColor(R.color.col444));
				tv_carPay.setTextColor(getResources().getColor(R.color.col444));
				tv_carYun.setTextColor(getResources().getColor(R.color.col444));
				tv_carDOver.setTextColor(getResources().getColor(R.color.col444));
				tv_carFinsh.setTextColor(getResources().getColor(R.color.col509));
				v_carAll.setVisibility(View.GONE);
				v_carPay.setVisibility(View.GONE);
				v_carYun.setVisibility(View.GONE);
				v_carDOver.setVisibility(View.GONE);
				v_carFinsh.setVisibility(View.VISIBLE);
				break;
		}

		// Runs for every tab click, including a click on the tab that is already selected, and
		// always restarts from page 1.
		carKongListForService(carStatus);
	}

	/** 请求车辆列表接口第一页，status为空时查询全部 */
	private void carKongListForService(Integer status){
		// The network check only swaps in the no-network layout. The request below is still sent,
		// and a successful reply makes the list visible again in process.
		if(getActivity() != null) {
			int isnetWork = NetUtil.getNetWorkStart(getActivity());//0移动网络,1没网，2无线
			Log.i("wei", "0移动网络,1没网，2无线====" + isnetWork);

			if(isnetWork == 1) {
				//显示没有网络布局
				lv_seaFindResult.setVisibility(View.GONE);
				layout_notData.setVisibility(View.GONE);
				layout_notNetWork.setVisibility(View.VISIBLE);
			}
		}
		// Reset before the body is built, so this request always asks for the first page.
		pageIndex = 1;
		Log.i("wei", "sessionid:" + sessionid);

		// The spinner shows before the send and is dismissed in onSuccess, in onFailure or in the
		// catch below.
		initProgressDialog();
		HttpUtils httpUtils = new HttpUtils();
		// Adds the current time in milliseconds as a query parameter, so each first-page URL
		// differs from the previous one.
		String timesTamp ="?timstrap=" + String.valueOf(System.currentTimeMillis());
		String url = HttpUrls.ssServerIP + "vehicle/getMobileVehicle.do"+ timesTamp;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("pageSize", pageSize);
			// JSONObject.put with a null value removes the key, so the All tab sends no status
			// field at all.
			jsonObject.put("status", status);

			RequestParams p = new RequestParams();
			p.addHeader("sessionid", sessionid); // 头文件
			p.addHeader("Content-Type", "application/json");
			p.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			Log.i("__wei数据", jsonObject.toString());

			httpUtils.send(HttpMethod.POST, url, p, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("url:", getRequestUrl());
					Log.i("空车列表json数据", responseInfo.result);
					String datas = responseInfo.result;
					try {
						JSONObject dataJsonObject = new JSONObject(responseInfo.result);
						// The reply is parsed here with org.json before Gson parses it in process.
						// getString turns a JSON null in "data" into the text "null", which
						// selects strStatus "1" (empty first page) instead of "0". A missing field
						// throws and leads to the "load failed" toast.
						int code = dataJsonObject.getInt("code");
						String message = dataJsonObject.getString("message");
						String data = dataJsonObject.getString("data");
						if (code == (Constant.INT_SERVER_CODE_SUCCESS)) {// 数据请求成功
							if(!"null".equals(data)) {
								// Both calls pass isOrgin false, so process replaces the list
								// instead of appending to it.
								process(datas, false, "0");//解析数据
							} else {
								process(datas, false, "1");//解析数据
							}
						} else if (code == (Constant.INT_SERVER_CODE_LOGIN)) {//未登录
							atDialog.myDiaLog(getActivity(), message);
						} else if (code == 809){//809--在其他手机登录
							Toast.makeText(getActivity(), "" + message,Toast.LENGTH_LONG).show();
							Intent intent = new Intent(getActivity(), UserLoginActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("phone", "");
							intent.putExtras(bundle);
							getActivity().startActivity(intent);
							SharedPreferanceUtils.clearData(getActivity());	//清空偏好设置
						} else if (code < 0) {//登录信息已过期
							atDialog.myDiaLog(getActivity(), "登录信息已过期，请重新登录");
						}
					}catch (Exception e) {
						e.printStackTrace();
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
						}
					}
					// Runs after both the normal path and the exception path, so a parse error
					// still closes the spinner.
					if(pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					Log.i("wei", "错误信息：" + msg);
					if(pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				}// onFailure
			});// send

		} catch (Exception e) {
			e.printStackTrace();
			if(pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}

	}

	/**
	 * 加载车辆列表下一页
	 */
	private void getDataFromServer_Next(){
		// Incremented before the request and rolled back in onFailure, so the next footer pull
		// retries the same page. Example: after page 1 it becomes 2, and a failure returns it to
		// 1.
		pageIndex ++;
		HttpUtils httpUtils = new HttpUtils();
		// Unlike the first-page request, this URL has no timestamp, and the session id goes in
		// both the header and the body.
		String url = HttpUrls.ssServerIP+ "vehicle/getMobileVehicle.do";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sessionid", sessionid);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("status", carStatus);

			RequestParams p = new RequestParams();
			p.addHeader("sessionid", sessionid); // 头文件
			p.addHeader("Content-Type", "application/json");
			p.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

			httpUtils.send(HttpMethod.POST, url, p, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("url:", getRequestUrl());
					Log.d("json数据", responseInfo.result);
					String datas = responseInfo.result;
					// Calls process with isOrgin true and strStatus "0". An empty data field then
					// gives the "no more data" toast, and a non-empty one is appended when an
					// adapter is already attached.
					process(datas, true, "0");

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Log.i("wei", "错误信息：" + msg);
					pageIndex --;
				}// onFailure
			});// send

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// 解析数据
	private void process(String datas, boolean isOrgin, String strStatus) {
		// mcBean.code is a string in the bean and must hold digits, because Integer.parseInt
		// throws otherwise. This parse runs for both first and later pages.
		Gson gjson = new Gson();
		mcBean = gjson.fromJson(datas, MobileCarBean.class);
		String message = mcBean.message;
		int code = Integer.parseInt(mcBean.code);
		Log.i("wei——", carStatus + "___" + mcBean.data + "个数"
				+ mData_Status.size());
		
		if (code == (Constant.INT_SERVER_CODE_SUCCESS)) {// 数据请求成功
			if (mcBean.data == null) {
				// strStatus "1" comes only from a first page whose data was null. On the All tab,
				// or when no All-tab listings were ever stored, the publish prompt and button
				// show. Otherwise the plain no-data text shows; for example, on tab 1 with three
				// stored listings, tv_zanWuData appears.
				if ("1".equals(strStatus)) {
					if (carStatus == null || mData_Status.size() <= 0) {
						lv_seaFindResult.setVisibility(View.GONE);
						layout_notData.setVisibility(View.VISIBLE);
						layout_notNetWork.setVisibility(View.GONE);
						tv_notPublishCarText.setVisibility(View.VISIBLE);
						btn_Top_pullCar.setVisibility(View.VISIBLE);
						tv_zanWuData.setVisibility(View.GONE);

					} else {
						lv_seaFindResult.setVisibility(View.GONE);
						layout_notData.setVisibility(View.VISIBLE);
						layout_notNetWork.setVisibility(View.GONE);
						tv_notPublishCarText.setVisibility(View.GONE);
						btn_Top_pullCar.setVisibility(View.GONE);
						tv_zanWuData.setVisibility(View.VISIBLE);
					}

				} else {
					// Reached when a reply has null data and strStatus "0", which here comes from
					// a next-page request.
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
				}

			} else {
				lv_seaFindResult.setVisibility(View.VISIBLE);
				layout_notData.setVisibility(View.GONE);
				layout_notNetWork.setVisibility(View.GONE);
				// A reply replaces the list when it is a first page or when no adapter is attached
				// yet. Otherwise it is appended. pageIndex is synced to the server's value only on
				// replacement.
				if (!isOrgin || lv_seaFindResult.getAdapter() == null) {
					pageIndex = mcBean.data.pageIndex;
					mData = mcBean.data.list;
					if (carStatus == null) {
						// On the All tab both fields point to the same list object, so pages later
						// appended to mData also grow mData_Status.
						mData_Status = mcBean.data.list;
					}
					// A new adapter is created and set only when the reply's list is non-null.
					if (mData != null) {
						shAdapter = new carKListAdapter();
						lv_seaFindResult.setAdapter(shAdapter);

					}
				} else {
					List<MobileCarBean.data.list> mData1 = mcBean.data.list;
					// The adapter reads mData directly, so appending to the same list and
					// notifying is enough to show the new rows.
					mData.addAll(mData1);
					shAdapter.notifyDataSetChanged();
				}
			}
		} else if (code == (Constant.INT_SERVER_CODE_LOGIN)) {// 未登录
			atDialog.myDiaLog(getActivity(), message);
		} else if (code == 809) {// 809--在其他手机登录
			Toast.makeText(getActivity(), "" + message,Toast.LENGTH_LONG).show();
			Intent intent = new Intent(getActivity(), UserLoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("phone", "");
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			SharedPreferanceUtils.clearData(getActivity());// 清空偏好设置

		} else {
			Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Restores full opacity when any popup is dismissed, whether by a button, the close icon or an
	 * outside touch. This undoes the 0.4 dim set before each popup is shown.
	 */
	class poponDismissListener implements OnDismissListener{
		@Override
		public void onDismiss() {

			backgroundAlpha(CarFragment.this.getActivity(),1f);
		}
	}

	/**中间提示弹出框（认证、添加车辆）*/
	public void diaLogPopupwindow(String messge){
		final View view = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
		ImageView iv_pop_close = (ImageView) view.findViewById(R.id.iv_pop_close);
		TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
		TextView tv_bottom_clean = (TextView) view.findViewById(R.id.tv_bottom_clean);
		TextView tv_sureText = (TextView) view.findViewById(R.id.tv_sureText);
		LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
		LinearLayout layout_forRZ = (LinearLayout) view.findViewById(R.id.layout_forRZ);
		LinearLayout iv_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
		LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);

		if("认证中".equals(messge)){
			iv_checkIng.setVisibility(View.VISIBLE);
			layout_toCheck.setVisibility(View.GONE);
		} else if(messge.indexOf("无法发布")!=-1) {
			tv_bottom_clean.setText("关闭");
			tv_sureText.setText("添加车辆");
		} else {
			iv_checkIng.setVisibility(View.GONE);
			layout_toCheck.setVisibility(View.VISIBLE);
		}
		tv_pop_context.setText(messge);

		int intHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
		int intWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
		// The width is 75% of the screen, computed in integer arithmetic with the multiplication
		// first. For example, 1080 px gives 1080*75/100 = 810 px. The height comes from a shared
		// constant.
		window = new PopupWindow(view, intWidth * 75/100, Constant.POP_HEIGHT_ONELINE);// 设置宽和高
		window.setAnimationStyle(R.style.PopupAnimation);// 动画效果
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 设置背景色
		window.setFocusable(true);
		window.setOutsideTouchable(true);// 点击其他地方消失
		// The activity is dimmed just before the dismiss listener is attached, so every path that
		// closes the popup restores opacity.
		backgroundAlpha(CarFragment.this.getActivity(), 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		// This replaces the colour drawable set a few lines above, so the rounded drawable is the
		// background that shows.
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		//关闭
		iv_pop_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		//取消
		layout_forQX.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		//去添加车辆或去认证
		layout_forRZ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				if(messge.indexOf("无法发布")!=-1) {
					Intent intent = new Intent(CarFragment.this.getActivity(), AddCar_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("addType", "addCar");
					intent.putExtras(bundle);
					CarFragment.this.startActivity(intent);
				} else {
					Intent intent = new Intent(CarFragment.this.getActivity(), IDent_Driver_Activity.class);
					Bundle bundle = new Bundle();
					// After a failed auth, the verification screen receives isClass "checkerror"
					// and the failure reason read in onViewCreated. Otherwise it receives isClass
					// "check".
					if("3".equals(auth_status)) {
						bundle.putString("isClass", "checkerror");
						bundle.putString("authFailedReason", strauthFailedReason);
					} else {
						bundle.putString("isClass", "check");
					}
					intent.putExtras(bundle);
					CarFragment.this.startActivity(intent);
				}

			}
		});

		//认证中
		iv_checkIng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		//更新popwindow
		window.update();
		//显示在界面中
		window.showAtLocation(view, Gravity.CENTER, 0, 0);
	}


	/**是否关闭自主接单弹出框*/
	private void isRelevancePopupwindow(){
		View view = getLayoutInflater().inflate(R.layout.pop_dialog_3, null);
		TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
		TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
		TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_textCancel);
		TextView tv_textThree = (TextView) view.findViewById(R.id.tv_textThree);
		tv_textOne.setText("无法发布空车");
		tv_textThree.setText("[我的]-[自主接单]已关闭");
		tv_cancel.setText("去开启");
		tv_textTwo.setVisibility(View.GONE);
		LinearLayout layout_fotLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
		LinearLayout layout_fotRight = (LinearLayout) view.findViewById(R.id.layout_forRight);

		int intHeight = CarFragment.this.getActivity().getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
		int intWidth = CarFragment.this.getActivity().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度

		window = new PopupWindow(view, intWidth * 80/100, Constant.POP_HEIGHT_TWOLINE);// 设置宽和高
		window.setAnimationStyle(R.style.PopupAnimation);// 动画效果
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 设置背景色
		window.setFocusable(true);
		window.setOutsideTouchable(true);// 点击其他地方消失
		backgroundAlpha(CarFragment.this.getActivity(), 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		//关闭
		tv_pop_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				window.dismiss();
			}
		});

		layout_fotLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转自主接单
				Intent intent = new Intent(CarFragment.this.getActivity(), MainFragment.class);
				Bundle bundle = new Bundle();
				bundle.putInt("pageIndex", 4);
				intent.putExtras(bundle);
				CarFragment.this.startActivity(intent);

				window.dismiss();
			}
		});

		//关闭弹出框
		layout_fotRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		//更新popwindow
		window.update();
		//显示在界面中
		window.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * Caches one row's views. It is stored as the row view's tag in getView, so a recycled row
	 * skips the findViewById calls.
	 */
	class ViewHolder {
		ImageView iv_vehPic, iv_isBox, iv_isInvoice, iv_prePayAmount_d;
		TextView tv_deployTime, tv_status, tv_vehNum, tv_srcCity, tv_srcCounty, tv_goodsSrcType, tv_destCity, tv_destCounty, tv_vehNo, tv_departTime, tv_departTime_end, tv_price, tv_prePayAmount_d, tv_vehType,tv_boxTypeValue;
		TextView tv_hideCarID;//点击空车id
		RelativeLayout layout_allhide;//整体布局
		Button btn_retUpdate, btn_delPublish, btn_overPublish,btn_aginPublish;//修改、删除、下架、重发车
	}

	/**空车listview适配器*/
	class carKListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return mData.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			// convertView is null only for a newly created row. Otherwise the holder comes back
			// from the tag.
			if(convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(CarFragment.this.getActivity(), R.layout.car_fragment_main_item, null);

				holder.iv_vehPic = (ImageView) view.findViewById(R.id.iv_vehPic);
				holder.iv_prePayAmount_d = (ImageView) view.findViewById(R.id.iv_prePayAmount_d);
				holder.tv_deployTime = (TextView) view.findViewById(R.id.tv_deployTime);
				holder.iv_isInvoice = (ImageView) view.findViewById(R.id.iv_isInvoice);
				holder.iv_isBox = (ImageView) view.findViewById(R.id.iv_isBox);
				holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
				holder.tv_vehType = (TextView) view.findViewById(R.id.tv_vehType);
				holder.tv_boxTypeValue = (TextView) view.findViewById(R.id.tv_boxTypeValue);
				holder.tv_vehNum = (TextView) view.findViewById(R.id.tv_vehNum);
				holder.tv_srcCounty = (TextView) view.findViewById(R.id.tv_srcCounty);
				holder.tv_srcCity = (TextView) view.findViewById(R.id.tv_srcCity);
				holder.tv_goodsSrcType = (TextView) view.findViewById(R.id.tv_goodsSrcType);
				holder.tv_destCity = (TextView) view.findViewById(R.id.tv_destCity);
				holder.tv_srcCity = (TextView) view.findViewById(R.id.tv_srcCity);
				holder.tv_destCounty = (TextView) view.findViewById(R.id.tv_destCounty);
				holder.tv_vehNo = (TextView) view.findViewById(R.id.tv_vehNo);
				holder.tv_departTime = (TextView) view.findViewById(R.id.tv_departTime);
				holder.tv_departTime_end = (TextView) view.findViewById(R.id.tv_departTime_end);
				holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
				holder.tv_prePayAmount_d = (TextView) view.findViewById(R.id.tv_prePayAmount_d);
				holder.tv_hideCarID = (TextView) view.findViewById(R.id.tv_hideCarID);

				holder.btn_retUpdate = (Button) view.findViewById(R.id.btn_retUpdate);
				holder.btn_delPublish = (Button) view.findViewById(R.id.btn_delPublish);
				holder.btn_aginPublish = (Button) view.findViewById(R.id.btn_aginPublish);
				holder.btn_overPublish = (Button) view.findViewById(R.id.btn_overPublish);
				holder.layout_allhide = (RelativeLayout) view.findViewById(R.id.layout_allhide);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			EtrapalApplication.imageLoader.displayImage(mData.get(position).getVehPic(), holder.iv_vehPic, HttpUrls.options);
			// isInvoice "1" hides the invoice icon and any other value shows it. The box icon
			// works the other way: isBox "1" shows it.
			if("1".equals(mData.get(position).getIsInvoice())) {
				holder.iv_isInvoice.setVisibility(View.GONE);
			} else {
				holder.iv_isInvoice.setVisibility(View.VISIBLE);
			}
			if("1".equals(mData.get(position).getIsBox())) {
				holder.iv_isBox.setVisibility(View.VISIBLE);
			} else {
				holder.iv_isBox.setVisibility(View.GONE);
			}
			holder.tv_deployTime.setText(mData.get(position).getDeployTime());
			
			// When the city is empty or null, the province is shown instead. For example, srcCity
			// "" with srcProvince set shows the province.
			if(!"".equals(mData.get(position).getSrcCity()) && mData.get(position).getSrcCity()!= null) {
				holder.tv_srcCity.setText(mData.get(position).getSrcCity());				
			} else {
				holder.tv_srcCity.setText(mData.get(position).getSrcProvince());			
			}
			if(!"".equals(mData.get(position).getDestCity()) && mData.get(position).getDestCity()!= null) {
				holder.tv_destCity.setText(mData.get(position).getDestCity());				
			} else {
				holder.tv_destCity.setText(mData.get(position).getDestProvince());				
			}
			
			holder.tv_destCounty.setText(mData.get(position).getDestCounty());
			holder.tv_srcCounty.setText(mData.get(position).getSrcCounty());
			
			// Types "1" and "2" both set the same label. Other values set nothing, so a recycled
			// row keeps the text it showed before.
			String strTransType = mData.get(position).getTransType();
			if("1".equals(strTransType)) {
				holder.tv_goodsSrcType.setText("回货");

			} else if("2".equals(strTransType)) {
				holder.tv_goodsSrcType.setText("回货");
			}
			
			// The colour is reset first so a recycled row does not keep col999 from an expired
			// row. Status 1 shows only the cancel button. Statuses 0 and 2 show delete and
			// republish. Status -2 shows delete, plus republish when partStatus is "1".
			String strStatus = mData.get(position).getStatus();
			holder.tv_status.setTextColor(getResources().getColor(R.color.col149));
			if("1".equals(strStatus)) {//发布中
				holder.tv_status.setText("发布中");
				holder.layout_allhide.setVisibility(View.VISIBLE);
				holder.btn_retUpdate.setVisibility(View.GONE);
				holder.btn_overPublish.setVisibility(View.VISIBLE);
				holder.btn_delPublish.setVisibility(View.GONE);
				holder.btn_aginPublish.setVisibility(View.GONE);
				
			} else if("0".equals(strStatus)) {//待发布
				holder.tv_status.setText("待发布");
				holder.layout_allhide.setVisibility(View.VISIBLE);
				holder.btn_retUpdate.setVisibility(View.GONE);
				holder.btn_overPublish.setVisibility(View.GONE);
				holder.btn_delPublish.setVisibility(View.VISIBLE);
				holder.btn_aginPublish.setVisibility(View.VISIBLE);
			} else if("2".equals(strStatus)) {//已失效
				holder.tv_status.setText("已失效");
				holder.tv_status.setTextColor(getResources().getColor(R.color.col999));
				holder.layout_allhide.setVisibility(View.VISIBLE);
				holder.btn_retUpdate.setVisibility(View.GONE);
				holder.btn_overPublish.setVisibility(View.GONE);
				holder.btn_delPublish.setVisibility(View.VISIBLE);
				holder.btn_aginPublish.setVisibility(View.VISIBLE);
				
			} else if("3".equals(strStatus)) {//运输中
				holder.tv_status.setText("运输中");
				// Hiding the whole button bar is enough for in-transit rows, so the individual
				// buttons are left untouched.
				holder.layout_allhide.setVisibility(View.GONE);
			
			} else if("-2".equals(strStatus)) {//已成交
				holder.layout_allhide.setVisibility(View.VISIBLE);
				holder.btn_retUpdate.setVisibility(View.GONE);
				holder.btn_overPublish.setVisibility(View.GONE);
				holder.btn_delPublish.setVisibility(View.VISIBLE);
				if("1".equals(mData.get(position).getPartStatus())) {//部分成交
					holder.tv_status.setText("部分成交");
					holder.tv_status.setTextColor(getResources().getColor(R.color.col149));
					holder.btn_aginPublish.setVisibility(View.VISIBLE);
					
				} else {//非部分成交
					holder.tv_status.setText("已成交");
					holder.btn_aginPublish.setVisibility(View.GONE);
				}
			}
			
			//3-空车数相关
			String carNumber = mData.get(position).getCarNumber();
			String remainVehNum = mData.get(position).getRemainVehNum();
			
			// A remaining count of "0" falls back to the total. For example, carNumber "3" with
			// remainVehNum "0" shows "3辆", and remainVehNum "2" shows "2辆".
			if("0".equals(remainVehNum)) {
				holder.tv_vehNum.setText(carNumber + "辆");
				
			} else {
				holder.tv_vehNum.setText(remainVehNum + "辆");

			}
			holder.tv_boxTypeValue.setText(mData.get(position).getBoxTypeValue()+" |  ");

			String vehType = mData.get(position).getVehType();
			// Codes 1 to 3 map to container sizes. Any other value, including null, shows the
			// unlimited label.
			if("1".equals(vehType)) {//1-40尺
				holder.tv_vehType.setText("1*40尺 |  ");
			} else if("2".equals(vehType)) {//2-20尺
				holder.tv_vehType.setText("2*20尺 |  ");
			} else if ("3".equals(vehType)) {//3-1*20尺
				holder.tv_vehType.setText("1*20尺 |  ");
			} else {//不限
				holder.tv_vehType.setText("不限 |  ");				
			}
			
			String prePayAmount = mData.get(position).getPrePayAmount();
			// The empty test and the null test run before Double.parseDouble, so only non-empty
			// text is parsed and it must be numeric. For example, "0.00" hides the icon and "500"
			// shows it. The text below is set in every case.
			if(!"".equals(prePayAmount) && prePayAmount != null && Double.parseDouble(prePayAmount) > 0d) {
				holder.iv_prePayAmount_d.setVisibility(View.VISIBLE);
			} else {
				holder.iv_prePayAmount_d.setVisibility(View.GONE);
			}
			holder.tv_prePayAmount_d.setText(prePayAmount + "/辆");			
			holder.tv_departTime.setText(mData.get(position).getDepartTimeStart() + " 至");
			holder.tv_departTime_end.setText(mData.get(position).getDepartTimeEnd());
			holder.tv_price.setText(mData.get(position).getPrice() + "/辆");
			
			// The hidden text view is what the list's item click listener reads to open the detail
			// screen.
			carID = mData.get(position).getId();
			holder.tv_hideCarID.setText(mData.get(position).getId());
			//删除
			holder.btn_delPublish.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {								
					popDelPopupwindow("是否删除发布?", mData.get(position).getId(), -1);
				}
			});
			//下架
			holder.btn_overPublish.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("wei", carID + "---" + strVehNo+"***" + mData.get(position).getId() + "===" + mData.get(position).getVehNo());
					popDelPopupwindow("是否取消发布?", mData.get(position).getId(), 0);
				}
			});
			//修改重新发布
			holder.btn_retUpdate.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转发车界面
					Intent intent = new Intent(getActivity(), Publish_CarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("isCar", "carFrag");
					bundle.putString("status", "2");
					bundle.putString("carID", mData.get(position).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			
			//重发车
			holder.btn_aginPublish.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkUserStatus("again", mData.get(position).getId());
				}
			});
			return view;
		}
	}

	/**
	 * 确认弹出框---type -1：删除；----type=0：下架
	 * */
	public void popDelPopupwindow(String message, final String carID, final int type){
		final View view = getLayoutInflater().inflate(R.layout.pop_dialog_toast, null);

		TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
		tv_pop_context.setText(message);

		LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
		LinearLayout layout_forQD = (LinearLayout) view.findViewById(R.id.layout_forQD);

		int intHeight = CarFragment.this.getActivity().getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
		int intWidth = CarFragment.this.getActivity().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
		window = new PopupWindow(view, intWidth * 75/100, Constant.POP_HEIGHT_ONELINE);// 设置宽和高
		window.setAnimationStyle(R.style.PopupAnimation);// 动画效果
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 设置背景
		window.setFocusable(true);
		window.setOutsideTouchable(true);// 点击其他地方消失
		backgroundAlpha(CarFragment.this.getActivity(), 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

		//取消
		layout_forQX.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		//确定
		layout_forQD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isOverCarForService(carID,type);
				window.dismiss();
			}
		});

		//更新popwindow
		window.update();
		//显示在界面中
		window.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 删除或下架发布
	 * type -1：删除；----type=0：下架
	 * */
	private void isOverCarForService(String headId, int type){
		Log.i("wei_______:", headId + "   ===   " + type);
		
		HttpUtils httpUtils = new HttpUtils();
		String url = "";
		if(type == -1) {
			url = HttpUrls.ssServerIP + "vehicle/deletePdtVehicle.do";// 删除
		} else if(type == 0) {
			url = HttpUrls.ssServerIP + "vehicle/cancelPdtVehicle.do";//下架
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("headId", headId);

			RequestParams p = new RequestParams();
			p.addHeader("sessionid", sessionid); // 头文件
			p.addHeader("Content-Type", "application/json");
			p.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			Log.i("wei数据", jsonObject.toString());

			httpUtils.send(HttpMethod.POST, url, p, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("url:", getRequestUrl());
					Log.i("json数据", responseInfo.result);
					String datas = responseInfo.result;
					try {
						JSONObject dataJsonObject = new JSONObject(responseInfo.result);
						int code = dataJsonObject.getInt("code");
						String message = dataJsonObject.getString("message");
						// On success, and also on a parse failure below, page 1 of the current tab
						// is reloaded, which shows the spinner again.
						if (code == (Constant.INT_SERVER_CODE_SUCCESS)) {// 数据请求成功

							Log.i("wei", "成功");
							Toast.makeText(CarFragment.this.getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
							carKongListForService(carStatus);
						} else if (code == (Constant.INT_SERVER_CODE_ERROR)) {
							Toast.makeText(CarFragment.this.getActivity(), "" + message, Toast.LENGTH_SHORT).show();
						} else if (code == (Constant.INT_SERVER_CODE_LOGIN)) {//未登录
							atDialog.myDiaLog(CarFragment.this.getActivity(), message);
						}  else if(code < 0) {//登录信息已过期
							Log.d("/////", "123456789");
							atDialog.myDiaLog(CarFragment.this.getActivity(), "登录信息已过期，请重新登录");
						}
					}catch (Exception e) {
						e.printStackTrace();
						if (CarFragment.this.getActivity() != null) {
							Toast.makeText(CarFragment.this.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
							carKongListForService(carStatus);
						}
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					// A network failure is only logged. The list is not reloaded and no message is
					// shown.
					Log.i("wei", "错误信息：" + msg);
				}// onFailure
			});// send

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * getList waits about a second and returns null. update then sends the next-page request and
	 * ends the footer animation. The "loaded" toast appears when the request is sent, before its
	 * reply arrives.
	 */
	private void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public void update(List<?> ls) {
				if (CarFragment.this.getActivity() != null) {
					getDataFromServer_Next();
					Toast.makeText(CarFragment.this.getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
				}
				mPulltorefresh.onFooterLoadFinish();
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * Works like loadMoreTask but reloads page 1 of the current tab. The header animation is ended
	 * only while the fragment is still attached to an activity.
	 */
	private void refreshTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public void update(List<?> ls) {
				if (CarFragment.this.getActivity() != null) {
					carKongListForService(carStatus);
					Utils.showCenterToast(CarFragment.this.getActivity(),"数据更新完毕");
					mPulltorefresh.onHeaderRefreshFinish();
				}
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha 透明度
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	@Override
	public boolean onBackPressed() {
		Log.i("Debug", "" + this.getActivity().getSupportFragmentManager().getBackStackEntryCount()
				+ ",,,,,,,,,,,,,,,,,,,,");
		return true;
	}

	/**
	 * 功能描述：初始化ProgressDialog
	 */
	private void initProgressDialog() {

		pd = new ProgressDialog(getActivity());
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setIndeterminate(false);
		pd.setMessage("正在加载，请稍候...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}
}
