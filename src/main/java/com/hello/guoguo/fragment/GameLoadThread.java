/*
 * Off the main thread, adds every game with download state "2" to the fragment's games list, then
 * sends message 0 to the fragment's handler.
 */
package com.hello.guoguo.fragment;

import com.hello.guoguo.db.dao.GameInfoDao;

class GameLoadThread extends Thread {
	final GameFragment gameFragment;

	GameLoadThread(GameFragment gameFragment) {
		this.gameFragment = gameFragment;
	}

	@Override
	public void run() {
		GameInfoDao dao = new GameInfoDao(gameFragment.context);
		gameFragment.games.addAll(dao.findByDownLoadState("2"));
		gameFragment.handler.sendEmptyMessage(0);
	}
}
