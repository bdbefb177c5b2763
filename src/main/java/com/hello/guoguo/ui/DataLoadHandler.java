/*
 * Turns the load signals 0 and 1 into UI changes on MainContentActivity, on the thread it was
 * constructed on; any other what value is ignored.
 */
package com.hello.guoguo.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DataLoadHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
//		显示游戏列表
            case 0:
                // commit writes the flag at once, so HasData is stored before the list is shown.
                activity.preferences.edit().putBoolean("HasData", true).commit();
                // 关闭加载提示框
                activity.loadingTips.setVisibility(View.INVISIBLE);
                // 显示游戏列表
                activity.setupContent();
                break;
            case 1:
                activity.loadingTips.setVisibility(View.INVISIBLE);
                break;
        }
    }

    final MainContentActivity activity;

    DataLoadHandler(MainContentActivity activity) {
        this.activity = activity;
    }
}
