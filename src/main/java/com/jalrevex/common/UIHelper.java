/*
 * Gathers small UI helpers: short toasts, a back listener, loading dialogs and the jump to the
 * main screen after login.
 */
package com.jalrevex.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.view.LoadingDialog;

/**
 * 界面辅助：提示、返回、加载框和登录后跳转
 */
public class UIHelper {

	public static void ToastMessage(Context cont, String msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The int overload takes a string resource id, not a number to print.
	 */
	public static void ToastMessage(Context cont, int msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Finishes the given activity on click, so the listener keeps a reference to it.
	 */
	public static View.OnClickListener back(final Activity activity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
	}

	/**
	 * Returns the dialog unshown; callers call show and later dismiss it.
	 */
	public static LoadingDialog createLoadingDialog(Activity activity) {
		LoadingDialog dialog = new LoadingDialog(activity, R.style.Dialog, activity.getLayoutInflater().inflate(
				R.layout.loadingdialog, null), 100, 60);
		dialog.setLoadText("加载中");
		return dialog;
	}

	/**
	 * Shown before returning, so the caller owns dismissing it once login ends.
	 */
	public static LoadingDialog showLoginDialog(Activity activity) {
		LoadingDialog dialog = createLoadingDialog(activity);
		dialog.setLoadText("登录中");
		dialog.setCanceledTouch(false);
		dialog.show();
		return dialog;
	}

	public static void loginToMain(Activity activity) {
		Intent intent = new Intent(activity, Main.class);
		// With CLEAR_TOP and SINGLE_TOP, an existing Main in the task is reused through
		// onNewIntent and the screens above it are closed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		// Finishing after the start removes the login screen from the back stack.
		activity.finish();
	}
}
