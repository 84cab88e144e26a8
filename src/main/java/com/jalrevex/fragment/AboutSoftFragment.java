/*
 * Shows the app version and lets the user check for a newer release. Tapping the upgrade row runs
 * UpgradeTask: it shows the loading dialog, sends the platform, app id and current version code to
 * the server off the main thread, then back on the main thread hides the dialog and either opens
 * the upgrade dialog, reports that the app is current, or shows the error. The dialog's download
 * button passes the returned URL to whatever activity handles ACTION_VIEW.
 */
package com.jalrevex.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.app.QtUpgradeDTO;
import com.gg.park.ifc.dto.app.SpUpgradeDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.CustomDialog;
import com.jalrevex.view.LoadingDialog;

/**
 * 描述：关于咕咕界面：版本号与检查更新
 *
 */
public class AboutSoftFragment extends Fragment {

	private AppContext app;
	private Context context;
	private LoadingDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.about_activity, container, false);
		// Application context is kept for toasts and error messages so they do not hold the
		// activity.
		context = getActivity().getApplicationContext();
		app = (AppContext) getActivity().getApplication();
		// One loading dialog is shared by every UpgradeTask run.
		dialog = UIHelper.createLoadingDialog(getActivity());
		((TextView) rootView.findViewById(R.id.tv_version)).setText("V" + app.versionName);
		// The back arrow toggles the sliding menu of the hosting activity, so this fragment must
		// be hosted by Main or the cast fails.
		rootView.findViewById(R.id.backIV).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Main) getActivity()).sm.toggle();
			}
		});
		rootView.findViewById(R.id.layout_upgrade).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap starts a new task; nothing prevents several checks running at once.
				new UpgradeTask().execute();
			}
		});
		return rootView;
	}

	/**
	 * 显示更新对话框，确认后打开下载地址
	 */
	private void showUpgradeDialog(final SpUpgradeDTO upgrade) {
		final CustomDialog upgradeDialog = new CustomDialog(getActivity(), R.layout.upgrade_dialog, R.style.Dialog);
		((TextView) upgradeDialog.findViewById(R.id.tv_version_name)).setText("最新版本：V" + upgrade.getVersionName());
		((TextView) upgradeDialog.findViewById(R.id.tv_content)).setText(upgrade.getRemark());
		upgradeDialog.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
			}
		});
		upgradeDialog.findViewById(R.id.text_load).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getDownloadUrl())));
			}
		});
		upgradeDialog.show();
	}

	/**
	 * 描述：检查版本更新
	 *
	 */
	class UpgradeTask extends AsyncTask<Void, Void, Response<SpUpgradeDTO>> {

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpUpgradeDTO> doInBackground(Void... params) {
			Response<SpUpgradeDTO> response;
			try {
				QtUpgradeDTO qtDTO = new QtUpgradeDTO();
				qtDTO.setPlatformCode("Android");
				qtDTO.setAppId("17");
				// The request carries the version code as a Double, so the int code is converted
				// here.
				qtDTO.setVersionCode(Double.valueOf(app.versionCode));
				response = AccessServer.upgrade(qtDTO);
			} catch (AppException e) {
				response = new Response<SpUpgradeDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpUpgradeDTO> response) {
			dialog.dismiss();
			// Only response code "1" counts as success; anything else shows the error message.
			if ("1".equals(response.getResponseCode())) {
				SpUpgradeDTO upgrade = response.getData();
				// An upgrade is offered only when the server version is strictly greater: server
				// 13 against local 12 opens the dialog, 12 against 12 reports the current version.
				// Missing data or a missing version code is also treated as up to date.
				if (upgrade != null && upgrade.getVersionCode() != null && upgrade.getVersionCode() > app.versionCode) {
					showUpgradeDialog(upgrade);
				} else {
					UIHelper.ToastMessage(context, "当前已是最新版本");
				}
			} else {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
}
