/*
 * Shows the app version, starts push registration, then after a delayed message opens either Main
 * or the guide according to a stored first-run flag. Navigation runs through mHandler: startApp
 * posts a delayed code, and handleMessage turns it into one of the go methods. The push callback
 * only records its outcome on AppContext and in preferences, so moving on never waits for
 * registration.
 */
package com.jalrevex.guguparkcar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.jalrevex.common.AppContext;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * Splash screen: waits two seconds, then hands over to the guide or to Main, and never comes back
 * because it finishes itself on leaving.
 */
public class LaunchActivity extends BaseActivity {

	private static final int PUSH_INIT_FINISHED = 200;
	/**
	 * Replaced in onCreate by the "isFirstIn" key of "lunch_pref"; when no key is stored it stays
	 * true, so a fresh install goes to the guide.
	 */
	private boolean isFirstIn = true;
	private AppContext app;
	private TextView tvVersionName;
	private String tag = "xg tag";
	private String accessToken;
	private String mobileNum;

	/**
	 * Codes: 1 opens Main, 2 opens Regist, 3 opens GuideActivity, and any other code is ignored.
	 * Built without a Looper, it binds to the thread that creates the activity, so the go methods
	 * run on the main thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				goHome();
				break;
			case 2:
				goLogin();
				break;
			case 3:
				goGuide();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		app = (AppContext) getApplication();
		tvVersionName = (TextView) findViewById(R.id.tv_app_version);
		tvVersionName.setText(app.versionName);
		initPushService();
		SharedPreferences preferences = getSharedPreferences("lunch_pref",
				Context.MODE_PRIVATE);
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		startApp();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash screen, e.g. with Back, drops the pending navigation.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initPushService() {
		XGPushManager.registerPush(this.getApplicationContext(),
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						System.out.println("+++ register push sucess. token:"
								+ data);
						app.isPushAvailable = true;
						SharedPreferences sp = LaunchActivity.this
								.getSharedPreferences("push", MODE_PRIVATE);
						// The token is stored as text under "clientId" in the "push" preferences;
						// commit writes it synchronously before returning.
						sp.edit().putString("clientId", data.toString())
								.commit();
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.w(tag, "+++ register push fail. token:" + data
								+ ", errCode:" + errCode + ",msg:" + msg);
						app.isPushAvailable = false;
					}
				});
	}

	private void startApp() {
		if (!isFirstIn) {
			// Only codes 1 and 3 are posted here, each 2000 ms later. For example, with isFirstIn
			// false, goHome runs two seconds after onCreate unless onDestroy has already removed
			// the message.
			mHandler.sendEmptyMessageDelayed(1, 2000);
		} else {
			mHandler.sendEmptyMessageDelayed(3, 2000);
		}
	}

	private void goHome() {
		Intent intent = new Intent(LaunchActivity.this, Main.class);
		startActivity(intent);
		finish();
	}

	private void goLogin() {
		Intent intent = new Intent(LaunchActivity.this, Regist.class);
		startActivity(intent);
		finish();
	}

	private void goGuide() {
		Intent intent = new Intent(LaunchActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

}
