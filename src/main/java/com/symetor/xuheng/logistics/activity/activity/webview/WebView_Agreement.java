/*
 * Shows the payment service agreement page in a WebView, with a fixed title. The address comes
 * only from HttpUrls.agreementServerIP, with no intent extras and no query parameters. JavaScript,
 * DOM storage and database storage are enabled, and each link is logged before the WebView loads
 * it by default. The back arrow walks back through WebView history before it closes the screen.
 * After the load starts, all cookies are removed.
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
 * 用来展示协议
 */

public class WebView_Agreement extends BaseActivity {


	private WebView mWebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.webview_activity1);
		mWebview = (WebView) findViewById(R.id.webview);

		tvCenter.setText("车船宝支付服务协议");
		//支持javascript
		WebSettings webSettings=mWebview.getSettings();
		// LOAD_DEFAULT uses cached copies when they are valid, and because this URL is the same
		// each time, the page may come from the cache.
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
				// Returning the default false keeps navigation inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书错误时交给默认处理（取消加载）
				super.onReceivedSslError(view, handler, error);
			}
		});

		
		String url="";
		// The agreement address is fixed; no user value is added to it.
		url=HttpUrls.agreementServerIP;


		Log.i("wei", "~~~~~~~~~~~~~~~~~~~~~~``" + url);
		mWebview.loadUrl(url);
		mWebview.canGoBack();


//点击导航左侧返回
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back goes through pages opened from the agreement before the screen closes.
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
	 * Clears session cookies and then all cookies, and sync writes the removal; cookies stay
	 * accepted for pages loaded afterwards.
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
