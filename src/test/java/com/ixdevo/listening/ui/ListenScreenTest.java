/*
 * Covers ListenActivity and PlaylistActivity. ListenActivity shows the rows of one program and
 * marks the item the ProgramPlayer is playing. PlaylistActivity shows the player's active list,
 * with a play button only on the current row. storeItems sets each item's lesson, and play starts
 * the shared player and waits until it plays the requested index. playlist reaches
 * PlaylistActivity through the list's bar button, so it gets the intent that ListenActivity
 * builds. Rows are judged by text colour, button icon and visibility, and by the intents captured
 * on each activity's shadow.
 */
package com.ixdevo.listening.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.control.ProgramPlayer;
import com.ixdevo.listening.download2.ListenDatabase;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.playlist.PlaybackPrefs;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

/** The item list of a program and the playlist. */
public class ListenScreenTest extends AppTest {

    /**
     * Created by the first play and reused afterwards, so later plays switch items within one
     * player.
     */
    private ProgramPlayer player;

    private void play(int index, String program) throws Exception {
        if (player == null) player = startPlayer();
        player.playProgram(index, program, true, 0);
        // Waiting on the index as well as on isPlaying keeps the previous item's playback from
        // ending the wait early.
        waitFor(() -> player.isPlaying() && player.getProgramIndex() == index);
    }

    private boolean marked(Activity activity, int list, int i) {
        TextView name = row(activity, list, i).findViewById(R.id.tv_song_name);
        // A row counts as marked when its name is drawn in colorAccent.
        return name.getCurrentTextColor() == app.getColor(R.color.colorAccent);
    }

