/*
 * Lists games on the settings screen in two modes chosen by an outside CheckBox. When it is
 * checked, each row shows a delete checkbox in place of the download button and state label;
 * otherwise the button and label show. Rows are recycled through a SettingViewHolder in the view
 * tag and filled from the GameInfo at the same position. The button's click goes to a
 * RunGameClickListener given this adapter and the row's game.
 */
package com.hello.guoguo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.guoguo.R;
import com.hello.guoguo.db.domain.GameInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SettingGameListAdapter extends BaseAdapter{
	Context context;
	private List<GameInfo> games;
	private CheckBox selectCheckBox;
	private final String TAG = "SettingGameListAdapter";
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	 
	/**
	 * Leaves games and selectCheckBox null, so getCount and getView need the three-argument
	 * constructor.
	 */
	public SettingGameListAdapter(Context context){
		this.context = context;
	}
	
	public SettingGameListAdapter(Context context,List<GameInfo> games,CheckBox selectCheckBox){
		this.context = context;
		this.games = games;
		this.selectCheckBox = selectCheckBox;
	}
	
	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingViewHolder holder;
		GameInfo game = games.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_listview_setting, null);
			holder = new SettingViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_listview_item_icon);
			holder.name = (TextView)convertView.findViewById(R.id.tv_item_game_name);
			holder.capacity = (TextView)convertView.findViewById(R.id.tv_download_capacity);
			holder.introduction = (TextView)convertView.findViewById(R.id.tv_item_introduction);
			holder.stateText = (TextView)convertView.findViewById(R.id.tv_download_state);
			holder.downloadButton = (ImageButton)convertView.findViewById(R.id.imb_item_download);
			holder.deleteCheckBox = (CheckBox)convertView.findViewById(R.id.check_box_item_delete);
			convertView.setTag(holder);
		}else{
			holder = (SettingViewHolder) convertView.getTag();
			holder.deleteCheckBox.setChecked(false);	// a reused row does not carry another game's tick
		}
		
		//显示选择框或者下载按钮
		if(selectCheckBox.isChecked()){
			// The mode is read at bind time, so toggling the outside checkbox changes a row only
			// when it is bound again, for example after notifyDataSetChanged.
			holder.deleteCheckBox.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.INVISIBLE);
			holder.stateText.setVisibility(View.INVISIBLE);
			
		}else{
			holder.deleteCheckBox.setVisibility(View.INVISIBLE);
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.stateText.setVisibility(View.VISIBLE);
		}
		
			String iconPath = game.getIconPath();
			// No constructor sets the loader, so the first bind takes the global ImageLoader
			// instance.
			if (imageLoader == null) {
				imageLoader = ImageLoader.getInstance();
			}
			imageLoader.displayImage(iconPath, holder.icon, displayOptions);//下载图标
			
			holder.name.setText(game.getName());
			
			// The capacity is divided by 1024 and labeled MB: "2048" shows "2.0MB". It must parse
			// as a number.
			double divide = Double.parseDouble(game.getGameRomCapacity());
			double result = divide / 1024;
			String capacity = String.valueOf(result)+"MB";
			holder.capacity.setText(capacity);
			
			String isDownLoad = game.getDownLoadState();//从GameInfo中获得下载状态
			// Same mapping as the main game list: "0" gives download, "1" gives cancel and "2"
			// gives run, each with its drawable.
			if(isDownLoad.equals("0")){
				holder.stateText.setText("下载");
				holder.downloadButton.setBackgroundResource(R.drawable.download_normal);
				
			}else if(isDownLoad.equals("1")){
				holder.stateText.setText("取消");
				holder.downloadButton.setBackgroundResource(R.drawable.cancel_download_normal);
				
			}else if(isDownLoad.equals("2")){
				holder.stateText.setText("运行");
				holder.downloadButton.setBackgroundResource(R.drawable.running_game_normal);
				
			}
		
		
		// A new listener on each bind, so a recycled row's button acts on the game it now shows.
		holder.downloadButton.setOnClickListener(new RunGameClickListener(this,game));
		return convertView;
	}	
	
	
	/**
	 * Caches a row's views. deleteCheckBox is the per-row selection shown in delete mode.
	 */
	public class SettingViewHolder{
		ImageView icon;
		TextView name;
		TextView capacity;
		TextView introduction;
		TextView stateText;
		TextView unusedView;
		ImageButton downloadButton;
		CheckBox deleteCheckBox;
	}
}
