/*
 * Toggles the game introduction between full text and a two-line preview ending in an ellipsis;
 * the activity's enabled flag is true while collapsed, and the link label switches to match.
 */
package com.hello.guoguo.ui;

import android.text.TextUtils;
import android.view.View;

class GameDetailExpandListener implements View.OnClickListener {
    final GameDetailActivity activity;

    GameDetailExpandListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.enabled) {
            activity.enabled = false;
            activity.partIntroductionView.setEllipsize(null);
            // enabled is false at this point, so this lifts the single-line limit.
            activity.partIntroductionView.setSingleLine(activity.enabled);
            activity.allIntroductionView.setText("收起");
        } else {
            activity.enabled = true;
            activity.partIntroductionView.setLines(2);
            activity.partIntroductionView.setEllipsize(TextUtils.TruncateAt.END);
            activity.allIntroductionView.setText("查看全文");
        }
    }
}
