package com.zenverex.emu.afba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeyMapActTest {

	static void key(KeyMapAct act, int code) {
		act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aKeyTakesTheCheckedSlotFromAnyOtherAndOkSavesTheMap() {
		ActivityController<KeyMapAct> screen = Robolectric.buildActivity(KeyMapAct.class).setup();
		KeyMapAct act = screen.get();
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, AppConfig.keyMap[3]); // the default map
		((RadioButton) act.findViewById(R.id.radioButton1)).setChecked(true);
		key(act, KeyEvent.KEYCODE_DPAD_UP);
		screen.pause().resume(); // e.g. the notification shade: the edits stay
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, AppConfig.keyMap[0]);
		assertEquals(0, AppConfig.keyMap[3]);
		assertEquals("上: ?", ((RadioButton) act.findViewById(R.id.radioButton4)).getText().toString());
		assertEquals("投币: DPAD_UP", ((RadioButton) act.findViewById(R.id.radioButton1)).getText().toString());

		act.findViewById(R.id.btnConfigOk).performClick();
		assertTrue(act.isFinishing());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, prefs.getInt("KEY_0", -1));
		assertEquals(0, prefs.getInt("KEY_3", -1));
	}

	@Test
	public void settingsOpenTheKeyMapAndHelpShowsItsPage() {
		OptionAct opt = Robolectric.buildActivity(OptionAct.class).setup().get();
		Preference keyMap = opt.findPreference("keyMap");
		assertEquals(KeyMapAct.class.getName(), keyMap.getIntent().getComponent().getClassName());

		HelpAct help = Robolectric.buildActivity(HelpAct.class).setup().get();
		assertEquals(HelpAct.HELP_URL, shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		help.findViewById(R.id.webExit).performClick();
		assertTrue(help.isFinishing());
	}
}
