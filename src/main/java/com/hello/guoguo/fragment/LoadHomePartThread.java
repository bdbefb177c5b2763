package com.hello.guoguo.fragment;

import android.os.Message;

class LoadHomePartThread extends Thread
{
	final RecommendFragment	fragment;

	LoadHomePartThread(RecommendFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		// The first page replaces recommendGames outright. Later pages go to nextPageGames for the
		// handler to append.
		if (fragment.recommendGames.size() == 0)
		{
			fragment.recommendGames = fragment.gameInfoDao.findPartHome(fragment.loadedCount, fragment.pageSize);
		}
		else
		{
			fragment.nextPageGames = fragment.gameInfoDao.findPartHome(fragment.loadedCount, fragment.pageSize);
		}

		Message msg = new Message();
		msg.what = 1;
		// The message is sent from this worker thread.
		fragment.listUpdateHandler.sendMessage(msg);
	}
}
