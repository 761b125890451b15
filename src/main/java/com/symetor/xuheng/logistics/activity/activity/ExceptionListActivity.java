/*
 * Shows the exceptions reported against one order. onCreate reads the order id, order status and
 * vehicle number from the launching intent. Every onStart posts the order id as JSON with the
 * stored session id; on a success code Gson fills mData and a new ExceptionListAdapter is
 * installed. Each row shows status, declarer, type, description, any vehicle change and a grid of
 * pictures split from a semicolon-separated string. Tapping a picture copies that row's pictures
 * into mImgs and opens a full-screen ViewPager popup at the tapped index, while the header's right
 * button opens ExceptionCarActivity for the same order.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.ExceptionListBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.TounChImageView;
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
import org.json.JSONObject;

public class ExceptionListActivity extends BaseActivity {

	/**
	 * strOrdLineId holds the "strGoodsId" extra and is sent to the server as "ordId"; sessionid is
	 * read once in onCreate and sent as a request header.
	 */
	private String strOrdLineId,sessionid,strStatus,strCarNo;
	private LinearLayout layout_notData;
	private ListView lv_seaFindResult;
	private ExceptionListBean exceptionListBean;
	/**
	 * Null until the first successful response, which is why the adapter, whose getCount reads it,
	 * is only created after the assignment.
	 */
	private List<ExceptionListBean.data> mData;
	private ExceptionListAdapter exceptionListAdapter;

	private int pageIndex;
	private int pageSize=10;
	/**
	 * Scratch list cleared and refilled on every bind of a row with pictures.
	 */
	private ArrayList<String> imagePaths=new ArrayList<String>();
	/**
	 * Pictures of the last tapped row; it is cleared and refilled in place so the single
	 * MyPageAdapter instance sees the new contents.
	 */
	private List<String> mImgs=new ArrayList<String>();
	private ImageAdapter imageAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_list);
		tvCenter.setText("查看异常");
		sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
		// The launching intent must carry extras, because the bundle is dereferenced straight
		// away.
		Bundle bundle=getIntent().getExtras();
		strOrdLineId=bundle.getString("strGoodsId");
		strStatus =bundle.getString("strStatus");
		strCarNo=bundle.getString("strCarNo");
		lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);
		btn_rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ExceptionListActivity.this, ExceptionCarActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("strGoodsId", strOrdLineId);
				bundle.putString("strCarNo", strCarNo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, so returning from ExceptionCarActivity
		// reloads the list.
		getOrderDataFromServer();
	}
	/**
	 * Counts bound rows whose status is "0". Nothing shown resets it, so once any such row is
	 * bound the right button stays hidden for the activity's life.
	 */
	private int intException=0;
	private void getOrderDataFromServer()
	{
		initProgressDialog();
		// Appends the current time in milliseconds, so no two requests share a URL.
		String strurIP = "?timstrap=" + String.valueOf(System.currentTimeMillis());
		HttpUtils hUtils = new HttpUtils();
		String strUrl = HttpUrls.ssServerIP + "ordexcption/getOrderExceptionList.do" + strurIP;//加载最新的数据

		// The body is the single-field object {"ordId": ...}, sent as a UTF-8 string with a JSON
		// content type.
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("ordId", strOrdLineId);
			RequestParams params = new RequestParams();
			params.addHeader("sessionid", sessionid);
			params.addHeader("Content-Type", "application/json");
			params.setBodyEntity(new StringEntity(jsObj.toString(), "UTF-8"));
			Log.i("wei数据", jsObj.toString());
			hUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "------------------"+getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("异常列表json数据", responseInfo.result);
					String json=responseInfo.result;
					try {
						JSONObject jsonObject=new JSONObject(responseInfo.result);
						// getInt and getString throw when a key is missing; the catch below then
						// shows the parse-failure toast.
						int code=jsonObject.getInt("code");
						String message=jsonObject.getString("message");
						// Success parses the data, the error code shows the message, the login
						// code opens a dialog, 809 sends the user to login, and any negative code
						// shows an expired-login dialog. Other codes only dismiss the progress
						// dialog.
						if(code== Constant.INT_SERVER_CODE_SUCCESS)
						{
							Gson gson=new Gson();
							// The whole response string is parsed a second time into the bean, and
							// each success replaces the previous adapter.
							exceptionListBean=gson.fromJson(json,ExceptionListBean.class);
							mData=exceptionListBean.data;
							exceptionListAdapter=new ExceptionListAdapter();
							lv_seaFindResult.setAdapter(exceptionListAdapter);
						}else  if(code==Constant.INT_SERVER_CODE_ERROR)
						{
							Toast.makeText(ExceptionListActivity.this,""+message,Toast.LENGTH_SHORT).show();
						}else if(code== Constant.INT_SERVER_CODE_LOGIN)
						{
							atDialog.myDiaLog(ExceptionListActivity.this,message);
						}else if(code==809)
						{
							Toast.makeText(ExceptionListActivity.this,""+message,Toast.LENGTH_LONG).show();
							Intent intent= new Intent(ExceptionListActivity.this, UserLoginActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("phone","");
							intent.putExtras(bundle);
							startActivity(intent);
							// Runs after startActivity and clears every stored preference,
							// including the session id read in onCreate.
							SharedPreferanceUtils.clearData(ExceptionListActivity.this);
						}else if(code<0)
						{
							Log.d("/////","123456789");
							atDialog.myDiaLog(ExceptionListActivity.this,"登录信息已过期，请重新登录");
						}
					} catch (Exception e) {
						Toast.makeText(ExceptionListActivity.this,"数据解析失败",Toast.LENGTH_SHORT).show();
					}
					// Dismisses the progress dialog one second after a response is handled. A parse
					// error shows a toast, and this still runs.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
						}
					}, 1000);

				}

				@Override
				public void onFailure(HttpException e, String s) {
					Log.i("wei", "错误信息："+s);
					// Dismisses at once, unlike the delayed dismiss on success.
					pd.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted whether or not building the request threw, one second after the request is sent.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pd.dismiss();
			}
		}, 1000);
	}

	/**
	 * Indexed by page position; it is resized to match mImgs before each popup opens.
	 */
	ImageView mImageViews[];
	private MyPageAdapter myPageAdapter = new MyPageAdapter();
	ViewPager viewPager;
	/**
	 * Index of the tapped picture; set to -1 once consumed.
	 */
	private int myPositon;
	/**
	 * ViewPager builds pages on demand; each page is a TounChImageView filled by Picasso, and
	 * tapping it closes the popup.
	 */
	class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem stored for this position.
			container.removeView(mImageViews[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView imageView = new TounChImageView(ExceptionListActivity.this);
			try {
				Log.i("wei", myPositon+"切换"+position);
				// popCheckImage selects the tapped page and clears myPositon before any page is
				// built, so each page shows its own position.
				if (myPositon != -1)
				{
					position=myPositon;
				}
				// Shows a placeholder while loading and the launcher icon on error; any exception,
				// such as an index outside mImgs, is swallowed and the page stays blank.
				Picasso.with(ExceptionListActivity.this)
						.load(mImgs.get(position))
						.placeholder(R.mipmap.id_demo)
						.error(R.mipmap.ic_launcher)
						.into(imageView);
				myPositon = -1;
			}catch (Exception e)
			{}
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					window.dismiss();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Kept so destroyItem can remove exactly this view later.
			mImageViews[position] = imageView;
			return imageView;
		}

	}
	/**
	 * Builds a popup the size of the display around the picture pager.
	 */
	private void popCheckImage()
	{
		View view=getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);


		int height=getWindowManager().getDefaultDisplay().getHeight();
		int width=getWindowManager().getDefaultDisplay().getWidth();
		viewPager= (ViewPager) view.findViewById(R.id.img_viewpager);
		viewPager.setAdapter(myPageAdapter);
		// Must run before myPositon is cleared; tapping the third picture sets myPositon to 2, so
		// the pager opens on page 2.
		viewPager.setCurrentItem(myPositon);
		myPositon = -1;
		window=new PopupWindow(view,width,height);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// Dims the activity to 0.4 alpha; the dismiss listener set next restores 1.
		backgroundAlpha(ExceptionListActivity.this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		window.update();
		window.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	@Override
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(ExceptionListActivity.this, 1f);
		}
	}
	/**
	 * Caches one list row's views; it is created once per inflated row and kept as the row's tag.
	 */
	class ViewHolder
	{
		TextView tv_createTime,tv_exceptionStatus,tv_itemDriver,tv_infoVehicleNo,
				tv_driverORShip,tv_infoExceptionType,tv_infoExceptionDesc,tv_infoChangeVehicleNo;
		MyGridView gridView1;
		LinearLayout layout_ECarInfo,layout_EUpdateType,layout_changeCarNo;
	}
	class ViewHolder_im
	{
		ImageView item_imageView1,iv_itemDelete;
	}
	/**
	 * Copies the shared imagePaths list when created; that list is cleared and refilled each
	 * time a row with pictures is bound.
	 */
	class ImageAdapter extends BaseAdapter {
		private final ArrayList<String> paths = new ArrayList<String>(imagePaths);

		@Override
		public int getCount() {
			return paths.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder_im imHolder=new ViewHolder_im();
			View view;
			view=View.inflate(ExceptionListActivity.this,R.layout.imageview_item,null);
			imHolder.item_imageView1=(ImageView)view.findViewById(R.id.item_imageView1);
			imHolder.iv_itemDelete=(ImageView)view.findViewById(R.id.iv_itemDelete);
			view.setTag(imHolder);
			Log.i("wei", "---" + imagePaths.toString());
			EtrapalApplication.imageLoader.displayImage(paths.get(position), imHolder.item_imageView1, HttpUrls.options);
			return view;
		}
	}
	/**
	 * Rows come from mData; getItem returns null, so callers work from mData by position.
	 */
	class ExceptionListAdapter extends BaseAdapter
	{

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
			// A recycled row keeps whatever text and visibility its previous binding set, so later
			// branches set both outcomes where they differ.
			if (convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(ExceptionListActivity.this, R.layout.exception_item, null);
				holder.tv_createTime = (TextView) view.findViewById(R.id.tv_createTime);
				holder.tv_exceptionStatus = (TextView) view.findViewById(R.id.tv_exceptionStatus);
				holder.tv_itemDriver = (TextView) view.findViewById(R.id.tv_itemDriver);
				holder.tv_infoVehicleNo = (TextView) view.findViewById(R.id.tv_infoVehicleNo);
				holder.tv_driverORShip=(TextView) view.findViewById(R.id.tv_driverORShip);
				holder.tv_infoExceptionType = (TextView) view.findViewById(R.id.tv_infoExceptionType);
				holder.tv_infoExceptionDesc = (TextView) view.findViewById(R.id.tv_infoExceptionDesc);
				holder.tv_infoChangeVehicleNo = (TextView) view.findViewById(R.id.tv_infoChangeVehicleNo);
				holder.layout_ECarInfo=(LinearLayout)view.findViewById(R.id.layout_ECarInfo);
				holder.layout_EUpdateType=(LinearLayout)view.findViewById(R.id.layout_EUpdateType);
				holder.layout_changeCarNo = (LinearLayout) view.findViewById(R.id.layout_changeCarNo);
				holder.gridView1 = (MyGridView) view.findViewById(R.id.gridView1);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			// Status "0" means in progress and gets the orange colour. The counter grows on every
			// bind, including rebinds while scrolling.
			if("0".equals(mData.get(position).getStatus())){
				holder.tv_exceptionStatus.setTextColor(getResources().getColor(R.color.colff8));
				holder.tv_exceptionStatus.setText("处理中");
				intException=intException+1;
			}else{
				holder.tv_exceptionStatus.setText("已处理");
			}
			//有处理中的异常或状态为5时隐藏右侧按钮
			if(intException>0||"5".equals(strStatus))
			{
				btn_rightButton.setVisibility(View.GONE);
			}else{
				btn_rightButton.setVisibility(View.VISIBLE);
			}
			
			String creatorName=mData.get(position).getCreatorName();
			// Creator types "1" and "2" are drivers and show the full name. Any other type shows
			// only the first character plus "**"; an empty or null name shows only "**".
			if("1".equals(mData.get(position).getCreatorType())
					||"2".equals(mData.get(position).getCreatorType()))
			{//申报人为司机
				holder.tv_driverORShip.setText("申报司机：");
				holder.tv_itemDriver.setText(creatorName);
				holder.layout_ECarInfo.setVisibility(View.VISIBLE);
			}else
			{//申报人为货主，姓名只显示首字
				String strName=(creatorName == null || creatorName.isEmpty()) ? "" : creatorName.substring(0,1);
				holder.tv_driverORShip.setText("申报货主：");
				holder.tv_itemDriver.setText(strName+"**");
				holder.layout_ECarInfo.setVisibility(View.GONE);
			}
			
			holder.tv_createTime.setText(mData.get(position).getCreateTime());
			holder.tv_infoVehicleNo.setText(mData.get(position).getVehicleNo());
			String strType = mData.get(position).getExceptionType();
			// Type codes "1" to "5" map to fixed labels; any other value, including null, leaves
			// the label blank.
			if ("1".equals(strType)) {
				holder.tv_infoExceptionType.setText("车头故障");
			} else if ("2".equals(strType)) {
				holder.tv_infoExceptionType.setText("挂车故障");
			} else if ("3".equals(strType)) {
				holder.tv_infoExceptionType.setText("其他");
			} else if ("4".equals(strType)) {
				holder.tv_infoExceptionType.setText("集装箱问题");
			} else if ("5".equals(strType)) {
				holder.tv_infoExceptionType.setText("货源问题");
			} else {
				holder.tv_infoExceptionType.setText("");
			}
			// "".equals(null) is false, so a null description falls through to the null check and
			// also shows "暂无".
			if ("".equals(mData.get(position).getExceptionDesc()) || mData.get(position).getExceptionDesc() == null) {
				holder.tv_infoExceptionDesc.setText("暂无");
			} else {
				holder.tv_infoExceptionDesc.setText(mData.get(position).getExceptionDesc());
			}
			// Only "0" hides the changed-vehicle row; null or any other value shows it with the
			// new vehicle number.
			if ("0".equals(mData.get(position).getIsChangeVehicle())) {
				holder.layout_changeCarNo.setVisibility(View.GONE);
			} else {
				holder.layout_changeCarNo.setVisibility(View.VISIBLE);
				holder.tv_infoChangeVehicleNo.setText(mData.get(position).getChangeVehicleNo());
			}
			final String strImg = mData.get(position).getAbPic();
			if ("".equals(strImg) || strImg == null || strImg.isEmpty()) {
				holder.gridView1.setVisibility(View.GONE);
			} else {
				// For example "a.jpg;b.jpg" splits into two grid cells.
				String[] strPic = strImg.split(";");
				if (imagePaths != null) {
					imagePaths.clear();
				}
				// A non-empty string made only of separators, such as ";;", splits into zero
				// elements and hides the grid.
				if (strPic.length > 0) {
					for (int i = 0; i < strPic.length; i++) {
						imagePaths.add(strPic[i]);
					}
					// The new adapter copies imagePaths now, so this row's grid keeps its own list
					// after the next row refills it.
					imageAdapter = new ImageAdapter();
					holder.gridView1.setAdapter(imageAdapter);
					holder.gridView1.setVisibility(View.VISIBLE);
				} else {
					holder.gridView1.setVisibility(View.GONE);
				}
				Log.i("wei", imagePaths.size() +"______________________" + strPic.length);
			}

			// Re-splits this row's pictures when tapped, because imagePaths by then holds
			// whichever row was bound last.
			holder.gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View convertView, int position12, long id) {
					ArrayList<String> mImgss = new ArrayList<String>();
					String strImgs = mData.get(position).getAbPic();
					String[] strss = strImgs.split(";");
					if (strss.length > 0) {
						for (int i = 0; i < strss.length; i++) {
							mImgss.add(strss[i]);
						}
					}
					if (mImgs != null) {
						mImgs.clear();
					}
					mImgs.addAll(mImgss);
					// position12 is the picture index within the grid, while position is the row
					// index captured by the final parameter.
					mImageViews = new ImageView[mImgs.size()];
					myPositon = position12;
					popCheckImage();
				}
			});
			return view;
		}
	}

}
