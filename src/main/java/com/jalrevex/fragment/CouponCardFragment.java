/*
 * Shows the car's monthly-card orders as a paged list, with pull-to-refresh and
 * scroll-to-load-more. onCreateView builds the views and listeners, then starts GetCardListTask
 * for page 1 of the car id held by AppContext. Each task sends carId, pageNum and pageSize to
 * AccessServer.getCardList off the main thread and applies the result back on it. pageNum,
 * pageTotal and isMore are shared between the listeners and the task: a refresh goes back to page
 * 1 and replaces the rows, while reaching the bottom moves to the next page and appends. Tapping a
 * row opens CouponCardDetailActivity with that row's order object.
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

import com.gg.park.dto.park.GgCardOrderDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtGetCardOrderListDTO;
import com.gg.park.ifc.dto.car.SpGetCardOrderListDTO;
import com.jalrevex.adapter.CouponCardAdapter;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.guguparkcar.CouponCardDetailActivity;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;

import java.util.ArrayList;
import java.util.List;

/**
 * 月票fragment
 */
public class CouponCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private ProgressBar loadingBar;
	private SwipeRefreshLayout swipeContainer;
	private ImageView ivSliding;
	private TextView tvEmpty;
	private SwipeRefreshLayout vEmpty;
	/** 月票组件ListView **/
	private ListView listView;
	/** 月票Adapter **/
	private CouponCardAdapter adapter;
	/** pulldown组件底部布局 **/
	private RelativeLayout footerView;
	/** pulldown组件底部布局上的进度条 **/
	private ProgressBar footerProgressBar;
	/** pulldown组件底部布局上的文字 **/
	private TextView footerTextView;
	/**
	 * Paging state: pageNum is the last requested page. pageTotal comes from the last successful
	 * response and is 0 until then, which keeps load-more off. isMore tells the task whether to
	 * append or replace.
	 */
	private long carId;
	private int pageNum = 1;
	private int pageSize = 20;
	private int pageTotal;
	private boolean isMore = false;
	private Context context;
	private AppContext app;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_coupon_card,
				container, false);
		initView(rootView, inflater);
		setListener();
		adapter = new CouponCardAdapter(getActivity());
		// The footer is added before the adapter is set, so the list wraps the adapter together
		// with its footer from the first layout on.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		context = getActivity().getApplicationContext();
		app = (AppContext) getActivity().getApplication();
		// carId must be set before getCouponCardList(), because the task reads it when it starts.
		// context is also set before the task, since doInBackground uses it to build the error
		// message.
		carId = app.getCarId();
		getCouponCardList();
		return rootView;
	}

	@SuppressLint("InflateParams")
	private void initView(View rootView, LayoutInflater inflater) {
		swipeContainer = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
		onCreateSwipeToRefresh(swipeContainer);
		tvEmpty = (TextView)rootView.findViewById(R.id.tv_empty);
		loadingBar = (ProgressBar)rootView.findViewById(R.id.progress);
		vEmpty = (SwipeRefreshLayout)rootView.findViewById(R.id.layout_empty);
		// The list container and the empty-state container share one refresh listener and colour
		// set, so pulling down works whether or not any cards are shown.
		onCreateSwipeToRefresh(vEmpty);
		ivSliding = (ImageView) rootView.findViewById(R.id.iv_sliding);
		listView = (ListView) rootView.findViewById(R.id.listView);
		// The ListView shows vEmpty instead of itself whenever the adapter reports no items.
		listView.setEmptyView(vEmpty);
		footerView = (RelativeLayout) inflater.inflate(R.layout.pulldown_footer, null);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);
		footerTextView = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		// Setting a listener, even null, makes the footer clickable. A tap on it is then taken by
		// the footer itself rather than reaching the item click handler, whose position would
		// point one past the end of cardList.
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
	
	private void setListener() {
		ivSliding.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				((Main) getActivity()).sm.toggle();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GgCardOrderDTO cardOrder = adapter.cardList.get(position);
				Intent intent = new Intent(getActivity(),
						CouponCardDetailActivity.class);
				intent.putExtra("cardOrder", cardOrder);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer. With 20 cards the count is 21, so this fires once
                // index 20, the footer, is the last visible row and scrolling has stopped. pageNum
                // < pageTotal stops it on the last page: with pageTotal 3 it asks for pages 2 and
                // 3, then nothing more.
                if (view.getCount() - 1 == view.getLastVisiblePosition()// 判断是否滚到最后一行
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && pageNum < pageTotal) {
                    setLoadingMoreText();
                    // pageNum is advanced before the task starts because getCouponCardList reads
                    // it at that moment; a failed load rolls it back in onPostExecute.
                    pageNum = pageNum + 1;
                    isMore = true;
                    getCouponCardList();
                }
            }
             
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            	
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
	
	@Override
	public void onRefresh() {
		// Refresh returns to page 1 and clears isMore, so the result replaces the adapter's rows
		// rather than being appended to them.
		isMore = false;
		pageNum = 1;
		getCouponCardList();
	}
	
	/**
	 * Values are passed as strings and parsed back in doInBackground, so carId, pageNum and
	 * pageSize are captured at the moment of this call.
	 */
	private void getCouponCardList() {
		new GetCardListTask().execute(String.valueOf(carId), String.valueOf(pageNum),
				String.valueOf(pageSize));
	}

	private class GetCardListTask
			extends
			AsyncTask<String, Void, Response<SpGetCardOrderListDTO>> {

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before every load, including refreshes and load-more.
			tvEmpty.setText("加载中...");
			loadingBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetCardOrderListDTO> doInBackground(
				String... params) {
			Response<SpGetCardOrderListDTO> response;
			// Only AppException is turned into a response: it becomes code "-1" with a message
			// taken from the exception. Network errors and server errors therefore reach
			// onPostExecute through the same path.
			try {
				QtGetCardOrderListDTO qtDTO = new QtGetCardOrderListDTO();
				qtDTO.setCarId(Long.valueOf(params[0]));
				qtDTO.setPageNo(Integer.valueOf(params[1]));
				qtDTO.setPageSize(Integer.valueOf(params[2]));
				response = AccessServer.getCardList(qtDTO);
			} catch (AppException e) {
				response = new Response<SpGetCardOrderListDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e
						.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetCardOrderListDTO> response) {

			// Both refresh spinners are stopped, whichever layout started the pull and whether or
			// not the call succeeded.
			loadingBar.setVisibility(View.GONE);
			swipeContainer.setRefreshing(false);
			vEmpty.setRefreshing(false);
			// Only response code "1" counts as success. Any other code, including the "-1" built
			// in doInBackground, goes to the error branch.
			if ("1".equals(response.getResponseCode())) {
				List<GgCardOrderDTO> cardList = new ArrayList<GgCardOrderDTO>();
				cardList = response.getData().getCardOrderList();
				pageTotal = response.getData().getPageTotal();
				// A single page needs no footer. With more pages, the footer is put back if an
				// earlier single-page result removed it.
				if (pageTotal == 1) {
					listView.removeFooterView(footerView);
				} else if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
				if (cardList.size() == 0) {
					tvEmpty.setText("暂无记录");
					listView.setEmptyView(vEmpty);
				}
					
				// Reaching the last page switches the footer to the full-loaded text and hides its
				// spinner, e.g. pageNum 3 with pageTotal 3.
				if (pageNum == pageTotal) {
					setNoMoreText();
				}
				
				// isMore false means page 1, from the first load or a refresh, so old rows are
				// dropped before adding. Otherwise the new page is appended after the rows already
				// shown.
				if (!isMore) {
					adapter.cardList.clear();
					adapter.addList(cardList);
					adapter.notifyDataSetInvalidated();
				} else {
					adapter.addList(cardList);
					adapter.notifyDataSetChanged();
				}
			} else {
				// A failed load-more gives its page back, so the next scroll asks for it again.
				if (isMore) {
					pageNum = pageNum - 1;
				}
				tvEmpty.setText("网络不给力啊");
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
}
