/*
 * Walks the app from its first activity the way the system would. Each started activity is built
 * and set up, and then the looper and the app's threads get time until it starts another. After
 * that its visible texts, the latest toast and a PNG of its window are written out. The walk ends
 * when an activity starts nothing within the wait or fails to start.
 */
package com.hello.guoguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StoreServer;

/** The start: plays the system's part for the app (mvn -q test -Dtest=AppStart). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("store server on 127.0.0.1:" + StoreServer.start());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The start activity and the rom path come from the start.activity and start.romPath
		// system properties; with no romPath set, the extra is null.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				Class.forName(System.getProperty("start.activity", "com.hello.guoguo.ui.SlpashActivity")))
				.putExtra("romPath", System.getProperty("start.romPath"));
		for (int n = 1; intent != null; n++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity;
			try {
				// setup runs the activity through create, start, resume and visible; a
				// RuntimeException from any step ends the walk without failing the run.
				activity = Robolectric.buildActivity(type, intent).setup().get();
			} catch (RuntimeException e) {
				System.out.println("== " + type.getName() + " did not start: " + e);
				return;
			}
			intent = run();
			show(n, activity);
		}
	}

	/** Lets the main looper and the app's threads run until an activity is started or all is quiet (6 s). */
	private static Intent run() throws InterruptedException {
		// Each of up to 60 rounds advances the looper 100 ms and then sleeps 100 ms of real time,
		// so the app's own threads can progress.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static void show(int n, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + activity.getClass().getName() + texts);
		// The latest toast is never cleared, so an earlier screen's toast can be printed again.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
		// A window that was never laid out has zero size and gets no picture; files are named by
		// step and class, for example 2-MainContentActivity.png.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// isShown is false when this view or any ancestor is hidden, so hidden subtrees add no
		// text.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n   ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
