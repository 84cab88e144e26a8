/*
 * Runs a car-parking flow on a Baidu map. A center pin fetches nearby parks and reverse-geocodes
 * an address each time the map settles. The fragment swaps header, bottom and notification views
 * among three pages: browsing, waiting on a published order, and heading to a chosen park. Server
 * calls run in AsyncTasks that turn an AppException into responseCode "-1", so each onPostExecute
 * handles one response shape. Two broadcast receivers registered at view creation feed pushes into
 * the map. Shared fields such as lat/lon, curOrderId, curParkId, endLat/endLon, parkList and
 * responseList carry data between steps, so each must be set before the task or page that reads
 * it.
 */
package com.jalrevex.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BNaviPoint.CoordinateType;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gg.park.dto.park.GgCardDTO;
import com.gg.park.dto.park.GgParkDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtBuyCardDTO;
import com.gg.park.ifc.dto.car.QtCarGiveupOrderDTO;
import com.gg.park.ifc.dto.car.QtConfirmParkOrderDTO;
import com.gg.park.ifc.dto.car.QtGetParkListByLocationDTO;
import com.gg.park.ifc.dto.car.QtModifyUserInfoDTO;
import com.gg.park.ifc.dto.car.QtParkFinishDTO;
import com.gg.park.ifc.dto.car.QtPublishOrderDTO;
import com.gg.park.ifc.dto.car.QtVerifyParkDTO;
import com.gg.park.ifc.dto.car.SpBuyCardDTO;
import com.gg.park.ifc.dto.car.SpCarGiveupOrderDTO;
import com.gg.park.ifc.dto.car.SpConfirmParkOrderDTO;
import com.gg.park.ifc.dto.car.SpGetParkListByLocationDTO;
import com.gg.park.ifc.dto.car.SpModifyUserInfoDTO;
import com.gg.park.ifc.dto.car.SpParkFinishDTO;
import com.gg.park.ifc.dto.car.SpPublishOrderDTO;
import com.gg.park.ifc.dto.car.SpVerifyParkDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.guguparkcar.BNavigatorActivity;
import com.jalrevex.guguparkcar.BuyDiscountCardActivity;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.POISearchActivity;
import com.jalrevex.guguparkcar.ParkAppointActivity;
import com.jalrevex.guguparkcar.ParkListActivity;
import com.jalrevex.guguparkcar.PayAndEvaluate;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.guguparkcar.Regist;
import com.jalrevex.service.AccessServer;
import com.jalrevex.util.BMapUtil;
import com.jalrevex.util.MediaPlayerUtil;
import com.jalrevex.util.PhoneUtil;
import com.jalrevex.util.VibratorUtil;
import com.jalrevex.util.WidgetController;
import com.jalrevex.view.CustomDialog;
import com.jalrevex.view.GiveupOrderHeaderView;
import com.jalrevex.view.LoadingDialog;
import com.jalrevex.view.MainHeaderView;
import com.jalrevex.view.MyMapView;
import com.jalrevex.view.NotificationBar;
import com.jalrevex.view.OrderStatusBottomView;
import com.jalrevex.view.ParkBottomView;
import com.jalrevex.view.ParkFinishBottomView;
import com.jalrevex.view.ParkHereWindow;
import com.jalrevex.view.ParkNotificationBar;
import com.jalrevex.view.ParkNowPopWindow;
import com.jalrevex.view.ParkSetDialog;
import com.jalrevex.view.ReParkBottomView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One fragment holds all page state; the page methods rebuild the header, bottom and notify
 * containers in place rather than switching fragments.
 */
public class MainFragment extends Fragment {

	// ----------------------------------数据定义-------------------------------//

	/** 停车场网络请求提示 */
	private LoadingDialog parkHereDialog;
	/** 停车场具体信息弹窗 */
	private ParkHereWindow parkHereWindow;
	/** 购买折扣卡 */
	private Button btnBuyCard;
	/** 停车场停车界面 */
	private View parkHereView;

	/** 进行路径规划时候的等待对话框 **/
	private LoadingDialog loadingDialog;
	/**
	 * Reset to null whenever a park window opens and filled only by a successful GetCardInfoTask;
	 * it is passed to the card screen even when still null.
	 */
	private Map<String, GgCardDTO> cardMap;

	/************************** 全局View和控件 **************************/
	private View vParkNowPopWin;
	/** 主界面--容器 */
	private RelativeLayout container;
	/** 头部视图 */
	private RelativeLayout headerContainerView;
	/** 底部视图 */
	private RelativeLayout bottomContainerView;
	/** 通知栏 */
	private RelativeLayout notifyContainerView;

	// 地图控件
	private ImageView ivLoc;
	/**
	 * The floating center pin, added as a child of the map view; addPinViewToMap removes it when
	 * an order pins a fixed marker, and showMainPage adds it back.
	 */
	private View pinView;
	/**
	 * Label inside the pin; it shows the reverse-geocoded or searched address, and tapping it
	 * opens the POI search.
	 */
	private TextView tvAdd;

	/** 广播接收者 */
	private HeartReceiver heartReceiver;
	/**
	 * Receives the broadcast that jumps straight to the finish page with a route; unregistered in
	 * onDestroy together with heartReceiver.
	 */
	private ParkSpaceReceiver parkSpaceReceiver;

	/************************** view对象 **************************/
	private MainHeaderView mainHeaderView;
	private GiveupOrderHeaderView giveupOrderHeaderView;
	private ParkBottomView parkBottomView;
	private OrderStatusBottomView orderStatusBottomView;
	private ReParkBottomView reParkBottomView;
	private ParkFinishBottomView parkFinishBottomView;

	private ParkNotificationBar parkNotificationBar;
	private NotificationBar notifyBar;

	/** 全局参数上下文 */
	private AppContext app;
	private Context context;

	/************************** 地图参数 **************************/
	private LocationData locData = null;
	/**
	 * Shared by the location client; it only applies fixes that arrive first or after the locate
	 * button, so periodic updates do not recenter the map.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private LocationOverlay myLocationOverlay = null;

	private LocationClient mLocClient;
	private MyMapView mMapView = null;
	private MyOverlay mOverlay = null;
	private MapController mMapController = null;
	/**
	 * Map center captured in showPinView and reused when the pin animation ends, so the reverse
	 * geocode uses the point that triggered the park query.
	 */
	private GeoPoint curPoint;

	// 路径规划
	private MKRoute route = null;
	/**
	 * One MKSearch serves both driving routes and reverse geocoding; its listener handles both
	 * kinds of result.
	 */
	private MKSearch reverseSearch;
	private RouteOverlay routeOverlay;

	/**
	 * Makes the listener accept the very first fix even without a manual request.
	 */
	private boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Set by the locate button and cleared once a fix is applied, so exactly one extra fix
	 * recenters the map.
	 */
	private boolean isRequest = false;// 是否手动触发请求定位
	/**
	 * Set true by onMapAnimationFinish and false by onMapMoveFinish; the delayed move handler
	 * skips its pin refresh when an animation finished in between.
	 */
	private boolean isAnim = false; // 动画效果
	/**
	 * Cleared after the first map animation finishes.
	 */
	private boolean isFirst = true; // 初始化

	/**
	 * Lets MakeOrderTask show the park notification bar and limited-park markers once per order;
	 * reset by showMainPage and showParkPage.
	 */
	private boolean isFirstAdd = true;

	/**
	 * Degrees of the point the order is about, taken from the map center in showPinView or from a
	 * POI search result. Orders, direct parking and the POI search all send it.
	 */
	private double lat;
	private double lon;

	/************************** 全局参数设置 **************************/
	private List<GgParkDTO> parkListAround = new ArrayList<GgParkDTO>(); // 地图中心周边的停车场信息
	/**
	 * Limited parks returned with the published order. Their markers follow the pin marker, so
	 * overlay indexes 1..size map to this list in MyOverlay.onTap.
	 */
	private List<GgParkDTO> parkList = new ArrayList<GgParkDTO>(); // 上报停车信息调用后台接口返回的数据
	/**
	 * Parks pushed through HeartReceiver while waiting, kept in the same order as their markers,
	 * which sit after the parkList markers in the overlay.
	 */
	private List<GgParkDTO> responseList = new ArrayList<GgParkDTO>();
	private List<String> removeList = new ArrayList<String>();

	/**
	 * Kept so that a newer map center can cancel a query still in flight, and only the latest
	 * center's parks are drawn.
	 */
	private GetParkAroundTask getParkAroundTask;

	/** 订单的全局Id */
	private long curOrderId;
	/**
	 * Park chosen in the park window or sent by ParkSpaceReceiver; ParkHereTask and ParkFinishTask
	 * send it.
	 */
	private long curParkId;
	/**
	 * Filled from ParkHereTask and shown next to the park name only when parkType is 1.
	 */
	private String spaceCode;

	private long carId;
	private String parkName;
	private String parkPhone;
	private String mobilePhone;
	/**
	 * "1" is set by parkNow and "2" by parkAppoint; the re-park button reads it to repeat the same
	 * kind of order.
	 */
	private String orderType;
	private Date parkTime;
	/**
	 * 1L when the tapped marker came from parkList and 0L when it came from responseList.
	 * ParkHereTask sends it as isSpace, and the finish page uses it to choose its text.
	 */
	private long parkType;

	/**
	 * Destination in degrees, set by showParkHereWin or ParkSpaceReceiver; route planning and the
	 * navigator read it.
	 */
	private double endLat;
	private double endLon;

	/**
	 * Route endpoints in E6 units, rebuilt on each planDrivingRoute.
	 */
	private GeoPoint startP;
	private GeoPoint endP;

