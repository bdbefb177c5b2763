/*
 * Reacts to any message, whatever its what value, by marking both HasInit and HasData in the
 * activity's preferences, starting MainContentActivity and finishing the splash screen so it
 * leaves the back stack.
 */
package com.hello.guoguo.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SlpashActivity activity;

    SplashHandler(SlpashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        //修改数据加载状态
        activity.preferences.edit().putBoolean("HasInit", true).commit();
        activity.preferences.edit().putBoolean("HasData", true).commit();
        Intent intent = new Intent(activity.context, MainContentActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
