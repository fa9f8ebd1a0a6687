/*
 * Covers ProgramActivity. The checks cover the program grid with the playing program marked, and
 * the bottom bar for the current item. They also cover restoring a saved place when nothing is
 * loaded, the back button that saves the place and exits, the toolbar menu, and analytics events
 * read from the log under the Analytics tag. home opens the activity and waits for its first grid
 * cell. playing starts the ProgramPlayer on an item before the screen opens, so the screen sees an
 * active item from the start.
 */
package com.ixdevo.listening.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.control.ProgramPlayer;
import com.ixdevo.listening.control.ServicePlayer;
import com.ixdevo.listening.playlist.PlaybackPrefs;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The program grid, the menu, and analytics and the banner. */
public class ProgramScreensTest extends AppTest {

    private ProgramPlayer playing(int index, String program) throws Exception {
        ProgramPlayer player = startPlayer();
        player.playProgram(index, program, true, 0);
        waitFor(player::isPlaying);
        return player;
    }

    private ProgramActivity home() throws Exception {
        ProgramActivity activity = open(ProgramActivity.class, intent(ProgramActivity.class));
        waitFor(() -> row(activity, R.id.rv_program, 0) != null);
        return activity;
    }

    private static int titleColor(ProgramActivity activity, int i) {
        // The cell title's background colour is the mark: colorAccent for the playing program and
        // black_30 for the others.
        return ((ColorDrawable) row(activity, R.id.rv_program, i).findViewById(R.id.tv).getBackground()).getColor();
    }

    private static String text(ProgramActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String lastEvent() {
        // Events are read back from the log in order, so the last entry is the most recent one.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void gridShowsProgramsMarksThePlayingOneAndOpensATappedOne() throws Exception {
        storePrograms("Alpha", "Beta", "Gamma");
        storeItems("Beta", "online", "1", "1");
        playing(1, "Beta");
        ProgramActivity activity = home();

        assertEquals("Alpha | Beta | Gamma", texts(activity.findViewById(R.id.rv_program)));
        // Rows 0 and 1 share a top and row 2 sits lower, which puts two cells in a grid row.
        View first = row(activity, R.id.rv_program, 0);
        assertEquals(first.getTop(), row(activity, R.id.rv_program, 1).getTop());
        assertTrue(row(activity, R.id.rv_program, 2).getTop() > first.getTop());
        assertEquals(app.getColor(R.color.colorAccent), titleColor(activity, 1));
        assertEquals(app.getColor(R.color.black_30), titleColor(activity, 0));
        // With an item playing, the bottom bar shows its name and its program.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_play).getVisibility());
        assertEquals("name2", text(activity, R.id.tv_song_name));
        assertEquals("Beta", text(activity, R.id.tv_program_name));

        row(activity, R.id.rv_program, 2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Gamma", started.getStringExtra("program"));
        // A tap logs an event named after the program, with the program as its parameter.
        assertEquals("Gamma {program=Gamma}", lastEvent());
    }

    @Test
    public void withNoCurrentItemTheSavedPlaceIsRestored() throws Exception {
        storePrograms("Alpha", "Beta");
        storeItems("Beta", "online", "1", "1");
        ProgramPlayer player = startPlayer();
        // Nothing saved: nothing to restore, the bar stays hidden.
        assertEquals(View.GONE, home().findViewById(R.id.ll_bottom_play).getVisibility());
        assertNull(player.getCurrentItem());

        // With Beta, position 1 and 6500 ms saved, opening the screen loads name2 at 6500 ms
        // without starting playback, and shows the bar and the mark.
        PlaybackPrefs.setProgram(app, "Beta");
        PlaybackPrefs.setListenPosition(app, 1);
        PlaybackPrefs.setLastTime(app, 6500);
        ProgramActivity activity = home();
        waitFor(() -> player.getCurrentPosition() == 6500);
        assertEquals("name2", player.getCurrentItem().getName());
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_play).getVisibility());
        assertEquals("name2", text(activity, R.id.tv_song_name));
        assertEquals(app.getColor(R.color.colorAccent), titleColor(activity, 1));
    }

    @Test
    public void backStoresThePlaceStopsTheServiceAndExits() throws Exception {
        storePrograms("Beta");
        storeItems("Beta", "online", "1", "1");
        ProgramPlayer player = playing(1, "Beta");
        ProgramActivity activity = home();
        // Two seconds of playback pass so the saved time can be checked to be at least 2000 ms.
        idleFor(2000);

        // Back saves the program, the position and the player's current time in PlaybackPrefs,
        // stops ServicePlayer, and relaunches ProgramActivity with EXIT and
        // FLAG_ACTIVITY_CLEAR_TOP.
        activity.onBackPressed();
        assertEquals("Beta", PlaybackPrefs.getProgram(app));
        assertEquals(1, PlaybackPrefs.getListenPosition(app));
        assertTrue(PlaybackPrefs.getLastTime(app) >= 2000);
        assertEquals(player.getCurrentPosition(), PlaybackPrefs.getLastTime(app));
        assertEquals(ServicePlayer.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // An activity finishing in onCreate goes no further on a device.
        assertTrue(Robolectric.buildActivity(ProgramActivity.class, exit).create().get().isFinishing());
    }

    @Test
    public void menuSharesRatesAndShowsMoreApps() throws Exception {
        storePrograms("Alpha");
        ProgramActivity activity = home();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Three entries: share, rate and more apps.
        assertEquals(3, menu.size());

        // Share goes through a chooser that wraps a plain-text SEND carrying app_link.
        menu.performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(app.getString(R.string.app_link), share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate and more apps both open market URIs with VIEW.
        menu.performIdentifierAction(R.id.action_rate, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ixdevo.listening", rate.getDataString());

        menu.performIdentifierAction(R.id.action_more_app, 0);
        assertEquals("market://search?q=pub:Ixdevo", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no app for the link, nothing opens.
        shadowOf(app).checkActivities(true);
        // With checkActivities on and no app that handles the market link, the rate entry starts
        // nothing.
        menu.performIdentifierAction(R.id.action_rate, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenLogsItsContentAndHidesTheUnservedBanner() throws Exception {
        storePrograms("Alpha");
        ProgramActivity activity = home();
        // Opening the screen logs select_content with the content type Programs and the item name
        // Activity.
        assertEquals("select_content {content_type=Programs, item_name=Activity}", lastEvent());
        // No ad is served under test, so the banner view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
