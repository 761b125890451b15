/*
 * Shows the details of one exception report for an order. onCreate reads the order id and the
 * caller's status from the intent extras, and getDataForService posts that id with the stored
 * session id, then fills the screen from the parsed reply. The reply's semicolon-separated picture
 * string feeds both the thumbnail grid (imagePaths) and a full-screen ViewPager popup (mImgs).
 * myPositon passes the starting page from the click handler to MyPageAdapter. The title-bar action
 * opens ExceptionCarActivity with strLineId and strVehNo, and both are set only after a successful
 * reply.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.ExceptionInfoBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.TounChImageView;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.MyGridView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionCarInfoActivity extends BaseActivity {

	private MyGridView gridView1;
	private ImageView iv_carException;
	private TextView tv_infoVehicleNo, tv_infoExceptionType,
			tv_infoExceptionDesc,tv_infoChangeVehicleNo;
	private LinearLayout layout_ECarInfo,layout_EUpdateType,layout_changeCarNo;
	private TextView tv_updateInfo;

	private ImageAdapter imageAdapter;
	/**
	 * strOrdLineId comes from the "strGoodsId" extra and is sent as ordId. strLineId is the ordId
	 * the server returns, and it is the value forwarded when reporting.
	 */
	private String strOrdLineId,strLineId;
	/**
	 * strStatus is the exception status from the reply, and strStatus_head is the status the
	 * caller passed in. Together they decide whether the report action is shown.
	 */
	private String strStatus,strStatus_head;
	private String sessionid;
	
	/**
	 * Vehicle number handed to ExceptionCarActivity: the changed vehicle number when the reply has
	 * one, otherwise the original number.
	 */
	private String strVehNo;

	private ExceptionInfoBean exceptionInfoBean;

	ViewPager viewPager;
	/**
	 * Pager views stored by page index so destroyItem can remove the same view it was given. The
	 * array is sized to mImgs once pictures arrive.
	 */
	ImageView[] mImageViews;
	private List<String> mImgs = new ArrayList<String>();
	private MyPageAdapter myPageAdapter = new MyPageAdapter();
	private TextView tv_photoIndex;
	/**
	 * Page forced on the next instantiateItem call; -1 means the pager's own position is used.
	 */
	private int myPositon;

	/**
	 * Picture URLs split from the reply. Nothing here clears the list, so each successful reply
	 * appends to it.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_exceptioninfo_activity);
		tvCenter.setText("异常详情");
		sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
		// The caller must supply extras, since getExtras returns null when there are none.
		Bundle data = getIntent().getExtras();
		strOrdLineId = data.getString("strGoodsId");
		strStatus_head = data.getString("strStatus");
		initView();
		getDataForService();
		tv_rightText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ExceptionCarInfoActivity.this,
						ExceptionCarActivity.class);
				Bundle data = new Bundle();
				data.putString("strGoodsId", strLineId);
				data.putString("strCarNo", strVehNo);
				intent.putExtras(data);
				startActivity(intent);
				// Closing this screen lets the report screen replace it rather than sit on top of
				// it.
				finish();
			}
		});
	}

	private void initView() {
		gridView1 = (MyGridView) findViewById(R.id.gridView1);
		iv_carException = (ImageView) findViewById(R.id.iv_carException);
		tv_infoVehicleNo  = (TextView) findViewById(R.id.tv_infoVehicleNo);
		tv_infoExceptionType = (TextView) findViewById(R.id.tv_infoExceptionType);
		tv_infoExceptionDesc  = (TextView) findViewById(R.id.tv_infoExceptionDesc);
        tv_infoChangeVehicleNo = (TextView) findViewById(R.id.tv_infoChangeVehicleNo);
        layout_changeCarNo = (LinearLayout) findViewById(R.id.layout_changeCarNo);
		layout_EUpdateType = (LinearLayout) findViewById(R.id.layout_EUpdateType);
		layout_ECarInfo = (LinearLayout) findViewById(R.id.layout_ECarInfo);
		tv_updateInfo = (TextView) findViewById(R.id.tv_updateInfo);
	
		iv_carException.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Setting myPositon to 0 before the popup builds its pages makes the viewer open
				// on the first picture.
				myPositon = 0;
				popCheckImage();
			}
		});
	}

	// 数据请求
	private void getDataForService() {
		HttpUtils httpUtils = new HttpUtils();
		Long times = System.currentTimeMillis();
		// The current millisecond time is added as a query parameter, so each request goes to a
		// distinct URL.
		String timeStrap = "?timstrap=" + String.valueOf(times);
		String url = HttpUrls.ssServerIP + "ordexcption/getOrderException.do" + timeStrap;
		JSONObject data = new JSONObject();
		try {
			data.put("ordId", strOrdLineId);
			RequestParams params = new RequestParams();
			
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			// The body is {"ordId": ...} as UTF-8 JSON, sent with a JSON content type and the
			// session id header.
			params.setBodyEntity(new StringEntity(data.toString(), "UTF-8"));
			Log.i("lin数据","post数据"+data.toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						public void onStart() {
							super.onStart();
							Log.i("lin", "*-------------------**-"+ getRequestUrl());
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("异常详情json：", responseInfo.result);
							try {
								// validates that the response is JSON
								new JSONObject(
										responseInfo.result);
								String result = responseInfo.result;
								Gson gson = new Gson();
								exceptionInfoBean = gson.fromJson(result,
										ExceptionInfoBean.class);
								int code = exceptionInfoBean.code;
								String message = exceptionInfoBean.message;
								if (Constant.INT_SERVER_CODE_SUCCESS == code) {

									String strPic = exceptionInfoBean.data
											.getAbPic();
									strLineId = exceptionInfoBean.data.getOrdId();
									strVehNo = exceptionInfoBean.data.getChangeVehicleNo();
									// Falls back to the original vehicle number when no change was
									// recorded. "".equals(null) is false, so the null test still
									// runs.
									if("".equals(strVehNo) || strVehNo == null){
										strVehNo = exceptionInfoBean.data.getVehicleNo();
									}

									// Pictures arrive as one string, so "a.jpg;b.jpg" yields two
									// thumbnails and two pager pages. An empty or null string
									// hides the image that opens the viewer.
									if ("".equals(strPic) || strPic == null || strPic.isEmpty()) {
										iv_carException.setVisibility(View.GONE);
									} else {
										String[] allPic = strPic.split(";");
										for (int i = 0; i < allPic.length; i++) {
											imagePaths.add(allPic[i]);
										}

										imageAdapter = new ImageAdapter();
										gridView1.setAdapter(imageAdapter);
										// mImgs mirrors imagePaths for the pager. mImageViews gets
										// the same length so instantiateItem can store each page
										// by index.
										mImgs.addAll(imagePaths);
									 	mImageViews = new ImageView[mImgs.size()];
										
									}
									strStatus = exceptionInfoBean.data.getStatus();
									Log.i("lin",strStatus_head+"异常状态"+strStatus);
									// The report action appears only when the exception status is
									// "1" and the caller's status is none of "5", "6" or "41".
									if("1".equals(strStatus) && !"5".equals(strStatus_head) && !"6".equals(strStatus_head) && !"41".equals(strStatus_head)){
										tv_rightText.setVisibility(View.VISIBLE);
										tv_rightText.setText("异常申报");
									}else{
										tv_rightText.setVisibility(View.GONE);
									}
									tv_infoVehicleNo.setText(exceptionInfoBean.data.getVehicleNo());
									String strType = exceptionInfoBean.data.getExceptionType();
									// With no exception type, the vehicle-info and type rows are
									// hidden and the description label is renamed.
									if("".equals(strType) || strType == null){
										layout_ECarInfo.setVisibility(View.GONE);
										layout_EUpdateType.setVisibility(View.GONE);
										tv_updateInfo.setText("异常描述");
									}else{
										// Type "1" and type "2" map to specific fault labels, and
										// any other non-empty value shows the generic label.
										if("1".equals(strType)){
											tv_infoExceptionType.setText("车头故障");
										}else if("2".equals(strType)){
											tv_infoExceptionType.setText("挂车故障");
										}else{
											tv_infoExceptionType.setText("其他");
										}
									}
									tv_infoExceptionDesc.setText(exceptionInfoBean.data.getExceptionDesc());
								    // The changed-vehicle row appears for any value other than
								    // "0", including null.
								    if("0".equals(exceptionInfoBean.data.getIsChangeVehicle())){
								    	layout_changeCarNo.setVisibility(View.GONE);
								    }else{
								    	layout_changeCarNo.setVisibility(View.VISIBLE);
								    	
								    	tv_infoChangeVehicleNo.setText(exceptionInfoBean.data.getChangeVehicleNo());
								    }
									
								} else if (code == Constant.INT_SERVER_CODE_ERROR) {
									// An error code shows the server's message as a centered
									// toast.
									Utils.showCenterToast(ExceptionCarInfoActivity.this, ""+ message);
								} else if (code == Constant.INT_SERVER_CODE_LOGIN) {
									// A login code hands the message to atDialog.
									atDialog.myDiaLog(ExceptionCarInfoActivity.this,message);

								} else {
									Utils.showCenterToast(ExceptionCarInfoActivity.this, ""
											+ message);
								}
							} catch (JSONException e) {
								// Reached when the body is not valid JSON; the parse error text is
								// shown in a toast.
								e.printStackTrace();
								Toast.makeText(ExceptionCarInfoActivity.this, "错误" + e.getMessage(),
										Toast.LENGTH_LONG).show();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Network or HTTP failures show the library's message.
							Toast.makeText(ExceptionCarInfoActivity.this, "错误"+msg,
									Toast.LENGTH_LONG).show();
						}

					});

		} catch (Exception e) {
			// Exceptions while building the request, such as from the string entity, are only
			// logged, and no request is sent.
			e.printStackTrace();
		}

	}

	class ViewHolder {
		ImageView item_imageView1;
		ImageView iv_itemDelete;
	}

	/**
	 * Thumbnail grid adapter over imagePaths. getView inflates a fresh cell on every call and
	 * ignores convertView, so no recycled cell can keep an old image.
	 */
	class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imagePaths.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = View.inflate(ExceptionCarInfoActivity.this,
					R.layout.imageview_item, null);
			viewHolder.item_imageView1 = (ImageView) convertView
					.findViewById(R.id.item_imageView1);
			viewHolder.iv_itemDelete = (ImageView) convertView
					.findViewById(R.id.iv_itemDelete);
			convertView.setTag(viewHolder);
			Log.i("lin", "---" + imagePaths.toString());
			// Loads the URL for this position through the application's shared image loader, using
			// the display options from HttpUrls.
			EtrapalApplication.imageLoader.displayImage(imagePaths.get(position), viewHolder.item_imageView1, HttpUrls.options);

			return convertView;
		}
	}

	/**
	 * Pager adapter for the full-screen viewer. Each page is a TounChImageView that Picasso loads
	 * from mImgs.
	 */
	class MyPageAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TounChImageView view = new TounChImageView(ExceptionCarInfoActivity.this);
			
			try {
				Log.i("lin", myPositon + "切换" + position);
				// A pending myPositon replaces the requested position once and is then reset, so
				// later pages use their own positions.
				if (myPositon != -1) {
					position = myPositon;
					myPositon = -1;
				}
				// The index shown is one-based and is set only for the current page, so with
				// myPositon 0 and three images the label reads 1/3.
				if (position == viewPager.getCurrentItem()) {
					tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
				}

				// Shows id_demo while loading and ic_launcher if the load fails.
				Picasso.with(ExceptionCarInfoActivity.this).load(mImgs.get(position)).placeholder(R.mipmap.id_demo).error(R.mipmap.ic_launcher).into(view);

				// Reset again after loading, so a forced index is used by one page only.
				myPositon = -1;

			} catch (Exception e) {
				e.printStackTrace();
			}

			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Tapping a page closes the popup, and the dismiss listener then restores the
					// background.
					window.dismiss();
				}
			});

			container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The view is stored under the position actually loaded, which may be the forced one.
			mImageViews[position] = view;
			return view;
		}

		@Override
		public int getCount() {
			return mImgs.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mImageViews[position]);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Each page key is the view itself, so identity comparison is enough.
			return view == object;
		}
	}

	/**
	 * Builds the popup anew on each open: a fresh ViewPager gets the shared myPageAdapter and a
	 * listener that keeps the index label current, and the window fills the display.
	 */
	private void popCheckImage() {
		View wm = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
		int winHeight = getWindowManager().getDefaultDisplay().getHeight();
		int winWidth = getWindowManager().getDefaultDisplay().getWidth();
		tv_photoIndex = (TextView) wm.findViewById(R.id.tv_photoIndex);
		viewPager = (ViewPager) wm.findViewById(R.id.img_viewpager);
		viewPager.setAdapter(myPageAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The label is one-based, so the third of five pictures reads 3/5.
				tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
			}
		});
		window = new PopupWindow(wm,winWidth,winHeight);
		window.setAnimationStyle(R.style.PopupAnimation);
		
		
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// Dims the activity to 0.4 alpha while the popup is open; poponDismissListener sets it
		// back to 1.
		backgroundAlpha(this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.update();
		window.showAtLocation(wm, Gravity.CENTER, 0, 0);
		
	}

	@Override
	public void backgroundAlpha(Activity context, float bgAlpha) {
		// Writes alpha into the activity window's attributes and adds FLAG_DIM_BEHIND;
		// setAttributes applies both.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/**
	 * Restores full opacity whenever the popup is dismissed, whether by a page tap or an outside
	 * touch.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(ExceptionCarInfoActivity.this, 1f);
		}
	}
}
