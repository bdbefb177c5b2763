package com.hello.guoguo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.hello.guoguo.utils.GameListDownloader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StoreServer;

/** What the tests share: the store's stand-in server, mounted storage, a loaded catalogue. */
public class StoreTestSupport {

	public static void startServer() throws Exception {
		StoreServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The state the splash leaves: the server's catalogue in the database, both flags set. */
	public static void loadCatalogue() throws Exception {
		startServer();
		GameListDownloader.loadGameList(RuntimeEnvironment.getApplication());
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putBoolean("HasInit", true).putBoolean("HasData", true).commit();
	}

	/** Runs the main looper (its clock in step) while the app's threads work, until done (10 s at most). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
