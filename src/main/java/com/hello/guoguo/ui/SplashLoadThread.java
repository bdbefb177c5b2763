/*
 * Loads the game list off the main thread into the activity's games field, then sends an empty
 * message 0 to the activity's handler.
 */
package com.hello.guoguo.ui;

import com.hello.guoguo.utils.GameListDownloader;

class SplashLoadThread extends Thread {

    final SlpashActivity activity;

    SplashLoadThread(SlpashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.games = GameListDownloader.loadGameList(activity.context);
        activity.handler.sendEmptyMessage(0);
    }
}
