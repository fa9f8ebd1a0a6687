/*
 * Robolectric tests, built on AppTest's helpers, for two screens. PlayVideoActivity must play the
 * clip packaged with the app, and must hide its controls on a timer after a tap shows them.
 * AutoActivity must show its tutorial dialog only when resumed, and never again once its positive
 * button is tapped. openAuto gives each tutorial case a fresh player and a cleared dialog record.
 */
package com.ixdevo.listening.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class VideoAndTutorialTest extends AppTest {

    @Test
    public void videoPlaysThePackagedClipAndTapsToggleTheControls() throws Exception {
        PlayVideoActivity activity = open(PlayVideoActivity.class, intent(PlayVideoActivity.class));
        VideoView video = activity.findViewById(R.id.videoView1);
        // The URI and openRawResource use the same raw id, so the view must play a clip packaged
        // with the app that holds at least one byte.
        assertEquals("android.resource://com.ixdevo.listening/2131099648", shadowOf(video).getVideoURIString());
        try (InputStream clip = app.getResources().openRawResource(2131099648)) {
            assertTrue(clip.read() != -1);
        }
        View controls = activity.findViewById(R.id.fullscreen_content_controls);
        idleFor(100);
        assertEquals(View.GONE, controls.getVisibility());

        video.performClick();
        idleFor(300);
        assertEquals(View.VISIBLE, controls.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A touch-down at (1,1) on the dummy button. The checks below require the controls to
        // still be up 2900 ms after it and gone by 3000 ms.
        activity.findViewById(R.id.dummy_button).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(2900);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idleFor(100);
        assertEquals(View.GONE, controls.getVisibility());
    }

    /** Opens AutoActivity on a new player and lets its tutorial task finish. */
    private AlertDialog openAuto(boolean inFront) throws Exception {
        // Clears the dialogs Robolectric has recorded, so the result is either a dialog made by
        // this open or null.
        ShadowAlertDialog.reset();
        startPlayer();
        ActivityController<AutoActivity> controller = Robolectric.buildActivity(AutoActivity.class, autoIntent(0));
        // create() alone leaves the activity unresumed, and no tutorial may show there. setup()
        // also starts and resumes it.
        if (inFront) controller.setup(); else controller.create();
        finishTasks();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tutorialShowsInFrontUntilGotItIsTapped() throws Exception {
        storeItems("P", "online", "1");
        assertNull(openAuto(false));
        AlertDialog dialog = openAuto(true);
        assertEquals(app.getString(R.string.auto_activity_tutorial), shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1);
        assertFalse(dialog.isShowing());
        // A new player and a new activity still show nothing, so the effect of the tap outlasts
        // the activity that showed the dialog.
        assertNull(openAuto(true));
    }
}
