/*
 * Converts downloaded bytes into one string and hands it to the callback.
 */
package com.ixdevo.listening.download;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class TextReader implements OnSuccessListener<byte[]> {

    final FileDownloader downloader;
    final DownloadCallback callback;

    TextReader(FileDownloader downloader, DownloadCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        readText(bytes);
    }

    /**
     * Decodes with the platform default charset, trims each line and joins the lines with no
     * separator. For example, "a \n b" yields "ab". An IOException goes to onError instead, and a
     * null callback gets nothing.
     */
    public void readText(byte[] arr) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(arr);
            DataInputStream dis = new DataInputStream(bis);
            BufferedReader bReader = new BufferedReader(new InputStreamReader(dis));

            String line;
            String result = "";
            while ((line = bReader.readLine()) != null) {
                result = result + line.trim();
            }

            if (callback != null) {
                callback.onLoaded(result);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }
}
