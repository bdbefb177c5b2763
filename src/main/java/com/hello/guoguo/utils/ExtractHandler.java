/*
 * Shows a ZipExtractor's progress and result on the thread it was made on, reading the extractor's
 * shared size fields and its progress dialog.
 */
package com.hello.guoguo.utils;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class ExtractHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 更新解压进度
            case 0:
                // Percent of the current entry: 512 of 2048 bytes gives 512 * 100.0 / 2048 = 25.0,
                // cast to 25.
                owner.progressDialog
                        .setProgress((int) (owner.extractedSize * 100.0 / owner.totalSize));
                break;
            // 更新界面 (2: 解压失败)
            case 1:
            case 2:
                owner.progressDialog.setProgress(100);
                owner.progressDialog.dismiss();

                // 弹出对话框提示用户加载完成
                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        owner.context);
                dialog.setTitle("提示信息");
                // Success (1) and failure (2) share the close-and-report steps and differ only in
                // this message.
                dialog.setMessage(msg.what == 1 ? "解压完成!" : "解压失败!");
                dialog.setNegativeButton("确定", new ExtractDialogClickListener(this));
                dialog.show();
                break;
        }
    }

    ExtractHandler(ZipExtractor owner) {
        this.owner = owner;
    }

    final ZipExtractor owner;
}
