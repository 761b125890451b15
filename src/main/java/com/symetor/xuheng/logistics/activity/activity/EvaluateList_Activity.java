/*
 * Shows a paged list of evaluations fetched from the server, with pull-down refresh, pull-up
 * load-more, and a delete action on each row. Every request is a JSON POST with a sessionid
 * header. First-page loads reset pageIndex to 1 and rebuild the adapter. Next-page loads raise
 * pageIndex before sending and lower it again on a network failure or an empty page. process
 * parses successful replies into evaluateBeanData, the list the adapter reads. A row's delete
 * button opens a centred confirmation popup that dims the window, and confirming sends a delete
 * and then reloads the first page.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.EvaluateBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评价列表
 *
 */
public class EvaluateList_Activity extends BaseActivity {

	private AbPullToRefreshView mPulltorefresh;
	/**
	 * Page last requested, starting at 1. It is raised before a next-page request, lowered when
	 * that request fails or comes back empty, and replaced by the server's reported page after a
	 * successful refresh.
	 */
	private int pageIndex;
	/**
	 * Rows per page, sent with every list request.
	 */
	private int pageSize=10;
	/**
	 * Sent as evaluaScore. While it is null, org.json's put drops the key, so the body is only
	 * {"pageIndex":1,"pageSize":10}. Nothing in this class assigns it.
	 */
	private Integer eStatus=null;
	private ListView lv_seaFindResult;
	/**
	 * Last list reply parsed by process; each successful reply overwrites it.
	 */
	private EvaluateBean evaluateBean;
	/**
	 * Backing list for the adapter. A first-page load replaces it and a next-page load appends to
	 * it in place.
	 */
	private List<EvaluateBean.data.list> evaluateBeanData;
	/**
	 * Stays null until the first non-empty page arrives; while it is null, process handles a
	 * load-more reply as a refresh.
	 */
	private evaluateListAdapter eAdapter;
	/**
	 * Shown in place of the list when the first page comes back empty.
	 */
	private LinearLayout layout_notData;
	/**
	 * Read once in onCreate and sent as a header with every list and delete request.
	 */
	private String sessionid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_pull_list);
		tvCenter.setText("我的评价");
		
		// Must be read before getDataFromServer at the end of onCreate, because that request sends
		// it as a header.
		sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
		mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
		lv_seaFindResult = (ListView)findViewById(R.id.lv_seaFindResult);
		layout_notData = (LinearLayout)findViewById(R.id.layout_notData);
		
		// Each gesture goes through an AbTask that waits about a second before it starts its
		// request.
		mPulltorefresh.setPullRefreshEnable(true);
		mPulltorefresh.setLoadMoreEnable(true);
		// 设置上拉刷新加载监听
		mPulltorefresh
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						loadMoreTask();
					}
				});
		// 设置下拉刷新监听
		mPulltorefresh
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						refreshTask();
					}
				});
		// The first load runs without a pull gesture, so no refresh header is shown for it.
		getDataFromServer();//加载数据
	}
	
	/**
	 * 从服务器加载数据（第一页）
	 */
	private void getDataFromServer() {
		// Resets to the first page so a refresh after paging starts over; process then overwrites
		// this with the page number the reply carries.
		pageIndex=1;
		com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
		// Next-page loads use the same endpoint; only the pageIndex sent differs.
		final String url =HttpUrls.ssServerIP+"evaluation/getMobileEvaluaTor.do";
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("pageIndex", pageIndex);
			obj.put("pageSize", pageSize);
			obj.put("evaluaScore", eStatus);
			RequestParams params = new RequestParams();
			params.addHeader("sessionid",sessionid);
			params.addHeader("Content-Type", "application/json");
			// The body is the JSON text encoded as UTF-8, matching the Content-Type header above.
			params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
	        Log.d("wei数据", obj.toString());
	        // send returns at once. The reply comes later through onSuccess for server-level codes
	        // or onFailure for network errors.
	        http.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + this.getRequestUrl());

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("json数据", responseInfo.result);
					String r = responseInfo.result;
					try {
						JSONObject jo = new JSONObject(responseInfo.result);
						// getInt and getString throw if code or message is missing, which lands in
						// the catch below and shows the parse-failure toast.
						int code = jo.getInt("code");
						String message = jo.getString("message");
						
						// Success passes the raw text to process as a first page, so an empty
						// reply shows the empty layout rather than a "no more data" toast.
						// Exceptions thrown inside process are also caught below.
						if (code ==  Constant.INT_SERVER_CODE_SUCCESS) {
							//正确数据

							process(r,false,"1");
							
						}else if (code == Constant.INT_SERVER_CODE_LOGIN) {
							//session过期，重新登录
							atDialog.myDiaLog(EvaluateList_Activity.this,message);
							
						}else if(code < 0){
							// Any other negative code gets this fixed re-login message instead of
							// the server's text. Positive codes other than the two checked above
							// get no response at all.
							atDialog.myDiaLog(EvaluateList_Activity.this,"登录信息已过期，请重新登录");
							
						}
					} catch (Exception e) {
						System.out.print("异常" + e.toString());
						Toast.makeText(EvaluateList_Activity.this,"数据解析失败",Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// On a network failure only a toast appears. The next-page request also rolls
					// pageIndex back.
					Toast.makeText(EvaluateList_Activity.this,""+msg,Toast.LENGTH_LONG).show();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从服务器加载数据（下一页）
	 */
	private void getDataFromServer_next() {
		// Raised before sending, so after page 2 this asks for page 3. A failure or an empty reply
		// undoes the increase, and the next pull asks for page 3 again.
		pageIndex=pageIndex+1;
		com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
		final String url =HttpUrls.ssServerIP+"evaluation/getMobileEvaluaTor.do";
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("pageIndex", pageIndex);
			obj.put("pageSize", pageSize);
			obj.put("evaluaScore", eStatus);
			RequestParams params = new RequestParams();
			params.addHeader("sessionid",sessionid);
			params.addHeader("Content-Type", "application/json");
			params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
	        Log.d("wei数据", obj.toString());
	        http.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "*-------------------**-" + this.getRequestUrl());

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("url:",getRequestUrl());
					Log.d("json数据", responseInfo.result);
					String r = responseInfo.result;
					try {
						JSONObject jo = new JSONObject(responseInfo.result);
						int code = jo.getInt("code");
						String message = jo.getString("message");
						
						if (code ==  Constant.INT_SERVER_CODE_SUCCESS) {
							//正确数据

							process(r,true,"0");
							
						}else if (code == Constant.INT_SERVER_CODE_LOGIN) {
							//session过期，重新登录
							atDialog.myDiaLog(EvaluateList_Activity.this,message);
							
						}else if(code < 0){
							atDialog.myDiaLog(EvaluateList_Activity.this,"登录信息已过期，请重新登录");
							
						}
					} catch (Exception e) {
						System.out.print("异常" + e.toString());
						Toast.makeText(EvaluateList_Activity.this,"数据解析失败",Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Undoes the increase at the top of this method, so the next pull asks for the
					// same page.
					pageIndex=pageIndex-1;
					Toast.makeText(EvaluateList_Activity.this,""+msg,Toast.LENGTH_LONG).show();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the whole reply with Gson. The code field is a string and is parsed to int here. On
	 * success, an empty first page shows the empty layout. An empty later page rolls pageIndex
	 * back and keeps the rows already shown. A non-empty page either replaces the list or appends
	 * to it. A non-success code only shows the server message.
	 */
	private void process(String json, boolean isLoadMore,String pageFlag) {
		Gson gson = new Gson();
		evaluateBean = gson.fromJson(json, EvaluateBean.class);
		String message = evaluateBean.message;

		if (Integer.parseInt(evaluateBean.code) ==  Constant.INT_SERVER_CODE_SUCCESS) {
			//数据正确
			if (evaluateBean.data == null || evaluateBean.data.list.size()<1) {
				//没有数据
				if (!"1".equals(pageFlag)) {
					// For example, if page 3 returns nothing, pageIndex goes back to 2. The return
					// skips the visibility changes below, so the rows already shown stay visible.
					pageIndex=pageIndex-1;
					Toast.makeText(this,"没有更多数据了",Toast.LENGTH_SHORT).show();
					return;
				}
				
				lv_seaFindResult.setVisibility(View.GONE);
				layout_notData.setVisibility(View.VISIBLE);
				
			}else{

				lv_seaFindResult.setVisibility(View.VISIBLE);
				layout_notData.setVisibility(View.GONE);
				
			    // Appending needs an existing adapter. When eAdapter is null, even a load-more
			    // reply is shown as a fresh first list.
			    if (!isLoadMore || eAdapter == null) {//刷新
			    	// Takes the page number the server reports, so the next load-more increments
			    	// from the server's value.
			    	pageIndex = evaluateBean.data.pageIndex;
			    	evaluateBeanData = evaluateBean.data.list;
					if (evaluateBeanData != null) {
						// A new adapter is made on each refresh. It reads evaluateBeanData
						// directly, so replacing the list and setting the adapter together keeps
						// getCount in step with the rows.
						eAdapter = new evaluateListAdapter();
						lv_seaFindResult.setAdapter(eAdapter);
					}
					
			    }else{//加载更多
					List<EvaluateBean.data.list> newdata = evaluateBean.data.list;
					// Appends to the same list object the adapter reads, then the notify call
					// redraws it with the new page's rows after the old ones.
					evaluateBeanData.addAll(newdata);
					eAdapter.notifyDataSetChanged();
				}
			}
			
		} else {
			Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
		}
	}
	
	// 居中弹出的确认删除窗口
	public void popToastPopupwindow(String toastTxt,final String sEvaluaId) {
		View view = getLayoutInflater().inflate(R.layout.pop_dialog_toast, null);
		TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
		tv_pop_context.setText(toastTxt);
		LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
		LinearLayout layout_forQD = (LinearLayout) view.findViewById(R.id.layout_forQD);
		LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
		LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);
		
		// 获取screenHeight，screenWidth
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// Sized from the screen at 75% of the width and 20% of the height; a 1080x1920 screen
		// gives 810x384 pixels. Multiplying before dividing matters, since 75/100 alone would be 0
		// in integer arithmetic.
		window = new PopupWindow(view, screenWidth * 75 / 100, screenHeight * 2 / 10);
		// 设置弹入弹出动画
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		// 设置颜色
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#F8F8F8"));
		window.setBackgroundDrawable(dw);
		// Being focusable and outside-touchable with a background set lets a tap outside close the
		// popup, which also fires the dismiss listener.
		window.setFocusable(true);
		window.setOutsideTouchable(true);

		// Dims the activity before showing the popup. Only poponDismissListener restores it, so
		// every way of closing has to go through dismiss.
		backgroundAlpha(this, (float) 0.4); //0.0-1.0
		
		window.setOnDismissListener(new poponDismissListener());
		// This drawable replaces the #F8F8F8 colour set a few lines above.
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
		layout_checkIng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		
		//取消
		layout_forQX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		
		//确定
		layout_forQD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, which restores brightness, then sends the delete for the row
				// that opened the popup.
				window.dismiss();
				delEvaluateService(sEvaluaId);
			}
		});
		
		window.update();
		window.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	//弹框消失时，将背景亮度设置为正常
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(EvaluateList_Activity.this, (float) 1.0);//0.0-1.0
		}
	}
	
	/**
	 * 删除评价
	 * @param evaluaId
	 */
	private void delEvaluateService(String evaluaId) {
		// Posts {"evaluaId": id} with the session header. On success it reloads the first page, so
		// the deleted row disappears and paging restarts at 1.
		com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
		final String url =HttpUrls.ssServerIP+"evaluation/delEvaluation.do";
		final JSONObject obj = new JSONObject();
		try {
			obj.put("evaluaId", evaluaId);
			RequestParams params = new RequestParams();
			params.addHeader("sessionid",sessionid);
			params.addHeader("Content-Type", "application/json");
			params.setBodyEntity(new StringEntity(obj.toString(),"UTF-8"));
			Log.i("wei", "post数据:"+ obj.toString());
			http.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei", "-------------------" + this.getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("wei", "返回："+ responseInfo.result);

					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						String json = responseInfo.result;
						Gson gson = new Gson();
						int code = jsonObject.getInt("code");
						String message = jsonObject.getString("message");
						// A reply without a data key makes getString throw before the code is
						// checked. The catch below only prints the trace, so the user sees no
						// message.
						String data = jsonObject.getString("data");
						if (Constant.INT_SERVER_CODE_SUCCESS == code) {
							//删除成功
							Utils.showCenterToast(EvaluateList_Activity.this,"删除成功");
							// Reloads instead of removing the row locally. Rows fetched by earlier
							// load-more calls are dropped until the user pages down again.
							getDataFromServer();
							
						}else if (code == Constant.INT_SERVER_CODE_ERROR) {
							//未删除成功
							Utils.showCenterToast(getApplicationContext(),""+message);
							
						}else if (code == Constant.INT_SERVER_CODE_LOGIN) {
							//session过期，重新登录
							atDialog.myDiaLog(EvaluateList_Activity.this,message);
							
						}else{
							// Unlike the list requests, negative and other codes here just show
							// the server's message.
							Utils.showCenterToast(getApplicationContext(),""+message);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// A network failure is only logged; no toast appears and the list stays
					// unchanged.
					Log.i("错误信息：", msg);
				}
			});
			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	@Override
	public  void backgroundAlpha(Activity act,float bgAlpha) {
		// alpha applies to the whole activity window: 0.4 makes it mostly see-through behind the
		// popup and 1.0 restores it. FLAG_DIM_BEHIND is added on every call and never cleared
		// here, and setAttributes is what applies the changed params.
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		act.getWindow().setAttributes(lp);
	}
	
	/**
	 * 下拉刷新
	 */
	private void refreshTask() {

		// The task's getList only sleeps about a second and returns null. update ignores its
		// argument and starts getDataFromServer, and the toast and onHeaderRefreshFinish run right
		// after the request is sent, before its reply arrives.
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
			public void update(List<?> result) {
				//这里更新ListView
				getDataFromServer();
				Toast.makeText(EvaluateList_Activity.this,"数据更新完毕",Toast.LENGTH_SHORT).show();
				mPulltorefresh.onHeaderRefreshFinish();
			}
		});
		mAbTask.execute(item);

	}

	/**
	 * 加载更多
	 */
	private void loadMoreTask() {

		// Same pattern as refreshTask, but update calls getDataFromServer_next and closes the
		// footer instead of the header.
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
			public void update(List<?> result) {
				getDataFromServer_next();
				Toast.makeText(EvaluateList_Activity.this,"数据加载完毕",Toast.LENGTH_SHORT).show();
				mPulltorefresh.onFooterLoadFinish();
			}
		});
		mAbTask.execute(item);
	}
	
	/**
	 * 评价列表适配器
	 * 
	 */
	class evaluateListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Only created once evaluateBeanData is non-null, so the size call has a list to read.
			return evaluateBeanData.size();
		}

		@Override
		public Object getItem(int position) {
			// Always returns null, so any caller must look rows up by position in
			// evaluateBeanData.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and looks up child views once, then stores the holder in the tag. Recycled
			// rows reuse the holder, so each visibility toggled below has to be set again for
			// every row.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(EvaluateList_Activity.this, R.layout.activity_evaluate_item,null);
				viewHolder.iv_start1 = (ImageView) convertView.findViewById(R.id.iv_start1);
				viewHolder.iv_start2 = (ImageView) convertView.findViewById(R.id.iv_start2);
				viewHolder.iv_start3 = (ImageView) convertView.findViewById(R.id.iv_start3);
				viewHolder.iv_start4 = (ImageView) convertView.findViewById(R.id.iv_start4);
				viewHolder.iv_start5 = (ImageView) convertView.findViewById(R.id.iv_start5);
				viewHolder.layout_evalCount = (LinearLayout) convertView.findViewById(R.id.layout_evalCount);
				viewHolder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
				viewHolder.tv_beEvaluaTedName = (TextView) convertView.findViewById(R.id.tv_beEvaluaTedName);
				viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				viewHolder.tv_orderCreateTime = (TextView) convertView.findViewById(R.id.tv_orderCreateTime);
				viewHolder.tv_evaluaContent = (TextView) convertView.findViewById(R.id.tv_evaluaContent);
				viewHolder.tv_evaluaType1 = (TextView) convertView.findViewById(R.id.tv_evaluaType1);
				viewHolder.tv_evaluaType2 = (TextView) convertView.findViewById(R.id.tv_evaluaType2);
				viewHolder.tv_evaluaType3 = (TextView) convertView.findViewById(R.id.tv_evaluaType3);
				viewHolder.tv_evaluaType4 = (TextView) convertView.findViewById(R.id.tv_evaluaType4);
				viewHolder.tv_startNum = (TextView) convertView.findViewById(R.id.tv_startNum);
				viewHolder.btn_evalDelete = (Button) convertView.findViewById(R.id.btn_evalDelete);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			
			// Keeps only the first character of the name and masks the rest, so a three-character
			// name shows as its first character followed by "**". A missing or empty name shows "**".
			String beName = evaluateBeanData.get(position).getBeEvaluaTedName();
			String sName = ((beName == null || beName.isEmpty()) ? "" : beName.substring(0, 1))+"**";
			viewHolder.tv_beEvaluaTedName.setText(sName);
			String starNum = evaluateBeanData.get(position).getEvaluaScore();
			// A score of "4" shows as "4.0分".
			viewHolder.tv_startNum.setText(starNum+".0分");
			
			
			// Builds HTML in which the img src is the arrow's resource id written as a decimal
			// string; Html.fromHtml passes that string to the ImageGetter below.
			String address = evaluateBeanData.get(position).getSrcCity()+" "
						   + evaluateBeanData.get(position).getSrcCounty()+"   <img src='" + R.mipmap.route_arrow_ico_s + "'>   "
						   + evaluateBeanData.get(position).getDestCity()+" "
						   + evaluateBeanData.get(position).getDestCounty();
			
			viewHolder.tv_address.setText(Html.fromHtml(address, new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					// Turns the src string back into the resource id. setBounds is needed because
					// a drawable with empty bounds draws nothing inside the text.
					int id = Integer.parseInt(source);
					Drawable drawable = getResources().getDrawable(id, null);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					return drawable;
				}
			}, null));
			
			
			viewHolder.tv_goodsName.setText(evaluateBeanData.get(position).getGoodsName());
			viewHolder.tv_orderCreateTime.setText(evaluateBeanData.get(position).getOrderCreateTime());
			
			String EvaluaContent = evaluateBeanData.get(position).getEvaluaContent();
			// Both null and empty hide the content block. The else branch sets it visible again
			// because a recycled row may have had it hidden.
			if (EvaluaContent==null || "".equals(EvaluaContent)) {
				viewHolder.layout_evalCount.setVisibility(View.GONE);
			}else{
				viewHolder.layout_evalCount.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaContent.setText(EvaluaContent);
			}
			
			//评价类别，以逗号分隔，最多显示四个
			String evaluaType[] = evaluateBeanData.get(position).getEvaluaType().split(",");
			if (evaluaType.length==1) {
				viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType2.setVisibility(View.GONE);
				viewHolder.tv_evaluaType3.setVisibility(View.GONE);
				viewHolder.tv_evaluaType4.setVisibility(View.GONE);
				viewHolder.tv_evaluaType1.setText(evaluaType[0]);
			}else if (evaluaType.length==2) {
				viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType2.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType3.setVisibility(View.GONE);
				viewHolder.tv_evaluaType4.setVisibility(View.GONE);
				viewHolder.tv_evaluaType1.setText(evaluaType[0]);
				viewHolder.tv_evaluaType2.setText(evaluaType[1]);
			}else if (evaluaType.length==3) {
				viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType2.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType3.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType4.setVisibility(View.GONE);
				viewHolder.tv_evaluaType1.setText(evaluaType[0]);
				viewHolder.tv_evaluaType2.setText(evaluaType[1]);
				viewHolder.tv_evaluaType3.setText(evaluaType[2]);
			}else if (evaluaType.length>=4) {
				viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType2.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType3.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType4.setVisibility(View.VISIBLE);
				viewHolder.tv_evaluaType1.setText(evaluaType[0]);
				viewHolder.tv_evaluaType2.setText(evaluaType[1]);
				viewHolder.tv_evaluaType3.setText(evaluaType[2]);
				viewHolder.tv_evaluaType4.setText(evaluaType[3]);
			}
			
			//设置评价星星几颗
			if ("1".equals(starNum)) {
				viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_not_ico_s);
				viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
				viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
				viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
				
			}else if ("2".equals(starNum)) {
				viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
				viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
				viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
				
			}else if ("3".equals(starNum)) {
				viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
				viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
				
			}else if ("4".equals(starNum)) {
				viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
			
			}else if ("5".equals(starNum)) {
				viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_yes_ico_s);
				
			}
			
			// The listener is replaced on every bind and reads position at click time, so a
			// recycled button deletes the row it currently shows.
			viewHolder.btn_evalDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popToastPopupwindow("确认删除此评价？",evaluateBeanData.get(position).getEvaluaId());
				}
			});
			
			
			return convertView;
		}
	}
	
	/**
	 * Holds one row's child views so getView skips findViewById when a row view is reused.
	 */
	class ViewHolder {
		ImageView iv_start1,iv_start2,iv_start3,iv_start4,iv_start5;
		TextView tv_goodsName,tv_beEvaluaTedName,
				 tv_address,tv_orderCreateTime,tv_evaluaContent,tv_startNum,
				 tv_evaluaType1,tv_evaluaType2,tv_evaluaType3,tv_evaluaType4;
		Button btn_evalDelete;
		LinearLayout layout_evalCount;
	}
	
}
