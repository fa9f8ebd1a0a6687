/*
 * Drives AutoActivity, which plays one item of a program and lists its transcript lines. The
 * checks cover the title, the highlighted line as playback moves, a seek made by tapping a line,
 * and the play, next and previous buttons. play stores the items, starts the ProgramPlayer, opens
 * the screen at a position through autoIntent, and waits until playback has begun.
 */
package com.ixdevo.listening.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.control.ProgramPlayer;

import org.junit.Test;

public class AutoScreenTest extends AppTest {

    /**
     * Set by play, so the test can read the player state that the screen drives.
     */
    private ProgramPlayer player;

    private AutoActivity play(int position) throws Exception {
        // Three online items in lessons 1, 1 and 2, which appear as name1 to name3.
        storeItems("P", "online", "1", "1", "2");
        player = startPlayer();
        AutoActivity activity = open(AutoActivity.class, autoIntent(position));
        waitFor(() -> player.isPlaying());
        return activity;
    }

    /**
     * Returns the index of the last visible line drawn in colorAccent, or -1 when no line is.
     */
    private int highlighted(AutoActivity activity) {
        RecyclerView lines = activity.findViewById(R.id.rv_text);
        int accent = app.getColor(R.color.colorAccent);
        int found = -1;
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (((TextView) lines.getChildAt(i)).getCurrentTextColor() == accent) found = i;
        }
        return found;
    }

    @Test
    public void opensWithNothingPlayingAndShowsNoLines() throws Exception {
        startPlayer();
        // Opened without an item to play, the screen shows no transcript lines.
        AutoActivity activity = open(AutoActivity.class, intent(AutoActivity.class));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_text)).getChildCount());
    }

    @Test
    public void playsTheItemWithItsTranscriptFollowing() throws Exception {
        AutoActivity activity = play(1);
        assertEquals("name2", activity.getActionBar().getTitle().toString());
        assertEquals("Good morning. | How are you? | Fine, thanks.", texts(activity.findViewById(R.id.rv_text)));
        idleFor(3500);
        assertEquals(1, highlighted(activity));
        row(activity, R.id.rv_text, 2).performClick();
        idleFor(200);
        assertEquals(2, highlighted(activity));
        assertTrue(player.getCurrentPosition() >= 6500);

        // bt_play pauses here. Next then goes from name2 to name3 and wraps round to name1, and
        // previous wraps back to name3.
        activity.findViewById(R.id.bt_play).performClick();
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.bt_next).performClick();
        waitFor(() -> "name3".equals(activity.getActionBar().getTitle().toString()));
        activity.findViewById(R.id.bt_next).performClick();
        waitFor(() -> "name1".equals(activity.getActionBar().getTitle().toString()));
        activity.findViewById(R.id.bt_previous).performClick();
        waitFor(() -> "name3".equals(activity.getActionBar().getTitle().toString()));
    }
}
