/*
 * Progress callback for one ROM download, fed by the HTTP library as bytes arrive. On each chunk
 * it works out the speed and time left, records them on the service, marks the game downloading or
 * done in the database, and broadcasts the progress on the intent it was given. On failure it
 * resets the game's state and lets the service clean up.
 */
package com.hello.guoguo.service;

import android.content.Intent;
import android.util.Log;

import com.hello.guoguo.db.dao.GameInfoDao;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class DownLoadCallback extends AjaxCallBack<File>
{
	private final Intent	intent;
	private final int			clickIndex;
	final DownLoadService		service;
	// The service's fields hold the latest start, so each download keeps its own.
	private final String		gameName, gameRomPath;
	private final long			startTime;

	DownLoadCallback(DownLoadService downLoadService, Intent intent, int clickIndex)
	{
		super();
		this.service = downLoadService;
		this.intent = intent;
		this.clickIndex = clickIndex;
		this.gameName = downLoadService.gameName;
		this.gameRomPath = downLoadService.gameRomPath;
		this.startTime = downLoadService.startTime;
	}

	@Override
	public void onLoading(long total, long current)
	{
		super.onLoading(total, current);
		int countBytes = (int) total;
		int currentBytes = (int) current;
		// Percent done comes from the byte counts, e.g. 512 of 2048 bytes gives 25.
		int progress = (int) (((float) current / total) * 100);
		service.currentTime = System.currentTimeMillis();

		service.elapsedSeconds = (int) ((service.currentTime - startTime) / 1000);
		// Clamping to 1 avoids dividing by zero during the first second.
		if (service.elapsedSeconds == 0)
		{
			service.elapsedSeconds = 1;
		}

		// Speed in KB/s is the bytes so far divided by the seconds elapsed, forced to at least 1
		// so the time-left division below never divides by zero. Example: 3,145,728 bytes after 3
		// s gives 1024 KB/s, and 1,048,576 bytes left then takes 1 s.
		service.speed = (((int) current) / service.elapsedSeconds / 1024);// 单位：K/s
		if (service.speed == 0)
		{
			service.speed = 1;
		}
		service.remainingBytes = (int) ((total - current));
		service.remainingTime = service.remainingBytes / (service.speed * 1024);
		String time = DownLoadUtils.formatTime(service.remainingTime);
		service.gameDao = new GameInfoDao(service.getApplicationContext());
		if (total == current)
		{
			service.gameDao.updateDownLoadStateByName(gameName, "2");
		}else{
			service.gameDao.updateDownLoadStateByName(gameName, "1");
		}
		intent.putExtra("countBytes", countBytes);
		intent.putExtra("currentBytes", currentBytes);
		intent.putExtra("time", time);
		intent.putExtra("percent", progress);
		intent.putExtra("gameName", gameName);
		intent.putExtra("clickIndex", clickIndex);
		// 发广播
		service.sendBroadcast(intent);

	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onSuccess(File file)
	{
		super.onSuccess(file);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		Log.d(service.tag, "下载失败了..." + strMsg);
		if (service.gameDao == null)
		{
			service.gameDao = new GameInfoDao(service.getApplicationContext());
		}
		service.gameDao.updateDownLoadStateByName(gameName, "0");
		service.onDownloadFailed(gameName, gameRomPath);
	}

}