    private Intent nextStarted(Activity activity, Class<?> type) {
        // Fails at once when the next started activity is of another class, and returns its intent
        // so the caller can check extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Program P (lessons 1, 1, 2) playing item 0, and its playlist opened from the list's bar. */
    private PlaylistActivity playlist() throws Exception {
        storeItems("P", "online", "1", "1", "2");
        play(0, "P");
        ListenActivity list = openList("P");
        list.findViewById(R.id.bt_play_list).performClick();
        return open(PlaylistActivity.class, nextStarted(list, PlaylistActivity.class));
    }

    private static View playButton(PlaylistActivity activity, int i) {
        return row(activity, R.id.rv_playlist, i).findViewById(R.id.bt_play);
    }

    private static int rows(PlaylistActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.rv_playlist)).getChildCount();
    }

    @Test
    public void listShowsTheItemsMarksThePlayingOneAndOpensATappedOne() throws Exception {
        storeItems("P", "online", "1", "1", "2");
        play(2, "P");
        ListenActivity activity = openList("P");

        assertEquals("P", activity.getActionBar().getTitle().toString());
        // Each row reads lesson.number, the name, the program, then the button label; the number
        // counts across the whole program, so name3 in lesson 2 shows as 2.3.
        assertEquals("1.1 name1 | P | Get/Delete | 1.2 name2 | P | Get/Delete | 2.3 name3 | P | Get/Delete",
                texts(activity.findViewById(R.id.rv_listen)));
        assertTrue(marked(activity, R.id.rv_listen, 2));
        assertFalse(marked(activity, R.id.rv_listen, 0));

        // Tapping a row opens AutoActivity with the program name and the row position as extras.
        row(activity, R.id.rv_listen, 1).performClick();
        Intent started = nextStarted(activity, AutoActivity.class);
        assertEquals("P", started.getStringExtra("program"));
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void withoutNetworkOnlyOfflineRowsOpen() throws Exception {
        ArrayList<ListenItem> items = storeItems("P", "online", "1", "1");
        items.get(1).setOffOnline("offline");
        new ListenDatabase(app).update(items.get(1));
        ListenActivity activity = openList("P");
        // The network goes away after the list is open, so the check happens when a row is tapped.
        noNetwork();
        // A listed network that is gone by the time its info is asked for.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).addNetwork(ShadowNetwork.newInstance(7), null);

        // Online row 0 shows network_error_when_play and starts nothing, while offline row 1 still
        // opens at position 1.
        row(activity, R.id.rv_listen, 0).performClick();
        assertEquals(app.getString(R.string.network_error_when_play), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(activity, R.id.rv_listen, 1).performClick();
        assertEquals(1, nextStarted(activity, AutoActivity.class).getIntExtra("position", -1));
    }

    @Test
    public void anotherProgramsItemMarksNoRow() throws Exception {
        storeItems("Long", "online", "1", "1", "1", "1", "1");
        storeItems("Short", "online", "1", "1");
        // Index 3 is past the end of Short's list; index 1 is in it, but holds another item.
        for (int index : new int[]{3, 1}) {
            // Long is playing in each round, so no row of Short may be marked: index 3 lies past
            // Short's two rows, and index 1 matches a Short row but belongs to another program.
            play(index, "Long");
            ListenActivity activity = openList("Short");
            assertEquals("1.1 name1 | Short | Get/Delete | 1.2 name2 | Short | Get/Delete",
                    texts(activity.findViewById(R.id.rv_listen)));
            assertFalse(marked(activity, R.id.rv_listen, 0));
            assertFalse(marked(activity, R.id.rv_listen, 1));
        }
    }

    @Test
    public void playlistShowsTheActiveListAndPlaysATappedRow() throws Exception {
        PlaylistActivity activity = playlist();
        // Playlist rows carry the Play/Pause label where list rows carry Get/Delete.
        assertEquals("1.1 name1 | P | Play/Pause | 1.2 name2 | P | Play/Pause | 2.3 name3 | P | Play/Pause",
                texts(activity.findViewById(R.id.rv_playlist)));
        // Only the current row shows its button, with the pause icon while the player plays; other
        // rows have it gone.
        assertEquals(View.VISIBLE, playButton(activity, 0).getVisibility());
        assertEquals(R.drawable.ic_pause, icon(playButton(activity, 0)));
        assertEquals(View.GONE, playButton(activity, 2).getVisibility());

        row(activity, R.id.rv_playlist, 2).performClick();
        // A tap on another row plays that item, and the visible button moves to row 2.
        waitFor(() -> player.isPlaying() && player.getCurrentItem().getName().equals("name3"));
        assertEquals(View.VISIBLE, playButton(activity, 2).getVisibility());
        assertEquals(R.drawable.ic_pause, icon(playButton(activity, 2)));
        assertEquals(View.GONE, playButton(activity, 0).getVisibility());
    }

    @Test
    public void radioSwitchesBetweenTheProgramAndTheLesson() throws Exception {
        PlaylistActivity activity = playlist();
        // rd_all starts checked, which stands for MODE_PROGRAM, as the switch back below shows.
        assertTrue(((RadioButton) activity.findViewById(R.id.rd_all)).isChecked());

        // Lesson mode keeps only the rows of the current item's lesson: name1 is in lesson 1 with
        // name2, so two rows remain.
        activity.findViewById(R.id.rd_lesson).performClick();
        idleFor(100);
        assertEquals(ProgramPlayer.MODE_LESSON, PlaybackPrefs.getPlayListMode(app));
        assertEquals("1.1 name1 | P | Play/Pause | 1.2 name2 | P | Play/Pause", texts(activity.findViewById(R.id.rv_playlist)));
        assertEquals(View.VISIBLE, playButton(activity, 0).getVisibility());

        // A newly opened playlist keeps the lesson mode: the lesson radio is checked and it shows
        // two rows.
        PlaylistActivity again = open(PlaylistActivity.class, intent(PlaylistActivity.class));
        assertTrue(((RadioButton) again.findViewById(R.id.rd_lesson)).isChecked());
        assertEquals(2, rows(again));

        // Switching back to program mode stores MODE_PROGRAM and restores all three rows on the
        // first screen.
        activity.findViewById(R.id.rd_all).performClick();
        idleFor(100);
        assertEquals(ProgramPlayer.MODE_PROGRAM, PlaybackPrefs.getPlayListMode(app));
        assertEquals(3, rows(activity));
    }

    @Test
    public void tappingTheCurrentRowTogglesPlayback() throws Exception {
        PlaylistActivity activity = playlist();
        // Tapping the playing row pauses rather than restarts, and a second tap resumes the same
        // item with the pause icon back.
        row(activity, R.id.rv_playlist, 0).performClick();
        idleFor(100);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play, icon(playButton(activity, 0)));
        row(activity, R.id.rv_playlist, 0).performClick();
        idleFor(100);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(playButton(activity, 0)));
        assertEquals("name1", player.getCurrentItem().getName());
    }
}
