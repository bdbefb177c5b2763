/*
 * Runs on the main thread when GameLoadThread signals. It hides the loading layout, wraps the
 * fragment's games and deleteCheckBox in a new SettingGameListAdapter, and installs it, replacing
 * any earlier adapter, whatever the message.
 */
package com.hello.guoguo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hello.guoguo.adapter.SettingGameListAdapter;

class GameListHandler extends Handler {
	final GameFragment gameFragment;

	GameListHandler(GameFragment gameFragment) {
		this.gameFragment = gameFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		gameFragment.loadingLayout.setVisibility(View.INVISIBLE);
		gameFragment.adapter = new SettingGameListAdapter(
				gameFragment.context, gameFragment.games, gameFragment.deleteCheckBox);
		gameFragment.listView.setAdapter(gameFragment.adapter);
	}
}
