/*
 * Sets the on-screen buttons' scale, each button's visibility by bit value, and their skin.
 */
package com.zenverex.emu.common;

/**
 * 软键盘按键部分: 按键大小、显示与布局。
 */
public interface IButtons {

	float getButtonsScale();

	void setButtonsScale(float scale);

	/** buttonid 为按键位值 (64..2048) */
	void setFireButtonVisible(int buttonid, boolean s);

	/** 显示状态改变后重新排列按键 */
	void updateVisible();

	void setStyle(int skin);
}