	/** 用来判断订单是否已经生成 */
	public boolean isOrderCreated = false;
	/** 用来判断推送时用 */
	private boolean isAllowed = true;
	/**
	 * Gates HeartReceiver: pushes are handled only between a page-2 order and the end of the
	 * countdown or a return to the main page.
	 */
	private boolean isReceiveMsg = false;
	/**
	 * Must be true for MakeOrderTask to draw the limited parks; only showParkPage sets it.
	 */
	private boolean isReceivePark = false;
	/**
	 * Becomes true on the first applied location fix; parking actions refuse to start until then.
	 */
	private boolean isLocSuccess = false;
	/**
	 * Cleared after a POI pick so the next pin animation keeps the picked address; the map's
	 * hide-label callback sets it back.
	 */
	private boolean isTouch = true;

	/**
	 * 1 is the browse page, 2 is waiting for park responses, 3 is the finish page; marker taps and
	 * pin refreshes branch on it.
	 */
	private int currentPage = 1;

	/**
	 * Last known address for the pin, passed to the POI search; emptied while a new reverse
	 * geocode is pending.
	 */
	private String addr = "";

	private CustomDialog dialogGiveUp;
	private CustomDialog gpsDialog;

	/**
	 * Set-up order matters: initViews must run before setListener and initMapView because they use
	 * tvAdd and mMapView, and the overlays must exist before location fixes arrive and call into
	 * myLocationOverlay.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.main_activity, container,
				false);

		// The application must be AppContext; it holds the map manager, login state and order
		// settings shared with other screens.
		app = (AppContext) getActivity().getApplication();

		context = getActivity();

		registHeartReceiver();
		registparkSpaceReceiver();

		// 初始化页面布局
		initViews(rootView, inflater);
		setListener();
		initSearch();
		initMapView();
		initOverLay();
		initLocationService();
		initLocationOverLay();
		checkGPS();
		return rootView;
	}

	/**
	 * When the GPS provider is off, the settings prompt appears 600 ms later. The Timer fires on a
	 * background thread, so it posts to a Handler made on the UI thread, and it cancels itself
	 * after one run.
	 */
	private void checkGPS() {
		boolean isOpen = ((LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (isOpen == false) {
			// Created on the calling UI thread so that the dialog is built and shown there.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					showCheckGPSDialog();
					super.handleMessage(msg);
				}
			};
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(0);
					timer.cancel();
				}
			}, 600);
		}
	}

	/**
	 * 提示用户打开GPS服务的弹窗
	 * 
	 */
	private void showCheckGPSDialog() {
		// Cancel just closes the dialog; confirm opens the system location settings in a new task.
		gpsDialog = new CustomDialog(getActivity(),
				R.layout.dialog_check_gps, R.style.Dialog);
		TextView tvCancel = (TextView) gpsDialog
				.findViewById(R.id.text_cancel);
		TextView tvSure = (TextView) gpsDialog
				.findViewById(R.id.text_save);
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gpsDialog.dismiss();
			}
		});
		tvSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gpsDialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// If no activity handles the location-settings action, the general settings screen
				// is tried, and a second failure is swallowed.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					intent.setAction(Settings.ACTION_SETTINGS);
					try {
						startActivity(intent);
					} catch (Exception e1) {
					}
				}
			}
		});
		gpsDialog.show();
	}

	/**
	 * 启动GPS导航
	 */
	private void launchNavigator() {
		// 将手机当前位置设置为起点
		BNaviPoint startPoint = new BNaviPoint(locData.longitude, locData.latitude, "起点",
				CoordinateType.BD09_MC);
		BNaviPoint endPoint = new BNaviPoint(endLon, endLat, "终点",
				CoordinateType.BD09_MC);
		// Starts route guidance from the last applied location fix to endLat/endLon; BNaviPoint
		// takes longitude before latitude, both as BD09_MC. When guidance is ready, the SDK's
		// config bundle is forwarded unchanged to BNavigatorActivity.
		BaiduNaviManager.getInstance().launchNavigator(getActivity(),
				startPoint, endPoint, 2, true, 1,
				new OnStartNavigationListener() { // 跳转监听

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(getActivity(),
								BNavigatorActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);

					}

					@Override
					public void onJumpToDownloader() {

					}
				});
	}

	/**********************************************************************************************
	 * 初始化路径规划Search
	 *********************************************************************************************/
	private void initSearch() {
		// Bound to the map manager held by AppContext; destroyed in onDestroy.
		reverseSearch = new MKSearch();
		reverseSearch.init(app.mBMapManager, new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int arg1, int arg2) {

			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				// Dismissed before any check, so the dialog from planDrivingRoute closes on every
				// outcome, including error code 4.
				loadingDialog.dismiss();
				// 错误码为4时不做任何提示
				if (error == 4) {
					return;
				}
				// Any non-zero code other than 4, or a missing result, only toasts; route and
				// routeOverlay stay null as planDrivingRoute left them.
				if (error != 0 || res == null) {
					Toast.makeText(context, "路径规划失败", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Only the first route of the first plan is drawn. mOverlay items are cleared
					// so park markers do not cover it, while the route overlay is added on top of
					// the existing layers.
					routeOverlay = new RouteOverlay(getActivity(), mMapView);

					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mOverlay.removeAll();
					mMapView.getOverlays().add(routeOverlay);

					// The map zooms to the route's lat/lon span and then animates to the route
					// start.
					mMapView.refresh();

					// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
					mMapView.getController().zoomToSpan(
							routeOverlay.getLatSpanE6(),
							routeOverlay.getLonSpanE6());

					// 移动到规划的起点
					mMapView.getController().animateTo(res.getStart().pt);
					// Kept in the field; the locals computed from it are not read elsewhere.
					route = res.getPlan(0).getRoute(0);
					int nums = route.getArrayPoints().size();

				}
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				// A failed lookup has no result; the label keeps "位置获取中..." and addr stays "".
				if (error != 0 || res == null) {
					return;
				}
				// Stored so the POI search opens with the current address.
				addr = res.strAddr;
				tvAdd.setText(res.strAddr);
			}
		});

	}

	/**********************************************************************************************
	 * 初始化页面
	 *********************************************************************************************/
	private void initViews(View rootView, LayoutInflater inflater) {

		// The three containers are filled by the show* methods, each of which clears its container
		// first.
		container = (RelativeLayout) rootView.findViewById(R.id.container);
		headerContainerView = (RelativeLayout) rootView
				.findViewById(R.id.header);
		bottomContainerView = (RelativeLayout) rootView
				.findViewById(R.id.layout_bottom);
		notifyContainerView = (RelativeLayout) rootView
				.findViewById(R.id.notify_container);
		showMainHeaderView();
		showParkView();
		showNotificationBar();

		ivLoc = (ImageView) rootView.findViewById(R.id.btn_loc);
		mMapView = (MyMapView) rootView.findViewById(R.id.bmapView);

		pinView = inflater.inflate(R.layout.pin_pop, null);
		tvAdd = (TextView) pinView.findViewById(R.id.tv_add_pop);

		// The map's own layout params, with CENTER_IN_PARENT added, place the pin at the center of
		// the map view.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMapView
				.getLayoutParams();
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mMapView.addView(pinView, lp);

		// A negative top padding equal to the label height shifts the pin content up; for example,
		// a 40 px label gives a padding of -40.
		int tvAddH = WidgetController.getHeight(tvAdd);
		pinView.setPadding(0, -tvAddH, 0, 0);

		// MyMapView reports when the address label should hide or show; hiding also re-arms
		// isTouch so the next pin animation geocodes again.
		mMapView.setVisibleListener(new MyMapView.InVisible() {

			@Override
			public void setInVisible() {
				isTouch = true;
				tvAdd.setVisibility(View.INVISIBLE);
			}

			@Override
			public void setVisible() {
				tvAdd.setVisibility(View.VISIBLE);
			}
		});

		mMapView.regMapViewListener(app.mBMapManager, new MKMapViewListener() {

			// A plain move resets isAnim and waits 500 ms. If no animation finished in that time
			// and the browse page is showing, the pin refreshes the park query.
			@Override
			public void onMapMoveFinish() {
				isAnim = false;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!isAnim && currentPage == 1) {
							showPinView();
						}
					}
				}, 500);

			}

			@Override
			public void onMapLoadFinish() {
			}

			@Override
			public void onMapAnimationFinish() {
				// On the browse page each finished animation refreshes the pin; isFirst is cleared
				// after the first one.
				isAnim = true;
				if (isAnim || isFirst) {
					if (currentPage == 1) {
						showPinView();
					}
					isFirst = false;
				}

			}

			@Override
			public void onGetCurrentMap(Bitmap arg0) {
			}

			@Override
			public void onClickMapPoi(MapPoi arg0) {
			}
		});

		// Asks for a new fix and sets isRequest, so the listener applies it and recenters the map
		// even after the first fix.
		ivLoc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLocClient != null) {
					// 手动定位请求
					mLocClient.requestLocation();
					isRequest = true;
				}
			}
		});
	}

	/**
	 * Publishes a delegated order at the pin position. distance, tip and timeLength come from
	 * AppContext, where onActivityResult stored them, and parkTime comes from the appointment
	 * screen.
	 */
	private void parkAppoint() {
		// 发布订单
		// 需要传递的参数
		mobilePhone = app.getMobilePhone();
		carId = app.getCarId();
		orderType = "2"; // 委托订单

		// The argument order must match MakeOrderTask: phone, car id, lon, lat, distance, tip,
		// order type, time length.
		new MakeOrderTask().execute(mobilePhone, String.valueOf(carId),
				String.valueOf(lon), String.valueOf(lat), String
						.valueOf(app.distance), app.tip + "", orderType, ""
						+ app.timeLength);
	}

	/** 显示主页面 */
	private void showMainPage() {
		// Returns to the browse page: stops the order countdown and push handling, restores the
		// pin, and rebuilds the layers with only the park and location overlays, which drops any
		// route overlay. Nearby parks are redrawn from the last parkListAround.
		currentPage = 1;
		if (app.countDownTimer != null) {
			app.countDownTimer.cancel();
		}

		isReceiveMsg = false;
		isReceivePark = false;

		app.isShowRePark = false;
		isFirstAdd = true;
		showMainHeaderView();
		showNotificationBar();
		notifyBar.setSpaceCodeText("");
		showParkView();
		mMapController.setZoom(17F);
		// Puts back the pin that addPinViewToMap removed when the order page opened.
		mMapView.addView(pinView);
		mOverlay.removeAll();
		// Clearing then re-adding both overlays keeps them in a fixed order and removes any
		// RouteOverlay added after a route search.
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(mOverlay);
		mMapView.getOverlays().add(myLocationOverlay);
		showAroundParkList();
		mMapView.refresh();
	}

	/** 显示订单状态保持界面 */
	private void showParkPage() {
		// Enters the order page. It must run before MakeOrderTask, because that task's result
		// writes to giveupOrderHeaderView and orderStatusBottomView, which are built here.
		currentPage = 2;

		isReceiveMsg = true;
		isReceivePark = true;

		// 立即停车立即显示
		app.isShowRePark = true;
		// Clearing the responders keeps the overlay indexes lined up with parkList and
		// responseList for the new order.
		responseList.clear();
		isFirstAdd = true;
		notifyContainerView.removeAllViews();
		mOverlay.removeAll();
		showGiveupHeaderView();
		showOrderStatusBar();
		// The pin marker becomes overlay item 0, which onTap ignores off the browse page.
		addPinViewToMap();
	}

	/** 显示停车完成界面 */
	public void showParkFinishPage() {
		// The finish page shows the notification bar first because showParkFinishView writes its
		// text and replaces its click listener.
		currentPage = 3;
		app.isShowRePark = false;
		// The new notifyBar object can take text and listeners at once, even though it only joins
		// the layout a second later.
		showNotificationBar();
		showParkFinishView();
		mOverlay.removeAll();

	}

	/** 显示保持界面的通知栏 */
	private void showParkNotificationBar() {

		// Both buttons open ParkListActivity with the current order id and location: the
		// time-limit button with parkList and parkType 1, the other with responseList and parkType
		// 0.
		notifyContainerView.removeAllViews();
		parkNotificationBar = new ParkNotificationBar(getActivity());
		android.widget.RelativeLayout.LayoutParams lps = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

		// 动画
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_left_in);
		parkNotificationBar.setAnimation(anim);
		anim.startNow();

		notifyContainerView.addView(parkNotificationBar, lps);

		// parkList is sent as a Serializable extra, so the list handed to ParkListActivity is the
		// one held at tap time.
		parkNotificationBar
				.setOnTimeLimitClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 限时停车事件处理
						Intent intent = new Intent(getActivity(),
								ParkListActivity.class);
						intent.putExtra("parkList", (Serializable) parkList);
						intent.putExtra("parkType", 1L);
						intent.putExtra("curOrderId", curOrderId);
						intent.putExtra("lat", locData.latitude);
						intent.putExtra("lon", locData.longitude);
						startActivity(intent);

					}

				});

		// Lists the parks that answered pushes, matching parkType 0 in onTap.
		parkNotificationBar
				.setOnProfessionalClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 专业的停车事件处理
						Intent intent = new Intent(getActivity(),
								ParkListActivity.class);
						intent.putExtra("parkList",
								(Serializable) responseList);
						intent.putExtra("parkType", 0L);
						intent.putExtra("curOrderId", curOrderId);
						intent.putExtra("lat", locData.latitude);
						intent.putExtra("lon", locData.longitude);
						startActivity(intent);
					}

				});
	}

	/** 显示放弃订单头部 */
	private void showGiveupHeaderView() {
		// The give-up button asks for confirmation only when the server has created an order;
		// otherwise it just returns to the browse page.
		headerContainerView.removeAllViews();
		giveupOrderHeaderView = new GiveupOrderHeaderView(getActivity());
		android.widget.RelativeLayout.LayoutParams lps = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

		// 动画
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_left_in);
		giveupOrderHeaderView.setAnimation(anim);
		anim.startNow();

		headerContainerView.addView(giveupOrderHeaderView, lps);

		// isOrderCreated is set by MakeOrderTask or ParkHereDirectTask and cleared by the
		// countdown or a successful give-up.
		giveupOrderHeaderView.setOnGiveupClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOrderCreated) {
					// 弹出放弃订单的提示弹窗
					showGiveupDialog();
				} else {
					showMainPage();
				}
			}
		});

	}

	/**
	 * The confirm button switches to the browse page before the request is sent, so the map resets
	 * at once whatever the server answers.
	 */
	private void showGiveupDialog() {
		dialogGiveUp = new CustomDialog(getActivity(),
				R.layout.giveup_dialog, R.style.Dialog);
		TextView tvCancel = (TextView) dialogGiveUp
				.findViewById(R.id.text_cancel);
		TextView tvSure = (TextView) dialogGiveUp
				.findViewById(R.id.text_save);
		dialogGiveUp.show();

		OnClickListener dialogListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons share one listener and are told apart by view id.
				switch (v.getId()) {
				case R.id.text_cancel:
					dialogGiveUp.dismiss();
					break;
				// giveupOrder reads curOrderId, which showMainPage does not clear, so the request
				// still targets the current order.
				case R.id.text_save:
					dialogGiveUp.dismiss();
					showMainPage();
					giveupOrder();
					break;
				default:
					break;
				}
			}
		};

		tvCancel.setOnClickListener(dialogListener);
		tvSure.setOnClickListener(dialogListener);
	}

	/** 发送放弃订单的请求 */
	private void giveupOrder() {
		new GiveupOrderTask().execute(curOrderId + "");
	}

	/** 显示头部视图 */
	private void showMainHeaderView() {
		// Rebuilds the browse header: the menu button toggles the host's sliding menu when logged
		// in, otherwise it opens registration.
		headerContainerView.removeAllViews();
		mainHeaderView = new MainHeaderView(getActivity());
		android.widget.RelativeLayout.LayoutParams lps = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

		headerContainerView.addView(mainHeaderView, lps);

		// Casting to Main requires the fragment to be hosted by that activity.
		mainHeaderView.setOnSlidingMenuClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-out users are sent to Regist instead of the menu.
				if (app.login) {
					((Main) getActivity()).sm.toggle();
				} else {
					Intent toRegist = new Intent(getActivity(), Regist.class);
					startActivity(toRegist);
				}
			}
		});

		mainHeaderView.setOnSetClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSetPage();
			}
		});
	}

	/**
	 * 显示设置页面
	 */
	private void showSetPage() {
		// The settings dialog is created fresh on each tap.
		ParkSetDialog setDialog = new ParkSetDialog(getActivity(),
				R.layout.dialog_park_set, R.style.Dialog);
		setDialog.show();
	}

	/** 显示底部视图 */
	private void showParkView() {
		// Rebuilds the browse bottom bar. Both buttons need login and a plate number; park-now
		// also needs a location fix.
		bottomContainerView.removeAllViews();
		parkBottomView = new ParkBottomView(getActivity());
		android.widget.RelativeLayout.LayoutParams lps = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		bottomContainerView.addView(parkBottomView, lps);
		// Park-now shows the order page before publishing, so the views the task updates exist
		// when it finishes.
		parkBottomView.setOnParkClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each missing precondition has its own outcome: not logged in opens Regist, no
				// fix shows a toast, and no plate number opens the plate dialog.
				if (app.login) {
					if (isLocSuccess) {
						if (checkPlateNum()) {
								showParkPage();
								parkNow();
	
						} else {
							showEditPlateNumDialog();
						}
					} else {
						Toast.makeText(getActivity(), "正在定位您的位置,请稍后操作",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent toLogin = new Intent(getActivity(), Regist.class);
					startActivity(toLogin);
				}
			}
		});

		// The appointment screen is opened for a result; any request code other than 200 reaches
		// the appointment branch of onActivityResult.
		parkBottomView.setOnAppointClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.login) {
					if (checkPlateNum()) {
						Intent intent = new Intent(getActivity(),
								ParkAppointActivity.class);
						// 201 is the code this fragment uses for the appointment screen.
						startActivityForResult(intent, 201);
					} else {
						showEditPlateNumDialog();
					}
				} else {
					Intent toLogin = new Intent(getActivity(), Regist.class);
					startActivity(toLogin);
				}
			}
		});
	}

	/**
	 * 检查用户是否有填写车牌号
	 * 
	 * @return
	 */
	private boolean checkPlateNum() {
		// Only checks that the plate stored in AppContext is non-empty; the format is not
		// validated.
		String plateNum = app.getPlateNum();
		if (TextUtils.isEmpty(plateNum)) {
			return false;
		}
		return true;
	}

	/**
	 * 展示编辑车牌号对话框
	 */
	private void showEditPlateNumDialog() {
		// The plate entered here is sent to the server, and AppContext saves it only when
		// ModifyPersonInfoTask succeeds, so the user then taps park again.
		final CustomDialog modifyPlateNumDialog = new CustomDialog(
				getActivity(), 280, 160,
				R.layout.dialog_modify_platenum, R.style.Dialog);
		final EditText et_platenum = (EditText) modifyPlateNumDialog
				.findViewById(R.id.et_platenum);
		TextView tv_cancel = (TextView) modifyPlateNumDialog
				.findViewById(R.id.text_cancel);
		TextView tv_sure = (TextView) modifyPlateNumDialog
				.findViewById(R.id.text_save);

		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				modifyPlateNumDialog.dismiss();
			}
		});

		// An all-blank entry is trimmed to empty and rejected with a toast, leaving the dialog
		// open.
		tv_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The value is trimmed before both the empty check and the request.
				String plateNum = et_platenum.getText().toString().trim();
				if (TextUtils.isEmpty(plateNum)) {
					UIHelper.ToastMessage(getActivity(), "车牌号不能为空");
				} else {
					String userId = app.getCarId() + "";
					// The car id doubles as the user id for this request.
					new ModifyPersonInfoTask(plateNum).execute(userId, plateNum);
					modifyPlateNumDialog.dismiss();
				}
			}
		});
		modifyPlateNumDialog.show();
		showInputMethod();
		et_platenum.setSelectAllOnFocus(true);
	}

	/**
	 * 显示输入法软键盘
	 */
	private void showInputMethod() {
		// The 300 ms delay lets the dialog appear before the keyboard is forced open.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard state rather than only opening it.
				imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}
		}, 300);
	}

	/** 显示通知栏 */
	private void showNotificationBar() {
		// Clears the notify container at once, but adds the new bar after 1000 ms with a slide-in;
		// text and listeners can be set in the meantime.
		notifyContainerView.removeAllViews();
		notifyBar = new NotificationBar(getActivity());
		// The posted runnable adds whatever notifyBar held when it was created, since it captures
		// the field through the fragment.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 动画布局参数
				RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// 动画
				Animation anim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.slide_left_in);
				notifyBar.setAnimation(anim);
				anim.startNow();
				notifyContainerView.addView(notifyBar, lps);
			}
		}, 1000);

		// 设置点击监听器
		notifyBar.setOnStartNavigationClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动搜索页面
				showPOISearch();

			}
		});
	}

	/**
	 * The current pin coordinate and address seed the search; its result comes back with request
	 * code 200.
	 */
	private void showPOISearch() {
		Intent intent = new Intent(getActivity(), POISearchActivity.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lon", lon);
		intent.putExtra("addr", addr);
		startActivityForResult(intent, 200);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A POI result carries coordinates as integer millionths of a degree. The pin is moved
		// there after 500 ms, and isTouch is cleared so the picked address is not overwritten by a
		// reverse geocode.
		if (requestCode == 200) {
			if (resultCode == Activity.RESULT_OK) {
				isTouch = false;
				// For example, 39915000 becomes 39.915; the -1 default becomes -0.000001, which
				// fails the positive check below.
				lat = data.getIntExtra("lat", -1) / 1000000.0;
				 lon = data.getIntExtra("lon", -1) / 1000000.0;
				addr = data.getStringExtra("addr");
				tvAdd.setText(addr);
				// Only positive coordinates move the map, so a missing result or any point in the
				// southern or western hemisphere leaves it in place.
				if (lat > 0 && lon > 0) {
					// The 500 ms delay is applied before animating to the chosen point.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							GeoPoint parkAddrPoint = new GeoPoint(
									(int) (lat * 1e6), (int) (lon * 1e6));
							
							mMapController.animateTo(parkAddrPoint);
							mMapView.refresh();
						}
					}, 500);

				}
			}
		} else {
			// Appointment result: distance defaults to 1000, tip to 0.0 and timeLength to 3. They
			// are stored in AppContext, where parkAppoint and the re-park pop window read them.
			if (resultCode == Activity.RESULT_OK) {
				// Kept in AppContext so later re-park requests reuse the same settings.
				app.distance = data.getDoubleExtra("distance", 1000);
				app.tip = data.getDoubleExtra("tip", 0.0);
				app.timeLength = data.getIntExtra("timeLength", 3);
				parkTime = (Date) data.getSerializableExtra("parkTime");
				// The order page is shown before publishing, for the same view-ordering reason as
				// park-now.
				showParkPage();
				parkAppoint();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 显示订单状态栏视图 */
	private void showOrderStatusBar() {
		// The bar that the countdown and push handler write status and timer text into.
		bottomContainerView.removeAllViews();
		orderStatusBottomView = new OrderStatusBottomView(getActivity());
		android.widget.RelativeLayout.LayoutParams lps = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		// 动画
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_bottom_in);
		orderStatusBottomView.setAnimation(anim);
		anim.startNow();
		bottomContainerView.addView(orderStatusBottomView, lps);

	}

	/** 重新停车底部视图 */
	private void showReParkView() {
		// Shown when the countdown ends with no responders. Order type "1" publishes again at
		// once; any other type opens a pop window whose send button publishes a new appointment
		// with the stored settings.
		bottomContainerView.removeAllViews();
		reParkBottomView = new ReParkBottomView(getActivity());
		android.widget.RelativeLayout.LayoutParams lps = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

		// 动画
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_bottom_in);
		reParkBottomView.setAnimation(anim);
		anim.startNow();

		bottomContainerView.addView(reParkBottomView, lps);

		// orderType is set by parkNow or parkAppoint, both of which run before any countdown can
		// show this view.
		reParkBottomView.setOnReParkClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// String comparison on the stored type; "1" is the park-now type.
				if (orderType.equals("1")) {
					showParkPage();
					parkNow();
				} else {
					// The pop window is inflated anew on each tap.
					vParkNowPopWin = getActivity().getLayoutInflater().inflate(R.layout.park_now_pop_window, null);
					final ParkNowPopWindow popWin = new ParkNowPopWindow(getActivity(), vParkNowPopWin);
					vParkNowPopWin.findViewById(R.id.btn_send_park).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							popWin.dismiss();
							showParkPage();
							parkAppoint();
						}
					});
					popWin.showAtLocation(container, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		
	}

	/** 停车完成界面底部视图 */
	private void showParkFinishView() {
		// Fills the finish page: the notification bar names the destination, and the bottom view
		// offers a call button and a finish button.
		bottomContainerView.setVisibility(View.VISIBLE);
		bottomContainerView.removeAllViews();
		// 判断类型
		if (parkType == 1) {
			// 限时停车场
			notifyBar.setNotificationText("点击开始导航至 ");
			// Limited-time parks add the space code that ParkHereTask received.
			notifyBar.setSpaceCodeText(parkName + "(车位号:" + spaceCode + ")");
		} else {
			// 专业的停车场
			notifyBar.setNotificationText("点击开始导航至 ");
			notifyBar.setSpaceCodeText(parkName);
		}
		parkFinishBottomView = new ParkFinishBottomView(getActivity());
		android.widget.RelativeLayout.LayoutParams lps = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

		// 动画
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_bottom_in);
		parkFinishBottomView.setAnimation(anim);
		anim.startNow();

		bottomContainerView.addView(parkFinishBottomView, lps);

		// parkPhone comes from the last park window opened; the empty string is turned away with a
		// toast.
		parkFinishBottomView.setOnCallClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"".equals(parkPhone)) {
					PhoneUtil.call(getActivity(), parkPhone);
				} else {
					Toast.makeText(getActivity(), "电话号码为空", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Finishing sends the current order, park and car to the server; see parkFinish.
		parkFinishBottomView.setOnParkFinishClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				parkFinish();
			}
		});

		// Replaces the POI search listener that showNotificationBar set, so on this page the bar
		// starts turn-by-turn guidance.
		notifyBar.setOnStartNavigationClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				launchNavigator();
			}
		});
	}

	/** 立即停车 */
	private void parkNow() {
		// 发布订单
		// 需要传递的参数
		parkTime = new Date();
		// Park-now uses the current time as the park time and type "1"; the same pin coordinate
		// and AppContext settings as an appointment are sent.
		mobilePhone = app.getMobilePhone();
		carId = app.getCarId();
		orderType = "1";

		// Same argument order as parkAppoint, matching MakeOrderTask's parameter reads.
		new MakeOrderTask().execute(mobilePhone, String.valueOf(carId),
				String.valueOf(lon), String.valueOf(lat), String
						.valueOf(app.distance), app.tip + "", orderType, ""
						+ app.timeLength);
	}

	/** 移除图钉，以标注显示停车位置 */
	private void addPinViewToMap() {
		// Swaps the floating pin for a fixed map_pin marker at lat/lon. Because showParkPage
		// cleared mOverlay just before, this marker is item 0, and the park markers start at index
		// 1.
		mMapView.removeView(pinView);
		GeoPoint parkAddrPoint = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		OverlayItem item = new OverlayItem(parkAddrPoint, "", "");
		item.setMarker(getResources()
				.getDrawable(
						R.drawable.map_pin));
		// The item goes into mOverlay, so a later removeAll also removes it.
		mOverlay.addItem(item);
		mMapView.refresh();
	}

	/**********************************************************************************************
	 * 添加广播接受者
	 *********************************************************************************************/
	private void registHeartReceiver() {
		// Listens for the push action; the receiver stays registered until onDestroy.
		heartReceiver = new HeartReceiver();
		IntentFilter filter = new IntentFilter();
		// Pushes carry a serialized park list and a sendToParkNum count; see HeartReceiver.
		filter.addAction("com.jalrevex.guguparkcar.receiver");

		getActivity().registerReceiver(heartReceiver, filter);
	}

	/**
	 * Public, but called only from onCreateView here; a second call would register another
	 * receiver that onDestroy leaves registered.
	 */
	public void registparkSpaceReceiver() {
		parkSpaceReceiver = new ParkSpaceReceiver();

		IntentFilter filter = new IntentFilter();

		filter.addAction("com.jalrevex.guguparkcar.parkspace");
		getActivity().registerReceiver(parkSpaceReceiver, filter);
	}

	/**
	 * 点击立即停车之后收到了服务器的推送信息，进行地图上的标注
	 * 
	 * @param parkList
	 */
	private void showResponseParksOnMap(List<GgParkDTO> parkList) {
		// Each pushed park is drawn as an orange marker and appended to responseList in the same
		// order, so onTap can map an overlay index back to the park.
		for (int i = 0; i < parkList.size(); i++) {
			// 获取gps坐标
			double lat = parkList.get(i).getLat();
			double lon = parkList.get(i).getLng();
			GeoPoint p = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
			// The map animates to each park in turn, so it ends on the last one in the list.
			mMapController.animateTo(p);
			OverlayItem item = new OverlayItem(p, "", "");
			// 初始化View
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_park_marker, null);
			// 设置图片
			v.setBackgroundResource(R.drawable.marker_park_orange);
			// 设置标注文字
			TextView tvNumber = (TextView) v
					.findViewById(R.id.tv_park_space_number);
			tvNumber.setText("抢");
			// 加载mark
			item.setMarker(new BitmapDrawable(BMapUtil.getBitmapFromView(v)));
			// Items from this method follow the pin and the limited-park markers.
			mOverlay.addItem(item);
			// 加载List
			responseList.add(parkList.get(i));
		}
		mMapView.refresh();
	}

	/**
	 * 对给定的两个地点，计算这两点之间的距离
	 * 
	 * @param startLat
	 * @param startLon
	 * @param endLat
	 * @param endLon
	 * @return
	 */
	private double getDistance(double startLat, double startLon,
			double endLat, double endLon) {
		// Degrees are converted to E6 integers by truncation, so 39.9150009 becomes 39915000;
		// DistanceUtil returns meters.
		GeoPoint startP = new GeoPoint((int) (startLat * 1e6),
				(int) (startLon * 1e6));
		GeoPoint endP = new GeoPoint((int) (endLat * 1e6),
				(int) (endLon * 1e6));
		// The result is in meters; callers cast it to int for display.
		double distance = DistanceUtil.getDistance(startP, endP);
		return distance;
	}

	/**
	 * 显示停车场具体信息
	 * 
	 * @param park
	 *            指定的停车场对象
	 */
	private void showParkHereWin(final GgParkDTO park, int curPage) {
		// Shows the park details at the bottom of the screen and sets the shared fields curParkId,
		// parkPhone, endLat and endLon. Later confirmations, calls, routing and navigation use
		// these fields.
		parkHereView = getActivity().getLayoutInflater().inflate(
				R.layout.park_here_window, null);
		TextView tvParkName = (TextView) parkHereView
				.findViewById(R.id.tv_park_name);
		TextView tvParkAdd = (TextView) parkHereView
				.findViewById(R.id.tv_park_address);
		TextView tvDayPrice = (TextView) parkHereView
				.findViewById(R.id.tv_day_price);
		TextView tvNightPrice = (TextView) parkHereView
				.findViewById(R.id.tv_night_price);
		final TextView tvParkPhone = (TextView) parkHereView
				.findViewById(R.id.tv_phone);
		TextView tvDistance = (TextView) parkHereView
				.findViewById(R.id.tv_distance);
		ImageView ivCancel = (ImageView) parkHereView
				.findViewById(R.id.iv_cancel);
		Button btnParkHere = (Button) parkHereView
				.findViewById(R.id.btn_park_here);
		btnBuyCard = (Button) parkHereView
				.findViewById(R.id.btn_buy_discount_card);
		// The buy-card button is enabled only when isCard is exactly "1"; null or any other value
		// leaves it disabled.
		btnBuyCard.setEnabled(false);
		final long parkId = park.getParkId();
		String isCard = park.getIsCard();
		// Cleared so that a card map from an earlier park never reaches the card screen for this
		// one.
		cardMap = null;
		if (isCard != null) {
			if (isCard.equals("1")) {
				btnBuyCard.setEnabled(true);
			} else {
				btnBuyCard.setEnabled(false);
			}
		} else {
			btnBuyCard.setEnabled(false);
		}

		// Set as soon as the window opens, even if the user then closes it.
		curParkId = park.getParkId();
		parkPhone = park.getLinkerPhone(); // 停车场电话赋值
		endLat = park.getLat();
		endLon = park.getLng();
		final String parkName = park.getParkName();
		double dayPrice = park.getDayPrice();
		double nightPrice = park.getNightPrice();
		String parkAdd = park.getParkAddr();

		// The distance is measured from the last applied location fix, not from the pin.
		double distance = getDistance(locData.latitude, locData.longitude,
				endLat, endLon);

		// For example, 523.8 m shows as "523米".
		tvDistance.setText((int) distance + "米");
		tvParkName.setText(parkName);
		tvParkAdd.setText(parkAdd);
		tvDayPrice.setText(dayPrice + "");
		tvNightPrice.setText(nightPrice + "");
		tvParkPhone.setText(parkPhone);

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.tv_phone:
					PhoneUtil.call(getActivity(), tvParkPhone.getText()
							.toString());
					break;
				case R.id.iv_cancel:
					parkHereWindow.dismiss();
					break;
				case R.id.btn_park_here:
					// On the order page the tap confirms the park against the current order. On
					// other pages it parks directly at this park, sending the pin coordinate.
					if (currentPage == 2) {
						// 停在这里按钮
						parkHere();

					} else {
						// 直接告诉后端停在这里的事件
						if (app.login) {
							// Without a fix, the break below skips the dismiss, so the window
							// stays open for another try.
							if (isLocSuccess) {
								if (checkPlateNum()) {
									mobilePhone = app.getMobilePhone();
									carId = app.getCarId();
									// Sends car id, lat and lon in the order ParkHereDirectTask
									// reads them.
									new ParkHereDirectTask(park).execute(
											String.valueOf(carId),
											String.valueOf(lat),
											String.valueOf(lon));
								} else {
									showEditPlateNumDialog();
								}
							} else {
								// Only this branch keeps the window open; every other outcome
								// reaches the dismiss.
								Toast.makeText(getActivity(), "正在定位您的位置,请稍后操作",
										Toast.LENGTH_SHORT).show();
								// 定位未完成时保留弹窗
								break;
							}
						} else {
							Intent toLogin = new Intent(getActivity(),
									Regist.class);
							startActivity(toLogin);
						}
					}
					// Runs after login redirects and plate dialogs as well, so the window always
					// closes in those cases.
					parkHereWindow.dismiss();
					break;
				// The window closes before the card request; a logged-out user is sent to Regist.
				case R.id.btn_buy_discount_card:
					parkHereWindow.dismiss();
					// The park object goes with the task so the card screen receives the same
					// park.
					if (app.login) {
					new GetCardInfoTask(park).execute(parkId + "");
					} else {
						Intent toLogin = new Intent(getActivity(),
								Regist.class);
						startActivity(toLogin);
					}
					break;
				default:
					break;
				}
			}
		};

		btnParkHere.setOnClickListener(listener);
		btnBuyCard.setOnClickListener(listener);
		ivCancel.setOnClickListener(listener);
		tvParkPhone.setOnClickListener(listener);
		// Anchored at the bottom of the activity's content view.
		parkHereWindow = new ParkHereWindow(getActivity(), parkHereView);
		parkHereWindow
				.showAtLocation(
						(View) getActivity().findViewById(
								R.id.content),
						Gravity.BOTTOM, 0, 0);
	}

	/** 确认停在选中的停车场 */
	private void parkHere() {
		// Uses the order from MakeOrderTask, the park from the window, and parkType set by the
		// marker tap.
		new ParkHereTask().execute(curOrderId + "", curParkId + "",
						parkType + "");
	}

	private void parkFinish() {
		// The access token is read when the tap happens.
		String at = app.getAccessToken();
		// carId is the value stored by the last parkNow, parkAppoint or direct park.
		new ParkFinishTask().execute(curOrderId + "", curParkId + "",
				carId + "", at);

	}

	/** 在地图上展示周边停车场 */
	private void showAroundParkList() {
		// Draws one marker per nearby park, in list order, so on the browse page the overlay index
		// equals the parkListAround index.
		for (int i = 0; i < parkListAround.size(); i++) {
			// 获取gps坐标
			double lat = parkListAround.get(i).getLat();
			double lon = parkListAround.get(i).getLng();
			// The marker background follows the space condition and the coin icon follows the day
			// price.
			String stallSupply = parkListAround.get(i).getParkingSpaceCondition();
			double price = parkListAround.get(i).getDayPrice();

			GeoPoint p = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
			OverlayItem item = new OverlayItem(p, "", "");
			// 初始化View
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.around_park_mark, null);
			// 根据车位余量设置背景
			v.setBackgroundResource(getDrawbleForSupply(stallSupply));
			// 根据价格设置图标
			ImageView ivGold = (ImageView) v.findViewById(R.id.iv_gold);
			ivGold.setBackgroundResource(getDrawbleForPrice(price));
			// 加载mark
			item.setMarker(new BitmapDrawable(BMapUtil.getBitmapFromView(v)));
			// GetParkAroundTask cleared mOverlay before the query, so this list is the only
			// content.
			mOverlay.addItem(item);
		}
		mMapView.refresh();
	}

	/**
	 * 根据停车场车位余量显示不同的drawble
	 * 
	 * @param stallSupply
	 * @return
	 */
	private int getDrawbleForSupply(String stallSupply) {
		// Maps "1", "2" and "3" to green, yellow and red; an empty value gives green. Other
		// numbers leave 0, meaning no background resource.
		int drawble = 0;
		// Integer.valueOf throws on a non-numeric string, so only empty or numeric values get a
		// result.
		if (!TextUtils.isEmpty(stallSupply)) {
			// Unboxed for the switch; a value like "4" falls through with drawble still 0.
			switch (Integer.valueOf(stallSupply)) {
			case 1:
				drawble = R.drawable.map_point_green;
				break;
			case 2:
				drawble = R.drawable.map_point_yellow;
				break;
			case 3:
				drawble = R.drawable.map_point_red;
				break;
			}
		}else {
			drawble = R.drawable.map_point_green;
		}

		return drawble;
	}

	/**
	 * 根据停车场价格显示不同的棋子 分为price<=3，3<price<=10，10<price<=15及其他四档
	 * 
	 * @param price
	 * @return
	 */
	private int getDrawbleForPrice(double price) {
		int drawble;
		// Four price bands: 3 gives gold_1, 3.5 gives gold_2, 15 gives gold_3 and 15.01 gives
		// gold_4; zero or negative prices also give gold_1.
		if (price <= 3) {
			drawble = R.drawable.gold_1;
		} else if (price > 3 && price <= 10) {
			drawble = R.drawable.gold_2;
		} else if (price > 10 && price <= 15) {
			drawble = R.drawable.gold_3;
		} else {
			drawble = R.drawable.gold_4;
		}
		return drawble;
	}

	/**********************************************************************************************
	 * 规划从当前位置到指定经纬度的驾车路线
	 *********************************************************************************************/
	public void planDrivingRoute(double endLat, double endLon) {

		// A loading dialog that touches cannot cancel covers the search and is dismissed in
		// onGetDrivingRouteResult.
		loadingDialog = new LoadingDialog(getActivity(), R.style.Dialog,
				getActivity().getLayoutInflater().inflate(
						R.layout.loadingdialog, null), 100, 60);
		loadingDialog.setLoadText("加载中");
		loadingDialog.setCanceledTouch(false);
		loadingDialog.show();
		// Cleared first so a failed search leaves no stale route.
		route = null;
		routeOverlay = null;
		// The start is the last applied location fix, while the end comes from the arguments,
		// which callers pass from endLat/endLon.
		startP = new GeoPoint((int) (locData.latitude * 1e6),
				(int) (locData.longitude * 1e6));
		endP = new GeoPoint((int) (endLat * 1e6), (int) (endLon * 1e6));

		// Both plan nodes carry only a point; city names are passed separately in the search call.
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = startP;
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = endP;
		// 实际使用中请对起点终点城市进行正确的设定
		reverseSearch.drivingSearch("北京", stNode, "北京", enNode);
	}

	private void startTimer() {
		// A 90-second countdown ticking each second, stored in AppContext so showMainPage and
		// ParkHereTask can cancel it.
		app.countDownTimer = new CountDownTimer(90000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// For example, 45000 ms left gives "45秒".
				String time = millisUntilFinished / 1000 + "秒";
				SpannableString sp = new SpannableString(time);
				// Both spans end at length - 1, so they color and size the digits but not the
				// trailing 秒.
				sp.setSpan(new ForegroundColorSpan(Color.RED), 0, time.length() - 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new AbsoluteSizeSpan(20, true), 0,
						time.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderStatusBottomView.setTimerText(sp);
			}

			@Override
			public void onFinish() {

				// When time runs out, pushes are ignored. If any park answered, the user is told
				// to choose one and push status updates stop; otherwise the order counts as not
				// created and the re-park view appears if the flag is still set.
				isReceiveMsg = false;
				orderStatusBottomView.hideTimerTextView();
				// Responders from HeartReceiver decide which way the order ends.
				if (responseList.size() != 0) {
					app.deleteOldVoiceFile();
					orderStatusBottomView.setOrderStatusText("选择一个停车场去停车吧");
					isAllowed = false;
				} else {
					// isShowRePark is cleared by a confirmation or by leaving the page, which
					// keeps re-park off those screens.
					isOrderCreated = false;
					if (app.isShowRePark) {
						showReParkView();
					}

				}

				// The timer is cancelled inside its own finish callback.
				this.cancel();
			}

		};
		app.countDownTimer.start();
	}

	/**
	 * 在地图上对周边停车场进行标点
	 * 
	 * @param parkList
	 */
	private void showParksOnMap(List<GgParkDTO> parkList) {
		// Limited parks from the order response are drawn as blue "限" markers. Coming right after
		// the pin marker, they occupy overlay indexes 1..n.
		for (int i = 0; i < parkList.size(); i++) {
			// 获取gps坐标
			double lat = parkList.get(i).getLat();
			double lon = parkList.get(i).getLng();
			int cnt = parkList.get(i).getParkingSpaceHavenot();
			GeoPoint p = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
			// Each item's title is its list index.
			OverlayItem item = new OverlayItem(p, i + "", "");
			// 初始化View
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_park_marker, null);
			// 设置图片
			v.setBackgroundResource(R.drawable.marker_park_blue);
			// 设置标注文字
			TextView tvNumber = (TextView) v
					.findViewById(R.id.tv_park_space_number);
			// The text distinguishes these from the "抢" markers added by pushes.
			tvNumber.setText("限");

			// 加载mark
			item.setMarker(new BitmapDrawable(BMapUtil.getBitmapFromView(v)));
			mOverlay.addItem(item);
		}
		mMapView.refresh();
	}

	/**
	 * 显示图钉
	 */
	private void showPinView() {

		// Reads the map center and queries parks within 1000 around it. A bounce animation
		// follows, whose end triggers the address lookup.
		curPoint = mMapView.getMapCenter();
		// E6 to degrees: for example, 39915000 becomes 39.915.
		lat = curPoint.getLatitudeE6()/1e6;
		lon = curPoint.getLongitudeE6()/1e6;
		// Any query for an older center that is still running is cancelled, so only the newest
		// center's parks are drawn.
		if (getParkAroundTask != null
				&& getParkAroundTask.getStatus() != AsyncTask.Status.FINISHED) {
			getParkAroundTask.cancel(true);
		}
		getParkAroundTask = new GetParkAroundTask();
		// The radius is sent as the string "1000" and parsed to a double in the task.
		getParkAroundTask.execute(lat+"",
				lon+"", "1000");

		Animation animation = getAnimation();
		pinView.clearAnimation();
		pinView.startAnimation(animation);

	}

	/**
	 * 地址拖动时图钉上下抖动的动画
	 * 
	 * @return
	 */
	private Animation getAnimation() {
		// Raises the pin 30 px in 300 ms and plays it back once in reverse, about 600 ms in all
		// before onAnimationEnd.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -30);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		// REVERSE with a repeat count of 1 gives one up stroke and one down stroke.
		animation.setRepeatMode(TranslateAnimation.REVERSE);
		animation.setRepeatCount(1);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When isTouch is set, the address is cleared and a reverse geocode of curPoint is
				// started; onGetAddrResult fills the label.
				if (isTouch) {
					addr = "";
					tvAdd.setText("位置获取中...");
					tvAdd.setVisibility(View.VISIBLE);
					reverseSearch
							.reverseGeocode(curPoint);
				}

			}
		});
		return animation;
	}

	private void setListener() {
		// The address label opens the same POI search as the notification bar.
		tvAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPOISearch();
			}
		});
	}

	/**
	 * 初始化百度地图
	 */
	private void initMapView() {
		// Zoom 17 with map clicks on; the map is centered on the saved location if one exists.
		mMapController = mMapView.getController();
		mMapController.setZoom(17F);
		mMapController.enableClick(true);

		locData = new LocationData();
		// Must run after locData is created, since it writes into it.
		getLastLocation();

		// Only positive saved coordinates center the map; a first run reads 0 and keeps the
		// default view.
		if (locData.latitude > 0 && locData.longitude > 0) {
			mMapController.setCenter(new GeoPoint((int) (locData.latitude * 1e6), (int)(locData.longitude * 1e6)));
		}
	}

	/**
	 * 初始化定位服务
	 */
	private void initLocationService() {
		// Fixes arrive every 1000 ms with GPS enabled; the listener decides which ones to apply.
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// The bd09ll coordinates are used directly in GeoPoints and saved preferences.
		option.setCoorType("bd09ll");
		// A scan span of 1000 requests repeated fixes one second apart.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mLocClient.requestLocation();

	}

	public void initOverLay() {
		// map_park_nonal is only the default marker; every item added here sets its own.
		mOverlay = new MyOverlay(
				getResources()
						.getDrawable(
								R.drawable.map_park_nonal),
				mMapView);
		mMapView.getOverlays().add(mOverlay);

	}

	/**
	 * 初始化定位图层
	 */
	private void initLocationOverLay() {
		// Shares the locData object that the listener updates, and setData is called again on each
		// applied fix.
		myLocationOverlay = new LocationOverlay(mMapView);
		// Until the first fix, locData holds the saved location or 0.
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
	}

	private void saveCurLocation() {
		// Stores the last fix as E6 integers, for example 31.2304 as 31230400, in the "location"
		// preferences read by getLastLocation.
		SharedPreferences sp = getActivity().getSharedPreferences("location",
				Context.MODE_PRIVATE);
		// commit writes synchronously before returning.
		sp.edit()
				.putInt("lat", (int) (locData.latitude * 1E6))
				.putInt("lon", (int) (locData.longitude * 1E6)).commit();
	}

	/**
	 * 读取上次保存的经纬度
	 * 
	 */
	private void getLastLocation() {
		// Reads back the E6 integers saved by saveCurLocation, with 0 when nothing was saved.
		SharedPreferences sp = getActivity().getSharedPreferences("location",
				Context.MODE_PRIVATE);
		// For example, 31230400 becomes 31.2304.
		locData.latitude = sp.getInt("lat", 0) / 1E6;
		locData.longitude = sp.getInt("lon", 0) / 1E6;
	}

	@Override
	public void onPause() {
		// The map view follows the fragment's pause and resume.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Releases the location client, search, map, media player and vibrator, and unregisters
		// the two receivers from onCreateView.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (reverseSearch != null) {
			reverseSearch.destory();
		}
		mMapView.destroy();
		MediaPlayerUtil.release();
		VibratorUtil.cancelVibrator();
		// Both receivers were registered on the activity, so they are unregistered there.
		getActivity().unregisterReceiver(heartReceiver);
		getActivity().unregisterReceiver(parkSpaceReceiver);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its own state into the same bundle after the fragment.
		mMapView.onSaveInstanceState(outState);
	}

	// -------------------定位的监听类----------------------------------//
	private class MyLocationListenner implements BDLocationListener {
		/**
		 * Applies a fix only when it is the first or was requested by the locate button. It saves
		 * the fix, enables parking actions, publishes the point to AppContext and recenters the
		 * map.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Later periodic fixes are ignored, so locData stays at the last applied fix.
				if (isRequest || isFirstLoc) {
					locData.latitude = location.getLatitude();
					locData.longitude = location.getLongitude();

					saveCurLocation();

					isLocSuccess = true;
					myLocationOverlay.setData(locData);

					GeoPoint p = new GeoPoint((int) (locData.latitude * 1e6),
							(int) (locData.longitude * 1e6));

					app.setCurrentLocation(p);
					mMapController.animateTo(p);
					mMapView.refresh();

					// Cleared so that the next periodic fix is not applied.
					isRequest = false;
				}
				// Any non-null fix ends the first-fix phase, even if it was not applied.
				isFirstLoc = false;
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/*********************************** 地图图层类 ***********************************************/
	private class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		/**
		 * Taps on the location marker are consumed without doing anything.
		 */
		@Override
		protected boolean dispatchTap() {
			return true;
		}
	}

	/**
	 * Holds every park marker; the order in which items are added is what onTap uses to find the
	 * park.
	 */
	private class MyOverlay extends ItemizedOverlay {

		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {
			// Off the browse page, index 0 is the pin and is ignored. Indexes 1..n come from
			// parkList and set parkType 1; higher ones come from responseList and set parkType 0.
			// For example, with 3 limited parks, index 4 gives responseList item 0.
			if (currentPage != 1) {
				if (index != 0) {
					GgParkDTO park;
					// The check uses the size of parkList, which MakeOrderTask sets to an empty
					// list when there are no parks.
					if (index <= parkList.size()) {
						park = parkList.get(index - 1);
						parkType = 1L;
						showParkHereWin(park, currentPage);
					} else {
						// Subtracts the pin and all limited-park markers to reach the responder's
						// position.
						park = responseList.get(index
								- parkList.size() - 1);
						parkType = 0L;
						showParkHereWin(park, currentPage);
					}
				}
			} else {
				// On the browse page there is no pin item, so the index maps directly to
				// parkListAround.
				GgParkDTO parkDTO = parkListAround.get(index);
				showParkHereWin(parkDTO, currentPage);
			}

			return true;
		}

	}

	// --------------------------- AsyncTask------------------------------//

	private class ParkFinishTask extends
			AsyncTask<String, Void, Response<SpParkFinishDTO>> {

		/**
		 * The finish request shows a loading dialog that touches cannot cancel. On "1" it opens
		 * PayAndEvaluate for the order and resets to the browse page; any other code shows the
		 * server or exception message.
		 */
		@Override
		protected void onPreExecute() {
			parkHereDialog = new LoadingDialog(getActivity(), R.style.Dialog,
					getActivity().getLayoutInflater().inflate(
							R.layout.loadingdialog, null), 100, 60);
			parkHereDialog.setLoadText("加载中");
			parkHereDialog.setCanceledTouch(false);
			parkHereDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpParkFinishDTO> doInBackground(String... params) {
			Response<SpParkFinishDTO> response;
			try {
				QtParkFinishDTO qtDTO = new QtParkFinishDTO();
				qtDTO.setOrderId(Long.valueOf(params[0]));
				qtDTO.setParkId(Long.valueOf(params[1]));
				qtDTO.setCarId(Long.valueOf(params[2]));
				qtDTO.setAt(params[3]);
				response = AccessServer.parkFinish(qtDTO);
			} catch (AppException e) {
				// A failed call becomes a "-1" response, so onPostExecute always receives a
				// response.
				response = new Response<SpParkFinishDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpParkFinishDTO> response) {
			parkHereDialog.dismiss();

			// Payment opens before the page reset, using curOrderId as it stands.
			if ("1".equals(response.getResponseCode())) {
				Intent intent = new Intent(getActivity(), PayAndEvaluate.class);
				intent.putExtra("orderId", curOrderId);
				startActivity(intent);
				showMainPage();
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * 直接到达--停车在这里
	 * 
	 */
	private class ParkHereDirectTask extends
			AsyncTask<String, Void, Response<SpConfirmParkOrderDTO>> {

		/**
		 * The park chosen in the window. On success, the order the server created for it becomes
		 * the current order and the finish page opens with a route to it.
		 */
		private GgParkDTO parkDTO;

		public ParkHereDirectTask(GgParkDTO parkDTO) {
			this.parkDTO = parkDTO;
		}

		@Override
		protected void onPreExecute() {
			parkHereDialog = new LoadingDialog(getActivity(), R.style.Dialog,
					getActivity().getLayoutInflater().inflate(
							R.layout.loadingdialog, null), 100, 60);
			parkHereDialog.setLoadText("加载中");
			parkHereDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpConfirmParkOrderDTO> doInBackground(
				String... params) {
			Response<SpConfirmParkOrderDTO> response;
			try {
				QtConfirmParkOrderDTO qtDTO = new QtConfirmParkOrderDTO();
				// Parameters are read as car id, lat, lon; the park id comes from the stored park.
				qtDTO.setCarId(Long.valueOf(params[0]));
				qtDTO.setParkId(parkDTO.getParkId());
				qtDTO.setLat(Double.valueOf(params[1]));
				qtDTO.setLng(Double.valueOf(params[2]));
				response = AccessServer.parkHereDirect(qtDTO);

			} catch (AppException e) {
				response = new Response<SpConfirmParkOrderDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpConfirmParkOrderDTO> response) {

			parkHereDialog.dismiss();

			// Taking the new order id and setting isOrderCreated lets the give-up button ask for
			// confirmation.
			if ("1".equals(response.getResponseCode())) {
				// 订单id赋值
				curOrderId = response.getData().getOrderId();
				// 停车场名字赋值
				parkName = parkDTO.getParkName();
				// 确认停车之后不再显示重新停车
				app.isShowRePark = false;
				// 订单已生成
				isOrderCreated = true;
				// The give-up header replaces the browse header so the new order number can be
				// shown.
				showGiveupHeaderView();
				giveupOrderHeaderView
						.setOrderIdText("订单号：" + curOrderId);
				// 移除图钉
				mMapView.removeView(pinView);
				// Needs endLat/endLon set by showParkHereWin for this same park before the route
				// is planned.
				showParkFinishPage();
				planDrivingRoute(endLat, endLon);
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}

	}

	/**
	 * 确认停车点之后的通知
	 * 
	 */
	private class ParkHereTask extends
			AsyncTask<String, Void, Response<SpVerifyParkDTO>> {

		/**
		 * Confirms the park chosen while an order is waiting. On success, the server's space code
		 * and park name fill the finish page, the countdown stops and a route is planned.
		 */
		@Override
		protected void onPreExecute() {
			parkHereDialog = new LoadingDialog(context, R.style.Dialog,
					getActivity().getLayoutInflater().inflate(
							R.layout.loadingdialog, null), 100, 60);
			parkHereDialog.setLoadText("加载中");
			parkHereDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpVerifyParkDTO> doInBackground(String... params) {
			Response<SpVerifyParkDTO> response;
			try {
				QtVerifyParkDTO qtDTO = new QtVerifyParkDTO();
				qtDTO.setOrderId(Long.valueOf(params[0]));
				qtDTO.setParkId(Long.valueOf(params[1]));
				qtDTO.setIsSpace(Long.valueOf(params[2]));
				// isSpace carries parkType: 1 for limited parks and 0 for responders.
				response = AccessServer.parkHere(qtDTO);

			} catch (AppException e) {
				response = new Response<SpVerifyParkDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpVerifyParkDTO> response) {

			parkHereDialog.dismiss();

			// Only this branch changes state; the others just toast.
			if ("1".equals(response.getResponseCode())) {
				// 车位信息赋值
				spaceCode = response.getData().getSpaceCode();
				// 停车场名字赋值
				parkName = response.getData().getParkName();
				orderType.equals("2");
				// The countdown exists here because this path is reached on the order page after
				// MakeOrderTask started it.
				app.countDownTimer.cancel();
				// 确认停车之后不再显示重新停车
				app.isShowRePark = false;
				showParkFinishPage();
				planDrivingRoute(endLat, endLon);
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * 获取地图中心周边停车场的AsyncTask
	 * 
	 */
	private class GetParkAroundTask extends
			AsyncTask<String, Void, Response<SpGetParkListByLocationDTO>> {
		/**
		 * Clears all markers before querying, so the map shows no parks until the new list arrives
		 * or after a failure.
		 */
		@Override
		protected void onPreExecute() {
			// 在任务开始时删除在地图上加载的所有标注
			mOverlay.removeAll();
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetParkListByLocationDTO> doInBackground(
				String... params) {
			Response<SpGetParkListByLocationDTO> response;
			try {
				QtGetParkListByLocationDTO qtDTO = new QtGetParkListByLocationDTO();
				qtDTO.setLat(params[0]);
				qtDTO.setLng(params[1]);
				qtDTO.setDistance(Double.valueOf(params[2]));
				response = AccessServer.getParkListByLocation(qtDTO);
			} catch (AppException e) {
				response = new Response<SpGetParkListByLocationDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetParkListByLocationDTO> response) {
			// On success the list replaces parkListAround, which the browse page's marker taps
			// index into.
			if ("1".equals(response.getResponseCode())) {

				// Replaced, not merged, so the taps match the markers drawn next.
				parkListAround = response.getData().getParkList();

				showAroundParkList();
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * 发布订单的AsyncTask
	 * 
	 * 
	 */
	private class MakeOrderTask extends
			AsyncTask<String, Void, Response<SpPublishOrderDTO>> {

		/**
		 * Publishes an order with the parameters in the order phone, car id, lon, lat, distance,
		 * tip, type and time length. parkTime is read from the field, not the parameters.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpPublishOrderDTO> doInBackground(String... params) {
			Response<SpPublishOrderDTO> response;
			try {
				// Numeric strings are parsed back with Long, Double and Integer valueOf.
				QtPublishOrderDTO qtDTO = new QtPublishOrderDTO();
				qtDTO.setMobilePhone(params[0]);
				qtDTO.setCarId(Long.valueOf(params[1]));
				qtDTO.setLng(params[2]);
				qtDTO.setLat(params[3]);
				qtDTO.setDistance(Double.valueOf(params[4]));
				qtDTO.setTip(Double.valueOf(params[5]));
				qtDTO.setParkTime(parkTime);
				qtDTO.setOrderType(params[6]);
				// No voice data is sent with the order.
				qtDTO.setVoiceData(null);
				qtDTO.setTimeLength(Integer.valueOf(params[7]));
				response = AccessServer.parkNow(qtDTO);

			} catch (AppException e) {
				response = new Response<SpPublishOrderDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpPublishOrderDTO> response) {
			if (response != null) {
				// Success turns on push handling, stores the order id, starts the 90-second
				// countdown and saves curOrderId under "lunch_pref".
				if ("1".equals(response.getResponseCode())) {

					// 设置用户已经成功的发布了订单，用于之后推送设置
					isOrderCreated = true;
					isReceiveMsg = true;
					// Later give-up, park-here and finish requests all use this id.
					curOrderId = response.getData().getOrderId();
					// Without a park list the field holds an empty list, as the marker taps read its size.
					parkList = response.getData().getParkList() != null ? response.getData().getParkList() : new ArrayList<GgParkDTO>();

					// 立即停车用户
					if (isFirstAdd && response.getData().getParkList() != null && isReceivePark) {
						// Runs once per order, and only on the order page with a server list,
						// since isReceivePark and isFirstAdd are set by showParkPage.
						showParkNotificationBar();
						showParksOnMap(parkList);
						isFirstAdd = false;
					}
					// The header and status bar exist because the caller ran showParkPage before
					// starting the task.
					giveupOrderHeaderView.setOrderIdText("订单号："+curOrderId);
					orderStatusBottomView.setOrderStatusText("发送成功，等待停车场响应");
					// Replaces any countdown in AppContext with a fresh 90-second one.
					startTimer();

					// 将全局的curOrderId用shareprefrences保存一下
					SharedPreferences sp = context.getSharedPreferences(
							"lunch_pref", Context.MODE_PRIVATE);
					// The id is saved under "curOrderId" in the "lunch_pref" preferences.
					SharedPreferences.Editor editor = sp.edit();
					editor.putLong("curOrderId", curOrderId);
					editor.commit();

				} else if ("0".equals(response.getResponseCode())) {
					UIHelper.ToastMessage(context, response.getErrorMessage());
				} else {
					UIHelper.ToastMessage(context, response.getErrorMessage());

				}
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * 接收心跳的广播
	 * 
	 * 
	 */
	private class HeartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles pushes only while isReceiveMsg is set. New parks vibrate, play a sound and
			// are drawn. While isAllowed is set, the status shows how many parks were reached and
			// how many responded; for example, 5 sent and 2 responses gives "已推送到5个停车场，已有2个停车场响应".
			System.out.println("广播");
				// An empty or missing list still lets the status text update below.
				if (isReceiveMsg) {
					List<GgParkDTO> parkList = (List<GgParkDTO>) intent
							.getSerializableExtra("parkList");
					Integer sendToParkNumber = intent.getIntExtra(
							"sendToParkNum", 0);
					// The list is cast unchecked from the serialized extra.
					if (parkList == null || parkList.size() == 0) {

					} else {
						VibratorUtil.openVibrator(getActivity());
						MediaPlayerUtil.startPlay(getActivity());
						showResponseParksOnMap(parkList);
					}

					// The countdown clears isAllowed once responders exist, which freezes this
					// text.
					if (isAllowed) {
						if (sendToParkNumber != 0
								&& orderStatusBottomView != null) {
							orderStatusBottomView.setOrderStatusText("已推送到"
									+ sendToParkNumber + "个停车场，等待停车场响应");
						}
						// When responders exist, this second message overwrites the first.
						if (responseList.size() != 0 && orderStatusBottomView != null) {
							orderStatusBottomView.setOrderStatusText("已推送到"
									+ sendToParkNumber + "个停车场，已有"
									+ responseList.size() + "个停车场响应");
						}
					}
				}
		}
	}

	/**
	 * 获取停车场折扣卡信息
	 * 
	 * 
	 */
	private class GetCardInfoTask extends
			AsyncTask<String, Void, Response<SpBuyCardDTO>> {
		/**
		 * Kept so the card screen receives the park the button belonged to.
		 */
		private GgParkDTO park;

		public GetCardInfoTask(GgParkDTO park) {
			this.park = park;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpBuyCardDTO> doInBackground(String... params) {
			Response<SpBuyCardDTO> response;
			try {
				QtBuyCardDTO qtDTO = new QtBuyCardDTO();
				qtDTO.setParkId(Long.valueOf(params[0]));
				response = AccessServer.getCardInfo(qtDTO);
			} catch (AppException e) {
				e.printStackTrace();
				response = new Response<SpBuyCardDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpBuyCardDTO> response) {
			// On success with no data, cardMap stays at the null set by showParkHereWin and is
			// still passed on.
			if ("1".equals(response.getResponseCode())) {
				if (response.getData() != null) {
					// Stored in the field as well as passed to the card screen.
					cardMap = response.getData().getCardMap();
				}

				Intent intent = new Intent(getActivity(),
						BuyDiscountCardActivity.class);
				// The map is passed as a Serializable extra.
				intent.putExtra("cardMap", (Serializable) cardMap);
				intent.putExtra("park", park);
				startActivity(intent);
			} else {
				Toast.makeText(context, response.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(response);
		}

	}

	/**
	 * 发送取消订单请求的AsyncTask
	 * 
	 * 
	 */
	private class GiveupOrderTask extends
			AsyncTask<String, Void, Response<SpCarGiveupOrderDTO>> {

		/**
		 * Only a "1" answer clears isOrderCreated; the page has already been reset by the dialog.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpCarGiveupOrderDTO> doInBackground(String... params) {
			Response<SpCarGiveupOrderDTO> response;
			try {
				// The order id arrives as a string and is parsed back to a long.
				QtCarGiveupOrderDTO qtDTO = new QtCarGiveupOrderDTO();
				qtDTO.setOrderId(Long.valueOf(params[0]));
				response = AccessServer.giveUpOrder(qtDTO);
			} catch (AppException e) {
				response = new Response<SpCarGiveupOrderDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpCarGiveupOrderDTO> response) {
			if (response != null) {
				if ("1".equals(response.getResponseCode())) {

					// Failures keep isOrderCreated set, and only a toast is shown.
					isOrderCreated = false;
				} else if ("0".equals(response.getResponseCode())) {
					UIHelper.ToastMessage(context, response.getErrorMessage());
				} else {
					UIHelper.ToastMessage(context, response.getErrorMessage());
				}
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * 发送修改车牌号请求的AsyncTask
	 * 
	 * 
	 */
	 class ModifyPersonInfoTask extends
			AsyncTask<String, Void, Response<SpModifyUserInfoDTO>> {
		/**
		 * The plate is saved in AppContext only after the server accepts it, so checkPlateNum then
		 * passes.
		 */
		private String plateNum;

		public ModifyPersonInfoTask(String plateNum) {
			this.plateNum = plateNum;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpModifyUserInfoDTO> doInBackground(String... params) {
			Response<SpModifyUserInfoDTO> response;
			try {
				QtModifyUserInfoDTO qtDTO = new QtModifyUserInfoDTO();
				qtDTO.setCarId(Long.valueOf(params[0]));
				qtDTO.setPlateNo(params[1]);
				response = AccessServer.modifyUserInfo(qtDTO);
			} catch (AppException e) {
				response = new Response<SpModifyUserInfoDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpModifyUserInfoDTO> response) {
			if ("1".equals(response.getResponseCode())) {
				// Saved before the toast so the next park tap sees the new plate.
				app.savePlateNum(plateNum);
				UIHelper.ToastMessage(context, "车牌号提交成功");
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(context, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}

	}

	/**
	 * A push naming the destination park switches straight to the finish page and plans a route,
	 * whatever page is showing.
	 */
	private class ParkSpaceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras give -1 for coordinates and park id and null for the name.
			endLat = intent.getDoubleExtra("endLat", -1);
			endLon = intent.getDoubleExtra("endLon", -1);
			curParkId = intent.getLongExtra("curParkId", -1);
			parkName = intent.getStringExtra("parkName");
			// The finish page reads parkName and parkType, so the destination fields are set
			// first.
			showParkFinishPage();
			planDrivingRoute(endLat, endLon);
		}

	}
}
