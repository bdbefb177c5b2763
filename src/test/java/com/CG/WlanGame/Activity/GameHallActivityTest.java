/*
 * Drives GameHallActivity under Robolectric with a paused main looper, so every delay (login, zone
 * list, quick match, search timeout) passes through wait rather than real time. hall enters the
 * way the app does, through WlanGameActivity with a rom path, and checks that the hall is started.
 * The cases then check login failure, matching, cancelling and room ids through dialogs, toasts
 * and the next started activity.
 */
package com.CG.WlanGame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.CG.WlanGame.R;
import com.CG.WlanGame.common.Common;
import com.zenverex.emu.common.WlanGameActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameHallActivityTest {

	/**
	 * The SDK and the business center's device are static, so without clearing them one case's
	 * login would carry into the next.
	 */
	@Before
	public void noSdk() {
		WlanGameActivity.sdk = null;
		Common.getBusinessCenter().device = null;
	}

	/**
	 * Advances the main looper's clock by ms and runs every task due by then; no real time passes.
	 */
	private static void wait(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Through the way in: WlanGameActivity loads the SDK and opens the hall, which logs in. */
	private GameHallActivity hall() {
		WlanGameActivity entry = Robolectric.buildActivity(WlanGameActivity.class,
				new Intent().putExtra("romPath", "/sdcard/roms/kof97.zip")).create().get();
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(GameHallActivity.class.getName(), next.getComponent().getClassName());
		GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class, next).setup().get();
		// One simulated second is taken as enough for the hall's login to finish.
		wait(1000);
		return hall;
	}

	private static String lastWarning() {
		// Reads the newest AlertDialog, which is the warning only if one has been shown after the
		// loading dialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void zoneListBeforeResumeStillLeadsToLogin() {
		WlanGameActivity entry = Robolectric.buildActivity(WlanGameActivity.class, new Intent()).create().get();
		// Only created: onResume has not run when the zone list's answer arrives below.
		ActivityController<GameHallActivity> c = Robolectric.buildActivity(GameHallActivity.class,
				shadowOf(entry).getNextStartedActivity()).create();
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		wait(1000); // the zone list answers before onResume registers its handler
		c.start().resume().visible();
		assertTrue(loading.isShowing());
		wait(1000);
		assertFalse(loading.isShowing());
		// The loading dialog is still the newest one, so its closing brought up no warning dialog.
		assertEquals(loading, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void loginFailsWithoutTheSdkAndASearchThenTimesOut() {
		// Built straight from the class, so WlanGameActivity never sets the SDK and the login
		// fails.
		GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		wait(1000);
		assertFalse(loading.isShowing());
		assertEquals("登录失败", lastWarning());
		hall.findViewById(R.id.appinfo_status).performClick();
		wait(31000); // no one answers a search that is not logged in
		assertFalse(hall.mWaitPopup.isShowing());
		assertEquals("寻找对手超时", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(hall).getNextStartedActivity());
	}

	@Test
	public void quickMatchOpensTheRoom() {
		GameHallActivity hall = hall();
		hall.findViewById(R.id.appinfo_status).performClick();
		assertTrue(hall.mWaitPopup.isShowing());
		// A match is expected within 1.5 simulated seconds; after it the popup is closed and the
		// room activity is the next one started.
		wait(1500);
		assertFalse(hall.mWaitPopup.isShowing());
		Intent room = shadowOf(hall).getNextStartedActivity();
		assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
	}

	@Test
	public void cancelledSearchFindsNoOne() {
		GameHallActivity hall = hall();
		hall.findViewById(R.id.appinfo_status).performClick();
		hall.mWaitPopup.getContentView().findViewById(R.id.CancelLoginbutton).performClick();
		assertFalse(hall.mWaitPopup.isShowing());
		wait(40000); // past the search timeout: a cancelled search shows no timeout either
		assertNull(shadowOf(hall).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void badRoomIdsAreRefused() {
		GameHallActivity hall = hall();
		EditText id = (EditText) hall.findViewById(R.id.EditEnterRoom);
		// A non-numeric id is refused at once, with no wait; a numeric one is checked remotely and
		// reported missing after a second.
		id.setText("abc");
		hall.findViewById(R.id.room_add).performClick();
		assertEquals("房间号不合法", lastWarning());
		id.setText("99");
		hall.findViewById(R.id.room_add).performClick();
		wait(1000);
		assertEquals("房间不存在", lastWarning());
		assertNull(shadowOf(hall).getNextStartedActivity());
	}
}
