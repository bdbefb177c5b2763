/*
 * Button listener for the extraction result dialog; onClick does nothing, so pressing the button
 * just closes the dialog.
 */
package com.hello.guoguo.utils;

import android.content.DialogInterface;

class ExtractDialogClickListener implements
        DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final ExtractHandler owner;

    ExtractDialogClickListener(ExtractHandler owner) {
        this.owner = owner;
    }
}
