// Stand-in for Baidu map v2's ItemizedOverlay: markers in the order added; a tap on marker i (or onTap(i)) reaches onTap(i).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	public int size() {
		return items.size();
	}

	/**
	 * Returns false here, so a tap on a marker does nothing unless a subclass overrides this.
	 */
	public boolean onTap(int index) {
		return false;
	}

	private Drawable marker(int i) {
		Drawable d = items.get(i).marker;
		return d != null ? d : defaultMarker;
	}

	private Rect bounds(int i, MapView view) {
		Drawable d = marker(i);
		int w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : view.dp(24);
		int h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : view.dp(24);
		int x = (int) view.toX(items.get(i).point);
		int y = (int) view.toY(items.get(i).point);
		return new Rect(x - w / 2, y - h, x + w / 2, y);
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		for (int i = 0; i < items.size(); i++) {
			Drawable d = marker(i);
			if (d != null) {
				d.setBounds(bounds(i, view));
				d.draw(canvas);
			}
		}
	}

	@Override
	boolean tapAt(float x, float y, MapView view) {
		// Walks from the last-added marker back, so the one drawn on top gets the tap.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (bounds(i, view).contains((int) x, (int) y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
