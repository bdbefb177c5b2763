/*
 * Copies a download state carried by a broadcast into every recommended game whose name equals the
 * gameName extra, then redraws the list.
 */
package com.hello.guoguo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hello.guoguo.db.domain.GameInfo;

class DownloadStateReceiver extends BroadcastReceiver
{
	final RecommendFragment	fragment;

	DownloadStateReceiver(RecommendFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String gameName = intent.getStringExtra("gameName");
		
		String state = intent.getStringExtra("state");
		
		for(GameInfo game : fragment.recommendGames)
		{
			if(game.getName().equals(gameName))
			{
				game.setDownLoadState(state);
			}
		}
		
		// The adapter is refreshed even when no game matched the name.
		fragment.adapter.notifyDataSetChanged();
	}
}
