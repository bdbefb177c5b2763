/*
 * Tests the splash screen's first run and its later runs. On the first start it fetches the game
 * list from the server that StoreTestSupport starts, saves it as dwgame/game_list.xml, parses it
 * into the database, sets HasData and HasInit in the "config" preferences and opens the main
 * screen. Once HasInit is set, it opens the main screen and finishes at once, with no file written
 * and an empty database.
 */
package com.hello.guoguo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.hello.guoguo.StoreTestSupport;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same "config" preferences the splash activity reads and writes.
	 */
	private final SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);

	@Test
	public void firstStartLoadsTheCatalogueFromTheServerThenOpensTheMainScreen() throws Exception {
		StoreTestSupport.startServer();
		Robolectric.buildActivity(SlpashActivity.class).setup();
		// HasData turning true marks the end of the background load, so the file and the database
		// are checked only after it.
		StoreTestSupport.waitFor(() -> config.getBoolean("HasData", false));

		assertTrue(new File(Environment.getExternalStorageDirectory(), "dwgame/game_list.xml").length() > 0);
		GameInfoDao dao = new GameInfoDao(app);
		assertEquals(7, dao.findAll().size());
		GameInfo fighter = dao.findByName("机甲拳王").get(0);
		assertEquals("格斗竞技", fighter.getClassifyType());
		assertEquals("1", fighter.getSimulatorType());
		assertEquals("0", fighter.getDownLoadState());
		// The rom and icon paths are stored as full URLs on the catalogue server.
		assertEquals("http://catalog.example/files/fighter.zip", fighter.getGameRomPath());
		assertEquals("http://catalog.example/files/mobilePhone/fighter/fighter_icon.png", fighter.getIconPath());
		assertEquals(2, dao.findByClassifyType("飞行射击").size());
		assertTrue(config.getBoolean("HasInit", false));
		assertEquals(MainContentActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void laterStartGoesStraightToTheMainScreenWithoutDownloading() {
		config.edit().putBoolean("HasInit", true).commit();
		// The activity must already be finishing when setup returns.
		assertTrue(Robolectric.buildActivity(SlpashActivity.class).setup().get().isFinishing());

		assertEquals(MainContentActivity.class.getName(), nextStarted().getComponent().getClassName());
		// No list file and an empty database show that nothing was fetched or parsed.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "dwgame/game_list.xml").exists());
		List<GameInfo> games = new GameInfoDao(app).findAll();
		assertTrue(games.isEmpty());
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
