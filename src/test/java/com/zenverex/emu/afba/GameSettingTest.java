/*
 * Drives the per-game settings screens for sf2.zip. It checks their results through AppConfig's
 * static fields, the game's ini file, the default shared preferences and the broadcasts sent.
 * setUp creates the app folders, makes sf2.zip the last rom and loads the app-wide settings. The
 * per-game file checked is CONFIG_PATH/sf2.ini.
 */
package com.zenverex.emu.afba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {
	Context ctx;
	String ini;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		AppConfig.createAppDir(ctx);
		AppConfig.lastRomPath = AppConfig.ROM_PATH + "sf2.zip";
		ini = AppConfig.CONFIG_PATH + "sf2.ini";
		AppConfig.updateConfig(ctx);
	}

	@Test
	public void screenSettingsGoToThisGameOrTheAppOrAreCleared() {
		GameSettingScreen screen = Robolectric.buildActivity(GameSettingScreen.class).setup().get();
		((Spinner) screen.findViewById(R.id.spinScreenRatio)).setSelection(3);
		((Spinner) screen.findViewById(R.id.spinScreenFrameSkip)).setSelection(2);
		// Ratio item 3 and frame-skip item 2, saved for this game, read back as
		// SCREEN_MODE_RATIO3TO4 and a frameSkip of 1.
		screen.findViewById(R.id.btnScreenSaveGame).performClick();
		assertTrue(screen.isFinishing());
		GameConfig.loadGameConfig(ctx, ini, 1);
		assertEquals(AppConfig.SCREEN_MODE_RATIO3TO4, AppConfig.screenMode);
		assertEquals(1, AppConfig.frameSkip);

		screen = Robolectric.buildActivity(GameSettingScreen.class).setup().get();
		// Clearing deletes the game's ini and leaves the app-wide mode, SCREEN_MODE_FIT.
		screen.findViewById(R.id.btnScreenClear).performClick();
		assertFalse(new File(ini).exists());
		assertEquals(AppConfig.SCREEN_MODE_FIT, AppConfig.screenMode);

		screen = Robolectric.buildActivity(GameSettingScreen.class).setup().get();
		((Spinner) screen.findViewById(R.id.spinScreenRatio)).setSelection(1);
		// Saving for the whole app writes settings that updateConfig reads back as
		// SCREEN_MODE_FULL for ratio item 1.
		screen.findViewById(R.id.btnScreenSaveAll).performClick();
		AppConfig.updateConfig(ctx);
		assertEquals(AppConfig.SCREEN_MODE_FULL, AppConfig.screenMode);
	}

	@Test
	public void combiKeysSetEachButtonsBitsShowAndTurboAndTellTheGame() {
		GameSettingCombiKey combi = Robolectric.buildActivity(GameSettingCombiKey.class).setup().get();
		((Spinner) combi.findViewById(R.id.spinAkey)).setSelection(6); // A+B
		((CheckBox) combi.findViewById(R.id.cbBkeyTurbo)).setChecked(true);
		((CheckBox) combi.findViewById(R.id.cbFkeyDisplay)).setChecked(false);
		((SeekBar) combi.findViewById(R.id.seekBar)).setProgress(2);
		// Item 6 stores 64 | 128 for the A key, both in aKeyValue and in slot 6 of keyMapValue.
		// Seek progress 2 becomes a turbo speed of 4, which is also kept under turboSpeed in the
		// default preferences.
		combi.findViewById(R.id.btnCombiKeySaveAll).performClick();

		AppConfig.updateConfig(ctx);
		assertEquals(64 | 128, AppConfig.aKeyValue);
		assertEquals(64 | 128, AppConfig.keyMapValue[6]);
		assertTrue(AppConfig.bKeyTurbo);
		assertFalse(AppConfig.fKeyShow);
		assertEquals(4, AppConfig.turboSpeed);
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("turboSpeed", 0));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(12, sent.get(sent.size() - 1).getIntExtra("game cmd", 0));
	}
}
