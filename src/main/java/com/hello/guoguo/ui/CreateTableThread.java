/*
 * Creates the game table, fills it by downloading and parsing the game list, and only then sends
 * message 0, which DataLoadHandler takes as the sign to record HasData and show the game list.
 */
package com.hello.guoguo.ui;

import android.os.Message;

import com.hello.guoguo.db.GameInfoDBOpenHelper;
import com.hello.guoguo.utils.GameListDownloader;

class CreateTableThread extends Thread {

    @Override
    public void run() {
        GameInfoDBOpenHelper dbHelper = new GameInfoDBOpenHelper(activity.context);
        dbHelper.createNewTable(dbHelper.getWritableDatabase());
        GameListDownloader.loadGameList(activity.context);
        Message msg = new Message();
        msg.what = 0;
        activity.updateHandler.sendMessage(msg);
    }

    final MainContentActivity activity;

    CreateTableThread(MainContentActivity activity) {
        this.activity = activity;
    }
}
