/*
 * Refreshes channel data and, when the channel list check returns true, empties the local game
 * table and rebuilds it from a fresh download, all on this background thread.
 */
package com.hello.guoguo.ui;

import android.os.Message;

import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.utils.GameListDownloader;

class ClearDataThread extends Thread {

    @Override
    public void run() {
        activity.downloadChannelFile();
        boolean chanelCheck = activity.updateChannelList();
        if (chanelCheck) {
            Message msg;
            activity.showLoading = true;
            GameInfoDao dao = new GameInfoDao(activity.context);
            boolean delCheck = dao.deleteAll();
            // Message 1 is sent only after a successful delete; DataLoadHandler answers it by
            // hiding the loading tip.
            if (delCheck) {
                GameListDownloader.loadGameList(activity.context);
                msg = new Message();
                msg.what = 1;
                activity.updateHandler.sendMessage(msg);
            }
        }
    }

    final MainContentActivity activity;

    ClearDataThread(MainContentActivity activity) {
        this.activity = activity;
    }
}
