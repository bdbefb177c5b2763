package com.zenverex.emu.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.CG.WlanGame.WlanGameSDK;
import com.CG.WlanGame.Activity.GameHallActivity;
import com.CG.WlanGame.Activity.RoomActivity;
import com.CG.WlanGame.business.GameHall;
import com.CG.WlanGame.common.Common;
import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.R;
import com.zenverex.emu.fba.FbaActivity;
import com.zenverex.emu.fba.FbaActivityTest;
import com.zenverex.emu.fba.FbaView;

import fr.jalnovik.afba.emulator.activity.Main;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WlanGameBattleTest {
	String romPath;
	NetPlayService peer;
	volatile boolean peerConnected;

	@Before
	public void setUp() throws Exception {
		romPath = FbaActivityTest.physicalKeysAndTinyRom("kof97.zip");
		WlanGameActivity.sdk = null;
		Common.getBusinessCenter().device = null;
		WlanGameActivity.roundFrames = 60;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void sleepIdle() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
		idle(0);
	}

	@Test
	public void aRoomBattleExchangesBothPlayersInputAndEndsWithItsResult() throws Exception {
		ActivityController<WlanGameActivity> ec = Robolectric.buildActivity(WlanGameActivity.class, new Intent().putExtra("romPath", romPath)).setup();
		WlanGameActivity entry = ec.get();
		GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
		idle(1000);
		hall.findViewById(com.CG.WlanGame.R.id.room_create).performClick();
		idle(1000);
		String roomId = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().replace("房间号：", "");

		// another device on the WLAN logs in, enters the room by its id and plays the client's part
		WlanGameSDK far = new WlanGameSDK(null);
		GameHall farHall = new GameHall();
		farHall.device = far;
		farHall.connectLoginServer();
		idle(1000);
		farHall.EnterRoomByID(Integer.parseInt(roomId));
		((EditText) hall.findViewById(com.CG.WlanGame.R.id.EditEnterRoom)).setText(roomId);
		hall.findViewById(com.CG.WlanGame.R.id.room_add).performClick();
		idle(1000);
		RoomActivity room = Robolectric.buildActivity(RoomActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
		peer = new NetPlayService(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					peer.frameBuffer.reset();
					peerConnected = true;
				}
			}
		});
		farHall.ready();
		room.findViewById(com.CG.WlanGame.R.id.readyButton1).performClick();
		idle(0);
		Intent game = shadowOf(entry).getNextStartedActivity();
		assertEquals(FbaActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(game.getBooleanExtra("WlanGame", false));
		assertEquals("3", game.getStringExtra("flag"));
		peer.iostreamConnect(new WlanGameStream.WlanGameInputStream(far), new WlanGameStream.WlanGameOutputStream(far), false);
		far.ScenseLoadOK();

		ActivityController<FbaActivity> c = Robolectric.buildActivity(FbaActivity.class, game).setup();
		FbaActivity act = c.get();
		assertEquals("1P (" + WlanGameActivity.sdk.account + " )", ((TextView) act.findViewById(R.id.userName1)).getText().toString());
		assertEquals("2P (" + far.account + " )", ((TextView) act.findViewById(R.id.userName2)).getText().toString());
		// the far side sends its keys only once its handler has seen the link up
		for (int i = 0; i < 300 && !(WlanGameActivity.isInGame() && peerConnected); i++)
			sleepIdle();
		assertTrue(WlanGameActivity.isInGame() && peerConnected);

		// the coin key is refused in a WLAN game
		act.onKeyDown(AppConfig.keyMap[0], new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, AppConfig.keyMap[0], 0, 0, 5, 0));
		assertEquals(0, AppConfig.mInputData[0]);

		FbaView view = (FbaView) act.findViewById(R.id.gameView);
		view.surfaceCreated(view.getHolder()); // the system's part
		final Set<String> seen = ConcurrentHashMap.newKeySet();
		Thread client = new Thread() {
			public void run() {
				for (int i = 0; i < 600; i++) {
					peer.sendFrameUpdate(512);
					NetPlayFrameBuffer.Frame f = peer.frameBuffer.obtainKeys();
					seen.add(f.key1 + "/" + f.key2);
					f.release();
				}
			}
		};
		client.start();
		AlertDialog result = null;
		for (int i = 0; i < 1500 && result == null; i++) {
			sleepIdle();
			if (seen.contains("512/4096")) // after the restart frame both sides begin from
				AppConfig.mInputData[0] = 128;
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing() && "挑战成功！".equals(String.valueOf(shadowOf(d).getMessage())))
				result = d;
		}
		assertTrue("the host wins the round", result != null);
		assertTrue(seen.toString(), seen.contains("512/128"));
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(act.isFinishing());
		c.pause().stop().destroy();
		client.join(5000);

		// leaving the room and the hall returns through Main, which unloads the SDK
		room.onBackPressed();
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hall.isFinishing());
		ec.pause().stop().restart();
		Intent back = shadowOf(entry).getNextStartedActivity();
		assertEquals(Main.class.getName(), back.getComponent().getClassName());
		Robolectric.buildActivity(Main.class, back).create();
		assertFalse(WlanGameActivity.isWlanGame());
	}
}
