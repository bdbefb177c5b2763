/*
 * Drives the on-screen pad of a running game and checks the result frame by frame and through the
 * pad editor in the menu. play stores the settings and then launches the game, so each test picks
 * turbo on or off. frames steps the view and keeps only bit 64 of each frame's input. The editor
 * test opens the menu's editor item, presses one of its buttons, and compares the live pad with a
 * stick freshly loaded from storage.
 */
package com.zenverex.emu.fba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.R;
import com.zenverex.emu.fba.FbaActivityTest.RecordingFbaActivity;
import com.zenverex.emu.input.SoftwareButtonList;
import com.zenverex.emu.input.SoftwareInputView;
import com.zenverex.emu.input.SoftwareStick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoftPadPlayTest {

	/**
	 * Each nexFrame call appends the frame's input to act.inputs. Masking the last entry with 64
	 * keeps only the A button, so other bits can't change the result.
	 */
	List<Integer> frames(RecordingFbaActivity act, FbaView view, int n) {
		List<Integer> a = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			view.nexFrame();
			a.add(act.inputs.get(act.inputs.size() - 1) & 64);
		}
		return a;
	}

	/**
	 * Kept after play so the turbo test can ask for this game's button count from its name.
	 */
	String rom;

	RecordingFbaActivity play(boolean turbo) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		rom = FbaActivityTest.tinyRom("sf2.zip");
		// Forces CPU rendering directly, besides the stored "renderMode" preference.
		AppConfig.renderMode = AppConfig.RENDER_MODE_CPU;
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("renderMode", false)
				.putBoolean("enableVPad", true).putBoolean("vpadStyle", true).putBoolean("enableVibrator", false)
				.putBoolean("aKeyTurbo", turbo).putInt("turboSpeed", 4).commit();
		// Both tests get a game started through the same recording activity, so act.inputs holds
		// each frame's input.
		return FbaActivityTest.play(new Intent(ctx, RecordingFbaActivity.class).putExtra("romPath", rom));
	}

	@Test
	public void aSoftTurboButtonFiresThreeFramesOfFourUntilReleased() throws Exception {
		RecordingFbaActivity act = play(true);
		FbaView view = (FbaView) act.findViewById(R.id.gameView);
		SoftwareInputView pad = (SoftwareInputView) act.findViewById(R.id.gamePad1);
		// Builds a second button list from the same stored layout, with this game's button count,
		// only to find where button 64 sits. Layout 0 is for landscape and 1 for portrait.
		SoftwareButtonList layout = new SoftwareButtonList(act.getPackageName(), act.parentView,
				FbaEmu.getBtnCount(AppConfig.getNameNoExt(rom)));
		layout.load(AppConfig.landscape ? 0 : 1);
		Point a = layout.getButton(64).getCenter();

		pad.onTouch(pad, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.x, a.y, 0));
		// Eight frames give the pattern 64, 64, 64, 0 twice, one gap in each group of four.
		assertEquals(Arrays.asList(64, 64, 64, 0, 64, 64, 64, 0), frames(act, view, 8));

		pad.onTouch(pad, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, a.x, a.y, 0));
		frames(act, view, 1); // the last frame's press lingers one frame
		assertEquals(Arrays.asList(0, 0, 0, 0), frames(act, view, 4));
	}

	/**
	 * A new stick loaded from storage shows what the editor saved, as opposed to the live pad's
	 * current values.
	 */
	SoftwareStick savedStick(FbaActivity act) {
		SoftwareStick s = new SoftwareStick(6, act.parentView);
		s.load(AppConfig.landscape ? 0 : 1);
		return s;
	}

	/**
	 * Menu item 6 opens the pad editor, and which picks stick-large, alpha-small, OK or Cancel in
	 * that order. Each press must close the editor window.
	 */
	void editorButton(FbaActivity act, int which) {
		act.menuGrid.performItemClick(null, 6, 0);
		Button[] b = { act.menuWindow.btnStickLarge, act.menuWindow.btnAlphaSmall, act.menuWindow.btnOK,
				act.menuWindow.btnCancel };
		b[which].performClick();
		assertEquals(null, act.menuWindow);
	}

	@Test
	public void theSoftPadEditorSizesFadesSavesAndCancels() throws Exception {
		RecordingFbaActivity act = play(false);
		editorButton(act, 0);
		// One stick-large press scales the live stick to 0.829, and the game stays unpaused after
		// the editor closes.
		assertEquals(0.829f, act.gamePad.getStickScale(), 0.001f);
		assertFalse(act.fbaView.emuGetPause());
		editorButton(act, 1);
		assertEquals(160, act.gamePad.getPadAlpha());
		// Before OK, the stored stick still has scale 1, so the editor's changes show only on the
		// live pad.
		assertEquals(1f, savedStick(act).stick.getScale(), 0.001f);
		editorButton(act, 2); // OK keeps the layout
		assertEquals(0.829f, savedStick(act).stick.getScale(), 0.001f);
		assertEquals(160, savedStick(act).stick.getAlpha());
		editorButton(act, 3); // Cancel: back to the default layout, kept
		assertEquals(1f, act.gamePad.getStickScale(), 0.001f);
		// After Cancel, both the live scale (1) and the stored alpha (100) are back at the
		// defaults.
		assertEquals(100, savedStick(act).stick.getAlpha());
	}
}
