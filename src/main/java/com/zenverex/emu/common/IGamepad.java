package com.zenverex.emu.common;

import android.view.Display;
import android.view.View;

/**
 * 软键盘 (虚拟手柄)。FbaActivity 通过它初始化、显示、编辑软键盘。
 * 编辑窗口的按钮 (大小、透明度、清除、确定、取消) 由下面的默认方法落到软键盘自身的方法上。
 */
public interface IGamepad extends IButtons {

	/** 编辑窗口里 "按键" 大小按钮的第一个参数; 其它值表示摇杆 */
	int RECT_BUTTONS = 7;

	void Initialise(Display display, String skin, View parent, int buttonCount);

	void setActive(boolean b);

	void setEditMode(boolean b);

	float getStickScale();

	void setStickScale(float scale);

	int getPadAlpha();

	void setAlpha(int alpha);

	/** 保存当前布局 (位置、大小、透明度) */
	void save(int port);

	/** 回到默认布局 */
	void reset(int port);

	void postInvalidate(int alpha);

	/**
	 * 大小: which 为 RECT_BUTTONS 时改按键, 否则改摇杆; from..to 的跨度以千分之一计为缩放比,
	 * 例如 (0, 300, 420, 1249) 使摇杆为 0.829 倍。第二个值不用。
	 */
	default void setRectVaule(int which, int unused, int from, int to) {
		float scale = (to - from) / 1000f;
		if (which == RECT_BUTTONS)
			setButtonsScale(scale);
		else
			setStickScale(scale);
	}

	/** 透明度 0-255 */
	default void setAlphaValue(int alpha, int port) {
		setAlpha(alpha);
	}

	/** 清除: 回到默认布局 (确定后才保存) */
	default void KeyClear() {
		reset(0);
	}

	/** false: 保存当前布局; true: 放弃编辑, 回到默认布局 */
	default void keyConfig(boolean restore) {
		if (restore)
			reset(0);
		else
			save(0);
	}
}
