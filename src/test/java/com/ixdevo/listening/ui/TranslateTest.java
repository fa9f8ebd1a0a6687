/*
 * Checks the dialog that a long press on a transcript line in AutoActivity opens. It lists the
 * line's words as rows, and tapping a word copies it with a copy_word toast. The positive button
 * copies the whole line. The negative button opens PlayVideoActivity and pauses playback.
 * translate picks that dialog out of all shown dialogs by its word list, and clip reads the text
 * of the primary clip.
 */
package com.ixdevo.listening.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.control.ProgramPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TranslateTest extends AppTest {

    /** Long-presses a transcript line and returns the translate dialog it shows. */
    private AlertDialog translate(AutoActivity activity, int line) {
        row(activity, R.id.rv_text, line).performLongClick();
        // Scans every dialog shown so far and keeps the last one that is still showing and holds
        // rv_word, so closed dialogs from earlier presses are skipped.
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rv_word) != null) found = (AlertDialog) d;
        }
        return found;
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing has been copied yet.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void longPressOffersTheLinesWordsToCopyAndTheVideoHelp() throws Exception {
        storeItems("P", "online", "1");
        ProgramPlayer player = startPlayer();
        AutoActivity activity = open(AutoActivity.class, autoIntent(0));
        waitFor(player::isPlaying);

        AlertDialog dialog = translate(activity, 1);
        ViewGroup words = dialog.findViewById(R.id.rv_word);
        // Words split at spaces with punctuation kept, so "you?" stays one word.
        assertEquals("How | are | you?", texts(words));
        words.getChildAt(2).performClick();
        assertEquals("you?", clip());
        assertEquals(app.getString(R.string.copy_word), ShadowToast.getTextOfLatestToast());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The whole-line copy is waited for, since it can finish after the click returns.
        waitFor(() -> "How are you?".equals(clip()));

        translate(activity, 1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PlayVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the video help leaves the player paused.
        assertFalse(player.isPlaying());
    }
}
