/*
 * Checks the main screen end to end. The menu list shows four rows, each with a title and an icon.
 * Tapping a row shows that fragment in main_mainview and slides the menu shut. The show-menu
 * button toggles the sliding view between scrollX 0 and its full width. Back first reopens the
 * menu and then asks before exiting. Each test starts the app through AppDriver, and every change
 * is followed by a settle, so the scroller has finished before any scroll position is read.
 */
package com.talbevia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.statestore.MyApplication;
import com.talbevia.AppDriver;
import com.talbevia.fragment.GameFragment;
import com.talbevia.fragment.RecordListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private MyApplication app;
	private ListView menu;

	@Before
	public void start() throws InterruptedException {
		activity = AppDriver.start();
		app = (MyApplication) activity.getApplication();
		menu = activity.findViewById(R.id.main_menu_listView);
	}

	private void settle() {
		AppDriver.settle(activity);
	}

	private void tapMenu(int position) {
		AppDriver.tapMenu(activity, position);
	}

	@Test
	public void startsOnMenuAndSwitchesTabs() {
		assertTrue(app.isMenuShown());
		String[] titles = {"主页", "聚会照片", "聚会录音", "设置"};
		assertEquals(4, menu.getChildCount());
		for (int i = 0; i < 4; i++) {
			View row = menu.getChildAt(i);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.menu_item_title)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.menu_item_icon)).getDrawable());
		}

		// Row 2 shows fragments.get(2) inside main_mainview. Closing leaves scrollX equal to the
		// sliding view's width, which is where SlidingMenuView.closeMenu scrolls to.
		tapMenu(2);
		RecordListFragment records = (RecordListFragment) activity.fragments.get(2);
		assertTrue(records.isVisible());
		assertEquals(R.id.main_mainview, ((View) records.getView().getParent()).getId());
		assertFalse(app.isMenuShown());
		View sliding = activity.findViewById(R.id.main_slidingmenu);
		assertEquals(sliding.getWidth(), sliding.getScrollX());

		activity.onButtonShowMenuClick(null);
		settle();
		assertTrue(app.isMenuShown());
		assertEquals(0, sliding.getScrollX());
		// Two clicks with no settle between them must still end with the menu closed at the full
		// width.
		activity.onButtonShowMenuClick(null);
		activity.onButtonShowMenuClick(null);
		settle();
		assertFalse(app.isMenuShown());
		assertEquals(sliding.getWidth(), sliding.getScrollX());
		// The menu is reopened before row 0 is tapped. The record fragment that was shown is then
		// hidden, not removed.
		activity.onButtonShowMenuClick(null);
		settle();
		tapMenu(0);
		GameFragment game = (GameFragment) activity.fragments.get(0);
		assertTrue(game.isVisible());
		assertTrue(records.isHidden());
	}

	@Test
	public void backOpensMenuThenAsksBeforeExit() {
		tapMenu(0);
		assertFalse(app.isMenuShown());
		// Back with the menu closed is consumed (onKeyDown returns true) and only reopens the
		// menu, with no dialog.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		settle();
		assertTrue(app.isMenuShown());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		// A second back while the menu is shown raises the exit dialog. The negative button
		// dismisses it without finishing the activity and leaves the menu open.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确认退出应用？", shadowOf(dialog).getMessage().toString());
		assertEquals("确认", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(app.isMenuShown());
	}
}
