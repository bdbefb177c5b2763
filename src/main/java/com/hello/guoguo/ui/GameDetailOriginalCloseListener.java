package com.hello.guoguo.ui;

import android.view.View;

class GameDetailOriginalCloseListener implements View.OnClickListener {
    final GameDetialOriginalViewAcvitiy.GameDetailOriginalViewPagerAdapter activity;

    GameDetailOriginalCloseListener(GameDetialOriginalViewAcvitiy.GameDetailOriginalViewPagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }
}
