/*
 * Checks the two dialogs ProgramActivity can raise once its program grid has a first row. One is
 * the new-version prompt, driven by the remote config values appVersion and versionLaunchCheck.
 * The other is a message dialog built from intent extras or from a title and message kept in the
 * default shared preferences. Every launch goes through openPrograms, which stores a program if
 * none exists, clears older alert dialogs and waits for the grid. dialog() then returns the latest
 * alert dialog only while it is still showing. Buttons are clicked on the dialog, and the started
 * intent is read from the activity's shadow.
 */
package com.ixdevo.listening.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ProgramDatabase;
import com.ixdevo.listening.ui.ProgramActivity;
import com.ixdevo.listening.util.AppFlags;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update prompt and the message dialog, both shown by ProgramActivity once its grid loads. */
public class PromptsTest extends AppTest {

    private ProgramActivity openPrograms(Intent intent) throws Exception {
        // The wait below ends only when the grid has a row, so one program is stored, and only
        // when the database is empty.
        if (new ProgramDatabase(app).queryAll().isEmpty()) storePrograms("P");
        // Clearing earlier alert dialogs keeps one from a previous launch from being taken for
        // this launch's dialog.
        ShadowAlertDialog.reset();
        ProgramActivity activity = open(ProgramActivity.class, intent);
        waitFor(() -> row(activity, R.id.rv_program, 0) != null);
        return activity;
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none, so assertNull also passes once a shown dialog has
        // been closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(AlertDialog dialog, int id) {
        // The message dialog puts its title and message in TextViews of a custom view, so they are
        // read from there rather than from getMessage.
        return ((TextView) shadowOf(dialog).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void updatePromptComesEveryFewLaunchesAndOpensTheMarket() throws Exception {
        // Remote version 104 is above the app's own version; the 103 used later is the app's own
        // version, which never prompts.
        remoteConfig("appVersion=104\nversionLaunchCheck=2\n");
        // The first launch only fetches; the next ones count 1 and 2, and the fourth prompts.
        for (int launch = 1; launch <= 3; launch++) {
            openPrograms(intent(ProgramActivity.class));
            assertNull("launch " + launch, dialog());
        }
        ProgramActivity activity = openPrograms(intent(ProgramActivity.class));
        AlertDialog dialog = dialog();
        assertEquals(app.getString(R.string.all_dialog_new_version), shadowOf(dialog).getMessage().toString());
        // The positive button of the prompt opens a VIEW intent on the app_market string.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(app.getString(R.string.app_market), market.getDataString());

        // The counter starts again, and a remote version equal to this one never prompts.
        remoteConfig("appVersion=103\nversionLaunchCheck=0\n");
        // With an equal version, two launches pass and neither shows a prompt, even with
        // versionLaunchCheck at 0.
        openPrograms(intent(ProgramActivity.class));
        assertNull(dialog());
        openPrograms(intent(ProgramActivity.class));
        assertNull(dialog());
    }

    @Test
    public void messageFromTheIntentOpensItsLink() throws Exception {
        // Title, message and link extras build the message dialog: its positive button reads
        // all_dialog_exit, and its negative button opens the link and closes the dialog.
        Intent intent = intent(ProgramActivity.class).putExtra("title", "News").putExtra("message", "Read this")
                .putExtra("link", "https://example.com/news");
        ProgramActivity activity = openPrograms(intent);
        AlertDialog dialog = dialog();
        assertEquals("News", text(dialog, R.id.tv_title));
        assertEquals("Read this", text(dialog, R.id.tv_message));
        assertEquals(app.getString(R.string.all_dialog_exit), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(1);
        assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutALinkOrAnAppForItTheButtonsOnlyCloseTheDialogs() throws Exception {
        // checkActivities(true) makes starting an activity fail when nothing resolves the intent,
        // so this run checks that the buttons still close the dialog and start nothing.
        shadowOf(app).checkActivities(true);
        // A missing link and a link that no app can open must both end in the same closed dialog.
        for (String link : new String[]{null, "https://example.com/news"}) {
            ProgramActivity activity = openPrograms(intent(ProgramActivity.class).putExtra("title", "News").putExtra("link", link));
            AlertDialog dialog = dialog();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idleFor(1);
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // The launch after new config only fetches, so with versionLaunchCheck 0 the prompt comes
        // on the next launch, whose positive button can then open nothing.
        remoteConfig("appVersion=104\nversionLaunchCheck=0\n");
        openPrograms(intent(ProgramActivity.class));
        ProgramActivity activity = openPrograms(intent(ProgramActivity.class));
        AlertDialog dialog = dialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedMessageShowsOnceAndDevMessagesOnlyWhenDisabled() throws Exception {
        // A title and message stored in preferences show on the next launch and not on the one
        // after it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("title", "Stored")
                .putString("message", "Once").apply();
        assertEquals("Stored", text(dialogOf(intent(ProgramActivity.class)), R.id.tv_title));
        assertNull(dialogOf(intent(ProgramActivity.class)));

        // A devMode intent shows no dialog until AppFlags.disabled is set to true.
        Intent dev = intent(ProgramActivity.class).putExtra("title", "Dev").putExtra("devMode", "true");
        assertNull(dialogOf(dev));
        AppFlags.disabled = true;
        assertEquals("Dev", text(dialogOf(dev), R.id.tv_title));
    }

    private AlertDialog dialogOf(Intent intent) throws Exception {
        // Launches ProgramActivity with the intent and returns the dialog still showing, or null
        // when there is none.
        openPrograms(intent);
        return dialog();
    }
}
