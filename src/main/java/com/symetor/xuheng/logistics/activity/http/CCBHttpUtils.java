/*
 * Builds GET requests for SMS verification-code endpoints and sends them through the shared
 * HttpUtils held in EtrapalApplication. Each method appends the phone number as a query string to
 * a base URL from HttpUrls and passes an empty RequestParams. The caller's callback receives the
 * String response. The Context argument is never read, and EtrapalApplication.httpUtils must be
 * non-null before any of these methods run.
 */
package com.symetor.xuheng.logistics.activity.http;

import android.content.Context;
import android.util.Log;

import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class CCBHttpUtils {

	
	
	public static void send_CheckCode(Context mContext,final String phoneNum,RequestCallBack<String> callBack ) {
		Log.i("aaa",EtrapalApplication.httpUtils+"----");
		RequestParams params = new RequestParams();
		String parameter = "?phone=" + phoneNum;
		String url = HttpUrls.GET_CHECKCODE_URL + parameter;
		Log.d("登录获取验证码的：",url);
		EtrapalApplication.httpUtils.send(HttpRequest.HttpMethod.GET, url, params, callBack);
	}
	
	/**
	 * 注册获取验证码接口
	 * @param mContext
	 * @param phoneNum
	 * @param callBack
	 */
	public static void send_GetCode(Context mContext,final String phoneNum,RequestCallBack<String> callBack ) {
		Log.i("aaa",EtrapalApplication.httpUtils+"----");
		RequestParams params = new RequestParams();
		// Only the registration request adds userType=1; for phone 123 the query becomes
		// ?phone=123&userType=1.
		String parameter = "?phone=" + phoneNum + "&userType=1";
		String url = HttpUrls.GET_REGISCODE_URL + parameter;
		Log.d("注册获取验证码的：",url);
		EtrapalApplication.httpUtils.send(HttpRequest.HttpMethod.GET, url, params, callBack);
	}
	
	/**
	 * 找回密码获取验证码
	 * @param mContext
	 * @param phoneNum
	 * @param callBack
	 */
	public static void send_setCode(Context mContext,final String phoneNum,RequestCallBack<String> callBack ) {
		Log.i("aaa",EtrapalApplication.httpUtils+"----");
		RequestParams params = new RequestParams();
		String parameter = "?phone=" + phoneNum;
		String url = HttpUrls.GET_SETPASSW_URL + parameter;
		Log.d("忘记密码获取验证码的：",url);
		EtrapalApplication.httpUtils.send(HttpRequest.HttpMethod.GET, url, params, callBack);
	}


		/**
		 * Same flow as send_setCode, but it targets GET_CREATEPASSW_URL and reuses that method's
		 * log tag.
		 */
		public static void create_setCode(Context mContext,final String phoneNum,RequestCallBack<String> callBack ) {
				Log.i("aaa",EtrapalApplication.httpUtils+"----");
				RequestParams params = new RequestParams();
				String parameter = "?phone=" + phoneNum;
				String url = HttpUrls.GET_CREATEPASSW_URL + parameter;
				Log.d("忘记密码获取验证码的：",url);
				EtrapalApplication.httpUtils.send(HttpRequest.HttpMethod.GET, url, params, callBack);
		}
}
