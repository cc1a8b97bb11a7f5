/*
 * Drives RecordPlayUtil over ShadowMediaPlayer with one registered 1000 ms file: played and
 * stopped by hand, played to its end, then replaced by an unregistered path.
 */
package com.talbevia.tools;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordPlayUtilTest {

	@Test
	public void playsStopsAndResetsOnCompletion() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/records/a.3gpp"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		RecordPlayUtil util = new RecordPlayUtil(app);
		util.playRecord("/records/a.3gpp");
		// The list position is set by the caller after playRecord; both stop and completion put it
		// back to -1.
		util.setPosition(3);
		assertTrue(util.isPlaying());
		util.stop();
		assertFalse(util.isPlaying());
		assertEquals(-1, util.getPosition());

		util.playRecord("/records/a.3gpp");
		util.setPosition(1);
		assertTrue(util.isPlaying());
		// 1500 ms passes the 1000 ms duration, so completion handling runs and broadcasts a
		// refresh of the list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(util.isPlaying());
		assertEquals(-1, util.getPosition());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("refresh listview", sent.get(sent.size() - 1).getAction());

		util.playRecord("/records/a.3gpp");
		// missing.3gpp has no registered media info, which ShadowMediaPlayer rejects; nothing is
		// left playing afterwards, the earlier file included.
		util.playRecord("/records/missing.3gpp");
		assertFalse(util.isPlaying());
	}
}
