/*
 * Checks the player's rules one call at a time: TrackSelector's choice of next and previous item,
 * segment reporting as the position advances, seeks that snap to segment starts, the timing of
 * drill pauses, time formatting and SymbolCodec. Most tests store program P, build the service
 * through startPlayer and call ProgramPlayer methods directly. position runs the looper so that a
 * queued seek is applied before the position is read. reported records every index the callback
 * receives, so its last entry is the segment announced most recently.
 */
package com.ixdevo.listening.control;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.download2.SymbolCodec;
import com.ixdevo.listening.ui.AutoActivity;

import java.util.ArrayList;

import org.junit.Test;

/** Boundaries of every stored item: 0/3000/6500/10000 ms, so segments 0, 1 and 2. */
public class PlayerRulesTest extends AppTest {

    private final ArrayList<Integer> reported = new ArrayList<>();

    private boolean notified() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1) != null;
    }

    /** Loads name1 without playing; reported collects the segment indices the player reports. */
    private ProgramPlayer load() throws Exception {
        // Two items, name1 and name2, in lesson 1.
        storeItems("P", "online", "1", "1");
        ProgramPlayer player = startPlayer();
        player.setCallback(new PlaybackCallback() {
            public void onItemChanged(ListenItem item, int index) {}
            public void onPlayStateChanged(boolean playing) {}
            public void onIndexChanged(int index) { reported.add(index); }
        });
        // Loads item 0 without playing; the appearance of notification 1 is taken as the sign that
        // it is loaded.
        player.playProgram(0, "P", false, 0);
        waitFor(this::notified);
        return player;
    }

    /** Runs the seek the media player has queued. */
    private static int position(ProgramPlayer player) {
        shadowOf(Looper.getMainLooper()).idle();
        return player.getCurrentPosition();
    }

    private void assertSegment(ProgramPlayer player, int start, int segment) {
        assertEquals(start, position(player));
        assertEquals(segment, (int) reported.get(reported.size() - 1));
    }

    private static void ticks(ProgramPlayer player, int n) {
        // Each call at position 0 counts one tick of a running pause; the tests below bracket how
        // many ticks a pause lasts.
        for (int i = 0; i < n; i++) player.tickSpeaking(0);
    }

    @Test
    public void trackSelectorModesAndEnds() {
        ListenItem a = new ListenItem(), b = new ListenItem(), c = new ListenItem(), other = new ListenItem();
        ArrayList<ListenItem> list = new ArrayList<>(asList(a, b, c));
        // Mode 0 gives the next item and null after the last; mode 1 wraps to the first; mode 2
        // keeps the same item; mode 3 gives null.
        assertSame(b, TrackSelector.getNextByMode(a, list, 0));
        assertNull(TrackSelector.getNextByMode(c, list, 0));
        assertSame(a, TrackSelector.getNextByMode(c, list, 1));
        assertSame(b, TrackSelector.getNextByMode(b, list, 2));
        assertNull(TrackSelector.getNextByMode(a, list, 3));
        // An item missing from the list gives the first item for modes 0 and 1, and the last item
        // for previous.
        assertSame(a, TrackSelector.getNextByMode(other, list, 0));
        assertSame(a, TrackSelector.getNextByMode(other, list, 1));
        assertSame(a, TrackSelector.getNextCircular(c, list));
        assertSame(c, TrackSelector.getPreviousCircular(a, list));
        assertSame(c, TrackSelector.getPreviousCircular(other, list));
    }

    @Test
    public void advancePositionReportsEachSegmentOnceItsStartIsReached() throws Exception {
        ProgramPlayer player = load();
        player.advancePosition(100);
        assertEquals(0, player.getPreviousIndex());
        // 2999 is still before the 3000 boundary, so the index stays 0.
        player.advancePosition(2999);
        assertEquals(0, player.getPreviousIndex());
        player.advancePosition(3000);
        assertEquals(1, player.getPreviousIndex());
        player.advancePosition(7000);
        // 7000 and 10000 both stay in segment 2, since 10000 is the last boundary and starts no
        // segment 3; each index is reported only once.
        player.advancePosition(10000);
        assertEquals(2, player.getPreviousIndex());
        assertEquals(asList(0, 1, 2), reported);
    }

    @Test
    public void seekByPositionSnapsToTheStartOfTheSegmentHit() throws Exception {
        ProgramPlayer player = load();
        // 7000 lies in 6500-10000, so the seek lands on 6500 and segment 2 is reported.
        player.seekByPosition(7000);
        assertSegment(player, 6500, 2);
        player.advancePosition(7000);
        player.seekByPosition(4000);
        assertSegment(player, 3000, 1);
        // Dropped exactly on an earlier boundary: the segment that starts there.
        player.seekByPosition(7000);
        player.advancePosition(7000);
        player.seekByPosition(3000);
        assertSegment(player, 3000, 1);
    }

    @Test
    public void tickSpeakingPausesAfterASegmentForPartOfItsLength() throws Exception {
        storeItems("P", "online", "1", "1");
        ProgramPlayer player = startPlayer();
        // The activity is opened so that the item really plays before the drill starts.
        AutoActivity activity = open(AutoActivity.class, autoIntent(0));
        TextView duration = activity.findViewById(R.id.tv_duration);
        waitFor(player::isPlaying);
        idleFor(1000);
        // Listen and speak from segment 0: a pause of 1.2 x 3000 ms after it.
        player.startSpeakingMode();
        // The first tick seeks back to the start of the current segment, 0.
        player.tickSpeaking(0);
        assertEquals(0, position(player));
        player.tickSpeaking(2999);
        assertTrue(player.isPlaying());
        // Reaching 3000 ends segment 0 and starts a pause of 1.2 x 3000 = 3600 ms: still paused
        // after 35 further ticks, playing segment 1 after 37.
        player.tickSpeaking(3000);
        ticks(player, 35);
        assertFalse(player.isPlaying());
        ticks(player, 2);
        assertTrue(player.isPlaying());
        assertEquals(1, player.getPreviousIndex());

        // Repeat alone loops segment 1 with a pause of 0.5 x 3500 ms, then seeks back to its start.
        player.stopSpeakingMode();
        player.startRepeatMode();
        player.tickSpeaking(0);
        assertEquals(3000, position(player));
        // 6500 ends segment 1, and the pause of 1750 ms is still running after 16 ticks and over
        // after 19.
        player.tickSpeaking(6500);
        ticks(player, 16);
        assertFalse(player.isPlaying());
        ticks(player, 3);
        assertTrue(player.isPlaying());
        player.tickSpeaking(100);
        assertEquals(3000, position(player));
        assertEquals(1, player.getPreviousIndex());

        // Repeat on an item just loaded without playing loops its first segment.
        player.stopRepeatMode();
        player.pause();
        player.playNext();
        // Waits for both name2 and a duration text of "0:10", so the new item is prepared before
        // repeat starts.
        waitFor(() -> player.getCurrentItem().getName().equals("name2") && duration.getText().toString().equals("0:10"));
        player.startRepeatMode();
        player.tickSpeaking(0);
        assertEquals(0, position(player));
        assertEquals(0, player.getPreviousIndex());
    }

    @Test
    public void formatTimeShowsMinutesSecondsAndHours() throws Exception {
        ProgramPlayer player = startPlayer();
        // Partial seconds are dropped: 999 ms gives "0:00", and below an hour minutes are not
        // padded, so 3599000 gives "59:59".
        assertEquals("0:00", player.formatTime(999));
        assertEquals("1:05", player.formatTime(65000));
        assertEquals("59:59", player.formatTime(3599000));
        // From an hour up, minutes get two digits: 3725000 ms is 1 h 2 min 5 s, so "1:02:05".
        assertEquals("1:02:05", player.formatTime(3725000));
        assertEquals("1:00:00", player.formatTime(3600000));
    }

    @Test
    public void symbolCodecMapsEachSymbolAndDropsUnknownOnes() {
        assertEquals("179608-23245/",
                SymbolCodec.encode("@%V+\u00b6#\u00be\u00a5\u00ae\u01e7\u01fd\u0174"));
        assertEquals("1", SymbolCodec.encode("a@ 9"));
        // encode turns the shared EAP constant into the slash-separated boundary text that every
        // player test relies on.
        assertEquals("0/3000/6500/10000", SymbolCodec.encode(EAP));
    }
}
