// Stand-in for Baidu map v2's MapView (the renderer is not rebuilt): a plain ground keeping centre, zoom and overlays; drags pan, taps reach the overlays, listener events are posted.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MKMapViewListener listener;
	private double centerLat = 39.915;
	private double centerLon = 116.404;
	float zoom = 12;
	boolean clickEnabled = true;
	private float downX, downY, lastX, lastY;
	private boolean dragging;
	private final Runnable moveFinish = () -> {
		if (listener != null) {
			listener.onMapMoveFinish();
		}
	};
	private final Runnable animationFinish = () -> {
		if (listener != null) {
			listener.onMapAnimationFinish();
		}
	};

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public GeoPoint getMapCenter() {
		return new GeoPoint((int) Math.round(centerLat * 1e6), (int) Math.round(centerLon * 1e6));
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener l) {
		listener = l;
		handler.post(() -> {
			if (listener != null) {
				listener.onMapLoadFinish();
			}
		});
	}

	/**
	 * These lifecycle calls do nothing here, while Baidu's MapView pauses and resumes its map
	 * rendering and saves its state in them.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	void moveTo(GeoPoint p, boolean animated) {
		centerLat = p.getLatitudeE6() / 1e6;
		centerLon = p.getLongitudeE6() / 1e6;
		invalidate();
		Runnable r = animated ? animationFinish : moveFinish;
		handler.removeCallbacks(r);
		handler.post(r);
	}

	double scale() {
		return 256 * getResources().getDisplayMetrics().density * Math.pow(2, zoom) / 360;
	}

	double latScale() {
		return scale() / Math.cos(Math.toRadians(centerLat));
	}

	float toX(double lon) {
		return (float) (getWidth() / 2.0 + (lon - centerLon) * scale());
	}

	float toY(double lat) {
		return (float) (getHeight() / 2.0 - (lat - centerLat) * latScale());
	}

	float toX(GeoPoint p) {
		return toX(p.getLongitudeE6() / 1e6);
	}

	float toY(GeoPoint p) {
		return toY(p.getLatitudeE6() / 1e6);
	}

	int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only a flat colour and the overlays are drawn here, while Baidu's MapView renders map
		// tiles beneath its overlays.
		canvas.drawColor(0xFFF2EFE9);
		for (Overlay o : new ArrayList<Overlay>(overlays)) {
			o.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				return true;
			}
			dragging = true;
			centerLon -= (x - lastX) / scale();
			centerLat = Math.max(-85, Math.min(85, centerLat + (y - lastY) / latScale()));
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				handler.removeCallbacks(moveFinish);
				handler.post(moveFinish);
			} else if (clickEnabled) {
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).tapAt(x, y, this)) {
						break;
					}
				}
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return generateDefaultLayoutParams();
	}
}
