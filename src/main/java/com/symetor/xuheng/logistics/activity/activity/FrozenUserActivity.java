/*
 * Shows the reason an account is frozen and lets the user phone a fixed service number. onCreate
 * puts the "authFailedReason" extra in a text view and opens a popup when the service row is
 * tapped. The popup's call row goes through call(), which dials only when CALL_PHONE is already
 * granted and otherwise requests it. The permission result either shows a denial toast or calls
 * again.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;

public class FrozenUserActivity extends BaseActivity {
	private TextView tv_frozenContent;
	private PopupWindow window;
	private String strAuth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frozen_user);
		tvCenter.setText("冻结");
		Bundle bundle=getIntent().getExtras();
		// The launching intent must carry extras, because the bundle is dereferenced directly.
		strAuth=bundle.getString("authFailedReason");
		tv_frozenContent=(TextView)findViewById(R.id.tv_frozenContent);
		tv_frozenContent.setText(strAuth);
		findViewById(R.id.layout_call_service).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callPhonePopupwindow();
			}
		});
	}

	/**
	 * Builds a centred popup 65% of the display width with a fixed height from Constant; a
	 * 1080-pixel width gives 702.
	 */
	public void callPhonePopupwindow()
	{
		View view=getLayoutInflater().inflate(R.layout.pop_callservice,null);
		LinearLayout layout=(LinearLayout) view.findViewById(R.id.layout_calPhone);
		final String str="tel:04000000000";
		getWindowManager().getDefaultDisplay().getHeight();
		int width=getWindowManager().getDefaultDisplay().getWidth();
		window=new PopupWindow(view,width*65/100,Constant.POP_HEIGHT_NOTLINE);
		window.setAnimationStyle(R.style.PopupAnimation);
		window.setClippingEnabled(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
		window.setFocusable(true);
		// Touches outside the popup do not close it, so only the call row or back dismisses it.
		window.setOutsideTouchable(false);
		backgroundAlpha(FrozenUserActivity.this, 0.4f);
		window.setOnDismissListener(new poponDismissListener());
		// Replaces the plain background set a few lines earlier.
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// call() may only start a permission request; the popup is closed either way, and
				// its listener restores full alpha.
				call(str);
				window.dismiss();
			}
		});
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
			backgroundAlpha(FrozenUserActivity.this, 1f);
		}
	}


	@Override
	public boolean checkReadPermission(String permissionStr, int requestCode) {
		int permission = ContextCompat.checkSelfPermission(this, permissionStr);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{permissionStr}, requestCode);
			return false;
		} else {
			return true;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == Constant.REQUEST_CALL_PERMISSION) {
			// Only the first result is checked, since one permission is requested. Empty arrays,
			// as when the request is interrupted, fall through to call(), which checks again.
			if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(FrozenUserActivity.this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
			} else {
				String str="tel:04000000000";
				call(str);
			}
		}
	}
	@Override
	public void call(String strphone)
	{
		if(checkReadPermission(Manifest.permission.CALL_PHONE,Constant.REQUEST_CALL_PERMISSION))
		{
			// ACTION_CALL places the call without a dialer confirmation, which is why CALL_PHONE
			// must be granted first.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(strphone));
			startActivity(intent);
		}
	}
}
