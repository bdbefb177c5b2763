/*
 * Moves a stick head and its base together. Both get the same default home at the bottom-left,
 * derived from the base's size and the parent's height. Only the head's state is loaded and saved
 * per orientation, and load then copies the head's scale, alpha and centre onto the base.
 */
package com.zenverex.emu.input;

import android.view.View;

import com.zenverex.emu.afba.R;

/**
 * 软键盘摇杆: 底盘 stickBottom 和摇杆头 stick, 默认在左下角。
 */
public class SoftwareStick {
	/**
	 * Edge margin in pixels, shared across the package with the button list and the player button.
	 */
	static final int MARGIN = 16;

	public CustomDrawable stick;
	public CustomDrawable stickBottom;
	public int mStickPointerID = -1;
	private final View parent;

	public SoftwareStick(int buttonCount, View parent) {
		this.parent = parent;
		stick = new CustomDrawable(parent.getContext(), R.drawable.stick, 0);
		stickBottom = new CustomDrawable(parent.getContext(), R.drawable.stick_bottom, 0);
	}

	/** 整个摇杆移到 (x, y) */
	public void setCenter(int x, int y) {
		stickBottom.setCenter(x, y);
		stick.setCenter(x, y);
	}

	/** 只移动摇杆头 */
	public void setStickCenter(int x, int y) {
		stick.setCenter(x, y);
	}

	/** 底盘回到摇杆头的位置 */
	public void updatePos() {
		// Used after the head was moved alone with setStickCenter, to bring the base back under
		// it.
		stickBottom.setCenter(stick.getCenter().x, stick.getCenter().y);
	}

	public void load(int orient) {
		int x = MARGIN + stickBottom.getWidth() / 2;
		int y = parent.getHeight() - MARGIN - stickBottom.getHeight() / 2;
		stick.setHome(x, y);
		stickBottom.setHome(x, y);
		stick.load(parent.getContext(), "pad_stick_" + orient);
		setScale(stick.getScale());
		setAlpha(stick.getAlpha());
		setCenter(stick.getCenter().x, stick.getCenter().y);
	}

	public void save(int port, int orient) {
		stick.save(parent.getContext(), "pad_stick_" + orient);
	}

	public void setAlpha(int alpha) {
		stick.setAlpha(alpha);
		stickBottom.setAlpha(alpha);
	}

	public void setScale(float scale) {
		stick.setScale(scale);
		stickBottom.setScale(scale);
	}
}
