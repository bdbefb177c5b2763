/*
 * Runs DownLoadService against the catalogue's server and records, in order, every broadcast on
 * the progress action or on a game's name, so a case can wait on the last one. The cases cover one
 * and two downloads to completion, a stop with nothing running plus a null-intent restart, and a
 * failed request. A last case sends a stop broadcast mid-transfer against a server that sends half
 * its body and then waits.
 */
package com.hello.guoguo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.hello.guoguo.StoreTestSupport;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final List<Intent> broadcasts = new ArrayList<Intent>();
	private GameInfoDao dao;

	@Before
	public void listen() throws Exception {
		StoreTestSupport.loadCatalogue();
		dao = new GameInfoDao(app);
		// Failures are broadcast with the game's name as the action, so that name is listened for
		// too.
		IntentFilter filter = new IntentFilter("ACTION_DOWNLOAD_PROGRESS");
		filter.addAction("方块乐园");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, filter);
	}

	/** One service started for each game in turn. */
	private ServiceController<DownLoadService> start(GameInfo... games) {
		// One created service receives each game as its own start command, with clickIndex 4,
		// which the progress broadcasts carry back.
		ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
		for (GameInfo game : games) {
			service.withIntent(new Intent(app, DownLoadService.class).putExtra("gameInfo", game).putExtra("clickIndex", 4)).startCommand(0, 1);
		}
		return service;
	}

	private Intent last() {
		return broadcasts.get(broadcasts.size() - 1);
	}

	@Test
	public void theServiceDownloadsTheRomFromTheServerReportingProgress() throws Exception {
		start(dao.findByName("方块乐园").get(0));
		StoreTestSupport.waitFor(() -> !broadcasts.isEmpty() && last().getIntExtra("percent", 0) == 100);

		// The rom lands under dwgame/roms on external storage, with the server file's name and
		// exact length.
		File rom = new File(Environment.getExternalStorageDirectory(), "dwgame/roms/blocks.zip");
		assertEquals(new File("stubs/server/files/blocks.zip").length(), rom.length());
		assertEquals("方块乐园", last().getStringExtra("gameName"));
		assertEquals(4, last().getIntExtra("clickIndex", -1));
		assertEquals("2", dao.findByName("方块乐园").get(0).getDownLoadState());
	}

	@Test
	public void twoDownloadsAtOnceEachKeepTheirOwnGame() throws Exception {
		start(dao.findByName("方块乐园").get(0), dao.findByName("魔法迷宫").get(0));
		StoreTestSupport.waitFor(() -> broadcasts.stream().filter(b -> b.getIntExtra("percent", 0) == 100).count() == 2);

		assertEquals("2", dao.findByName("方块乐园").get(0).getDownLoadState());
		assertEquals("2", dao.findByName("魔法迷宫").get(0).getDownLoadState());
	}

	@Test
	public void aStopWithNoDownloadRunningAndTheSystemsRestartDoNoHarm() throws Exception {
		// Only the absence of an exception is checked: the path is not a URL, and the stop
		// broadcast comes right after the start.
		GameInfo game = dao.findByName("方块乐园").get(0);
		game.setGameRomPath("stubs/server/files/blocks.zip");
		start(game);
		app.sendBroadcast(new Intent("ACTION_DOWNLOAD_STOP"));
		shadowOf(Looper.getMainLooper()).idle();

		// start with no games gives a fresh service, which is handed a null intent, as the system
		// does when it restarts a service.
		start().get().onStartCommand(null, 0, 1);
	}

	@Test
	public void aFailedDownloadIsBroadcastAndCleanedUp() throws Exception {
		GameInfo game = dao.findByName("方块乐园").get(0);
		// A URL the server cannot serve: the failure broadcast carries fail true, the state goes
		// back to "0", and no partial file stays.
		game.setGameRomPath("http://catalog.example/files/missing.zip");
		start(game);
		StoreTestSupport.waitFor(() -> !broadcasts.isEmpty());

		assertTrue(last().getBooleanExtra("fail", false));
		assertEquals("方块乐园", last().getAction());
		assertEquals("0", dao.findByName("方块乐园").get(0).getDownLoadState());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "dwgame/roms/missing.zip").exists());
	}

	@Test
	public void theStopBroadcastStopsTheDownload() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", exchange -> {
			// Announces 2000 bytes but sends 1000 and then blocks on the latch, so the client sits
			// at 50 percent until release.
			exchange.sendResponseHeaders(200, 2000);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[1000]);
				out.flush();
				release.await();
				out.write(new byte[1000]);
			} catch (Exception e) {
				// the client may have gone
			}
		});
		slow.start();
		// The download's request is routed to this server through the proxy port, whatever its
		// URL; the handler answers every path.
		System.setProperty("http.proxyPort", String.valueOf(slow.getAddress().getPort()));
		try {
			start(dao.findByName("方块乐园").get(0));
			StoreTestSupport.waitFor(() -> !broadcasts.isEmpty());
			assertEquals(50, last().getIntExtra("percent", 0));

			app.sendBroadcast(new Intent("ACTION_DOWNLOAD_STOP"));
			// A condition that never holds makes waitFor run its full ten looper seconds, giving
			// the stop time to act before the rest of the body is released.
			StoreTestSupport.waitFor(() -> false);
			release.countDown();
			Thread.sleep(300);
			StoreTestSupport.waitFor(() -> false);

			// Still 50 percent and state "1": after the stop no further progress is broadcast and
			// the state stays at downloading.
			assertEquals(50, last().getIntExtra("percent", 0));
			assertEquals("1", dao.findByName("方块乐园").get(0).getDownLoadState());
		} finally {
			// Released again in case an assertion failed, so the handler thread is not left
			// blocked when the server stops.
			release.countDown();
			slow.stop(0);
		}
	}
}
