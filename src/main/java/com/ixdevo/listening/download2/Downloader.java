/*
 * Starts the download of one ListenItem into app-private storage and shows a horizontal progress
 * dialog for it. The constructor checks connectivity, builds the path download/<program
 * key>/<lesson>/<name>.data under the files directory, checks that the path stays inside download,
 * and creates the folder. It then hands itself to FileDownloadTask, which reads activity,
 * filePath, item, callback, position and progressDialog from this object's package-private fields.
 */
package com.ixdevo.listening.download2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ixdevo.listening.R;
import com.ixdevo.listening.util.NetworkUtils;
import com.ixdevo.listening.util.Toaster;

import java.io.File;
import java.io.IOException;

public class Downloader {

    Activity activity;
    String filePath;
    ListenItem item;
    DownloadCallback callback;
    int position;
    ProgressDialog progressDialog;

    public Downloader(Activity activity, ListenItem item, DownloadCallback callback, int position) {
        // On any early return the remaining fields stay null and no task starts, so the caller
        // never gets a callback.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Toaster.showShortToast(activity, activity.getString(R.string.network_error));
            return;
        }

        this.activity = activity;

        File baseDir = new File(activity.getFilesDir(), "download");
        String dirPath = activity.getFilesDir().toString() + "/download/" + item.getProgramKey() + "/" + item.getLesson();
        File dir = new File(dirPath);
        String candidatePath = dirPath + "/" + item.getName() + ".data";
        // Rejects, without any message, a path whose canonical form leaves baseDir, for example a
        // lesson of "../x".
        if (!isInside(baseDir, dir) || !isInside(baseDir, new File(candidatePath))) {
            return;
        }
        // mkdirs also creates missing parent folders; if it fails, nothing is downloaded.
        if (dir.exists() || dir.mkdirs()) {
            filePath = candidatePath;
        } else {
            return;
        }

        this.item = item;
        this.callback = callback;
        this.position = position;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.downloading_listen) + " " + item.getName());
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.show();
        new FileDownloadTask(this).execute(item.getLink());
    }

    /**
     * The appended separator makes a sibling folder such as download2 fail the prefix test, and it
     * makes the base folder itself fail too; an IOException counts as outside.
     */
    private static boolean isInside(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
