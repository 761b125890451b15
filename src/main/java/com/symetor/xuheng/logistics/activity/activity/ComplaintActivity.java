/*
 * Collects a complaint or suggestion from the user. The user picks one of five categories, types
 * text, attaches up to three photos from the camera or an album picker, then submits. With no
 * photos, submitting posts the JSON complaint at once. With photos, it first uploads the local
 * files as one multipart request, joins the returned URLs with semicolons into abPicURL, and only
 * then posts the complaint. imagePaths is the shared list of attachments: the grid adapter renders
 * it, the activity-result handler appends to it, and the uploader reads it. A category must be
 * chosen before submit is accepted, and mCurrentPhotoFile survives recreation so a camera result
 * can still find its output file.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.ab.util.AbToastUtil;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.ImageTools;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.InputCabinetActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.publicUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.MyGridView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * Clicks arrive through the onClick override of BaseActivity, so every clickable view here
 * registers this activity as its listener and is told apart by view id.
 */
public class ComplaintActivity extends BaseActivity {

	/**
	 * The five category buttons behave as a single-choice group: each tap repaints all five so
	 * only the tapped one looks selected.
	 */
	private Button btn_functionException, btn_expException, btn_newFunctionProposal, btn_evaluateAbout, btn_theOther;

	private EditText et_evaluateText;
	/**
	 * strRecordType stays null until a category button is tapped, which the submit check relies
	 * on; strPath only records the last camera path for the log line.
	 */
	private String strRecordType, strContentText,strPath;
	/**
	 * The session id and user id are read from shared preferences in onCreate; abPicURL holds the
	 * semicolon-joined uploaded URLs, or null when nothing was attached.
	 */
	private String ssionID,userIdNo,abPicURL;
	/**
	 * Output file handed to the camera; it is written to the saved state because the activity may
	 * be recreated while the camera app is in front.
	 */
	public File mCurrentPhotoFile;
	private MyGridView gridView1;

	/**
	 * Request codes for the two permission requests made in quXian.
	 */
	private static final int REQUEST_STORAGE_PERMISSION = 7;

	private static final int CAMERA_OK = 5;

	private String mFileName;

