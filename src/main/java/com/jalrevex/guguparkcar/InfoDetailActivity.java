/*
 * Shows one news item identified by infoId from the intent. No single-item request is used:
 * GetInfoTask pages through the consult list ten items at a time until it finds a matching id or
 * reaches the last page, storing the match in the info field. onPostExecute renders the title and
 * HTML content in the WebView, or reports a missing item or an error. The share button opens a
 * popup whose choice selects a share channel through ShareService.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.gg.park.dto.sys.GgConsultDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.sys.QtGetConsultListDTO;
import com.gg.park.ifc.dto.sys.SpGetConsultListDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;
import com.jalrevex.service.ShareService;
import com.jalrevex.view.LoadingDialog;
import com.jalrevex.view.SharePopWindow;

/**
 * 资讯详情：从资讯列表中找出infoId对应的资讯显示，可分享
 */
public class InfoDetailActivity extends Activity {

	private AppContext app;
	private long infoId;
	private GgConsultDTO info;
	private WebView webView;
	private LoadingDialog loadingDialog;
	private SharePopWindow sharePopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info_detail);

		app = (AppContext) getApplication();
		// Defaults to -1 without the extra, so the search then finds nothing unless some consult
		// id equals -1.
		infoId = getIntent().getLongExtra("infoId", -1);
		webView = (WebView) findViewById(R.id.webview_info);
		loadingDialog = UIHelper.createLoadingDialog(this);
		findViewById(R.id.iv_back).setOnClickListener(UIHelper.back(this));
		findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSharePopWindow(v);
			}
		});
		new GetInfoTask().execute();
	}

	private void showSharePopWindow(View anchor) {
		sharePopWindow = new SharePopWindow(this, getLayoutInflater().inflate(R.layout.pop_view_share, null));
		sharePopWindow.setOnShareListener(new SharePopWindow.Share() {

			@Override
			public void onShare(int sharePlatform) {
				ShareService shareService = ShareService.getInstance(InfoDetailActivity.this);
				// Indexes 0 to 3 pick a channel; any other value only dismisses the popup.
				switch (sharePlatform) {
				case 0:
					shareService.showShareToWeixin(InfoDetailActivity.this);
					break;
				case 1:
					shareService.showShareToWeibo(InfoDetailActivity.this);
					break;
				case 2:
					shareService.showShareToQzone(InfoDetailActivity.this);
					break;
				case 3:
					shareService.showShareToMsg(InfoDetailActivity.this);
					break;
				}
				sharePopWindow.dismiss();
			}
		});
		sharePopWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 逐页查询资讯列表，直到找到infoId对应的资讯
	 */
	class GetInfoTask extends AsyncTask<Void, Void, Response<SpGetConsultListDTO>> {

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetConsultListDTO> doInBackground(Void... params) {
			Response<SpGetConsultListDTO> response;
			try {
				// The loop has no fixed bound and ends on an error response, a match, or the last
				// page. With pageTotal 3 and no match it requests pages 1, 2 and 3; with the match
				// on page 2 it stops after page 2.
				for (int pageNo = 1;; pageNo++) {
					QtGetConsultListDTO qtDTO = new QtGetConsultListDTO();
					qtDTO.setUserId(app.getCarId());
					qtDTO.setPageNo(pageNo);
					qtDTO.setPageSize(10);
					response = AccessServer.getInformationList(qtDTO);
					// A non-success response ends the search and is returned as is, so its error
					// is shown unless an item was already found.
					if (!"1".equals(response.getResponseCode())) {
						break;
					}
					for (GgConsultDTO consult : response.getData().getConsultList()) {
						// There is no break, so if the id appears twice on a page the later entry
						// wins.
						if (consult.getConsultId() == infoId) {
							info = consult;
						}
					}
					if (info != null || pageNo >= response.getData().getPageTotal()) {
						break;
					}
				}
			} catch (AppException e) {
				response = new Response<SpGetConsultListDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(InfoDetailActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetConsultListDTO> response) {
			loadingDialog.dismiss();
			// info is checked before the response code, so a found item is shown even if a later
			// page request failed.
			if (info != null) {
				// Title and content are joined into one HTML fragment; content is passed through
				// as markup.
				webView.loadDataWithBaseURL(null, "<h3>" + info.getTitle() + "</h3>" + info.getContent(), "text/html", "utf-8", null);
			} else if ("1".equals(response.getResponseCode())) {
				// Success with no info means every page was searched without a match.
				UIHelper.ToastMessage(InfoDetailActivity.this, "该资讯不存在");
			} else {
				UIHelper.ToastMessage(InfoDetailActivity.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
}
