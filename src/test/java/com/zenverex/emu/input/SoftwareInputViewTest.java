/*
 * Tests the touch pad view alone on an 800×480 frame, with no running game. Each test touches the
 * centres of stick and button positions loaded from the same stored layout, then reads player 1's
 * bits in AppConfig.mInputData[0]. The expected stick bits are 1 for up, 2 for down, 4 for left
 * and 8 for right, combined for diagonals. setUp resets the static AppConfig and GameConfig
 * fields, since tests change them and they outlive each test.
 */
package com.zenverex.emu.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.GameConfig;
import com.zenverex.emu.fba.FbaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftwareInputViewTest {
	Activity act;
	FrameLayout parent;
	SoftwareInputView pad;
	Point stick;

	@Before
	public void setUp() {
		AppConfig.enablePad = true;
		AppConfig.enableVibrator = false;
		AppConfig.bOldPadStyle = true;
		AppConfig.landscape = true;
		// Fresh arrays for four players, so no bits carry over from another test.
		AppConfig.mInputData = new int[4];
		AppConfig.mInputLingering = new int[4];
		AppConfig.curPlayer = 0;
		AppConfig.aKeyValue = 64;
		AppConfig.bKeyValue = 128;
		AppConfig.aKeyTurbo = false;
		GameConfig.romOrient = 0;
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// The static FbaActivity.self gets an activity that is only built, not created.
		FbaActivity.self = Robolectric.buildActivity(FbaActivity.class).get();
		parent = new FrameLayout(act);
		// The parent gets the pad's 800×480 size before any layout is loaded against it.
		parent.layout(0, 0, 800, 480);
		pad = newPad();
		SoftwareStick s = new SoftwareStick(6, parent);
		s.load(0);
		// Stick offsets of ±40 pixels from this centre pick straight directions, and ±30 on both
		// axes picks a diagonal.
		stick = s.stickBottom.getCenter();
	}

	SoftwareInputView newPad() {
		SoftwareInputView v = new SoftwareInputView(act, null);
		// The button count 6 matches the count given to the stick and button lists built in this
		// test.
		v.Initialise(act.getWindowManager().getDefaultDisplay(), act.getPackageName(), parent, 6);
		v.layout(0, 0, 800, 480);
		return v;
	}

	Point button(int id) {
		SoftwareButtonList list = new SoftwareButtonList(act.getPackageName(), parent, 6);
		list.load(0);
		return list.getButton(id).getCenter();
	}

	void touch(int action, int x, int y) {
		pad.onTouch(pad, MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	int bits() {
		return AppConfig.mInputData[0];
	}

	/**
	 * Releases at the same point after reading and checks that release clears every bit, so each
	 * call starts from zero.
	 */
	int stickBits(int dx, int dy) {
		touch(MotionEvent.ACTION_DOWN, stick.x + dx, stick.y + dy);
		int b = bits();
		touch(MotionEvent.ACTION_UP, stick.x + dx, stick.y + dy);
		assertEquals(0, bits());
		return b;
	}

	@Test
	public void stickDirectionsSetTheirBitsAndReleaseClearsThem() {
		assertEquals(1, stickBits(0, -40));
		assertEquals(2, stickBits(0, 40));
		assertEquals(4, stickBits(-40, 0));
		assertEquals(8, stickBits(40, 0));
		assertEquals(1 | 8, stickBits(30, -30));
		assertEquals(2 | 4, stickBits(-30, 30));
		// the dead centre sets nothing
		assertEquals(0, stickBits(5, 5));
	}

	@Test
	public void theRockerSetsStraightAndDownwardDirectionsToo() {
		pad.NEW_ROKER = true;
		pad.onLayout(true, 0, 0, 800, 480);
		assertEquals(1, stickBits(0, -40));
		assertEquals(4, stickBits(-40, 0));
		assertEquals(8, stickBits(40, 0));
		assertEquals(2 | 4, stickBits(-30, 30));
	}

	@Test
	public void rotatedRomTurnsTheStickAQuarter() {
		// With orientation 4, the screen's up reads as right (8), left as up (1), and up-right as
		// right plus down (8 | 2).
		GameConfig.romOrient = 4;
		assertEquals(8, stickBits(0, -40));
		assertEquals(1, stickBits(-40, 0));
		assertEquals(8 | 2, stickBits(30, -30));
	}

	@Test
	public void buttonsSendTheirMappedBitsAndReleaseClearsThem() {
		Point a = button(64);
		touch(MotionEvent.ACTION_DOWN, a.x, a.y);
		assertEquals(64, bits());
		touch(MotionEvent.ACTION_UP, a.x, a.y);
		assertEquals(0, bits());

		// A button's mapped value may hold several bits. Here B sends both 64 and 128.
		AppConfig.bKeyValue = 64 | 128;
		Point b = button(128);
		touch(MotionEvent.ACTION_DOWN, b.x, b.y);
		assertEquals(64 | 128, bits());
		touch(MotionEvent.ACTION_UP, b.x, b.y);
		assertEquals(0, bits());

		Point coin = button(16);
		touch(MotionEvent.ACTION_DOWN, coin.x, coin.y);
		assertEquals(16, bits());
		touch(MotionEvent.ACTION_UP, coin.x, coin.y);
		pad.setDrawType(false); // WLAN battle: no coin
		touch(MotionEvent.ACTION_DOWN, coin.x, coin.y);
		// With the coin hidden, touching where it was sets no bits.
		assertEquals(0, bits());
	}

	@Test
	public void newStyleTurboButtonStopsFiringWhenReleased() {
		// the old-style buttons' turbo, through the game's frames: SoftPadPlayTest
		AppConfig.aKeyTurbo = true;
		AppConfig.bOldPadStyle = false;
		// The pad is rebuilt after bOldPadStyle changes, so its touches go to the new-style
		// buttons placed by ButtonFour.
		pad = newPad();
		ButtonFour four = new ButtonFour(6, parent);
		four.load(0);
		Point na = four.ButtonA.getCenter();
		touch(MotionEvent.ACTION_DOWN, na.x, na.y);
		assertEquals(64, bits());
		assertTrue(GameConfig.isTurboKeyEnableAndClicked(64));
		touch(MotionEvent.ACTION_UP, na.x, na.y);
		assertEquals(0, bits());
		// Release must also clear the turbo state that GameConfig reports for A, not just the
		// input bit.
		assertFalse(GameConfig.isTurboKeyEnableAndClicked(64));
	}
}
