/*
 * Wraps an inflated RatingBar fixed at 36 dp high and set to indicator (display-only) mode.
 * Listener, rating and indicator calls pass straight through to it.
 */
package com.jalrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.jalrevex.guguparkcar.R;

public class MyRatingBar extends LinearLayout{
	private RatingBar ratingBar;
	
	public MyRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_myratingbar, null);
		ratingBar = (RatingBar)view.findViewById(R.id.myRatingBar);
		// The cast needs the rating bar's parent in the inflated layout to be a LinearLayout,
		// because the params come from that parent.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 36 dp to pixels, rounded to nearest: density 1.33 gives 47.88 + 0.5 = 48.38,
        // cast to 48.
        linearParams.height = (int) (36 * scale + 0.5f);
        ratingBar.setLayoutParams(linearParams);
        ratingBar.setIsIndicator(true);
		this.addView(view);
	}
	
	/**
	 * 给RatingBar设置事件监听
	 */
	public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener listener){
		ratingBar.setOnRatingBarChangeListener(listener);
	}
	
	/**
	 * 设置几颗星（点亮）
	 * @param num
	 */
	public void setRating(float num){
		ratingBar.setRating(num);
	}
	
	/**
	 * The int is widened to float, so 3 shows as 3.0 stars.
	 */
	public void setRating(int num){
		ratingBar.setRating(num);
	}
	
	public float getRating(){
		return ratingBar.getRating();
	}
	
	/**
	 * 设置是否可以改动
	 * @param isIndicator
	 */
	public void setIsIndicator(boolean isIndicator){
		ratingBar.setIsIndicator(isIndicator);
	}
}
