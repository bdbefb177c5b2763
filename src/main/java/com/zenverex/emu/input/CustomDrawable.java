/*
 * Holds one pad element's bitmap, center, home position, scale and alpha. Its size and touch
 * bounds are derived on each call from the bitmap size times scale. load and save keep center,
 * scale and alpha in shared preferences under a key prefix given by the caller.
 */
package com.zenverex.emu.input;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.preference.PreferenceManager;

/**
 * 软键盘上的一个图形 (摇杆、按键、菜单): 图片、中心点、缩放、透明度。
 * 图片大小乘以缩放为它的触摸区域, 以中心点为中心。
 */
public class CustomDrawable {
	public int id;				// 按键位值 (16 投币, 32 开始, 64..2048 A-F)
	public int pointer = -1;	// 按住它的触点, -1 为没有
	public boolean visible = true;

	private Bitmap bitmap;
	private final Point center = new Point();
	private final Point home = new Point();	// 默认位置
	private float scale = 1f;
	private int alpha = 100;

	public CustomDrawable(Context ctx, int resId, int id) {
		this.id = id;
		bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId);
	}

	public void setBitmap(Bitmap bmp) {
		bitmap = bmp;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Rect getBounds() {
		int w = getWidth(), h = getHeight();
		// Right is left plus w, so odd sizes keep their full width: w 81 at center 100 gives
		// 60..141.
		return new Rect(center.x - w / 2, center.y - h / 2, center.x - w / 2 + w, center.y - h / 2 + h);
	}

	public Point getCenter() {
		// Returns the internal point itself, so changing it moves the element.
		return center;
	}

	public void setCenter(int x, int y) {
		center.set(x, y);
	}

	/** 默认位置, reset 回到这里 */
	public void setHome(int x, int y) {
		home.set(x, y);
	}

	public void reset(int port) {
		// port is not used.
		center.set(home.x, home.y);
	}

	public int getWidth() {
		// Truncates: a 96-pixel bitmap at scale 0.829 is 79 wide.
		return (int) (bitmap.getWidth() * scale);
	}

	public int getHeight() {
		return (int) (bitmap.getHeight() * scale);
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float s) {
		scale = s;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int a) {
		alpha = a;
	}

	/** 读出保存的位置、缩放、透明度; 没有保存过时放在默认位置 */
	void load(Context ctx, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// A position that was never saved falls back to home; scale and alpha keep their current
		// values.
		center.set(prefs.getInt(key + "_x", home.x), prefs.getInt(key + "_y", home.y));
		scale = prefs.getFloat(key + "_scale", scale);
		alpha = prefs.getInt(key + "_alpha", alpha);
	}

	void save(Context ctx, String key) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putInt(key + "_x", center.x).putInt(key + "_y", center.y)
				.putFloat(key + "_scale", scale).putInt(key + "_alpha", alpha)
				.commit();
	}
}
