/*
 * Draws a vertical picker with five rows centred on the current item, taking its texts from a
 * WheelAdapter. An optional label is appended to the centre text, and a tinted band sits behind
 * the centre row. Dragging a finger changes the current item by one row for each item height
 * moved. A short tap moves it by the number of rows between the tap and the centre. Every change
 * goes through setCurrentItem, which wraps or clamps the index and notifies each listener with the
 * old and new index.
 */
package com.jalrevex.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及上下各两项，上下拖动或点击上下项切换
 */
public class WheelView extends View {

	/**
	 * VISIBLE_ITEMS / 2 gives 2 rows above and 2 below the current one.
	 */
	private static final int VISIBLE_ITEMS = 5;

	/** 文字大小(px)，绘制时读取 */
	public int TEXT_SIZE;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;
	private float lastY;
	private float moved;
	private boolean scrolled;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts at 20 dp in pixels. Changing the public field later takes effect at the next
		// measure and draw.
		TEXT_SIZE = (int) (20 * context.getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Keeps the selection inside the new range without notifying listeners. With no items,
		// min(current, -1) then max(0, ...) gives 0.
		currentItem = Math.max(0, Math.min(currentItem, count - 1));
		// The width depends on the items, so layout is redone as well as the drawing.
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Cyclic mode wraps both ways: with 12 items, -1 becomes (-1 % 12 + 12) % 12 = 11.
		// Otherwise the index is clamped to 0..count-1.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		// Listeners fire only on a real change, and only after currentItem already holds the new
		// index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidate();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		// The row height is 1.6 times the text size in integer arithmetic: 40 px text gives 64 px
		// rows.
		return TEXT_SIZE * 8 / 5;
	}

	private String getText(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Wraps only when there are at least five items. A shorter list shows blank rows past its
		// ends instead of repeating items.
		if (cyclic && count >= VISIBLE_ITEMS) {
			index = (index % count + count) % count;
		}
		// An index outside the range gives null, and onDraw skips that row.
		return index >= 0 && index < count ? adapter.getItem(index) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		float width = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			// The width is the widest item measured at the current text size.
			width = Math.max(width, paint.measureText(adapter.getItem(i)));
		}
		if (label != null) {
			// The label's width is counted twice.
			width += paint.measureText(label) * 2;
		}
		// resolveSize honours an exact or at-most size from the parent. The wanted height is five
		// rows, so 64 px rows give 320 px.
		setMeasuredDimension(resolveSize((int) width + TEXT_SIZE, widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		paint.setTextSize(TEXT_SIZE);
		paint.setColor(0x3300A0E9);
		// A band one row high is drawn across the full width behind the centre row.
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		// Half of descent plus ascent is negative, so subtracting it moves the baseline down and
		// centres the text vertically on each row's middle.
		float baseline = (paint.descent() + paint.ascent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			String text = getText(currentItem + i);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
			// Row i is drawn i item heights away from the centre, with i running from -2 to 2.
			canvas.drawText(text, centerX, centerY + i * itemHeight - baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int itemHeight = getItemHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Stops parents such as scrolling containers from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			downY = lastY = event.getY();
			moved = 0;
			scrolled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement builds up across events, so slow drags shorter than a row still add up.
			moved += event.getY() - lastY;
			lastY = event.getY();
			// Counts whole rows moved, truncated toward zero: with 64 px rows, 150 px down gives 2
			// steps and leaves 22 px.
			int steps = (int) (moved / itemHeight);
			if (steps != 0) {
				moved -= steps * itemHeight;
				scrolled = true;
				// Dragging down gives positive steps, which move to earlier items.
				setCurrentItem(currentItem - steps);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The touch counts as a tap only if no row change happened and the finger ended within
			// half a row of where it went down.
			if (!scrolled && Math.abs(event.getY() - downY) < itemHeight / 2f) {
				// Moves by the rounded number of rows between the tap and the centre. On a 320 px
				// view with 64 px rows, a tap at y 290 gives round(130 / 64) = 2 rows later.
				setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
			}
			break;
		}
		// Every event is consumed, so the view keeps receiving the gesture through to ACTION_UP.
		return true;
	}
}
