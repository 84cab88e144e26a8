/*
 * Wraps an inflated RatingBar fixed at 56 dp high and left editable by the user. Listener, rating
 * and indicator calls pass straight through to it.
 */
package com.jalrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.jalrevex.guguparkcar.R;

public class MyRatingBarLarge extends LinearLayout{
	private RatingBar ratingBar;
	
	public MyRatingBarLarge(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_myratingbar_large, null);
		ratingBar = (RatingBar)view.findViewById(R.id.myRatingBar);
		// The cast needs the rating bar's parent in the inflated layout to be a LinearLayout,
		// because the params come from that parent.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 56 dp to pixels, rounded to nearest: density 1.3 gives 72.8 + 0.5 = 73.3, cast
        // to 73.
        linearParams.height = (int) (56 * scale + 0.5f);
        ratingBar.setLayoutParams(linearParams);
        // False lets touches change the rating, and each change reaches the listener set below.
        ratingBar.setIsIndicator(false);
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
