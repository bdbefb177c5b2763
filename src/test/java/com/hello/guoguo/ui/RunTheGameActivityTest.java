/*
 * Starts RunTheGameActivity for a named catalogue game and checks which emulator it hands the game
 * to. The run helper passes the game's name as the "name" extra, requires the activity to be
 * finishing once setup returns, and returns the intent it started. An arcade game goes to the Main
 * activity with its rom path as the data and a keymap extra, and both BIOS zips are written into
 * dwgame/roms. A MAME game goes to MAME4all, whose key settings go into the default preferences
 * only on the first run.
 */
package com.hello.guoguo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.hello.guoguo.StoreTestSupport;
import com.zenvidex.mame4all.MAME4all;

import java.io.File;

import fr.jalnovik.afba.emulator.activity.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class RunTheGameActivityTest {

	/**
	 * The external-storage folder where the roms and the copied BIOS zips must end up.
	 */
	private final File roms = new File(Environment.getExternalStorageDirectory(), "dwgame/roms");

	@Before
	public void loadCatalogue() throws Exception {
		StoreTestSupport.loadCatalogue();
	}

	private Intent run(String name) {
		RunTheGameActivity activity = Robolectric.buildActivity(RunTheGameActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RunTheGameActivity.class).putExtra("name", name)).setup().get();
		assertTrue(activity.isFinishing());
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void anArcadeGameGoesToTheEmulatorWithItsRomKeymapAndBios() {
		// A one-element array lets the anonymous monitor store the keymap, since an inner class
		// can only capture effectively final locals.
		int[][] keymapAtStart = new int[1][];
		// The monitor sees the intent at the moment startActivity is called. Returning null lets
		// the start go ahead as normal.
		ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				keymapAtStart[0] = intent.getIntArrayExtra("keymap");
				return null;
			}
		});
		Intent emulator = run("星际战机");

		assertEquals(Main.class.getName(), emulator.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, emulator.getAction());
		assertEquals(new File(roms, "starfly.zip").getPath(), emulator.getData().toString());
		int[] keymap = keymapAtStart[0];
		// The keymap holds 17 key codes, the first being D-pad up.
		assertEquals(17, keymap.length);
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, keymap[0]);
		// Both BIOS zips must be written with content, even though only one game is run.
		assertTrue(new File(roms, "neogeo.zip").length() > 0);
		assertTrue(new File(roms, "pgm.zip").length() > 0);
	}

	@Test
	public void aMameGameGoesToMame4allWhoseKeysAreWrittenOnce() {
		Intent mame = run("机甲拳王");

		assertEquals(MAME4all.class.getName(), mame.getComponent().getClassName());
		assertEquals("fighter.zip", mame.getStringExtra("MAME"));
		// filePath is the dwgame folder with a trailing slash, while the MAME extra holds only the
		// rom file name.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "dwgame").getPath() + "/", mame.getStringExtra("filePath"));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertEquals(",MAME", prefs.getString("emuconfiged", ""));
		assertTrue(prefs.getString("PREF_DEFINED_KEYS", "").startsWith(KeyEvent.KEYCODE_DPAD_UP + ":"));
		assertTrue(new File(roms, "neogeo.zip").exists());

		// A controller type changed between runs must survive a second run, and emuconfiged must
		// not gain a second ",MAME", which shows the keys are written only the first time.
		prefs.edit().putString("PREF_CONTROLLER_TYPE", "1").commit();
		run("机甲拳王");
		assertEquals("1", prefs.getString("PREF_CONTROLLER_TYPE", null));
		assertEquals(",MAME", prefs.getString("emuconfiged", ""));
	}
}
