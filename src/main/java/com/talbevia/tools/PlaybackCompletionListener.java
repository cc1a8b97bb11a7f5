/*
 * When playback ends, stops the owning RecordPlayUtil's player and clears its playing flag and
 * position the same way stop() does. It then broadcasts a "refresh listview" intent so that
 * receivers can redraw.
 */
package com.talbevia.tools;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final RecordPlayUtil owner;

	PlaybackCompletionListener(RecordPlayUtil creator) {
		owner = creator;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		Log.v("RecordPlayUtil.", "onCompletion()");
		owner.player.stop();
		owner.playing = false;
		owner.position = -1;
		Log.v("RecordPlayUtil.", "isPlaying-->" + owner.playing);
		Intent intent = new Intent();
		intent.setAction("refresh listview");
		owner.context.sendBroadcast(intent);
	}
}
