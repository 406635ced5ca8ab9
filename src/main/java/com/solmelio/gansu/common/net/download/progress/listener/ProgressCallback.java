/*
 * Receives the bytes transferred so far, the expected total, and whether the transfer has
 * finished.
 */
package com.solmelio.gansu.common.net.download.progress.listener;

public interface ProgressCallback {
    void onProgress(long current, long total, boolean done);
}
