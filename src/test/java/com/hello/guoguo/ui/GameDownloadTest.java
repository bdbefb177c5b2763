/*
 * Follows a rom download from the list rows, the detail page and a category list, through
 * Robolectric's DownloadManager, which records requests without fetching them. complete plays the
 * rest: it writes the file where the request says and sends the completion broadcast. After that
 * the game's state in the database goes from "1" to "2", and the row or page offers to run the
 * game. Each download's id is found in the "config" preferences under the game's name.
 */
package com.hello.guoguo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hello.guoguo.R;
import com.hello.guoguo.StoreTestSupport;
import com.hello.guoguo.adapter.GameListAdapter;
import com.hello.guoguo.db.GameInfoDBOpenHelper;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.utils.GameListDownloader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
	/**
	 * The folder every request is expected to target.
	 */
	private final File roms = new File(Environment.getExternalStorageDirectory(), "dwgame/roms");
	private GameInfoDao dao;
	private MainContentActivity main;
	private ListView home;

	@Before
	public void openTheMainScreenWithDownloadsOpen() throws Exception {
		StoreTestSupport.loadCatalogue();
		// Row binding reads this channel file, so it is fetched into dwgame before the screen
		// opens.
		GameListDownloader.downloadFile("http://channels.example/files/channel.xml", "dwgame", "channel.xml");
		dao = new GameInfoDao(app);
		main = Robolectric.buildActivity(MainContentActivity.class).setup().get();
		home = main.findViewById(R.id.lv_gamelist);
		// Rows are read by child index and the cases use up to row 2, so at least three must be
		// laid out.
		StoreTestSupport.waitFor(() -> home.getChildCount() > 2);
	}

	/** Plays the system's part: the rom lands where the request says, then the completion broadcast. */
	private void complete(long id) throws Exception {
		// The file is written before the broadcast so the completion handler finds it; waitFor
		// then gives the handler its looper time.
		File rom = new File(request(id).getDestination().getPath());
		new FileOutputStream(rom).write(1);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		StoreTestSupport.waitFor(() -> false);
	}

	private ShadowDownloadManager.ShadowRequest request(long id) {
		return shadowOf(shadowOf(downloads).getRequest(id));
	}

	private String rowState(int row) {
		return ((TextView) home.getChildAt(row).findViewById(R.id.tv_download_state)).getText().toString();
	}

	@Test
	public void aRowDownloadQueuesTheRomIntoTheRomFolderAndCompletionMakesItRunnable() throws Exception {
		assertEquals(View.VISIBLE, home.getChildAt(1).findViewById(R.id.imb_item_download).getVisibility());
		int open = new File("/proc/self/fd").list().length; // each row bind reads the channel file
		for (int i = 0; i < 20; i++) {
			home.getAdapter().getView(1, null, home);
		}
		// Twenty more binds must leave fewer than ten new descriptors open, so binding does not
		// keep one per call; reading /proc/self/fd ties this check to Linux.
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
		// Queuing flips the row to its cancel label, sets the state to "1" and saves the request
		// id under the game's name.
		home.getChildAt(1).findViewById(R.id.imb_item_download).performClick();
		assertEquals("取消", rowState(1));
		assertEquals("1", dao.findByName("丛林探险").get(0).getDownLoadState());
		long id = app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("丛林探险", -1);
		assertEquals(new File(roms, "jungle.zip").getPath(), request(id).getDestination().getPath());
		assertEquals("http://catalog.example/files/jungle.zip", request(id).getUri().toString());
		request(id).setStatus(DownloadManager.STATUS_SUCCESSFUL); // the provider reports it from its own thread
		// The change is notified from another thread on the adapter's DOWNLOADS_URI, and the toast
		// is checked only after the main looper has run.
		Thread provider = new Thread(() -> app.getContentResolver().notifyChange(GameListAdapter.DOWNLOADS_URI, null));
		provider.start();
		provider.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("丛林探险下载完成", ShadowToast.getTextOfLatestToast());

		// A completion for an id that no game saved leaves the state at "1".
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 7));
		StoreTestSupport.waitFor(() -> false);
		assertEquals("1", dao.findByName("丛林探险").get(0).getDownLoadState());

		complete(id);
		assertEquals("2", dao.findByName("丛林探险").get(0).getDownLoadState());
		assertEquals("运行", rowState(1));
		// The downloaded game also becomes the single entry of the settings fragment's list.
		ListView mine = main.findViewById(R.id.lv_setting_fragment);
		StoreTestSupport.waitFor(() -> mine.getAdapter().getCount() == 1);
		assertEquals(1, mine.getAdapter().getCount());

		// Once the download is complete, the same row button runs the game by name instead of
		// downloading it.
		home.getChildAt(1).findViewById(R.id.imb_item_download).performClick();
		Intent run = shadowOf(app).getNextStartedActivity();
		assertEquals(RunTheGameActivity.class.getName(), run.getComponent().getClassName());
		assertEquals("丛林探险", run.getStringExtra("name"));
	}

	@Test
	public void aRowCancelRemovesTheRequestAndThePartialFile() throws Exception {
		// The first click queues the download, and a one-byte file is put at its destination. The
		// second click cancels, which must remove the request, that file and the saved id.
		home.getChildAt(2).findViewById(R.id.imb_item_download).performClick();
		File partial = new File(roms, "starfly.zip");
		new FileOutputStream(partial).write(1);

		home.getChildAt(2).findViewById(R.id.imb_item_download).performClick();
		assertEquals("下载", rowState(2));
		assertEquals(0, shadowOf(downloads).getRequestCount());
		assertFalse(partial.exists());
		assertEquals("0", dao.findByName("星际战机").get(0).getDownLoadState());
		assertEquals(-1, app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("星际战机", -1));
	}

	@Test
	public void theDetailDownloadsCancelsByItsDialogAndPlaysWhenComplete() throws Exception {
		home.performItemClick(null, 3, 3);
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		TextView state = detail.findViewById(R.id.tv_download_state);
		View button = detail.findViewById(R.id.imb_detail_download_game);

		// The first click starts the download; a second click while it runs opens a dialog whose
		// cancel button undoes everything a row cancel does.
		button.performClick();
		assertEquals("游戏下载中", state.getText().toString());
		long first = app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("飞龙战机", -1);
		File partial = new File(roms, "dragonfly.zip");
		new FileOutputStream(partial).write(1);
		button.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_cancel_download).performClick();
		assertEquals("下载游戏", state.getText().toString());
		assertNull(shadowOf(downloads).getRequest(first));
		assertFalse(partial.exists());
		assertEquals("0", dao.findByName("飞龙战机").get(0).getDownLoadState());
		button.performClick(); // and once by the page's own cancel button
		long again = app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("飞龙战机", -1);
		detail.findViewById(R.id.btn_cancel_download).performClick();
		assertNull(shadowOf(downloads).getRequest(again));
		// The page's own cancel resets its downloadState field to 0.
		assertEquals(0, detail.downloadState);

		// A fourth click downloads again; after completion the label changes, and the next click
		// starts the game by name.
		button.performClick();
		long second = app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("飞龙战机", -1);
		complete(second);
		assertEquals("玩一玩", state.getText().toString());
		assertEquals("2", dao.findByName("飞龙战机").get(0).getDownLoadState());
		button.performClick();
		assertEquals("飞龙战机", shadowOf(app).getNextStartedActivity().getStringExtra("name"));
	}

	@Test
	public void aCategoryListFollowsTheCompletionOfItsGames() throws Exception {
		// An open write transaction keeps the activity's load of the category's games waiting
		// until endTransaction, so the completions below arrive mid-load.
		SQLiteDatabase db = new GameInfoDBOpenHelper(app).getWritableDatabase();
		db.beginTransaction(); // a completion comes while the list's games load
		ClassifyDetailActivity flying = Robolectric.buildActivity(ClassifyDetailActivity.class,
				new Intent(app, ClassifyDetailActivity.class).putExtra("gameType", "飞行射击")).setup().get();
		// Id 98 is saved under no game; only after it is id 99 saved under a game of this category
		// and its completion sent.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 98L));
		shadowOf(Looper.getMainLooper()).idle();
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("星际战机", 99).commit();
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
		db.endTransaction(); // the games come, then (after that completion) the list's adapter
		// Up to two real seconds for the loader to post message 0 to the activity's handler; then
		// the looper delivers it.
		for (int i = 0; i < 100 && !flying.handler.hasMessages(0); i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The first game already shows "2": the completion that came during loading was not lost.
		assertEquals("2", flying.gameInfos.get(0).getDownLoadState());
		ListView list = flying.findViewById(R.id.lv_classify_gamelist);
		StoreTestSupport.waitFor(() -> list.getChildCount() > 2);
		// Child row 2 is checked against gameInfos index 1.
		list.getChildAt(2).findViewById(R.id.imb_item_download).performClick();
		long id = app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("飞龙战机", -1);

		complete(id);
		assertEquals("2", flying.gameInfos.get(1).getDownLoadState());
		assertEquals("运行", ((TextView) list.getChildAt(2).findViewById(R.id.tv_download_state)).getText().toString());
	}
}
