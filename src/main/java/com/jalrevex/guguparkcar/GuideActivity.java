/*
 * First-run guide that shows five images in a ViewPager with a row of dot indicators. Pages and
 * dots are built in the same loop over PAGES, so their counts always match, and the page-change
 * listener keeps one dot highlighted. The start button records in preferences that the guide has
 * been seen, then opens Main and finishes this activity.
 */
package com.jalrevex.guguparkcar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：翻看引导图，点击进入主界面并记录已看过引导
 */
public class GuideActivity extends BaseActivity {

	/**
	 * Adding or removing a drawable here changes both the page count and the dot count.
	 */
	private static final int[] PAGES = { R.drawable.help_0, R.drawable.help_1, R.drawable.help_2,
			R.drawable.help_3, R.drawable.help_4 };
	private List<View> views = new ArrayList<View>();
	private ImageView[] dots = new ImageView[PAGES.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);

		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		for (int i = 0; i < PAGES.length; i++) {
			View page = getLayoutInflater().inflate(R.layout.first_guide, null);
			((ImageView) page.findViewById(R.id.guide_image)).setImageResource(PAGES[i]);
			views.add(page);
			dots[i] = new ImageView(this);
			dots[i].setPadding(8, 0, 8, 0);
			viewGroup.addView(dots[i]);
		}
		// The first dot is highlighted by hand because no page-selected event fires for the
		// initial page.
		selectDot(0);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the View itself, so identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Page views are built once and reused; destroyItem only detaches them from the
				// pager.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});

		findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome();
			}
		});
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			// For position 2, dot 2 gets the pressed image and every other dot the normal one.
			dots[i].setImageResource(i == position ? R.drawable.leading_dot_press : R.drawable.leading_dot_normal);
		}
	}

	private void goHome() {
		SharedPreferences.Editor editor = getSharedPreferences("lunch_pref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the seen flag is stored before Main starts.
		editor.commit();
		startActivity(new Intent(GuideActivity.this, Main.class));
		// Finishing removes the guide from the back stack, so Back from Main does not return here.
		finish();
	}
}
