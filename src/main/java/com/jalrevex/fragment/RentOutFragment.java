/*
 * Loads and shows the parking spaces tied to the app's current car id, and lets the user refresh,
 * open a space or start adding one. onCreateView binds the views, then sets the listeners, then
 * sets the adapter. onResume and every pull-to-refresh start a getParkingSpaceTask. The task
 * queries the server in the background, then updates the shared adapter and the empty-view text on
 * the UI thread. Both the list container and the empty view are pull-to-refresh layouts that call
 * back into this fragment's onRefresh.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gg.park.dto.park.GgUserParkSpaceDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtGetUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.SpGetUserParkSpaceDTO;
import com.jalrevex.adapter.ParkingSpaceAdapter;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.ParkSpaceDetailActivity;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.guguparkcar.RentOutStallActivity;
import com.jalrevex.service.AccessServer;

import java.util.List;

/**
 * 我的出租车位界面
 *
 */
public class RentOutFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

	private AppContext app;
	private Context context;

	private ImageView ivSliding;
	private TextView tvAddStall;
	private ProgressBar loadingBar;
	private ListView parkingSpaceListView;
	private ParkingSpaceAdapter adapter;

	/**
	 * The list's empty view is itself a refresh layout, so the user can still pull to reload when
	 * no rows are shown.
	 */
	private SwipeRefreshLayout vEmpty;
	private TextView tvEmpty;
	private SwipeRefreshLayout swipeContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rent_out, container, false);

		// 获得上下文对象
		context = getActivity().getApplicationContext();

		// initViews must run first, because setListener and setAdapter dereference the view fields
		// it assigns.
		initViews(rootView, inflater);
		setListener();
		setAdapter();
		return rootView;
	}

	@Override
	public void onResume() {
		// Fetches again on every resume, so the list is reloaded whenever the user comes back, for
		// example from RentOutStallActivity or ParkSpaceDetailActivity.
		getParkingSpaceList();
		super.onResume();
	}

	/**
	 * 配置适配器
	 */
	private void setAdapter() {
		// The adapter has to exist before the first task finishes, since onPostExecute writes into
		// adapter.spaceList.
		adapter = new ParkingSpaceAdapter(getActivity());
		parkingSpaceListView.setAdapter(adapter);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		ivSliding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Main)getActivity()).sm.toggle();
			}
		});
		
		tvAddStall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayStall();
			}
		});
		
		parkingSpaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
				// Id and status are read from adapter.spaceList at the clicked position and passed
				// on as the extras spaceId and spaceStatus.
				long spaceId = adapter.spaceList.get(pos).getId();
				String spaceStatus = adapter.spaceList.get(pos).getSpaceStatus();
				Intent intent = new Intent(getActivity(), ParkSpaceDetailActivity.class);
				intent.putExtra("spaceId", spaceId);
				intent.putExtra("spaceStatus", spaceStatus);
				startActivity(intent);
			}
		});
	}

	/**
	 * 显示添加车位界面
	 */
	private void displayStall() {
		Intent intent = new Intent(getActivity(), RentOutStallActivity.class);
		startActivity(intent);
	}

	/**
	 * 初始化界面
	 *
	 * @param rootView 根视图
	 * @param inflater 填充器
	 */
	public void initViews(View rootView, LayoutInflater inflater) {

		swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		onCreateSwipeToRefresh(swipeContainer);
		
		ivSliding = (ImageView) rootView.findViewById(R.id.iv_sliding);
		tvAddStall = (TextView) rootView.findViewById(R.id.tv_add_stall);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.progress);
		
		vEmpty = (SwipeRefreshLayout) rootView.findViewById(R.id.layout_empty);
		onCreateSwipeToRefresh(vEmpty);
		tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
		// This placeholder stays until the first response replaces it with the no-data or network
		// text.
		tvEmpty.setText("加载中...");
		
		parkingSpaceListView = (ListView) rootView.findViewById(R.id.listview_rentout);
		// With an empty view set, the ListView hides itself and shows vEmpty whenever the adapter
		// reports no rows.
		parkingSpaceListView.setEmptyView(vEmpty);

	}

	/**
	 * 配置下拉刷新
	 * 
	 * @param refreshLayout SwipeRefreshLayout
	 */
	private void onCreateSwipeToRefresh(SwipeRefreshLayout refreshLayout) {
		// Both layouts register this fragment as their listener, so pulling either one calls
		// onRefresh and starts a new fetch.
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.swipe_progress_blue, 
									 R.color.swipe_progress_green, 
									 R.color.swipe_progress_orange, 
									 R.color.swipe_progress_red);
	}
	
	/**
	 * 获取已添加车位列表
	 */
	private void getParkingSpaceList() {
		app = (AppContext)getActivity().getApplication();
		// The car id from the application object is sent as the task's single string argument.
		// doInBackground parses it back with Long.valueOf and sends it as the user id.
		new getParkingSpaceTask().execute(String.valueOf(app.getCarId()));
	}
	
	@Override
	public void onRefresh() {
		getParkingSpaceList();
	}

	/**
	 * 获取已添加车位  异步任务
	 */
	class getParkingSpaceTask extends AsyncTask<String, Void, Response<SpGetUserParkSpaceDTO>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetUserParkSpaceDTO> doInBackground(String... params) {
			Response<SpGetUserParkSpaceDTO> response = null;
			try {
				QtGetUserParkSpaceDTO qtDTO = new QtGetUserParkSpaceDTO();
				qtDTO.setUserId(Long.valueOf(params[0]));
				response = AccessServer.getParkSpace(qtDTO);
			} catch (AppException e) {
				// An AppException becomes a synthetic response with code "-1" and the localized
				// message, so onPostExecute always receives a Response to branch on.
				response = new Response<SpGetUserParkSpaceDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetUserParkSpaceDTO> response) {
			// The loading bar and both refresh spinners are cleared before branching, so they stop
			// whatever the outcome.
			loadingBar.setVisibility(View.GONE);
			swipeContainer.setRefreshing(false);
			vEmpty.setRefreshing(false);
			System.out.println(response.getResponseCode());
			// Code "1" replaces the list. Code "0" only toasts the server message and keeps the
			// old rows. Any other code, including the "-1" made in doInBackground, shows the
			// network text in the empty view and toasts.
			if ("1".equals(response.getResponseCode())) {
				List<GgUserParkSpaceDTO> list = response.getData().getUserParkSpaces();
				// The text changes only for a non-null empty list. A non-empty list makes the
				// ListView hide vEmpty, so its text no longer matters.
				if (list != null && list.size() == 0) {
					tvEmpty.setText("暂无车位信息");
				}
				// Clearing before addList makes each refresh replace the rows instead of appending
				// duplicates.
				adapter.spaceList.clear();
				adapter.addList(list);
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			} else {
				tvEmpty.setText("网络不给力啊");
				parkingSpaceListView.setEmptyView(vEmpty);
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
	
}
