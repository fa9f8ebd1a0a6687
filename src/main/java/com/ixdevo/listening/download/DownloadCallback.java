/*
 * Receives a downloaded file's text on success or an error message on failure.
 */
package com.ixdevo.listening.download;

public interface DownloadCallback {
    void onLoaded(String result);

    void onError(String msg);
}
