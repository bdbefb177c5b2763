/*
 * Keeps a grid cell's thumbnail, title and check views together.
 */
package com.zenverex.emu.afba;

import android.widget.ImageView;
import android.widget.TextView;

public class MyGridViewHolder {
	public ImageView imageview_thumbnail;
	public TextView textview_title;
	public TextView textview_check;
}
