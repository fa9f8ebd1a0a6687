/*
 * Firebase failure hook for FileDownloader. It passes the exception's message to the callback and
 * skips a null callback.
 */
package com.ixdevo.listening.download;

import com.google.android.gms.tasks.OnFailureListener;

class FailureListener implements OnFailureListener {

    final FileDownloader downloader;
    final DownloadCallback callback;

    FailureListener(FileDownloader downloader, DownloadCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        // Handle any errors
        if (callback != null)
            callback.onError(exception.getMessage());
    }
}
