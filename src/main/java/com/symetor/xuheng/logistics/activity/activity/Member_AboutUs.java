/*
 * Shows the about screen, whose version line is a fixed label followed by the versionName that
 * PackageManager reports for this app's own package.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

public class Member_AboutUs extends BaseActivity {

	private TextView tv_versionName;
	private PackageInfo packInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);

		tvCenter.setText("关于我们");
		
		tv_versionName = (TextView) findViewById(R.id.tv_versionName);
		tv_versionName.setText("车船宝v"+getVersionCode());
	}

	/**
	 * Reads this app's PackageInfo with flags 0, logs both versionCode and versionName, and
	 * returns versionName rather than versionCode.
	 */
	private String getVersionCode() {
		PackageManager manager = this.getPackageManager();
		try {
			packInfo = manager.getPackageInfo(this.getPackageName(), 0);
			Log.e("TAG", "版本号"+packInfo.versionCode);
			Log.e("TAG", "版本名"+packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}
}
