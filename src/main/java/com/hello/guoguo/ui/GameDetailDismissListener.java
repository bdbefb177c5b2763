/*
 * Cancel button of the same dialog: it only dismisses the dialog, leaving the download and its
 * saved state untouched.
 */
package com.hello.guoguo.ui;

import android.app.AlertDialog;
import android.view.View;

class GameDetailDismissListener implements View.OnClickListener {
    final GameDetailActivity activity;
    private final AlertDialog dialog;

    GameDetailDismissListener(GameDetailActivity activity, AlertDialog cancelDownloadDialog) {
        this.activity = activity;
        dialog = cancelDownloadDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
