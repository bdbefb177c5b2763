/*
 * Opens GameDetail for the rom path sf2.zip and checks what its grid lists and what starting the
 * game or choosing an item launches. setUp moves the state and patch folders into the app's files
 * directory. It lays out one state file, states/sf2.3, and two patches under ips/sf2/, all named
 * from the rom's base name sf2.
 */
package com.zenverex.emu.afba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zenverex.emu.fba.FbaActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
	File dir;
	String romPath;

	@Before
	public void setUp() throws Exception {
		dir = RuntimeEnvironment.getApplication().getFilesDir();
		// The AppConfig paths are static, so pointing them here keeps the fixtures inside the
		// test's files directory.
		AppConfig.STATE_PATH = dir + "/states/";
		AppConfig.IPS_PATH = dir + "/ips/";
		new File(AppConfig.STATE_PATH).mkdirs();
		new File(AppConfig.IPS_PATH + "sf2").mkdirs();
		romPath = dir + "/sf2.zip";
		new File(AppConfig.STATE_PATH + "sf2.3").createNewFile();
		new File(AppConfig.IPS_PATH + "sf2/hack1.dat").createNewFile();
		new File(AppConfig.IPS_PATH + "sf2/hack2.dat").createNewFile();
	}

	GameDetail open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetail.class);
		intent.putExtra("romPath", romPath);
		intent.putExtra("romTitle", "Street Fighter II");
		intent.putExtra("startMode", 0);
		// setup() runs create through resume, so the grid is filled before the test reads it.
		return Robolectric.buildActivity(GameDetail.class, intent).setup().get();
	}

	@Test
	public void startRunsTheRomNewAndAStateStartsFromIt() {
		GameDetail detail = open();
		assertEquals("Street Fighter II", ((TextView) detail.findViewById(R.id.tvGameTitle)).getText().toString());
		GridView grid = (GridView) detail.findViewById(R.id.gamePics);
		// The grid has one item, the single state file sf2.3.
		assertEquals(1, grid.getAdapter().getCount());

		detail.findViewById(R.id.btnGameStart).performClick();
		Intent start = shadowOf(detail).getNextStartedActivity();
		assertEquals(FbaActivity.class.getName(), start.getComponent().getClassName());
		assertEquals(romPath, start.getStringExtra("romPath"));
		assertEquals(0, start.getIntExtra("startMode", -1));
		assertNull(start.getStringExtra("statePath"));
		assertTrue(detail.isFinishing());

		// The first screen finished, so a fresh one is opened to choose the state. Choosing it
		// starts the game in mode 1 with the state's full path.
		detail = open();
		grid = (GridView) detail.findViewById(R.id.gamePics);
		grid.performItemClick(null, 0, 0);
		start = shadowOf(detail).getNextStartedActivity();
		assertEquals(1, start.getIntExtra("startMode", -1));
		assertEquals(AppConfig.STATE_PATH + "sf2.3", start.getStringExtra("statePath"));
	}

	@Test
	public void ipsTabListsThePatchesAndATapChecksOne() {
		GameDetail detail = open();
		detail.findViewById(R.id.radioIPS).performClick();
		GridView grid = (GridView) detail.findViewById(R.id.gamePics);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping position 1 checks the second patch. The check appears as the left compound
		// drawable, which stays null on the first item.
		grid.performItemClick(null, 1, 0);
		TextView check0 = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_check);
		TextView check1 = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_check);
		assertNull(check0.getCompoundDrawables()[0]);
		assertNotNull(check1.getCompoundDrawables()[0]);
	}
}
