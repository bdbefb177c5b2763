package com.hello.guoguo.utils;

import android.content.DialogInterface;

class ExtractDialogClickListener implements
        android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final ExtractHandler owner;

    ExtractDialogClickListener(ExtractHandler extracthandler) {
        owner = extracthandler;
    }
}
