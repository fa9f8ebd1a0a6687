/*
 * Exercises the download button on each ListenActivity row. A first click on an online item copies
 * the content of its link into the app's files directory and marks the item offline. A second
 * click deletes that file and puts the remote link back. Items are stored with storeItem and the
 * list is opened with openList. Results are read back from a new ListenDatabase and, when a
 * ProgramPlayer is running, from its active list. Each source is a local file URI written into the
 * temporary folder, so the copy needs no real server.
 */
package com.ixdevo.listening.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.control.ProgramPlayer;
import com.ixdevo.listening.ui.ListenActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Downloading and deleting a track, and Downloader's rules, from ListenActivity's row button. */
public class DownloadTest extends AppTest {

    /**
     * A new ListenDatabase on every call, so each lookup reads what is stored at that moment
     * rather than an earlier result.
     */
    private ListenDatabase db() {
        return new ListenDatabase(app);
    }

    /** Stores one item of lesson 1 with that name and link. */
    private void store(String program, String name, String link, String offOnline) {
        // Lesson "1" is why a downloaded file lands in a folder named 1 below the program's
        // folder.
        storeItem(program, name, link, "1", offOnline, "1");
    }

    private ListenItem stored(String program, int i) {
        // The tests treat index i here as matching row i of the list, which is the order
        // queryByProgram returns.
        return (ListenItem) db().queryByProgram(program).get(i);
    }

    private String source(String text) throws Exception {
        // Writes the text into a fresh temporary file and returns its file URI, which serves as
        // the item's remote link; the download must copy exactly these bytes.
        File file = temp.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    private static View button(ListenActivity activity, int i) {
        // The download button of row i; its icon tells which action the next click takes:
        // ic_download before a download, ic_delete after it.
        return row(activity, R.id.rv_listen, i).findViewById(R.id.bt_download);
    }

    @Test
    public void rowButtonDownloadsTheTrackAndDeletesItAgain() throws Exception {
        // Item 1 is the one downloaded; item 0 keeps its https link and is only the item the
        // player starts on, so the player's active list holds both and index 1 can be checked
        // there.
        String remote = source("audio bytes");
        store("Unit: A-1", "first", "https://audio.example.com/1.mp3", "online");
        store("Unit: A-1", "second", remote, "online");
        ProgramPlayer player = startPlayer();
        player.playProgram(0, "Unit: A-1", true, 0);
        waitFor(player::isPlaying);
        ListenActivity activity = openList("Unit: A-1");

        // The click opens a ProgressDialog whose message is downloading_listen, a space and the
        // item name; the dialog closing marks the end of the download.
        button(activity, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.downloading_listen) + " second",
                shadowOf((ProgressDialog) dialog).getMessage().toString());
        waitFor(() -> !dialog.isShowing());
        // The program folder drops the colon and hyphen, so "Unit: A-1" becomes "Unit A1", then
        // comes lesson folder 1, and the file is the item name with ".data" added.
        File file = new File(app.getFilesDir(), "download/Unit A1/1/second.data");
        assertEquals("audio bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        ListenItem item = stored("Unit: A-1", 1);
        // After the download, link holds the local path and saveLink keeps the remote URI, which
        // the delete below relies on to restore the item.
        assertEquals("offline", item.getOffOnline());
        assertEquals(file.getPath(), item.getLink());
        assertEquals(remote, item.getSaveLink());
        // The player's active list is updated as well, not only the database row.
        assertEquals(file.getPath(), ((ListenItem) player.getActiveList().get(1)).getLink());
        assertEquals(R.drawable.ic_delete, icon(button(activity, 1)));

        // The second click deletes; no dialog is shown, so idleFor(100) gives the delete time to
        // finish before the checks.
        button(activity, 1).performClick();
        idleFor(100);
        assertFalse(file.exists());
        item = stored("Unit: A-1", 1);
        assertEquals("online", item.getOffOnline());
        assertEquals(remote, item.getLink());
        // Deleting moves the remote URI back into link and empties saveLink.
        assertEquals("", item.getSaveLink());
        assertEquals("online", ((ListenItem) player.getActiveList().get(1)).getOffOnline());
        assertEquals(R.drawable.ic_download, icon(button(activity, 1)));
    }

    @Test
    public void withoutAPlayerTheRowButtonStillDownloadsAndDeletes() throws Exception {
        // No ProgramPlayer is started here, so downloading and deleting must work without an
        // active list to update.
        store("P", "track", source("audio bytes"), "online");
        ListenActivity activity = openList("P");
        button(activity, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        assertEquals("offline", stored("P", 0).getOffOnline());
        button(activity, 0).performClick();
        idleFor(100);
        assertEquals("online", stored("P", 0).getOffOnline());
        assertEquals(R.drawable.ic_download, icon(button(activity, 0)));
    }

    @Test
    public void namesEscapingTheDownloadFolderOrNoNetworkStartNoDownload() throws Exception {
        String remote = source("audio bytes");
        // A program named ".." and an item name with three "../" steps would both build paths
        // outside the download folder; neither may start a download or write a file.
        store("..", "name", remote, "online");
        store("P", "../../../escaped", remote, "online");
        store("P", "fine", remote, "online");

        // Both refused clicks come before any dialog exists, so a null latest dialog proves no
        // ProgressDialog was opened.
        button(openList(".."), 0).performClick();
        ListenActivity activity = openList("P");
        button(activity, 0).performClick();
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog());
        // Traced paths: "download/.." plus lesson folder "1" resolves to files/1, and
        // "download/P/1/../../../escaped.data" resolves to files/escaped.data; neither may exist.
        assertFalse(new File(app.getFilesDir(), "1").exists());
        assertFalse(new File(app.getFilesDir(), "escaped.data").exists());
        assertEquals("online", stored("..", 0).getOffOnline());
        assertEquals("online", stored("P", 0).getOffOnline());

        // The valid item is clicked only after noNetwork, so the network check runs before any
        // dialog, shows network_error, and leaves the item online.
        noNetwork();
        button(activity, 1).performClick();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("online", stored("P", 1).getOffOnline());
    }

    @Test
    public void aFailedDownloadOrDeleteShowsAToastAndKeepsTheItem() throws Exception {
        // A file URI into the temporary folder that is never created, so the copy fails.
        String missing = new File(temp.getRoot(), "missing.mp3").toURI().toString();
        // The link of an offline item that names a file that was never created, so deleting it
        // fails.
        String gone = new File(temp.getRoot(), "gone.data").getPath();
        store("P", "bad", missing, "online");
        store("P", "stored", gone, "offline");
        ListenActivity activity = openList("P");

        // The ProgressDialog still opens and closes; the failure shows only as a download_error
        // toast and an item whose link is unchanged.
        button(activity, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        assertEquals(app.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
        assertEquals("online", stored("P", 0).getOffOnline());
        assertEquals(missing, stored("P", 0).getLink());

        // A failed delete shows can_not_delete_audio at once, with no dialog, and leaves the item
        // offline with its link unchanged.
        button(activity, 1).performClick();
        assertEquals(app.getString(R.string.can_not_delete_audio), ShadowToast.getTextOfLatestToast());
        assertEquals("offline", stored("P", 1).getOffOnline());
        assertEquals(gone, stored("P", 1).getLink());
    }
}
