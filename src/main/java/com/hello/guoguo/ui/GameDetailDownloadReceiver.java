/*
 * Handles a DownloadManager broadcast on the game detail screen: if the broadcast's id equals the
 * id saved under this game's name, the game is marked downloaded (state "2" and downloadState 2)
 * on the button, in memory and in the database, and a toast is shown.
 */
package com.hello.guoguo.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class GameDetailDownloadReceiver extends BroadcastReceiver {
    final GameDetailActivity activity;

    GameDetailDownloadReceiver(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if (activity.preferences.getLong(activity.gameInfo.getName(), -1l) == downloadId) {
            activity.downloadStateView.setText("玩一玩");
            activity.gameInfo.setDownLoadState("2");
            activity.gameInfoDao.updateDownLoadStateByName(activity.gameInfo.getName(), "2");
            activity.downloadState = 2;
            Toast.makeText(context, activity.gameInfo.getName() + "下载完成", Toast.LENGTH_SHORT).show();
        }
    }
}
