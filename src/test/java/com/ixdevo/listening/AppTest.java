/*
 * Base class for the Robolectric tests. setUpApp points the storage and remote-config system
 * properties at this test's temporary folder and clears the static state that would otherwise leak
 * between tests. Subclasses then seed data with storeItem, storeItems, storePrograms, upload and
 * remoteConfig, and open screens with open or openList. Because background work and the paused
 * main looper do not advance by themselves, every check that depends on them goes through waitFor,
 * idleFor or finishTasks. tearDownApp drains queued tasks first, then clears the player and the
 * properties.
 */
package com.ixdevo.listening;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.control.ProgramPlayer;
import com.ixdevo.listening.control.ServicePlayer;
import com.ixdevo.listening.download2.ListenDatabase;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.download2.ProgramDatabase;
import com.ixdevo.listening.download2.ProgramItem;
import com.ixdevo.listening.ui.AutoActivity;
import com.ixdevo.listening.ui.ListenActivity;
import com.ixdevo.listening.util.AppFlags;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared set-up: a temporary bucket folder and remote-config file for the cloud stand-ins, a fresh
 * remote config and no player, media info for every audio link, and helpers to run the looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Boundaries 0/3000/6500/10000 ms in SymbolCodec's symbols: three lines. */
    protected static final String EAP = "\u00b6\u0174\u00a5\u00b6\u00b6\u00b6\u0174+\u01fd\u00b6\u00b6\u0174@\u00b6\u00b6\u00b6\u00b6";
    /**
     * Three sentences separated by '/', one for each of the three segments that the EAP boundaries
     * mark.
     */
    protected static final String TEXT = "Good morning./How are you?/Fine, thanks.";

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so bucket objects and the
     * config file never carry over.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected Application app;
    protected File bucket;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        bucket = temp.newFolder("bucket");
        System.setProperty("storage.bucket.dir", bucket.getPath());
        // Only the path is set here; the file exists only once remoteConfig writes it.
        System.setProperty("remote.config.file", new File(temp.getRoot(), "config.properties").getPath());
        // Reflection sets the static field named instance to null so no remote config object from
        // an earlier test keeps its values.
        Field config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        // These statics outlive a single test, so each test starts with no player and the flag
        // off.
        PlayerHolder.player = null;
        AppFlags.disabled = false;
        // Every data source reports 10000 ms of length and no preparation delay, so each item ends
        // 10 s after it starts; PlayerJobsTest.playToEnd relies on this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void tearDownApp() throws Exception {
        // AsyncTasks run one at a time for the whole run: let this test's finish before the
        // looper is reset for the next test.
        finishTasks();
        PlayerHolder.player = null;
        System.clearProperty("storage.bucket.dir");
        System.clearProperty("remote.config.file");
    }

    /**
     * Runs the main looper (a notifier's image load needs it) until every AsyncTask queued so far
     * has finished. A notifier changes its posted notification before it posts it again, so a
     * changed text does not yet mean the new one is posted.
     */
    protected static void finishTasks() throws InterruptedException {
        // Runs what is already posted first, because posted work may itself queue more tasks.
        shadowOf(Looper.getMainLooper()).idle();
        // execute runs AsyncTasks one after another, so this empty task can only finish after
        // every task queued before it.
        AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
        // waitFor keeps idling the main looper, so the results the earlier tasks post back are
        // delivered as well.
        waitFor(() -> last.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** Writes an object into the bucket folder. */
    protected void upload(String name, String text) throws Exception {
        File file = new File(bucket, name);
        // Creates parent folders, so a name containing '/' lands in a subfolder of the bucket.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected void remoteConfig(String properties) throws Exception {
        // Overwrites the whole file on each call, so only the last properties written count.
        Files.write(new File(System.getProperty("remote.config.file")).toPath(),
                properties.getBytes(StandardCharsets.UTF_8));
    }

    protected void noNetwork() {
        // Removes every network the shadow connectivity manager knows, so the code under test
        // finds no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
    }

    /** Runs the main looper, letting background tasks work, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds of at most 10 ms sleep give background threads about 15 s of real time
        // before the test fails.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Idling does not move the looper's clock, only runs what is due, so this returns as
            // soon as results posted by other threads have been handled.
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void idleFor(long millis) {
        // Unlike idle, this advances the paused clock; for example idleFor(1500) fires a message
        // posted with a 1500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates the player service, as the host does once the splash starts it. */
    protected ProgramPlayer startPlayer() {
        // create runs onCreate; the player returned is whatever the service left in
        // PlayerHolder.player, which setUpApp cleared first.
        Robolectric.buildService(ServicePlayer.class).create();
        return PlayerHolder.player;
    }

    /** Stores one item with the shared boundaries and transcript. */
    protected void storeItem(String program, String name, String link, String track, String offOnline, String lesson) {
        // Every stored item shares EAP and TEXT, starts at position "0" and has an empty icon and
        // save link.
        ListenItem item = new ListenItem();
        item.setName(name);
        item.setLink(link);
        item.setEapLink(EAP);
        item.setTextLink(TEXT);
        item.setLinkIcon("");
        item.setProgram(program);
        item.setTrack(track);
        item.setOffOnline(offOnline);
        item.setLesson(lesson);
        item.setLastPosition("0");
        item.setSaveLink("");
        new ListenDatabase(app).insert(item);
    }

    /** Stores items name1..nameN of one program, one for each lesson given. */
    @SuppressWarnings("unchecked")
    protected ArrayList<ListenItem> storeItems(String program, String offOnline, String... lessons) {
        // Item i gets name i+1 and track i+1 but link number i; for lessons ("1", "1") that gives
        // name1 with 0.mp3 and name2 with 1.mp3.
        for (int i = 0; i < lessons.length; i++) {
            storeItem(program, "name" + (i + 1), "https://audio.example.com/" + i + ".mp3", "" + (i + 1),
                    offOnline, lessons[i]);
        }
        // Returns everything stored for the program, including items stored before this call.
        return new ListenDatabase(app).queryByProgram(program);
    }

    /** Stores one program of that name for each name given. */
    protected void storePrograms(String... names) {
        for (String name : names) {
            ProgramItem item = new ProgramItem();
            item.setName(name);
            item.setLinkIcon("");
            new ProgramDatabase(app).insert(item);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and into view, so its views can
        // be clicked at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Intent intent(Class<? extends Activity> type) {
        return new Intent(app, type);
    }

    /** The intent that opens AutoActivity on an item of program P. */
    protected Intent autoIntent(int position) {
        // The program extra is always "P"; position is the item's index within it.
        return intent(AutoActivity.class).putExtra("program", "P").putExtra("position", position);
    }

    /** Opens a program's item list and waits until its rows are loaded. */
    protected ListenActivity openList(String program) throws Exception {
        ListenActivity activity = open(ListenActivity.class, intent(ListenActivity.class).putExtra("program", program));
        // Rows are filled in asynchronously, so this waits for the first one; a program with no
        // items therefore makes waitFor fail.
        waitFor(() -> row(activity, R.id.rv_listen, 0) != null);
        return activity;
    }

    /** The drawable resource a view's background was made from. */
    protected static int icon(View view) {
        // getCreatedFromResId tells which drawable resource a button currently shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The texts of a view and its children, joined with " | ". */
    protected static String texts(View view) {
        // A TextView, including any subclass, returns its own text and its children are not
        // visited; a view that is neither kind gives "".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder result = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                // Empty texts are skipped, so a row showing "name1", an empty label and "P" gives
                // "name1 | P".
                if (text.isEmpty()) continue;
                if (result.length() > 0) result.append(" | ");
                result.append(text);
            }
        }
        return result.toString();
    }

    protected static View row(Activity activity, int listId, int index) {
        // Only rows that exist as children count, so an index past them gives null.
        return ((ViewGroup) activity.findViewById(listId)).getChildAt(index);
    }
}
