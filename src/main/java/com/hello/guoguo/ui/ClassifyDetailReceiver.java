/*
 * Handles a DownloadManager broadcast for the category screen: every game whose saved download id
 * equals the broadcast's id is marked state "2" in memory, refreshed in the list when an adapter
 * exists, and updated in the database.
 */
package com.hello.guoguo.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hello.guoguo.db.domain.GameInfo;

class ClassifyDetailReceiver extends BroadcastReceiver {
    final ClassifyDetailActivity activity;

    ClassifyDetailReceiver(ClassifyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        for (GameInfo gameInfo : activity.gameInfos) {
            // Preferences store each game's download id under its name; the -1 default keeps games
            // without one from matching.
            if (activity.preferences.getLong(gameInfo.getName(), -1l) == downloadId) {
                gameInfo.setDownLoadState("2");
                if (activity.gameListAdapter != null) {    // the list's adapter comes after its games
                    activity.gameListAdapter.notifyDataSetChanged();
                }
                activity.gameInfoDao.updateDownLoadStateByName(gameInfo.getName(), "2");
            }
        }
    }
}
