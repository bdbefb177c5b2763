/*
 * Click handler tied to one GameInfo: each click starts RunTheGameActivity from the adapter's
 * context, with the game's name in the "name" extra.
 */
package com.hello.guoguo.adapter;

import android.content.Intent;
import android.view.View;

import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.ui.RunTheGameActivity;

class RunGameClickListener implements View.OnClickListener {
	private final GameInfo info;
	final SettingGameListAdapter adapter;

	RunGameClickListener(SettingGameListAdapter adapter, GameInfo info) {
		this.adapter = adapter;

		this.info = info;

	}

	@Override
	public void onClick(View view) {
		// 跳转至点击的游戏
		Intent intent = new Intent();
		// The name is read at click time from the stored GameInfo, so later changes to that object
		// are seen here.
		intent.putExtra("name", info.getName());
		intent.setClass(adapter.context, RunTheGameActivity.class);
		adapter.context.startActivity(intent);

	}
}
