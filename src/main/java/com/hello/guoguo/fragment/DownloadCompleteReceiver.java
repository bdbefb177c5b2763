/*
 * Reacts to a finished system download by matching its ID against the download IDs stored in the
 * fragment's preferences under each game name. A match marks that game downloaded ("2") in the
 * database and reloads the game list in the third pager tab. It also shows a toast and updates the
 * same-named entries in the recommend list so its adapter redraws.
 */
package com.hello.guoguo.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hello.guoguo.R;
import com.hello.guoguo.db.domain.GameInfo;

class DownloadCompleteReceiver extends BroadcastReceiver
{
	final RecommendFragment	fragment;

	DownloadCompleteReceiver(RecommendFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing ID reads as 0, and games with no stored ID read as -1, so those games never
		// match a missing ID.
		long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

		for (GameInfo homeGame : fragment.homeGames)
		{
			if (fragment.preferences.getLong(homeGame.getName(), -1) == downId)
			{
				String gameName = homeGame.getName();

				// 游戏下载状态变为已下载
				fragment.gameInfoDao.updateDownLoadStateByName(homeGame.getName(), "2");

				((GameFragment) fragment.getActivity().getSupportFragmentManager()
						.findFragmentByTag("android:switcher:" + R.id.viewpager_content + ":2")).reloadGames();

				Toast.makeText(context, homeGame.getName() + "下载完成", Toast.LENGTH_SHORT)
						.show();

				for(GameInfo recommendGame:fragment.recommendGames){
					if(recommendGame.getName().equals(gameName)){
						recommendGame.setDownLoadState("2");
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
