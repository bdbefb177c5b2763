/*
 * Lays out four buttons around one shared center point. setCenter and setScale recompute every
 * button position and the four combo strips between neighbouring buttons. load and save keep
 * center, scale and alpha per screen orientation in shared preferences, and the scale and alpha
 * are read from ButtonA.
 */
package com.zenverex.emu.input;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;

import com.zenverex.emu.afba.R;

import java.util.Arrays;
import java.util.List;

/**
 * 新式软键盘的 A B C D 四键, 田字排列 (C D 在上, A B 在下), 默认在右下角。
 * 两键之间的空隙 crossRect 为组合键 crossKey (同时按下两键), 0 为不用。
 */
public class ButtonFour {
	public CustomDrawable ButtonA, ButtonB, ButtonC, ButtonD;
	/**
	 * Index i pairs with crossRect[i]: A|B, C|D, A|C, B|D. Index 4 has no area, because updatePos
	 * never sets crossRect[4].
	 */
	public int[] crossKey = { 64 | 128, 256 | 512, 64 | 256, 128 | 512, 0 };
	public Rect[] crossRect = new Rect[5];
	/**
	 * Touch pointer holding each combo area, -1 for none.
	 */
	public int[] crossPointer = { -1, -1, -1, -1, -1 };
	private final Point center = new Point();
	private final View parent;

	public ButtonFour(int buttonCount, View parent) {
		this.parent = parent;
		Context ctx = parent.getContext();
		ButtonA = new CustomDrawable(ctx, R.drawable.button_1, 64);
		ButtonB = new CustomDrawable(ctx, R.drawable.button_2, 128);
		ButtonC = new CustomDrawable(ctx, R.drawable.button_3, 256);
		ButtonD = new CustomDrawable(ctx, R.drawable.button_4, 512);
		for (int i = 0; i < crossRect.length; i++)
			crossRect[i] = new Rect();
	}

	public List<CustomDrawable> getButtons() {
		return Arrays.asList(ButtonA, ButtonB, ButtonC, ButtonD);
	}

	public Rect getBounds() {
		Rect r = new Rect(ButtonA.getBounds());
		for (CustomDrawable b : getButtons())
			r.union(b.getBounds());
		return r;
	}

	public void setCenter(int x, int y) {
		center.set(x, y);
		updatePos();
	}

	/** 四键以 center 为中心, 间隔半个键宽; 组合键区为两键之间的空隙 */
	public void updatePos() {
		// A width of 80 gives d 60 and g 20: A spans x-100..x-20 and B spans x+20..x+100. The A|B
		// strip x-20..x+20 is therefore exactly the 40-pixel gap, running down from the center
		// across the lower row.
		int d = ButtonA.getWidth() * 3 / 4, g = ButtonA.getWidth() / 4;
		ButtonC.setCenter(center.x - d, center.y - d);
		ButtonD.setCenter(center.x + d, center.y - d);
		ButtonA.setCenter(center.x - d, center.y + d);
		ButtonB.setCenter(center.x + d, center.y + d);
		crossRect[0].set(center.x - g, center.y, center.x + g, center.y + 2 * d);	// A|B
		crossRect[1].set(center.x - g, center.y - 2 * d, center.x + g, center.y);	// C|D
		crossRect[2].set(center.x - 2 * d, center.y - g, center.x, center.y + g);	// A|C
		crossRect[3].set(center.x, center.y - g, center.x + 2 * d, center.y + g);	// B|D
	}

	static int defaultX(View parent, CustomDrawable b) {
		// The right column's outer edge sits 5/4 of a width right of the center, so this places
		// that edge MARGIN from the parent's right side.
		return parent.getWidth() - SoftwareStick.MARGIN - b.getWidth() * 5 / 4;
	}

	public void load(int orient) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.getContext());
		// Scale is applied before the center, so the default position uses the scaled width.
		setScale(prefs.getFloat("pad_four_" + orient + "_scale", ButtonA.getScale()));
		setAlpha(prefs.getInt("pad_four_" + orient + "_alpha", ButtonA.getAlpha()));
		setCenter(prefs.getInt("pad_four_" + orient + "_x", defaultX(parent, ButtonA)),
				prefs.getInt("pad_four_" + orient + "_y", parent.getHeight() - SoftwareStick.MARGIN - ButtonA.getWidth() * 5 / 4));
	}

	public void save(int port, int orient) {
		// port is not used; commit writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(parent.getContext()).edit()
				.putInt("pad_four_" + orient + "_x", center.x).putInt("pad_four_" + orient + "_y", center.y)
				.putFloat("pad_four_" + orient + "_scale", ButtonA.getScale())
				.putInt("pad_four_" + orient + "_alpha", ButtonA.getAlpha()).commit();
	}

	public void setAlpha(int alpha) {
		for (CustomDrawable b : getButtons())
			b.setAlpha(alpha);
	}

	public void setScale(float scale) {
		for (CustomDrawable b : getButtons())
			b.setScale(scale);
		updatePos();
	}
}
