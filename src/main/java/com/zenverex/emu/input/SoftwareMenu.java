/*
 * Keeps one on-screen player button whose picture follows a player index. The four player bitmaps
 * are decoded once. switchPressed advances the index modulo AppConfig.MAX_PLAYER only while
 * AppConfig.bShowPlayerBtn is set, but always refreshes the picture. load centres the button at
 * the top of the parent, using the stick's margin.
 */
package com.zenverex.emu.input;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.R;

/**
 * 软键盘上方的玩家按钮: 每按一次换下一个玩家 (多人游戏时), 图片为 1P-4P。
 */
public class SoftwareMenu {
	public CustomDrawable[] menu;
	private final Bitmap[] players;
	private int state = 0;
	private final View parent;

	public SoftwareMenu(int buttonCount, View parent) {
		this.parent = parent;
		int[] pics = { R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4 };
		players = new Bitmap[pics.length];
		for (int i = 0; i < pics.length; i++)
			players[i] = BitmapFactory.decodeResource(parent.getResources(), pics[i]);
		menu = new CustomDrawable[] { new CustomDrawable(parent.getContext(), R.drawable.p1, 0) };
	}

	public void switchPressed() {
		if (AppConfig.bShowPlayerBtn)
			state = (state + 1) % AppConfig.MAX_PLAYER;
		menu[0].setBitmap(players[state]);
	}

	public int getState() {
		return state;
	}

	public Bitmap getBitmap() {
		return menu[0].getBitmap();
	}

	public void load(int orient) {
		menu[0].setHome(parent.getWidth() / 2, SoftwareStick.MARGIN + menu[0].getHeight() / 2);
		menu[0].reset(0);
	}
}