	// 存放选中结果
	private ArrayList<String> mSelectPath= new ArrayList<String>();
	/**
	 * The adapter reads imagePaths directly, so every change to the list must be followed by
	 * notifyDataSetChanged.
	 */
	private ImageAdapter imageAdapter;
	/**
	 * Entries containing "http:" are displayed as remote URLs; all others are treated as local
	 * file paths.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private File PHOTO_DIR = null;
	/**
	 * Parsed response of the image upload; its code and url array drive the second request.
	 */
	private publicUserBean userBean;
	/**
	 * Collects each returned URL wrapped in double quotes across successful uploads; it is only
	 * written to the log.
	 */
	ArrayList<String> testArray1 = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target saved in onSaveInstanceState, so a camera result delivered
		// after recreation still has a file path to read.
		if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
		}
		setContentView(R.layout.activity_complaint);
		tvCenter.setText("投诉建议");
		tv_rightText.setVisibility(View.VISIBLE);
		// The right-hand title text becomes the submit button, handled under R.id.tv_rightText in
		// onClick.
		tv_rightText.setText("提交");
		// The session id is sent as the sessionid header on both the upload and the complaint
		// request.
		ssionID = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
		userIdNo = SharedPreferanceUtils.getString(this,	Constant.USERID);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key is written only after a photo has been started, matching the null check in
		// onCreate.
		if (mCurrentPhotoFile != null) {
			outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
		}
	}

	private void initView() {

		btn_functionException = (Button) findViewById(R.id.btn_functionException);
		btn_functionException.setOnClickListener(this);

		btn_expException = (Button) findViewById(R.id.btn_expException);
		btn_expException.setOnClickListener(this);

		btn_newFunctionProposal = (Button) findViewById(R.id.btn_newFunctionProposal);
		btn_newFunctionProposal.setOnClickListener(this);

		btn_evaluateAbout = (Button) findViewById(R.id.btn_evaluateAbout);
		btn_evaluateAbout.setOnClickListener(this);

		btn_theOther = (Button) findViewById(R.id.btn_theOther);
		btn_theOther.setOnClickListener(this);

		et_evaluateText = (EditText) findViewById(R.id.et_evaluateText);

		gridView1 = (MyGridView) findViewById(R.id.gridView1);

		// The grid starts with a single add cell because getCount adds one slot while fewer than
		// three photos are attached.
		imageAdapter = new ImageAdapter();
		gridView1.setAdapter(imageAdapter);//绑定适配器

		tv_rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Category codes: function 1, experience 2, new function 3, evaluation 4, other 0. For
		// example, tapping btn_expException stores "2", gives that button the btn_lankong
		// background with col149 text, and resets the other four to getcode_yes with col333.
		switch (v.getId()) {
			case R.id.btn_functionException:
				strRecordType = "1";
				btn_functionException.setBackgroundResource(R.mipmap.btn_lankong);
				btn_functionException.setTextColor(getResources().getColor(R.color.col149));
				btn_expException.setBackgroundResource(R.mipmap.getcode_yes);
				btn_expException.setTextColor(getResources().getColor(R.color.col333));
				btn_newFunctionProposal.setBackgroundResource(R.mipmap.getcode_yes);
				btn_newFunctionProposal.setTextColor(getResources().getColor(R.color.col333));
				btn_evaluateAbout.setBackgroundResource(R.mipmap.getcode_yes);
				btn_evaluateAbout.setTextColor(getResources().getColor(R.color.col333));
				btn_theOther.setBackgroundResource(R.mipmap.getcode_yes);
				btn_theOther.setTextColor(getResources().getColor(R.color.col333));

				break;
			case R.id.btn_expException:
				strRecordType = "2";
				btn_functionException.setBackgroundResource(R.mipmap.getcode_yes);
				btn_functionException.setTextColor(getResources().getColor(R.color.col333));
				btn_expException.setBackgroundResource(R.mipmap.btn_lankong);
				btn_expException.setTextColor(getResources().getColor(R.color.col149));
				btn_newFunctionProposal.setBackgroundResource(R.mipmap.getcode_yes);
				btn_newFunctionProposal.setTextColor(getResources().getColor(R.color.col333));
				btn_evaluateAbout.setBackgroundResource(R.mipmap.getcode_yes);
				btn_evaluateAbout.setTextColor(getResources().getColor(R.color.col333));
				btn_theOther.setBackgroundResource(R.mipmap.getcode_yes);
				btn_theOther.setTextColor(getResources().getColor(R.color.col333));
				break;
			case R.id.btn_newFunctionProposal:
				strRecordType = "3";
				btn_functionException.setBackgroundResource(R.mipmap.getcode_yes);
				btn_functionException.setTextColor(getResources().getColor(R.color.col333));
				btn_expException.setBackgroundResource(R.mipmap.getcode_yes);
				btn_expException.setTextColor(getResources().getColor(R.color.col333));
				btn_newFunctionProposal.setBackgroundResource(R.mipmap.btn_lankong);
				btn_newFunctionProposal.setTextColor(getResources().getColor(R.color.col149));
				btn_evaluateAbout.setBackgroundResource(R.mipmap.getcode_yes);
				btn_evaluateAbout.setTextColor(getResources().getColor(R.color.col333));
				btn_theOther.setBackgroundResource(R.mipmap.getcode_yes);
				btn_theOther.setTextColor(getResources().getColor(R.color.col333));
				break;
			case R.id.btn_evaluateAbout:
				strRecordType = "4";
				btn_functionException.setBackgroundResource(R.mipmap.getcode_yes);
				btn_functionException.setTextColor(getResources().getColor(R.color.col333));
				btn_expException.setBackgroundResource(R.mipmap.getcode_yes);
				btn_expException.setTextColor(getResources().getColor(R.color.col333));
				btn_newFunctionProposal.setBackgroundResource(R.mipmap.getcode_yes);
				btn_newFunctionProposal.setTextColor(getResources().getColor(R.color.col333));
				btn_evaluateAbout.setBackgroundResource(R.mipmap.btn_lankong);
				btn_evaluateAbout.setTextColor(getResources().getColor(R.color.col149));
				btn_theOther.setBackgroundResource(R.mipmap.getcode_yes);
				btn_theOther.setTextColor(getResources().getColor(R.color.col333));
				break;
			case R.id.btn_theOther:
				strRecordType = "0";
				btn_functionException.setBackgroundResource(R.mipmap.getcode_yes);
				btn_functionException.setTextColor(getResources().getColor(R.color.col333));
				btn_expException.setBackgroundResource(R.mipmap.getcode_yes);
				btn_expException.setTextColor(getResources().getColor(R.color.col333));
				btn_newFunctionProposal.setBackgroundResource(R.mipmap.getcode_yes);
				btn_newFunctionProposal.setTextColor(getResources().getColor(R.color.col333));
				btn_evaluateAbout.setBackgroundResource(R.mipmap.getcode_yes);
				btn_evaluateAbout.setTextColor(getResources().getColor(R.color.col333));
				btn_theOther.setBackgroundResource(R.mipmap.btn_lankong);
				btn_theOther.setTextColor(getResources().getColor(R.color.col149));

				break;
			case R.id.tv_rightText:
				// The text is read at submit time and is not checked, so an empty box is sent as
				// an empty content string.
				strContentText = et_evaluateText.getText().toString();
				// "".equals(null) is false, so before any category is tapped control falls to the
				// strRecordType != null test and then to the toast branch without a null
				// dereference.
				if (!"".equals(strRecordType) && strRecordType != null) {
					// With no photos, abPicURL is reset to null. JSONObject.put with a null value
					// removes the key, so picUrl is left out of the body.
					if(imagePaths.size()<1){
						abPicURL = null;
						postExceptionForService();
					}else{
						// With photos attached, the complaint post is started only from the upload
						// success callback.
						BitchUpLoadImage();
					}

				} else {
					Utils.showCenterToast(this, "请选择建议类型");
					return;
				}
				break;
			default:
				break;
		}

	}

	//多张图片提交
	private void BitchUpLoadImage() {
		HttpUtils httpUtils = new HttpUtils();
		String url = "";
		// Upload endpoint, relative to the configured server address in HttpUrls.ssServerIP.
		url = HttpUrls.ssServerIP + "images/upfile.do";
		JSONObject object = new JSONObject();
		try {
			//1、请求地址url
			RequestParams params = new RequestParams(url);
			//2、要上传的文件键值对
			ArrayList<org.xutils.common.util.KeyValue> list = new ArrayList<>();

			Log.i("wei","合并提交："+imagePaths.toString());
			for (int i = 0; i < imagePaths.size(); i++) {

				// Paths containing "http" are taken as already remote and skipped. Each local path
				// is recompressed by ImageTools.saveImgForUpload and added under the repeated
				// field name uploadFiles, so three local photos become three parts with the same
				// name.
				if(!imagePaths.get(i).contains("http")){
					File f = null;
					//生成上传用的图片文件
					f = ImageTools.saveImgForUpload(imagePaths.get(i));
					//放入封装类
					list.add(new org.xutils.common.util.KeyValue("uploadFiles", f));  /*字段名，文件*/
				}
			}
			//放入请求体
			MultipartBody multipartBody = new MultipartBody(list, "UTF-8");
			//设置请求体
			params.setRequestBody(multipartBody);
			//设置以表单形式提交
			params.setMultipart(true);
			params.addHeader("sessionid",ssionID);
			// xUtils 3 multipart POST; all follow-up work happens in the callbacks, so this method
			// returns before the upload finishes.
			x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

				        /*下面是回调的方法*/
				@Override
				public void onSuccess(String result) {
					Log.i("wei","测试成功"+result);
					Gson gson = new Gson();
					try {
						JSONObject obj = new JSONObject(result);

						userBean = gson.fromJson(result, publicUserBean.class);
						// The code arrives as a string and is parsed; a non-numeric or missing
						// code throws and ends in the failure toast below.
						if (Integer.parseInt(userBean.code) == Constant.INT_SERVER_CODE_SUCCESS) {
							// getString throws when the response has no url field, which also
							// sends control to the failure toast.
							String addTime = obj.getString("url");

							StringBuffer sb = new StringBuffer();
							String[] arr = userBean.url;
							// Returned URLs are matched to attachments by index. For example, two
							// photos answered with a and b build sb as "a;b;", and abPicURL
							// becomes "a;b" once the trailing semicolon is cut.
							for (int i = 0; i < imagePaths.size(); i++) {
								testArray1.add("\"" + arr[i] + "\"");
								sb.append(arr[i] + ";");
							}
							Log.i("wei","图片地址1______________"+testArray1);
							abPicURL = sb.substring(0, sb.length() - 1);

							postExceptionForService();

						}else {
							Toast.makeText(ComplaintActivity.this,"上传失败,请重新上传!",Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(ComplaintActivity.this,"上传失败,请重新上传!",Toast.LENGTH_SHORT).show();
					}
				}
						/*联网错误的时候进入...*/
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// A network error only shows its message; no complaint is posted, and the user
					// can submit again.
					ex.printStackTrace();
					Toast.makeText(ComplaintActivity.this,"错误:"+ex.getMessage(),Toast.LENGTH_SHORT).show();
					Log.i("wei****",""+ex.getLocalizedMessage());
				}

				@Override
				public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

				}
						/*最后进入的方法 (无论成功或错误)*/
				@Override
				public void onFinished() {

				}
						/*这是缓存的方法*/
				@Override
				public boolean onCache(String result) {
					// Returning false declines any cached response, so only the live server answer
					// reaches onSuccess.
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*提交故障信息*/
	private void postExceptionForService() {

		// Prepares the progress dialog pd, which the callbacks and the timer below dismiss.
		initProgressDialog();
		HttpUtils httpUtils = new HttpUtils();
		String url = "";
		url = HttpUrls.ssServerIP + "personalCenter/addComplaint.do";
		JSONObject object = new JSONObject();
		try {
			// Body fields: category code, free text, the semicolon-separated picture URLs, and the
			// creating user's id.
			object.put("recordType", strRecordType);
			object.put("content", strContentText);
			object.put("picUrl", abPicURL);
			object.put("createdBy", userIdNo);

			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addHeader("sessionid",ssionID);
			// The complaint is sent as a raw UTF-8 JSON body through the xUtils 2 HttpUtils
			// client, unlike the upload, which uses xUtils 3.
			params.addHeader("Content-Type", "application/json");
			StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");//UTF-8编码
			params.setBodyEntity(stringEntity);
			Log.i("提交数据：",object.toString());

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					Log.i("wei",""+getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					Log.i("返回结果：",responseInfo.result);
					try {
						JSONObject obj=new JSONObject(responseInfo.result);
						String json=responseInfo.result;
						Gson gson=new Gson();
						// getInt and getString throw when the field is missing; the JSONException
						// is only logged, and the 200 ms timer below still closes the dialog.
						int code=obj.getInt("code");
						String message=obj.getString("message");
						// Success toasts and closes the screen. The error code and any unknown
						// code show the server message, and the login code opens atDialog with
						// that message.
						if(Constant.INT_SERVER_CODE_SUCCESS==code) {

							Toast.makeText(ComplaintActivity.this, "申报成功", Toast.LENGTH_LONG).show();
							finish();
						}else if(code==Constant.INT_SERVER_CODE_ERROR) {
							Utils.showCenterToast(getApplicationContext(), message+"");
						}else if(code==Constant.INT_SERVER_CODE_LOGIN) {
							atDialog.myDiaLog(ComplaintActivity.this, message);
						}else{
							Utils.showCenterToast(getApplicationContext(), message+"");
						}

						Handler handler=new Handler();
						Runnable runnable = new Runnable(){
							@Override
							public void run() {
								pd.dismiss();
							}
						};
						// Dismisses the dialog 1.5 seconds after the response is handled, so a
						// toast can appear first.
						handler.postDelayed(runnable, 1500);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException e, String s) {
					Log.d("错误信息：",s);
					Toast.makeText(ComplaintActivity.this, "失败"+s, Toast.LENGTH_LONG).show();
					pd.dismiss();
				}

			});
			// A second timer dismisses pd 200 ms after the request is queued, independent of when
			// the response arrives.
			Handler handler=new Handler();
			Runnable runnable = new Runnable(){
				@Override
				public void run() {
					pd.dismiss();
				}
			};
			handler.postDelayed(runnable, 200);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出照片选择框
	 */
	private void showPhotoPop() {

		Log.i("wei==","__"+mSelectPath.toString());
		// The previous picker selection is cleared, so the album picker opens with nothing
		// preselected.
		if(mSelectPath != null && mSelectPath.size() > 0){
			mSelectPath.clear();
		}

		final PopupWindow window;
		View view = getLayoutInflater().inflate(R.layout.pop_photo_select, null);
		LinearLayout photo_cancel = (LinearLayout) view.findViewById(R.id.layout_photo_cancel);
		LinearLayout photo_take = (LinearLayout) view.findViewById(R.id.layout_photo);
		LinearLayout photo_select = (LinearLayout) view.findViewById(R.id.layout_photo_xc);

		LinearLayout layout_demoPic= (LinearLayout) view.findViewById(R.id.layout_demoPic);
		// The sample area is hidden, so the sample image and caption set below are not visible.
		layout_demoPic.setVisibility(View.GONE);
		ImageView iv_shilit= (ImageView) view.findViewById(R.id.iv_shilit);
		TextView tv_shiliw= (TextView) view.findViewById(R.id.tv_shiliw);

		iv_shilit.setBackgroundResource(R.mipmap.cl45d_ico);
		tv_shiliw.setText("示例图：车辆故障照片");

		// The popup is full screen width and 28% of the screen height; on a 1920 px tall screen,
		// integer arithmetic gives 1920 * 28 / 100 = 537 px.
		int height = getWindowManager().getDefaultDisplay().getHeight();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		//popuwindow 的布局文件和宽高，
		window = new PopupWindow(view, width, height * 28 / 100);//高度为屏幕高度的28%

		//设置popubutton弹入弹出动画
		window.setAnimationStyle(R.style.PopupAnimation);
		//设置popubutton背景
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		//设置popubutton 可获取焦点
		window.setFocusable(true);
		//设置popubutton 外部区域可以点击
		window.setOutsideTouchable(true);

		//设置屏幕变暗
		backgroundAlpha(ComplaintActivity.this, 0.4f);
		//popubutton消失，屏幕恢复亮度
		window.setOnDismissListener(new poponDismissListener());

		photo_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});


		photo_take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launches the camera first, then closes the popup.
				doPickPhotoAction();
				window.dismiss();
			}
		});
		photo_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//开启本地相册--从相册选择图片
				int pickSize = 3 - imagePaths.size();
				// The picker may return only the free slots: with one photo attached, 3 - 1 = 2.
				selectPhotoFromAlbum(pickSize);

				window.dismiss();

			}
		});
		window.update();

		// Anchored to the bottom of the window so the popup slides up over the grid.
		window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 调用系统相机拍照
	 */
	private void doPickPhotoAction() {
		// The camera writes to external storage, so it is started only when that storage is
		// mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(getBaseContext(), "没有可用的存储卡");
		}
	}
	/**
	 * 调用系统相机拍照
	 */
	protected void doTakePhoto() {
		try {
			// Launch camera to take photo
			mFileName = System.currentTimeMillis() + ".jpg";
			// Files go to DCIM/Camera under external storage and are named by the current time in
			// milliseconds; the folder is created when it is missing.
			PHOTO_DIR = new File(Environment.getExternalStorageDirectory(),"/DCIM/Camera");
			File mOutPutFileDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
			if(!mOutPutFileDir.exists()){
				mOutPutFileDir.mkdirs();
			}
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile, so
			// onActivityResult reads the path from that field rather than from the returned
			// intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, HttpUrls.CAMERA_WITH_DATA);
		} catch (Exception e) {
			// Any exception here, including no app answering ACTION_IMAGE_CAPTURE, ends in this
			// toast.
			AbToastUtil.showToast(getBaseContext(), "未找到系统相机程序");
		}
	}

	// 从相册中选择照片
	private void selectPhotoFromAlbum(int needCount) {

		// The picker hides GIFs, applies minSize(2048), shows four columns plus a camera tile,
		// allows multiple picks up to needCount, and starts from mSelectPath.
		PhotoPicker.load().filter(PhotoFilter.build().showGif(false).minSize(2048))
				.gridColumns(4).showCamera(true).multi().maxPickSize(needCount).selectedPaths(mSelectPath)
				.start(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/*从系统相册获取*/
		if (requestCode == 201 && resultCode == RESULT_OK) {
			// The whole selection is rejected if it would push the total above three; for example,
			// two attached plus two picked gives 4, shows the toast, and adds nothing.
			mSelectPath = data.getStringArrayListExtra("select_result");
			if (imagePaths.size()+mSelectPath.size()>3) {
				Toast.makeText(this, "照片数量不能超过3张", Toast.LENGTH_SHORT).show();
				return;
			}
			imagePaths.addAll(mSelectPath);

			gridView1.setVisibility(View.VISIBLE);
			// The grid height is recomputed from its children by a static helper on
			// InputCabinetActivity, then the adapter rebinds.
			InputCabinetActivity.setGridViewHeightByChildren(gridView1);
			imageAdapter.notifyDataSetChanged();

		}

		/*系统相机返回的数据*/
		if (requestCode == HttpUrls.CAMERA_WITH_DATA) {
			// On a cancelled capture the prepared file path is never added to the list.
			if (resultCode != RESULT_OK) {
				return;
			}

			// mCurrentPhotoFile was set by doTakePhoto or restored in onCreate.
			String mCurrentFile = mCurrentPhotoFile.getPath();
			mSelectPath = new ArrayList<String>();
			mSelectPath.add(mCurrentFile);
			imagePaths.addAll(mSelectPath);
			strPath = mSelectPath.get(0);

			gridView1.setVisibility(View.VISIBLE);
			InputCabinetActivity.setGridViewHeightByChildren(gridView1);
			imageAdapter.notifyDataSetChanged();
		}

		// Runs after every result, including request codes handled by neither branch.
		Log.i("wei",mSelectPath.toString()+"接收图片地址："+strPath);

	}

	//权限设置
	private boolean quXian() {
		// Storage permission is requested first; the camera permission is requested only once
		// storage is already granted. The method returns true either way, so the popup opens
		// whatever the grant state.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
		} else {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
			}
		}
		if (mSelectPath != null) {
			mSelectPath.clear();
		}
		return true;
	}

	/**
	 * Holds the two image views of one grid cell; it is attached as the cell's tag.
	 */
	class ViewHolder {
		ImageView item_imageView1, iv_itemDelete;
	}

	//这里 自定义 一个适配器  用来显示 图片
	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell serves as the add button until three photos are attached: 2 photos
			// give 3 cells, and 3 photos give 3 cells.
			if (imagePaths.size() < 3) {
				return imagePaths.size() + 1;
			} else {
				return imagePaths.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// No item objects are exposed; callers read imagePaths directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = new ViewHolder();
			// A fresh cell is inflated on every call and convertView is ignored, so listeners from
			// a previous position are never reused.
			convertView = View.inflate(ComplaintActivity.this, R.layout.imageview_item, null);
			holder.item_imageView1 = (ImageView) convertView.findViewById(R.id.item_imageView1);
			holder.iv_itemDelete = (ImageView) convertView.findViewById(R.id.iv_itemDelete);
			convertView.setTag(holder);

			Log.i("wei", "++++++++++++++++++++++++++++++++++++++" + imagePaths.toString());

			// count is at least 1. With no photos, position 0 fails the size check and becomes the
			// add cell; with two photos, positions 0 and 1 show images and position 2 becomes the
			// add cell.
			final int count = imagePaths.size() < 1 ? 1 : imagePaths.size();

			if (position < count && imagePaths.size() > 0) {

				if (imagePaths.get(position).contains("http:")) {
					EtrapalApplication.imageLoader.displayImage(imagePaths.get(position), holder.item_imageView1, HttpUrls.options);
				} else {
					EtrapalApplication.imageLoader.displayImage("file://" + imagePaths.get(position), holder.item_imageView1, HttpUrls.options);
				}
				holder.iv_itemDelete.setVisibility(View.VISIBLE);
				holder.iv_itemDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes by the position captured at bind time, then rebinds every cell
						// so the positions shift to match the shorter list.
						imagePaths.remove(position);
						imageAdapter.notifyDataSetChanged();
					}
				});
			} else if (count < 8) {
				holder.item_imageView1.setBackgroundResource(R.mipmap.photo_p_ico_s);
				holder.item_imageView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//关闭软键盘
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (null != inputMethodManager) {
							// Hides the soft keyboard so it does not cover the bottom popup.
							inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
						}
						if (quXian()) {//调用相机相册权限
							showPhotoPop();
						}
					}
				});
			}
			// A cell at position 8 has its image view hidden.
			if (position == 8) {
				holder.item_imageView1.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

}
