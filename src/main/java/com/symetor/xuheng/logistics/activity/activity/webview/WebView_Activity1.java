/*
 * Shows the activity page for one member in a WebView, with the page title set to 活动. The page
 * address is built from the activity server base, the "userID" intent extra and the current time
 * in milliseconds. The WebView settings, link handling, back arrow and cookie clearing work the
 * same way as on the other WebView screens.
 */
package com.symetor.xuheng.logistics.activity.activity.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;

/**
 * ==========用于活动宝活动嵌套===============
 */
public class WebView_Activity1 extends BaseActivity {


	private WebView mWebview;
	private String strUserID="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.webview_activity1);
		mWebview = (WebView) findViewById(R.id.webview);
		tvCenter.setText("活动");
		// Holds the timestamp query part; for example at 1700000000000 ms it becomes
		// &timstrap=1700000000000.
		String timeparam="";
		//获取提交过来的ID
		Bundle bundle=this.getIntent().getExtras();
		// A missing extras bundle throws here, and a missing "userID" key gives null, which then
		// appears in the URL as the text "null".
		strUserID=bundle.getString("userID");
		//支持javascript
		WebSettings webSettings=mWebview.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT );
		webSettings.setDomStorageEnabled(true);
		//设置database缓存机制
		webSettings.setDatabaseEnabled(true);
		String cacheDirPath= "/data/data";
		webSettings.setDatabasePath(cacheDirPath);
		mWebview.getSettings().setJavaScriptEnabled(true);

		webSettings.setJavaScriptEnabled(true);

		mWebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("webview", url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			// Calling the default implementation cancels the load on a certificate error, so no
			// page is shown.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书错误时交给默认处理（取消加载）
				super.onReceivedSslError(view, handler, error);
			}
		});

		
		String url="";
		// Adding the current time makes each opening request a different URL, so the default cache
		// mode does not return an earlier copy of the page.
		long totalSecond=System.currentTimeMillis();
		timeparam="&timstrap="+String.valueOf(totalSecond);
		// With userID 42 this gives activityServerIP + "activity?mbrId=42&timstrap=1700000000000".
		url=HttpUrls.activityServerIP+"activity?mbrId=" + strUserID+timeparam;


		Log.i("wei", "~~~~~~~~~~~~~~~~~~~~~~``" + url);
		mWebview.loadUrl(url);
		mWebview.canGoBack();
//点击导航左侧返回
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pages visited inside the WebView are unwound one at a time before the activity
				// closes.
				if (mWebview.canGoBack()) {
					mWebview.goBack();
				} else {
					finish();
				}
			}
		});
		//清空webview中的cookie
		removeAllCookie(url);
	}

	/**
	 * Clears session cookies and then every stored cookie, not only those for url; sync writes the
	 * change, and cookies stay accepted for pages loaded later.
	 */
	private void removeAllCookie(String url) {
		CookieSyncManager cookieSyncManager =
				CookieSyncManager.createInstance(mWebview.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();

		String cookieString = cookieManager.getCookie(url);

		cookieManager.removeAllCookie();
		cookieSyncManager.sync();

		cookieString = cookieManager.getCookie(url);
	}




}
