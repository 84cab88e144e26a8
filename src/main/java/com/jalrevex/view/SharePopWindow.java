/*
 * A full-width, focusable popup that shows a share panel from the caller's content view. It closes
 * when a touch is released above the panel. A tap on one of four share entries becomes an integer
 * platform code passed to the Share callback. The caller supplies a content view holding the panel
 * and the four entries, then registers a callback with setOnShareListener; taps before that do
 * nothing.
 */
package com.jalrevex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;

public class SharePopWindow extends PopupWindow {
	/** 微信分享 */
	private final int WEIXIN = 0;
	/** 新浪微博 */
	private final int WEIBO = 1;
	/** 腾讯QQ空间 */
	private final int QZONE = 2;
	/**
	 * Codes 0 to 3 are private, so a Share implementation receives only the raw int and must match
	 * these numbers itself.
	 */
	private final int MSG = 3;

	private TextView tvShareWeixin, tvShareWeibo, tvShareQzone, tvShareMsg;
	private Share share;
	private Context context;

	public SharePopWindow(Context context, final View contentView) {
		super(context);
		this.context=context;
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);
		
		// Dismiss when the touch is released above the popup panel
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The panel's top edge is the cut-off: with a top of 800, a release at y 500
				// dismisses the popup, and one at 900 leaves it open.
				int height = contentView.findViewById(R.id.layout_pop).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the content view, not only the dismissing
				// release.
				return true;
			}
		});

		tvShareWeixin = (TextView) contentView.findViewById(R.id.tv_share_weixin);
		tvShareWeibo = (TextView) contentView.findViewById(R.id.tv_share_weibo);
		tvShareQzone = (TextView) contentView.findViewById(R.id.tv_share_qzone);
		tvShareMsg = (TextView) contentView.findViewById(R.id.tv_share_msg);
		ShareOnclickListener onclickListener = new ShareOnclickListener();
		tvShareWeixin.setOnClickListener(onclickListener);
		tvShareWeibo.setOnClickListener(onclickListener);
		tvShareQzone.setOnClickListener(onclickListener);
		tvShareMsg.setOnClickListener(onclickListener);
	}

	public void setOnShareListener(Share share) {
		this.share = share;
	}

	public interface Share {
		public void onShare(int sharePlatform);
	}

	private class ShareOnclickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Clicks before a Share is registered are dropped rather than queued.
			if (share != null) {
				switch (v.getId()) {
				case R.id.tv_share_weixin:
					share.onShare(WEIXIN);
					break;
				case R.id.tv_share_weibo:
					share.onShare(WEIBO);
					break;
				case R.id.tv_share_qzone:
					share.onShare(QZONE);
					break;
				case R.id.tv_share_msg:
					share.onShare(MSG);
					break;
				}
			}
		}
	}
}
