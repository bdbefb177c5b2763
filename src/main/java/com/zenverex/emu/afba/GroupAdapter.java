/*
 * Adapts a list of strings to game_catagory_item rows, putting each string in its row's text view
 * and using the position as the id.
 */
package com.zenverex.emu.afba;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the list's filter popup (game_catagory).
 */
public class GroupAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public GroupAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when none is offered for reuse; a reused row just gets the new text.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.game_catagory_item, null);
		((TextView) convertView.findViewById(R.id.text)).setText(list.get(position));
		return convertView;
	}
}
