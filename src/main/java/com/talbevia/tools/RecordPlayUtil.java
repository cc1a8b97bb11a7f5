/*
 * Wraps one MediaPlayer that plays recordings by path. It tracks whether playback is running and
 * which caller-set position is active, with -1 meaning none. PlaybackCompletionListener resets
 * both fields when a track ends.
 */
package com.talbevia.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public final class RecordPlayUtil {

	private final String logTag = "RecordPlayUtil.";
	Context context;
	boolean playing;
	int position;
	MediaPlayer player;
	private MediaPlayer.OnCompletionListener completionListener;

	public RecordPlayUtil(Context context) {
		position = -1;
		playing = false;
		completionListener = new PlaybackCompletionListener(this);
		this.context = context;
		player = new MediaPlayer();
		player.setOnCompletionListener(completionListener);
	}

	/**
	 * playRecord never changes position; callers set it with setPosition, and it returns to -1
	 * only on stop or completion.
	 */
	public final int getPosition() {
		return position;
	}

	public final void setPosition(int _position) {
		position = _position;
	}

	public final void playRecord(String path) {
		Log.v(logTag, "playRecord()");
		try {
			// reset returns the player to idle, so setDataSource is allowed even after an earlier
			// track; prepare blocks until the file is ready to start.
			player.reset();
			playing = false;
			player.setDataSource(path);
			player.prepare();
			player.start();
			playing = true;
		} catch (IllegalArgumentException e) {
			// On failure the stack trace is printed and playing stays false.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears state exactly as the completion listener does when a track ends on its own.
	 */
	public final void stop() {
		Log.v(logTag, "stop()");
		player.stop();
		playing = false;
		position = -1;
		Log.v(logTag, "isPlaying-->" + playing);
	}

	public final boolean isPlaying() {
		return playing;
	}

	/**
	 * Frees the player; the helper is not used after this.
	 */
	public final void release() {
		player.release();
	}
}
