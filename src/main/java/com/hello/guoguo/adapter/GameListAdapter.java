/*
 * Binds the recommended and category game lists and drives their downloads. getView fills each row
 * from a GameInfo and shows or hides the download controls according to a channel file on external
 * storage. The button label follows the game's state "0", "1" or "2". Each row's
 * GameListClickListener calls back into startDownload, the DAO, the preferences and the shared
 * broadcast intent held here. Downloads are DownloadManager tasks whose ids are kept in
 * preferences under the game name, and a ContentObserver re-queries them on every provider change.
 */
package com.hello.guoguo.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hello.guoguo.R;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.ChannelInfo;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.db.domain.ProgressBarInfo;
import com.hello.guoguo.service.DownLoadService;
import com.hello.guoguo.service.DownLoadUtils;
import com.hello.guoguo.utils.GameXmlParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

@SuppressWarnings("deprecation")
public class GameListAdapter extends BaseAdapter{
	
	/**
	 * Observed with descendants included, so a change to any single download row triggers
	 * DownloadObserver.onChange.
	 */
	public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");//downloadUri
	private final String TAG = "GameListAdapter";
	Context context;
	/**
	 * One intent shared by every GameListClickListener. getView sets its action, and each click
	 * overwrites the gameName and state extras before sending it.
	 */
	Intent broadcastIntent = new Intent();
	GameInfoDao gameInfoDao;
	SharedPreferences prefs;
	DownloadManager downloadManager;
	/**
	 * Read by index in getView, so it must hold at least as many entries as gameInfos.
	 */
	private List<ProgressBarInfo> progressInfos;
	private String pendingTag;
	private DownloadObserver downloadObserver;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private List<GameInfo> gameInfos;
	
	
	/**
	 * Sets only the context. The lists, preferences, DownloadManager, DAO and observer stay null,
	 * so getCount and getView need one of the other constructors.
	 */
	public GameListAdapter(Context context){
		this.context = context;
	}
	
	public GameListAdapter(Context context,List<GameInfo> gameInfos,List<ProgressBarInfo> progressInfos){
		this.context = context;
		this.gameInfos = gameInfos;
		this.progressInfos = progressInfos;	
		registerObserver();
		
	}
	
	public GameListAdapter(Context context,List<GameInfo> gameInfos,List<ProgressBarInfo> progressInfos,ImageLoader imageLoader,DisplayImageOptions displayOptions){
		this.context = context;
		this.gameInfos = gameInfos;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		this.progressInfos = progressInfos;
		registerObserver();
	}
	
