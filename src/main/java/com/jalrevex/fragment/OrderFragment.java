/*
 * Shows the car's past parking orders in pages of ten, fetched from the server by
 * GetOrderListTask. A pull on either swipe layout, and every onResume, reloads from page 1 and
 * replaces the list; scrolling to the bottom and stopping fetches the next page and appends it.
 * The fields currentPage, pageTotal and isMore carry the paging state between the scroll listener,
 * onRefresh and the task's onPostExecute, which also updates the footer text, the empty view and
 * both refresh spinners. Tapping an order opens PayAndEvaluate with that order.
 */
package com.jalrevex.fragment;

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

import com.gg.park.dto.park.GgOrderDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtGetCarOrderListDTO;
import com.gg.park.ifc.dto.car.SpGetCarOrderListDTO;
import com.jalrevex.adapter.ParkRecrodsAdapter;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.PayAndEvaluate;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;

import java.util.List;

/**
 * 描述：历史订单界面
 *
 */
public class OrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private SwipeRefreshLayout swipeContainer;
	/**
	 * Empty-state layout; it is also a SwipeRefreshLayout, so a pull still reloads when there are
	 * no rows.
	 */
	private SwipeRefreshLayout vEmpty;
	private TextView tvEmpty;
	private ProgressBar loadingBar;
	private ImageView backView;
	private ListView listView;
	private Context context;
	private ParkRecrodsAdapter adapter;
	private RelativeLayout footerView;
	private TextView footerTextView;
	private ProgressBar footerProgressBar;
	/**
	 * Number of orders asked for in each request.
	 */
	private int pageSize = 10;
	/**
	 * Page last requested, counting from 1; a failed load-more steps it back.
	 */
	private int currentPage = 1;
	private long carId;
	private AppContext app;
	/**
	 * True while the pending request is a load-more page that should be appended rather than
	 * replace the list.
	 */
	private boolean isMore = false;
	/**
	 * Total page count from the last successful answer; it is zero until then, which keeps the
	 * scroll listener from paging.
	 */
	private int pageTotal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.park_history_activity, container, false);
		initViews(rootView, inflater);
		setListeners();
		// The application context outlives the fragment; the task uses it for toasts and error
		// text.
		context = getActivity().getApplicationContext();
		app = (AppContext) getActivity().getApplication();
		initData();
		adapter = new ParkRecrodsAdapter(getActivity());// 实例化adapter
		// The footer is added before setAdapter, which older Android releases require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);// 设置adapter
		queryOrderList();
		return rootView;
	}

	/**
	 * 初始化界面控件
	 * 
	 * @param rootView
	 * @param inflater
	 */
	public void initViews(View rootView, LayoutInflater inflater) {
		swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		onCreateSwipeToRefresh(swipeContainer);
		tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.progress);
		vEmpty = (SwipeRefreshLayout) rootView.findViewById(R.id.layout_empty);
		onCreateSwipeToRefresh(vEmpty);
		// The empty text says loading until the first answer replaces it.
		tvEmpty.setText("加载中...");
		backView = (ImageView) rootView.findViewById(R.id.iv_sliding);
		listView = (ListView) rootView.findViewById(R.id.pullrefresh);
		listView.setEmptyView(vEmpty);
		// listView的footerView
		footerView = (RelativeLayout) inflater.inflate(R.layout.pulldown_footer, null);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);
		footerTextView = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerView.setOnClickListener(null);
	}

	private void onCreateSwipeToRefresh(SwipeRefreshLayout container) {
		// Both layouts report to this fragment's onRefresh, so either pull reloads page 1.
		container.setOnRefreshListener(this);
		container.setColorScheme(R.color.swipe_progress_blue,
				R.color.swipe_progress_green,
				R.color.swipe_progress_orange,
				R.color.swipe_progress_red);
	}

	/**
	 * 事件监听
	 */
	private void setListeners() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Acts only when the last row (the footer, when it is attached) is on screen and
				// scrolling has just stopped. Example with pageTotal 3: at page 1 this asks for
				// page 2; at page 3 currentPage equals pageTotal and nothing is requested.
				if (view.getCount() - 1 == view.getLastVisiblePosition()) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (currentPage < pageTotal) {
							setLoadingMoreText();
							currentPage++;
							isMore = true;
							queryOrderList();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Main) getActivity()).sm.toggle();
			}
		});

		// 跳转支付界面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				System.out.println(pos);
				// pos indexes oldOrderList directly, which holds because the list has no header
				// views.
				GgOrderDTO order = adapter.oldOrderList.get(pos);
				long orderId = order.getOrderId();
				Intent intent = new Intent(getActivity(), PayAndEvaluate.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("order", order);
				startActivity(intent);
			}
		});
	}

	/**
	 * 显示正在加载更多
	 */
	private void setLoadingMoreText() {
		footerTextView.setText(R.string.load_ing);
		footerProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示：“没有更多了”
	 */
	private void setNoMoreText() {
		footerTextView.setText(R.string.load_full);
		footerProgressBar.setVisibility(View.GONE);
	}

	/**
	 * 初始化参数
	 */
	public void initData() {
		carId = app.getCarId();
	}

	/**
	 * 查询历史停车订单
	 */
	public void queryOrderList() {
		// The values travel to the task as strings and are parsed back in doInBackground.
		new GetOrderListTask().execute(carId + "", currentPage + "", pageSize + "");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1, so a page loaded earlier is not appended twice.
		onRefresh();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		isMore = false;
		// Resetting isMore makes onPostExecute clear the old rows instead of appending to them.
		currentPage = 1;
		queryOrderList();
	}

	/**
	 * 描述：查询历史停车订单
	 *
	 */
	class GetOrderListTask extends AsyncTask<String, Void, Response<SpGetCarOrderListDTO>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetCarOrderListDTO> doInBackground(String... params) {
			Response<SpGetCarOrderListDTO> response;
			try {
				QtGetCarOrderListDTO qtDTO = new QtGetCarOrderListDTO();
				qtDTO.setCarId(Long.valueOf(params[0]));
				qtDTO.setPageNo(Integer.valueOf(params[1]));
				qtDTO.setPageSize(Integer.valueOf(params[2]));
				response = AccessServer.getParkHistory(qtDTO);
			} catch (AppException e) {
				// A client-side failure becomes a response with code "-1", so onPostExecute
				// handles it like any other failure.
				response = new Response<SpGetCarOrderListDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetCarOrderListDTO> response) {
			// Every answer, success or not, stops the loading bar and both spinners.
			loadingBar.setVisibility(View.GONE);
			swipeContainer.setRefreshing(false);
			vEmpty.setRefreshing(false);
			// A failed load-more gives its page back, so the next scroll asks for it again.
			if (isMore && !"1".equals(response.getResponseCode())) {
				currentPage--;
			}
			if ("1".equals(response.getResponseCode())) {
				List<GgOrderDTO> recList = response.getData().getOrderList();
				pageTotal = response.getData().getPageTotal();
				// 隐藏footer
				if (pageTotal == 1) {
					// With a single page there is nothing more to load, so the footer is dropped;
					// a later answer with more pages puts it back.
					listView.removeFooterView(footerView);
				} else if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
				// 没有订单记录
				if (recList.size() == 0) {
					tvEmpty.setText("暂无历史订单");
					listView.setEmptyView(vEmpty);
				}
				// 显示“没有更多内容”并隐藏footerView中的圆形进度条
				if (currentPage == pageTotal) {
					setNoMoreText();
				}

				// A refresh replaces the rows and invalidates the list; a load-more appends to the
				// rows already shown.
				if (isMore == false) {
					adapter.oldOrderList.clear();
					adapter.addList(recList);
					adapter.notifyDataSetInvalidated();
				} else {
					adapter.addList(recList);
					adapter.notifyDataSetChanged();
				}
			} else if ("0".equals(response.getResponseCode())) {
				// Code "0" only shows the server's message and leaves the list and the empty text
				// as they are.
				UIHelper.ToastMessage(context, response.getErrorMessage());
			} else {
				// Any other code, including the "-1" built in doInBackground, puts the
				// network-failure text in the empty view.
				tvEmpty.setText("网络不给力啊");
				listView.setEmptyView(vEmpty);
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
}
