/*
 * Reports total and available bytes of the external storage root and of the data partition, each
 * as block size times block count from StatFs.
 */
package com.hello.guoguo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class GetCapacityUtil {

    private Context context;

    public GetCapacityUtil(Context context) {
        this.context = context;
    }

    /**
     * 得到外部存储空间总大小
     */
    public long getExternalTotalSize() {
        File externalStorageDirectory = Environment
                .getExternalStorageDirectory();
        String path = externalStorageDirectory.getPath();

        StatFs statFs = new StatFs(path);
        // Both values are ints widened to long before multiplying, so large volumes do not
        // overflow: 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes, beyond the
        // int range.
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();

        return blockSize * totalBlocks;
    }

    /**
     * 得到外部存储空间可用大小
     */
    public long getExternalAvailableSize() {
        File externalStorageDirectory = Environment
                .getExternalStorageDirectory();
        String path = externalStorageDirectory.getPath();

        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        // Available blocks are those an app may use, which can be fewer than the free blocks
        // because of space reserved for the system.
        long availableBlocks = statFs.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 得到内部存储空间总大小
     */
    public long getInternalTotalSize() {

        // The data directory is the internal partition holding app data.
        File dataDirectory = Environment.getDataDirectory();
        String path = dataDirectory.getPath();

        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        return blockSize * totalBlocks;
    }

    /**
     * 得到内部存储空间可用大小
     */
    public long getInternalAvailableSize() {

        File dataDirectory = Environment.getDataDirectory();
        String path = dataDirectory.getPath();

        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getAvailableBlocks();
        return blockSize * totalBlocks;
    }

}
