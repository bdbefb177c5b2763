/*
 * Runs the extractor's unzip on its stored zip path and target directory, storing the result in
 * finished.
 */
package com.hello.guoguo.utils;

class ExtractThread implements Runnable {

    @Override
    public void run() {
        owner.finished = owner.unzip(owner.zipPath, owner.targetDir);
    }

    final ZipExtractor owner;

    ExtractThread(ZipExtractor owner) {
        this.owner = owner;
    }
}
