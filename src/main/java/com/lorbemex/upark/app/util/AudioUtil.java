/*
 * Keeps one shared MediaPlayer behind a lazily created singleton. startPlay releases any current
 * player, creates one for the raw resource and starts it. The completion callback releases it
 * again before calling the caller's listener.
 */
package com.lorbemex.upark.app.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音，同一时间只放一个
 */
public class AudioUtil {

	private static AudioUtil instance;

	private MediaPlayer player;

	public static synchronized AudioUtil getInstance() {
		if (instance == null) {
			instance = new AudioUtil();
		}
		return instance;
	}

	/**
	 * 播放raw资源，先停掉正在放的；放完释放播放器，再回调listener(可为null)
	 */
	public void startPlay(int rawId, Context context,
			final MediaPlayer.OnCompletionListener listener) {
		// Releasing first means a new sound cuts off the one already playing.
		stopPlay();
		// MediaPlayer.create 在资源打不开时返回null
		player = MediaPlayer.create(context, rawId);
		if (player == null) {
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The mp handed on to listener has already been released at this point.
				stopPlay();
				if (listener != null) {
					listener.onCompletion(mp);
				}
			}
		});
		player.start();
	}

	private void stopPlay() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
