/*
 * Hosts a drawer layout: MenuFragment fills the left pane, and the content area shows one fragment
 * at a time, switched by tag when the menu calls selectItem. onCreate starts the map and
 * navigation engines, sets the content layout, and adds the initial MainFragment under tag "main".
 * currentTag records the fragment on screen: leaving main only hides it, while other fragments are
 * removed, so going back to main reuses the same instance. Each resume re-derives the login flag
 * from the stored token and opens notifications when AppContext is flagged for it.
 */
package com.jalrevex.guguparkcar;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.BMapManager;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppManager;
import com.jalrevex.fragment.AboutSoftFragment;
import com.jalrevex.fragment.CouponCardFragment;
import com.jalrevex.fragment.InformationFragment;
import com.jalrevex.fragment.MainFragment;
import com.jalrevex.fragment.MenuFragment;
import com.jalrevex.fragment.NotificFragment;
import com.jalrevex.fragment.OrderFragment;
import com.jalrevex.fragment.PersonInfoFragment;
import com.jalrevex.fragment.RentOutFragment;
import com.jalrevex.util.DensityUtil;
import com.jalrevex.view.CustomDialog;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tencent.android.tpush.XGPushManager;

/**
 * 此类为抽屉式界面实现类，继承了SlidingFragmentActivity，并实现了MenuFragment所提供的接口，
 * 根据菜单项的位置切换界面。
 */
