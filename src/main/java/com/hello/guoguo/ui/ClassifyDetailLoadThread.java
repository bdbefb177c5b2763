/*
 * Loads one category's games off the main thread: it shows the loading bar through runOnUiThread,
 * stores the DAO result in the activity's gameInfos, then sends message 0 to the activity's
 * handler so the views can update.
 */
package com.hello.guoguo.ui;

import android.view.View;

import com.hello.guoguo.db.dao.GameInfoDao;

class ClassifyDetailLoadThread extends Thread {
    final ClassifyDetailActivity activity;
    private final GameInfoDao dao;
    private final String classifyType;

    ClassifyDetailLoadThread(ClassifyDetailActivity activity, GameInfoDao gameInfoDao, String classifyType) {
        this.activity = activity;
        this.dao = gameInfoDao;
        this.classifyType = classifyType;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.loadingBar.setVisibility(View.VISIBLE));
        activity.gameInfos = dao.findByClassifyType(classifyType);
        activity.handler.sendEmptyMessage(0x0);
    }
}
