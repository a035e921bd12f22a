/*
 * Base activity that runs a fixed startup sequence for its subclasses: a pre-layout hook,
 * inflating the layout id they supply, tinting the status bar through DeviceUtils, and then view
 * and data setup.
 */
package com.example.wxclear;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.wxclear.util.DeviceUtils;

public abstract class BaseFragmentActivity extends AppCompatActivity
{
	private boolean statusBarTint = true;
	/**
	 * Zero means no color was chosen, and both tint paths then fall back to the white color
	 * resource.
	 */
	private int statusBarColor = 0;
	private boolean lightStatusBar = true;
	/**
	 * 设置布局之前调用
	 */
	public abstract void initPreLayout();
	
	/**
	 * 获取布局文件
	 * @return 布局layoutId
	 */
	public abstract int getLayoutId();
	
	/**
	 * 初始化控件
	 */
	public abstract void initViews();

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * Re-applies the tint after startup using the given light flag rather than lightStatusBar, and
	 * does nothing when tinting is turned off.
	 */
	public void applyStatusBarStyle(boolean light) {
		if (statusBarTint) {
			if (statusBarColor != 0) {
				DeviceUtils.setStatusBar(this, light, statusBarColor);
			} else {
				DeviceUtils.setStatusBar(this, light, R.color.white);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView and the tint step, so subclasses must call the status bar
		// setters here for them to affect the first tint.
		initPreLayout();
		setContentView(getLayoutId());
		
		if (statusBarTint) {
			if (statusBarColor !=0 ) {
				DeviceUtils.setStatusBar(this, lightStatusBar, statusBarColor);
			}else {
				DeviceUtils.setStatusBar(this, lightStatusBar, R.color.white);
			}
		}
		
		initViews();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void setStatusBarTint(boolean tint) {
		this.statusBarTint = tint;
	}
	
	public void setStatusBarColor(int color) {
		this.statusBarColor = color;
	}
	
	public void setLightStatusBar(boolean flag) {
		this.lightStatusBar = flag;
	}
}
