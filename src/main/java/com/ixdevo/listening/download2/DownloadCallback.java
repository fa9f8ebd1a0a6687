/*
 * Callback that receives the list position and item after a successful download.
 */
package com.ixdevo.listening.download2;

public interface DownloadCallback {
    void onDownloaded(int position, ListenItem item);
}
