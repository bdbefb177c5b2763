/*
 * Places the E and F buttons (1024 and 2048) side by side around one center, half a button width
 * apart. Center, scale and alpha are kept per orientation in shared preferences, and the scale and
 * alpha are read from ButtonE.
 */
package com.zenverex.emu.input;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;

import com.zenverex.emu.afba.R;

/**
 * 新式软键盘的 E F 两键 (连发开关), 并排在 A-D 四键上方。
 */
public class ButtonTwo {
	public CustomDrawable ButtonE, ButtonF;
	private final Point center = new Point();
	private final View parent;

	public ButtonTwo(int buttonCount, View parent) {
		this.parent = parent;
		ButtonE = new CustomDrawable(parent.getContext(), R.drawable.button_5, 1024);
		ButtonF = new CustomDrawable(parent.getContext(), R.drawable.button_6, 2048);
	}

	public Rect getBounds() {
		Rect r = new Rect(ButtonE.getBounds());
		r.union(ButtonF.getBounds());
		return r;
	}

	public void setCenter(int x, int y) {
		center.set(x, y);
		updatePos();
	}

	public void updatePos() {
		int d = ButtonE.getWidth() * 3 / 4;
		ButtonE.setCenter(center.x - d, center.y);
		ButtonF.setCenter(center.x + d, center.y);
	}

	public void load(int orient) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.getContext());
		setScale(prefs.getFloat("pad_two_" + orient + "_scale", ButtonE.getScale()));
		setAlpha(prefs.getInt("pad_two_" + orient + "_alpha", ButtonE.getAlpha()));
		// The default x lines up with ButtonFour's columns. For square buttons 80 wide at one
		// shared scale, ButtonFour's default top edge is height-MARGIN-200, and this default puts
		// the bottom edge of E and F at height-MARGIN-220, a quarter width above.
		setCenter(prefs.getInt("pad_two_" + orient + "_x", ButtonFour.defaultX(parent, ButtonE)),
				prefs.getInt("pad_two_" + orient + "_y", parent.getHeight() - SoftwareStick.MARGIN - ButtonE.getWidth() * 13 / 4));
	}

	public void save(int port, int orient) {
		PreferenceManager.getDefaultSharedPreferences(parent.getContext()).edit()
				.putInt("pad_two_" + orient + "_x", center.x).putInt("pad_two_" + orient + "_y", center.y)
				.putFloat("pad_two_" + orient + "_scale", ButtonE.getScale())
				.putInt("pad_two_" + orient + "_alpha", ButtonE.getAlpha()).commit();
	}

	public void setAlpha(int alpha) {
		ButtonE.setAlpha(alpha);
		ButtonF.setAlpha(alpha);
	}

	public void setScale(float scale) {
		ButtonE.setScale(scale);
		ButtonF.setScale(scale);
		// Positions are recomputed because the spacing follows the new width.
		updatePos();
	}
}
