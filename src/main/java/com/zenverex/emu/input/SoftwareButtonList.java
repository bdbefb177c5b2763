/*
 * Builds the action buttons from drawables found by name in the skin package: six letter buttons
 * with the bit ids 64 << i (64 to 2048), those at or past count hidden, then buttons 16 and 32.
 * Default positions come from the parent's current size, so updatePos and load only give useful
 * results once the view is laid out. load places those defaults first and then lets each button
 * read its saved state under the same per-id, per-orientation key that save writes.
 */
package com.zenverex.emu.input;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧式软键盘按键: A-F (64..2048) 在右下角排成两行, 投币 (16) 和开始 (32) 在下方中间。
 * 图片按名字从 skin (包名) 的 drawable 里找。
 */
public class SoftwareButtonList {
	private static final String[] PICS = { "button_1", "button_2", "button_3", "button_4", "button_5", "button_6" };

	private final List<CustomDrawable> buttons = new ArrayList<CustomDrawable>();
	private final View parent;

	public SoftwareButtonList(String skin, View parent, int count) {
		this.parent = parent;
		Context ctx = parent.getContext();
		for (int i = 0; i < PICS.length; i++) {
			CustomDrawable b = new CustomDrawable(ctx, ctx.getResources().getIdentifier(PICS[i], "drawable", skin), 64 << i);
			b.visible = i < count;
			buttons.add(b);
		}
		buttons.add(new CustomDrawable(ctx, ctx.getResources().getIdentifier("button_coins", "drawable", skin), 16));
		buttons.add(new CustomDrawable(ctx, ctx.getResources().getIdentifier("button_start", "drawable", skin), 32));
	}

	public List<CustomDrawable> getButtons() {
		return buttons;
	}

	/**
	 * Linear search by id; an id no button has gives null, which setCenter quietly ignores.
	 */
	public CustomDrawable getButton(int id) {
		for (CustomDrawable b : buttons)
			if (b.id == id)
				return b;
		return null;
	}

	public void setCenter(int id, int x, int y) {
		CustomDrawable b = getButton(id);
		if (b != null)
			b.setCenter(x, y);
	}

	/** 按默认排法放好各键: 显示的 A-F 从右下角起每行三个, 投币和开始在下方中间 */
	public void updatePos() {
		int w = parent.getWidth(), h = parent.getHeight(), m = SoftwareStick.MARGIN;
		int k = 0;
		for (CustomDrawable b : buttons) {
			int x, y;
			int step = b.getWidth() * 5 / 4;
			if (b.id == 16 || b.id == 32) {
				x = w / 2 + (b.id == 16 ? -1 : 1) * step / 2;
				y = h - m - b.getHeight() / 2;
			} else if (b.visible) {
				// Step is width * 5 / 4, so width 80 gives 100. k counts only visible letter
				// buttons: column 2 - k % 3 puts k = 0 two steps left of the corner and k = 2 in
				// it, and k / 3 raises each further row by one step. With w 1280 and margin 16, k
				// = 0 sits at x 1024 and k = 2 at 1224.
				x = w - m - b.getWidth() / 2 - (2 - k % 3) * step;
				y = h - m - b.getHeight() / 2 - (k / 3) * step;
				k++;
			} else
				continue;
			b.setHome(x, y);
			b.reset(0);
		}
	}

	public void load(int orient) {
		updatePos();
		for (CustomDrawable b : buttons)
			b.load(parent.getContext(), "pad_btn" + b.id + "_" + orient);
	}

	public void save(int port, int orient) {
		for (CustomDrawable b : buttons)
			b.save(parent.getContext(), "pad_btn" + b.id + "_" + orient);
	}

	public void setAlpha(int alpha) {
		for (CustomDrawable b : buttons)
			b.setAlpha(alpha);
	}

	public void setScale(float scale) {
		for (CustomDrawable b : buttons)
			b.setScale(scale);
	}
}
