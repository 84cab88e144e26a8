package com.jalrevex.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalrevex.guguparkcar.R;

public class MediaPlayerUtil {
	private static MediaPlayer player;
	public static void startPlay(Context context){
		// Each call first releases the earlier player, so only the latest one is held.
		release();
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
