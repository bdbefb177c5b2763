/*
 * Extracts a zip file into a target folder on a worker thread while a progress dialog shows how
 * far the current entry has got. startExtract shows the dialog and starts ExtractThread, which
 * runs unzip; unzip posts to ExtractHandler 0 to refresh progress, 1 when every entry is written
 * and 2 on any failure. The handler binds to the constructing thread, so the instance must be
 * built on a thread with a Looper.
 */
package com.hello.guoguo.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    /**
     * extractedSize and totalSize describe only the current entry; the worker thread writes them
     * and ExtractHandler reads them.
     */
    public int extractedSize;
    public int totalSize;
    public boolean finished = false;
    public int count;
    String targetDir;
    String zipPath;
    Context context;
    ProgressDialog progressDialog;
    private String name;
    private Handler handler = new ExtractHandler(this);

    public ZipExtractor() {
    }

    /**
     * targetPath is joined to entry names by plain concatenation, so entries land inside it only
     * when it ends with a separator: /sdcard/out plus a.txt gives /sdcard/outa.txt.
     */
    public ZipExtractor(Context context, String zipPath, String targetPath,
                        String name) {
        this.zipPath = zipPath;
        this.context = context;
        this.targetDir = targetPath;
        this.name = name;
    }

    public boolean startExtract() {
        // 生成解压对话框
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 弹出提示信息,显示解压进度
        progressDialog.setTitle("提示信息");
        progressDialog.setMessage("正在解压......");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        new Thread(new ExtractThread(this)).start();
        return finished;
    }

    final boolean unzip(String zipName, String extractPlace) {
        try (FileInputStream fileInputStream = new FileInputStream(zipName);
             ZipInputStream zipInputStream = new ZipInputStream(
                    new BufferedInputStream(fileInputStream))) {

            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                int size;
                byte[] buffer = new byte[8192];
                // getSize gives -1 when the entry header does not record the size; the value
                // replaces the previous entry's total.
                totalSize = (int) zipEntry.getSize();
                // 解压文件
                try {
                    Log.i("Unzip: ", "=" + zipEntry);
                    Log.i("Unzip: ", "fileMax=" + (totalSize));
                    String name = zipEntry.getName();

                    File f = new File(extractPlace + name);
                    // An entry named ../x under /sdcard/out/ resolves to /sdcard/x, fails this
                    // check and aborts the whole extraction through the failure path.
                    if (!isWithin(extractPlace, f)) {
                        throw new IOException("Entry outside target directory: " + name);
                    }
                    // A folder's entry is made as a folder, not written as a file.
                    if (zipEntry.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    // Parent folders are made first, since a file's entry may come before, or
                    // without, an entry for its folder.
                    File file = new File(f.getParent());
                    if (!file.exists())
                        file.mkdirs();

                    FileOutputStream fileOutputStream = new FileOutputStream(
                            f);
                    try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                            fileOutputStream, buffer.length)) {

                        while ((size = zipInputStream.read(buffer)) != -1) {
                            // 向文件写数据
                            bufferedOutputStream.write(buffer, 0, size);
                            // Each read queues a progress message delayed by 500 ms;
                            // ExtractHandler reads the fields when it runs, not their values at
                            // sending time.
                            extractedSize = (int) f.length();
                            Message msg = handler.obtainMessage();
                            msg.what = 0;
                            handler.sendMessageDelayed(msg, 500);
                        }
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An entry that cannot be written fails the whole extraction.
                    throw ex;
                }
            }
            // Sent only after every entry is written; any exception skips it and sends 2 from the
            // catch below instead.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
            zipInputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // 解压失败: the dialog closes and says so
            handler.sendEmptyMessage(2);
            return false;
        }
        return true;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test.
     */
    private static boolean isWithin(String extractPlace, File target) throws IOException {
        String basePath = new File(extractPlace.isEmpty() ? "." : extractPlace).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // For a folder path (empty or ending in a separator) the prefix carries a trailing
        // separator, so /sdcard/out/ accepts /sdcard/out/a but not /sdcard/outside/a; otherwise
        // only the bare base path must prefix the target.
        if (extractPlace.isEmpty() || extractPlace.endsWith("/")
                || extractPlace.endsWith(File.separator)) {
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        }
        return targetPath.startsWith(basePath);
    }
}
