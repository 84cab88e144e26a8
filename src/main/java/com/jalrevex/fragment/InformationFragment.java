/*
 * Lists consult items fetched page by page from AccessServer.getInformationList, with
 * pull-to-refresh and scroll-to-load-more. onCreateView sets up the views and listeners, reads the
 * car id from AppContext through initData, then starts GetInformationListTask for page 1.
 * currentPage, pageTotal and isMore are shared between the scroll and refresh listeners and the
 * task. Together they decide which page is requested and whether its results replace or extend the
 * adapter's infoList. Tapping a row opens InfoDetailActivity with that row's consult id.
 */
package com.jalrevex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gg.park.dto.sys.GgConsultDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.sys.QtGetConsultListDTO;
import com.gg.park.ifc.dto.sys.SpGetConsultListDTO;
import com.jalrevex.adapter.InformationAdapter;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.guguparkcar.InfoDetailActivity;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;

import java.util.List;

public class InformationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private ImageView backView;
	private ListView listView;
	private ProgressBar loadingBar;
	private SwipeRefreshLayout swipeContainer;
	private TextView tvEmpty;
	private SwipeRefreshLayout vEmpty;
	/** pulldown组件底部布局 **/
	private RelativeLayout footerView;
	/** pulldown组件底部布局上的进度条 **/
	private ProgressBar footerProgressBar;
	/** pulldown组件底部布局上的文字 **/
	private TextView footerTextView;
	private InformationAdapter adapter;
	/** 信息中心查询条数 **/
	private int pageSize = 10;
	/** 信息中心查询页数 **/
	private int currentPage = 1;
	private long carId;
	private AppContext app;
	/**总页数**/
	private int pageTotal;
	/**
	 * True while pages after the first are being appended; only onRefresh sets it back to false.
	 */
	private boolean isMore = false;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_information,
				container, false);
		initViews(rootView, inflater);
		setListeners();
		context = getActivity().getApplicationContext();
		app = (AppContext) getActivity().getApplication();
		// initData reads from app, so it must run after app is assigned on the line above and
		// before queryInfoList, which sends carId.
		initData();
		adapter = new InformationAdapter(getActivity());
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		queryInfoList();
		return rootView;
	}

	@SuppressLint("InflateParams")
	public void initViews(View rootView, LayoutInflater inflater) {
		swipeContainer = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
		onCreateSwipeToRefresh(swipeContainer);
		tvEmpty = (TextView)rootView.findViewById(R.id.tv_empty);
		loadingBar = (ProgressBar)rootView.findViewById(R.id.progress);
		vEmpty = (SwipeRefreshLayout)rootView.findViewById(R.id.layout_empty);
		onCreateSwipeToRefresh(vEmpty);
		// The loading text is set only here, because the task's onPreExecute leaves it alone;
		// later loads keep whatever text the last result set.
		tvEmpty.setText("加载中...");
		backView = (ImageView) rootView
				.findViewById(R.id.iv_sliding);
		listView = (ListView) rootView.findViewById(R.id.pullrefresh);
		listView.setEmptyView(vEmpty);
		footerView = (RelativeLayout) inflater.inflate(R.layout.pulldown_footer, null);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);
		footerTextView = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerView.setOnClickListener(null);
	}

	private void onCreateSwipeToRefresh(SwipeRefreshLayout refreshLayout) {
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(
			    R.color.swipe_progress_blue,
			    R.color.swipe_progress_green,
			    R.color.swipe_progress_orange,
			    R.color.swipe_progress_red);
	}
	
	private void setListeners() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount counts the footer row. With 10 items and a footer the count is 11, so
                // the check passes when index 10 is the last visible row and scrolling is idle.
                // currentPage < pageTotal stops requests after the last page.
                if(view.getCount()-1 == view.getLastVisiblePosition()// 判断是否滚到最后一行
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && currentPage < pageTotal){
                	setLoadingMoreText();
                    // Advanced before queryInfoList so the task sends the next page number; a
                    // failed load rolls it back in onPostExecute.
                    currentPage = currentPage+1;
                    isMore = true;
                    queryInfoList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            	
            }
        }); 
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Main) getActivity()).sm.toggle();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long id) {
				System.out.println(pos);
				// pos indexes infoList directly; this holds because this class adds no header
				// views above the rows.
				GgConsultDTO infoDTO = adapter.infoList.get(pos);
				long infoId = infoDTO.getConsultId();
				Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
				// Only the consult id is passed, as a long extra under "infoId".
				intent.putExtra("infoId", infoId);
				startActivity(intent);
			}
		});
	}

	private void setLoadingMoreText() {
    	footerTextView.setText(R.string.load_ing);
    	footerProgressBar.setVisibility(View.VISIBLE);
	}
	
	private void setNoMoreText() {
    	footerTextView.setText(R.string.load_full);
    	footerProgressBar.setVisibility(View.GONE);
	}
	
	public void initData() {
		carId = app.getCarId();
	}

	public void queryInfoList() {
		// The values are joined into strings and parsed back in doInBackground; e.g. carId 42
		// becomes "42". They are captured when this call runs.
		new GetInformationListTask().execute(carId + "", currentPage + "",
				pageSize + "");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	class GetInformationListTask
			extends
			AsyncTask<String, Void, Response<SpGetConsultListDTO>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetConsultListDTO> doInBackground(
				String... params) {
			Response<SpGetConsultListDTO> response;
			try {
				QtGetConsultListDTO qtDTO = new QtGetConsultListDTO();
				// params[0] holds carId, and it is sent here as the request's user id.
				qtDTO.setUserId(Long.valueOf(params[0]));
				qtDTO.setPageNo(Integer.valueOf(params[1]));
				qtDTO.setPageSize(Integer.valueOf(params[2]));
				response = AccessServer.getInformationList(qtDTO);
			} catch (AppException e) {
				response = new Response<SpGetConsultListDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e
						.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetConsultListDTO> response) {
			loadingBar.setVisibility(View.GONE);
			swipeContainer.setRefreshing(false);
			vEmpty.setRefreshing(false);
			// A failed load-more gives its page back, so the next scroll asks for it again.
			if (isMore && !"1".equals(response.getResponseCode())) {
				currentPage = currentPage - 1;
			}
			// Code "1" is success. Code "0" only shows the server message as a toast and leaves
			// the list and the empty text alone. Any other code, such as the "-1" from
			// doInBackground, also puts the network text into the empty view.
			if ("1".equals(response.getResponseCode())) {
				List<GgConsultDTO> recList = response.getData().getConsultList();
				pageTotal = response.getData().getPageTotal();
				// One page needs no footer. With more pages, the footer is re-added if an earlier
				// single-page result removed it.
				if(pageTotal == 1) {
					listView.removeFooterView(footerView);
				} else if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
				if (recList.size() == 0) {
					tvEmpty.setText("暂无资讯");
					listView.setEmptyView(vEmpty);
				}
				// When the loaded page is the last one, e.g. page 2 of 2, the footer shows the
				// full-loaded text with its spinner hidden.
				if (currentPage == pageTotal) {
					setNoMoreText();
				}
				
				// A first load or refresh replaces the old rows; load-more appends the new page
				// after them.
				if (!isMore) {
					adapter.infoList.clear();
					adapter.addList(recList);
					adapter.notifyDataSetInvalidated();
				} else {
					adapter.addList(recList);
					adapter.notifyDataSetChanged();
				}
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(context,
						response.getErrorMessage());
			} else {
				tvEmpty.setText("网络不给力啊");
				listView.setEmptyView(vEmpty);
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}

	@Override
	public void onRefresh() {
		isMore = false;
		currentPage = 1;
		queryInfoList();
	}
}
