package com.zenverex.emu.utils;

import android.view.KeyEvent;

/**
 * Key codes of the GameSir pad's buttons. They are Android's own KeyEvent codes, so a decoded
 * button can be wrapped in a KeyEvent and mapped like any gamepad key.
 */
public class GameSirEvent {
	public static final int KEYCODE_BUTTON_SELECT = KeyEvent.KEYCODE_BUTTON_SELECT;
	public static final int KEYCODE_BUTTON_START = KeyEvent.KEYCODE_BUTTON_START;
	public static final int KEYCODE_DPAD_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	public static final int KEYCODE_DPAD_UP = KeyEvent.KEYCODE_DPAD_UP;
	public static final int KEYCODE_DPAD_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	public static final int KEYCODE_DPAD_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	public static final int KEYCODE_BUTTON_X = KeyEvent.KEYCODE_BUTTON_X;
	public static final int KEYCODE_BUTTON_A = KeyEvent.KEYCODE_BUTTON_A;
	public static final int KEYCODE_BUTTON_Y = KeyEvent.KEYCODE_BUTTON_Y;
	public static final int KEYCODE_BUTTON_B = KeyEvent.KEYCODE_BUTTON_B;
	public static final int KEYCODE_BUTTON_R1 = KeyEvent.KEYCODE_BUTTON_R1;
	public static final int KEYCODE_BUTTON_R2 = KeyEvent.KEYCODE_BUTTON_R2;
	public static final int KEYCODE_BUTTON_L1 = KeyEvent.KEYCODE_BUTTON_L1;
	public static final int KEYCODE_BUTTON_L2 = KeyEvent.KEYCODE_BUTTON_L2;
}