public class Main extends SlidingFragmentActivity implements
		MenuFragment.SLMenuListOnItemClickListener {

	public SlidingMenu sm;
	// 当前fragment的标示
	private String currentTag = "main";
	private AppContext app;
	private String accessToken;
	/**
	 * Time of the last Back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mExitTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// 初始化BMapManager
		initBMapManager();
		// 初始化Navi引擎
		initNaviManager();
		// 设置Content(显示在右侧)内容
		setContentView(R.layout.frame_content);
		// 初始化SlidingMenu
		initSlidingMenu();
	}

	// 初始化BMapManager
	private void initBMapManager() {
		// 初始化百度地图SDK引擎
		app = (AppContext) getApplication();
		// Only the first run creates and initialises the shared map manager; later runs reuse the
		// one kept on AppContext, which POISearchActivity also hands to MKSearch.init.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init("YOUR_BAIDU_MAP_API_KEY", null);
		}
	}

	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		@Override
		public void engineInitSuccess() {
			// 导航引擎初始化成功
			System.out.println("success");
		}

		@Override
		public void engineInitStart() {
		}

		@Override
		public void engineInitFail() {
		}
	};

	private void initNaviManager() {
		// 导航引擎初始化
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {
					@Override
					public void onAuthResult(int status, String msg) {
					}
				});
	}

	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * A null or empty stored token means logged out. Because this runs on every resume, a token
	 * cleared elsewhere takes effect when the user comes back here.
	 */
	private void loginValidate() {
		accessToken = app.getAccessToken();
		if (accessToken != null && !accessToken.equals("")) {
			app.login = true;
		} else {
			app.login = false;
		}
	}

	/**
	 * 初始化SlidingMenu
	 */
	private void initSlidingMenu() {
		// 设置Behind(显示在左侧，抽屉栏)内容
		setBehindContentView(R.layout.frame_left_menu);
		sm = getSlidingMenu();
		// 控制右侧阴影宽度
		sm.setShadowWidth(50);
		// 控制右侧显示宽度
		sm.setBehindOffset(DensityUtil.getScreenW(this) / 3);
		// 控制过度时淡入淡出大小
		sm.setFadeDegree(0.65f);
		// 控制淡入淡出是否可用
		sm.setFadeEnabled(true);
		// 设置触摸模式
		sm.setTouchModeAbove(2);

		// 使用FragmentTransaction，添加fragment以达到切换fragment的目的
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.left_menu, new MenuFragment());
		// add rather than replace, so main can later be hidden and shown again. The tag must be
		// "main", because showFragment and displayMain look it up by that tag.
		fragmentTransaction.add(R.id.content, new MainFragment(), currentTag);
		fragmentTransaction.commit();
	}

	private void logout() {
		final CustomDialog logoutDialog = new CustomDialog(this,
				R.layout.giveup_dialog, R.style.Dialog);
		TextView tvTitle = (TextView) logoutDialog
				.findViewById(R.id.text_title);
		tvTitle.setText("确定要退出账户吗？");
		TextView tvCancel = (TextView) logoutDialog
				.findViewById(R.id.text_cancel);
		TextView tvSure = (TextView) logoutDialog.findViewById(R.id.text_save);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutDialog.dismiss();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login data and push are cleared before the content returns to main. Unlike
				// showFragment, this path never calls showContent, so toggle is what closes the
				// drawer that was open while the menu was used.
				logoutDialog.dismiss();
				app.clearLoginInfo();
				app.login = false;
				XGPushManager.unregisterPush(getApplicationContext());
				app.isPushAvailable = false;
				displayMain();
				sm.toggle();
			}
		});
		logoutDialog.show();
	}

	/**
	 * Removes the current non-main fragment and shows the hidden main one, as two separate
	 * transactions. When main is already current, it only resets currentTag.
	 */
	private void displayMain() {
		if (!currentTag.equals("main")) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager
					.beginTransaction()
					.remove(fragmentManager.findFragmentByTag(currentTag))
					.commit();
			fragmentManager.beginTransaction()
					.show(fragmentManager.findFragmentByTag("main")).commit();
		}
		currentTag = "main";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second press within 2000 ms of the hint exits. For example, presses at 0 and 1500
			// ms finish the activity and end the process; presses at 0 and 2500 ms show the hint
			// twice.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出咕咕停车", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		loginValidate();
		boolean isFromNotific = getIntent()
				.getBooleanExtra("isFromNotific", false);
		System.out.println(isFromNotific);
		// The AppContext flag is reset right after, so a notification launch opens the fragment on
		// this resume only.
		if (app.isFromNotific) {
			showFragment("notific", NotificFragment.class);
		}
		app.isFromNotific = false;
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * 此方法在MenuFragment中ListView的item监听器中调用
	 */
	@Override
	public void selectItem(int position) {
		// -1 returns to main, 0 to 6 open content fragments by tag, 7 starts logout, and any other
		// position does nothing.
		switch (position) {
		case -1:
			showFragment("main", MainFragment.class);
			break;
		case 0:
			showFragment("rentout", RentOutFragment.class);
			break;
		case 1:
			showFragment("coupon", CouponCardFragment.class);
			break;
		case 2:
			showFragment("order", OrderFragment.class);
			break;
		case 3:
			showFragment("person", PersonInfoFragment.class);
			break;
		case 4:
			showFragment("notific", NotificFragment.class);
			break;
		case 5:
			showFragment("info", InformationFragment.class);
			break;
		case 6:
			showFragment("soft", AboutSoftFragment.class);
			break;
		case 7:
			logout();
			break;
		default:
			break;
		}
	}

	/**
	 * If a fragment with this tag exists, only "main" is acted on; another existing tag changes
	 * nothing apart from closing the drawer. Otherwise the current fragment is hidden or removed,
	 * and a new cls instance is added under tag. For example, from "order", picking "coupon"
	 * removes the order fragment and adds a new CouponCardFragment; picking "main" next removes
	 * coupon and shows the kept main.
	 */
	private void showFragment(String tag, Class<?> cls) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment currentFragment = fragmentManager.findFragmentByTag(tag);
		if (currentFragment != null) {
			if (tag.equals("main")) {
				if (!currentTag.equals("main")) {
					fragmentManager
							.beginTransaction()
							.remove(fragmentManager.findFragmentByTag(currentTag))
							.commit();
				}
				fragmentManager.beginTransaction()
						.show(fragmentManager.findFragmentByTag(tag)).commit();
				currentTag = "main";
			}
		} else {
			// 主界面只隐藏，其他界面直接移除
			if (currentTag.equals("main")) {
				fragmentManager
						.beginTransaction()
						.hide(fragmentManager.findFragmentByTag(currentTag))
						.commit();
			} else {
				fragmentManager
						.beginTransaction()
						.remove(fragmentManager.findFragmentByTag(currentTag))
						.commit();
			}
			// cls needs an accessible no-argument constructor. If newInstance throws, the trace is
			// printed and currentTag keeps its old value, although the previous fragment has
			// already been hidden or removed.
			try {
				fragmentManager.beginTransaction()
						.add(R.id.content, (Fragment) cls.newInstance(), tag)
						.commit();
				currentTag = tag;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// 关闭SlidingMenu，显示内容
		sm.showContent();
	}

}
