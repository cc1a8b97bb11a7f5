/*
 * Runs WheelView's drawing through two surface lifecycles. Each round waits up to about a second
 * for three posted frames, then requires that no frame is posted in the 50 ms after
 * surfaceDestroyed, so drawing must both stop and start again.
 */
package com.talbevia.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void drawsWhileTheSurfaceLivesAndStopsWhenItGoes() throws InterruptedException {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
		AtomicInteger posted = new AtomicInteger();
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
		// The proxy hands every lockCanvas the same 400×600 bitmap canvas, counts posts and
		// returns null for everything else; a call to a method returning a primitive would throw
		// on that null.
		wheel.holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SurfaceHolder.class},
				(proxy, method, args) -> {
					if (method.getName().equals("unlockCanvasAndPost")) {
						posted.incrementAndGet();
					}
					return method.getName().equals("lockCanvas") ? canvas : null;
				});
		for (int shown = 0; shown < 2; shown++) {
			int before = posted.get();
			wheel.surfaceCreated(wheel.holder);
			wheel.surfaceChanged(wheel.holder, 0, 400, 600);
			for (int i = 0; i < 200 && posted.get() < before + 3; i++) {
				Thread.sleep(5);
			}
			assertTrue(posted.get() >= before + 3);
			wheel.surfaceDestroyed(wheel.holder);
			int afterDestroyed = posted.get();
			Thread.sleep(50);
			assertEquals(afterDestroyed, posted.get());
		}
	}
}
