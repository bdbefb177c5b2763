/*
 * Background service that downloads game ROMs. Each start command reads a GameInfo and click
 * position from its intent and remembers the game's name and ROM path. It then clears any leftover
 * file of that name in the ROM directory and starts an HTTP download into it, with a callback that
 * reports progress by broadcast. A receiver registered on the first start stops the most recent
 * download when "ACTION_DOWNLOAD_STOP" arrives, and it is unregistered when the service is
 * destroyed.
 */
package com.hello.guoguo.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public class DownLoadService extends Service
{

	private FinalHttp	finalHttp					= new FinalHttp();
	String																		tag						= "DownLoadService";
	/**
	 * DownLoadCallback writes these progress fields on each chunk; all downloads share them, so
	 * they hold the latest values from any download.
	 */
	int																				elapsedSeconds			= 0;
	long																			startTime, currentTime;
	int																				speed, remainingBytes,
			remainingTime;
	String																			gameName;
	String																		gameRomPath;
	private HttpHandler<File>	downloadHandler;
	GameInfoDao																		gameDao;
	private StopDownLoadReceiver													stopReceiver;

	private List<Map<String, HttpHandler<File>>>	downloadingTasks	= new ArrayList<Map<String, HttpHandler<File>>>();
	private List<Map<String, HttpHandler<File>>>	pendingTasks		= new ArrayList<Map<String, HttpHandler<File>>>();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d(tag, "onCreate...");
	}

	/**
	 * 开启服务执行监听下载状态的操作
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Registered once per service instance; later starts reuse it.
		if (stopReceiver == null)
		{
			stopReceiver = new StopDownLoadReceiver();
			IntentFilter statusFilter = new IntentFilter();
			statusFilter.addAction("ACTION_DOWNLOAD_STOP");
			registerReceiver(stopReceiver, statusFilter);
		}
		Log.d(tag, "onStartCommand...");
		// The system restarts the sticky service with no intent, and so with nothing to download.
		if (intent == null)
		{
			return START_NOT_STICKY;
		}
		int clickIndex = intent.getIntExtra("clickIndex", -1);
		GameInfo gameInfo = (GameInfo) intent.getSerializableExtra("gameInfo");
		Log.i(tag, "info=" + gameInfo);
		// These fields are overwritten on each start. The stop receiver then acts on the latest
		// game; each download's callback keeps its own.
		gameName = gameInfo.getName();
		gameRomPath = gameInfo.getGameRomPath();

		Log.d(tag, "开启下载任务");
		startDownload(gameInfo, clickIndex);
		// The default return lets the system recreate the service after it is killed, which is why
		// a null intent is handled above.
		return super.onStartCommand(intent, flags, startId);
	}

	private void startDownload(final GameInfo gameInfo, final int clickIndex)
	{
		final Intent intent = new Intent();
		intent.setAction("ACTION_DOWNLOAD_PROGRESS");
		// startTime anchors the speed and time-left figures; the callback copies it when it is
		// constructed below.
		startTime = System.currentTimeMillis();
		File file = new File(gameRomPath);
		String fileName = DownLoadUtils.getRomDirectory("") + DownLoadUtils.getFileName(gameRomPath);
		File tempFile = new File(fileName);
		// A non-empty file at the target path is removed so the download starts from nothing.
		if (tempFile.length() != 0)
		{
			DownLoadUtils.deleteRecursively(tempFile);
		}
		// The check is on the ROM path itself, not the target file. Only when nothing exists there
		// is a download started, and its handler is kept for the stop receiver.
		if (!file.exists())// 文件不存在的时候
		{
			Log.d(tag, "gameRomPath=" + gameRomPath);
			downloadHandler = finalHttp
					.download(gameRomPath, new AjaxParams(), (DownLoadUtils.getRomDirectory("") + DownLoadUtils.getFileName(gameRomPath)),
							true, new DownLoadCallback(this, intent, clickIndex));

		}
	}

	/**
	 * The failure broadcast uses the game name as its action, so only receivers registered for
	 * that name get it; the partial file is then deleted.
	 */
	final void onDownloadFailed(String gameName, String gameRomPath){
		Intent broadcastIntent = new Intent();

		// 把广播的动作描述一下
		broadcastIntent.setAction(gameName);

		// 表示下载失败了
		broadcastIntent.putExtra("fail", true);

		// 发广播
		sendBroadcast(broadcastIntent);
		
		String fileName = DownLoadUtils.getRomDirectory("") + DownLoadUtils.getFileName(gameRomPath);
		DownLoadUtils.deleteRecursively(new File(fileName));
	}

	@Override
	public void onDestroy()
	{
		if (stopReceiver != null)
		{
			unregisterReceiver(stopReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 停止下载的广播接收者
	 */
	public class StopDownLoadReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			intent.getStringExtra("gameName");
			Log.d(tag, "广播来了");
			// Stops the download started last, if one was started. The gameName extra does not pick
			// which one.
			if (downloadHandler != null)
			{
				downloadHandler.stop();
			}
			Log.d(tag, "有执行停止handler.stop();");
		}
	}
}
