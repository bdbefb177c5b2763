package com.zenverex.emu.common;

import android.graphics.Bitmap;

public class BitmapUtilities {

	/** 缩放为 w x h 的缩略图; bitmap 为 null 时返回 null */
	public static Bitmap getBitmapThumbnail(Bitmap bitmap, int w, int h) {
		if (bitmap == null)
			return null;
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