	/**
	 * 注册下载任务状态变化观察者
	 */
	private void registerObserver(){
		// Download task ids live in the "config" preferences file, keyed by game name.
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		gameInfoDao = new GameInfoDao(context);//操作游戏数据库
		// The Handler is this (UI) thread's, so onChange, and its toast, runs on the UI thread.
		downloadObserver = new DownloadObserver(new Handler());//注册下载管理观察者
		// Stays registered until unregisterObserver is called.
		context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, downloadObserver);
	}
	
	@Override
	public int getCount() {
		return gameInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Clears a recycled row before it is rebound, so the previous game's name, size, text and icon
	 * don't show while the new values and icon arrive.
	 */
	public void resetViewHolder(GameListViewHolder holder){
		holder.name.setText(null);
		holder.capacity.setText(null);
		holder.introduction.setText(null);
		holder.stateText.setText("下载");
		holder.icon.setImageResource(R.drawable.icon_loading);
	}

		
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GameListViewHolder holder;
		// Set on every bind, so the action is in place before any click listener sends this
		// intent.
		broadcastIntent.setAction("ACTION_DOWNLOAD_STATE");
		final GameInfo gameInfo = gameInfos.get(position);
		ProgressBarInfo progressBarInfo = progressInfos.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_listview_recommend, null);
			holder = new GameListViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_listview_item_icon);
			holder.name = (TextView)convertView.findViewById(R.id.tv_item_game_name);
			holder.capacity = (TextView)convertView.findViewById(R.id.tv_item_download_capacity);
			holder.introduction = (TextView)convertView.findViewById(R.id.tv_item_introduction);
			holder.stateText = (TextView)convertView.findViewById(R.id.tv_download_state);
			holder.downloadButton = (ImageButton)convertView.findViewById(R.id.imb_item_download);
			
			convertView.setTag(holder);
		}else{
			holder = (GameListViewHolder) convertView.getTag();
			resetViewHolder(holder);
			
		}
		
		//推荐游戏和分类游戏的下载按钮显示
		if(isDownloadEnabled()){
			holder.stateText.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.VISIBLE);
		}else{
			holder.stateText.setVisibility(View.INVISIBLE);
			holder.downloadButton.setVisibility(View.INVISIBLE);
		}
		
		String isDownLoad = gameInfo.getDownLoadState();//从GameInfo中获得下载状态
		// "0" offers download, "1" offers cancel and "2" offers run, each with its drawable. Any
		// other value leaves the label from the reset or from the layout. The state must not be
		// null.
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
		
		String iconPath = gameInfo.getIconPath();
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		imageLoader.displayImage(iconPath, holder.icon, displayOptions);//下载图标
		
		holder.name.setText(gameInfo.getName());
		
		// The capacity is divided by 1024 and labeled MB, so it is taken as KB: "1536" shows
		// "1.5MB". A value that is not a number throws NumberFormatException.
		double divide = Double.parseDouble(gameInfo.getGameRomCapacity());
		double result = divide / 1024;
		String capacity = String.valueOf(result)+"MB";
		holder.capacity.setText(capacity);
		
		List<GameInfo> infos = gameInfoDao.findByName(gameInfo.getName());
		// Each DAO match overwrites the text, so the last game with this name supplies the
		// introduction. With no match the cleared text stays.
		for(GameInfo info : infos){
			String des = info.getShort_introduction();
			holder.introduction.setText(des);
		}
		
		// A new listener on each bind ties the button to this row's holder and GameInfo, so a
		// recycled row acts on the game it now shows.
		holder.downloadButton.setOnClickListener(new GameListClickListener(this,holder,gameInfo,position));
		return convertView;
	}
	
	/**
	 * Reads <external storage>/dwgame/channel.xml on every row bind. A missing or empty file gives
	 * false. Each entry whose id equals the channel meta-data sets the result from open == "1", so
	 * the last match wins: entries (x,"1") then (x,"0") give false. With no match the result is
	 * false. A parse exception is printed, and the value found so far is returned.
	 */
	private boolean isDownloadEnabled(){
		//获得渠道id
		String channel_id = GameXmlParser.getMetaDataString(context,"UMENG_CHANNEL");	
		//获得渠道权限
		boolean doDownload = false;
		String downloadFileName = Environment.getExternalStorageDirectory()+"";
		File file = new File(downloadFileName+"/dwgame/channel.xml");
		if(file.exists() && file.length() != 0){
			try (FileInputStream in = new FileInputStream(file)) {
				List<ChannelInfo> list = GameXmlParser.parseChannels(in);
				for(ChannelInfo info : list){
					String id = info.getId();
					if(id.equals(channel_id)){
						if(info.getOpen().equals("1")){
							doDownload = true;
						}else{
							doDownload = false;
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			doDownload = false;
		}
		return doDownload;
	}
	
	/**
	 * Enqueues the ROM URL with the game name as title and saves the returned task id in
	 * preferences under that name, where checkDownloadStatus and the cancel click read it.
	 * Downloading the same name again overwrites the saved id.
	 */
	void startDownload(GameInfo gameInfo){
		String downloadUrl = gameInfo.getGameRomPath();
		Uri uri = Uri.parse(downloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		//初始化文件（如果没有就创建）
		File destination = new File("/dwgame/roms/");
		if (!destination.exists()) {
			destination.mkdir();
		}
		String fileName = DownLoadUtils.getFileName(downloadUrl);
		String path = Environment.getExternalStorageDirectory().toString()+"/dwgame/roms/"+fileName;//定义SD卡中的下载文件存储位置和文件名
		File file = new File(path);
		// A non-empty file left at the ROM path is deleted first. This is the same path the cancel
		// click removes.
		if (file.exists() && file.length()>0) {
			file.delete();
		} 
		
		//设置下载文件在内存卡中存储的下载路径和文件名
		request.setDestinationUri(Uri.fromFile(new File(DownLoadUtils.getRomDirectory(""), fileName)));
		request.setTitle(gameInfo.getName());
		request.allowScanningByMediaScanner();
		//启动下载任务
		long downloadReference = downloadManager.enqueue(request);//返回值是系统创建的下载任务ID	
		
		
		prefs.edit().putLong(gameInfo.getName(), downloadReference).commit();
	}
	
	/**
	 * Runs on each DownloadObserver change. Only games in state "1" contribute their saved id.
	 * Other games, and games with no saved id, contribute -1.
	 */
	private void checkDownloadStatus(){
		// The last id stays -1, so an empty list queries no task rather than all of them.
		long[] downloadIds = new long[gameInfos.size() + 1];
		downloadIds[gameInfos.size()] = -1;
		//从偏好文件中取出每个下载中的游戏对应的下载任务ID
		for(int i = 0; i < gameInfos.size(); i++){
			GameInfo info = gameInfos.get(i);
			downloadIds[i] = info.getDownLoadState().equals("1") ? prefs.getLong(info.getName(), -1) : -1;
		}
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadIds);//按下载任务ID过滤
		Cursor cursor = downloadManager.query(query);//用downloadManager的query方法获取cursor
		while(cursor != null && cursor.moveToNext()){
			long downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
			int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int titleIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
			int fileSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			int bytesDLIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
			// Paused, pending and running tasks are only logged. A failed task is removed from
			// DownloadManager. A successful one shows a toast with its title.
			int status = cursor.getInt(statusIndex);

			String title = cursor.getString(titleIndex);
			int fileSize = cursor.getInt(fileSizeIndex);
			int bytesDL = cursor.getInt(bytesDLIndex);

			StringBuilder sb = new StringBuilder();
			sb.append(title).append("\n");
			sb.append("Downloaded ").append(bytesDL).append(" / ")
					.append(fileSize);
			Log.d(TAG, sb.toString());
			//根据下载状态在LOG中输出对应信息
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				Log.v(TAG, "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v(TAG, "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				Log.v(TAG, "STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_FAILED:
				Log.v(TAG, "STATUS_FAILED");
				// Remove the record in Download Manager.
				downloadManager.remove(downloadId);
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				Toast.makeText(context, title+"下载完成", Toast.LENGTH_SHORT)
						.show();
				Log.v(TAG, title + "下载完成");
				break;
			}
		}
		if(cursor != null){
			cursor.close();
		}
	}

	
	/**
	 * 
	 * 说明：下载任务状态变化观察者
	 */
	class DownloadObserver extends ContentObserver {

		public DownloadObserver(Handler handler) {
			super(handler);
		}

		/**
		 * 当所观察的Uri发生变化时，回调此方法
		 */
		@Override
		public void onChange(boolean selfChange) {
			// 检查下载状态
			checkDownloadStatus();
		}
	}
	
	public void stopDownloadService(){
		Intent downloadIntent = new Intent(context,DownLoadService.class);
		context.stopService(downloadIntent);
	}
	
	/**
	 * Must be called once the adapter is discarded. Until then the observer stays registered and
	 * re-queries downloads on every change.
	 */
	public void unregisterObserver(){
		context.getContentResolver().unregisterContentObserver(
				downloadObserver);
	}
	/**
	 * Caches a row's views in its tag, so findViewById runs once per inflated row. The click
	 * listener reads stateText and downloadButton from it.
	 */
	public class GameListViewHolder{
		ImageView icon;
		TextView name;
		TextView capacity;
		TextView introduction;
		TextView stateText;
		TextView unusedView;
		ImageButton downloadButton;
		ProgressBar progressBar;
		
		
	}
}
