package com.jalrevex.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalrevex.guguparkcar.R;

public class MediaPlayerUtil {
	private static MediaPlayer player;
	public static void startPlay(Context context){
		// Each call replaces the stored player, and release() acts only on the latest one.
		player = MediaPlayer.create(context, R.raw.car_sound);
		player.start();
	}
	
	/**
	 * Does nothing if startPlay was never called.
	 */
	public static void release(){
		if (player!=null){
			player.release();
		}
	}
	
}
