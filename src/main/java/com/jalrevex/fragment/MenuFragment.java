/*
 * Side-menu fragment that turns taps on its entries into integer positions and passes them to the
 * hosting activity through SLMenuListOnItemClickListener. onAttach requires the activity to
 * implement that interface. onCreateView inflates the menu layout, looks up the entries and gives
 * them all one shared click listener. That listener maps each view id to a position, sends it to
 * the activity and records it in selected.
 */
package com.jalrevex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;

@SuppressLint("InflateParams") public class MenuFragment extends Fragment {
	/**
	 * Set in onAttach to the host activity itself; the click handler checks it for null before
	 * each call.
	 */
	private SLMenuListOnItemClickListener mCallback;
	public interface SLMenuListOnItemClickListener {
		public void selectItem(int position);
	}
	private TextView tvParkCenter;
	private TextView tvOrderCenter;
	private TextView tvPersonCenter;
	private TextView tvSetCenter;
	private View tvLogout;
	private TextView tvInfo;
	private TextView tvNotificCenter;
	private TextView tvCouponCard;//月票
	private View tvParkSpace;
	/**
	 * Last chosen position, starting at -1, the value the home entry uses.
	 */
	private int selected = -1;
	@Override
	public void onAttach(Activity activity) {
		try {
			// An activity that does not implement the interface fails here with a
			// ClassCastException whose message is the activity's toString, so the fragment cannot
			// attach to such a host.
			mCallback = (SLMenuListOnItemClickListener) activity;
		} catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params come from the container it is later
		// added to; this is what the class-level InflateParams suppression covers.
		View rootView = inflater.inflate(R.layout.sliding_menu, null);
		findView(rootView, inflater);
		setListeners();
		return rootView;
	}

	private void findView(View rootView, LayoutInflater inflater) {
		tvParkCenter = (TextView) rootView.findViewById(R.id.tv_park);
		tvOrderCenter = (TextView) rootView.findViewById(R.id.tv_order);
		tvPersonCenter = (TextView) rootView.findViewById(R.id.tv_person);
		tvSetCenter = (TextView) rootView.findViewById(R.id.tv_set);
		// tvLogout and tvParkSpace are kept as plain Views, since only their ids and click
		// listeners are used.
		tvLogout = rootView.findViewById(R.id.layout_logout);
		tvInfo = (TextView) rootView.findViewById(R.id.tv_info);
		tvNotificCenter = (TextView)rootView.findViewById(R.id.tv_notific_center);
		tvCouponCard = (TextView) rootView.findViewById(R.id.tv_coupon_card);
		tvParkSpace = rootView.findViewById(R.id.layout_park_space);
	}

	private void setListeners() {
		// One listener serves all nine entries, and the switch on the view id picks the position.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// Index map: home -1, my spaces 0, monthly card 1, order 2, mine 3, notifications 4,
				// news 5, settings 6, logout 7. selected is updated even when mCallback is null.
				switch (v.getId()) {
				case R.id.tv_park:// 首页
					if (mCallback != null)
						mCallback.selectItem(-1);
					selected = -1;
					break;
				case R.id.layout_park_space:// 我的车位
					if (mCallback != null)
						mCallback.selectItem(0);
					selected = 0;
					break;
				case R.id.tv_set:// 设置
					if (mCallback != null)
						mCallback.selectItem(6);
					selected = 6;
					break;
				case R.id.tv_coupon_card:// 月票
					if (mCallback != null)
						mCallback.selectItem(1);
					selected = 1;
					break;
				case R.id.tv_order:// 订单
					if (mCallback != null)
						mCallback.selectItem(2);
					selected = 2;
					break;
				case R.id.tv_person:// 我的
					if (mCallback != null)
						mCallback.selectItem(3);
					selected = 3;
					break;
				case R.id.tv_notific_center:// 通知中心
					if (mCallback != null)
						mCallback.selectItem(4);
					selected = 4;
					break;
				case R.id.tv_info://新闻资讯
					if (mCallback != null)
						mCallback.selectItem(5);
					selected = 5;
					break;
				case R.id.layout_logout:// 切换账号
					if (mCallback != null)
						mCallback.selectItem(7);
					selected = 7;
					break;
				}
			}
		};
		// Every entry found in findView gets the same listener; an entry left out here would never
		// report a position.
		tvParkCenter.setOnClickListener(listener);
		tvOrderCenter.setOnClickListener(listener);
		tvPersonCenter.setOnClickListener(listener);
		tvSetCenter.setOnClickListener(listener);
		tvLogout.setOnClickListener(listener);
		tvInfo.setOnClickListener(listener);
		tvNotificCenter.setOnClickListener(listener);
		tvCouponCard.setOnClickListener(listener);
		tvParkSpace.setOnClickListener(listener);
	}

}
