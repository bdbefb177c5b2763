/*
 * Closes the original-image pager screen by finishing the activity held in the pager adapter's
 * activity field.
 */
package com.hello.guoguo.ui;

import android.view.View;

class GameDetailOriginalCloseListener implements View.OnClickListener {
    final GameDetialOriginalViewAcvitiy.GameDetailOriginalViewPagerAdapter adapter;

    GameDetailOriginalCloseListener(GameDetialOriginalViewAcvitiy.GameDetailOriginalViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.finish();
    }
}
