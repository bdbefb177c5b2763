/*
 * Loads every game from the database into the fragment's homeGames on a background thread, sending
 * no completion signal.
 */
package com.hello.guoguo.fragment;

class LoadAllGamesThread extends Thread
{
	final RecommendFragment	fragment;

	LoadAllGamesThread(RecommendFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.homeGames = fragment.gameInfoDao.findAll();
	}

}
