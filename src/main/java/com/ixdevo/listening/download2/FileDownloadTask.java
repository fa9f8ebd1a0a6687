/*
 * Runs one download off the UI thread for a Downloader and reports back on the UI thread.
 * downloadFile streams the URL into the Downloader's filePath and publishes whole percentages,
 * which updateProgress writes to the dialog. onDownloadFinished closes the dialog. On success it
 * points the item's link at the local file, keeps the remote link in saveLink, marks the item
 * offline, stores it through ListenDatabase and calls the callback.
 */
package com.ixdevo.listening.download2;

import android.os.AsyncTask;

import com.ixdevo.listening.R;
import com.ixdevo.listening.util.Toaster;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Asynchronous downloading file for Download Event.
 */
class FileDownloadTask extends AsyncTask<String, String, String> {

    /**
     * Every field read from it here is set by the Downloader constructor before execute is called.
     */
    final Downloader downloader;

    FileDownloadTask(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    protected String doInBackground(String... src) {
        return downloadFile(src);
    }

    protected void onProgressUpdate(String... progress) {
        updateProgress(progress);
    }

    @Override
    protected void onPostExecute(String filePath) {
        onDownloadFinished(filePath);
    }

    /**
     * Only src[0] is used. Returns the local path on success, or null on any IOException, which
     * onDownloadFinished treats as a failure.
     */
    protected String downloadFile(String... src) {
        try {
            URL url = new URL(src[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            // This is -1 when the server sends no length.
            int fileLength = connection.getContentLength();

            // The body is read from a second stream opened by url.openStream(); the connection
            // above only supplies the length.
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            File file = new File(downloader.filePath);
            OutputStream output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            // A long total keeps total * 100 from overflowing; an int would overflow past 21474836
            // bytes, about 21 MB.
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Example: 512000 of 1024000 bytes gives "50", which updateProgress parses back to
                // an int.
                // A server that gives no length (-1) or 0 leaves the progress where it is.
                if (fileLength > 0) publishProgress("" + (int) ((total * 100) / fileLength));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            return downloader.filePath;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void updateProgress(String... progress) {
        downloader.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * Runs on the UI thread. The item is changed in place, so the object the caller passed to
     * Downloader sees the new link and state.
     */
    protected void onDownloadFinished(String filePath) {
        downloader.progressDialog.dismiss();

        if (filePath == null) {
            Toaster.showLongToast(downloader.activity, downloader.activity.getString(R.string.download_error));

        } else {
            // Order matters: saveLink must copy the remote link before setLink replaces it with
            // the local path.
            downloader.item.setSaveLink(downloader.item.getLink());
            downloader.item.setLink(filePath);
            downloader.item.setOffOnline("offline");
            // Matches the row by the item's id.
            new ListenDatabase(downloader.activity).update(downloader.item);

            if (downloader.callback != null) {
                downloader.callback.onDownloaded(downloader.position, downloader.item);
            }
        }
    }
}
