/*
 * Shows a category's loaded games: with games present it adds progress entries, builds a
 * GameListAdapter and hides the loading bar; with none it shows the empty view instead.
 */
package com.hello.guoguo.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hello.guoguo.adapter.GameListAdapter;
import com.hello.guoguo.db.domain.ProgressBarInfo;

class ClassifyDetailHandler extends Handler {
    final ClassifyDetailActivity activity;

    ClassifyDetailHandler(ClassifyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.gameInfos.size() != 0) {
            // One ProgressBarInfo per game keeps the adapter's two lists equal in length, e.g. 4
            // games add 4 entries.
            for (int i = 0; i < activity.gameInfos.size(); i++) {
                ProgressBarInfo bar = new ProgressBarInfo();
                activity.progressBarInfos.add(bar);
            }
            activity.loadingBar.setVisibility(View.INVISIBLE);
            activity.gameListAdapter = new GameListAdapter(activity.context, activity.gameInfos, activity.progressBarInfos);
            activity.gameListView.setAdapter(activity.gameListAdapter);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.loadingBar.setVisibility(View.INVISIBLE);
        }
    }
}
