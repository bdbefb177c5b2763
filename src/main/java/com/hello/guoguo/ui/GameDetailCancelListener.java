/*
 * Confirm button of the cancel-download dialog: resets the game to state "0" on the button, in
 * memory and in the database, cancels the transfer through the activity, broadcasts the game name
 * and new state, then closes the dialog.
 */
package com.hello.guoguo.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class GameDetailCancelListener implements View.OnClickListener {
    final GameDetailActivity activity;
    private final AlertDialog dialog;

    GameDetailCancelListener(GameDetailActivity activity, AlertDialog cancelDownloadDialog) {
        this.activity = activity;
        dialog = cancelDownloadDialog;
    }

    @Override
    public void onClick(View v) {
        activity.downloadStateView.setText("下载游戏");
        Toast.makeText(activity.context, activity.gameInfo.getName() + "取消下载", Toast.LENGTH_LONG).show();
        activity.gameInfo.setDownLoadState("0");
        activity.gameInfoDao.updateDownLoadStateByName(activity.gameInfo.getName(), "0");
        // downloadState is kept equal to the string state set above, 0 for not downloaded.
        activity.downloadState = 0;
        activity.cancelDownload();
        activity.actionIntent.putExtra("gameName", activity.gameInfo.getName());
        activity.actionIntent.putExtra("state", "0");
        activity.sendBroadcast(activity.actionIntent);
        dialog.dismiss();
    }
}
