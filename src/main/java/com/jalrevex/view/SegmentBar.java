/*
 * Draws a horizontal row of equal-width text segments built from a string array. Clicking a
 * segment selects it, unselects the others and reports its index to the listener. The selected
 * state drives both the text colour and the background selectors. setValue has to run first,
 * because setTextSize and setDefaultBarItem only act on the children that setValue creates.
 */
package com.jalrevex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;

/**
 * 横向分段选择条：每段一个文字，点击选中并回调其序号
 */
public class SegmentBar extends LinearLayout implements View.OnClickListener {

	/**
	 * Selected segments get white text and all others dark grey. The empty state set matches any
	 * state, so it must come last.
	 */
	private static final ColorStateList TEXT_COLOR = new ColorStateList(
			new int[][] { { android.R.attr.state_selected }, {} }, new int[] { 0xFFFFFFFF, 0xFF333333 });

	private OnSegmentBarChangedListener listener;

	public SegmentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setValue(Context context, String[] values) {
		// Clears the old segments so that a second call replaces them instead of appending, which
		// also drops any selection.
		removeAllViews();
		for (int i = 0; i < values.length; i++) {
			TextView item = new TextView(context);
			item.setText(values[i]);
			item.setGravity(Gravity.CENTER);
			item.setTextColor(TEXT_COLOR);
			// The first segment gets the left-end background, the last gets the right-end one, and
			// the rest get the middle one. A single value gets the left one.
			item.setBackgroundResource(i == 0 ? R.drawable.left_button_bg_selector
					: i == values.length - 1 ? R.drawable.right_button_bg_selector : R.drawable.middle_button_bg_selector);
			// The index is kept as the tag so that onClick can read it back.
			item.setTag(i);
			item.setOnClickListener(this);
			// Width 0 with weight 1 splits the bar evenly among the segments.
			addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setTextSize(float size) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextSize(size);
		}
	}

	public void setDefaultBarItem(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			// An index outside the range leaves no segment selected.
			getChildAt(i).setSelected(i == index);
		}
	}

	public void setOnSegmentBarChangedListener(OnSegmentBarChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The selection is updated before the listener runs, so the listener sees the new state.
		int index = (Integer) v.getTag();
		setDefaultBarItem(index);
		if (listener != null) {
			listener.onBarItemChanged(index);
		}
	}

	public interface OnSegmentBarChangedListener {
		void onBarItemChanged(int segmentItemIndex);
	}
}
