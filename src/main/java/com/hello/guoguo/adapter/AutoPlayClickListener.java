/*
 * Opens the detail screen for one game of the auto-play banner. On a click it takes the game at
 * the stored index from the adapter's gameList, puts it in a Bundle as a Serializable under
 * "gameInfo", and starts GameDetailActivity with the adapter's context.
 */
package com.hello.guoguo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.ui.GameDetailActivity;

class AutoPlayClickListener implements View.OnClickListener {

	final AutoPlayViewPagerAdapter adapter;
	private final int position;
	
	/**
	 * pos is already a list index: the pager passes the page position modulo the list size.
	 */
	AutoPlayClickListener(AutoPlayViewPagerAdapter autoPlayViewPagerAdapter,int pos) {
		adapter = autoPlayViewPagerAdapter;
		this.position = pos;
	}

	@Override
	public void onClick(View view) {
		GameInfo gameInfo = adapter.gameList.get(position);
		
		Intent gameDetailActivity = new Intent(adapter.context,GameDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameInfo", gameInfo);
		gameDetailActivity.putExtras(bundle);
		
		adapter.context.startActivity(gameDetailActivity);	
	}

}
