/*
 * Handles a row's download button by reading the label it currently shows, not the stored state.
 * "下载" marks the game "1" in memory and in the database, starts the download through the adapter
 * and broadcasts the new state. "运行" opens RunTheGameActivity with the game name. "取消" broadcasts
 * "0", resets the row, removes the DownloadManager task and its saved id, and deletes the
 * downloaded file. Any other label does nothing.
 */
package com.hello.guoguo.adapter;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hello.guoguo.R;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.service.DownLoadUtils;
import com.hello.guoguo.ui.RunTheGameActivity;

import java.io.File;

class GameListClickListener implements View.OnClickListener {
	final GameListAdapter adapter;
	private final GameListAdapter.GameListViewHolder holder;
	private final GameInfo info;
	/**
	 * Used only in a log message.
	 */
	private final int position;

	GameListClickListener(GameListAdapter gameListAdapter,GameListAdapter.GameListViewHolder holder, GameInfo gameInfo,int pos) {
		adapter = gameListAdapter;
		this.holder = holder;
		this.info = gameInfo;
		this.position = pos;
	}

	@Override
	public void onClick(View view) {
		// The label that getView sets and each click flips decides what the next click does.
		String state = holder.stateText.getText().toString().trim();
		if(state.equals("下载")){
			holder.downloadButton.setBackgroundResource(R.drawable.cancel_download_normal);
			holder.stateText.setText("取消");
			Toast.makeText(adapter.context, info.getName()+"开始下载", Toast.LENGTH_LONG).show();
			info.setDownLoadState("1");//改变GameInfo中用于显示状态的对象
			adapter.gameInfoDao.updateDownLoadStateByName(info.getName(), "1");//改变数据库的status值
			Log.d("GameListAdapter", "clickPosition="+position);
			adapter.startDownload(info);
			adapter.broadcastIntent.putExtra("gameName", info.getName());
			adapter.broadcastIntent.putExtra("state", "1");
			// Sends the adapter's shared intent, whose action getView has already set.
			adapter.context.sendBroadcast(adapter.broadcastIntent);

			Log.d("GameListAdapter", "下载管理已经开启");
		}else if(state.equals("运行")){
			//加载运行游戏的activity
			Log.d("GameListAdapter", "运行游戏");
			Intent runGameIntent = new Intent();
			runGameIntent.putExtra("name", info.getName());
			runGameIntent.setClass(adapter.context, RunTheGameActivity.class);
			adapter.context.startActivity(runGameIntent);
			
			
		}else if(state.equals("取消")){
			adapter.broadcastIntent.putExtra("gameName", info.getName());
			adapter.broadcastIntent.putExtra("state", "0");
			adapter.context.sendBroadcast(adapter.broadcastIntent);
			
			holder.downloadButton.setBackgroundResource(R.drawable.download_normal);
			holder.stateText.setText("下载");	
			info.setDownLoadState("0");//改变GameInfo中显示状态属性
			adapter.gameInfoDao.updateDownLoadStateByName(info.getName(), "0");//改变数据库status值
			Toast.makeText(adapter.context, "下载任务已取消", Toast.LENGTH_SHORT).show();
			// -1 means no id was saved, so there is no task to remove and no key to delete.
			long downloadId = adapter.prefs.getLong(info.getName(), -1);
			if(downloadId != -1){
				adapter.downloadManager.remove(downloadId);//从下载管理器中删除下载任务
				adapter.prefs.edit().remove(info.getName()).commit();//从SharedPreference中删除任务
			}
			
			String fileName = DownLoadUtils.getFileName(info.getGameRomPath());
			String path = Environment.getExternalStorageDirectory().toString()+"/dwgame/roms/"+fileName;
			File file = new File(path);
			// Only a non-empty file is deleted. The path matches the one startDownload clears
			// before enqueuing.
			if(file.exists() && file.length() >0){
				file.delete();//删除存储在SDCard上的下载文件
			}
			Log.d("GameListAdapter", "取消下载任务");
		}

	}
}
