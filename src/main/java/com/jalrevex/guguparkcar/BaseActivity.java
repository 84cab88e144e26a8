/*
 * Registers each subclass activity with AppManager when created and removes it when destroyed, so
 * the manager's record follows the activity lifecycle. Subclasses that override onCreate or
 * onDestroy must call super to keep this.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.os.Bundle;

import com.jalrevex.common.AppManager;

/**
 * 基础Activity：在AppManager中登记与移除
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
}
