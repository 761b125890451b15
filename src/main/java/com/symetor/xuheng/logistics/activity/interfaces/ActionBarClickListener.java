/*
 * Callback contract for the left and right buttons of an action bar.
 */
package com.symetor.xuheng.logistics.activity.interfaces;

public interface ActionBarClickListener {

	// 左边按钮
	public void onLeftClick();

	// 右边按钮
	public void onRightClick();
}
