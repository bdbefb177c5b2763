/*
 * Handles message 1, sent once a page of games has been loaded. It hides the loading views,
 * appends any extra page and points the list at the data.
 */
package com.hello.guoguo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hello.guoguo.adapter.GameListAdapter;
import com.hello.guoguo.db.domain.ProgressBarInfo;

class ListUpdateHandler extends Handler
{
	final RecommendFragment	fragment;

	ListUpdateHandler(RecommendFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				fragment.loadingLayout.setVisibility(View.INVISIBLE);
				fragment.footerView.setVisibility(View.GONE);

				// 显示加载下来的数据
				if (fragment.nextPageGames != null)
				{
					// A null nextPageGames means no extra page is waiting to be appended.
					fragment.recommendGames.addAll(fragment.nextPageGames);
				}

				// 给每一个游戏项添加一个可对应的进度条信息
				for (int i = 0; i < fragment.recommendGames.size(); i++)
				{
					ProgressBarInfo pInfo = new ProgressBarInfo();
					fragment.progressInfos.add(pInfo);
				}

				// A first load, or one flagged by isLoading, builds a new adapter on the current
				// lists; otherwise the existing adapter is just told that the data changed.
				if ((fragment.adapter != null) && (!fragment.isLoading))
				{
					fragment.adapter.notifyDataSetChanged();
				}
				else
				{
					fragment.adapter = new GameListAdapter(fragment.context, fragment.recommendGames,
							fragment.progressInfos,fragment.imageLoader,fragment.imageOptions);
					fragment.gameListView.setAdapter(fragment.adapter);
					fragment.isLoading = false;
				}

				break;

			default:
				break;
		}
	}
}
