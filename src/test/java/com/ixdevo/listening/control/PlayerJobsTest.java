/*
 * Plays program P through the real service and AutoActivity, using AppTest's 10-second media, and
 * checks what the user sees and hears: repeat modes at the end of a track, the listen-and-speak
 * and repeat drills and how they are undone, notification buttons, audio focus and closing. Each
 * test stores items, builds the service so PlayerHolder holds the player, opens AutoActivity at a
 * position and waits until playback starts. It then clicks views, sends broadcasts and moves the
 * looper clock with idleFor. Notification 1 shows normal playback and notification 2 a running
 * drill, both read back through noteText.
 */
package com.ixdevo.listening.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ListenDatabase;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.playlist.PlaybackPrefs;
import com.ixdevo.listening.ui.AutoActivity;
import com.ixdevo.listening.ui.ProgramActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class PlayerJobsTest extends AppTest {

    /**
     * Kept so the notification test can destroy the service.
     */
    private ServiceController<ServicePlayer> service;
    private ProgramPlayer player;

    private AutoActivity play(int position) throws Exception {
        // Three items in lesson 1: name1, name2 and name3.
        storeItems("P", "online", "1", "1", "1");
        return open(position);
    }

    /** Opens an item of the stored program P, as the app does, and waits until it plays. */
    private AutoActivity open(int position) throws Exception {
        // Builds a new service each call, so a test calls open once.
        service = Robolectric.buildService(ServicePlayer.class).create();
        player = PlayerHolder.player;
        AutoActivity a = open(AutoActivity.class, autoIntent(position));
        // Every test therefore begins with the item already playing, near position 0.
        waitFor(() -> player.isPlaying());
        return a;
    }

    private String name() {
        return player.getCurrentItem().getName();
    }

    private Notification note(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The notification's item name and info line, "" when none is posted. */
    private String noteText(int id) {
        Notification n = note(id);
        if (n == null) return "";
        // Inflates the notification's remote views to read the two text views.
        View v = n.contentView.apply(app, null);
        return ((TextView) v.findViewById(R.id.tv_song_name)).getText() + " / "
                + ((TextView) v.findViewById(R.id.tv_info)).getText();
    }

    private void send(String action) {
        // Every player action broadcast shares this prefix, for example
        // "com.ixdevo.listening.ACTION_PLAY".
        app.sendBroadcast(new Intent("com.ixdevo.listening." + action));
    }

    private void playToEnd() {
        // Items last 10000 ms, so this moves 200 ms past the end to be sure completion fires; at
        // 3000 ms it idles 7200 ms.
        idleFor(10200 - player.getCurrentPosition());
    }

    private void assertRepeat(View button, int mode, int icon, int toast) {
        assertEquals(mode, PlaybackPrefs.getRepeat(app));
        assertEquals(icon, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatCyclesAndTheEndOfATrackFollowsIt() throws Exception {
        // Starts on name2 with repeat off, so the end moves on to name3 and keeps playing.
        AutoActivity a = play(1);
        View repeat = a.findViewById(R.id.bt_repeat);
        playToEnd();
        assertEquals("name3", name());
        assertTrue(player.isPlaying());

        repeat.performClick();
        // Mode 1 wraps around, so the end of name3 leads to name1.
        assertRepeat(repeat, 1, R.drawable.ic_repeat_all, R.string.repeat_all);
        playToEnd();
        assertEquals("name1", name());
        assertTrue(player.isPlaying());

        repeat.performClick();
        // Mode 2 replays the same item from its start, so the position is back under 1000 ms.
        assertRepeat(repeat, 2, R.drawable.ic_repeat_one, R.string.repeat_one);
        playToEnd();
        assertEquals("name1", name());
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 1000);

        repeat.performClick();
        assertRepeat(repeat, 0, R.drawable.ic_repeat_off, R.string.repeat_off);
        // With repeat off, previous from name1 still wraps to name3.
        a.findViewById(R.id.bt_previous).performClick();
        waitFor(() -> player.isPlaying() && "name3".equals(name()));
        playToEnd();
        // At the end of the last item with repeat off, the player stops on name1 at position 0,
        // and the notification switches to name1.
        waitFor(() -> noteText(1).startsWith("name1"));
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void drillModesHideTheControlsAndRestoreThem() throws Exception {
        // Repeat is set to 1 beforehand, to show at the end that the drills leave it alone.
        PlaybackPrefs.setRepeat(app, 1);
        AutoActivity a = play(0);
        View playButton = a.findViewById(R.id.bt_play);
        // One second in, so the drill starts inside segment 0 (0-3000 ms).
        idleFor(1000);
        a.findViewById(R.id.cb_listen_speak).performClick();
        // The drill hides the play and repeat buttons.
        assertEquals(View.INVISIBLE, playButton.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.bt_repeat).getVisibility());
        waitFor(() -> noteText(2).equals("name1 / " + app.getString(R.string.mode_speaking)));
        // Segment 0 (0-3000 ms) is played again from its start, then a pause of 1.2 times it.
        idleFor(5000);
        assertFalse(player.isPlaying());
        // The pause of 3600 ms ends 6600 ms after the click, so at 8000 ms playback is about 1400
        // ms into segment 1.
        idleFor(3000);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() > 3000 && player.getCurrentPosition() < 6500);

        // Ticking repeat on top of listen-and-speak switches the drill notification's mode text.
        a.findViewById(R.id.cb_repeat).performClick();
        waitFor(() -> noteText(2).endsWith(app.getString(R.string.mode_repeat_and_speaking)));
        // Thirty seconds later the player is still on name1, looping segment 1 instead of moving
        // on.
        idleFor(30000);
        assertEquals("name1", name());
        assertTrue(player.getCurrentPosition() >= 3000 && player.getCurrentPosition() < 6600);

        a.findViewById(R.id.cb_repeat).performClick();
        finishTasks();
        assertTrue(noteText(2).endsWith(app.getString(R.string.mode_speaking)));
        // Unticking listen-and-speak removes notification 2, brings back notification 1 and shows
        // the controls again.
        a.findViewById(R.id.cb_listen_speak).performClick();
        waitFor(() -> note(1) != null);
        assertNull(note(2));
        assertEquals(View.VISIBLE, playButton.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_repeat).getVisibility());

        // Easy pause shows the play row but hides the repeat box, and the saved repeat mode is
        // still 1 after every drill.
        a.findViewById(R.id.cb_easy_pause).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_play).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cb_repeat).getVisibility());
        assertEquals(1, PlaybackPrefs.getRepeat(app));
    }

    @Test
    public void untickingAModeInThePauseAfterTheLastLinePlaysOnFromThere() throws Exception {
        // 12 s long, so the last boundary (10000 ms) is crossed before the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        AutoActivity a = play(0);
        View repeat = a.findViewById(R.id.cb_repeat);
        // Tapping transcript row 2 jumps to segment 2, which starts at 6500 ms.
        row(a, R.id.rv_text, 2).performClick();
        idleFor(200);
        repeat.performClick();
        // Line 2 (6500-10000 ms) again, then the pause after it.
        idleFor(4200);
        assertFalse(player.isPlaying());
        // Unticking during the pause and pressing play goes on from past 10000 ms instead of
        // jumping back to 6500, and the reported segment stays 2.
        repeat.performClick();
        a.findViewById(R.id.bt_play).performClick();
        idleFor(500);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() > 10000);
        assertEquals(2, player.getPreviousIndex());

        // A drop on the seek bar still snaps to the start of the line hit.
        SeekBar bar = a.findViewById(R.id.sb_play);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Simulates a drag: start tracking, move the progress, then drop.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(4000);
        drag.onStopTrackingTouch(bar);
        idleFor(100);
        // 4000 falls in segment 1 (3000-6500 ms), so playback restarts at 3000; staying under 3500
        // allows for the 100 ms played since.
        assertTrue(player.getCurrentPosition() >= 3000 && player.getCurrentPosition() < 3500);
        assertEquals(1, player.getPreviousIndex());
    }

    @Test
    public void aModeThatNeverStartedLeavesTheRepeatSetting() throws Exception {
        // name2's boundaries are set to "null", so the player opens on an item without them.
        ListenItem plain = storeItems("P", "online", "1", "1", "1").get(1);
        plain.setEapLink("null");
        new ListenDatabase(app).update(plain);
        PlaybackPrefs.setRepeat(app, 1);
        AutoActivity a = open(1);
        View repeat = a.findViewById(R.id.cb_repeat);
        // Ticking and unticking repeat where no mode can start leaves the saved repeat at 1.
        repeat.performClick();
        repeat.performClick();
        assertEquals(1, PlaybackPrefs.getRepeat(app));

        // A mode that ran is undone, also once the playlist has moved on to an item without
        // boundaries.
        player.selectItem((ListenItem) player.getActiveList().get(0));
        waitFor(() -> "name1".equals(name()) && player.isPlaying());
        // On name1, which has boundaries, the mode starts and the saved repeat reads 2 while it
        // runs.
        repeat.performClick();
        assertEquals(2, PlaybackPrefs.getRepeat(app));
        player.selectItem((ListenItem) player.getActiveList().get(1));
        waitFor(() -> "name2".equals(name()) && player.isPlaying());
        // Unticking after moving on to name2 still restores 1 and shows the play button.
        repeat.performClick();
        assertEquals(1, PlaybackPrefs.getRepeat(app));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_play).getVisibility());
    }

    @Test
    public void notificationShowsTheItemAndItsButtonsDriveThePlayer() throws Exception {
        play(0);
        // The small icon follows the state: ic_noti_play while playing, ic_noti_pause while
        // paused.
        waitFor(() -> noteText(1).equals("name1 / P") && note(1).icon == R.drawable.ic_noti_play);
        // ACTION_PLAY toggles playback, so this one pauses and the later one resumes.
        send("ACTION_PLAY");
        waitFor(() -> note(1).icon == R.drawable.ic_noti_pause);
        assertFalse(player.isPlaying());
        send("ACTION_NEXT");
        waitFor(() -> noteText(1).startsWith("name2"));
        send("ACTION_BACK");
        waitFor(() -> noteText(1).startsWith("name1"));
        send("ACTION_PLAY");
        waitFor(() -> note(1).icon == R.drawable.ic_noti_play);
        assertTrue(player.isPlaying());

        // Posted work is drained before the service is destroyed; notification 1 is then gone, and
        // a play broadcast afterwards does not bring it back.
        finishTasks();
        service.destroy();
        send("ACTION_PLAY");
        waitFor(() -> note(1) == null);
    }

    @Test
    public void focusLossPausesGainResumesAndCloseStoresThePlace() throws Exception {
        play(1);
        idleFor(4000);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(
                (AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A transient loss pauses and a gain resumes playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());
        // When the user paused before the loss, the gain that follows leaves playback paused.
        player.togglePlayback();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(player.isPlaying());

        int at = player.getCurrentPosition();
        // Closing starts ProgramActivity with the EXIT extra and saves the position 1, the program
        // "P" and the time reached at close.
        send("ACTION_CLOSE");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertEquals(1, PlaybackPrefs.getListenPosition(app));
        assertEquals("P", PlaybackPrefs.getProgram(app));
        assertEquals(at, PlaybackPrefs.getLastTime(app));
    }
}
