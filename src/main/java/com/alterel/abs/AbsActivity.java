package com.alterel.abs;

import android.app.Activity;
import android.os.Bundle;

import com.alterel.app.ConfigHelper;

/**
 * 页面基类：创建时取得配置并调用 initView()
 */
public abstract class AbsActivity extends Activity {
	protected ConfigHelper mConfigHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConfigHelper = ConfigHelper.getAppConfig(this);
		initView();
	}

	protected abstract void initView();
}
