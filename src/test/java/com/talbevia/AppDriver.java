package com.talbevia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListView;

import com.statestore.MyApplication;
import com.talbevia.activity.MainActivity;
import com.talbevia.activity.R;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests as a person would: start it, let the screen draw, tap the menu. */
public final class AppDriver {

	/** Starts the app and waits until the screen-monitor thread has opened the menu. */
	public static MainActivity start() throws InterruptedException {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		MyApplication app = (MyApplication) activity.getApplication();
		for (int i = 0; i < 100 && !app.isMenuShown(); i++) {
			Thread.sleep(10);
			settle(activity);
		}
		settle(activity);
		return activity;
	}

	/** Lets time pass and draws the screen, as a device would; drawing moves the menu's scroller. */
	public static void settle(Activity activity) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
	}

	public static void tapMenu(MainActivity activity, int position) {
		ListView menu = activity.findViewById(R.id.main_menu_listView);
		menu.performItemClick(menu.getChildAt(position), position, 0);
		settle(activity);
	}
}
