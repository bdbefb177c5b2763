/*
 * Fills a grid of category cells, each with an icon resource and a name taken from two parallel
 * arrays at the same index. A cell is inflated once and then recycled. A ClassifyViewHolder in the
 * view's tag keeps its icon and text views, so they are looked up only on first inflation.
 */
package com.hello.guoguo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.guoguo.R;

public class ClassifyGridViewAdapter extends BaseAdapter{

	private Context context;
	private String[] names;
	private int[] icons;

	public ClassifyGridViewAdapter(Context context){
		this.context = context;
	}
	
	public ClassifyGridViewAdapter(Context context,String[] names,int[] icons){
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The icon array sets the count, so names needs at least as many entries as icons. The
		// one-argument constructor leaves both arrays null.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_gridview_classify, null);
			
			holder = new ClassifyViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_listview_item_icon);
			holder.name = (TextView)convertView.findViewById(R.id.tv_item_game_name);
			
			convertView.setTag(holder);
		}else{
			holder = (ClassifyViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.name.setText(names[position]);
			
		
		return convertView;
	}
	
	public class ClassifyViewHolder{
		ImageView icon;
		TextView name;
	}
}
